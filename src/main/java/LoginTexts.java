final class LoginTexts {
	static u configReadyText;
}
