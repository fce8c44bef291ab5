final class NameCheck {
	static int markerX;
}
