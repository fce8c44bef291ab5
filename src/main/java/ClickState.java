final class ClickState {
	static int crossCycle;
	static u mapDotSpriteName;
}
