final class Tick {
	static int actionCode;
	static int cameraOffsetX;
	static Object lock;
	static MouseRecorder mouseRecorder;
}
