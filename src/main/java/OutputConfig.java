final class OutputConfig {
	static int counter;
}
