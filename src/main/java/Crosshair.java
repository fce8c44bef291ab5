final class Crosshair {
	static int animTicks;
	static u buttonText;
	static int modalInterface;
	static int option46Count;
	static int state;
}
