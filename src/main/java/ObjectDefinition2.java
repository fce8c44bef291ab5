/**
 * Holds one object definition: models and their shape types, sizes, clipping flags, actions,
 * ambient sounds and variant ids, decoded by readOpcodes and completed by computeFlags. buildModel
 * turns the definition into a Model2 for a given type and orientation by choosing and loading
 * model parts, then mirroring, rotating, recoloring, scaling and translating them. getModel,
 * getModelAnimated and getObjectModel light that result and cache it under a key built from object
 * id, type and orientation, then may animate it or fit it to four heights. getVariant and
 * hasAmbientSound follow multiLocIds to other definitions through varbit or varp values. Static
 * helpers draw a titled menu and a rotated minimap sprite, build sprite frames from shared arrays,
 * and reset client session state.
 */
final class ObjectDefinition2 extends ColorCodes {
	boolean enabled;
	static int ignoreCount;
	static int[] levels;
	static u[] stringLocals;
	static ObjectDef draggedComponent;
	static SceneRenderer3[] objectTypes;
	int offset;
	static int packet81Count;
	// Between the day, month and year of a script's date text (opcode 4104).
	static u separator = TextFactory.create((byte) -60, "-");
	boolean special;
	static int drawTitledMenuCalls;
	static int computeFlagsCalls;
	static u continueLabel;
	/**
	 * Variant definition ids from opcode 77, indexed by the value getVariant reads; entries of -1
	 * come from 65535 and are skipped by both getVariant and hasAmbientSound.
	 */
	int[] multiLocIds;
	/**
	 * Sound ids from opcode 79; a non-null array counts as a sound in hasAmbientSound even when
	 * opcode 79 gave a count of 0.
	 */
	int[] ambientSoundIds;
	static int getModelCalls;
	static ObjectDef cachedView;
	static int selectedOption;
	int mapSceneId;
	/**
	 * Set by opcode 22; makes getObjectModel cache the unlit model with its lighting values and
	 * return a copy() on each call.
	 */
	private boolean deferLighting;
	/**
	 * Read by getVariant; -1 when opcode 77 gave 65535 or never ran.
	 */
	private int varbitId;
	/**
	 * Signed byte from opcode 29; each getter lights with ambient + 64.
	 */
	private int ambient;
	int clipType;
	int accessFlags;
	static int loadCount;
	/**
	 * Signed shorts from opcodes 70 to 72, like offsetY and offsetZ, so they can be negative; any
	 * non-zero one makes buildModel translate.
	 */
	private int offsetX;

	/**
	 * Values of 999999999 or more return pe.largeValueLabel, so 1000000000 never reaches
	 * jf.valueLabel; smaller ones, negatives included, go to jf.valueLabel with -1. A non-zero
	 * flag first nulls continueText, while continueLabel still holds the object the static block
	 * assigned to both.
	 */
	static final u labelFor(int value, int flag) {
		try {
			loadCount++;
			if (flag != 0)
				continueText = null;
			if (value >= 999999999)
				return pe.largeValueLabel;
			return jf.valueLabel(-1, value);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.R(").append(value).append(',').append(flag).append(')').toString());
		}
	}

	/**
	 * Returns the lit model for this object in the given type and orientation, using pb.litModels
	 * so a cached entry is reused instead of rebuilt. A null from buildModel (no model for the
	 * type or a file not yet loaded) makes this return null and caches nothing. height0 to height3
	 * matter only when contouredGround is set.
	 */
	final AnimatedModel getModel(int type, int height3, int height2, int check, int height0, int orientation, int height1) {
		try {
			getModelCalls++;
			// cache key combines orientation, object id and model type
			long key;
			// Orientation fills bits 0 to 2 and type bits 3 to 9 while orientation is below 8 and
			// type below 128: object 5, type 10, orientation 2 gives 2 + 80 + 5120 = 5202. Without
			// types only the type-10 model exists, so the type is left out.
			if (modelTypes != null)
				key = orientation + (objectId << 10) + (type << 3);
			else
				key = (objectId << 10) + orientation;
			// For any other check, the extra call lands in the ring branch, since (-94)² + (-91)²
			// = 17117 lies between 4225 and 90000. Its check of 103 leaves sortColumns set.
			if (check != 13151)
				drawRotatedSprite(103, -94, null, -91);
			AnimatedModel model = (AnimatedModel) pb.litModels.get(9325, key);
			if (model == null) {
				Model2 base = buildModel(orientation, type, 128);
				if (base == null)
					return null;
				// Ambient and contrast 0 give lighting values 64 and 768. The lit model is cached
				// as it is, before any ground fitting below.
				model = base.illuminate(ambient + 64, contrast * 5 + 768, -50, -10, -50);
				pb.litModels.put(model, 0, key);
			}
			// The four heights go to fitToGround in the order 0, 1, 2, 3, and its result replaces
			// the model that is returned.
			if (contouredGround)
				model = model.fitToGround(height0, height1, height2, height3, true);
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuffer().append("rb.E(").append(type).append(',').append(height3).append(',').append(height2).append(',').append(check).append(',').append(height0).append(',').append(orientation).append(',').append(height1).append(')').toString());
		}
	}

	/**
	 * Builds one Sprite per slot up to SettingDefinition.spriteCount from parallel static arrays
	 * of sizes, offsets and pixel bytes, turning each byte into an int color through
	 * EntityRenderer.palette. check must keep (-11 - check) / 43 non-zero, so at most -54 or at
	 * least 32: check -54 gives 43 / 43 = 1, while any check from -53 to 31 divides by zero and
	 * the ArithmeticException is wrapped and rethrown.
	 */
	static final Sprite[] loadSpriteFrames(int check) {
		// with the client flag set, each loop runs its body once before testing its bound
		boolean clientFlag = client.flowFlag;
		try {
			loadSpriteFramesCalls++;
			Sprite[] frames = new Sprite[SettingDefinition.spriteCount];
			boolean unchecked = clientFlag;
			for (int index = 0; unchecked || index < SettingDefinition.spriteCount; index++) {
				unchecked = false;
				Sprite frame = frames[index] = new Sprite();
				frame.maxHeight = Friends.spriteMaxHeight;
				frame.maxWidth = GameLoader2.spriteMaxWidth;
				frame.offsetX = Buffer.spriteOffsetsX[index];
				frame.offsetY = SpriteMetrics.spriteOffsetsY[index];
				frame.height = ClientUtil.spriteHeights[index];
				frame.width = client.spriteWidths[index];
				byte[] pixels = IndexedSprite.spritePixels[index];
				int size = frame.width * frame.height;
				// The int array has width * height entries and is filled index for index from the
				// byte array, which needs at least that many entries.
				frame.pixels = new int[size];
				boolean pixelUnchecked = clientFlag;
				for (int pixel = 0; pixelUnchecked || pixel < size; pixel++) {
					pixelUnchecked = false;
					// The pixel byte and 255 go to ActorMover.bitAnd, whose result picks the
					// palette entry.
					frame.pixels[pixel] = EntityRenderer.palette[ActorMover.bitAnd(255, pixels[pixel])];
				}
			}
			int divisorCheck = 118 / ((-11 - check) / 43);
			// Runs after the loop, once every frame has read its slot from the shared arrays.
			CacheArchive.clearSharedStatics(109);
			return frames;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.A(").append(check).append(')').toString());
		}
	}

	/**
	 * Tells whether the files buildModel would load for this type are available. With modelTypes
	 * only the first entry whose type matches is checked, and a type without an entry answers true
	 * even though buildModel then returns null; without modelTypes only type 10 needs models, and
	 * all of modelIds must be present. check must make (38 - check) / 63 non-zero, meaning at most
	 * -25 or at least 101, or the modulo divides by zero.
	 */
	final boolean isTypeLoaded(byte check, int type) {
		boolean clientFlag = client.flowFlag;
		try {
			int divisorCheck = 44 % ((38 - check) / 63);
			isTypeLoadedCalls++;
			if (modelTypes != null) {
				boolean unchecked = clientFlag;
				for (int index = 0; unchecked || index < modelTypes.length; index++) {
					unchecked = false;
					// The mask keeps the low 16 bits, the same mask buildModel applies before
					// Model2.load.
					if (type == modelTypes[index])
						return ActorMover.modelArchive.isFileAvailable(0, 0xffff & modelIds[index], -15623);
				}
				return true;
			}
			if (modelIds == null)
				return true;
			if (type != 10)
				return true;
			boolean loaded = true;
			boolean unchecked = clientFlag;
			for (int index = 0; unchecked || index < modelIds.length; index++) {
				unchecked = false;
				// &= goes on after a miss, so isFileAvailable is called for every id in the list.
				loaded &= ActorMover.modelArchive.isFileAvailable(0, 0xffff & modelIds[index], -15623);
			}
			return loaded;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.N(").append(check).append(',').append(type).append(')').toString());
		}
	}

	/**
	 * Tells whether every file in modelIds is available, whatever the types; no model list answers
	 * true. The scan starts at index check, so check 0 covers the whole list, and check ^
	 * 0xffffc2f9 comes to -15623 for check 0, the value isTypeLoaded passes.
	 */
	final boolean checkModelsLoaded(int check) {
		boolean clientFlag = client.flowFlag;
		try {
			checkModelsLoadedCalls++;
			if (modelIds == null)
				return true;
			boolean loaded = true;
			boolean unchecked = clientFlag;
			for (int index = check; unchecked || index < modelIds.length; index++) {
				unchecked = false;
				loaded &= ActorMover.modelArchive.isFileAvailable(0, modelIds[index] & 0xffff, check ^ 0xffffc2f9);
			}
			return loaded;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.K(").append(check).append(')').toString());
		}
	}

	/**
	 * Tells whether this object or, with multiLocIds, any variant has a sound from opcode 78 or
	 * 79. With multiLocIds set, this object's own sound fields are not consulted, and each id
	 * other than -1 is loaded through CacheLoader.loadObjectDef. check -103 skips the
	 * getModelAnimated call; any other value makes it, and its byte -59 is below 65, so it clears
	 * contouredGround on this object.
	 */
	final boolean hasAmbientSound(byte check) {
		boolean clientFlag = client.flowFlag;
		try {
			hasAmbientSoundCalls++;
			if (multiLocIds == null) {
				// This returns false only with neither a single ambient
				// sound nor a sound list.
				if (ambientSoundId == -1 && ambientSoundIds == null)
					return false;
				return true;
			}
			boolean unchecked;
			if (check != -103) {
				getModelAnimated(93, 120, 66, null, 45, (byte) -59, -62, -50, 6);
				unchecked = clientFlag;
			} else
				unchecked = false;
			for (int index = 0; unchecked || index < multiLocIds.length; index++) {
				unchecked = false;
				if (multiLocIds[index] != -1) {
					ObjectDefinition2 variant = CacheLoader.loadObjectDef(false, multiLocIds[index]);
					if (variant.ambientSoundId != -1 || variant.ambientSoundIds != null)
						return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.J(").append(check).append(')').toString());
		}
	}

	/**
	 * Like getModel, sharing its key and cache, but can also apply an animation frame before
	 * fitting to the ground. A check below 65 first clears contouredGround, which only opcode 21
	 * sets, so contouring needs a check of 65 or more. With an animation, the applyTurned result
	 * is what gets fitted; without one, copy(true) of the cached entry is.
	 */
	final AnimatedModel getModelAnimated(int height1, int height3, int height0, AnimationSequence animation, int orientation, byte check, int type, int height2, int frame) {
		boolean clientFlag = client.flowFlag;
		try {
			if (check < 65)
				contouredGround = false;
			long key;
			if (modelTypes != null) {
				// Same key and pb.litModels cache as getModel, except that with the client flag the type
				// is dropped.
				key = orientation + (type << 3) + (objectId << 10);
				if (clientFlag)
					key = orientation + (objectId << 10);
			} else
				key = orientation + (objectId << 10);
			// pb.litModels is shared with getModel, so an entry lit by either method is reused by
			// the other.
			AnimatedModel model = (AnimatedModel) pb.litModels.get(9325, key);
			getModelAnimatedCalls++;
			if (model == null) {
				Model2 base = buildModel(orientation, type, 128);
				if (base == null)
					return null;
				model = base.illuminate(64 + ambient, 5 * contrast + 768, -50, -10, -50);
				pb.litModels.put(model, 0, key);
			}
			// Here the cached instance itself is returned, so a caller that changes it changes the
			// cache entry.
			if (animation == null && !contouredGround)
				return model;
			if (animation != null) {
				model = animation.applyTurned(orientation, frame, false, model);
				if (clientFlag)
					model = model.copy(true);
			} else
				model = model.copy(true);
			if (contouredGround)
				model.fitToGround(height0, height1, height2, height3, false);
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuffer().append("rb.H(").append(height1).append(',').append(height3).append(',').append(height0).append(',').append(animation != null ? "{...}" : "null").append(',').append(orientation).append(',').append(check).append(',').append(type).append(',').append(height2).append(',').append(frame).append(')')
							.toString());
		}
	}

	/**
	 * Set by opcode 21; turns on ground fitting in the three model getters.
	 */
	boolean contouredGround = false;
	static g primaryBuffer;
	private int offsetZ;
	/**
	 * Colors to replace, paired by index with recolorTo; opcode 40 fills both with the same
	 * length.
	 */
	private short[] recolorFrom;
	private short[] recolorTo;
	static u[] labelStrings;

	/**
	 * Clears ec.n with check - 22666, which is 0 for check 22666, then nulls messageLabel, the
	 * text from the static block, unless check is 0.
	 */
	static final void resetState(int check) {
		try {
			ec.n.clear(check - 22666);
			resetStateCalls++;
			// Check 0 returns here and keeps messageLabel. ec.n.clear has already run with check -
			// 22666.
			if (check == 0)
				return;
			messageLabel = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.F(").append(check).append(')').toString());
		}
	}

	static int pendingUpdates = 0;
	boolean obstructsGround;
	static int buildModelCalls;
	static int resetAllCalls;
	static int readOpcodesCalls;
	private int scaleY;
	/**
	 * -1 until computeFlags derives it from clipType, unless opcode 75 gave a value.
	 */
	int itemSupport;
	static u runesText;
	private int scaleZ;
	/**
	 * Model file ids, unsigned shorts from opcode 1 or 5; with modelTypes, modelIds[i] is the
	 * model for type modelTypes[i].
	 */
	private int[] modelIds;
	boolean occludes;
	int decorOffset;
	static int hasAmbientSoundCalls;
	static int isTypeLoadedCalls;
	int ambientMinDelay;
	static int drawRotatedSpriteCalls;
	int sizeY;
	static int getObjectModelCalls;
	boolean blocksProjectile;
	static int checkModelsLoadedCalls;
	static u messageLabel;
	static int decodeOpcodeCalls;
	/**
	 * Opcode 62; inverts which orientations buildModel mirrors.
	 */
	private boolean mirrored;
	static u markerText;
	private int offsetY;
	static g secondaryBuffer;
	int ambientRange;
	private int scaleX;
	static int getVariantCalls;
	/**
	 * Fills every cache key from bit 10 upward.
	 */
	int objectId;
	int animationId;
	int mapIconId;
	private int varpId;
	/**
	 * -1 until computeFlags derives 0 or 1, unless opcode 19 set it.
	 */
	int interactive;
	// The world list's sort columns, first key first; BaseBuffer.directions holds their directions.
	static int[] sortColumns;
	static int loadSpriteFramesCalls;
	int ambientSoundId;
	/**
	 * Opcode 39 stores five times its signed byte, and the getters light with contrast * 5 + 768,
	 * so a byte of 4 becomes 20 here and 868 at lighting.
	 */
	private int contrast;
	boolean castsShadow;
	int ambientMaxDelay;
	private static u selectWorldText;
	static int extraCalls;
	static int resetStateCalls;
	/**
	 * Five option texts from opcodes 30 to 34; a null slot has no option, and computeFlags makes
	 * any non-null slot interactive.
	 */
	u[] actions;
	static int getModelAnimatedCalls;
	static u worldSelectTitle;
	int sizeX;
	u name;
	boolean hollow;
	/**
	 * Shape type of each modelIds entry; opcode 5 sets it to null, leaving type 10 as the only
	 * type with a model.
	 */
	private int[] modelTypes;
	private static u continueText;

	static {
		// Each label here is created once; releaseStatics sets all of them back to null.
		cachedView = null;
		markerText = TextFactory.create((byte) -57, ")2");
		messageLabel = TextFactory.create((byte) -101, "Mitteilung");
		selectedOption = 0;
		selectWorldText = TextFactory.create((byte) -65, "Select a world");
		// Column indexes 0 to 3 in key order; drawRotatedSprite with a check below 12, and
		// releaseStatics, set it to null.
		sortColumns = new int[] { 0, 1, 2, 3 };
		// worldSelectTitle and continueLabel refer to the same objects as selectWorldText and
		// continueText, so nulling one name leaves the object held by the other.
		worldSelectTitle = selectWorldText;
		runesText = TextFactory.create((byte) -56, "runes");
		continueText = TextFactory.create((byte) -43, "Continue");
		continueLabel = continueText;
	}

	/**
	 * Picks the variant for the current variable value: the varbit value from u.tileFlagAt when
	 * check differs from ~varbitId, otherwise the varp value in MapTileRenderer.settings when
	 * varpId is set. With the client flag the varp read follows the varbit read and replaces it.
	 * An index that is negative, past the end of multiLocIds or pointing at -1 gives null.
	 */
	final ObjectDefinition2 getVariant(int check) {
		try {
			getVariantCalls++;
			int index = -1;
			resolve: {
				// With check 0 the varbit is read whenever one is set: varbitId 5 gives ~5 = -6,
				// so u.tileFlagAt(5, -117) runs. varbitId -1 makes ~varbitId 0 and takes the varp
				// path.
				if (check != ~varbitId) {
					index = u.tileFlagAt(varbitId, check - 117);
					if (!client.flowFlag)
						break resolve;
				}
				if (varpId != -1)
					index = MapTileRenderer.settings[varpId];
			}
			// An index of -1 fails the first test, so multiLocIds is read
			// only after a varbit or varp was consulted.
			if (index >= 0 && multiLocIds.length > index && multiLocIds[index] != -1)
				return CacheLoader.loadObjectDef(false, multiLocIds[index]);
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.L(").append(check).append(')').toString());
		}
	}

	/**
	 * Draws the open menu with a title taken from the first label containing jc.titleSeparator,
	 * from the separator to its end, and strips that title, then Projectile.sharedLabel, off the
	 * end of each row. Rows lie 15 pixels apart, with the first label at the bottom and the last
	 * at top + 31. fillColor colors the title strip; with fillColor 0 the xor expressions below
	 * give -64 and -27090, the arguments the other length and substring calls use.
	 */
	static final void drawTitledMenu(int fillColor) {
		boolean clientFlag = client.flowFlag;
		try {
			drawTitledMenuCalls++;
			u title = null;
			boolean unchecked = clientFlag;
			for (int index = 0; unchecked || index < ActorTable.menuOptionCount; index++) {
				unchecked = false;
				if (ActorIndexTable.menuLabels[index].indexOf((byte) 64, jc.titleSeparator) == -1)
					continue;
				title = ActorIndexTable.menuLabels[index].suffixFrom((byte) -127, ActorIndexTable.menuLabels[index].indexOf((byte) 64, jc.titleSeparator));
				break;
			}

			// When no entry yields a value other than -1, there is no title, and Magic.drawMenu(0)
			// runs instead of drawing.
			if (title == null) {
				Magic.drawMenu(0);
				return;
			}

			int top = Magic.menuY;
			int left = Magic.menuX;
			// The box is clamped to start at 0.
			if (left < 0)
				left = 0;

			// The whole box is filled in the border color first; the title strip and the outlined
			// row area are drawn over it one pixel inside.
			int borderColor = 6116423;
			int width = Magic.menuWidth;
			// Only the width is capped, at 190; the height is used as it is.
			if (width > 190)
				width = 190;
			int height = Magic.menuHeight;
			Canvas3.fillRect(left, top, width, height, borderColor);
			Canvas3.fillRect(left + 1, top + 1, width - 2, 16, fillColor);
			Canvas3.drawRect(left + 1, top + 18, width - 2, -19 + height, 0);

			PlayerInterface.drawer.drawString(title, left + 3, top + 14, borderColor, false);
			int mouseX = IconSet.mouseX;
			int mouseY = Layout.mouseY;
			// Each of the three areas shifts the mouse by a fixed offset before the hit test.
			if (Magic.menuArea == 0) {
				mouseY -= 4;
				mouseX -= 4;
			}
			if (Magic.menuArea == 1) {
				mouseX -= 553;
				mouseY -= 205;
			}
			if (Magic.menuArea == 2) {
				mouseX -= 17;
				mouseY -= 357;
			}

			unchecked = clientFlag;
			for (int line = 0; unchecked || line < ActorTable.menuOptionCount; line++) {
				unchecked = false;
				int color = 16777215;

				int y = (-line - 1 + ActorTable.menuOptionCount) * 15 + top + 31;
				u text = ActorIndexTable.menuLabels[line];

				if (text.endsWith(title, -123)) {
					// Only rows ending with the title lose it, and only those are checked for the
					// shared label.
					text = text.substring(0, text.length(fillColor ^ 0xffffffc0) - title.length(-64), -27090);
					if (text.endsWith(Projectile.sharedLabel, -123))
						text = text.substring(0, text.length(-64) - Projectile.sharedLabel.length(-64), fillColor ^ 0xffff962e);
				}

				// A row is hit when mouseY lies
				// strictly between y - 13 and y + 3.
				if (left < mouseX && (left + width) > mouseX && mouseY > -13 + y && 3 + y > mouseY)
					color = 16776960;

				PlayerInterface.drawer.drawString(text, 3 + left, y, color, true);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.D(").append(fillColor).append(')').toString());
		}
	}

	/**
	 * Fills the values the constructor leaves at -1 from modelIds, modelTypes, actions and
	 * clipType, so it gives the decoded answer only after readOpcodes. interactive becomes 1 when
	 * there are models with no types or a first type of 10, or when any of the five actions is
	 * set, and 0 otherwise; itemSupport becomes 0 for clipType 0 and 1 otherwise. Values from
	 * opcodes 19 and 75 are kept. A non-zero check also calls getModel with check -2, which
	 * reaches drawRotatedSprite(103, ...).
	 */
	final void computeFlags(int check) {
		try {
			computeFlagsCalls++;
			if (interactive == -1) {
				interactive = 0;
				// Only the first type is tested, so a type-10 model listed after another type does
				// not count here.
				if (modelIds != null && (modelTypes == null || modelTypes[0] == 10))
					interactive = 1;
				for (int slot = 0; slot < 5; slot++) {
					if (actions[slot] != null)
						interactive = 1;
				}
			}
			if (itemSupport == -1)
				itemSupport = clipType == 0 ? 0 : 1;
			if (check == 0)
				return;
			getModel(-56, 79, 74, -2, -3, 14, 78);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.G(").append(check).append(')').toString());
		}
	}

	/**
	 * Draws at offset (dx, dy): at a distance of 65 or less, or 300 or more, the given sprite goes
	 * to Buffer.drawSprite; in between, ClientUtil.minimapArrow is drawn on an ellipse of radii 63
	 * and 57, turned to face the offset after rotation by the camera yaw plus minimapAngleOffset.
	 * For example (30, 40) gives 2500 and draws the sprite, while (100, 0) gives 10000 and draws
	 * the arrow.
	 */
	static final void drawRotatedSprite(int check, int dx, Sprite sprite, int dy) {
		try {
			drawRotatedSpriteCalls++;
			int distSq = dy * dy + dx * dx;
			// 4225 is 65² and 90000 is 300².
			// Inside that ring an image is drawn on the ellipse edge; otherwise the sprite
			// is drawn at the offset.
			if (distSq > 4225 && distSq < 90000) {
				// The mask keeps the angle in 0..2047 for the tables: the minimap's, as
				// Buffer.drawSprite turns the dots.
				int angle = 0x7ff & SceneUpdater.cameraYaw + ObjectDefinition.minimapAngleOffset;
				// Both table values are scaled by 256 / (zoomOffset + 256); with zoomOffset from
				// resetAll in -20..9, the divisor runs from 236 to 265.
				int angleSin = SinCosTable.sine[angle] * 256 / (GameLoader2.zoomOffset + 256);
				int angleCos = SinCosTable.cosine[angle] * 256 / (GameLoader2.zoomOffset + 256);
				// Each rotated component drops 16 bits; the first feeds sin(yaw) and the x
				// position below, the second cos(yaw) and y.
				double yaw = Math.atan2(angleCos * dx + dy * angleSin >> 16, dy * angleCos - angleSin * dx >> 16);
				int x = (int) (63.0 * Math.sin(yaw));
				int y = (int) (57.0 * Math.cos(yaw));
				// The arrow is placed at 88 + x across and 63 - y down.
				ClientUtil.minimapArrow.drawRotated(98 + x - 10, 63 - y, 20, 20, 15, 15, yaw, 256);
			} else
				Buffer.drawSprite(dx, sprite, dy, 121);
			// Any check below 12 clears sortColumns.
			if (check >= 12)
				return;
			sortColumns = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.M(").append(check).append(',').append(dx).append(',').append(sprite != null ? "{...}" : "null").append(',').append(dy).append(')').toString());
		}
	}

	/**
	 * Reads opcodes one unsigned byte at a time and hands each to decodeOpcode. A fence other than
	 * -1 first drops recolorTo. The -113 passed on matters: decodeOpcode reads nothing for a
	 * priority above -47, which would leave operands to be read as opcodes.
	 */
	final void readOpcodes(int fence, Buffer data) {
		try {
			readOpcodesCalls++;
			if (fence != -1)
				recolorTo = null;
			for (;;) {
				int opcode = data.readUnsignedByte(0);
				// Opcode 0 ends the block. There is no other bound, so
				// the data must contain that terminating 0.
				if (opcode == 0)
					return;
				decodeOpcode(opcode, data, (byte) -113);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.P(").append(fence).append(',').append(data != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * Returns a new Model2 for the type and orientation, or null when the type has no model or a
	 * file is not loaded. Base models are cached in fe.baseModels, mirrored ones under id + 65536,
	 * so the two never share an entry. When a model is returned, it is a new Model2 built on the
	 * base, turned by orientation & 3, then recolored, scaled and translated in that order.
	 */
	private final Model2 buildModel(int orientation, int type, int defaultScale) {
		try {
			buildModelCalls++;

			Model2 mdl = null;
			if (modelTypes != null) {
				int match = -1;
				// The first index with a matching type wins, as in isTypeLoaded.
				for (int index = 0; modelTypes.length > index; index++) {
					if (modelTypes[index] == type) {
						match = index;
						break;
					}
				}
				if (match == -1)
					return null;
				// Orientations 4 to 7 mirror the
				// model, and the mirrored flag inverts that choice.
				boolean flip = mirrored ^ orientation > 3;
				int modelId = modelIds[match];
				// Example: model 1234 mirrored is cached under 66770, and 0xffff & 66770 gives
				// 1234 back for loading.
				if (flip)
					modelId += 65536;
				mdl = (Model2) fe.baseModels.get(9325, modelId);
				if (mdl == null) {
					mdl = Model2.load(ActorMover.modelArchive, modelId & 0xffff, 0);
					if (mdl == null)
						return null;
					// Mirroring happens once, on load, so the entry cached under the +65536 key is
					// already mirrored.
					if (flip)
						mdl.mirrorZ();
					// defaultScale ^ 0x80 is 0 for the 128 every caller in this class passes, the
					// same value the untyped branch uses.
					fe.baseModels.put(mdl, defaultScale ^ 0x80, modelId);
				}
			} else {
				// Without types, only type 10 has a model.
				if (type != 10)
					return null;
				if (modelIds == null)
					return null;
				boolean flip = orientation > 3 ^ mirrored;
				int count = modelIds.length;
				// Each id is loaded or taken from the cache; one missing file makes the whole
				// result null.
				for (int index = 0; index < count; index++) {
					int modelId = modelIds[index];
					if (flip)
						modelId += 65536;
					mdl = (Model2) fe.baseModels.get(9325, modelId);
					if (mdl == null) {
						mdl = Model2.load(ActorMover.modelArchive, 0xffff & modelId, 0);
						if (mdl == null)
							return null;
						if (flip)
							mdl.mirrorZ();
						fe.baseModels.put(mdl, 0, modelId);
					}
					// With several parts, each goes into the shared PacketHandler.modelParts and
					// they are joined after the loop; a single part is used directly.
					if (count > 1)
						PacketHandler.modelParts[index] = mdl;
				}
				if (count > 1)
					mdl = new Model2(PacketHandler.modelParts, count);
			}

			// Apply default transformations
			boolean needsRescale = scaleX != defaultScale || scaleY != 128 || scaleZ != 128;
			// X scale is compared with defaultScale, but Y and Z with 128, so all three agree only
			// for a defaultScale of 128.
			boolean needsTranslate = offsetX != 0 || offsetY != 0 || offsetZ != 0;

			// The first flag is true only for orientation 0 with no scaling and no offset; the
			// second is whether recolorFrom is null.
			Model2 newModel = new Model2(mdl, orientation == 0 && !needsRescale && !needsTranslate, recolorFrom == null, true);

			// Only the low two bits choose the turn: orientation 5 turns like 1 and, being above
			// 3, is also mirrored.
			switch (orientation & 0x3) {
			case 1: {
				newModel.rotateSideways();
				break;
			}
			case 2: {
				newModel.rotate180();
				break;
			}
			case 3: {
				newModel.rotateQuarter();
			}
			}
			if (recolorFrom != null) {
				for (int index = 0; recolorFrom.length > index; index++)
					newModel.replaceColor(recolorFrom[index], recolorTo[index]);
			}
			if (needsRescale)
				newModel.scale(scaleX, scaleY, scaleZ);
			if (needsTranslate)
				newModel.translate(offsetX, offsetY, offsetZ);
			return newModel;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.O(").append(orientation).append(',').append(type).append(',').append(defaultScale).append(')').toString());
		}
	}

	/**
	 * Returns the model for placing this object from ObjectModel.cache: lit as in getModel, or
	 * with deferLighting a copy of the unlit Model2. Any check other than -51 returns null before
	 * the counter or cache is touched. A null from buildModel gives null and caches nothing.
	 */
	final ObjectModel getObjectModel(int height2, int height0, byte check, int height1, int height3, int type, int orientation) {
		boolean clientFlag = client.flowFlag;
		try {
			if (check != -51)
				return null;
			getObjectModelCalls++;
			long key;
			if (modelTypes == null) {
				key = (objectId << 10) + orientation;
				// This method uses its own cache, ObjectModel.cache, rather than pb.litModels. Here the client flag
				// adds the type to the key instead of dropping it.
				if (clientFlag)
					key = orientation + ((type << 3) + (objectId << 10));
			} else
				key = orientation + ((type << 3) + (objectId << 10));

			ObjectModel model = (ObjectModel) ObjectModel.cache.get(9325, key);
			if (model == null) {
				Model2 mdl = buildModel(orientation, type, 128);
				if (mdl == null)
					return null;
				// With deferred lighting, the unlit model is cached with ambient and contrast set, and each
				// retrieval below hands out a copy(), which Scene.applyLighting lights.
				if (deferLighting) {
					model = mdl;
					mdl.ambient = (short) (64 + ambient);
					mdl.contrast = (short) (contrast * 5 + 768);
					mdl.computeNormals();
					if (clientFlag)
						model = mdl.illuminate(ambient + 64, contrast * 5 + 768, -50, -10, -50);
				} else
					model = mdl.illuminate(ambient + 64, contrast * 5 + 768, -50, -10, -50);
				ObjectModel.cache.put(model, 0, key);
			}
			// With deferLighting, copy() runs on every call, including the call that just filled
			// the cache.
			if (deferLighting)
				model = ((Model2) model).copy();
			if (contouredGround) {
				// Depending on deferLighting, the entry is a Model2 or an AnimatedModel. Anything else is
				// returned uncontoured.
				if (!(model instanceof AnimatedModel)) {
					if (!(model instanceof Model2))
						return model;
					model = ((Model2) model).stretch(height0, height1, height2, height3, true);
					if (!clientFlag)
						return model;
				}
				model = ((AnimatedModel) model).fitToGround(height0, height1, height2, height3, true);
			}
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuffer().append("rb.B(").append(height2).append(',').append(height0).append(',').append(check).append(',').append(height1).append(',').append(height3).append(',').append(type).append(',').append(orientation).append(')').toString());
		}
	}

	/**
	 * Resets client session state. It zeroes a long run of static counters across many classes and
	 * stops there unless check is -4404. With -4404 it also clears the player, npc and tile arrays
	 * and the settings not kept over a login, unloads the open interfaces, empties player options,
	 * sets outBuffer and inBuffer back to position 0, creates a new local player, and randomizes
	 * the camera and minimap offsets.
	 */
	static final void resetAll(int check) {
		boolean clientFlag = client.flowFlag;
		try {
			resetAllCalls++;
			// Apart from sb.c_2, a long, and nf.j_2, set to true, this first run sets static ints
			// to 0, including this class's call counters.
			sb.c_2 = 0L;
			nf.j_2 = true;
			TileScene.D = 0;
			pd.A = 0;
			SceneRenderer.jb = 0;
			SceneView.H = 0;
			ObjectDef.Fc = 0;
			Buffer.N = 0;
			AnimationSequence.vb = 0;
			WorldRenderer.J = 0;
			e.e = 0;
			NodeDeque.c = 0;
			IntHashTable.d_2 = 0;
			CollisionMap.w = 0;
			GameLoader2.z = 0;
			pe.pb_2 = 0;
			bf.c = 0;
			ud.q = 0;
			SceneRenderer2.n = 0;
			BackgroundLoader.t = 0;
			u.e = 0;
			k.N = 0;
			sa.V = 0;
			WorldRenderer.ib = 0;
			wd.d = 0;
			ba.Dc = 0;
			MidiSynth.eb = 0;
			drawTitledMenuCalls = 0;
			TileScene.B = 0;
			TextFactory.j = 0;
			u.z = 0;
			BufferedFile.g = 0;
			ua.gb = 0;
			client.wb = 0;
			SceneUpdater.b = 0;
			o.f = 0;
			ta.g = 0;
			MidiSynth.db = 0;
			ObjectDef.hd = 0;
			pd.e = 0;
			g.O = 0;
			ne.cb = 0;
			a.q_2 = 0;
			ModelCache.w = 0;
			CollisionMap.o = 0;
			u.k = 0;
			TerrainTools.i = 0;
			Player2.id = 0;
			Buffer.V = 0;
			ObjectDef.fc = 0;
			pd.k = 0;
			GameConstants.C = 0;
			ua.ib = 0;
			jc.D = 0;
			ColorCodes.P = 0;
			cb.ab = 0;
			Buffer.qb = 0;
			u.gb = 0;
			WorldLoader.O = 0;
			ObjectModel.hb_2 = 0;
			pe.eb = 0;
			SceneView.w = 0;
			re.c = 0;
			ModelCache.r_2 = 0;
			TileScene.h_2 = 0;
			sb.e = 0;
			Buffer.Y = 0;
			MidiSynth.L = 0;
			gd.d = 0;
			ModelCache.E = 0;
			WorldRenderer.z = 0;
			SceneView.e_2 = 0;
			m.j = 0;
			u.V = 0;
			Projectile.fc_2 = 0;
			SceneRenderer.nb = 0;
			NodeList.d_2 = 0;
			ActionHandler.a_2 = 0;
			BufferedFile.u_2 = 0;
			pa.Bb = 0;
			GameLoop.db = 0;
			IntHashTable.u_2 = 0;
			u.ab = 0;
			Player2.Cd = 0;
			IntHashTable.a = 0;
			sb.o = 0;
			tb.E = 0;
			jc.U = 0;
			getModelAnimatedCalls = 0;
			bf.d = 0;
			GameLoop.ab = 0;
			ud.s = 0;
			ld.i = 0;
			q.Sc = 0;
			SceneView.i = 0;
			Buffer.zb = 0;
			client.Bb = 0;
			MidiSynth.zb = 0;
			MidiSynth.Xb = 0;
			pc.q = 0;
			g.s = 0;
			Projectile.rb = 0;
			SettingDefinition.Jb = 0;
			SettingDefinition.Fb = 0;
			Buffer.W = 0;
			GameLoader.X = 0;
			tb.N = 0;
			NodeDeque.y = 0;
			u.G = 0;
			id.i = 0;
			pd.f = 0;
			nf.c = 0;
			SceneRenderer3.q = 0;
			ud.o = 0;
			ta.p = 0;
			s.c = 0;
			ObjectDefinition.bb_2 = 0;
			we.jb = 0;
			ba.Ac = 0;
			SettingDefinition.ub = 0;
			BackgroundLoader.f = 0;
			fe.e_2 = 0;
			jf.y = 0;
			client.ab_2 = 0;
			g.u_2 = 0;
			SceneRenderer3.s = 0;
			jc.R = 0;
			re.g = 0;
			la.j_2 = 0;
			od.C = 0;
			c.G = 0;
			ia.n = 0;
			MidiSynth.nb_2 = 0;
			lf.F = 0;
			fe.c_2 = 0;
			fb.ub = 0;
			nd.kc = 0;
			MidiSynth.Bb = 0;
			lf.V = 0;
			Buffer.nb = 0;
			ActorMover.k = 0;
			g.h = 0;
			df.eb = 0;
			GameScreen.s = 0;
			NodeDeque.f = 0;
			tb.r = 0;
			MapTileRenderer.k_2 = 0;
			u.J = 0;
			ff.xb = 0;
			Buffer.xb = 0;
			Buffer.Q = 0;
			NodeDeque.k = 0;
			wd.j_2 = 0;
			PlayerInterface.Fb = 0;
			sa.P = 0;
			nd.gb = 0;
			pa.wb = 0;
			pa.vb = 0;
			SceneView.v = 0;
			lb.g = 0;
			MidiSynth.xb = 0;
			nf.e_2 = 0;
			SettingDefinition.jb = 0;
			jc.d_2 = 0;
			ClientCore.d = 0;
			GameLoader.cb = 0;
			SceneRenderer.mb_2 = 0;
			MidiSynth.M = 0;
			ga.I = 0;
			ModelCache.d_2 = 0;
			g.y = 0;
			ff.mb = 0;
			nd.Ob = 0;
			MidiSynth.Qb = 0;
			ErrorWrapper.a = 0;
			pb.c = 0;
			id.k = 0;
			SceneUpdater.a = 0;
			GameLoader.Y = 0;
			ObjectDef.Kb = 0;
			c.C = 0;
			MidiSynth.Gb = 0;
			re.l = 0;
			jc.X = 0;
			GameConstants.z = 0;
			AnimationSequence.ab = 0;
			ec.h = 0;
			Player2.kd = 0;
			lc.a = 0;
			GameScreen.L = 0;
			uc.a = 0;
			PacketHandler.k = 0;
			la.s_2 = 0;
			getModelCalls = 0;
			oe.A = 0;
			ClientUtil.m = 0;
			Buffer.bb = 0;
			AnimationSequence.qb_2 = 0;
			re.d = 0;
			g.d_2 = 0;
			r.Wb = 0;
			u.D = 0;
			PacketHandler.c_2 = 0;
			IntHashTable.b = 0;
			pc.i = 0;
			NodeList.b = 0;
			jc.a_2 = 0;
			NodeList.e = 0;
			c.F = 0;
			g.w = 0;
			MidiSynth.sb = 0;
			ObjectDef.Sc = 0;
			GameLoader.bb = 0;
			ActionHandler.b_2 = 0;
			ObjectDefinition.Cb = 0;
			SceneRenderer2.c = 0;
			SceneView.d_2 = 0;
			ObjectDef.ub = 0;
			sb.i_2 = 0;
			TileScene.a = 0;
			u.bb = 0;
			SettingDefinition.xb = 0;
			jc.n_2 = 0;
			jc.P = 0;
			PacketHandler.p = 0;
			u.h = 0;
			l.n = 0;
			loadCount = 0;
			ClientCore.n = 0;
			Buffer.ub = 0;
			SceneRenderer3.w = 0;
			Player2.ld = 0;
			q.Uc = 0;
			cb.bb = 0;
			MidiSynth.K = 0;
			la.o_2 = 0;
			sa.I = 0;
			pc.f = 0;
			ObjectModel.ab_2 = 0;
			u.U = 0;
			isTypeLoadedCalls = 0;
			TileScene.u_2 = 0;
			jc.O = 0;
			oe.a = 0;
			g.I = 0;
			ea.a_2 = 0;
			q.Rc = 0;
			TileScene.x = 0;
			rc.b = 0;
			ActorMover.b = 0;
			ObjectDef.Cb = 0;
			Buffer.Db = 0;
			ObjectDefinition.vb = 0;
			ModelCache.u_2 = 0;
			jf.F = 0;
			ObjectDefinition.hb = 0;
			Buffer.F = 0;
			e.m = 0;
			r.Tb = 0;
			SceneView.A = 0;
			MidiSynth.U = 0;
			rc.o = 0;
			ud.i = 0;
			sb.a = 0;
			ne.Y = 0;
			q.Wc = 0;
			ua.jb = 0;
			MapTileRenderer.f = 0;
			tc.o = 0;
			NodeList.i = 0;
			ObjectDef.Jc = 0;
			g.p = 0;
			hasAmbientSoundCalls = 0;
			Buffer.rb = 0;
			PlayerInterface.yb = 0;
			NodeDeque.w = 0;
			ea.t = 0;
			MidiSynth.qb_2 = 0;
			ef.nb = 0;
			Buffer.H = 0;
			BufferedFile.j_2 = 0;
			client.hb_2 = 0;
			u.o = 0;
			MapTileRenderer.e = 0;
			u.m = 0;
			ActorMover.j_2 = 0;
			ef.vb = 0;
			ClientUtil.e = 0;
			IntHashTable.x = 0;
			AnimationSequence.tb = 0;
			SettingDefinition.bb = 0;
			SceneRenderer.ub = 0;
			MapTileRenderer.j = 0;
			lf.S = 0;
			ClientCore.b_2 = 0;
			ObjectDef.yc = 0;
			oe.C = 0;
			la.k_2 = 0;
			jc.E = 0;
			fe.a_2 = 0;
			client.eb_2 = 0;
			la.t_2 = 0;
			u.S = 0;
			ObjectDefinition.Ub = 0;
			SceneUpdater.i = 0;
			la.r_2 = 0;
			rc.h = 0;
			getObjectModelCalls = 0;
			ff.zb = 0;
			SceneRenderer.eb = 0;
			SceneRenderer2.j_2 = 0;
			fd.o = 0;
			CollisionMap.s = 0;
			u.P = 0;
			BackgroundLoader.b_2 = 0;
			CollisionMap.B = 0;
			jc.K = 0;
			Buffer.wb = 0;
			AnimationSequence.eb = 0;
			u.I = 0;
			WorldRenderer.V = 0;
			td.n = 0;
			Buffer.kb = 0;
			BufferedFile.z = 0;
			ErrorWrapper.b_2 = 0;
			ObjectDef.Rc = 0;
			h.c = 0;
			u.g = 0;
			od.i = 0;
			Buffer.lb = 0;
			nd.Yb = 0;
			TextFactory.l = 0;
			pc.l = 0;
			ObjectDefinition.Qb = 0;
			r.Mb = 0;
			la.b_2 = 0;
			SettingDefinition.zb = 0;
			ClientCore.k = 0;
			ba.Nb = 0;
			id.q = 0;
			sa.G = 0;
			SampleResampler.r = 0;
			pd.v = 0;
			ea.o_2 = 0;
			a.m_2 = 0;
			PacketHandler.f = 0;
			g.k_2 = 0;
			client.yb = 0;
			pe.kb = 0;
			ga.B = 0;
			Player2.vd = 0;
			a.l_2 = 0;
			a.t = 0;
			jc.I = 0;
			lf.W = 0;
			GameLoop.gb = 0;
			SceneView.q = 0;
			Buffer.O = 0;
			u.L = 0;
			LoadingScreen.d_2 = 0;
			jf.X = 0;
			nf.g = 0;
			fb.sb = 0;
			l.i = 0;
			jc.x = 0;
			g.e_2 = 0;
			t.F = 0;
			lb.b = 0;
			k.x = 0;
			ec.d = 0;
			ud.k = 0;
			nd.kb = 0;
			bd.i = 0;
			WorldRenderer.db = 0;
			Projectile.ob = 0;
			WorldRenderer.A = 0;
			CollisionMap.v = 0;
			Buffer.P = 0;
			ObjectDefinition.Tb = 0;
			rc.k = 0;
			IntHashTable.j_2 = 0;
			Player2.yd = 0;
			dd.L = 0;
			tc.n = 0;
			GameScreen.w = 0;
			MidiSynth.H = 0;
			u.db = 0;
			bd.o = 0;
			client.gb = 0;
			buildModelCalls = 0;
			SettingDefinition.Db = 0;
			ClientUtil.g = 0;
			pe.db = 0;
			ea.x = 0;
			ab.e = 0;
			AnimationSequence.Cb = 0;
			GameLoader.z = 0;
			GameScreen.t = 0;
			NodeDeque.s = 0;
			ObjectModel.Y = 0;
			dd.C = 0;
			client.nb = 0;
			SceneView.L = 0;
			drawRotatedSpriteCalls = 0;
			gd.h = 0;
			PacketHandler.n_2 = 0;
			pb.d = 0;
			ta.f = 0;
			ba.sb_2 = 0;
			jc.f = 0;
			lf.R = 0;
			SceneView.o = 0;
			g.B = 0;
			MidiSynth.cb_2 = 0;
			NodeDeque.j_2 = 0;
			a.w = 0;
			SceneRenderer.lb_2 = 0;
			ef.wb = 0;
			cb.hb = 0;
			ud.l = 0;
			ta.h = 0;
			ObjectDefinition.Xb = 0;
			k.y = 0;
			ge.m_2 = 0;
			jc.s_2 = 0;
			lf.U = 0;
			df.ab = 0;
			MidiSynth.z = 0;
			MidiSynth.Pb = 0;
			r.Gb = 0;
			r.Pb = 0;
			GameLoader2.w = 0;
			MapTileRenderer.l = 0;
			Projectile.Xb = 0;
			pd.C = 0;
			pe.vb = 0;
			se.Z = 0;
			td.c = 0;
			h.b_2 = 0;
			jf.N = 0;
			GameScreen.J = 0;
			cb.lb = 0;
			nd.hc = 0;
			g.S = 0;
			SampleResampler.n = 0;
			qe.l = 0;
			ClientUtil.c_2 = 0;
			u.N = 0;
			Buffer.ab_2 = 0;
			ff.ib = 0;
			SceneView.t = 0;
			u.Y = 0;
			GameLoop.fb = 0;
			NodeDeque.o = 0;
			ne.xb = 0;
			pd.p = 0;
			lb.s = 0;
			lf.K = 0;
			ModelCache.k_2 = 0;
			Buffer.E = 0;
			Buffer.M = 0;
			jc.i_2 = 0;
			ObjectDefinition.rb = 0;
			g.a = 0;
			Projectile.dc_2 = 0;
			bd.r_2 = 0;
			ClientUtil.o_2 = 0;
			qe.A = 0;
			GameLoader.db = 0;
			NodeDeque.r_2 = 0;
			df.Z = 0;
			sa.z = 0;
			SampleResampler.h_2 = 0;
			ne.Gb = 0;
			h.q = 0;
			NodeList.g = 0;
			WorldRenderer.W = 0;
			lb.h = 0;
			SceneRenderer.sb_2 = 0;
			CollisionMap.d = 0;
			la.n_2 = 0;
			ActorMover.f = 0;
			ModelCache.o_2 = 0;
			GameLoader2.g = 0;
			Buffer.eb = 0;
			pe.fb = 0;
			fe.d_2 = 0;
			SceneRenderer.qb_2 = 0;
			BufferedFile.x = 0;
			bd.e = 0;
			c.w = 0;
			SceneView.n = 0;
			pb.i = 0;
			oe.v = 0;
			rc.d_2 = 0;
			Buffer.x = 0;
			NodeDeque.n = 0;
			SceneRenderer3.r_2 = 0;
			Buffer.T = 0;
			k.H = 0;
			client.kb = 0;
			AnimationSequence.ib = 0;
			lf.w = 0;
			TerrainTools.e_2 = 0;
			ld.a = 0;
			Projectile.wb = 0;
			ec.e = 0;
			TileScene.e = 0;
			pb.g = 0;
			Buffer.ob = 0;
			ba.yc = 0;
			CollisionMap.e = 0;
			lc.e = 0;
			Buffer.C = 0;
			GameScreen.q = 0;
			lf.eb = 0;
			jc.w = 0;
			Buffer.vb = 0;
			SceneView.f = 0;
			Buffer.Bb = 0;
			Buffer.z = 0;
			o.b = 0;
			GameLoader.Q = 0;
			rc.m_2 = 0;
			NodeList.c_2 = 0;
			GameConstants.w = 0;
			u.eb = 0;
			MidiSynth.Tb = 0;
			GameScreen.z = 0;
			g.Q = 0;
			nd.Z = 0;
			jc.V = 0;
			LoadingScreen.a_2 = 0;
			GameLoop.ib = 0;
			SceneUpdater.m_2 = 0;
			getVariantCalls = 0;
			CollisionMap.a = 0;
			u.E = 0;
			u.cb = 0;
			sa.A = 0;
			MidiSynth.A = 0;
			WorldRenderer.Z = 0;
			IntHashTable.e_2 = 0;
			u.W = 0;
			cb.gb = 0;
			nd.zb = 0;
			sa.R = 0;
			GameLoop.eb = 0;
			ld.l = 0;
			ErrorWrapper.e = 0;
			Player2.wd = 0;
			jc.h_2 = 0;
			ud.d = 0;
			u.R = 0;
			u.x = 0;
			id.f = 0;
			GameScreen.E = 0;
			g.o = 0;
			LoadingScreen.f = 0;
			ba.uc_2 = 0;
			e.f = 0;
			NodeDeque.l = 0;
			BackgroundLoader.a = 0;
			ActionHandler.h_2 = 0;
			cb.qb = 0;
			Buffer.Cb = 0;
			u.w = 0;
			fe.b_2 = 0;
			Buffer.U = 0;
			MidiSynth.B = 0;
			df.zb = 0;
			pc.b = 0;
			GameScreen.N = 0;
			jf.W = 0;
			GameLoop.jb = 0;
			lf.B = 0;
			ObjectModel.Z = 0;
			Buffer.Fb = 0;
			PlayerInterface.Rb = 0;
			Buffer.cb = 0;
			MidiSynth.ub = 0;
			SceneRenderer3.c = 0;
			GameLoader2.r_2 = 0;
			g.m = 0;
			g.E = 0;
			SceneRenderer.ab = 0;
			ObjectModel.cb_2 = 0;
			Buffer.db = 0;
			WorldRenderer.L = 0;
			MidiSynth.F = 0;
			g.K = 0;
			NodeDeque.i = 0;
			la.l_2 = 0;
			ObjectDefinition.Ob = 0;
			a.B = 0;
			pb.p = 0;
			pa.sb = 0;
			GameLoader2.t = 0;
			lb.p = 0;
			pe.qb = 0;
			computeFlagsCalls = 0;
			MidiSynth.yb = 0;
			WorldRenderer.fb_2 = 0;
			MidiSynth.E = 0;
			nd.yb = 0;
			la.f = 0;
			nd.Tb = 0;
			rc.e = 0;
			ff.Fb = 0;
			fb.tb_2 = 0;
			g.v = 0;
			SceneUpdater.n = 0;
			NodeList.f = 0;
			jc.F = 0;
			ia.q = 0;
			jc.p_2 = 0;
			ErrorWrapper.c = 0;
			TileScene.f = 0;
			od.B = 0;
			PacketHandler.i_2 = 0;
			u.b = 0;
			r.Qb = 0;
			ne.pb_2 = 0;
			ge.d = 0;
			ne.eb = 0;
			ClientCore.j = 0;
			WorldLoader.D = 0;
			ObjectDef.cb = 0;
			id.m = 0;
			ModelCache.q_2 = 0;
			nd.Ab = 0;
			CacheLoader.y = 0;
			ld.b = 0;
			MidiSynth.kb = 0;
			ne.Eb = 0;
			Buffer.B = 0;
			bf.a = 0;
			k.E = 0;
			wd.f = 0;
			a.n = 0;
			oe.o = 0;
			ne.db = 0;
			Buffer.gb = 0;
			SceneView.l_2 = 0;
			ud.h = 0;
			df.vb = 0;
			jc.c_2 = 0;
			pe.rb = 0;
			WorldRenderer.O = 0;
			o.h = 0;
			nf.i_2 = 0;
			nf.h_2 = 0;
			u.C = 0;
			TileScene.t = 0;
			pd.a = 0;
			MidiSynth.tb = 0;
			pe.jb = 0;
			sa.C = 0;
			ua.bb = 0;
			pa.zb = 0;
			jf.O = 0;
			ld.e = 0;
			BufferedFile.q_2 = 0;
			lf.gb = 0;
			GameScreen.D = 0;
			ga.F = 0;
			ne.mb = 0;
			client.pb_2 = 0;
			Projectile.Zb = 0;
			SceneUpdater.f = 0;
			e.s_2 = 0;
			rc.l = 0;
			Buffer.I = 0;
			WorldLoader.Q = 0;
			client.rb_2 = 0;
			rc.p_2 = 0;
			ta.c = 0;
			cb.Y = 0;
			nd.fc = 0;
			Buffer.S = 0;
			Buffer.tb = 0;
			cb.Z = 0;
			sa.D = 0;
			MidiSynth.Mb = 0;
			t.C = 0;
			WorldRenderer.B = 0;
			SceneView.b = 0;
			Buffer.D = 0;
			TileScene.n = 0;
			lf.db = 0;
			Player2.nd = 0;
			pc.t = 0;
			jc.M = 0;
			oe.p = 0;
			PlayerInterface.Ob = 0;
			sa.E = 0;
			qd.w = 0;
			qd.x = 0;
			r.Ob = 0;
			Buffer.J = 0;
			od.b = 0;
			nd.nc = 0;
			BufferedFile.n_2 = 0;
			resetAllCalls = 0;
			SceneView.s = 0;
			SceneRenderer3.k_2 = 0;
			g.Z = 0;
			SettingDefinition.cb_2 = 0;
			ga.G = 0;
			u.Q = 0;
			h.k = 0;
			sa.H = 0;
			LoadingScreen.e_2 = 0;
			ObjectDef.Gb = 0;
			ObjectModel.fb_2 = 0;
			g.P = 0;
			Buffer.K = 0;
			BufferedFile.d_2 = 0;
			bd.s = 0;
			ba.fc_2 = 0;
			nd.Bb = 0;
			SceneView.D = 0;
			Buffer.v = 0;
			ActionHandler.k_2 = 0;
			oe.r = 0;
			ObjectDef.gb = 0;
			ActionHandler.f = 0;
			df.jb = 0;
			PlayerInterface.Pb = 0;
			CollisionMap.k = 0;
			MidiSynth.Db = 0;
			BackgroundLoader.i_2 = 0;
			GameLoop.Z = 0;
			sa.X = 0;
			client.zb = 0;
			od.m = 0;
			Player2.Qc = 0;
			MidiSynth.Y = 0;
			jc.o_2 = 0;
			ModelCache.b_2 = 0;
			CollisionMap.r = 0;
			SettingDefinition.qb = 0;
			fb.gb = 0;
			ef.pb = 0;
			lc.d = 0;
			ec.a_2 = 0;
			rc.f = 0;
			Buffer.Z = 0;
			dd.v = 0;
			ColorCodes.F = 0;
			BufferedFile.p_2 = 0;
			TileScene.m = 0;
			oe.D = 0;
			u.t = 0;
			ne.ib = 0;
			ModelCache.C = 0;
			// Any other check returns here with only the first run reset; decodeOpcodeCalls,
			// readOpcodesCalls, checkModelsLoadedCalls, loadSpriteFramesCalls, resetStateCalls and
			// extraCalls are zeroed only below.
			if (check != -4404)
				return;
			ff.nb = 0;
			tb.y = 0;
			ff.tb = 0;
			pe.ib_2 = 0;
			u.c = 0;
			ClientCore.h = 0;
			Projectile.Ib = 0;
			fb.mb = 0;
			MidiSynth.O = 0;
			TileScene.i = 0;
			ta.q = 0;
			la.e = 0;
			ld.A = 0;
			NodeDeque.h = 0;
			BufferedFile.r_2 = 0;
			GameLoader.H = 0;
			jc.N = 0;
			ff.Ab = 0;
			ld.w = 0;
			nd.ic = 0;
			Buffer.X = 0;
			IntHashTable.m = 0;
			u.n = 0;
			ne.yb = 0;
			Buffer.w = 0;
			GameLoop.cb = 0;
			jf.ab = 0;
			lc.k = 0;
			id.e = 0;
			SceneRenderer3.g_2 = 0;
			u.i = 0;
			jc.m_2 = 0;
			GameLoader.O = 0;
			SampleResampler.b_2 = 0;
			GameLoader2.o = 0;
			r.Kb = 0;
			q.Tc = 0;
			ne.Db = 0;
			MidiSynth.bb_2 = 0;
			SceneRenderer2.h_2 = 0;
			nf.r = 0;
			Buffer.yb = 0;
			Player2.Ad = 0;
			ga.z = 0;
			la.h_2 = 0;
			e.r = 0;
			qd.C = 0;
			MidiSynth.N = 0;
			pc.s = 0;
			SceneRenderer2.r = 0;
			pd.g = 0;
			ff.ub = 0;
			jc.g_2 = 0;
			ba.zb = 0;
			g.V = 0;
			u.H = 0;
			Buffer.R = 0;
			ne.nb = 0;
			CollisionMap.A = 0;
			ge.b = 0;
			ba.rc = 0;
			ba.Rb = 0;
			td.k = 0;
			MidiSynth.Kb = 0;
			WorldRenderer.E = 0;
			s.a = 0;
			WorldLoader.P = 0;
			td.d = 0;
			Buffer.G = 0;
			rc.q = 0;
			we.hb = 0;
			ModelCache.l_2 = 0;
			GameLoader.I = 0;
			pc.c = 0;
			fd.a = 0;
			jc.Q = 0;
			ActionHandler.g_2 = 0;
			uc.d = 0;
			ClientUtil.f = 0;
			NodeDeque.g = 0;
			sa.L = 0;
			Projectile.ub = 0;
			decodeOpcodeCalls = 0;
			AnimationSequence.Ab = 0;
			uc.e = 0;
			g.q = 0;
			re.s = 0;
			q.ad = 0;
			CacheLoader.x = 0;
			tb.o = 0;
			jc.y = 0;
			TileScene.k = 0;
			od.w = 0;
			extraCalls = 0;
			Buffer.pb = 0;
			ba.Fb = 0;
			l.h = 0;
			Player2.ed = 0;
			q.Yc = 0;
			SceneRenderer3.b = 0;
			nd.ec = 0;
			TerrainTools.c = 0;
			NodeDeque.x = 0;
			BufferedFile.a = 0;
			jc.v_2 = 0;
			resetStateCalls = 0;
			u.T = 0;
			MidiSynth.P = 0;
			PlayerInterface.pb = 0;
			pd.z = 0;
			TileScene.g = 0;
			m.e = 0;
			la.g = 0;
			PacketHandler.m = 0;
			pd.o = 0;
			readOpcodesCalls = 0;
			ObjectDefinition.mb = 0;
			ObjectDefinition.lb = 0;
			e.g = 0;
			PlayerInterface.Lb = 0;
			LoadingScreen.g = 0;
			AnimationSequence.jb = 0;
			lc.g = 0;
			ba.mc_2 = 0;
			CacheLoader.v = 0;
			id.n_2 = 0;
			nf.k_2 = 0;
			Buffer.y = 0;
			nf.t_2 = 0;
			u.s = 0;
			Buffer.fb = 0;
			NodeDeque.u = 0;
			SceneView.j = 0;
			AnimationSequence.kb = 0;
			WorldRenderer.bb = 0;
			u.Z = 0;
			MidiSynth.lb_2 = 0;
			MidiSynth.ob_2 = 0;
			sb.m_2 = 0;
			AnimationSequence.bb = 0;
			SampleResampler.l_2 = 0;
			SceneUpdater.l_2 = 0;
			CacheLoader.w = 0;
			df.bb = 0;
			Buffer.mb_2 = 0;
			GameLoader.ab = 0;
			GameLoader2.m_2 = 0;
			ObjectDef.jc = 0;
			la.m = 0;
			fd.u = 0;
			Player2.hd_2 = 0;
			tc.h = 0;
			AnimationSequence.Fb = 0;
			GameLoader2.x = 0;
			ea.w = 0;
			CollisionMap.f = 0;
			MidiSynth.Z = 0;
			WorldRenderer.R = 0;
			ObjectDefinition.ac_2 = 0;
			CollisionMap.i = 0;
			ModelCache.B = 0;
			dd.M = 0;
			fb.Y = 0;
			ModelCache.z = 0;
			MidiSynth.Ab = 0;
			checkModelsLoadedCalls = 0;
			PlayerInterface.xb = 0;
			jc.j_2 = 0;
			la.c_2 = 0;
			g.G = 0;
			lb.j = 0;
			WorldRenderer.eb = 0;
			lb.c = 0;
			ud.f = 0;
			h.j = 0;
			MidiSynth.Rb = 0;
			ClientUtil.p = 0;
			ObjectDef.pd = 0;
			loadSpriteFramesCalls = 0;
			ObjectDefinition.ec = 0;
			ba.Bc = 0;
			pe.mb = 0;
			MidiSynth.C = 0;
			u.F = 0;
			SceneRenderer.yb = 0;
			id.p = 0;
			client.jb = 0;
			GameLoader2.d = 0;
			ClientUtil.l = 0;
			CollisionMap.l = 0;
			ne.ob = 0;
			u.O = 0;
			ea.e_2 = 0;
			client.sb_2 = 0;
			jc.T = 0;
			TerrainTools.a = 0;
			ClientCore.g = 0;
			NodeDeque.v = 0;
			MidiSynth.Nb = 0;
			e.o = 0;
			ErrorWrapper.f = 0;
			PlayerInterface.rb = 0;
			od.l = 0;
			Buffer.L = 0;
			gd.c.l_2 = 0;
			dd.x = true;
			NodeDeque.resetSession(-128);
			se.Y = false;
			PlayerInterface.Nb = 0;
			dd.P = 0;
			ef.xb = 0;
			o.n = -1;
			id.a = 0;
			// drawTitledMenu loops up to this count, so no menu rows remain after the reset.
			ActorTable.menuOptionCount = 0;
			// Both bufferPosition fields go back to 0.
			Graphics2.outBuffer.bufferPosition = 0;
			Player2.lastRegionY = -1;
			TerrainTools.o = -1;
			fe.n_2 = -1;
			NodeDeque.inBuffer.bufferPosition = 0;
			Player2.setIdleTicks(0, (byte) 91);
			// jc.Z goes up by one only when the client flag is set.
			if (clientFlag)
				jc.Z++;
			boolean unchecked = clientFlag;
			// Clears the 100 slots of sb.b.
			for (int index = 0; unchecked || index < 100; index++) {
				unchecked = false;
				sb.b[index] = null;
			}
			ActionHandler.e = 0;
			GameLoop.mb_2 = 0;
			se.ob = 0;
			// The range is -20 to 9.
			GameLoader2.zoomOffset = -20 + (int) (30.0 * Math.random());
			Projectile.bc = 0;
			bf.I = 0;
			qe.x = -1;
			// The view's and the minimap's offsets start at random: cameraOffsetY -50..49, the minimap's
			// angle (minimapAngleOffset) -60..59, cameraOffsetX -55..54 and the yaw's angleOffset -40..39.
			TerrainTools.cameraOffsetY = (int) (Math.random() * 100.0) - 50;
			// The mask applies to the random value minus 10, not to the random value alone: a draw
			// of 3 gives -7, and 0x7ff & -7 is 2041, so the yaw lands in 0..9 or 2038..2047.
			// drawRotatedSprite adds minimapAngleOffset to it.
			SceneUpdater.cameraYaw = 0x7ff & (int) (20.0 * Math.random()) - 10;
			ge.o = 0;
			GameConstants.v = false;
			ObjectDefinition.minimapAngleOffset = (int) (Math.random() * 120.0) - 60;
			Tick.cameraOffsetX = -55 + (int) (Math.random() * 110.0);
			ClientUtil.r_2 = 0;
			ActiveEntities.angleOffset = (int) (Math.random() * 80.0) - 40;
			unchecked = clientFlag;
			// Clears all 2048 player slots and their appearance buffers; slot 2047 is filled again
			// below.
			for (int index = 0; unchecked || index < 2048; index++) {
				unchecked = false;
				ActorTable.players[index] = null;
				Appearance.buffers[index] = null;
			}
			unchecked = clientFlag;
			// Clears all 32768 npc slots.
			for (int index = 0; unchecked || index < 32768; index++) {
				unchecked = false;
				Bank.npcs[index] = null;
			}
			// Slot 2047 is refilled right after the clear, and Engine.localPlayer shares that instance.
			Engine.localPlayer = ActorTable.players[2047] = new Player2();
			TerrainTools.projectiles.drainNodes(125);
			EffectLists.graphicObjects.drainNodes(126);
			unchecked = clientFlag;
			// Four planes of 104 by 104 tiles are set to null.
			for (int plane = 0; unchecked || plane < 4; plane++) {
				unchecked = false;
				boolean rowUnchecked = clientFlag;
				for (int tileX = 0; rowUnchecked || tileX < 104; tileX++) {
					rowUnchecked = false;
					boolean columnUnchecked = clientFlag;
					for (int tileY = 0; columnUnchecked || tileY < 104; tileY++) {
						columnUnchecked = false;
						GameLoader2.tileGrid[plane][tileX][tileY] = null;
					}
				}
			}
			// s.d gets a new NodeDeque instead of being drained like the two lists above.
			s.d = new NodeDeque();
			PlayerInterface.Ab = 0;
			lc.D = 0;
			unchecked = clientFlag;
			for (int index = 0; unchecked || index < id.settingCount; index++) {
				unchecked = false;
				SettingDefinition def = SettingDefs.get(index, 6);
				// Only the settings that are not kept over a login are zeroed, and getVariant reads
				// MapTileRenderer.settings for varp-driven variants.
				if (def != null && def.keptOverLogin == 0) {
					SampleResampler.serverSettings[index] = 0;
					MapTileRenderer.settings[index] = 0;
				}
			}
			unchecked = clientFlag;
			// Every entry of lc.z becomes -1.
			for (int index = 0; unchecked || index < lc.z.length; index++) {
				unchecked = false;
				lc.z[index] = -1;
			}
			unchecked = clientFlag;
			for (int index = 0; unchecked || index < SceneRenderer2.tabInterfaces.length; index++) {
				unchecked = false;
				// Each entry goes to unloadInterface before it is marked -1.
				if (SceneRenderer2.tabInterfaces[index] != -1) {
					WorldRenderer.unloadInterface(SceneRenderer2.tabInterfaces[index], (byte) -128);
					SceneRenderer2.tabInterfaces[index] = -1;
				}
			}
			// Each id is passed to unloadInterface before being overwritten with -1. The chat box id is reset later,
			// after its own unloadInterface call.
			WorldRenderer.unloadInterface(ObjectModel.chatOverlay, (byte) -123);
			ObjectModel.chatOverlay = -1;
			WorldRenderer.unloadInterface(Storage.topOverlay, (byte) -96);
			Storage.topOverlay = -1;
			WorldRenderer.unloadInterface(Tag.gameInterface, (byte) -116);
			Tag.gameInterface = -1;
			WorldRenderer.unloadInterface(SceneRenderer.mainInterface, (byte) -65);
			SceneRenderer.mainInterface = -1;
			WorldRenderer.unloadInterface(SessionHandler.overlayInterface, (byte) -85);
			SessionHandler.overlayInterface = -1;
			WorldRenderer.unloadInterface(ChatMessages.sideInterface, (byte) -65);
			ChatMessages.sideInterface = -1;
			WorldRenderer.unloadInterface(Network.chatboxInterface, (byte) -105);
			se.Y = false;
			SceneRenderer2.a = null;
			MapTileRenderer.continueComponent = -1;
			SettingDefinition.gb = -1;
			h.o = 3;
			ff.gb = 0;
			ActionHandler.d = false;
			uc.p = 0;
			Network.chatboxInterface = -1;
			// designAppearance gets state -1, a new five-entry array of zeros and null.
			DisplayFlags.designAppearance.setState(-1, false, new int[5], null, (byte) 24);
			unchecked = clientFlag;
			// The five player option slots are emptied and their low-priority flags cleared.
			for (int slot = 0; unchecked || slot < 5; slot++) {
				unchecked = false;
				la.playerOptions[slot] = null;
				l.playerOptionLowPriority[slot] = false;
			}
			ErrorWrapper.a(true);
			sa.v = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.I(").append(check).append(')').toString());
		}
	}

	/**
	 * Reads the operands of one opcode into this definition. A priority above -47 returns before
	 * anything is read. An id without a branch here, such as 3, reads nothing, so readOpcodes
	 * takes its next byte as the next opcode; the stream and this table have to agree.
	 */
	private final void decodeOpcode(int id, Buffer data, byte priority) {
		try {
			if (priority > -47)
				return;
			decodeOpcodeCalls++;

			if (id == 1) {
				// model ids paired with model types
				int count = data.readUnsignedByte(0);
				// A zero count reads nothing and keeps the earlier
				// arrays. When ids are already set and fb.lowMemory is false, the entries are skipped at
				// three bytes each, which must match the id and type reads below.
				if (count > 0) {
					if (modelIds != null && !fb.lowMemory)
						data.bufferPosition += 3 * count;
					else {
						modelIds = new int[count];
						modelTypes = new int[count];
						for (int index = 0; count > index; index++) {
							modelIds[index] = data.readUnsignedShort((byte) 24);
							modelTypes[index] = data.readUnsignedByte(0);
						}
					}
				}
			} else if (id == 2)
				name = data.readString(5);
			else if (id == 5) {
				// model ids without types
				int count = data.readUnsignedByte(0);
				if (count > 0) {
					if (modelIds != null && !fb.lowMemory)
						data.bufferPosition += 2 * count;
					else {
						// Opcode 5 also sets modelTypes to null, so buildModel and isTypeLoaded
						// switch to their type-10-only paths.
						modelIds = new int[count];
						modelTypes = null;
						for (int index = 0; index < count; index++)
							modelIds[index] = data.readUnsignedShort((byte) 24);
					}
				}
			} else if (id == 14)
				sizeX = data.readUnsignedByte(0);
			else if (id == 15)
				sizeY = data.readUnsignedByte(0);
			else if (id == 17) {
				// Opcode 17 sets clipType to 0 and clears blocksProjectile; opcode 18 clears only
				// blocksProjectile.
				clipType = 0;
				blocksProjectile = false;
			} else if (id == 18)
				blocksProjectile = false;
			else if (id == 19)
				interactive = data.readUnsignedByte(0);
			else if (id == 21)
				contouredGround = true;
			else if (id == 22)
				deferLighting = true;
			else if (id == 23)
				occludes = true;
			else if (id == 24) {
				// 65535 becomes -1, the constructor's default.
				animationId = data.readUnsignedShort((byte) 24);
				if (animationId == 65535)
					animationId = -1;
			} else if (id == 27)
				clipType = 1;
			else if (id == 28)
				decorOffset = data.readUnsignedByte(0);
			else if (id == 29)
				ambient = data.readByte(-49152);
			else if (id == 39)
				contrast = data.readByte(-49152) * 5;
			else if (id >= 30 && id < 35) {
				// Opcodes 30 to 34 fill action slots 0 to 4. A value matching OptionTexts.nullOption
				// leaves the slot null.
				actions[id - 30] = data.readString(101);
				if (actions[id - 30].equalsIgnoreCase(90, OptionTexts.nullOption))
					actions[id - 30] = null;
			} else if (id == 40) {
				// recolor pairs
				int count = data.readUnsignedByte(0);
				// A count of 0 leaves empty but non-null arrays, so buildModel still passes false
				// for recolorFrom == null.
				recolorFrom = new short[count];
				recolorTo = new short[count];
				for (int index = 0; count > index; index++) {
					recolorFrom[index] = (short) data.readUnsignedShort((byte) 24);
					recolorTo[index] = (short) data.readUnsignedShort((byte) 24);
				}
			} else if (id == 60)
				mapIconId = data.readUnsignedShort((byte) 24);
			else if (id == 62)
				mirrored = true;
			else if (id == 64)
				castsShadow = false;
			else if (id == 65)
				scaleX = data.readUnsignedShort((byte) 24);
			else if (id == 66)
				scaleY = data.readUnsignedShort((byte) 24);
			else if (id == 67)
				scaleZ = data.readUnsignedShort((byte) 24);
			else if (id == 68)
				mapSceneId = data.readUnsignedShort((byte) 24);
			else if (id == 69)
				accessFlags = data.readUnsignedByte(0);
			else if (id == 70)
				offsetX = data.readShort((byte) -99);
			else if (id == 71)
				offsetY = data.readShort((byte) -99);
			else if (id == 72)
				offsetZ = data.readShort((byte) -99);
			else if (id == 73)
				obstructsGround = true;
			else if (id == 74)
				hollow = true;
			else if (id == 75)
				itemSupport = data.readUnsignedByte(0);
			else if (id == 77) {
				// variable-driven variants
				varbitId = data.readUnsignedShort((byte) 24);
				// 65535 maps to -1. varpId and the transform ids
				// below follow the same rule.
				if (varbitId == 65535)
					varbitId = -1;
				varpId = data.readUnsignedShort((byte) 24);
				if (varpId == 65535)
					varpId = -1;
				int count = data.readUnsignedByte(0);
				// count + 1 ids are read, so a count of 2 gives three variants for values 0 to 2.
				multiLocIds = new int[count + 1];
				for (int index = 0; index <= count; index++) {
					multiLocIds[index] = data.readUnsignedShort((byte) 24);
					if (multiLocIds[index] == 65535)
						multiLocIds[index] = -1;
				}
			} else if (id == 78) {
				// Opcode 78 sets one sound and its range; opcode 79 sets a delay pair, the range
				// again and a sound list.
				ambientSoundId = data.readUnsignedShort((byte) 24);
				ambientRange = data.readUnsignedByte(0);
			} else if (id == 79) {
				ambientMinDelay = data.readUnsignedShort((byte) 24);
				ambientMaxDelay = data.readUnsignedShort((byte) 24);
				ambientRange = data.readUnsignedByte(0);
				int count = data.readUnsignedByte(0);
				ambientSoundIds = new int[count];
				for (int index = 0; index < count; index++)
					ambientSoundIds[index] = data.readUnsignedShort((byte) 24);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.Q(").append(id).append(',').append(data != null ? "{...}" : "null").append(',').append(priority).append(')').toString());
		}
	}

	/**
	 * Sets this class's static references to null, including every label created in the static
	 * block. The drawRotatedSprite call for a check other than 25374 lands in the ring, since
	 * (-74)² + 117² = 19165, so the null sprite is never passed to Buffer.drawSprite.
	 */
	public static void releaseStatics(int check) {
		try {
			messageLabel = null;
			worldSelectTitle = null;
			secondaryBuffer = null;
			// Any other check makes a drawRotatedSprite call with check -93, which also nulls
			// sortColumns.
			if (check != 25374)
				drawRotatedSprite(-93, -74, null, 117);
			continueLabel = null;
			labelStrings = null;
			sortColumns = null;
			selectWorldText = null;
			runesText = null;
			continueText = null;
			primaryBuffer = null;
			cachedView = null;
			markerText = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("rb.C(").append(check).append(')').toString());
		}
	}

	/**
	 * Defaults before decoding: scales of 128, so buildModel does not rescale an object without
	 * scale opcodes; size 1 by 1; clipType 2 with projectiles blocked; decorOffset 16; interactive
	 * and itemSupport -1 for computeFlags to fill; -1 for the animation, map icon, map scene,
	 * varbit, varp and sound ids; five empty action slots.
	 */
	public ObjectDefinition2() {
		mapSceneId = -1;
		offsetX = 0;
		ambient = 0;
		obstructsGround = false;
		ambientMinDelay = 0;
		scaleY = 128;
		deferLighting = false;
		occludes = false;
		accessFlags = 0;
		itemSupport = -1;
		scaleX = 128;
		animationId = -1;
		ambientRange = 0;
		interactive = -1;
		offsetZ = 0;
		varbitId = -1;
		offsetY = 0;
		scaleZ = 128;
		blocksProjectile = true;
		varpId = -1;
		decorOffset = 16;
		ambientMaxDelay = 0;
		castsShadow = true;
		sizeY = 1;
		clipType = 2;
		contrast = 0;
		actions = new u[5];
		sizeX = 1;
		name = GameScreen.nullLabel;
		ambientSoundId = -1;
		hollow = false;
		mirrored = false;
		mapIconId = -1;
	}

	/**
	 * The body is empty, so guard is not read.
	 */
	static void refresh(int guard) {
	}
}
