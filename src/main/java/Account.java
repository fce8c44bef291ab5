final class Account {
	static u active;
	static int rank;
	static u token;
}
