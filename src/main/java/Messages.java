final class Messages {
	static u sidePanelLabel;
}
