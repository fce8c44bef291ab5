final class InputBuffers {
	static u chatText;
	static u dialogEntry;
	static u dialogText;
	static u promptText;
}
