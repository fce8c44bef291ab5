/**
 * Holds the title that PromptState.readPacket reads when the prompt mode is 2.
 */
final class PromptTitles {
	static u title;
}
