final class SpellOptions {
	static u castText;
	static int itemActionCount;
}
