final class MenuBuilder {
	static u captionText;
	static IndexedSprite cornerSprite;
	static u headingText;
	static u labelText;
	static u longPrefix;
	static int mode;
	static int packet143Count;
	static int packet45Count;
	static int pendingClickType;
	static int primaryFade;
	static int selectionMode;
	static u titleText;

	// The server took the reconnect (reply 15): the game goes on in state 30 over the new socket,
	// reading packets from the next opcode; what the login wrote into the packet buffers is
	// dropped, as the session reset does after a first login.
	static void handleReconnect(boolean guard) {
		Graphics2.outBuffer.bufferPosition = 0;
		NodeDeque.scratch.bufferPosition = 0;
		BaseBuffer.opcode = -1;
		Player2.previousPacket = -1;
		ConnectionTimer.ticksSinceData = 0;
		FrameTimer.schedule(30, 1);
	}
	static boolean isSlotValid(boolean arg0, int arg1) {
		return false;
	}
	static void update(boolean arg0) {
	}
}
