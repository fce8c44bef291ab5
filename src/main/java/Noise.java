final class Noise extends RuntimeException {
	static u captionText;
	Throwable cause;
	static u headingText;
	static u labelText;
	static int packet97Count;
	String prefix;
	static u promptText;
	// The slot of each of the seven body parts in the twelve appearance slots: head and jaw take
	// the slots that the chat-head key reads (8 and 11), slots 3 and 5 stay for held objects
	// (ModelCache's overlay), and the other parts fill the free ones in order.
	static int[] slotOrder = { 8, 11, 4, 6, 9, 7, 10 };
	static u titleText;

	Noise(Throwable cause, String prefix) {
		this.cause = cause;
		this.prefix = prefix;
	}
	// Where a drag in area ends (ClientCore.updateDrag): the last shown component of area
	// (its interface's or a script's) other than the dragged one under the point, which is given
	// as area's place in its parent (baseX, baseY) plus the point's place in area; null for none.
	static ObjectDef findHit(int guard, int x, int y, ObjectDef area, ObjectDef dragged) {
		int pointX = x - area.baseX + area.scrollX;
		int pointY = y - area.baseY + area.scrollY;
		ObjectDef hit = null;
		for (ObjectDef[] components : new ObjectDef[][] { TileLoc.groupDefinitions[area.id >> 16], area.children }) {
			for (int index = 0; components != null && index < components.length; index++) {
				ObjectDef component = components[index];
				if (component != null && component != dragged && component.parentId == area.id && !component.hidden && pointX >= component.x && pointX < component.x + component.width && pointY >= component.y && pointY < component.y + component.height) {
					hit = component;
				}
			}
		}
		return hit;
	}
}
