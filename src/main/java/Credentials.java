final class Credentials {
	static int account;
}
