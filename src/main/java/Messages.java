final class Messages {
	static u sidePanelLabel;
	static u spellPrefix;
}
