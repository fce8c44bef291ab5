/*
 * Opens archives through LruCache.openArchive with tables from StandInCache. A delivered group
 * splits into its files. A group already on disk with a matching CRC is read from there with no
 * request queued, while a wrong CRC queues one. A fetched group whose CRC does not match drops the
 * update connection, and once the expected CRC is corrected the XOR-keyed stream delivers it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateArchiveTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final StandInCache cache = new StandInCache();

	public UpdateArchiveTest() {
		BaseBuffer.signlink = new SystemLink();
	}

	private Prefix archiveWithTable(int index) {
		Prefix archive = LruCache.openArchive(true, true, 100, false, index);
		// A clone of index 255's entry for this index is delivered as the table.
		archive.deliver(-1, true, cache.get(255, index).clone(), index, true);
		return archive;
	}

	// Hands the disk worker's results on until the condition holds, for two seconds at most.
	private static boolean afterDisk(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each sleep, so one already true returns at once; 200
		// rounds of 10 ms make the two seconds.
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
			TileScene.flushQueue(102);
		}
		return false;
	}

	@Test
	public void aGroupOfSeveralFilesSplitsIntoItsFiles() {
		Prefix textures = archiveWithTable(9);
		// The group's data is delivered with two zero bytes appended.
		textures.deliver(-1, true, Arrays.copyOf(cache.get(9, 0), cache.get(9, 0).length + 2), 0, false);
		byte[] first = textures.getFileData(0, 0, 0);
		byte[] second = textures.getFileData(0, 1, 0);
		assertEquals(6, first.length);
		assertArrayEquals(first, second);
		assertNull(textures.getFileData(0, 2, 0));
	}

	@Test
	public void aGroupOnDiskWithItsCrcAndVersionIsNotAskedOfTheNetwork() throws Exception {
		client.cacheFolder = folder.getRoot().getPath();
		client.openCache();
		Prefix first = archiveWithTable(10);
		first.deliver(-1, true, Arrays.copyOf(cache.get(10, 0), cache.get(10, 0).length + 2), 0, false);
		// Waits until the worker has grown cache.idx10 to 8 bytes.
		assertTrue(afterDisk(() -> new File(folder.getRoot(), "cache.idx10").length() == 8));

		Prefix second = LruCache.openArchive(true, true, 76, false, 10);
		// The CRC passed is that of the same table bytes delivered above.
		second.update(1, 16422, (int) crc(cache.get(255, 10)));
		assertTrue(afterDisk(() -> second.completion(true) == 100));
		assertTrue(afterDisk(() -> second.getFileData(0, 0, 0) != null));
		// Nothing was queued, so the group came from disk.
		assertEquals(0, Mark.queuedCount);

		Prefix stale = LruCache.openArchive(true, true, 76, false, 10);
		// 12345 does not match the table, so one request is queued and nothing counts as complete.
		stale.update(1, 16422, 12345);
		assertTrue(afterDisk(() -> Mark.queuedCount == 1));
		assertEquals(0, stale.completion(true));
	}

	@Test
	public void aGroupWithTheWrongCrcReconnectsAndTheXorKeyedStreamStillDecodes() throws Exception {
		StandInServer server = StandInSession.serve(40031, 40032);
		Prefix sprites = archiveWithTable(8);
		byte[] font = cache.get(8, 0);
		Player2.requestFile(12345, (byte) 2, 0, sprites, true, -3694, 8);
		client.connectUpdateServer();
		for (int i = 0; i < 500 && WorldLoader.processPackets(true); i++) {
			Thread.sleep(2);
		}
		// After the wrong CRC the connection is gone, the XOR key is no longer 0 and no data was
		// stored.
		assertNull(GameConstants.updateConnection);
		assertNotEquals(0, ScreenHud.xorKey);
		assertNull(sprites.rawData[0]);

		((DisplayFlags) BufferedFile.urgentRequests.get(8 << 16, 0)).expectedCrc = (int) crc(font);
		client.connectUpdateServer();
		for (int i = 0; i < 500 && sprites.rawData[0] == null; i++) {
			WorldLoader.processPackets(true);
			Thread.sleep(2);
		}
		// Only the first font.length bytes are compared.
		assertArrayEquals(font, Arrays.copyOf((byte[]) sprites.rawData[0], font.length));
		server.close();
	}

	private static long crc(byte[] data) {
		// getValue returns the CRC-32 as an unsigned long; the int casts keep its 32 bits.
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(data);
		return crc.getValue();
	}
}
