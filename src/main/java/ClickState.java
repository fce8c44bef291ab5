final class ClickState {
	static int crossCycle;
	static u mapDotSpriteName = TextFactory.create((byte) -60, "mapdots");
}
