final class InterfaceFlags {
	static boolean needsRedraw;
}
