final class InterfaceText {
	static u audioReadyText;
	static u buttonSpriteName;
}
