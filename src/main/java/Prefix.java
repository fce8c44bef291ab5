final class Prefix extends CacheArchive {
	static u amountSeparator = TextFactory.create((byte) -60, " x ");
	// The masks of 1 to 32 low bits, by bit count - 1 (a varbit's highBit - lowBit).
	static int[] bitMasks = new int[32];
	static u captionText;
	int crc;
	int index;
	Panel panel;
	// Groups asked of the disk or the network and not yet here.
	private boolean[] pending;
	// The reference tables on disk, one entry an archive.
	static Panel tables;
	static u cursor = TextFactory.create((byte) -60, "*");
	static u headingText;
	static int[] ids;
	static u labelText;
	static u normalText = TextFactory.create((byte) -60, "Moderator option: Mute player for 48 hours: <OFF>");
	static u titleText;
	static Prefix updater;
	static u waitText = TextFactory.create((byte) -60, " seconds");

	static {
		for (int bits = 0; bits < 32; bits++) {
			bitMasks[bits] = (2 << bits) - 1;
		}
	}

	Prefix(boolean shouldDiscardRaw, boolean shouldDiscardOnRead) {
		super(shouldDiscardRaw, shouldDiscardOnRead);
	}

	int completion(boolean guard) {
		return rawData != null ? 100 : 0;
	}
	// A group read from disk; the reference table while none is loaded.
	void handle(int group, byte[] data, boolean guard, int extra, byte guard2) {
		if (rawData == null) {
			if (data != null && CacheLoader.crc32((byte) -19, data, data.length) == crc) {
				loadTable(data);
			} else {
				Player2.requestFile(crc, (byte) 0, index, this, true, -3694, 255);
			}
			return;
		}
		int length = data == null ? 0 : data.length - 2;
		if (length > 0 && CacheLoader.crc32((byte) -19, data, length) == groupCrcs[group]
				&& ((data[length] & 0xff) << 8 | data[length + 1] & 0xff) == (groupVersions[group] & 0xffff)) {
			rawData[group] = data;
			pending[group] = false;
		} else {
			Player2.requestFile(groupCrcs[group], (byte) 2, group, this, true, -3694, index);
		}
	}
	// A reference table or a group from the update server; a group gets its version in the two
	// bytes left at its end and both are kept on disk.
	void deliver(int guard, boolean urgent, byte[] data, int group, boolean table) {
		if (table) {
			loadTable(data);
			write(tables, index, data);
			return;
		}
		data[data.length - 2] = (byte) (groupVersions[group] >> 8);
		data[data.length - 1] = (byte) groupVersions[group];
		rawData[group] = data;
		pending[group] = false;
		write(panel, group, data);
	}
	// The share of listed groups that are here.
	int progress(byte guard) {
		int listed = 0;
		int present = 0;
		for (int group = 0; group < rawData.length; group++) {
			if (getFileIndices(group, 0) != null) {
				listed++;
				if (rawData[group] != null) {
					present++;
				}
			}
		}
		return listed == 0 ? 100 : present * 100 / listed;
	}
	void requestLoad(int group, int guard) {
		if (panel == null) {
			Player2.requestFile(groupCrcs[group], (byte) 2, group, this, true, -3694, index);
		} else if (!pending[group]) {
			pending[group] = true;
			SceneUpdater.enqueueEvent(1, panel, group, this);
		}
	}
	// The master table names the reference table's CRC and version: the disk copy is taken when
	// it matches, else the update server is asked.
	void update(int version, int guard, int crc) {
		this.crc = crc;
		if (tables != null) {
			SceneUpdater.enqueueEvent(1, tables, index, this);
		} else {
			Player2.requestFile(crc, (byte) 0, index, this, true, -3694, 255);
		}
	}
	private void loadTable(byte[] data) {
		loadArchive(data, (byte) 69);
		pending = new boolean[rawData.length];
	}
	private static void write(Panel panel, int key, byte[] data) {
		if (panel == null) {
			return;
		}
		Tag tag = new Tag();
		tag.key = key;
		tag.file = panel;
		tag.data = data;
		synchronized (NodeDeque.sharedInstance) {
			NodeDeque.sharedInstance.appendNode(tag, -27557);
		}
		Tag.notifyQueue(-127);
	}
	void update(int guard) {
	}
}
