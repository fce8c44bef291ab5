final class ChunkTable {
	int ambientOffset;
	int angleX;
	int angleY;
	int angleZ;
	static u captionText;
	int certLink;
	int certTemplate;
	int contrastOffset;
	static Unk__ display;
	static int[] entries;
	static int[] friendWorlds;
	u[] groundActions;
	u[] groundOptions;
	static u headingText;
	static boolean[] interactive;
	u[] inventoryActions;
	static boolean[] keysDown;
	static u labelText;
	boolean membersOnly;
	static ScreenBuffer minimapBuffer;
	u name;
	int offsetX;
	int offsetY;
	static u promptText;
	static int selectedItemId;
	static int spriteStore;
	int stackMode;
	int stackable;
	static int state;
	int templateId;
	static u titleText;
	int value;
	static int[] values;
	static int[] worlds;
	int zoom;

	Model2 getModel(int arg0, int arg1) {
		return null;
	}
	static AnimationSequence load(int arg0, int arg1) {
		return null;
	}
	static byte[] read(byte arg0, Object arg1, boolean arg2) {
		return null;
	}
	static void setVarbit(int arg0, Unk__ arg1, boolean arg2) {
	}
}
