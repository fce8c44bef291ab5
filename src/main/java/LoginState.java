/**
 * Holds one static activity flag, false until set.
 */
final class LoginState {
	static boolean active;
}
