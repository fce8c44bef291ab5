final class ActionTexts {
	static u defaultAction;
}
