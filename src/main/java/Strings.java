final class Strings {
	static u empty;
}
