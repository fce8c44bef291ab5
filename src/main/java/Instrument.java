final class Instrument {
	int[] attackEnvelope;
	int attackRate;
	int decay;
	int decayRate;
	static int packetBaseY;
	int[] releaseEnvelope;
	int releaseRate;
	static u titleText;
	int vibratoDelay;
	int vibratoDepth;
	int vibratoRate;

	static void drawPanel(byte arg0, int arg1, int arg2, int arg3, boolean arg4) {
	}
}
