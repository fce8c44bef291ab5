final class TileLoc extends BaseBuffer {
	int amount;
	static u captionText;
	int childModels;
	static ObjectDef[][] groupDefinitions;
	int itemId;
	static ObjectDef[][] tiles;
	static u titleText;

	static int extract(int arg0, byte arg1) {
		return 0;
	}
}
