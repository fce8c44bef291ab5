final class Npc extends Actor {
	ObjectDefinition addIgnoreString;

	boolean hasModel(byte flag) {
		return addIgnoreString != null;
	}
	static void sendPlayerMenu(Player2 arg0, int arg1, int arg2, int arg3, int arg4) {
	}
}
