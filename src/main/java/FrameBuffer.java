final class FrameBuffer {
	static int[] emptySlots;
	static boolean enabled;
}
