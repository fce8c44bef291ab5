final class UpdateText {
	static u prefix;
}
