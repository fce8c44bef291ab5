/**
 * Holds a camera x offset, a lock object and a mouse recorder, all unset here.
 */
final class Tick {
	static int cameraOffsetX;
	static Object lock;
	static MouseRecorder mouseRecorder;
}
