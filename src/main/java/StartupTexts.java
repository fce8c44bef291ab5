final class StartupTexts {
	static u taskStartedText;
}
