final class MenuText {
	static u captionText;
	static u headingText;
	static u selectionLabel;
	static u titleText;
}
