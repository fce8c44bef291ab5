final class IoQueue {
	static Unk__ sharedInstance;
}
