final class SpellText {
	static u selectedName;
}
