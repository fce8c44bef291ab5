final class ModelData extends ColorCodes {
	static Prefix archive1;
	int bodyPart;
	static u captionText;
	static u code11Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u headingText;
	boolean hidden;
	static int inputState;
	static u labelText;
	static u lowTierTag;
	static int packetBaseX;
	static int pendingCount;
	static u promptText;
	static boolean reloadFlag;
	static u titleText;

	void decode(Buffer arg0, boolean arg1) {
	}
	Model2 getHeadModel(int arg0) {
		return null;
	}
	Model2 getModel(int arg0) {
		return null;
	}
	boolean isHeadModelLoaded(int arg0) {
		return false;
	}
	boolean isModelLoaded(boolean arg0) {
		return false;
	}
	static void refresh(boolean arg0, int arg1) {
	}
}
