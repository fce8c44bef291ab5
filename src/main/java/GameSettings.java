final class GameSettings {
	static int code24Third;
}
