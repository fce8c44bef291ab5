final class GameShell {
	static Unk__ gameConstants;
}
