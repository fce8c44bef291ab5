final class Tracking {
	static u effectAltPrefix3;
	static u effectPrefix3;
	static int numberPacketCount;
	static int trackedId;
}
