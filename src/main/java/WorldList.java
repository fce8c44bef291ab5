final class WorldList {
	static u worldSwitchMessage;
}
