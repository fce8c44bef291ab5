import java.awt.Font;

final class LruCache {
	static u captionText;
	static u chatBottomName;
	static int[] fireIntensity;
	static u mediumFontName;
	static int[] options;
	static Font progressFont;
	static int size;
	static u titleText;

	LruCache(int arg0) {
	}
	void clear(byte arg0) {
	}
	void clear(int arg0) {
	}
	Object get(int arg0, int arg1) {
		return null;
	}
	Object get(int arg0, long arg1) {
		return null;
	}
	static Prefix openArchive(boolean arg0, boolean arg1, int arg2, boolean arg3, int arg4) {
		return null;
	}
	void put(AnimatedModel arg0, int arg1, int arg2) {
	}
	void put(ModelData arg0, int arg1, int arg2) {
	}
	void put(ColorCodes arg0, int arg1, long arg2) {
	}
	void remove(long arg0, byte arg1) {
	}
}
