import java.awt.Component;

final class Bank {
	static u countsReadyText = TextFactory.create((byte) -60, "Loaded title screen");
	static boolean hasFocus;
	int[] intLocals;
	static Npc[] npcs = new Npc[32768];
	int pc;
	Graphics2 script;
	u[] stringLocals;

	// Closes the interfaces open in the view, the side panel and the chat box (a close button,
	// ActionHandler opcodes 45 and 58, and scripts' opcode 3103).
	static void closeInterfaces(byte guard) {
		Tag.gameInterface = Interfaces.open(Tag.gameInterface, -1);
		ChatMessages.sideInterface = Interfaces.open(ChatMessages.sideInterface, -1);
		Network.chatboxInterface = Interfaces.open(Network.chatboxInterface, -1);
		u.dirtyFlag = true;
		GameScreen.redrawTabs = true;
		Combat.redrawFlag = true;
	}
	static ScreenBuffer createBuffer(int height, int guard, int width, Component component) {
		ScreenBuffer buffer = new ScreenBuffer(width, height, component);
		buffer.activate(0);
		return buffer;
	}
	// The tick's event pass over the components of interface id, shown with its top left at
	// (left, top). Pass 34 runs each component's load script the first time the component is
	// seen after its interface loaded (again once its script is here), and there the design
	// model's component (content type 327 or 328) sets up the design screen's state from the
	// local player's appearance. Pass -35 runs the mouse
	// scripts: handler1401 when the mouse comes over a shown component, handler1402 when it leaves
	// it, and handler1400 on a left click on it, where a press on a component that scripts made
	// draggable also starts its drag (startDrag). A script runs with its component as the current
	// one (Colors.current) and the mouse's place in it.
	static void runInterfaceEvents(int id, int bottom, int left, int pass, int top, int guard, int layer, int right) {
		if (PacketHandler.loadInterface(0, id)) {
			runEvents(TileLoc.groupDefinitions[id], -1, left, top, pass, layer);
		}
	}
	private static void runEvents(ObjectDef[] components, int parentId, int x, int y, int pass, int layer) {
		for (int index = 0; index < components.length; index++) {
			ObjectDef component = components[index];
			if (component == null || component.parentId != parentId) {
				continue;
			}
			int componentX = x + component.x;
			int componentY = y + component.y;
			if (pass >= 0) {
				if (!component.loaded && (component.loadScript == null || Animation.getScript(((Integer) component.loadScript[0]).intValue(), (byte) 102) != null)) {
					component.loaded = true;
					if (component.contentType == 327 || component.contentType == 328) {
						DisplayFlags.designAppearance.copyFrom(Engine.localPlayer.modelBuilder);
					}
					runHandler(component, component.loadScript, componentX, componentY);
				}
			} else if (!component.hidden) {
				boolean over = IconSet.mouseX >= componentX && IconSet.mouseX < componentX + component.width && Layout.mouseY >= componentY && Layout.mouseY < componentY + component.height;
				if (over != component.hovered) {
					component.hovered = over;
					runHandler(component, over ? component.handler1401 : component.handler1402, componentX, componentY);
				}
				if (GameLoader2.clickButton == 1 && Panel.clickX >= componentX && Panel.clickX < componentX + component.width && GameLoader.clickY >= componentY && GameLoader.clickY < componentY + component.height) {
					runHandler(component, component.handler1400, componentX, componentY);
					if (component.draggable) {
						startDrag(component, componentX, componentY, layer);
					}
				}
			}
			if (component.type == 0 && (pass >= 0 || !component.hidden)) {
				runEvents(components, component.id, componentX - component.scrollX, componentY - component.scrollY, pass, layer);
				if (component.children != null) {
					runEvents(component.children, component.id, componentX - component.scrollX, componentY - component.scrollY, pass, layer);
				}
			}
		}
	}
	// The drag of a component shown at (x, y) in layer (0 the 3D view, 1 the side panel, 2 the
	// chat box) that ClientCore.updateDrag carries on each tick: where in the component it
	// was taken (Animation.dragOffsetX, ActorMover.dragOffsetY), and where its parent put it then
	// (dragX, dragY), from which the drag's distance is measured; the drag has no ticks yet and
	// has not left its dead zone (BitFlags.dragStarted).
	private static void startDrag(ObjectDef component, int x, int y, int layer) {
		ObjectDef parent = GameLoader2.getCachedEntry(-98, component.parentId);
		int[] offset = ActiveEntities.computeOffset(component, 0);
		int[] parentOffset = ActiveEntities.computeOffset(parent, 0);
		ObjectDefinition2.draggedComponent = component;
		Background.mode = layer;
		Animation.dragOffsetX = Panel.clickX - x;
		ActorMover.dragOffsetY = GameLoader.clickY - y;
		component.dragX = parent.baseX - parentOffset[0] + offset[0];
		component.dragY = parent.baseY - parentOffset[1] + offset[1];
		DisplayFlags.dragTicks = 0;
		BitFlags.dragStarted = false;
	}
	private static void runHandler(ObjectDef component, Object[] handler, int x, int y) {
		if (handler != null) {
			Colors.current = component;
			SampleResampler.runScript(component, handler, Layout.mouseY - y, 0, null, -2147483645, IconSet.mouseX - x);
		}
	}
	// Whether the flags (Packets.getFlags) make a drag replace the target slot (bit 29).
	static boolean hasSwapFlag(int flags, int guard) {
		return (flags >> 29 & 1) != 0;
	}
	static void sleep(long millis, int guard) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ex) {
		}
	}
}
