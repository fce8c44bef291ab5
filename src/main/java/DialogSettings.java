final class DialogSettings {
	static int dialogType;
	static u flagCommand;
}
