import java.util.Arrays;

final class Interfaces {
	static int activeId = -1;

	// The interface and varp packets (Input.pollEvent hands them here with the payload in
	// NodeDeque.inBuffer). Component ids are the interface's id << 16 | the component's index.
	static void readPacket(int opcode) {
		Buffer in = NodeDeque.inBuffer;
		if (opcode == Input.OPEN_VIEW) {
			// An interface in the 3D view: short id.
			Tag.gameInterface = open(Tag.gameInterface, in.readUnsignedShort((byte) 24));
		} else if (opcode == Input.OPEN_SIDE) {
			// An interface in place of the side panel's tabs: short id.
			ChatMessages.sideInterface = open(ChatMessages.sideInterface, in.readUnsignedShort((byte) 24));
			u.dirtyFlag = true;
			GameScreen.redrawTabs = true;
		} else if (opcode == Input.OPEN_CHAT) {
			// An interface in the chat box: short id. It answers a dialogue's Continue, which is
			// offered again (MapTileRenderer.continueComponent).
			Network.chatboxInterface = open(Network.chatboxInterface, in.readUnsignedShort((byte) 24));
			MapTileRenderer.continueComponent = -1;
			Combat.redrawFlag = true;
		} else if (opcode == Input.CLOSE) {
			// Closes the view's, the side panel's and the chat box's interfaces.
			Tag.gameInterface = open(Tag.gameInterface, -1);
			ChatMessages.sideInterface = open(ChatMessages.sideInterface, -1);
			Network.chatboxInterface = open(Network.chatboxInterface, -1);
			u.dirtyFlag = true;
			GameScreen.redrawTabs = true;
			Combat.redrawFlag = true;
		} else if (opcode == Input.TAB) {
			// A tab's interface: byte tab, short id (65535 none).
			int tab = in.readUnsignedByte(0);
			int id = in.readUnsignedShort((byte) 24);
			SceneRenderer2.tabInterfaces[tab] = open(SceneRenderer2.tabInterfaces[tab], id == 65535 ? -1 : id);
			u.dirtyFlag = true;
			GameScreen.redrawTabs = true;
		} else if (opcode == Input.ACTIVE_TAB) {
			// The tab shown in the side panel: byte tab.
			Network.activeTab = in.readUnsignedByte(0);
			u.dirtyFlag = true;
			GameScreen.redrawTabs = true;
		} else if (opcode == Input.COMPONENT_TEXT) {
			// A component's text: int component, text.
			ObjectDef component = GameLoader2.getCachedEntry(-98, in.readInt((byte) 127));
			component.text = in.readString(-97);
			BackgroundLoader.applyFlags(-104, component);
		} else if (opcode == Input.COMPONENT_ITEMS) {
			// An item grid's slots: int component, short count, then each slot's item id + 1 (0
			// empty, short) and amount (byte, 255 and an int for 255 or more); the slots after
			// them are emptied.
			ObjectDef component = GameLoader2.getCachedEntry(-98, in.readInt((byte) 127));
			int count = in.readUnsignedShort((byte) 24);
			for (int slot = 0; slot < component.itemIds.length; slot++) {
				int item = 0;
				int amount = 0;
				if (slot < count) {
					item = in.readUnsignedShort((byte) 24);
					amount = in.readUnsignedByte(0);
					if (amount == 255) {
						amount = in.readInt((byte) 127);
					}
				}
				component.itemIds[slot] = item;
				component.itemAmounts[slot] = amount;
			}
			BackgroundLoader.applyFlags(-104, component);
		} else if (opcode == Input.COMPONENT_HIDDEN) {
			// A component shown or hidden: int component, byte 1 hidden.
			ObjectDef component = GameLoader2.getCachedEntry(-98, in.readInt((byte) 127));
			component.hidden = in.readUnsignedByte(0) == 1;
			BackgroundLoader.applyFlags(-104, component);
		} else if (opcode == Input.VARP_SMALL) {
			// A varp: short id, signed byte value.
			int id = in.readUnsignedShort((byte) 24);
			SettingDefs.set(id, in.readByte(-49152));
		} else if (opcode == Input.VARP_LARGE) {
			// A varp: short id, int value.
			int id = in.readUnsignedShort((byte) 24);
			SettingDefs.set(id, in.readInt((byte) 127));
		} else if (opcode == Input.VARPS_RESET) {
			// Every varp back to the server's value.
			SettingDefs.resetAll();
		}
	}

	// An inventory packet (size bytes): short inventory id, then to the end each changed slot:
	// short slot, short item id + 1 (0 empty), amount (a byte, or 255 and an int). The inventory
	// (ErrorWrapper.inventories, which scripts read by opcodes 3301 to 3315) grows to hold the
	// slot, new slots empty (item -1). The scripts name no inventory they show, so each component
	// with a load script runs it again on the next tick's event pass (Bank.runEvents), and the
	// side panel and the chat box are redrawn.
	static void readInventory(int size) {
		Buffer in = NodeDeque.inBuffer;
		int id = in.readUnsignedShort((byte) 24);
		EntityRenderer inventory = (EntityRenderer) ErrorWrapper.inventories.get(id, 126);
		if (inventory == null) {
			inventory = new EntityRenderer();
			inventory.values = new int[0];
			inventory.counts = new int[0];
			ErrorWrapper.inventories.put(id, (byte) 0, inventory);
		}
		while (in.bufferPosition < size) {
			int slot = in.readUnsignedShort((byte) 24);
			int item = in.readUnsignedShort((byte) 24) - 1;
			int amount = in.readUnsignedByte(0);
			if (amount == 255) {
				amount = in.readInt((byte) 127);
			}
			if (slot >= inventory.values.length) {
				int length = inventory.values.length;
				inventory.values = Arrays.copyOf(inventory.values, slot + 1);
				inventory.counts = Arrays.copyOf(inventory.counts, slot + 1);
				Arrays.fill(inventory.values, length, slot + 1, -1);
			}
			inventory.values[slot] = item;
			inventory.counts[slot] = amount;
		}
		for (ObjectDef[] components : TileLoc.groupDefinitions) {
			for (int index = 0; components != null && index < components.length; index++) {
				if (components[index] != null && components[index].loadScript != null) {
					components[index].loaded = false;
				}
			}
		}
		u.dirtyFlag = true;
		Combat.redrawFlag = true;
	}

	// Puts interface id where open was, unloading open first (WorldRenderer.unloadInterface) when it
	// is another one; -1 closes.
	static int open(int open, int id) {
		if (open != -1 && open != id) {
			WorldRenderer.unloadInterface(open, (byte) -65);
		}
		return id;
	}
}
