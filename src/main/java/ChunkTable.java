final class ChunkTable {
	int ambientOffset;
	int angleX;
	int angleY;
	int angleZ;
	int baseSize;
	static u captionText;
	int certLink;
	int certTemplate;
	int contrastOffset;
	static ScreenBuffer display;
	static int[] entries;
	int[] frameIds;
	static int[] friendWorlds;
	u[] groundActions;
	static u headingText;
	int id;
	int index;
	u[] inventoryActions;
	static boolean[] keysDown = new boolean[128];
	static u labelText;
	boolean members;
	static ScreenBuffer minimapBuffer;
	u name;
	int offsetX;
	int offsetY;
	static u promptText;
	int rotX;
	int rotY;
	static int selectedItemId;
	static int spriteStore;
	int stackable;
	static int state;
	int[] thresholds;
	static u titleText = TextFactory.create((byte) -60, "Logging in again in:");
	int value;
	int wieldValue;
	static int[] values;
	static int[] worlds;
	int zoom;

	AnimatedModel buildAnimated(int arg0, int arg1) {
		return null;
	}
	Model2 getHeadModel(byte arg0, boolean arg1) {
		return null;
	}
	Model2 getModel(boolean arg0, byte arg1) {
		return null;
	}
	Model2 getModel(int arg0, int arg1) {
		return null;
	}
	boolean isHeadModelLoaded(byte arg0, boolean arg1) {
		return false;
	}
	boolean isModelLoaded(boolean arg0, byte arg1) {
		return false;
	}
	// A stored file is a plain byte array (ClientUtil.wrapData); copy asks for one the caller may
	// change.
	static byte[] read(byte guard, Object file, boolean copy) {
		byte[] data = (byte[]) file;
		return copy ? (byte[]) data.clone() : data;
	}
	static void setVarbit(int arg0, int arg1, boolean arg2) {
	}
}
