final class Tick {
	static int actionCode;
	static int cameraOffsetX;
	static Unk__ lock;
	static Unk__ mouseRecorder;
	static int serverIndex;
	static int xOffset;
}
