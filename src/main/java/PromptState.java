final class PromptState {
	static int promptMode;
	static boolean settingsChanged;
	static u styleAltPrefix4;
	static u stylePrefix4;
}
