final class Crosshair {
	static u buttonText;
	static int modalInterface = -1;
	static int option46Count;
}
