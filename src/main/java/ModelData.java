final class ModelData extends ColorCodes {
	static Prefix archive1;
	int bodyPart = -1;
	static u captionText;
	static u code11Third = TextFactory.create((byte) -60, "Login refused by the server");
	private int[] headModelIds = { -1, -1, -1, -1, -1 };
	static u headingText;
	boolean hidden;
	static int inputState;
	static u labelText;
	static u lowTierTag = TextFactory.create((byte) -60, "@or2@");
	private int[] modelIds;
	static int packetBaseX;
	static u promptText;
	private short[] recolourFrom;
	private short[] recolourTo;
	static boolean chatModesDirty;
	static u titleText;

	// An identity kit, a stream of opcodes that 0 ends: 1 the body part (0 to 6, or 7 to 13 for
	// the female set); 2 the body models (a byte count, then shorts); 3 not offered on the design
	// screen; 40 colours replaced (a byte count, then pairs of shorts); 60 to 64 the chat-head
	// models (short each).
	void decode(Buffer buffer, boolean guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				bodyPart = buffer.readUnsignedByte(0);
			} else if (opcode == 2) {
				modelIds = new int[buffer.readUnsignedByte(0)];
				for (int i = 0; i < modelIds.length; i++) {
					modelIds[i] = buffer.readUnsignedShort((byte) 24);
				}
			} else if (opcode == 3) {
				hidden = true;
			} else if (opcode == 40) {
				int count = buffer.readUnsignedByte(0);
				recolourFrom = new short[count];
				recolourTo = new short[count];
				for (int i = 0; i < count; i++) {
					recolourFrom[i] = (short) buffer.readUnsignedShort((byte) 24);
					recolourTo[i] = (short) buffer.readUnsignedShort((byte) 24);
				}
			} else if (opcode >= 60 && opcode < 65) {
				headModelIds[opcode - 60] = buffer.readUnsignedShort((byte) 24);
			}
		}
	}
	// The chat-head models merged and recoloured, or null when there are none.
	Model2 getHeadModel(int guard) {
		Model2[] parts = new Model2[5];
		int count = 0;
		for (int i = 0; i < 5; i++) {
			if (headModelIds[i] != -1) {
				parts[count++] = Model2.load(ActorMover.modelArchive, headModelIds[i], 0);
			}
		}
		return count == 0 ? null : build(parts, count);
	}
	// The body models merged and recoloured, or null when there are none.
	Model2 getModel(int guard) {
		if (modelIds == null) {
			return null;
		}
		Model2[] parts = new Model2[modelIds.length];
		for (int i = 0; i < modelIds.length; i++) {
			parts[i] = Model2.load(ActorMover.modelArchive, modelIds[i], 0);
		}
		return build(parts, parts.length);
	}
	boolean isHeadModelLoaded(int guard) {
		for (int i = 0; i < 5; i++) {
			if (headModelIds[i] != -1 && !ActorMover.modelArchive.isFileAvailable(0, headModelIds[i], -15623)) {
				return false;
			}
		}
		return true;
	}
	boolean isModelLoaded(boolean guard) {
		if (modelIds == null) {
			return true;
		}
		for (int i = 0; i < modelIds.length; i++) {
			if (!ActorMover.modelArchive.isFileAvailable(0, modelIds[i], -15623)) {
				return false;
			}
		}
		return true;
	}
	private Model2 build(Model2[] parts, int count) {
		Model2 model = count == 1 ? parts[0] : new Model2(parts, count);
		if (recolourFrom != null) {
			for (int i = 0; i < recolourFrom.length; i++) {
				model.replaceColor(recolourFrom[i], recolourTo[i]);
			}
		}
		return model;
	}
	// Unloads interface id (WorldRenderer.unloadInterface): its components and the archive's copy of
	// its files go, so that it is read and set up afresh when it opens again. -1 is none.
	static void unloadInterface(boolean guard, int id) {
		if (id == -1 || !Engine.groupLoaded[id]) {
			return;
		}
		ActorIndexTable.archive.clearGroup(id, false);
		TileLoc.groupDefinitions[id] = null;
		Engine.groupLoaded[id] = false;
	}
}
