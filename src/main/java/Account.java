final class Account {
	// active is the username and token the password typed on the title; initGame blanks both.
	static u active;
	static int rank;
	static u token;
}
