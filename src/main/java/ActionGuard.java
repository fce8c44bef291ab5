final class ActionGuard {
	static u removeFriendTitle = TextFactory.create((byte) -60, "Enter name of friend to delete from list");
	static u addFriendTitle = TextFactory.create((byte) -60, "Enter name of friend to add to list");
	static u removeIgnoreTitle = TextFactory.create((byte) -60, "Enter name of player to delete from list");

	// The client's appearance packet: the design screen's choice as ModelCache.writeTo writes it.
	static final int APPEARANCE = 101;

	// A button with a content type (ActionHandler's option 49): false where the client acts on it
	// itself, true where the button packet goes to the server. Content types 201 and 202 open the
	// dialog box to add or remove a friend, 501 and 502 to add or remove an ignored name (the
	// dialog types of BackgroundLoader.processInput's Enter). The character design screen's
	// buttons change its state (DisplayFlags.designAppearance): 300 to 313 step body part (type - 300) / 2
	// to its previous kit (even) or next (odd; a part with no kit, 0, stays empty), 314 to 323
	// colour (type - 314) / 2 the same way, 324 and 325 choose the male and female body types (the
	// buttons whose sprites SceneUpdater.updateWidgetAction swaps), and 326 accepts, sending the
	// appearance.
	static boolean allow(int guard, ObjectDef widget) {
		int type = widget.contentType;
		if (type >= 300 && type <= 313) {
			DisplayFlags.designAppearance.cycleOption((type - 300) / 2, 0, (type & 1) == 1);
		} else if (type >= 314 && type <= 323) {
			DisplayFlags.designAppearance.stepValue((type & 1) == 1, -100, (type - 314) / 2);
		} else if (type == 324 || type == 325) {
			DisplayFlags.designAppearance.setFemale(-1, type == 325);
		} else if (type == 326) {
			Graphics2.outBuffer.beginPacket(APPEARANCE, -14044);
			DisplayFlags.designAppearance.writeTo(Graphics2.outBuffer, 0);
		} else if (type == 201) {
			openDialog(1, addFriendTitle);
		} else if (type == 202) {
			openDialog(2, removeFriendTitle);
		} else if (type == 501) {
			openDialog(4, TerrainTools.addIgnoreTitle);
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
		ActionHandler.dialogOpen = true;
		InputBuffers.dialogEntry = BufferedFile.emptyText;
		ColorCodes.promptText = title;
	}
}
