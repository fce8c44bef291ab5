/*
 * Holds one JS5-style cache index and the groups it describes: loadArchive parses the index into
 * per-group tables indexed by group id, and the readers turn a group's packed bytes in rawData
 * into per-file entries in files. A read checks bounds, then calls decodeFileParts to split the
 * group into its files; if rawData lacks the group, it calls requestLoad, which a subclass can
 * override to fill rawData, and tries once more. Name lookups hash a name and find ids through
 * keySet and fileSets, which exist only when the index carried name hashes. The constructor flags
 * decide whether packed group bytes and decoded files are dropped after use.
 */
import java.awt.FontMetrics;
import java.util.Calendar;

abstract class CacheArchive {
	static u captionText;
	static u headingText;
	static u labelText;
	static int packet251Count;
	static u promptText;
	static u titleText;

    /**
     * Decoded files per group, indexed [groupId][fileId]; a row's length is the highest file id
     * plus one, so ids the index skips leave null slots.
     */
    private Object[][] files;
    /**
     * Packed bytes per group id as given to ChunkTable.read; null means the group has not been
     * loaded yet or was dropped after decoding.
     */
    Object[] rawData;
    int[] groupVersions;
    int[] groupCrcs;
    /**
     * CRC of the whole index data from the last loadArchive call, reported in decode errors.
     */
    int lastChecksum;
    /**
     * Number of files each group really has, which can be less than files[g].length, the slot
     * count.
     */
    int[] fileCounts;
    private int groupCount;
    int version;
    private IntHashTable[] fileSets;
    /**
     * When true, decoded files are stored as plain arrays and each getFileDecoded read clears its
     * slot; when false they pass through ClientUtil.wrapData first.
     */
    private boolean discardOnRead;
    /**
     * File ids of each group in index order; entry i receives the i-th piece that decodeFileParts
     * splits out.
     */
    private int[][] fileIndices;
    private int[] groupNameHashes;
    /**
     * Maps group name hashes to group ids; built only when the index carries name hashes.
     */
    private IntHashTable keySet;
    /**
     * File name hashes per group, indexed by file id so each row matches the length of its files
     * row; ids the index skips stay 0.
     */
    private int[][] fileKeys;

    /**
     * Group ids in index order, rebuilt from deltas; positions here are what isGroupReady walks.
     */
    private int[] groupIds;
    private boolean discardRaw;
    static Magic resource = null;
    /**
     * Each counter in this block is bumped by one method per call and is not read anywhere in this
     * class.
     */
    static int clearCount = 0;
    private static u messageH = null;
    static FontMetrics metrics = null;
    static int groupReadyCount = 0;
    static u messageF = null;
    static int blockCount = 0;
    static u messageN = null;
    static int bitCountCalls = 0;
    static u messageAb = null;
    static int decodeCount = 0;
    static int lookupCount = 0;
    static int archiveCount = 0;
    static int indexCount = 0;
    static int streamCount = 0;
    private static u messageX = null;
    static int nameLookupCount = 0;
    static int sharedClearCount = 0;
    static int loadCount = 0;
    static int decodedReadCount = 0;
    static Calendar calendar = Calendar.getInstance();
    static int fetchCount = 0;
    static IndexedSprite[] entries = null;
    static u messageR = null;
    static int requestCount = 0;
    static int singleCount = 0;
    static u messageW = null;
    static u messageM = null;
    static int ensureCount = 0;
    static int setCount = 0;
    static int rangeCount = 0;
    static int byNameCount = 0;
    static int sizeCount = 0;
    static int slotCount = 0;
    static int availableCount = 0;
    static int state = 0;
    static int groupIdCount = 0;
    static int miscCount = 0;

    static {
        // Builds the text constants through TextFactory; messageN and messageAb hold the same
        // objects as messageH and messageX rather than new ones.
        messageF = TextFactory.create((byte) -117, "nicht hergestellt werden)3");
        messageM = TextFactory.create((byte) -84, "Moderator)2Option: Spieler f-Ur 48 Stunden stumm schalten: <AN>");
        messageR = TextFactory.create((byte) -64, "Mitglieder)2Welt");
        messageH = TextFactory.create((byte) -58, "Your ignore list is full)3 Max of 100 hit");
        messageW = TextFactory.create((byte) -85, "au");
        messageN = messageH;
        messageX = TextFactory.create((byte) -51, "RuneScape has been updated(Q");
        messageAb = messageX;
    }

    /**
     * Parses an index: a protocol byte (5 or 6), a version int only for 6, a flag byte, the group
     * count, delta-coded group ids, then the per-group tables. Every table is sized by the highest
     * group id plus one, so it is indexed by id, not by position.
     */
    final void loadArchive(byte[] archiveData, byte dummy) {
        archiveCount++;
        // The CRC is taken over the data exactly as given, before it is unwrapped.
        this.lastChecksum = CacheLoader.crc32((byte) -19, archiveData, archiveData.length);
        if (dummy != 69)
            this.getFileIndex(-30, (byte) -103, null);
        Buffer buffer = new Buffer(Actor.unwrap(archiveData, -2));
        int protocol = buffer.readUnsignedByte(dummy - 69);
        if (protocol != 5 && protocol != 6) {
            throw new RuntimeException("Incorrect JS5 protocol number: " + protocol);
        }
        if (protocol >= 6)
            this.version = buffer.readInt((byte) 123);
        else
            this.version = 0;
        // Despite the variable name, a nonzero flag means name hashes follow; CRCs, versions and
        // file counts are read in every case.
        int hasGroupVersions = buffer.readUnsignedByte(0);
        int maxGroupId = -1;
        int groupPos = 0;
        this.groupCount = buffer.readUnsignedShort((byte) 24);
        this.groupIds = new int[this.groupCount];
        // Ids are stored as deltas from the previous id: deltas 0, 1, 3 give ids 0, 1, 4, so
        // maxGroupId is 4 and the tables below get five slots.
        for (int i = 0; i < this.groupCount; i++) {
            groupPos += buffer.readUnsignedShort((byte) 24);
            this.groupIds[i] = groupPos;
            if (this.groupIds[i] > maxGroupId)
                maxGroupId = this.groupIds[i];
        }
        this.rawData = new Object[1 + maxGroupId];
        this.files = new Object[maxGroupId + 1][];
        this.groupCrcs = new int[maxGroupId + 1];
        this.groupVersions = new int[1 + maxGroupId];
        this.fileCounts = new int[maxGroupId + 1];
        this.fileIndices = new int[1 + maxGroupId][];
        if (hasGroupVersions != 0) {
            this.groupNameHashes = new int[1 + maxGroupId];
            for (int i = 0; i < this.groupCount; i++)
                this.groupNameHashes[this.groupIds[i]] = buffer.readInt((byte) 122);
            this.keySet = new IntHashTable(this.groupNameHashes);
        }
        // The tables come in fixed order, CRCs, then versions, then file counts, each listed in
        // groupIds order; reading them in another order would assign every value to the wrong
        // group.
        for (int i = 0; i < this.groupCount; i++)
            this.groupCrcs[this.groupIds[i]] = buffer.readInt((byte) 0);
        for (int i = 0; this.groupCount > i; i++)
            this.groupVersions[this.groupIds[i]] = buffer.readInt((byte) 125);
        for (int i = 0; i < this.groupCount; i++)
            this.fileCounts[this.groupIds[i]] = buffer.readUnsignedShort((byte) 24);
        // File ids are delta-coded within each group the same way: deltas 0 and 2 give ids 0 and
        // 2, so that group's files row gets three slots while fileCounts stays 2.
        for (int i = 0; i < this.groupCount; i++) {
            int filePos = 0;
            int groupId = this.groupIds[i];
            int maxFileId = -1;
            int fCount = this.fileCounts[groupId];
            this.fileIndices[groupId] = new int[fCount];
            for (int j = 0; fCount > j; j++) {
                this.fileIndices[groupId][j] = filePos += buffer.readUnsignedShort((byte) 24);
                if (maxFileId < this.fileIndices[groupId][j])
                    maxFileId = this.fileIndices[groupId][j];
            }
            this.files[groupId] = new Object[maxFileId + 1];
        }
        if (hasGroupVersions != 0) {
            this.fileSets = new IntHashTable[1 + maxGroupId];
            this.fileKeys = new int[maxGroupId + 1][];
            for (int i = 0; this.groupCount > i; i++) {
                int groupId = this.groupIds[i];
                int fCount = this.fileCounts[groupId];
                this.fileKeys[groupId] = new int[this.files[groupId].length];
                for (int j = 0; j < fCount; j++)
                    this.fileKeys[groupId][this.fileIndices[groupId][j]] = buffer.readInt((byte) 121);
                this.fileSets[groupId] = new IntHashTable(this.fileKeys[groupId]);
            }
        }
    }

    /**
     * Returns false for an out-of-range group or file, and true if the file is decoded or its
     * group's packed bytes are present. Otherwise it asks requestLoad for the group and reports
     * whether rawData was filled; it never decodes the file itself.
     */
    final boolean isFileAvailable(int fileIndex, int groupId, int dummy) {
        if (dummy != -15623)
            messageF = null;
        availableCount++;
        if (groupId < 0 || groupId >= this.files.length || this.files[groupId] == null || fileIndex < 0 || fileIndex >= this.files[groupId].length)
            return false;
        if (this.files[groupId][fileIndex] != null)
            return true;
        if (this.rawData[groupId] != null)
            return true;
        this.requestLoad(groupId, 15497 + dummy);
        return this.rawData[groupId] != null;
    }

    /**
     * Reports whether the packed bytes for groupId are present, calling requestLoad once if not;
     * groupId is not range-checked here, so an id outside rawData throws.
     */
    final boolean ensureFileLoaded(int groupId, boolean skipUnpack) {
        ensureCount++;
        if (!skipUnpack)
            this.getGroupData(-116, (byte) 86);
        if (this.rawData[groupId] != null)
            return true;
        this.requestLoad(groupId, -95);
        return this.rawData[groupId] != null;
    }

    /**
     * Reads a file after bounds checks, decoding its group on demand and requesting the group once
     * if the packed bytes are missing; null means out of range or still unavailable. Unlike
     * getFileDecoded, it keeps the decoded slot after reading even when discardOnRead is set.
     */
    byte[] getFileFromGroup(int dummy, int groupId, int fileId) {
        lookupCount++;
        if (groupId < 0 || this.files.length <= groupId || this.files[groupId] == null || fileId < 0 || fileId >= this.files[groupId].length)
            return null;
        if (this.files[groupId][fileId] == null && !this.decodeFileParts(null, groupId, dummy ^ 0xfffff9f8)) {
            this.requestLoad(groupId, -68);
            if (!this.decodeFileParts(null, groupId, 101))
                return null;
        }
        byte[] result = ChunkTable.read((byte) -68, this.files[groupId][fileId], false);
        if (dummy != 1663)
            this.clearGroup(-86, true);
        return result;
    }

    /**
     * Splits a group's packed bytes into its files and stores them in files[groupId]. Returns
     * false only when rawData has nothing for the group, and true at once if every listed file is
     * already decoded.
     */
    private boolean decodeFileParts(int[] xteaKey, int groupId, int dummy) {
        decodeCount++;
        if (this.rawData[groupId] == null)
            return false;
        int storeCount = this.fileCounts[groupId];
        boolean allReady = true;
        Object[] tempFiles = this.files[groupId];
        int[] storeIndex = this.fileIndices[groupId];
        for (int i = 0; i < storeCount; i++) {
            if (tempFiles[storeIndex[i]] == null) {
                allReady = false;
                break;
            }
        }
        if (allReady)
            return true;
        int check = 17 % ((dummy + 49) / 40);
        byte[] rawBytes;
        // A null key, or one whose four words are all 0, takes the plain read; any other key is
        // applied with decryptXtea before unwrapping.
        if (xteaKey != null && (xteaKey[0] != 0 || xteaKey[1] != 0 || xteaKey[2] != 0 || xteaKey[3] != 0)) {
            rawBytes = ChunkTable.read((byte) -68, this.rawData[groupId], true);
            Buffer buffer = new Buffer(rawBytes);
            buffer.decryptXtea(buffer.buffer.length, 5, (byte) 103, xteaKey);
        } else
            rawBytes = ChunkTable.read((byte) -68, this.rawData[groupId], false);
        byte[] unwrapped;
        try {
            unwrapped = Actor.unwrap(rawBytes, -2);
        } catch (RuntimeException e) {
            // The wrapped error carries whether a key was given, the group id, the byte length,
            // CRCs over all bytes and over all but the last two, the group's expected CRC from the
            // index, and lastChecksum.
            throw ErrorWrapper.wrap(e, (new StringBuffer()).append("T3 - ").append(xteaKey != null).append(",").append(groupId).append(",").append(rawBytes.length).append(",").append(CacheLoader.crc32((byte) -19, rawBytes, rawBytes.length)).append(",").append(CacheLoader.crc32((byte) -19, rawBytes, rawBytes.length - 2)).append(",").append(this.groupCrcs[groupId]).append(",").append(this.lastChecksum).toString());
        }
        // Once the group is unwrapped, its packed bytes can go; a later read of a cleared file
        // then needs requestLoad again.
        if (this.discardRaw)
            this.rawData[groupId] = null;
        // Multi-file layout: the last byte is the chunk count, and just before it sits a table of
        // 4 * chunks * files bytes of int deltas. Within each chunk a file's piece size is the
        // running sum of the deltas so far, and the pieces follow one another from offset 0, chunk
        // by chunk.
        if (storeCount > 1) {
            int lastPos = unwrapped.length;
            --lastPos;
            int numChunks = unwrapped[lastPos] & 255;
            Buffer buf = new Buffer(unwrapped);
            int dataStart = lastPos - 4 * numChunks * storeCount;
            int[] fileSizes = new int[storeCount];
            buf.bufferPosition = dataStart;
            // The first pass only totals each file's size. For example, two files, one chunk and
            // deltas 10 and -4 give pieces of 10 and 6 bytes, so file 0 is bytes 0-9, file 1 is
            // bytes 10-15, and the table starts 9 bytes before the end.
            for (int chunk = 0; chunk < numChunks; chunk++) {
                int size = 0;
                for (int file = 0; storeCount > file; file++) {
                    int delta = buf.readInt((byte) 121);
                    size += delta;
                    fileSizes[file] += size;
                }
            }
            byte[][] splitData = new byte[storeCount][];
            // Arrays are allocated at full size, then fileSizes is reset to 0 so the second pass
            // can use it as each file's write offset.
            for (int file = 0; file < storeCount; file++) {
                splitData[file] = new byte[fileSizes[file]];
                fileSizes[file] = 0;
            }
            buf.bufferPosition = dataStart;
            int pos = 0;
            for (int chunk = 0; numChunks > chunk; chunk++) {
                int size = 0;
                for (int file = 0; storeCount > file; file++) {
                    int delta = buf.readInt((byte) 126);
                    size += delta;
                    ArrayUtil.copy(unwrapped, pos, splitData[file], fileSizes[file], size);
                    fileSizes[file] += size;
                    pos += size;
                }
            }
            // Pieces are stored at their file ids from fileIndices. A group with one file skips
            // splitting and stores the whole unwrapped array in its single listed slot.
            for (int file = 0; storeCount > file; file++)
                if (this.discardOnRead)
                    tempFiles[storeIndex[file]] = splitData[file];
                else
                    tempFiles[storeIndex[file]] = ClientUtil.wrapData(false, splitData[file], (byte) 98);
        } else
            if (this.discardOnRead)
                tempFiles[storeIndex[0]] = unwrapped;
            else
                tempFiles[storeIndex[0]] = ClientUtil.wrapData(false, unwrapped, (byte) -107);
        return true;
    }

    /**
     * This hook is overridable. In this class a byte above 4 returns at once; otherwise it calls
     * clearAllFiles with 31, which clearAllFiles ignores because it acts only on 11.
     */
    void clearIfNeeded(byte dummy, int groupId) {
        loadCount++;
        if (dummy > 4)
            return;
        this.clearAllFiles((byte) 31);
    }

    /**
     * Hook through which the readers ask for a group's packed bytes. It is not final, so a
     * subclass may fill rawData here, and every caller rechecks rawData afterwards instead of
     * relying on a return value.
     */
    void requestLoad(int groupId, int dummy2) {
        if (dummy2 >= -54)
            this.loadArchive(null, (byte) 127);
        requestCount++;
    }

    /**
     * For an archive with one group, id is a file id in group 0. Otherwise id must name a
     * group with one file slot, or this throws.
     */
    final byte[] getGroupData(int id, byte flag) {
        fetchCount++;
        if (flag != 52)
            this.groupIds = null;
        if (this.files.length == 1)
            return this.getFileData(0, id, 0);
        if (this.files[id].length == 1)
            return this.getFileData(0, 0, id);
        throw new RuntimeException();
    }

    /**
     * Same rule as getGroupData: id is a file id when there is one group, else a group id whose
     * row has one slot.
     */
    final byte[] getSingleFile(byte dummy, int id) {
        blockCount++;
        if (this.files.length == 1)
            return this.getFileFromGroup(1663, 0, id);
        if (this.files[id].length == 1)
            return this.getFileFromGroup(1663, id, 0);
        id = 55 % ((13 - dummy) / 60);
        throw new RuntimeException();
    }

    /**
     * Only a dummy of 0 reads; the call goes to getFileDecoded with no key.
     */
    final byte[] getFileData(int dummy, int fileId, int groupId) {
        singleCount++;
        if (dummy != 0)
            return null;
        return this.getFileDecoded(groupId, fileId, 255, null);
    }

    /**
     * Resolves the group name through keySet, then the file name through that group's fileSets,
     * and reads with no key. The archive must have been loaded with name hashes, because keySet
     * and fileSets are built only then. Any dummy except 1 returns null after lowercasing.
     */
    final byte[] getFileByName(byte dummy, u name, u group) {
        group = group.toLowerCaseCopy(-41);
        name = name.toLowerCaseCopy(-41);
        if (dummy != 1) {
            return null;
        }
        byNameCount++;
        int groupId = this.keySet.findValue(group.computeHash((byte) 122), dummy + 109);
        return this.getFileData(0, this.fileSets[groupId].findValue(name.computeHash((byte) 122), 117), groupId);
    }

    /**
     * Resolves names the same way as getFileByName, then defers to isFileAvailable, which may call
     * requestLoad but does not decode.
     */
    final boolean isFileLoadedByName(int dummy, u name, u group) {
        group = group.toLowerCaseCopy(-41);
        int check = 81 % ((-43 - dummy) / 55);
        nameLookupCount++;
        name = name.toLowerCaseCopy(-41);
        int groupId = this.keySet.findValue(group.computeHash((byte) 122), 124);
        return this.isFileAvailable(this.fileSets[groupId].findValue(name.computeHash((byte) 122), 111), groupId, -15623);
    }

    /**
     * Returns the slot count, not the file count: a group holding file ids 0 and 2 gives 3 here,
     * while fileCounts gives 2.
     */
    final int getFileCount(int groupId, byte flag) {
        sizeCount++;
        if (flag != -38)
            return -6;
        return this.files[groupId].length;
    }

    /**
     * Returns the stored array itself, so a caller that changes it changes this archive's index.
     */
    final int[] getFileIndices(int groupId, int dummy2) {
        rangeCount++;
        if (dummy2 != 0)
            return null;
        return this.fileIndices[groupId];
    }

    /**
     * Only a byte of 11 clears. Every decoded slot of every group is set to null, but rawData is
     * kept, so files decode again without a new load unless discardRaw already dropped the bytes.
     */
    final void clearAllFiles(byte dummy) {
        clearCount++;
        if (dummy != 11)
            return;
        for (int i = 0; i < this.files.length; i++) {
            if (this.files[i] == null)
                continue;
            for (int j = 0; this.files[i].length > j; j++)
                this.files[i][j] = null;
        }
    }

    /**
     * Nulls the decoded files of one group and keeps its packed bytes; groupId is not
     * range-checked.
     */
    final void clearGroup(int groupId, boolean skipClear) {
        setCount++;
        if (skipClear)
            countBits(99, -125);
        for (int i = 0; this.files[groupId].length > i; i++)
            this.files[groupId][i] = null;
    }

    /**
     * Drops the static references so they can be collected; the counters are left as they are, and
     * state becomes -85 unless -4 is passed.
     */
    public static void resetStatics(byte dummy) {
        messageM = null;
        messageR = null;
        messageX = null;
        entries = null;
        calendar = null;
        messageAb = null;
        metrics = null;
        resource = null;
        messageW = null;
        messageF = null;
        messageN = null;
        if (dummy != -4)
            state = -85;
        messageH = null;
    }

    // Releases static references held by other classes.
    static final void clearSharedStatics(int dummy) {
        client.spriteWidths = null;
        Buffer.spriteOffsetsX = null;
        sharedClearCount++;
        SpriteMetrics.spriteOffsetsY = null;
        EntityRenderer.palette = null;
        int check = 58 % ((-40 - dummy) / 37);
        ClientUtil.spriteHeights = null;
        IndexedSprite.spritePixels = null;
    }

    // Counts the set bits of value.
    static final int countBits(int dummy, int value) {
        // For example, 0b1011 gives 3.
        int pairs = (0x55555555 & value) + (value >>> 1 & 0x55555555);
        value = ((pairs & 0xcccccccd) >>> 2) + (pairs & 0x33333333);
        if (dummy != 24516)
            calendar = null;
        int nibbles = (value >>> 4) + value & 0xf0f0f0f;
        // Each byte now holds its own bit count. Adding copies shifted by 8 and by 16 collects the
        // total in the low byte, and because the total is at most 32, masking with 0xff removes
        // what is left above it.
        value = nibbles + (nibbles >>> 8);
        bitCountCalls++;
        value += value >>> 16;
        return value & 0xff;
    }

    /**
     * With a dummy of -32 or less, returns the highest group id plus one, so ids missing from the
     * index are still counted.
     */
    final int getSlotCount(int dummy) {
        if (dummy > -32)
            return 5;
        slotCount++;
        return this.files.length;
    }

    /**
     * Looks up a file id by name hash in one group's fileSets; groupId is not checked, and the
     * group must have name hashes.
     */
    final int getFileIndex(int groupId, byte dummy2, u name) {
        if (dummy2 != 37)
            this.clearIfNeeded((byte) 17, 38);
        indexCount++;
        name = name.toLowerCaseCopy(-41);
        return this.fileSets[groupId].findValue(name.computeHash((byte) 122), 108);
    }

    /**
     * Only a dummy of 13 looks the group up; any other value returns -96 after lowercasing.
     */
    final int getGroupId(byte dummy, u groupName) {
        groupName = groupName.toLowerCaseCopy(-41);
        groupIdCount++;
        if (dummy != 13)
            return -96;
        return this.keySet.findValue(groupName.computeHash((byte) 122), 126);
    }

    final boolean isGroupReady(int start) {
        groupReadyCount++;
        boolean ready = true;
        // start is a position in groupIds, not a group id. The loop requests every missing
        // group instead of stopping at the first.
        for (int i = start; i < this.groupIds.length; i++) {
            int groupId = this.groupIds[i];
            if (this.rawData[groupId] == null) {
                this.requestLoad(groupId, start - 71);
                if (this.rawData[groupId] == null)
                    ready = false;
            }
        }
        // True only if every group from start onward had its packed bytes after its request.
        return ready;
    }

    /**
     * The flags are fixed for the archive's life: shouldDiscardRaw drops packed bytes after
     * decoding, and shouldDiscardOnRead stores files unwrapped and clears each one when
     * getFileDecoded reads it.
     */
    CacheArchive(boolean shouldDiscardRaw, boolean shouldDiscardOnRead) {
        this.discardOnRead = shouldDiscardOnRead;
        this.discardRaw = shouldDiscardRaw;
    }

    /**
     * Finds the group for the name and, when dummy is false and the id is not negative, calls
     * clearIfNeeded with 5; in this class that value makes clearIfNeeded return at once, so only
     * an override acts on it.
     */
    final void loadFromStream(boolean dummy, u streamId) {
        streamId = streamId.toLowerCaseCopy(-41);
        int groupId = this.keySet.findValue(streamId.computeHash((byte) 122), 108);
        streamCount++;
        if (dummy)
            return;
        if (groupId < 0)
            return;
        this.clearIfNeeded((byte) 5, groupId);
    }

    /**
     * Main read path: checks bounds, decodes the group with the given XTEA key if the slot is
     * empty, requests the group once when its packed bytes are missing, then reads the slot
     * through ChunkTable.read. Null means out of range, a dummy other than 255, or a group still
     * not loaded.
     */
    final byte[] getFileDecoded(int groupId, int fileId, int dummy, int[] xteaKey) {
        decodedReadCount++;
        if (dummy != 255)
            return null;
        if (groupId >= 0 && groupId < this.files.length && this.files[groupId] != null && fileId >= 0 && fileId < this.files[groupId].length) {
            if (this.files[groupId][fileId] == null && !this.decodeFileParts(xteaKey, groupId, -111)) {
                this.requestLoad(groupId, -75);
                if (!this.decodeFileParts(xteaKey, groupId, dummy ^ 0xfd))
                    return null;
            }
            final byte[] fileData = ChunkTable.read((byte) -68, this.files[groupId][fileId], false);
            // With discardOnRead the slot is cleared, so a second read must decode the group again
            // from rawData, which discardRaw may already have dropped.
            if (this.discardOnRead)
                this.files[groupId][fileId] = null;
            return fileData;
        }
        return null;
    }
}
