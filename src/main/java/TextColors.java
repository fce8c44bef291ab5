final class TextColors {
	static u plain;
}
