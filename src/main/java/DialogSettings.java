final class DialogSettings {
	static int dialogType;
	static int flagCommand;
}
