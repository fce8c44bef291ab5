final class ObjectDefLoader {
	static int cameraHeight;
	static u captionText;
	static int code24First;
	static u headingText;
	static u labelText;
	static u listFullText;
	static Unk__ loader;
	static u titleText;

	static boolean checkOption(int arg0, int arg1) {
		return false;
	}
	static u[] filterOptions(byte arg0, u[] arg1) {
		return null;
	}
	static AnimationSequence getSequence(int arg0, int arg1) {
		return null;
	}
}
