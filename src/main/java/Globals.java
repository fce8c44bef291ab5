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
	static int optionCount;
	static Unk__ reflectionQueue;
	static Unk__ registry;
	int renderable;
	int secondaryRenderable;
	static int[][] tiles;
	static u titleText;
	int uid;

	static Sprite createSprite(int arg0) {
		return null;
	}
}
