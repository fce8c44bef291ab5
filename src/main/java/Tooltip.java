final class Tooltip {
	// The tooltip component (type 8) of the view's interface under the mouse, set by
	// SceneRenderer.handleInteractions; -1 for none.
	static int widgetIndex = -1;

	// Draws the hovered tooltip component's text in a box below it, then forgets it until it is
	// hovered again.
	static void draw(int guard) {
		if (widgetIndex == -1 || Tag.gameInterface == -1) {
			return;
		}
		ObjectDef component = GameLoader2.getCachedEntry(-98, Tag.gameInterface << 16 | widgetIndex);
		widgetIndex = -1;
		Canvas2 font = component == null ? null : component.getFont(1);
		if (font == null || component.text == null) {
			return;
		}
		int width = font.width(component.text) + 6;
		int y = component.y + component.height + 5;
		Canvas3.fillRect(component.x, y, width, font.lineHeight + 6, 0xffffa0);
		Canvas3.drawRect(component.x, y, width, font.lineHeight + 6, 0);
		font.drawString(component.text, component.x + 3, y + 3 + font.lineHeight, component.textColor);
	}
}
