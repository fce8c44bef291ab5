final class InterfaceState {
	static void apply(int arg0) {
	}
}
