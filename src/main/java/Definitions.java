final class Definitions {
	static u examineText;
}
