import java.io.File;
import java.io.IOException;

final class Panel {
	static boolean assetsLoaded;
	static LruCache cache = new LruCache(64);
	static int clickX;
	static u compassName = TextFactory.create((byte) -60, "compassframe");
	static u firstOption = TextFactory.create((byte) -60, "Loading friend list");
	static LruCache modelCache = new LruCache(64);
	static u notFoundPrefix = TextFactory.create((byte) -60, "Unable to find ");
	static int objectSpellCount;
	static int[] positions;

	// One archive's entries on disk: eight bytes a group, its length and its place in the data
	// file (CollisionMap.dataFile) that all archives share.
	private BufferedFile entries;

	Panel(BufferedFile entries) {
		this.entries = entries;
	}

	// The archive's entry file in the cache folder; null when no data file is open.
	static Panel open(int archive) {
		if (CollisionMap.dataFile == null) {
			return null;
		}
		try {
			return new Panel(new BufferedFile(new FileStore(new File(client.cacheFolder, "cache.idx" + archive), "rw"), 512, 0));
		} catch (IOException e) {
			return null;
		}
	}

	// A varbit's definition (config group 14, a file a varbit), decoded once and kept; one with no
	// file is bit 0 of varp 0.
	static FlagDefinition getFlagDefinition(int id, int guard) {
		FlagDefinition definition = (FlagDefinition) FlagDefinition.cache.get(9325, id);
		if (definition != null) {
			return definition;
		}
		definition = new FlagDefinition();
		byte[] data = ArchiveRefs.configArchive.getFileData(0, id, 14);
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		FlagDefinition.cache.put(definition, 0, id);
		return definition;
	}
	byte[] read(int group, int guard) {
		try {
			if (entries.getLength(true) < group * 8 + 8) {
				return null;
			}
			Buffer entry = new Buffer(8);
			entries.seek(group * 8, 40);
			entries.read(0, 8, entry.buffer, (byte) 100);
			byte[] data = new byte[entry.readInt((byte) 122)];
			if (data.length == 0) {
				return null;
			}
			CollisionMap.dataFile.seek(entry.readInt((byte) 122), 40);
			CollisionMap.dataFile.read(0, data.length, data, (byte) 100);
			return data;
		} catch (IOException e) {
			return null;
		}
	}
	// Appends the data to the data file and points the group's entry at it.
	void write(int group, byte[] data, int guard, int length) {
		try {
			int position = (int) CollisionMap.dataFile.getLength(true);
			CollisionMap.dataFile.seek(position, 40);
			CollisionMap.dataFile.write(length, data, 20, 0);
			Buffer entry = new Buffer(8);
			entry.writeIntSwapped(56, length);
			entry.writeIntSwapped(56, position);
			entries.seek(group * 8, 40);
			entries.write(8, entry.buffer, 20, 0);
		} catch (IOException e) {
		}
	}
}
