final class Globals {
	static u alertText;
	static Unk__ archive;
	static u captionText;
	static u continueText;
	static int count;
	static Unk__ frameCache;
	static u headingText;
	static u label;
	static u labelText;
	static u measureSuffix;
	static NodeDeque nodeQueue;
	static Actor[] npcs;
	static int optionCount;
	int renderable;
	int secondaryRenderable;
	static int[][] tiles;
	static u titleText;
	int uid;

	static Sprite createSprite(int arg0) {
		return null;
	}
}
