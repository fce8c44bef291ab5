final class ButtonTexts {
	static u dialogAction;
}
