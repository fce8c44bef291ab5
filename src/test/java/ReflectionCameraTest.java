import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.CRC32;

import org.junit.Test;

// The reflection check, from the stand-in's request through the client's packet reader to the
// reply its tick writes, read back by the stand-in's size table; and the follow camera, which
// the client's own movement and camera calls carry after a walking player.
public class ReflectionCameraTest {
	@Test
	public void aReflectionRequestIsAnsweredWithItsIdTheValueAndTheCrc() throws Exception {
		int[] seeds = { 5, 6, 7, 8 };
		try (ServerSocket listener = new ServerSocket(45011, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), 45011);
				Socket server = listener.accept()) {
			StandInSession.connect(socket, seeds);
			NodeDeque.resetSession(-128);
			OutputStream out = server.getOutputStream();
			out.write(StandInWorld.frame(Input.REFLECTION_CHECK, StandInReflection.request(StandInReflection.LEFT, StandInReflection.RIGHT), new IsaacCipher(seeds.clone())));
			out.flush();
			Thread.sleep(100);
			assertTrue(Input.pollEvent(20635));
		} finally {
			MapTileRenderer.connection = null;
		}

		// The tick's call, in game.
		Mark.gameState = 30;
		Graphics2.outBuffer.bufferPosition = 0;
		Graphics2.outBuffer.initCipher(seeds, -128);
		IntHashTable.writeReflectedMembers(47, Graphics2.outBuffer, 47);
		byte[] sent = Arrays.copyOf(Graphics2.outBuffer.buffer, Graphics2.outBuffer.bufferPosition);

		int opcode = sent[0] - new IsaacCipher(seeds.clone()).next() & 0xff;
		assertEquals(StandInReflection.REPLY, opcode);
		assertEquals(-1, StandInPackets.sizes[opcode]);
		int size = sent[1] & 0xff;
		assertEquals(sent.length - 2, size);
		byte[] payload = Arrays.copyOfRange(sent, 2, sent.length);
		Buffer reply = new Buffer(payload);
		assertEquals(StandInReflection.REQUEST_ID, reply.readInt((byte) 123));
		assertEquals(0, reply.readByte(-49152));
		assertEquals(30, reply.readInt((byte) 123));
		assertEquals(1, reply.readByte(-49152));
		assertEquals(StandInReflection.LEFT ^ StandInReflection.RIGHT, reply.readLong(0));
		CRC32 crc = new CRC32();
		crc.update(payload, 0, reply.bufferPosition);
		assertEquals((int) crc.getValue(), reply.readInt((byte) 123));
		assertEquals(payload.length, reply.bufferPosition);
		assertEquals("reflection reply " + StandInReflection.REQUEST_ID + ": Mark.gameState = 30, ActionHandler.xorInts(90, 15) = 85, CRC ok", StandInReflection.decode(payload));
	}

	// A call whose argument is of a class outside java.lang is not read: the call's status is
	// -11 (InvalidClassException), not the -15 of a call made with the wrong argument.
	@Test
	public void aReflectionCallArgumentOutsideJavaLangIsRefused() throws Exception {
		NodeDeque.resetSession(-128);
		Buffer.loadClassDefinitions(new Buffer(StandInReflection.request(StandInReflection.LEFT, new Date(0))), 127, 0, new MemberResolver());
		Graphics2.outBuffer.bufferPosition = 0;
		Graphics2.outBuffer.initCipher(new int[] { 5, 6, 7, 8 }, -128);
		IntHashTable.writeReflectedMembers(47, Graphics2.outBuffer, 47);
		byte[] payload = Arrays.copyOfRange(Graphics2.outBuffer.buffer, 2, Graphics2.outBuffer.bufferPosition);
		assertTrue(StandInReflection.decode(payload).endsWith(" = error -11, CRC ok"));
	}

	// The player stands on (40, 30) and walks a tile east; each cycle the tick steps the players
	// and then the camera, while the arrow keys turn and tilt it at first. The focus closes on the
	// player, and the placed camera looks at it.
	@Test
	public void theCameraFocusFollowsAWalk() {
		Engine.localPlayer = ActorTable.players[2047] = new Player2();
		ItemCount.playerCount = 0;
		IntHashTable.loopCycle = 1;
		client.tileFlags = new byte[4][104][104];
		FontLookup.tileHeights = new int[4][105][105];
		Constants.currentPlane = 0;
		StandInWorld.Bits teleport = StandInSession.teleportBits(40, 30);
		teleport.add(11, 2047);
		StandInSession.update(teleport);
		Player2 player = Engine.localPlayer;
		MidiSynth.updateCamera(-69);
		assertEquals(player.fineX + Tick.cameraOffsetX, client.cameraX);
		assertEquals(player.fineY + TerrainTools.cameraOffsetY, ChannelTable.cameraY);

		StandInWorld.Bits walk = new StandInWorld.Bits();
		walk.add(1, 1);
		walk.add(2, 1);
		walk.add(3, 4);
		walk.add(1, 0);
		walk.add(8, 0);
		walk.add(11, 2047);
		StandInSession.update(walk);
		int startY = ChannelTable.cameraY;
		int gap = 0;
		for (int cycle = 0; cycle < 80; cycle++) {
			// The right and up arrow keys are held for the first ten cycles.
			ChunkTable.keysDown[97] = ChunkTable.keysDown[98] = cycle < 10;
			int before = client.cameraX;
			MapTileRenderer.updatePlayers(true);
			MidiSynth.updateCamera(-69);
			assertTrue(client.cameraX >= before);
			gap = player.fineX + Tick.cameraOffsetX - client.cameraX;
		}
		assertEquals(41 * 128 + 64, player.fineX);
		assertTrue(client.cameraX > 40 * 128 + 64 + 100);
		assertTrue(gap >= 0 && gap < 16);
		assertEquals(startY, ChannelTable.cameraY);
		assertTrue(SceneUpdater.cameraYaw > 0 && SceneUpdater.cameraYaw < 512);
		assertTrue(ChannelTable.cameraPitch > 128);

		// The focus, 50 units over the ground, is projected onto the view's centre.
		client.placeCamera();
		NodeDeque.projectPoint(-1375023600, 50, client.cameraX, ChannelTable.cameraY);
		assertEquals(256, TileRenderer.projectedX, 1);
		assertEquals(167, Combat.projectedY, 1);
	}

	// The camera tilts down more where the ground within four tiles of its focus rises above it:
	// a rise at (22, 60) by a focus at (20, 60), not at the tiles with x and y traded.
	@Test
	public void theCameraTiltsOverGroundRisingBesideItsFocus() {
		Engine.localPlayer = new Player2();
		Engine.localPlayer.fineX = 20 * 128 + 64;
		Engine.localPlayer.fineY = 60 * 128 + 64;
		client.tileFlags = new byte[4][104][104];
		FontLookup.tileHeights = new int[4][105][105];
		FontLookup.tileHeights[0][22][60] = -400;
		Constants.currentPlane = 0;
		ViewState.minimumPitch = 32768;
		MidiSynth.updateCamera(-69);
		assertTrue(ViewState.minimumPitch > 32768);
	}
}
