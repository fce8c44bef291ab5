final class Npc extends Actor {
	ObjectDefinition addIgnoreString;
	int colourShift;
	ObjectDefinition definition;
	int fineX;
	int fineY;
	int lightLevel;
	ObjectDefinition model;
	int sustain;

	boolean hasModel(byte arg0) {
		return false;
	}
	void sendPlayerMenu(Player2 arg0, int arg1, int arg2, Unk__ arg3, int arg4) {
	}
}
