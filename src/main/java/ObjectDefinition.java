/*
 * Holds a definition decoded from a stream of one-byte opcodes, each followed by its own operand
 * fields and ended by opcode 0. The definition is then turned into a head model or a full animated
 * model, built from model archive files with recoloring, lighting and scaling. When variantIds is
 * set, getVariant, getHeadModel, toRenderable and isEnabled pick an index from a varbit or a
 * settings entry and defer to the definition that entry names. toRenderable keeps the lit base
 * model in ActionHandler.cache under cacheKey. The static helpers work on shared global state:
 * queueFrameSound appends to the SoundStore parallel arrays, initInterfaces stores archives,
 * updateNpcs refreshes active NPCs, fadeToSong stores song settings and clearStatics nulls static
 * references.
 */
import java.awt.Frame;

/**
 * An object definition is decoded from an opcode stream. It can redirect to another definition
 * chosen through variantIds.
 */
final class ObjectDefinition
    extends ColorCodes {
	static int Cb;
	static int Ob;
	static int Qb;
	static int Tb;
	static int Ub;
	static int Xb;
	static int ac_2;
	static int bb_2;
	static u captionText;
	static int ec;
	boolean enabled;
	static u extraNotice;
	static int hb;
	static u headingText;
	static u hintText;
	static int hintTileY;
	static u labelText;
	static int lb;
	int level;
	static int mb;
	static int packet210Count;
	static u promptText;
	static int rb;
	static int minimapAngleOffset;
	static int selectedItemSlot;
	static u titleText;
	static int vb;

  static int checkCount;
  private int[] modelIds;
  boolean hasTransparency;
  int groupId;
  private int[] headModelIds;
  private int widthScale;
  int walkAnim;
  int size;
  int headIcon;
  boolean isFlat;
  boolean isPickable;
  /**
   * Key under which toRenderable looks up and stores its lit base model in ActionHandler.cache, so
   * definitions with the same key share one cached model.
   */
  int cacheKey;
  int textureIndex;
  /**
   * Indexed by the value getVariant reads from a varbit or a settings entry, with -1 entries
   * meaning no definition for that value. When it is non-null, every model and enabled query is
   * delegated.
   */
  int[] variantIds;
  int turnRightAnim;
  /**
   * This field gets its -1 default here instead of in the constructor. Opcode 17 overwrites it.
   */
  int turnLeftAnim = -1;
  int standAnim;
  boolean isDoubleSided;
  static IndexedSprite[] scrollbarSprites;
  private int varbitId;
  static Canvas2 stackFont;
  static int tickCount;
  private int ambient;
  private short[] recolorFrom;
  private short[] recolorTo;
  int turnAroundAnim;
  private int varpId;
  int rotation;
  private int contrast = 0;
  int specularity;
  static int[] levelTable;
  private int heightScale;
  u name;
  static int fetchCount;
  u[] actions;
  static CacheArchive npcArchive;
  static int transformCount;
  static int renderCount;
  static int initCount;
  static int disposeCount;
  static int cacheCount;
  static int resetCount;
  static int addCount;
  static int drawCount;
  static Buffer readBuffer;
  static int instanceCount;
  static int decodeCount;
  static int flagBits = 0;
  static int lookupCount;
  static int updateCount;
  static int frameCount;
  static u blinkenLabel;
  static u dropLabel;
  static u hintLabel;
  static u keyLabel;
  static u lockLabel;
  static u emptyLabel;
  static u placeholderLabel;
  static u errorText;
  static Frame frameWindow;

  static {
    keyLabel = TextFactory.create((byte) -121, "k");
    resetCount = 0;
    blinkenLabel = TextFactory.create((byte) -75, "blinken2:");
    errorText = TextFactory.create((byte) -104, "Bitte versuchen Sie es in ");
    emptyLabel = TextFactory.create((byte) -41, "T");
    dropLabel = TextFactory.create((byte) -75, "::clientdrop");
    lockLabel = null;
    hintLabel = TextFactory.create((byte) -83, "An");
    readBuffer = new Buffer(8);
    levelTable = new int[] {
        0, 0, 0, 0, 1, 1, 1, 1,
        1, 2, 2, 2, 2, 2, 2, 2,
        2, 2, 2, 2, 2, 2, 3
    };
    placeholderLabel = TextFactory
        .create((byte) -62, " steht bereits auf Ihrer Ignorieren)2Liste(Q");
  }

  /**
   * Counts every call. Any b other than -35 also nulls the shared static blinkenLabel.
   */
  final void clearLabel(byte b) {
    try {
      disposeCount++;
      if (b == -35) {
        return;
      }
      blinkenLabel = null;
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception, "hf.I(" + b + ')');
    }
  }

  /**
   * Reads opcodes until a 0 byte and hands each one to decodeOpcode, which reads that opcode's
   * operands from buf. An opcode that decodeOpcode does not match reads no operands, so the byte
   * after it is taken as the next opcode. Passing 5857 stops decodeOpcode from clearing modelIds.
   */
  final void decode(int version, Buffer buf) {
    try {
      fetchCount++;
      while (true) {
        int opcode = buf.readUnsignedByte(0);
        if (opcode == 0) {
          break;
        }
        decodeOpcode(opcode, buf, 5857);
      }
      // This runs after the opcode loop, so for versions below 17 it overrides any headIcon set by
      // opcode 102.
      if (version < 17) {
        headIcon = 31;
      }
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception,
              "hf.E(" + version + ',' + (buf != null ? "{...}" : "null") + ')');
    }
  }

  /**
   * Dispatches on opcode and reads the operand fields in order from buf. A repeated opcode
   * overwrites the earlier value, so the last one wins. Any i other than 5857 first nulls
   * modelIds, and i also feeds the extra arguments of several buffer reads.
   */
  private void decodeOpcode(int opcode, Buffer buf, int i) {
    try {
      if (i != 5857) {
        modelIds = null;
      }
      if (opcode == 1) {
        int count = buf.readUnsignedByte(0);
        // The count byte allows 0 to 255 models. A count of 0 leaves an empty array, which
        // toRenderable passes to the multi-part Model2 constructor with no parts.
        modelIds = new int[count];
        for (int index = 0; index < count; index++) {
          modelIds[index] = buf.readUnsignedShort((byte) 24);
        }
      }
      else if (opcode == 2) {
        name = buf.readString(-122);
      }
      else if (opcode == 12) {
        size = buf.readUnsignedByte(0);
      }
      else if (opcode == 13) {
        standAnim = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode == 14) {
        walkAnim = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode == 15) {
        rotation = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode == 16) {
        groupId = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode == 17) {
        // Opcode 17 also writes walkAnim, replacing a value from an earlier opcode 14. The four
        // shorts are read in the order walk, turn around, turn right, turn left.
        walkAnim = buf.readUnsignedShort((byte) 24);
        turnAroundAnim = buf.readUnsignedShort((byte) 24);
        turnRightAnim = buf.readUnsignedShort((byte) 24);
        turnLeftAnim = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode >= 30 && opcode < 35) {
        // Opcodes 30 to 34 fill actions slots 0 to 4, which matches the array of 5 made in the
        // constructor. A value matching nullOption clears the slot.
        actions[opcode - 30] = buf.readString(i - 5858);
        if (actions[opcode - 30].equalsIgnoreCase(90, OptionTexts.nullOption)) {
          actions[opcode - 30] = null;
        }
      }
      else if (opcode == 40) {
        int count = buf.readUnsignedByte(0);
        // One count sizes both arrays, which keeps them parallel. Casting an unsigned short above
        // 32767 to short wraps it negative, so 40000 is stored as -25536.
        recolorFrom = new short[count];
        recolorTo = new short[count];
        for (int index = 0; index < count; index++) {
          recolorFrom[index] = (short) buf.readUnsignedShort((byte) 24);
          recolorTo[index] = (short) buf.readUnsignedShort((byte) 24);
        }
      }
      else if (opcode == 60) {
        int count = buf.readUnsignedByte(0);
        headModelIds = new int[count];
        for (int index = 0; index < count; index++) {
          headModelIds[index] = buf.readUnsignedShort((byte) 24);
        }
      }
      else if (opcode == 93) {
        // Opcodes 93, 107 and 109 carry no operand bytes. They only clear flags that the
        // constructor sets to true.
        isPickable = false;
      }
      else if (opcode == 95) {
        level = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode == 97) {
        widthScale = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode == 98) {
        heightScale = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode == 99) {
        hasTransparency = true;
      }
      else if (opcode == 100) {
        ambient = buf.readByte(i ^ 0xffff56e1);
      }
      else if (opcode == 101) {
        // The signed byte is multiplied by five, so a byte of 10 stores 50 and toRenderable then
        // lights with 900.
        contrast = buf.readByte(i - 55009) * 5;
      }
      else if (opcode == 102) {
        headIcon = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode == 103) {
        specularity = buf.readUnsignedShort((byte) 24);
      }
      else if (opcode == 106) {
        varbitId = buf.readUnsignedShort((byte) 24);
        // 65535 is the unsigned-short value of all bits set, and it is stored as -1 for "none".
        // The same applies to varpId and each variantIds entry.
        if (varbitId == 65535) {
          varbitId = -1;
        }

        varpId = buf.readUnsignedShort((byte) 24);
        if (varpId == 65535) {
          varpId = -1;
        }

        int count = buf.readUnsignedByte(0);
        // There are count + 1 entries because the loop runs to count inclusive. A count byte of 0 still
        // reads one id.
        variantIds = new int[count + 1];
        for (int index = 0; index <= count; index++) {
          variantIds[index] = buf.readUnsignedShort((byte) 24);
          if (variantIds[index] == 65535) {
            variantIds[index] = -1;
          }
        }
      }
      else if (opcode == 107) {
        isDoubleSided = false;
      }
      else if (opcode == 109) {
        isFlat = false;
      }
      // Counted only when no exception was thrown, and this includes opcodes that matched nothing.
      initCount++;
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception,
              "hf.C(" + opcode + ','
              + (buf != null ? "{...}" : "null")
              + ',' + i + ')');
    }
  }

  /**
   * Sets the defaults that decode overrides. size starts at 1, specularity at 32, and actions
   * holds five empty slots. isFlat, isPickable and isDoubleSided start true because their opcodes
   * can only clear them.
   */
  public ObjectDefinition() {
    ambient = 0;
    hasTransparency = false;
    // A value of -1 marks a field as unset. varpId and varbitId of -1 mean no link source.
    turnRightAnim = -1;
    walkAnim = -1;
    actions = new u[5];
    headIcon = -1;
    // 128 is the unscaled value, and toRenderable skips scaling while both widthScale and heightScale keep
    // it.
    heightScale = 128;
    turnAroundAnim = -1;
    size = 1;
    textureIndex = -1;
    name = u.textFour;
    groupId = -1;
    widthScale = 128;
    varpId = -1;
    rotation = -1;
    isFlat = true;
    varbitId = -1;
    isPickable = true;
    isDoubleSided = true;
    specularity = 32;
    standAnim = -1;
  }

  /**
   * Builds the head model from headModelIds with recoloring but without the lighting, scaling and
   * caching that toRenderable applies. It returns null until every listed file is available, so a
   * partial model is never built.
   */
  final Model2 getHeadModel(byte b) {
    try {
      transformCount++;
      // A definition with variantIds delegates entirely to the resolved definition. Its own models
      // are not used, and an unresolved link gives null.
      if (variantIds != null) {
        ObjectDefinition linked = getVariant(0);
        if (linked == null) {
          return null;
        }
        else {
          // The linked definition may itself have variantIds, so resolution can pass through
          // several definitions before models are built.
          return linked.getHeadModel((byte) 108);
        }
      }
      if (headModelIds == null) {
        return null;
      }
      boolean missing = false;
      // throws ArithmeticException for some values of b
      int check = 87 % ((-80 - b) / 44);
      // Every id is checked before any is loaded, so a single missing file stops the whole build.
      for (int i = 0; i < headModelIds.length; i++) {
        if (!ActorMover.modelArchive.isFileAvailable(0, headModelIds[i], -15623)) {
          missing = true;
        }
      }

      if (missing) {
        return null;
      }
      Model2 parts[] = new Model2[headModelIds.length];
      for (int i = 0; i < headModelIds.length; i++) {
        parts[i] = Model2.load(ActorMover.modelArchive,
            headModelIds[i], 0);
      }

      Model2 model;
      // A single part is used as it is, without merging.
      if (parts.length == 1) {
        model = parts[0];
      }
      else {
        model = new Model2(parts, parts.length);
      }
      // recolorFrom and recolorTo are parallel arrays of equal length, both filled by opcode 40.
      if (recolorFrom != null) {
        for (int i = 0; i < recolorFrom.length; i++) {
          model.replaceColor(recolorFrom[i],
              recolorTo[i]);
        }

      }
      return model;
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception, "hf.D(" + b + ')');
    }
  }

  /**
   * Picks an index from the varbit, or, when there is no varbit, from MapTileRenderer.settings at
   * varpId, and loads the definition that variantIds names at that index. For example, varbitId
   * -1, varpId 5, settings[5] = 2 and variantIds {10, -1, 30} load definition 30. With neither
   * link set, index stays -1 and the result is null.
   */
  final ObjectDefinition getVariant(int i) {
    try {
      lookupCount++;
      int index = -1;
      // Callers pass i = 0, so this tests varbitId != -1. varbitId takes precedence over
      // varpId, as in isEnabled.
      if (~varbitId != i) {
        index = u.tileFlagAt(varbitId, -73);
      }
      else if (varpId != -1) {
        index = MapTileRenderer.settings[varpId];
      }
      // An out-of-range index or a -1
      // entry yields null rather than an exception.
      if (index >= 0 && index < variantIds.length && variantIds[index] != -1) {
        return GameScreen.loadNpcDefinition((byte) 124, variantIds[index]);
      }
      else {
        return null;
      }
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception, "hf.G(" + i + ')');
    }
  }

  /**
   * Returns the model with up to two animation sequences applied: action at actionFrame and
   * movement at movementFrame. The base model is loaded, recolored and lit only when the cache has
   * no entry for cacheKey. While any model file is unavailable, the method returns null and caches
   * nothing.
   */
  final AnimatedModel toRenderable(AnimationSequence movement,
                                   byte b, int actionFrame, int movementFrame,
                                   AnimationSequence action) {
    try {
      // A b below 85 also calls isEnabled(-113), and since -113 is not 850 that call nulls
      // dropLabel.
      if (b < 85) {
        isEnabled(-113);
      }
      drawCount++;
      if (variantIds != null) {
        ObjectDefinition linked = getVariant(0);
        if (linked == null) {
          return null;
        }
        else {
          return linked.toRenderable(movement,
              (byte) 108, actionFrame,
              movementFrame, action);
        }
      }
      AnimatedModel cached = (AnimatedModel) ActionHandler.cache
          .get(9325, cacheKey);
      if (cached == null) {
        boolean missing = false;
        for (int i = 0; i < modelIds.length; i++) {
          if (!ActorMover.modelArchive.isFileAvailable(0, modelIds[i],
              -15623)) {
            missing = true;
          }
        }

        if (missing) {
          return null;
        }
        Model2 parts[] = new Model2[modelIds.length];
        for (int i = 0; i < modelIds.length; i++) {
          parts[i] = Model2.load(ActorMover.modelArchive,
              modelIds[i], 0);
        }

        Model2 model;
        if (parts.length == 1) {
          model = parts[0];
        }
        else {
          model = new Model2(parts, parts.length);
        }
        if (recolorFrom != null) {
          for (int i = 0; i < recolorFrom.length; i++) {
            model
                .replaceColor(
                    recolorFrom[i], recolorTo[i]);
          }

        }
        // Lighting receives ambient offset by 64 and contrast offset by 850, so an undecoded
        // definition lights with 64 and 850.
        cached = model.illuminate(
            ambient + 64, contrast + 850,
            -30, -50, -30);
        ActionHandler.cache.put(cached, 0, cacheKey);
      }
      AnimatedModel result;
      // When both sequences are present, applyWith combines them. Otherwise only the one present
      // is applied, and with neither the cached model goes through copy(true).
      if (action == null || movement == null) {
        if (action != null) {
          result = action.apply(cached,
              actionFrame,
              65535);
        }
        else if (movement == null) {
          result = cached
              .copy(true);
        }
        else {
          result = movement
              .apply(
                  cached,
                  movementFrame,
                  65535);
        }
      }
      else {
        result = action.applyWith(
            actionFrame, movementFrame, -5926, cached,
            movement);
      }
      // Scaling is skipped only when both keep their
      // constructor default of 128.
      if (widthScale != 128 || heightScale != 128) {
        // widthScale is passed for both the first and third axes. For example, widthScale 256 and
        // heightScale 128 call scale(256, 128, 256).
        result.scale(widthScale, heightScale, widthScale);
      }
      return result;
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrap(runtimeexception, "hf.F("
          + (movement != null ? "{...}" : "null") + ',' + b
          + ','
          + actionFrame + ','
          + movementFrame + ','
          + (action != null ? "{...}" : "null") + ')');
    }
  }

  /**
   * Reports whether a variant link resolves, without loading the definition. It returns true when
   * there are no variantIds, and otherwise true only when the chosen index names an entry other
   * than -1. With varbitId and varpId both -1, the index stays -1 and the result is false.
   */
  final boolean isEnabled(int i) {
    try {
      checkCount++;
      if (variantIds == null) {
        return true;
      }
      int index = -1;
      if (varbitId == -1) {
        if (varpId != -1) {
          index = MapTileRenderer.settings[varpId];
        }
      }
      else {
        index = u.tileFlagAt(varbitId, 84);
      }
      // Any i other than 850 nulls the shared static dropLabel, whatever the result is.
      if (i != 850) {
        dropLabel = null;
      }
      // This is the same range and -1 check as
      // getVariant, so both agree on whether a link resolves.
      if (index >= 0 && index < variantIds.length && variantIds[index] != -1) {
        return true;
      }
      else {
        return false;
      }
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception, "hf.K(" + i + ')');
    }
  }

  /**
   * Queues the sound attached to one frame of sequence at a position. It writes one slot in each
   * SoundStore parallel array at soundCount and then advances soundCount. The effect value packs
   * the sound id above bit 8, three loop bits at bits 4 to 6 and a nibble in bits 0 to 3. For
   * example, 0x1234 gives id 18, loops 3 and nibble 4.
   */
  static final void queueFrameSound(int fineY, int frame, int k,
                                 AnimationSequence sequence, int fineX) {
    try {
      addCount++;
      // With 50 sounds queued or a limit of 0, no sound is queued.
      if (SoundStore.soundCount >= 50
          || BufferedFile.effectVolume == 0) {
        return;
      }
      // A sequence with no effects array, or a frame past its end, queues nothing. An effect of 0
      // means the frame has no sound.
      if (sequence.effects == null
          || frame >= sequence.effects.length) {
        return;
      }
      int effect = sequence.effects[frame];
      if (effect == 0) {
        return;
      }
      // Any k other than 40 sets flagBits to 9, independent of whether a sound is queued.
      if (k != 40) {
        flagBits = 9;
      }
      SoundStore.soundIds[SoundStore.soundCount] = effect >> 8;
      int radius = effect & 0xf;
      // This maps fineX to (fineX - 64) / 128, so fineX = 192 gives 1 and fineX = 64 gives 0.
      int tileX = (fineX - 64) / 128;
      SoundStore.soundLoops[SoundStore.soundCount] = 7 & effect >> 4;
      // Y uses the same mapping as X, so fineY = 320 gives tileY 2.
      int tileY = (-64 + fineY) / 128;
      SoundStore.soundDelays[SoundStore.soundCount] = 0;
      SoundStore.sounds[SoundStore.soundCount] = null;
      // The packed position is tileX << 16 plus tileY << 8 plus the low nibble. With
      // fineX = 192, fineY = 320 and a nibble of 3, this gives (1 << 16) + (2 << 8) + 3 = 66051.
      SoundStore.soundPositions[SoundStore.soundCount] = radius
          + ((tileX << 16) + (tileY << 8));
      SoundStore.soundCount++;
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception, "hf.J(" + fineY + ',' + frame + ',' + k + ','
              + (sequence != null ? "{...}" : "null") + ',' + fineX + ')');
    }
  }

  /**
   * Drops the references held in static fields. keyLabel ends null whatever b is, because the
   * unconditional assignment follows the check on b.
   */
  public static void clearStatics(byte b) {
    try {
      npcArchive = null;
      stackFont = null;
      hintLabel = null;
      errorText = null;
      levelTable = null;
      if (b != 100) {
        keyLabel = null;
      }
      scrollbarSprites = null;
      dropLabel = null;
      keyLabel = null;
      placeholderLabel = null;
      lockLabel = null;
      readBuffer = null;
      emptyLabel = null;
      blinkenLabel = null;
      frameWindow = null;
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception, "hf.A(" + b + ')');
    }
  }

  /**
   * Stores the three archives in shared statics and sizes two per-group tables from the definition
   * archive's slot count. TileLoc.groupDefinitions gets one null row per slot and
   * Engine.groupLoaded one false flag per slot. toRenderable and getHeadModel read the model
   * archive stored here from ActorMover.modelArchive.
   */
  static final void initInterfaces(CacheArchive first, int i, CacheArchive second,
                               CacheArchive definitionArchive) {
    try {
      ActorMover.modelArchive = first;
      instanceCount++;
      // Any i other than -1 also nulls the shared static emptyLabel.
      if (i != -1) {
        emptyLabel = null;
      }
      Actor.mediaStore = second;
      ActorIndexTable.archive = definitionArchive;
      TileLoc.groupDefinitions = new ObjectDef[ActorIndexTable.archive
          .getSlotCount(-102)][];
      Engine.groupLoaded = new boolean[ActorIndexTable.archive.getSlotCount(-63)];
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception, "hf.B(" + (first != null ? "{...}" : "null") +
                ',' + i + ',' + (second != null ? "{...}" : "null") + ','
                + (definitionArchive != null ? "{...}" : "null") + ')');
    }
  }

  /**
   * Refreshes each active NPC through EntityRenderer.refresh with its definition size, then
   * increments tickCount.
   */
  static final void updateNpcs(byte b) {
    try {
      // Only the first ActionHandler.npcCount entries of ActiveEntities.indices are visited. Empty
      // entity slots are skipped.
      for (int i = 0; i < ActionHandler.npcCount; i++) {
        // ActiveEntities.indices maps each position in the active list to a slot in Bank.npcs.
        Npc entity = Bank.npcs[ActiveEntities.indices[i]];
        if (entity != null) {
          EntityRenderer.refresh(true, entity,
              entity.definition.size);
        }
      }

      // throws ArithmeticException for some values of b
      int check = 108 / ((-23 - b) / 37);
      tickCount++;
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper
          .wrap(runtimeexception, "hf.L(" + b + ')');
    }
  }

  /**
   * Stores the archive, target index, loop flag, fade speed, mode and volume in shared statics and
   * sets CameraState.mode to 1. It only records these values and loads nothing itself.
   */
  static final void fadeToSong(boolean flag, CacheArchive archive, byte b,
                                   int target, int mode, int scale, int speed) {
    try {
      Layout.archive = archive;
      ViewState.index = target;
      if (b != 105) {
        initInterfaces(null, 32, null, null);
      }
      ChecksumUtil.loopSong = flag;
      CameraState.mode = 1;
      renderCount++;
      TextFactory.fadeStep = speed;
      NodeList.current = mode;
      Viewer.songVolume = scale;
    }
    catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrap(runtimeexception,
          "hf.H(" + flag + ',' + (archive != null ? "{...}" : "null") + ',' +
          b + ',' + target + ',' + mode + ',' + scale + ',' + speed + ')');
    }
  }
}
