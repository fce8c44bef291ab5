final class Viewport {
	static int angleY;
	static int menuInterface;
}
