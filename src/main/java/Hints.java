final class Hints {
	static u hintText;
}
