final class MusicData {
	static Prefix archive14;
	static u texturesReadyText;
}
