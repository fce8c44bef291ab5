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
		NodeDeque.inBuffer.bufferPosition = 0;
		BaseBuffer.opcode = -1;
		Player2.previousPacket = -1;
		ConnectionTimer.ticksSinceData = 0;
		FrameTimer.setGameState(30, 1);
	}
	// Steps the animations of interface id's model components to the loop cycle
	// (IntHashTable.loopCycle), as a scenery object's (OffsetTable); past the last frame a sequence
	// steps back by its loopOffset, or to its first frame where that leaves its frames. True when
	// a frame changed, so that the interface is drawn again.
	static boolean stepAnimations(boolean guard, int id) {
		return PacketHandler.loadInterface(0, id) && step(TileLoc.groupDefinitions[id]);
	}
	private static boolean step(ObjectDef[] components) {
		boolean changed = false;
		for (ObjectDef component : components) {
			if (component == null) {
				continue;
			}
			if (component.children != null) {
				changed |= step(component.children);
			}
			AnimationSequence sequence = component.type == 6 ? InterfaceDrawer.sequenceOf(component, InterfaceDrawer.isActive(component)) : null;
			if (sequence == null) {
				continue;
			}
			if (component.frame >= sequence.frames.length) {
				component.frame = 0;
			}
			int elapsed = IntHashTable.loopCycle - component.frameCycle;
			while (elapsed > sequence.frameDelays[component.frame]) {
				elapsed -= sequence.frameDelays[component.frame];
				component.frame = Math.max(0, sequence.nextFrame(component.frame));
				changed = true;
			}
			component.frameCycle = IntHashTable.loopCycle - elapsed;
		}
		return changed;
	}
	// The clicks under and in the chat box, each tick while no interface covers the window. A left
	// click on a mode's third of the chat-settings strip (SpriteText.drawText) steps that mode to
	// its next state (public has four, private and trade three), has the strip drawn again and
	// reports the three modes (packet 37), as a line sent while its mode is off does. A left click
	// on the chat box's continue line takes its message (Cursor.message) away.
	static void update(boolean guard) {
		if (GameLoader2.clickButton != 1) {
			return;
		}
		int x = Panel.clickX;
		int y = GameLoader.clickY;
		if (y >= SpriteText.STRIP_Y && x >= 0 && x < 3 * SpriteText.MODE_WIDTH) {
			int mode = x / SpriteText.MODE_WIDTH;
			if (mode == 0) {
				ChatSettings.publicChatMode = (ChatSettings.publicChatMode + 1) % 4;
			} else if (mode == 1) {
				PrivacySettings.privateChatMode = (PrivacySettings.privateChatMode + 1) % 3;
			} else {
				Chat.tradeMode = (Chat.tradeMode + 1) % 3;
			}
			ModelData.chatModesDirty = true;
			Combat.redrawFlag = true;
			Graphics2.outBuffer.beginPacket(37, -14044);
			Graphics2.outBuffer.writeByte(ChatSettings.publicChatMode, 255);
			Graphics2.outBuffer.writeByte(PrivacySettings.privateChatMode, 255);
			Graphics2.outBuffer.writeByte(Chat.tradeMode, 255);
		}
		if (Cursor.message != null && x >= 17 && x < 496 && y > 357 + 80 - 12 && y <= 357 + 80 + 3) {
			Cursor.message = null;
			Combat.redrawFlag = true;
		}
	}
}
