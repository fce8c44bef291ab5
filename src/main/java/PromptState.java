final class PromptState {
	static int promptMode;
	static u styleAltPrefix4 = TextFactory.create((byte) -60, "lila:");
	static u stylePrefix4 = TextFactory.create((byte) -60, "purple:");
}
