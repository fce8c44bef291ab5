final class Renderable {
	static int code9Third;
}
