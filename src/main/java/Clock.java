final class Clock {
	static Unk__ calendar;
}
