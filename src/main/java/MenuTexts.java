final class MenuTexts {
	static u selectAction;
}
