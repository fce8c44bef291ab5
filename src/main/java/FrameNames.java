final class FrameNames {
	static u tabTopName;
}
