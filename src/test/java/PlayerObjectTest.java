import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Packet 107 against the stand-in: "::object" gives the local player the crate's model until its
// time is up; then the packet's rules: the footprint between its offsets in either order and the
// model centred on the object's tile, a packet for a player not there read whole, and the object
// turned back against the player's angle, so that the scene's turn leaves it where it stands.
public class PlayerObjectTest {
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(53701, 53702);
		session.inGame(new Canvas());
		StandInSession.tickWhile(() -> Engine.localPlayer.buildModel((byte) -126) == null, 1000);
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// Packet 107 as the reader hands it on, in the zone of tile x, y: the crate on that tile for a
	// player until end cycles from now; x1, x2 and y1, y2 the footprint's offsets in the order the
	// packet reads them.
	private static void objectModel(int x, int y, int index, int end, int x1, int x2, int y1, int y2) {
		ModelData.packetBaseX = x & ~7;
		Instrument.packetBaseY = y & ~7;
		int[] payload = { 128 - ((x & 7) << 4 | y & 7), y2 + 128, 40 + 128, x2 + 128, 128, 0, x1, index + 128, index >> 8, 128, 0, end >> 8, end, y1 };
		for (int i = 0; i < payload.length; i++) {
			NodeDeque.inBuffer.buffer[i] = (byte) payload[i];
		}
		NodeDeque.inBuffer.bufferPosition = 0;
		BaseBuffer.opcode = 107;
		PacketHandler.handleOpcode(190401380);
		BaseBuffer.opcode = -1;
	}

	@Test
	public void theCommandGivesThePlayerTheCratesModelUntilItsTimeIsUp() throws Exception {
		Player2 player = Engine.localPlayer;
		for (char c : "::object".toCharArray()) {
			Keyboard.queueKey(-1, c);
		}
		Keyboard.queueKey(84, 0);
		StandInSession.tickWhile(() -> player.overlayExpiry - IntHashTable.loopCycle < StandInPlayerObject.DURATION / 2, 3000);
		AnimatedModel crate = CacheLoader.loadObjectDef(false, StandInPlayerObject.CRATE).getModel(10, 0, 0, 13151, 0, 0, 0);
		assertSame(crate, player.overlayModel);
		int taken = player.buildModel((byte) -126).vertexCount;
		StandInSession.tickWhile(() -> IntHashTable.loopCycle < player.overlayExpiry, 1000);
		assertEquals(taken - crate.vertexCount, player.buildModel((byte) -126).vertexCount);
		assertNull(player.overlayModel);
	}

	@Test
	public void theFootprintRunsBetweenItsOffsetsInEitherOrderAroundTheObjectsTile() {
		Player2 player = Engine.localPlayer;
		objectModel(18, 19, LocalPlayerInfo.localPlayerIndex, 10, 2, -1, 3, -2);
		assertEquals(17, player.attachedMinX);
		assertEquals(20, player.attachedMaxX);
		assertEquals(17, player.attachedMinY);
		assertEquals(22, player.attachedMaxY);
		assertEquals(18 * 128 + 64, player.offsetX);
		assertEquals(19 * 128 + 64, player.depthOffset);
		assertEquals(IntHashTable.loopCycle + 10, player.overlayExpiry);
	}

	@Test
	public void aPacketForAPlayerNotThereIsReadWhole() {
		objectModel(16, 16, 2000, 10, 0, 0, 0, 0);
		assertEquals(14, NodeDeque.inBuffer.bufferPosition);
	}

	@Test
	public void theObjectIsTurnedBackAgainstThePlayersAngle() {
		// The crate a tile east of the player facing 512: the scene turns the player's model by
		// 512, and the crate's part of it comes out 64 to 192 east of the player.
		Player2 player = Engine.localPlayer;
		objectModel((player.fineX >> 7) + 1, player.fineY >> 7, LocalPlayerInfo.localPlayerIndex, 1, 0, 0, 0, 0);
		player.angle = 512;
		AnimatedModel crate = player.overlayModel;
		AnimatedModel model = player.buildModel((byte) -126);
		for (int vertex = model.vertexCount - crate.vertexCount; vertex < model.vertexCount; vertex++) {
			int turnedX = model.vertexX[vertex] * SinCosTable.cosine[512] + model.vertexZ[vertex] * SinCosTable.sine[512] >> 16;
			assertTrue(turnedX >= 64 && turnedX <= 192);
		}
	}
}
