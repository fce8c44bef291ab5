final class Pointer {
	static int mouseX;
}
