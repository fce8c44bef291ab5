import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

// The rules of what is drawn over the world view, without a server: a hit's splat and the health
// bar from the hit block, and the crown that a staff speaker's name takes in the chat history.
public class WorldOverlayRulesTest {
	private static void block(int... bytes) {
		for (int i = 0; i < bytes.length; i++) {
			NodeDeque.inBuffer.buffer[i] = (byte) bytes[i];
		}
		NodeDeque.inBuffer.bufferPosition = 0;
	}

	// A splat takes the first slot whose 70 cycles have run out; the bar shows for 300 cycles
	// from the last hit.
	@Test
	public void aHitStaysSeventyCyclesAndTheBarThreeHundred() {
		Npc npc = new Npc();
		IntHashTable.loopCycle = 1000;
		block(4, 1, 6, 10);
		npc.readMasks(0x10);
		IntHashTable.loopCycle = 1069;
		block(0, 0, 6, 10);
		npc.readMasks(0x10);
		IntHashTable.loopCycle = 1070;
		block(2, 1, 4, 10);
		npc.readMasks(0x10);
		assertArrayEquals(new int[] { 1140, 1139, 0, 0 }, npc.hitTimes);
		assertArrayEquals(new int[] { 2, 0, 0, 0 }, npc.hitDamages);
		assertArrayEquals(new int[] { 1, 0, 0, 0 }, npc.hitSplatIndex);
		assertEquals(1370, npc.healthTimer);
		assertEquals(4, npc.health);
		assertEquals(10, npc.maxHealth);
	}

	private static u speak(int rank) {
		Codecs.install(new ByteCodec(StandInCache.codec()), false);
		Arrays.fill(Logger.messages, null);
		ObjectDefinition2.ignoreCount = 0;
		Player2 player = new Player2();
		player.displayName = TextFactory.create((byte) -60, "Staff");
		Buffer buffer = new Buffer(new byte[64]);
		buffer.putShort(0, (byte) 28);
		buffer.writeByte(rank, 255);
		SceneRenderer3.writeEncodedText(-101, TextFactory.create((byte) -60, "hello"), buffer);
		System.arraycopy(buffer.buffer, 0, NodeDeque.inBuffer.buffer, 0, buffer.bufferPosition);
		NodeDeque.inBuffer.bufferPosition = 0;
		ChatPackets.readPublicChat(player);
		return ModelCache.messageNames[0];
	}

	@Test
	public void aStaffLineTakesTheCrownAndAPlayerLineNot() {
		assertTrue(speak(2).startsWith(Dims.adminLabel, (byte) -52));
		assertEquals(1, AngleIndex.messageTypes[0]);
		assertFalse(speak(0).startsWith(Dims.adminLabel, (byte) -52));
		assertEquals(2, AngleIndex.messageTypes[0]);
	}
}
