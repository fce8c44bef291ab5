final class PromptState {
	static int promptMode;
	static u styleAltPrefix4 = TextFactory.create((byte) -60, "lila:");
	static u stylePrefix4 = TextFactory.create((byte) -60, "purple:");

	// The server opens a chat-box prompt (Input.PROMPT): the mode (1 an amount, 2 a name, 3 the
	// item search, 4 a text), then the title of modes 1, 2 and 4; the typed text starts empty.
	static void readPacket() {
		promptMode = NodeDeque.inBuffer.readUnsignedByte(0);
		if (promptMode == 1) {
			CursorState.title = NodeDeque.inBuffer.readString(-122);
		} else if (promptMode == 2) {
			PromptTitles.title = NodeDeque.inBuffer.readString(-122);
		} else if (promptMode == 4) {
			ColorCodes.secondaryTitle = NodeDeque.inBuffer.readString(-122);
		}
		InputBuffers.promptText = BufferedFile.emptyText;
		Combat.redrawFlag = true;
	}
}
