// The texts being typed, each empty at first: the chat line, the entry of the dialog box (a
// name, or a private message), the entry of an interface's text field and the entry of a prompt
// (a number, a name or a line).
final class InputBuffers {
	static u chatText = BufferedFile.emptyText;
	static u dialogEntry = BufferedFile.emptyText;
	static u dialogText = BufferedFile.emptyText;
	static u promptText = BufferedFile.emptyText;
}
