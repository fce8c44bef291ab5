final class PrefixTerms {
	static u styleAltPrefix11;
	static u stylePrefix11;
}
