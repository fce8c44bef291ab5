/*
 * Feeds hand-built packets to the client's packet reader and player-update code, then checks the
 * statics they leave. Before each test a fresh local player is put in slot 2047 and no other
 * players are listed. The framing test drives a loopback socket whose far end frames packets with
 * a cipher of the same seeds. The update tests build bit streams with StandInWorld.Bits and pass
 * them through StandInSession.update.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

// The packet reader's framing by the size table, and the player update's movement bits and one
// update block, fed to the client's own readers.
public class PacketRulesTest {
	@Before
	public void placeTheLocalPlayer() {
		// Slot 2047 holds the local player, and 2047 is also the value each update's closing
		// 11-bit field writes.
		Engine.localPlayer = ActorTable.players[2047] = new Player2();
		ItemCount.playerCount = 0;
		IntHashTable.loopCycle = 1;
	}

	// A long goes out high half first, each half high byte first, as readLong takes it back.
	@Test
	public void aLongWrittenIsReadBack() {
		Buffer buffer = new Buffer(new byte[8]);
		buffer.writeLong(0x0123456789abcdefL, (byte) -45);
		// Writing leaves the position at 8, so it goes back to 0 for the read.
		buffer.bufferPosition = 0;
		assertEquals(0x0123456789abcdefL, buffer.readLong(0));
	}

	// The client's end of a socket holds the reader's connection; the other end frames packets
	// with the same cipher seeds.
	@Test
	public void packetsAreFramedByFixedByteAndShortSizes() throws Exception {
		int[] seeds = { 1, 2, 3, 4 };
		try (ServerSocket listener = new ServerSocket(43013, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), 43013);
				Socket server = listener.accept()) {
			StandInSession.connect(socket, seeds);
			IsaacCipher cipher = new IsaacCipher(seeds.clone());
			OutputStream out = server.getOutputStream();

			// A fixed size: nothing is read until the whole packet is there.
			byte[] fixed = StandInWorld.frame(Input.SOUND, new byte[] { 9, 8, 7, 6 }, cipher);
			// Only two bytes of the framed packet go out: pollEvent returns false but keeps the
			// opcode in BaseBuffer.opcode until the rest arrives.
			out.write(fixed, 0, 2);
			out.flush();
			// The pause gives the bytes time to cross the socket before the poll.
			Thread.sleep(100);
			assertFalse(Input.pollEvent(20635));
			assertEquals(Input.SOUND, BaseBuffer.opcode);
			out.write(fixed, 2, fixed.length - 2);
			out.flush();
			Thread.sleep(100);
			assertTrue(Input.pollEvent(20635));
			assertEquals(4, SceneRenderer2.packetSize);
			assertArrayEquals(new byte[] { 9, 8, 7, 6 }, Arrays.copyOf(NodeDeque.inBuffer.buffer, 4));
			// An opcode of -1 means no packet is in progress, so the next poll starts with a fresh
			// opcode.
			assertEquals(-1, BaseBuffer.opcode);

			// A size byte, then a size short (an NPC update that changes nothing), back to back.
			out.write(StandInWorld.frame(Input.GAME_MESSAGE, new byte[] { 5, 4, 0 }, cipher));
			StandInWorld.Bits bits = new StandInWorld.Bits();
			// An NPC count of 0 in 8 bits, then 15 bits all set, makes 23 bits, which round up to
			// the three bytes of the buffer.
			bits.add(8, 0);
			bits.add(15, 32767);
			Buffer update = new Buffer(new byte[3]);
			bits.copyTo(update);
			out.write(StandInWorld.frame(Input.NPC_UPDATE, update.buffer, cipher));
			out.flush();
			Thread.sleep(100);
			assertTrue(Input.pollEvent(20635));
			assertEquals(3, SceneRenderer2.packetSize);
			assertArrayEquals(new byte[] { 5, 4, 0 }, Arrays.copyOf(NodeDeque.inBuffer.buffer, 3));
			// Both packets arrived together, each poll reads just one, and a third poll finds
			// nothing.
			assertTrue(Input.pollEvent(20635));
			assertEquals(3, SceneRenderer2.packetSize);
			assertEquals(0, ActionHandler.npcCount);
			assertFalse(Input.pollEvent(20635));
		} finally {
			// Drops the reader's connection, which points at a socket the try block has closed.
			MapTileRenderer.connection = null;
		}
	}

	// StandInSession.teleportBits with the end of the new-player list.
	private static StandInWorld.Bits teleport(int x, int y) {
		StandInWorld.Bits bits = StandInSession.teleportBits(x, y);
		bits.add(11, 2047);
		return bits;
	}

	@Test
	public void aTeleportPutsThePlayerOnTheTileCentre() {
		StandInSession.update(teleport(40, 30));
		Player2 player = Engine.localPlayer;
		assertEquals(40, player.pathX[0]);
		assertEquals(30, player.pathY[0]);
		assertEquals(0, player.pathLength);
		// A tile is 128 fine units and the player stands at its centre: 40*128+64 = 5184.
		assertEquals(40 * 128 + 64, player.fineX);
		assertEquals(30 * 128 + 64, player.fineY);
	}

	@Test
	public void aWalkStepAndTwoRunStepsGoOntoThePathFront() {
		StandInSession.update(teleport(40, 30));
		StandInWorld.Bits walk = new StandInWorld.Bits();
		// A 2-bit type of 1 is one walk step, and its 3-bit direction 1 takes (40, 30) to (40,
		// 31).
		walk.add(1, 1);
		walk.add(2, 1);
		walk.add(3, 1);
		walk.add(1, 0);
		walk.add(8, 0);
		walk.add(11, 2047);
		StandInSession.update(walk);
		Player2 player = Engine.localPlayer;
		assertEquals(1, player.pathLength);
		assertEquals(40, player.pathX[0]);
		assertEquals(31, player.pathY[0]);
		assertFalse(player.pathRunning[0]);

		StandInWorld.Bits run = new StandInWorld.Bits();
		run.add(1, 1);
		run.add(2, 2);
		// Type 2 runs two steps: direction 4 to (41, 31), then 7 to (42, 30). Each new step goes
		// to the front of the path, pushing the walk step to index 2.
		run.add(3, 4);
		run.add(3, 7);
		run.add(1, 0);
		run.add(8, 0);
		run.add(11, 2047);
		StandInSession.update(run);
		assertEquals(3, player.pathLength);
		assertEquals(42, player.pathX[0]);
		assertEquals(30, player.pathY[0]);
		assertEquals(41, player.pathX[1]);
		assertEquals(31, player.pathY[1]);
		assertTrue(player.pathRunning[0]);
		assertTrue(player.pathRunning[1]);
		assertEquals(40, player.pathX[2]);
		assertEquals(31, player.pathY[2]);
	}

	@Test
	public void anAddedPlayerIsListedAndARemovedOneFreed() {
		StandInWorld.Bits add = StandInSession.teleportBits(40, 30);
		// Adds player 5. Its 5-bit offsets are signed: 2 gives x 42, and 31 reads as -1, giving y
		// 29. The 3-bit 4 between them picks Tables.directions[4] as the facing.
		add.add(11, 5);
		add.add(5, 2);
		add.add(1, 1);
		add.add(1, 0);
		add.add(3, 4);
		add.add(5, 31);
		add.add(11, 2047);
		StandInSession.update(add);
		assertEquals(1, ItemCount.playerCount);
		assertEquals(5, ActorIndexTable.playerIndices[0]);
		Player2 other = ActorTable.players[5];
		assertEquals(42, other.pathX[0]);
		assertEquals(29, other.pathY[0]);
		assertEquals(Tables.directions[4], other.targetOrientation);

		IntHashTable.loopCycle++;
		StandInWorld.Bits remove = new StandInWorld.Bits();
		remove.add(1, 0);
		// The local player stays still, the one listed player is read (8 bits of 1), and its flag
		// 1 with type 3 removes it and frees its slot.
		remove.add(8, 1);
		remove.add(1, 1);
		remove.add(2, 3);
		remove.add(11, 2047);
		StandInSession.update(remove);
		assertEquals(0, ItemCount.playerCount);
		assertNull(ActorTable.players[5]);
	}

	@Test
	public void theAppearanceBlockIsKeptAndRead() {
		StandInWorld.Bits bits = new StandInWorld.Bits();
		bits.add(1, 1);
		bits.add(2, 0);
		bits.add(8, 0);
		bits.add(11, 2047);
		byte[] appearance = StandInWorld.appearance(StandInLogin.USERNAME);
		byte[] block = new byte[appearance.length + 2];
		// The block is the flag byte 0x1 and a length byte, followed by the appearance data.
		block[0] = 0x1;
		block[1] = (byte) appearance.length;
		System.arraycopy(appearance, 0, block, 2, appearance.length);
		StandInSession.update(bits, block);
		assertNotNull(Appearance.buffers[2047]);
		Player2 player = Engine.localPlayer;
		assertNotNull(player.modelBuilder);
		assertEquals(StandInAnimations.STAND, player.standAnim);
		assertEquals(StandInAnimations.WALK, player.walkAnim);
		assertEquals(-1, player.runAnim);
		assertEquals(-1, player.facing);
	}
}
