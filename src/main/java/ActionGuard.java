final class ActionGuard {
	static u removeFriendTitle = TextFactory.create((byte) -60, "Enter name of friend to delete from list");
	static u addFriendTitle = TextFactory.create((byte) -60, "Enter name of friend to add to list");
	static u removeIgnoreTitle = TextFactory.create((byte) -60, "Enter name of player to delete from list");

	// A button with a content type (ActionHandler's option 49): false where the client acts on it
	// itself, true where the button packet goes to the server. Content types 201 and 202 open the
	// dialog box to add or remove a friend, 501 and 502 to add or remove an ignored name (the
	// dialog types of BackgroundLoader.processInput's Enter).
	static boolean allow(int guard, ObjectDef widget) {
		int type = widget.contentType;
		if (type == 201) {
			openDialog(1, addFriendTitle);
		} else if (type == 202) {
			openDialog(2, removeFriendTitle);
		} else if (type == 501) {
			openDialog(4, TerrainTools.addPromptLabel);
		} else if (type == 502) {
			openDialog(5, removeIgnoreTitle);
		} else {
			return true;
		}
		return false;
	}

	// The dialog box over the chat box, as ActionHandler's option 3 opens it: its type, an empty
	// entry and a title.
	private static void openDialog(int type, u title) {
		ModelData.inputState = 0;
		Combat.redrawFlag = true;
		DialogSettings.dialogType = type;
		ActionHandler.selectionActive = true;
		InputBuffers.dialogEntry = BufferedFile.emptyText;
		ColorCodes.promptText = title;
	}
}
