final class Background extends BaseBuffer {
	int bankVolume;
	static u captionText;
	int[] exclusiveGroups = new int[128];
	static u headingText;
	static u hintText;
	Instrument[] instruments = new Instrument[128];
	static u labelText;
	static ScreenBuffer mapLeftBuffer;
	static int[] matchIds = new int[100];
	static int mode;
	int[] noteOffsets = new int[128];
	int[] notePans = new int[128];
	int[] noteVolumes = new int[128];
	static u noticeText;
	static u optionText = TextFactory.create((byte) -60, "Add friend");
	static int packet50Count;
	static u priorityOption = TextFactory.create((byte) -60, "Attack");
	static u promptText;
	static int queuedCount;
	// Each key's sample: its source << 16 | its id (see CursorState.load), 0 for none.
	int[] sampleIds = new int[128];
	SoundClip[] sampleSlots = new SoundClip[128];
	static int targetCount;
	static u titleBoxName = TextFactory.create((byte) -60, "titlebox");
	static u titleText;
	static u warningText;

	// An instrument bank: its volume (byte) and a count of key ranges (byte), each its first and
	// last key (bytes), its sample's source (byte, as CursorState.load takes it) and id (short),
	// its tuning (short: the top bit for a sample that loops, the rest the pitch the sample plays
	// at unchanged, in 1/256 semitone, key << 8), volume, pan (0 to 128, 64 the middle) and
	// exclusive group plus 1 (bytes, 0 for none), then the instrument: the attack envelope (a
	// byte count of (position, level) byte pairs, level 64 unchanged), attack rate (signed byte),
	// decay and decay rate (byte, signed byte), the release envelope and rate (likewise), and the
	// vibrato's rate, depth and delay (bytes). Keys in no range have no sample.
	Background(Buffer buffer) {
		bankVolume = buffer.readUnsignedByte(0);
		int ranges = buffer.readUnsignedByte(0);
		for (int range = 0; range < ranges; range++) {
			int first = buffer.readUnsignedByte(0);
			int last = buffer.readUnsignedByte(0);
			int sample = buffer.readUnsignedByte(0) << 16;
			sample += buffer.readUnsignedShort((byte) 24);
			int tuning = (short) buffer.readUnsignedShort((byte) 24);
			int volume = buffer.readUnsignedByte(0);
			int pan = buffer.readUnsignedByte(0);
			int group = buffer.readUnsignedByte(0) - 1;
			Instrument instrument = new Instrument();
			instrument.attackEnvelope = readEnvelope(buffer);
			instrument.attackRate = buffer.readByte(-49152);
			instrument.decay = buffer.readUnsignedByte(0);
			instrument.decayRate = buffer.readByte(-49152);
			instrument.releaseEnvelope = readEnvelope(buffer);
			instrument.releaseRate = buffer.readByte(-49152);
			instrument.vibratoRate = buffer.readUnsignedByte(0);
			instrument.vibratoDepth = buffer.readUnsignedByte(0);
			instrument.vibratoDelay = buffer.readUnsignedByte(0);
			for (int key = first; key <= last; key++) {
				sampleIds[key] = sample;
				noteOffsets[key] = tuning;
				noteVolumes[key] = volume;
				notePans[key] = pan;
				exclusiveGroups[key] = group;
				instruments[key] = instrument;
			}
		}
	}

	private static int[] readEnvelope(Buffer buffer) {
		int count = buffer.readUnsignedByte(0);
		if (count == 0) {
			return null;
		}
		int[] envelope = new int[count * 2];
		for (int i = 0; i < envelope.length; i++) {
			envelope[i] = buffer.readUnsignedByte(0);
		}
		return envelope;
	}
	// The bank of instrument id: group id of the bank archive, file 0; null while not here yet.
	static Background load(CacheArchive archive, int id, boolean guard) {
		byte[] data = archive.getFileData(0, 0, id);
		if (data == null) {
			return null;
		}
		return new Background(new Buffer(data));
	}
	static IndexedSprite loadSprite(CacheArchive archive, int group, byte guard, int file) {
		if (!Config.loadGroup((byte) -47, archive, group, file)) {
			return null;
		}
		return SpriteLoader.decodedSprites()[0];
	}
	// Loads the samples of the keys in noteMask through the loader, at rates[0] when given; true
	// once all of them are here.
	boolean prepare(int[] rates, CursorState loader, int guard, byte[] noteMask) {
		boolean ready = true;
		for (int key = 0; key < 128; key++) {
			if (noteMask[key] != 0 && sampleIds[key] != 0 && sampleSlots[key] == null) {
				sampleSlots[key] = loader.load(sampleIds[key], rates);
				if (sampleSlots[key] == null) {
					ready = false;
				}
			}
		}
		return ready;
	}
	// Lets the loaded samples go.
	void release(int guard) {
		for (int key = 0; key < 128; key++) {
			sampleSlots[key] = null;
		}
	}
	// Adds a line to the chat history: the older lines move one place down (the hundredth drops
	// out) and the new one takes the first place with its type and name; the chat box is drawn
	// again.
	static void showMessage(int type, u name, byte guard, u text) {
		for (int i = 99; i > 0; i--) {
			Logger.messages[i] = Logger.messages[i - 1];
			AngleIndex.messageTypes[i] = AngleIndex.messageTypes[i - 1];
			ModelCache.messageNames[i] = ModelCache.messageNames[i - 1];
		}
		Logger.messages[0] = text;
		AngleIndex.messageTypes[0] = type;
		ModelCache.messageNames[0] = name;
		Combat.redrawFlag = true;
	}
}
