// An item's definition (ChunkTableCache.get); the statics are others'.
final class ChunkTable extends ColorCodes {
	int modelId;
	int ambientOffset;
	int angleX;
	int angleY;
	int angleZ;
	static u captionText;
	int certLink = -1;
	int certTemplate = -1;
	int contrastOffset;
	static ScreenBuffer display;
	int[] femaleHeadModels;
	int[] femaleModels;
	int[] stackIds;
	// The world of each friend (0 while offline), in the order of NodeDeque.names.
	static int[] friendWorlds = new int[200];
	u[] groundActions;
	static u headingText;
	int id;
	u[] inventoryActions;
	static boolean[] keysDown = new boolean[128];
	static u labelText;
	int[] maleHeadModels;
	int[] maleModels;
	boolean members;
	u name = LoadingScreen.nullText;
	int offsetX;
	int offsetY;
	static u promptText;
	static int selectedItemId;
	static int spriteStore;
	int stackable;
	static int state;
	int[] thresholds;
	static u titleText = TextFactory.create((byte) -60, "Logging in again in:");
	int value;
	int wieldValue;
	int zoom = 2000;

	// Opcodes, in the plainest layout: 1 the model (short), 2 the name, 4 the picture's zoom, 5 to
	// 6 its angles about x and y and 7 to 8 its offsets (shorts, the offsets signed), 9 the angle
	// about z (short), 11 stackable, 12 the value (int), 16 members, 20 and 21 the worn models of
	// body types 0 and 1 and 22 and 23 their head models (a byte count, then shorts each), 24 the
	// wield value (short), 25 the item a note links and 26 the note's template (shorts), 30 to 34
	// the ground actions and 35 to 39 the inventory actions (texts), 100 to 109 the stack
	// pictures (the item and the amount from which it is shown, shorts); 0 ends.
	void decode(Buffer buffer) {
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				modelId = buffer.readUnsignedShort((byte) 24);
			} else if (opcode == 2) {
				name = buffer.readString(-97);
			} else if (opcode == 4) {
				zoom = buffer.readUnsignedShort((byte) 24);
			} else if (opcode == 5) {
				angleX = buffer.readUnsignedShort((byte) 24);
			} else if (opcode == 6) {
				angleY = buffer.readUnsignedShort((byte) 24);
			} else if (opcode == 7) {
				offsetX = buffer.readShort((byte) -99);
			} else if (opcode == 8) {
				offsetY = buffer.readShort((byte) -99);
			} else if (opcode == 9) {
				angleZ = buffer.readUnsignedShort((byte) 24);
			} else if (opcode == 11) {
				stackable = 1;
			} else if (opcode == 12) {
				value = buffer.readInt((byte) 127);
			} else if (opcode == 16) {
				members = true;
			} else if (opcode >= 20 && opcode < 24) {
				int[] models = new int[buffer.readUnsignedByte(0)];
				for (int i = 0; i < models.length; i++) {
					models[i] = buffer.readUnsignedShort((byte) 24);
				}
				if (opcode == 20) {
					maleModels = models;
				} else if (opcode == 21) {
					femaleModels = models;
				} else if (opcode == 22) {
					maleHeadModels = models;
				} else {
					femaleHeadModels = models;
				}
			} else if (opcode == 24) {
				wieldValue = buffer.readUnsignedShort((byte) 24);
			} else if (opcode == 25) {
				certLink = buffer.readUnsignedShort((byte) 24);
			} else if (opcode == 26) {
				certTemplate = buffer.readUnsignedShort((byte) 24);
			} else if (opcode >= 30 && opcode < 35) {
				if (groundActions == null) {
					groundActions = new u[5];
				}
				groundActions[opcode - 30] = buffer.readString(-97);
			} else if (opcode >= 35 && opcode < 40) {
				if (inventoryActions == null) {
					inventoryActions = new u[5];
				}
				inventoryActions[opcode - 35] = buffer.readString(-97);
			} else if (opcode >= 100 && opcode < 110) {
				if (stackIds == null) {
					stackIds = new int[10];
					thresholds = new int[10];
				}
				stackIds[opcode - 100] = buffer.readUnsignedShort((byte) 24);
				thresholds[opcode - 100] = buffer.readUnsignedShort((byte) 24);
			}
		}
	}
	// A note (certTemplate set): the picture of its template and the name, value and members of
	// the item it links.
	void note(ChunkTable template, ChunkTable linked) {
		modelId = template.modelId;
		zoom = template.zoom;
		angleX = template.angleX;
		angleY = template.angleY;
		angleZ = template.angleZ;
		offsetX = template.offsetX;
		offsetY = template.offsetY;
		stackable = template.stackable;
		name = linked.name;
		value = linked.value;
		members = linked.members;
	}
	// The item's model lit, for its picture (Projectile.getItemSprite) and on the ground (Scene), or
	// null while it is not here; an amount of more than one takes the stack picture whose amount
	// it reaches (the last of them), as Projectile.getItemSprite does. The model archive drops a
	// file once read, so the lit model is kept by the item's id in ModelRenderer.cache
	// (ClientUtil.clearCaches empties it).
	AnimatedModel buildAnimated(int guard, int amount) {
		if (amount > 1 && stackIds != null) {
			int picked = -1;
			for (int slot = 0; slot < 10; slot++) {
				if (amount >= thresholds[slot] && thresholds[slot] != 0) {
					picked = stackIds[slot];
				}
			}
			if (picked != -1) {
				return ChunkTableCache.get(-69, picked).buildAnimated(guard, 1);
			}
		}
		AnimatedModel lit = (AnimatedModel) ModelRenderer.cache.get(9325, id);
		if (lit != null) {
			return lit;
		}
		Model2 model = getModel(10, -20704);
		if (model == null) {
			return null;
		}
		lit = model.illuminate(64 + ambientOffset, 768 + contrastOffset, -50, -10, -50);
		ModelRenderer.cache.put(lit, 0, id);
		return lit;
	}
	// The chat-head models of the body type (female: 1) merged, or null when there are none.
	Model2 getHeadModel(byte guard, boolean female) {
		return merge(female ? femaleHeadModels : maleHeadModels);
	}
	// The worn models of the body type merged, or null when there are none.
	Model2 getModel(boolean female, byte guard) {
		return merge(female ? femaleModels : maleModels);
	}
	// The item's model as it is stored, or null while it is not here.
	Model2 getModel(int amount, int guard) {
		return Model2.load(ActorMover.modelArchive, modelId, 0);
	}
	boolean isHeadModelLoaded(byte guard, boolean female) {
		return loaded(female ? femaleHeadModels : maleHeadModels);
	}
	boolean isModelLoaded(boolean female, byte guard) {
		return loaded(female ? femaleModels : maleModels);
	}
	private static boolean loaded(int[] models) {
		for (int i = 0; models != null && i < models.length; i++) {
			if (!ActorMover.modelArchive.isFileAvailable(0, models[i], -15623)) {
				return false;
			}
		}
		return true;
	}
	private static Model2 merge(int[] models) {
		if (models == null) {
			return null;
		}
		Model2[] parts = new Model2[models.length];
		for (int i = 0; i < models.length; i++) {
			parts[i] = Model2.load(ActorMover.modelArchive, models[i], 0);
		}
		return parts.length == 1 ? parts[0] : new Model2(parts, parts.length);
	}
	// A stored file is a plain byte array (ClientUtil.wrapData); copy asks for one the caller may
	// change.
	static byte[] read(byte guard, Object file, boolean copy) {
		byte[] data = (byte[]) file;
		return copy ? data.clone() : data;
	}
	// Writes value into the varbit's bits of its varp, the other bits kept; a value that does not
	// fit the bits is written as 0.
	static void setVarbit(int id, int value, boolean guard) {
		FlagDefinition definition = Panel.getFlagDefinition(id, -1782);
		int mask = Prefix.bitMasks[definition.highBit - definition.lowBit];
		if (value < 0 || value > mask) {
			value = 0;
		}
		mask <<= definition.lowBit;
		int varp = definition.flagIndex;
		MapTileRenderer.settings[varp] = MapTileRenderer.settings[varp] & ~mask | value << definition.lowBit & mask;
	}
}
