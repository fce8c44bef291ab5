import java.awt.Component;

final class Sprite extends Canvas3 {
	int fb;
	int gb;
	int hb;
	int height;
	int ib;
	int jb;
	int[] kb;
	int lb;
	int maxHeight;
	int maxWidth;
	int offsetX;
	int offsetY;
	int[] pixelBuffer;
	int[] pixels;
	int width;

	Sprite(byte[] arg0, Component arg1) {
	}
	Sprite(int arg0, int arg1) {
	}
	void draw(int arg0, int arg1) {
	}
	void drawAt(int arg0, int arg1) {
	}
	void drawWithFont(Unk__ arg0, int arg1, int arg2) {
	}
	void fill(int arg0) {
	}
	void flip() {
	}
	void mirror() {
	}
	void outline(int arg0) {
	}
	void outlineColour(int arg0) {
	}
	void shadow(int arg0) {
	}
	void shift(int arg0) {
	}
}
