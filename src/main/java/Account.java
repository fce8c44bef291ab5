final class Account {
	// The username and password typed on the title; initGame blanks both.
	static u username;
	static int rank;
	static u password;
}
