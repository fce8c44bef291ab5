/**
 * Keeps one static int, privateChatMode, zero until some code assigns it.
 */
final class PrivacySettings {
	static int privateChatMode;
}
