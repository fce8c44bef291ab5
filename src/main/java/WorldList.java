final class WorldList {
	static u worldSwitchMessage = TextFactory.create((byte) -60, "Opened the archives");
}
