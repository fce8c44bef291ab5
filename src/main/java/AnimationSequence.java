final class AnimationSequence {
	static int Ab;
	static int Cb;
	static int Fb;
	static int ab;
	static int bb;
	static u captionText;
	static u chatTopName;
	static int[] decorOffsetX;
	static int eb;
	int[] effects;
	int[] frameDelays;
	int[] frames;
	static u headingText;
	static int ib;
	static int jb;
	static int kb;
	static u labelText;
	boolean loopFlag;
	int loopLimit;
	int loopOffset;
	static int mode;
	int moveMode;
	int pendingMoveMode;
	int precedence;
	static int qb_2;
	int slot3Override;
	int slot5Override;
	static int tb;
	static u titleText;
	static int vb;
	static int volume;

	AnimatedModel a(int arg0, int arg1, boolean arg2, AnimatedModel arg3) {
		return null;
	}
	AnimatedModel apply(AnimatedModel arg0, boolean arg1, int arg2) {
		return null;
	}
	AnimatedModel apply(AnimatedModel arg0, int arg1, int arg2) {
		return null;
	}
	AnimatedModel applyWith(int arg0, int arg1, int arg2, AnimatedModel arg3, AnimationSequence arg4) {
		return null;
	}
}
