/**
 * Holds one static title text, null until assigned.
 */
final class LogoutText {
	static u titleText;
}
