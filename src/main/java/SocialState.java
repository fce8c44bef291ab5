final class SocialState {
	static int friendCount;
	static Unk__ handler;
}
