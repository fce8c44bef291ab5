final class OptionTexts {
	static u nullOption;
}
