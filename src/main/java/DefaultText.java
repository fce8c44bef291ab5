final class DefaultText {
	static u playerName;
}
