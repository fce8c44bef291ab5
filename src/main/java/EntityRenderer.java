final class EntityRenderer extends BaseBuffer {
	static boolean active;
	static u captionText;
	static u code25Third = TextFactory.create((byte) -60, "Login refused by the server");
	int[] counts;
	static byte[][] data;
	static int dragStartY;
	static int frameId;
	static int[] hashes;
	static u headingText;
	static u hintText;
	static u labelText;
	static int[] menuOpcodes = new int[500];
	// The client's packet of a dialogue's Continue.
	static final int CONTINUE = 180;
	static u noticeText;
	static int[] palette;
	static boolean pending;
	static u promptText;
	static u titleText;
	int[] values;

	// One tick of an NPC: a step along its path, a turn, then its animations.
	static void refresh(boolean guard, Npc npc, int size) {
		GameScreen.moveActor(npc, (byte) 5);
		ActorMover.turnActor((byte) 54, npc);
		SceneView.updateActor(npc, (byte) 10);
	}
	// A brightness change (GameLoader2.applySetting) drops the item pictures made at the old one
	// (Projectile.getItemSprite's cache).
	static void reset(int guard) {
		Caches.itemSprites.clear(-22666);
	}
	// A dialogue's Continue (ActionHandler's option 46) on child of component id: the continue
	// packet, the component (int) and the child (short).
	static void sendContinue(int id, int child, byte guard) {
		Graphics2.outBuffer.beginPacket(CONTINUE, -14044);
		Graphics2.outBuffer.writeIntSwapped(102, id);
		Graphics2.outBuffer.putShort(child, (byte) 28);
	}
	// One tick of a player, as refresh does for an NPC.
	static void updatePlayer(boolean guard, Player2 player, int size) {
		GameScreen.moveActor(player, (byte) 5);
		ActorMover.turnActor((byte) 54, player);
		SceneView.updateActor(player, (byte) 10);
	}
}
