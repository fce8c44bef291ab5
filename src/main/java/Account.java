final class Account {
	static Unk__ active;
	static int rank;
	static int token;
}
