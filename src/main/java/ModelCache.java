/*
 * Holds one character appearance and turns it into cached 3D models. The appearance is either an
 * npc definition index or a player-style set of twelve slots, five colour choices and a female
 * flag. setState fills or replaces the slots, and cycleOption, stepValue and setFemale edit them;
 * each change ends in updateHash, which packs the state into the 64-bit key that resolveModel uses
 * in the shared ModelStore.models cache. resolveModel and buildParts check that every slot's model
 * is loaded before merging the parts and swapping colours, and writeTo serialises the same state
 * into a Buffer. On the static side, the class builds its message texts and a CRC-32 table at
 * class load, hands the texts to other classes in initStatics, nulls them in reset, and draws the
 * loading progress bar.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Slot values use one encoding throughout. 0 is empty, 256 to 511 hold a kit index plus 256 that
 * is read through CacheLoader.loadModel, and 512 and up hold an id plus 512 that is read through
 * ChunkTableCache.get.
 */
final class ModelCache {
	static int B;
	static int C;
	static int E;
	static MidiSynth musicSynth;
	static int b_2;
	static int d_2;
	/**
	 * This cache is emptied by reset(byte).
	 */
	static LruCache definitions = new LruCache(64);
	static int k_2;
	static int l_2;
	static LruCache models = new LruCache(64);
	static int o_2;
	static int objectUseCount;
	static NodeDeque pending = new NodeDeque();
	static int q_2;
	static int r_2;
	static int u_2;
	static int w;
	static int z;
	private static u worldSwitchMessage;
	static int toggleCount;
	static u statusMessage;
	static int selectionCount;
	/**
	 * reset nulls this array for every argument, so it is only usable until the first reset call.
	 */
	static u[] messageNames = new u[100];
	/**
	 * Holds the key of the last model this instance built and put into ModelStore.models.
	 * resolveModel falls back to it while a newly chosen part is still loading.
	 */
	private long cacheKey;
	/**
	 * Static initialisers run in textual order, so this text already exists when the static block
	 * below copies it into loginMessage.
	 */
	private static u connectingMessage = TextFactory.create((byte) -60, "Connecting to update server");

	/**
	 * Replaces the whole appearance. An index of -1 selects the slot-built path, and any other
	 * index makes computeHash, resolveModel and buildParts use that npc definition instead. The
	 * slots array is stored as given, not copied, so the caller must not reuse it; copyFrom clones
	 * for this reason.
	 */
	final void setState(int index, boolean selected, int[] values, int[] slots, byte keepUnused) {
		boolean controlFlag = client.flowFlag;
		try {
			// With no slots given, the defaults are rebuilt. Each of the 7 parts takes the first
			// visible model whose bodyPart is part + 7 when female, or part alone otherwise. A
			// part with no match stays 0, meaning empty.
			if (slots == null) {
				// Twelve slots are allocated, but only the seven positions named by
				// Noise.slotOrder[0..6] are filled. The rest stay 0.
				slots = new int[12];
				int part = 0;
				// Each step-variable loop in this class is a counted loop: step 1 tests the bound
				// and step 0 runs the body. With client.flowFlag false the loop starts at the
				// test, like a plain for loop. With it set, one body pass runs before any test.
				int outerStep = controlFlag ? 0 : 1;

				while (true) {
					if (outerStep == 0) {
						int modelId = 0;
						int innerStep = controlFlag ? 0 : 1;

						while (true) {
							if (innerStep == 0) {
								ModelData entityModel = CacheLoader.loadModel(-64, modelId);
								if (entityModel != null && !entityModel.hidden && entityModel.bodyPart == ((selected ? 7 : 0) + part)) {
									slots[Noise.slotOrder[part]] = modelId + 256;
									// With client.flowFlag false, the scan stops at the first
									// match. When the flag is set, the scan continues, and a later
									// matching kit overwrites the slot.
									if (!controlFlag) {
										break;
									}
								}

								++modelId;
								innerStep = 1;
								continue;
							}

							// Model ids are scanned from 0 to kitCount - 1.
							if (PlayerInterface.kitCount <= modelId) {
								break;
							}

							innerStep = 0;
						}

						++part;
						outerStep = 1;
						continue;
					}

					if (part >= 7) {
						break;
					}

					outerStep = 0;
				}
			}

			this.slots = slots;
			// setFemale and copyFrom pass 24, which leaves crcTable alone. Any other value drops
			// the table.
			if (keepUnused != 24) {
				crcTable = null;
			}

			++renderCount;
			this.values = values;
			this.female = selected;
			this.index = index;
			// 76 is above updateHash's cutoff of 46, so a model cached under the previous key is
			// evicted.
			this.updateHash((byte) 76);
		} catch (RuntimeException e) {
			// The rethrown error records the call and its arguments, with arrays shown only as
			// {...} or null.
			throw ErrorWrapper.wrap(e, "dc.J(" + index + ',' + selected + ',' + (values != null ? "{...}" : "null") + ','
					+ (slots != null ? "{...}" : "null") + ',' + keepUnused + ')');
		}
	}

	// The cache clear of the logout (ClientUtil.clearCaches): the overlay definitions decoded so
	// far (GameLoop.loadOverlay) go. reset(int) drops this class's texts.
	static void reset(byte guard) {
		definitions.clear(-22666);
	}

	public static void reset(int i) {
		try {
			// drawProgressBar calls this with -4 when its draw flag is false. That path clears
			// only the three fields above.
			yellowTag = null;
			messageNames = null;
			worldMessage = null;
			// Only -8 clears the full set of messages and buffers. Any other argument clears just
			// yellowTag, messageNames and worldMessage.
			if (i != -8) {
				return;
			}

			fullWorldMessage = null;
			lockedMessage = null;
			loginMessage = null;
			statusMessage = null;
			colourBuffer = null;
			optionMessage = null;
			colourMessage = null;
			connectingMessage = null;
			worldSwitchMessage = null;
			edgeSpriteName = null;
			passwordMessage = null;
			crcTable = null;
			lastMessage = null;
			tempBuffer = null;
			fullMessage = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dc.K(" + i + ')');
		}
	}

	/**
	 * value acts as a stop marker: if the slot already holds exactly that encoded value, nothing
	 * changes. The method otherwise walks kit indices in the chosen direction until it reaches a
	 * visible kit whose bodyPart matches slot plus 7 for female.
	 */
	final void cycleOption(int slot, int value, boolean increment) {
		boolean controlFlag = client.flowFlag;

		try {
			++moveCount;
			// Slot 1 is never cycled while female is set.
			if (slot == 1 && female) {
				return;
			}

			// Slot numbers are positions in Noise.slotOrder, not raw indexes into slots.
			int currentValue = slots[Noise.slotOrder[slot]];
			if (currentValue == value) {
				return;
			}

			// Removing the 256 tag gives the bare kit index that loadModel expects. The tag is put
			// back before storing.
			currentValue -= 256;
			ModelData model;
			do {
				step:
				{
					// With kitCount 30, stepping up from 29 reaches 30, which is not below 30, so
					// the index wraps to 0. Stepping down from 0 reaches -1, which wraps to 29.
					if (increment) {
						++currentValue;
						if (PlayerInterface.kitCount > currentValue) {
							break step;
						}

						currentValue = 0;
						if (!controlFlag) {
							break step;
						}
					}

					if (--currentValue < 0) {
						currentValue = PlayerInterface.kitCount - 1;
					}
				}

				model = CacheLoader.loadModel(-65, currentValue);
			} while (model == null || model.hidden || slot + (female ? 7 : 0) != model.bodyPart);

			// 55 is above 46, so updateHash evicts the model cached under the old key.
			slots[Noise.slotOrder[slot]] = currentValue + 256;
			this.updateHash((byte) 55);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dc.G(" + slot + ',' + value + ',' + increment + ')');
		}
	}

	/**
	 * The result is an int identity for the appearance. With index -1, values[0] = 1, values[4] =
	 * 2, slots[0] = 256 and the rest 0, it is 33554432 + 2097152 + 8388608 = 44040192. The raw
	 * slot values, 256 tag included, go into the sum, and the shifted fields can overlap.
	 */
	final int computeHash(byte count) {
		try {
			++decodeCount;
			if (count != -74) {
				this.computeHash((byte) -7);
			}

			// Unless index is -1, this returns the looked-up entry's uid plus a fixed offset.
			// Otherwise this is
			// (values[0] << 25) + (values[4] << 20) + (slots[0] << 15) + (slots[8] << 10) +
			// (slots[11] << 5) + slots[1].
			return this.index != -1 ? 305419896 + GameScreen.loadNpcDefinition((byte) 124, this.index).cacheKey
					: (slots[11] << 5) + ((values[0] << 25) + (values[4] << 20))
							- (-(slots[0] << 15) + (-(slots[8] << 10) - slots[1]));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dc.C(" + count + ')');
		}
	}

	/**
	 * initStatics passes this text on to WorldText.labelText.
	 */
	private static u optionMessage = TextFactory.create((byte) -42, "W-=hlen Sie eine Option");
	static u loginMessage;
	/**
	 * Selects the bodyPart range, which is 7 higher for female, and the female variant of the
	 * ChunkTableCache models. It is also written as writeTo's first byte.
	 */
	boolean female;

	static int updateCount;
	static int rebuildCount;
	static int[] crcTable;
	static u worldMessage;
	static int moveCount;
	/**
	 * -1 means the appearance is built from slots and values. Any other value is an npc definition
	 * index.
	 */
	private int index;
	static int writeCount;
	static int buildCount;
	static int[] tempBuffer;
	/**
	 * Holds the packed key from updateHash. It is 0 until the first update, and resolveModel uses
	 * it as the cache key.
	 */
	private long hashValue;
	static int renderCount;
	static u colourMessage;
	static int resetCount;
	static u fullMessage;
	private static u fullWorldMessage;
	static int drawCount;
	/**
	 * Holds twelve encoded slot values, indexed directly rather than through slotOrder.
	 */
	private int[] slots;
	static int predictCount;
	static int decodeCount;
	/**
	 * Holds five indices, one per colour set. Entry k indexes Logger.colourSets[k], and 0 keeps
	 * the model's original colour.
	 */
	private int[] values;

	static int frameCount;
	static u lastMessage;
	private static u passwordMessage;
	private static u lockedMessage;

	static u edgeSpriteName;
	static u yellowTag;

	static int[] colourBuffer;

	static {
		// worldMessage and statusMessage both refer to this same text object, just as loginMessage
		// shares connectingMessage and fullMessage shares fullWorldMessage.
		worldSwitchMessage = TextFactory.create((byte) -48,
				"Please use a different world)3");
		worldMessage = worldSwitchMessage;
		crcTable = new int[256];
		loginMessage = connectingMessage;
		statusMessage = worldSwitchMessage;
		fullWorldMessage = TextFactory.create((byte) -63,
				"This world is full)3");
		colourMessage = TextFactory.create((byte) -44, " )2> @yel@");
		fullMessage = fullWorldMessage;
		tempBuffer = new int[50];

		// CRC-32 lookup table (reflected polynomial 0xEDB88320)
		for (int i = 0; i < 256; ++i) {
			int tempCode = i;

			for (int j = 0; j < 8; ++j) {
				if ((1 & tempCode) == 1) {
					// Each of the 8 rounds is a
					// one-bit reflected shift.
					tempCode = tempCode >>> 1 ^ -306674912;
				} else {
					// The unsigned shift brings in a zero, so a set sign bit does not spread.
					tempCode >>>= 1;
				}
			}

			crcTable[i] = tempCode;
		}

		passwordMessage = TextFactory.create((byte) -111,
				"und loggen sich dann erneut ein)3");
		lockedMessage = TextFactory.create((byte) -123,
				"Account locked as we suspect it has been stolen)3");
		lastMessage = lockedMessage;
		yellowTag = TextFactory.create((byte) -97, "@yel@");
		edgeSpriteName = TextFactory.create((byte) -92, "redstone2");
		colourBuffer = new int[128];
	}

	/**
	 * i1 is used only as a divisor: (-13 - i1) / 47 must not be 0, which means i1 must be at most
	 * -60 or at least 34. Otherwise an ArithmeticException is thrown and wrapped before anything
	 * changes. ordinal selects both values[ordinal] and Logger.colourSets[ordinal].
	 */
	final void stepValue(boolean forward, int i1, int ordinal) {
		try {
			int guard = -63 % ((-13 - i1) / 47);
			++updateCount;
			int value = values[ordinal];
			if (forward) {
				++value;
				// Each value stays an index into its colour set.
				// Forward wraps to 0 and backward wraps to length - 1.
				if (value < Logger.colourSets[ordinal].length) {
					values[ordinal] = value;
					this.updateHash((byte) 67);
					return;
				}

				value = 0;
				if (!client.flowFlag) {
					values[ordinal] = value;
					this.updateHash((byte) 67);
					return;
				}
			}

			--value;
			if (value < 0) {
				value = Logger.colourSets[ordinal].length - 1;
			}

			values[ordinal] = value;
			this.updateHash((byte) 67);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dc.L(" + forward + ',' + i1 + ',' + ordinal + ')');
		}
	}

	// Packs the slot and colour choices into the model cache key; a stale key is evicted.
	private final void updateHash(byte count) {
		boolean controlFlag = client.flowFlag;

		try {
			++rebuildCount;
			// The previous key is kept so the cached model under it can be evicted once the new
			// key differs.
			long lastHash = hashValue;
			hashValue = 0L;
			// Slots 5 and 9 are swapped only while packing, so slot 9's value fills slot 5's
			// position in the key and the reverse. Both are put back before the colour bits are
			// finished, so the array is unchanged afterwards.
			int slot5 = slots[5];
			int slot9 = slots[9];
			slots[5] = slot9;
			slots[9] = slot5;
			int idx = 0;
			int step = controlFlag ? 0 : 1;

			while (true) {
				if (step != 0) {
					if (idx >= 12) {
						break;
					}

					step = 0;
				} else {
					// Each of the 12 slots gets a 4-bit field holding id - 256, and empty slots
					// add nothing. 12 x 4 = 48 bits, then 5 x 3 for values and 1 for female,
					// fills all 64 bits of the long.
					hashValue <<= 4;
					// Each field is only 4 bits wide, yet a kit index above 15 is added whole, and
					// its high bits carry into the fields shifted in earlier. Different slot sets
					// can therefore share a key.
					if (slots[idx] >= 256) {
						hashValue += slots[idx] - 256;
					}

					++idx;
					step = 1;
				}
			}

			// The higher bits of slot 0's id are
			// added as well. For slot 0 = 300 this adds (44 >> 4) = 2.
			if (slots[0] >= 256) {
				hashValue += slots[0] - 256 >> 4;
			}

			// Slot 1's id contributes id >> 8 here.
			if (slots[1] >= 256) {
				// Shift binds looser than +, so this is (slots[1] - 256) >> 8. Any kit slot below
				// 512 adds 0, and a value of 600 adds 1.
				hashValue += -256 + slots[1] >> 8;
			}

			idx = 0;
			step = controlFlag ? 0 : 1;

			while (true) {
				if (step != 0) {
					if (idx >= 5) {
						break;
					}

					step = 0;
				} else {
					// Each colour index gets 3 bits, in values order 0 to 4.
					hashValue <<= 3;
					hashValue += values[idx];
					++idx;
					step = 1;
				}
			}

			hashValue <<= 1;
			slots[9] = slot9;
			slots[5] = slot5;
			hashValue += female ? 1 : 0;
			// Every caller in this class passes 55, 67 or 76, which are all above 46. So an edit
			// always reaches the eviction check below.
			if (count <= 46) {
				return;
			}

			// A zero previous key means nothing was cached for this state yet. An unchanged key
			// keeps its model. The model for the new key is built later by resolveModel.
			if (lastHash != 0L && lastHash != hashValue) {
				ModelStore.models.remove(lastHash, (byte) 50);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dc.I(" + count + ')');
		}
	}

	// Copies the current text set into the interface text fields.
	static final void initStatics(boolean flag) {
		boolean controlFlag = client.flowFlag;

		try {
			// The assignments only copy references between static fields, so each target sees
			// whatever text its source holds when this runs.
			Friends.titleText = GameConstants.offlineLabel;
			ModelData.titleText = Cache.titleText;
			EntityRenderer.titleText = WorldLoader.titleText;
			Instrument.titleText = BufferedFile.titleText;
			Magic.titleText = Engine.titleText;
			SpriteText.titleText = ObjectDefLoader.titleText;
			ItemCount.titleText = TileRenderer.titleText;
			GameLoader2.titleText = MapTileRenderer.titleText;
			BitFlags.titleText = ItemCount.captionText;
			Shades.titleText = TileRenderer.captionText;
			Prefix.titleText = ColorCodes.titleText;
			TextFactory.titleText = ColorCodes.captionText;
			ScreenHud.titleText = ObjectDefinition.titleText;
			ItemCount.headingText = BufferedFile.defaultText;
			OffsetTable.titleText = Prefix.captionText;
			CameraState.titleText = ActorIndexTable.titleText;
			OptionText.titleText = Canvas4.titleText;
			SpriteText.captionText = GameLoader.titleText;
			ChatText.titleText = Noise.titleText;
			GameLoader2.captionText = Combat.titleText;
			Animation.titleText = FontLookup.titleText;
			Friends.captionText = ErrorWrapper.titleText;
			Magic.captionText = SceneView.titleText;
			ItemCount.labelText = BufferedFile.defaultText;
			CollisionMap.titleText = ActorTable.titleText;
			Config.titleText = Cache2.titleText;
			ChannelTable.titleText = PacketHandler.titleText;
			// lastMessage, worldMessage, loginMessage, statusMessage and fullMessage are all
			// overwritten here, replacing the texts the static block gave them.
			lastMessage = AnimationSequence.titleText;
			ActiveEntities.titleText = CameraState.captionText;
			ItemCount.promptText = BufferedFile.defaultText;
			Config.captionText = SceneRenderer2.titleText;
			CacheArchive.titleText = FontLookup.captionText;
			ChunkTable.titleText = BaseBuffer.titleText;
			Config.headingText = IntHashTable.titleText;
			WorldLoader.captionText = Cursor.titleText;
			Engine.captionText = AnimationSequence.captionText;
			ActorIndexTable.captionText = SceneRenderer2.captionText;
			GameLoader.captionText = MapTileRenderer.captionText;
			CacheLoader.titleText = AnimationSequence.headingText;
			Input.titleText = ChunkTable.captionText;
			Friends.headingText = Cache2.captionText;
			Dims.titleText = CacheArchive.captionText;
			Network.titleText = Background.titleText;
			DisplayFlags.titleText = ErrorWrapper.captionText;
			ItemCount.hintText = EntityRenderer.captionText;
			ItemCount.noticeText = BufferedFile.defaultText;
			Prefix.headingText = SkillText.titleText;
			Background.captionText = ObjectDefinition.captionText;
			Cache.captionText = WorldText.titleText;
			ItemCount.warningText = BufferedFile.defaultText;
			TileLoc.titleText = Entity.titleText;
			Mark.titleText = Prefix.labelText;
			FontLookup.headingText = AngleIndex.titleText;
			ItemCount.statusText = Cache.headingText;
			worldMessage = BufferedFile.defaultText;
			WorldLoader.headingText = Globals.titleText;
			AnimationSequence.labelText = BaseBuffer.captionText;
			Network.captionText = Background.titleText;
			NodeDeque.titleText = Graphics2.titleText;
			ObjectDefLoader.captionText = Animation.captionText;
			ChannelTable.captionText = Background.headingText;
			ActorIndexTable.headingText = SceneRenderer2.headingText;
			WorldLoader.labelText = Input.captionText;
			Network.headingText = ItemCount.footerText;
			ModelStore.titleText = MidiSynth.titleText;
			Model.titleText = ActorTable.captionText;
			Model.captionText = Background.labelText;
			Globals.captionText = CacheArchive.headingText;
			IntHashTable.captionText = Logger.titleText;
			ItemCount.headerText = EntityRenderer.headingText;
			MenuBuilder.titleText = ClientCore.titleText;
			OptionText.captionText = ColorCodes.headingText;
			ItemCount.tooltipText = Noise.captionText;
			Graphics2.captionText = Noise.headingText;
			ItemCount.bannerText = BufferedFile.defaultText;
			ChatMessages.titleText = MidiSynth.captionText;
			Canvas4.captionText = GameLoader2.headingText;
			ItemCount.summaryText = BufferedFile.defaultText;
			CameraState.headingText = ModelData.captionText;
			TooltipText.titleText = TradeText.titleText;
			ItemCount.detailText = BufferedFile.defaultText;
			MagicText.titleText = FontLookup.labelText;
			CacheArchive.labelText = WorldText.captionText;
			FontLookup.promptText = IgnoreText.titleText;
			CombatText.titleText = StatText.titleText;
			SettingsText.titleText = WorldLoader.promptText;
			MagicText.captionText = TextFactory.captionText;
			ScreenHud.captionText = BufferedFile.captionText;
			IntHashTable.headingText = SceneRenderer3.titleText;
			PromptText.titleText = TextFactory.headingText;
			TooltipText.captionText = TradeText.titleText;
			ItemCount.reasonText = BufferedFile.defaultText;
			CombatText.captionText = Canvas4.headingText;
			MenuBuilder.captionText = BitFlags.captionText;
			BufferedFile.headingText = CacheLoader.captionText;
			GameLoader.headingText = Animation.headingText;
			ChatText.captionText = OptionText.headingText;
			loginMessage = ChatText.headingText;
			TileRenderer.headingText = ServerText.titleText;
			TextFactory.labelText = Background.promptText;
			FriendText.titleText = ChunkTable.headingText;
			ShopText.titleText = ObjectDefinition.headingText;
			TooltipText.headingText = PrayerText.titleText;
			ObjectDefinition.labelText = TextFactory.promptText;
			ErrorText.titleText = ObjectDefinition.promptText;
			Input.headingText = AngleIndex.captionText;
			ItemCount.greetingText = BufferedFile.defaultText;
			WorldLoader.hintText = DuelText.titleText;
			ItemCount.farewellText = IntHashTable.titleText;
			BaseBuffer.headingText = Cache.labelText;
			EntityRenderer.labelText = IconSet.titleText;
			ItemCount.confirmText = EntityRenderer.promptText;
			DuelText.captionText = StatText.captionText;
			FriendText.captionText = PlayerInterface.titleText;
			Config.labelText = IntHashTable.titleText;
			NodeDeque.captionText = Graphics2.titleText;
			ServerText.captionText = ObjectDefinition.hintText;
			LabelText.titleText = ColorCodes.labelText;
			Friends.labelText = OptionText.labelText;
			ItemCount.cancelText = BufferedFile.defaultText;
			FontLookup.hintText = TradeText.captionText;
			ErrorText.captionText = IntHashTable.labelText;
			ChannelTable.headingText = client.titleText;
			LoginText.titleText = SceneRenderer2.labelText;
			ItemCount.acceptText = BufferedFile.defaultText;
			BufferedFile.labelText = ClientCore.captionText;
			// passwordMessage and optionMessage reach other classes only through here. If
			// reset(-8) has already run, these targets receive null.
			ItemCount.declineText = passwordMessage;
			ChunkTable.labelText = CollisionMap.captionText;
			NoticeText.titleText = ColorCodes.promptText;
			CacheLoader.headingText = Cache.labelText;
			Cursor.captionText = Engine.headingText;
			ObjectDefLoader.headingText = ActiveEntities.captionText;
			InventoryText.titleText = ScreenHud.headingText;
			Mark.captionText = GameScreen.titleText;
			Cache.promptText = LoginText.captionText;
			OffsetTable.captionText = Mark.headingText;
			StatText.headingText = u.titleText;
			ChunkTable.promptText = GameLoader2.labelText;
			ChatText.labelText = ActorIndexTable.labelText;
			LogoutText.titleText = LabelText.captionText;
			SettingsText.captionText = Config.promptText;
			statusMessage = MapTileRenderer.headingText;
			Background.hintText = TextFactory.hintText;
			ScreenHud.labelText = ObjectDefinition.titleText;
			StatText.labelText = AnimationSequence.captionText;
			CameraState.labelText = Cursor.headingText;
			ModelData.headingText = SkillText.captionText;
			Magic.headingText = LoginText.headingText;
			ScreenHud.promptText = ClientCore.headingText;
			ChannelTable.labelText = TradeText.headingText;
			WelcomeText.titleText = PacketHandler.captionText;
			Config.hintText = SceneRenderer2.titleText;
			Magic.labelText = ModelStore.captionText;
			ItemCount.optionText = BufferedFile.defaultText;
			client.captionText = DisplayFlags.captionText;
			ItemCount.choiceText = BufferedFile.defaultText;
			SkillText.headingText = WorldText.headingText;
			ItemCount.actionText = SceneRenderer3.captionText;
			Config.noticeText = CacheArchive.promptText;
			ItemCount.commandText = BufferedFile.defaultText;
			PlayerInterface.captionText = EquipmentText.titleText;
			MenuBuilder.headingText = Canvas4.labelText;
			WorldText.labelText = optionMessage;
			InventoryText.captionText = ObjectDefLoader.labelText;
			ItemCount.replyText = BufferedFile.defaultText;
			Combat.captionText = MagicText.headingText;
			OptionText.promptText = SceneRenderer3.headingText;
			NodeDeque.headingText = Canvas4.promptText;
			TileRenderer.labelText = ColorCodes.hintText;
			CacheLoader.labelText = TileRenderer.promptText;
			Config.warningText = IntHashTable.titleText;
			MidiSynth.headingText = RankText.titleText;
			BankText.titleText = Player2.titleText;
			DialogText.titleText = u.captionText;
			client.headingText = DisplayFlags.headingText;
			InventoryText.headingText = ShopText.captionText;
			Globals.headingText = ActiveEntities.headingText;
			ClientCore.labelText = SpriteText.headingText;
			++resetCount;
			Mark.labelText = ChannelTable.promptText;
			ModelData.labelText = Model.headingText;
			ErrorWrapper.headingText = LruCache.titleText;
			Mark.promptText = Player2.captionText;
			ChatMessages.captionText = EntityRenderer.hintText;
			RankText.captionText = InventoryText.labelText;
			PromptText.captionText = ChannelTable.hintText;
			ColorCodes.noticeText = ModelData.promptText;
			GameConstants.titleText = SpriteText.labelText;
			ReportText.titleText = Globals.labelText;
			BankText.captionText = Config.statusText;
			BitFlags.headingText = Background.noticeText;
			fullMessage = ErrorText.headingText;
			ItemCount.answerText = BufferedFile.defaultText;
			ScreenHud.hintText = CacheLoader.promptText;
			Noise.labelText = LruCache.captionText;
			ActiveEntities.labelText = ShopText.headingText;
			ItemCount.questionText = BufferedFile.defaultText;
			ItemCount.requestText = DuelText.headingText;
			ItemCount.responseText = TextFactory.headingText;
			TextFactory.noticeText = SceneView.captionText;
			ItemCount.resultText = BufferedFile.defaultText;
			ItemCount.errorText = passwordMessage;
			ItemCount.successText = BufferedFile.defaultText;
			ChatMessages.headingText = client.labelText;
			SettingsText.headingText = CollisionMap.headingText;
			ItemCount.failureText = Shades.captionText;
			Player2.headingText = PacketHandler.headingText;
			ItemCount.infoText = Engine.labelText;
			RankText.headingText = QuestText.titleText;
			// A true flag stops here, and the rest of the block is copied only when the flag is
			// false.
			if (flag) {
				return;
			}

			MenuText.titleText = OffsetTable.headingText;
			Background.warningText = FontLookup.noticeText;
			TileLoc.captionText = OffsetTable.labelText;
			ItemCount.noteText = Shades.captionText;
			IconSet.captionText = ColorCodes.warningText;
			ChannelTable.noticeText = MenuText.captionText;
			SpriteText.promptText = IconSet.headingText;
			MidiSynth.labelText = Cache2.headingText;
			CameraState.promptText = IgnoreText.captionText;
			ItemCount.remarkText = EntityRenderer.noticeText;
			WelcomeText.captionText = OptionText.hintText;
			Animation.labelText = Combat.headingText;
			Dims.captionText = Noise.promptText;
			CameraState.hintText = MagicText.labelText;
			TileRenderer.hintText = WorldText.promptText;
			LabelText.headingText = Logger.captionText;
			GameScreen.captionText = ScreenHud.noticeText;
			Graphics2.headingText = CameraState.noticeText;
			MenuBuilder.labelText = BankText.headingText;
			TooltipText.labelText = TooltipText.promptText;
			InventoryText.promptText = EquipmentText.captionText;
			Entity.captionText = ActorIndexTable.promptText;
			WorldLoader.noticeText = Graphics2.labelText;
			WelcomeText.headingText = MenuText.headingText;
			OffsetTable.promptText = Prefix.captionText;
			ItemCount.commentText = BufferedFile.defaultText;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dc.H(" + flag + ')');
		}

		// This runs after the copies. When Combat.counter is nonzero, it flips client.flowFlag
		// relative to the value read on entry, and that changes how every loop in this class walks
		// on later calls.
		if (Combat.counter != 0) {
			client.flowFlag = !controlFlag;
		}
	}

	final void writeTo(Buffer buffer, int offset) {
		boolean controlFlag = client.flowFlag;

		try {
			// Wire layout is 1 female byte, then 7 part bytes in slotOrder order (id, or -1 for
			// empty), then values[offset..4].
			buffer.writeByte(female ? 1 : 0, 255);
			++writeCount;
			int idx = 0;
			int step = controlFlag ? 0 : 1;

			while (true) {
				if (step != 0) {
					if (idx >= 7) {
						break;
					}

					step = 0;
				} else {
					int slot = slots[Noise.slotOrder[idx]];
					if (slot != 0) {
						// Subtracting the tag sends a kit slot as its bare index. An empty slot
						// goes out as -1 instead.
						buffer.writeByte(-256 + slot, 255);
						if (controlFlag) {
							buffer.writeByte(-1, 255);
						}
					} else {
						buffer.writeByte(-1, 255);
					}

					++idx;
					step = 1;
				}
			}

			// offset picks the first colour index sent; offset 0 sends all five. With
			// client.flowFlag false and offset 0, the output is 1 + 7 + 5 = 13 bytes. offset is
			// also added to writeByte's second argument.
			int valueIdx = offset;
			step = controlFlag ? 0 : 1;

			while (true) {
				if (step != 0) {
					if (valueIdx >= 5) {
						return;
					}

					step = 0;
				} else {
					buffer.writeByte(values[valueIdx], 255 + offset);
					++valueIdx;
					step = 1;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dc.E(" + (buffer != null ? "{...}" : "null") + ',' + offset + ')');
		}
	}

	final void setFemale(int i, boolean flag) {
		try {
			++toggleCount;
			// Slots are passed as null, so flipping female re-picks default parts from the other
			// bodyPart range. The values are kept.
			if (flag != female) {
				// i becomes the new index, so passing anything other than -1 switches the
				// appearance to an npc definition.
				this.setState(i, flag, values, null, (byte) 24);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dc.D(" + i + ',' + flag + ')');
		}
	}

	// The design screen's state taken from an appearance (the local player's, when the design
	// interface opens): its body type, kits and colours, copied so that the design leaves the
	// appearance as it is.
	final void copyFrom(ModelCache appearance) {
		// Index -1 forces the slot-built path even when appearance holds an npc index, and 24
		// keeps crcTable.
		setState(-1, appearance.female, appearance.values.clone(), appearance.slots.clone(), (byte) 24);
	}

	/**
	 * Returns null unless i is at most -108. A model may still be built and cached before that
	 * check. Returns null as well when a needed part is not loaded and no earlier model of this
	 * instance is still cached, so callers must cope with a missing model and ask again later.
	 */
	final AnimatedModel resolveModel(int i, int frame, AnimationSequence sequence, AnimationSequence overlay, int overlayFrame) {
		boolean controlFlag = client.flowFlag;
		try {
			++buildCount;
			// An npc appearance delegates building and animation to its definition. It ignores the
			// slots, the key and the i check below.
			if (this.index != -1) {
				return GameScreen.loadNpcDefinition((byte) 124, this.index).toRenderable(sequence, (byte) 117, overlayFrame, frame, overlay);
			}

			long key = this.hashValue;
			int[] actualSlots = this.slots;
			// An overlay sequence can replace slot 5 or slot 3. The overrides go into a copy so
			// the stored slots stay as they are.
			if (overlay != null && (overlay.slot5Override >= 0 || overlay.slot3Override >= 0)) {
				actualSlots = new int[12];
				int k = 0;
				int step = controlFlag ? 0 : 1;

				while (true) {
					if (step != 0) {
						if (k >= 12) {
							if (overlay.slot5Override >= 0) {
								// The key moves by the
								// difference between the override and the current slot, so the
								// overridden look caches apart from the plain one.
								key += -slots[5] + overlay.slot5Override << 8;
								actualSlots[5] = overlay.slot5Override;
							}

							if (overlay.slot3Override >= 0) {
								// Shift binds looser than +, so the key grows by (override -
								// slots[n]) shifted left. With slots[3] = 300 and an override of
								// 310, this adds 10 << 16 = 655360.
								key += -slots[3] + overlay.slot3Override << 16;
								actualSlots[3] = overlay.slot3Override;
							}
							break;
						}

						step = 0;
					} else {
						actualSlots[k] = slots[k];
						k++;
						step = 1;
					}
				}
			}

			AnimatedModel model = (AnimatedModel) ModelStore.models.get(9325, key);
			if (model == null) {
				boolean missing = false;
				int k = 0;
				int step = controlFlag ? 0 : 1;

				while (true) {
					if (step != 0) {
						if (k >= 12) {
							break;
						}

						step = 0;
					} else {
						int slot = actualSlots[k];
						// Both ranges are checked, so a model is built only when every slot's data
						// is loaded.
						if (slot >= 256 && slot < 512 && !CacheLoader.loadModel(122, -256 + slot).isModelLoaded(false)) {
							missing = true;
						}

						if (slot >= 512 && !ChunkTableCache.get(-93, -512 + slot).isModelLoaded(this.female, (byte) 113)) {
							missing = true;
						}

						k++;
						step = 1;
					}
				}

				if (missing) {
					if (cacheKey != -1L) {
						// The fallback model is shown as it is and is not stored again under the
						// new key.
						model = (AnimatedModel) ModelStore.models.get(9325, cacheKey);
					}

					if (model == null) {
						return null;
					}
				}

				// Reached only on a cache miss with all parts loaded. The finished model is lit
				// once, then cached under key, and later calls with the same state return it from
				// the cache.
				if (model == null) {
					int partCount = 0;
					Model2[] parts = new Model2[12];
					k = 0;
					step = controlFlag ? 0 : 1;

					while (true) {
						if (step != 0) {
							if (k >= 12) {
								break;
							}

							step = 0;
						} else {
							int slot = actualSlots[k];
							if (slot >= 256 && slot < 512) {
								Model2 part = CacheLoader.loadModel(-74, slot - 256).getModel(125);
								if (part != null) {
									// A part that yields no model is skipped, so partCount may be
									// less than the number of filled slots.
									parts[partCount++] = part;
								}
							}

							if (slot >= 512) {
								Model2 part = ChunkTableCache.get(-113, -512 + slot).getModel(female, (byte) 106);
								if (part != null) {
									parts[partCount++] = part;
								}
							}

							k++;
							step = 1;
						}
					}

					Model2 combined = new Model2(parts, partCount);
					k = 0;
					step = controlFlag ? 0 : 1;

					while (true) {
						if (step != 0) {
							if (k >= 5) {
								break;
							}

							step = 0;
						} else {
							// Colour index 0 keeps the base colour. Index n replaces
							// colourSets[k][0] with colourSets[k][n]. Set 1 also swaps the
							// matching entry of SpriteText.secondaryColours, so both tables need
							// at least as many entries.
							if (this.values[k] != 0) {
								combined.replaceColor(Logger.colourSets[k][0], Logger.colourSets[k][values[k]]);
								if (k == 1) {
									combined.replaceColor(SpriteText.secondaryColours[0], SpriteText.secondaryColours[values[k]]);
								}
							}

							k++;
							step = 1;
						}
					}

					model = combined.illuminate(64, 850, -30, -50, -30);
					ModelStore.models.put(model, 0, key);
					// Recording the key lets a later call fall back to this model while a new part
					// is loading.
					cacheKey = key;
				}
			}

			if (i > -108) {
				return null;
			}

			// With no sequence and no overlay, the cached model is returned as it is. With exactly
			// one of them, that one is applied alone, and with both, the overlay's applyWith
			// combines them with their own frames.
			if (overlay != null || sequence != null) {
				AnimatedModel animated;
				if (overlay == null || sequence == null) {
					if (overlay != null) {
						animated = overlay.apply(model, overlayFrame, 65535);
						if (!controlFlag) {
							return animated;
						}
					}

					animated = sequence.apply(model, frame, 65535);
					if (!controlFlag) {
						return animated;
					}
				}

				animated = overlay.applyWith(overlayFrame, frame, -5926, model, sequence);
				if (controlFlag) {
					return model;
				}

				return animated;
			}

			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dc.B(" + i + ',' + frame + ',' + (sequence != null ? "{...}" : "null")
					+ ',' + (overlay != null ? "{...}" : "null") + ','
					+ overlayFrame + ')');
		}
	}

	/**
	 * percent sets the red width at 3 pixels each, so 0 to 100 fill the 300-pixel inner area. At
	 * 40, red covers x 2 to 122 and black covers the other 180 pixels. The 304 by 34 box is
	 * centred horizontally and placed 18 pixels above the vertical centre.
	 */
	static final void drawProgressBar(int percent, Color colour, boolean draw, u label) {
		try {
			++ModelCache.drawCount;
			try {
				Graphics graphics = Buffer.gameCanvas.getGraphics();
				// The font and its metrics are created once and reused on every later call.
				if (LruCache.progressFont == null) {
					LruCache.progressFont = new Font("Helvetica", 1, 13);
					CacheArchive.metrics = Buffer.gameCanvas.getFontMetrics(LruCache.progressFont);
				}

				// The full-screen clear happens once per setting of IconSet.clearScreen, because
				// the flag is reset here.
				if (IconSet.clearScreen) {
					IconSet.clearScreen = false;
					graphics.setColor(Color.black);
					graphics.fillRect(0, 0, Player2.screenWidth, Cursor.screenHeight);
				}

				if (colour == null) {
					// A null colour falls back to this dark red.
					colour = new Color(140, 17, 17);
				}

				try {
					if (SceneRenderer3.backBuffer == null) {
						// The off-screen image is created once, then reused for every frame so the
						// bar is drawn in one image copy.
						SceneRenderer3.backBuffer = Buffer.gameCanvas.createImage(304, 34);
					}

					// A false draw flag first calls reset(-4), clearing yellowTag, messageNames
					// and worldMessage, and the bar is still drawn afterwards.
					if (!draw) {
						reset(-4);
					}

					Graphics bufferGraphics = SceneRenderer3.backBuffer.getGraphics();
					bufferGraphics.setColor(colour);
					bufferGraphics.drawRect(0, 0, 303, 33);
					bufferGraphics.fillRect(2, 2, 3 * percent, 30);
					bufferGraphics.setColor(Color.black);
					bufferGraphics.drawRect(1, 1, 301, 31);
					bufferGraphics.fillRect(3 * percent + 2, 2, 300 - percent * 3, 30);
					bufferGraphics.setFont(LruCache.progressFont);
					bufferGraphics.setColor(Color.white);
					// The label is centred in the 304-pixel box using the cached metrics, with its
					// baseline 22 pixels down.
					label.drawString(bufferGraphics, (304 - label.stringWidth(CacheArchive.metrics, 0)) / 2, -128, 22);
					graphics.drawImage(SceneRenderer3.backBuffer, -152 + Player2.screenWidth / 2,
							Cursor.screenHeight / 2 - 18, null);
				} catch (Exception ex) {
					// Draw straight onto the canvas when the back buffer is unavailable.
					int top = Cursor.screenHeight / 2 - 18;
					int left = -152 + Player2.screenWidth / 2;
					graphics.setColor(colour);
					graphics.drawRect(left, top, 303, 33);
					graphics.fillRect(2 + left, top + 2, 3 * percent, 30);
					graphics.setColor(Color.black);
					graphics.drawRect(left + 1, 1 + top, 301, 31);
					graphics.fillRect(2 + (left + percent * 3), top + 2, 300 - percent * 3, 30);
					graphics.setFont(LruCache.progressFont);
					graphics.setColor(Color.white);
					label.drawString(graphics, left + (304 - label.stringWidth(CacheArchive.metrics, 0)) / 2, -128, 22 + top);
				}
			} catch (Exception ex) {
				// If even the direct drawing fails, the canvas is asked to repaint instead.
				Buffer.gameCanvas.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dc.F(" + percent + ',' + (colour != null ? "{...}" : "null") + ',' + draw + ','
							+ (label != null ? "{...}" : "null") + ')');
		}
	}

	public ModelCache() {
	}

	/**
	 * Builds the head model. There is no cache and no lighting here, and, unlike resolveModel,
	 * there is no fallback: any unloaded part makes it return null. Unless i is exactly 26515, it
	 * also returns null after loading the parts.
	 */
	final Model2 buildParts(int i) {
		boolean controlFlag = client.flowFlag;
		try {
			++predictCount;
			if (index != -1) {
				// An npc appearance uses its definition's head model and ignores the slots.
				return GameScreen.loadNpcDefinition((byte) 124, index).getHeadModel((byte) -124);
			}

			boolean missing = false;
			int idx = 0;
			int step = controlFlag ? 0 : 1;

			while (true) {
				if (step != 0) {
					if (idx >= 12) {
						break;
					}

					step = 0;
				} else {
					int slot = this.slots[idx];
					if (slot >= 256 && slot < 512
							&& !CacheLoader.loadModel(110, -256 + slot).isHeadModelLoaded(0)) {
						missing = true;
					}

					if (slot >= 512
							&& !ChunkTableCache.get(-74, -512 + slot).isHeadModelLoaded((byte) -119, female)) {
						missing = true;
					}

					++idx;
					step = 1;
				}
			}

			if (missing) {
				return null;
			}

			Model2[] parts = new Model2[12];
			int partCount = 0;
			idx = 0;
			step = controlFlag ? 0 : 1;

			while (true) {
				if (step != 0) {
					if (idx >= 12) {
						break;
					}

					step = 0;
				} else {
					int slot = this.slots[idx];
					if (slot >= 256 && slot < 512) {
						Model2 entityModel = CacheLoader.loadModel(-71, slot - 256).getHeadModel(-27118);
						if (entityModel != null) {
							parts[partCount++] = entityModel;
						}
					}

					if (slot >= 512) {
						Model2 model = ChunkTableCache.get(-65, -512 + slot).getHeadModel((byte) -51, female);
						if (model != null) {
							parts[partCount++] = model;
						}
					}

					++idx;
					step = 1;
				}
			}

			if (i != 26515) {
				return null;
			}

			// The same colour swaps as in resolveModel are applied, so the head matches the body's
			// colours.
			Model2 combined = new Model2(parts, partCount);
			idx = 0;
			step = controlFlag ? 0 : 1;

			while (true) {
				if (step != 0) {
					if (idx >= 5) {
						return combined;
					}

					step = 0;
				} else {
					if (this.values[idx] != 0) {
						combined.replaceColor(Logger.colourSets[idx][0],
								Logger.colourSets[idx][this.values[idx]]);
						if (idx == 1) {
							combined.replaceColor(SpriteText.secondaryColours[0],
									SpriteText.secondaryColours[this.values[idx]]);
						}
					}

					++idx;
					step = 1;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dc.A(" + i + ')');
		}
	}

	// Spot animations: BitFlags.lookup reads their definitions through SpotAnims.cache, and
	// SceneRenderer.buildModel loads their models through ActorMover.modelArchive.
	static void setup(CacheArchive models, CacheArchive config, int guard) {
		// Both archives must be set before those lookups run.
		ActorMover.modelArchive = models;
		SpotAnims.cache = config;
	}
}
