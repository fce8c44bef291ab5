final class Hud {
	static int code10Third;
	static int code4First;
	static int code8Third;
}
