final class ItemDef {
	int baseSize;
	static boolean[] flags;
	int[] frameIds;
	int index;
	int offsetX;
	int parentId;
	int rotX;
	int rotY;
	int sizeFlag;
	int[] thresholds;
	int variantCount;
	int zoom;

	AnimatedModel buildAnimated(int arg0, int arg1) {
		return null;
	}
}
