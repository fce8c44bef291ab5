import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

// The hint-arrow packet of each type, through the packet reader: the NPC's and the player's
// index, the tile with its height and the fine offsets that put the arrow at the tile's centre
// or edge (all shown as type 2), and none.
public class MarkersRulesTest {
	private static IsaacCipher cipher;
	private static OutputStream out;

	private static void hint(int... bytes) throws Exception {
		byte[] payload = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			payload[i] = (byte) bytes[i];
		}
		out.write(StandInWorld.frame(Input.HINT_ARROW, payload, cipher));
		out.flush();
		Thread.sleep(100);
		assertTrue(Input.pollEvent(20635));
	}

	@Test
	public void eachHintTypeSetsWhatTheViewAndTheMinimapRead() throws Exception {
		int[] seeds = { 5, 6, 7, 8 };
		try (ServerSocket listener = new ServerSocket(50153, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), 50153);
				Socket server = listener.accept()) {
			StandInSession.connect(socket, seeds);
			cipher = new IsaacCipher(seeds.clone());
			out = server.getOutputStream();
			hint(1, 1, 44);
			assertEquals(1, HintArrow.type);
			assertEquals(300, Player2.hintNpcIndex);
			hint(10, 0, 7);
			assertEquals(10, HintArrow.type);
			assertEquals(7, PlayerInterface.hintPlayerIndex);
			// Types 2 to 6: the centre, then the west, east, south and north edges.
			int[][] offsets = { { 64, 64 }, { 0, 64 }, { 128, 64 }, { 64, 0 }, { 64, 128 } };
			for (int type = 2; type <= 6; type++) {
				hint(type, 12, 80, 12, 208 + type, 30);
				assertEquals(2, HintArrow.type);
				assertEquals(3152, HintTarget.hintTileX);
				assertEquals(3280 + type, ObjectDefinition.hintTileY);
				assertEquals(30, Network.hintHeight);
				assertEquals(offsets[type - 2][0], BaseBuffer.hintOffsetX);
				assertEquals(offsets[type - 2][1], ErrorWrapper.hintOffsetY);
			}
			hint(0);
			assertEquals(0, HintArrow.type);
		} finally {
			MapTileRenderer.connection = null;
		}
	}
}
