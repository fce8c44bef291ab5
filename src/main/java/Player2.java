/**
 * Holds a player actor's appearance and the client routines built around it. readUpdate decodes an
 * appearance block into equipment, colours, animation ids, name and level, and hands them to a
 * ModelCache that it creates on first use. buildModel later asks that cache for the animated model
 * and merges in an attached graphic and a timed overlay. Of the static methods, readPlayerIndices
 * rebuilds the tracked player list from a bit stream, addPlayerOptions turns picked scene entities
 * into menu entries, and requestFile queues archive file requests across several lookup tables.
 * Each method wraps any RuntimeException with its own tag and arguments through ErrorWrapper.
 */
final class Player2 extends Actor {
	static int Ad;
	static int Cd;
	static int Qc;
	/**
	 * Amount the attached graphic is raised in buildModel: it is translated by the negative of
	 * this value on the y axis before merging.
	 */
	int ambientParams;
	int attachedMaxX;
	int attachedMaxY;
	int attachedMinX;
	int attachedMinY;
	static int cameraX;
	static u captionText;
	static int ed;
	/**
	 * Copied from standSeq at the end of each readUpdate, so it also holds -1 when the stream sent
	 * 65535.
	 */
	int emptyCount;
	int footprint;
	int groundHeight;
	static int hd_2;
	static u headingText;
	static int id;
	static int insertMode;
	static int kd;
	static int lastRegionY;
	static int ld;
	int level;
	static int hintNpcIndex;
	static int nd;
	static int[][][] occlusionFlags;
	static byte[][][] overlayIds;
	static int packet197Count;
	static int previousPacket;
	boolean simplified;
	int standSeq;
	static u titleText;
	static int vd;
	static int wd;
	static int yd;

	/**
	 * Signed byte taken from readUpdate; -1 from the constructor until the first update arrives.
	 */
	int facing;
	boolean hidden;
	static u messageA;
	int headIcon;
	AnimatedModel overlayModel;
	u displayName;
	int renderY;
	private static u messageC;
	static int updateCalls;
	int renderX;
	int lastMoveTime;
	static u messageD;
	/**
	 * offsetX, offsetY, depthOffset and groundHeight place the overlay in buildModel: it is moved
	 * by (offsetX - fineX, offsetY - groundHeight, depthOffset - fineY) before merging and by the
	 * opposite amount afterwards.
	 */
	int offsetX;
	int graphicId;
	int offsetZ;
	static CacheArchive overlayConfig;
	/**
	 * Together with overlayExpiry, this marks the loopCycle window [overlayStart, overlayExpiry)
	 * in which overlayModel is merged into the built model.
	 */
	int overlayStart;
	static volatile boolean loaded;
	static int resolveCalls;
	static int screenWidth;
	/**
	 * Each of these counters is incremented once per call of one method: indexCalls in
	 * readPlayerIndices, readCalls in readUpdate, menuCalls in addPlayerOptions, readBitCountCalls
	 * in bitLength, modelCalls in buildModel, spriteCalls in loadSprite, spawnCalls in
	 * requestFile, hasModelCalls in hasModel, resetCalls in logout and bitsCalls in clampScale.
	 */
	static int indexCalls;
	static u messageE;
	/**
	 * Null until the first readUpdate creates it. While it is null, buildModel returns null and
	 * hasModel returns false.
	 */
	ModelCache modelBuilder;
	int weaponId;
	int targetIndex;
	int depthOffset;
	int overlayExpiry;
	int offsetY;
	static u messageB;
	static int readCalls;
	static int menuCalls;
	static int readBitCountCalls;
	static int modelCalls;
	static int spriteCalls;
	static int spawnCalls;
	static int hasModelCalls;
	static int resetCalls;
	static int bitsCalls;
	static int spareCounter = 0;

	/**
	 * Decodes one appearance block from the start of buffer, because bufferPosition is reset to 0
	 * first. The read order is fixed: model type, facing, target, up to 12 equipment slots, 5
	 * colours, 7 animation shorts, the name long, level and head icon. Changing any read shifts
	 * every later one. Passing flag false also clears the static texts through releaseResources.
	 */
	final void readUpdate(boolean flag, Buffer buffer) {
		try {
			buffer.bufferPosition = 0;
			readCalls++;
			int modelType = buffer.readUnsignedByte(0);
			facing = buffer.readByte(-49152);
			targetIndex = buffer.readByte(-49152);
			// Stays -1 unless slot 0 holds the 65535 marker. In that case the transform id short
			// follows and takes the place of the remaining equipment.
			int transformId = -1;
			
			weaponId = 0;
			int[] equipment = new int[12];
			int slot = 0;
			// Each slot starts with one byte. A 0 means empty and uses only that byte; any other
			// value is the high byte of a two-byte value.
			for (/**/; slot < 12; slot++) {
				int high = buffer.readUnsignedByte(0);
				if (high == 0) {
					equipment[slot] = 0;
				} else {
					// This is high * 256 + low. For
					// example, high 2 and low 10 give 522.
					equipment[slot] = buffer.readUnsignedByte(0) + (high << 8);
					if (slot == 0 && equipment[0] == 65535) {
						transformId = buffer.readUnsignedShort((byte) 24);
						// Breaking here leaves slots 1 to 11 at 0 and reads none of their bytes,
						// so the stream continues straight with the colours.
						break;
					}
					// Values of 512 and up name an item, looked up at value - 512, so 522 looks up
					// item 10. The last slot whose wieldValue is non-zero sets weaponId, which
					// stays 0 when no slot has one.
					if (equipment[slot] >= 512) {
						int value = (ChunkTableCache.get(
								-105, equipment[slot] - 512)).wieldValue;
						if (value != 0)
							weaponId = value;
					}
				}
			}
			if (!flag)
				releaseResources(false);
			int[] colors = new int[5];
			// Out-of-range indices fall back to 0, keeping each colour within the length of its
			// own Logger.colourSets[part] entry.
			for (int part = 0; part < 5; part++) {
				int color = buffer.readUnsignedByte(0);
				if (color < 0 || color >= Logger.colourSets[part].length)
					color = 0;
				colors[part] = color;
			}
			// Each animation id is an unsigned short; 65535 marks "none" and is stored as -1.
			standAnim = buffer.readUnsignedShort((byte) 24);
			if (standAnim == 65535)
				standAnim = -1;
			standSeq = buffer.readUnsignedShort((byte) 24);
			if (standSeq == 65535)
				standSeq = -1;
			emptyCount = standSeq;
			walkAnim = buffer.readUnsignedShort((byte) 24);
			if (walkAnim == 65535)
				walkAnim = -1;
			turnAroundAnim = buffer.readUnsignedShort((byte) 24);
			if (turnAroundAnim == 65535)
				turnAroundAnim = -1;
			turnRightAnim = buffer.readUnsignedShort((byte) 24);
			if (turnRightAnim == 65535)
				turnRightAnim = -1;
			turnLeftAnim = buffer.readUnsignedShort((byte) 24);
			if (turnLeftAnim == 65535)
				turnLeftAnim = -1;
			runAnim = buffer.readUnsignedShort((byte) 24);
			if (runAnim == 65535)
				runAnim = -1;
			// The name arrives as a 64-bit value, is decoded by ActorTable.decodeName and is then
			// title-cased.
			displayName = ActorTable.decodeName(false, buffer.readLong(0)).toTitleCase((byte) 56);
			level = buffer.readUnsignedByte(0);
			headIcon = buffer.readUnsignedShort((byte) 24);
			// The builder is created once and reused, so later updates only replace its state. A
			// model type of 1 is passed as the boolean argument.
			if (modelBuilder == null)
				modelBuilder = new ModelCache();
			modelBuilder.setState(transformId, modelType == 1, colors, equipment,
					(byte) 24);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("vd.A(" + flag
					+ ','
					+ (buffer != null ? "{...}" : "null") + ')'));
		}
	}

	/**
	 * Adds menu entries for what lies under the cursor. A walk entry comes first when nothing is
	 * selected; then each picked uid adds entries for a scene object (type 2), an NPC (type 1), a
	 * player (type 0) or a ground item pile (type 3). The expected seed is 22907. With it, seed ^
	 * 0x597b is 0, seed - 22905 is 2, seed ^ 0x6381 is 15098, seed - 23308 is -401 and seed -
	 * 22999 is -92, matching the constants used by neighbouring calls, and messageE is kept.
	 */
	static final void addPlayerOptions(int seed) {
		boolean flag = client.flowFlag;
		try {
			if (ActiveEntities.selectionState == 0
					&& !GameConstants.spellSelected) {
				ChatMessages.addOption(Layout.walkY,
						(byte) -99, IconSet.walkX,
						BufferedFile.emptyText,
						CollisionMap.defaultWalkText, 0, 35);
				ScreenHud.walkOptionCount++;
			}
			if (seed != 22907)
				messageE = null;
			menuCalls++;
			// Only a uid equal to the one directly before it is skipped, so a uid repeated with
			// others in between is handled again.
			int lastPacked = -1;
			for (int index = 0; index < AnimatedModel.pickCount; index++) {
				if (flag)
					break;
				// unpack the pick entry: two tile coordinates, an id and the pick type
				int packed = AnimatedModel.pickedUids[index];
				int y = packed & 0x7f;
				// The id is bits 14-28, x is bits 7-13, y is bits 0-6 and type is bits
				// 29-30.
				int pickedId = ((0x1fffc743 & packed) >> 14);
				int x = ((packed >> 7) & 0x7f);
				int type = (3 & packed >> 29);
				if (lastPacked != packed) {
					lastPacked = packed;
					// An object is offered only when the scene reports a config of 0 or more for
					// this uid on the current plane.
					if (type == 2 && NodeList.scene.getObjectConfig(
							Constants.currentPlane, y,
							x, packed) >= 0) {
						ObjectDefinition2 objectDef = CacheLoader
								.loadObjectDef(false,
										pickedId);
						// A multi-variant object is resolved to its current variant, which may be
						// null; a null variant gets no entries.
						if (objectDef.multiLocIds != null)
							objectDef = objectDef
									.getVariant(seed ^ 0x597b);
						if (objectDef == null)
							continue;
						if (ActiveEntities.selectionState != 1) {
							if (!GameConstants.spellSelected) {
								u[] options = (objectDef.actions);
								FontLookup.objectMenuCount++;
								if (ScreenHud.optionFilter)
									options = (ObjectDefLoader
											.filterOptions(
													(byte) -112,
													options));
								if (options != null) {
									// Slots run from 4 down to 0 and map to codes 1005, 24, 28, 42
									// and 54 in that order. A slot holding null adds nothing.
									for (int opt = 4; opt >= 0; opt--) {
										if (flag)
											break;
										if (options[opt] != null) {
											ActorTable.objectOptionCount++;
											int code = 0;
											if (opt == 0)
												code = 54;
											if (opt == 1)
												code = 42;
											if (opt == 2)
												code = 28;
											if (opt == 3)
												code = 24;
											if (opt == 4)
												code = 1005;
											ChatMessages
													.addOption(
															x,
															(byte) -99,
															y,
															(TextUtil
																	.join(
																			seed - 22905,
																			new u[] {
																					ObjectText.namePrefix,
																					objectDef.name })),
															(options[opt]),
															packed,
															code);
										}
									}
								}
								// Every object also gets an entry labelled CacheLoader.mainLabel
								// with code 1001. It carries objectId << 14 instead of the packed
								// uid.
								ChatMessages.addOption(x,
										(byte) -99, y,
										(TextUtil.join(
												2,
												new u[] {
														ObjectText.namePrefix,
														objectDef.name })),
										CacheLoader.mainLabel,
										(objectDef.objectId << 14),
										1001);
								// With flag false, this continue ends the object's handling, so
								// the spell entry below is reached only when a spell is selected.
								if (!flag)
									continue;
							}
							// Bit 4 of spellTargetFlags allows casting on objects and adds a code
							// 33 entry.
							if ((4 & Config.spellTargetFlags) == 4) {
								Panel.objectSpellCount++;
								ChatMessages.addOption(x,
										(byte) -99, y,
										(TextUtil.join(
												2,
												new u[] {
														ActorMover.selectedSpellPrefix,
														PacketHandler.messageC,
														objectDef.name })),
										SpriteText.targetVerb,
										packed, 33);
								if (flag) {
									ChatMessages
											.addOption(
													x,
													(byte) -99,
													y,
													(TextUtil
															.join(
																	seed - 22905,
																	new u[] {
																			MidiSynth.selectedItemText,
																			PacketHandler.messageC,
																			objectDef.name })),
													SceneRenderer2.useLabel,
													packed, 10);
									ModelCache.objectUseCount++;
								}
							}
						} else {
							// When selectionState is 1, only the code 10 entry is added, pairing
							// the selected item text with the object name.
							ChatMessages
									.addOption(
											x,
											(byte) -99,
											y,
											(TextUtil
													.join(
															seed - 22905,
															new u[] {
																	MidiSynth.selectedItemText,
																	PacketHandler.messageC,
																	objectDef.name })),
											SceneRenderer2.useLabel,
											packed, 10);
							ModelCache.objectUseCount++;
						}
					}
					if (type == 1) {
						Npc npc = Bank.npcs[pickedId];
						// Stacked actors are checked only when a size-1 NPC has the low seven bits
						// of both fineX and fineY equal to 64. Other size-1 NPCs and any players
						// at exactly the same fine position then get their entries before the
						// picked NPC's own.
						if (npc.definition.size == 1
								&& ((0x7f & npc.fineX) == 64)
								&& ((0x7f & npc.fineY) == 64)) {
							for (int idx = 0; idx < ActionHandler.npcCount; idx++) {
								if (flag)
									break;
								Npc other = Bank.npcs[ActiveEntities.indices[idx]];
								if (other != null && other != npc
										&& (other.definition.size == 1)
										&& (other.fineX == npc.fineX)
										&& (npc.fineY == other.fineY))
									WorldLoader.addNpcOptions(
											other.definition,
											15098,
											x,
											ActiveEntities.indices[idx],
											y);
							}
							for (int idx = 0; idx < ItemCount.playerCount; idx++) {
								if (flag)
									break;
								Player2 other = ActorTable.players[ActorIndexTable.playerIndices[idx]];
								if (other != null
										&& npc.fineX == other.fineX
										&& (other.fineY == npc.fineY))
									Npc
											.sendPlayerMenu(
													other,
													x,
													y,
													ActorIndexTable.playerIndices[idx],
													-401);
							}
						}
						// The picked NPC's own options are added after those of any actors stacked
						// with it.
						WorldLoader.addNpcOptions(
								npc.definition,
								seed ^ 0x6381, x, pickedId, y);
					}
					if (type == 0) {
						Player2 player = ActorTable.players[pickedId];
						// Players follow the same stacking rule, without a size check on the
						// picked player. The player itself is excluded from the player loop, and
						// its own menu is added last.
						if ((player.fineX & 0x7f) == 64
								&& ((0x7f & player.fineY) == 64)) {
							for (int idx = 0; idx < ActionHandler.npcCount; idx++) {
								if (flag)
									break;
								Npc npc = Bank.npcs[ActiveEntities.indices[idx]];
								if (npc != null
										&& npc.definition.size == 1
										&& (player.fineX == npc.fineX)
										&& player.fineY == npc.fineY)
									WorldLoader.addNpcOptions(
											npc.definition,
											15098, x,
											ActiveEntities.indices[idx],
											y);
							}
							for (int idx = 0; idx < ItemCount.playerCount; idx++) {
								if (flag)
									break;

								Player2 other = ActorTable.players[ActorIndexTable.playerIndices[idx]];
								if (other != null && player != other
										&& other.fineX == player.fineX
										&& (other.fineY == player.fineY))
									Npc
											.sendPlayerMenu(
													other,
													x,
													y,
													ActorIndexTable.playerIndices[idx],
													seed - 23308);
							}
						}
						Npc.sendPlayerMenu(player, x, y, pickedId, -401);
					}
					if (type == 3) {
						// Ground items come from the tile grid indexed as [plane][y][x]. The pile
						// is walked backwards from peekPrevious through stepCursorBack until it
						// returns null.
						NodeDeque pile = (GameLoader2.tileGrid[Constants.currentPlane][y][x]);
						if (pile != null) {
							for (TileLoc loc = ((TileLoc) pile.peekPrevious(
									-8986)); loc != null; loc = (TileLoc) pile
									.stepCursorBack(16)) {
								ChunkTable item = (ChunkTableCache
										.get((seed - 22999),
												loc.itemId));
								if (ActiveEntities.selectionState != 1) {
									if (!GameConstants.spellSelected) {
										IconSet.groundMenuCount++;
										u[] options = item.groundActions;
										if (ScreenHud.optionFilter)
											options = ObjectDefLoader
													.filterOptions(
															(byte) -122,
															options);
										for (int opt = 4; opt >= 0; opt--) {
											if (flag)
												break;
											// A missing option in slot 2 is replaced by
											// MenuStrings.defaultOption under code 15, while other
											// missing slots are skipped. With flag false, the
											// continue then moves on, so the code 15 entry is not
											// added a second time.
											if (options == null
													|| options[opt] == null) {
												if (opt != 2)
													continue;
												Input.defaultOptionCount++;
												ChatMessages
														.addOption(
																x,
																(byte) -99,
																y,
																(TextUtil
																		.join(
																				2,
																				new u[] {
																						Combat.itemPrefix,
																						item.name })),
																MenuStrings.defaultOption,
																loc.itemId,
																15);
												if (!flag)
													continue;
											}
											// Ground item codes by slot are 11, 37, 15, 27 and 40
											// for slots 0 to 4.
											int code = 0;
											u.groundOptionCount++;
											if (opt == 0)
												code = 11;
											if (opt == 1)
												code = 37;
											if (opt == 2)
												code = 15;
											if (opt == 3)
												code = 27;
											if (opt == 4)
												code = 40;
											ChatMessages
													.addOption(
															x,
															(byte) -99,
															y,
															(TextUtil
																	.join(
																			2,
																			new u[] {
																					Combat.itemPrefix,
																					item.name })),
															options[opt],
															loc.itemId,
															code);
										}
										// Each item gets a closing entry labelled
										// CacheLoader.mainLabel with code 1003. It is keyed by
										// item id, not by the packed uid.
										ChatMessages
												.addOption(
														x,
														(byte) -99,
														y,
														(TextUtil.join(
																seed - 22905,
																new u[] {
																		Combat.itemPrefix,
																		item.name })),
														CacheLoader.mainLabel,
														loc.itemId, 1003);
										if (!flag)
											continue;
									}
									// Bit 1 of spellTargetFlags allows casting on ground items and
									// adds a code 48 entry.
									if ((1 & Config.spellTargetFlags) == 1) {
										ChatMessages
												.addOption(
														x,
														(byte) -99,
														y,
														(TextUtil.join(
																2,
																new u[] {
																		ActorMover.selectedSpellPrefix,
																		messageB,
																		item.name })),
														SpriteText.targetVerb,
														loc.itemId, 48);
										FileCount.groundSpellCount++;
										if (flag) {
											FileCount.groundUseCount++;
											ChatMessages
													.addOption(
															x,
															(byte) -99,
															y,
															(TextUtil.join(
																	2,
																	new u[] {
																			MidiSynth.selectedItemText,
																			messageB,
																			item.name })),
															SceneRenderer2.useLabel,
															loc.itemId, 6);
										}
									}
								} else {
									// When selectionState is 1, each item gets only the code 6
									// entry that pairs it with the selected item text.
									FileCount.groundUseCount++;
									ChatMessages
											.addOption(
													x,
													(byte) -99,
													y,
													(TextUtil.join(
															2,
															new u[] {
																	MidiSynth.selectedItemText,
																	messageB,
																	item.name })),
													SceneRenderer2.useLabel,
													loc.itemId, 6);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("vd.D(").append(seed).append(')').toString());
		}
	}

	/**
	 * Reads the movement section of a player update from NodeDeque.inBuffer and compacts
	 * ActorIndexTable.playerIndices in place. The new count, read in 8 bits, may only shrink the
	 * list; indices past it go to Canvas4.removedIds. Each remaining player then has one flag bit
	 * and, when it is set, a 2-bit state. State 0 queues an update block, 1 reads one 3-bit
	 * direction, 2 reads two, and 3 removes the player. States 1 and 2 end with a bit that queues
	 * an update block.
	 */
	static final void readPlayerIndices(int seed) {
		boolean flag = client.flowFlag;
		try {
			indexCalls++;
			int count = NodeDeque.inBuffer.readBits((byte) 127, 8);
			// Players past the new count drop off the end and are queued for
			// removal.
			if (count < ItemCount.playerCount) {
				for (int idx = count; idx < ItemCount.playerCount; idx++) {
					if (flag)
						break;
					Canvas4.removedIds[client.removedCount++] = ActorIndexTable.playerIndices[idx];
				}
			}
			if (count > ItemCount.playerCount)
				throw new RuntimeException("gppov1");
			// The write position ItemCount.playerCount never passes the read position cnt, so each
			// index is read before it can be overwritten. For example, with 3 players where the
			// second has state 3, the first and third end in slots 0 and 1 and the count becomes
			// 2.
			ItemCount.playerCount = 0;
			// Any other seed calls clampScale with -93, which only increments bitsCalls and
			// returns -73 because its first argument is not -6.
			if (seed != 17738)
				clampScale(-93, 117, 75);
			for (int cnt = 0; cnt < count; cnt++) {
				if (flag)
					break;
				int index = ActorIndexTable.playerIndices[cnt];
				Actor actor = ActorTable.players[index];
				if (NodeDeque.inBuffer.readBits((byte) 123, 1) == 0) {
					ActorIndexTable.playerIndices[ItemCount.playerCount++] = index;
					// Kept players get lastUpdateTick set to the current loopCycle; removed ones
					// do not.
					actor.lastUpdateTick = IntHashTable.loopCycle;
				} else {
					int state = NodeDeque.inBuffer.readBits((byte) 110, 2);
					if (state == 0) {
						ActorIndexTable.playerIndices[ItemCount.playerCount++] = index;
						actor.lastUpdateTick = IntHashTable.loopCycle;
						Animation.updateIndices[IntHashTable.updateCount++] = index;
					} else if (state == 1) {
						ActorIndexTable.playerIndices[ItemCount.playerCount++] = index;
						actor.lastUpdateTick = IntHashTable.loopCycle;
						actor.move(NodeDeque.inBuffer.readBits((byte) 114, 3),
								false, false);
						if (NodeDeque.inBuffer.readBits((byte) 101, 1)== 1)
							Animation.updateIndices[IntHashTable.updateCount++] = index;
					} else if (state == 2) {
						ActorIndexTable.playerIndices[ItemCount.playerCount++] = index;
						actor.lastUpdateTick = IntHashTable.loopCycle;
						// The two-step case passes true as the third argument of move, where the
						// one-step case passes false.
						actor.move(NodeDeque.inBuffer.readBits((byte) 112, 3),
								false, true);
						actor.move(NodeDeque.inBuffer.readBits((byte) 114, 3),
								false, true);
						if (NodeDeque.inBuffer.readBits((byte) 119, 1) == 1)
							Animation.updateIndices[IntHashTable.updateCount++] = index;
					} else if (state == 3)
						Canvas4.removedIds[client.removedCount++] = index;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("vd.E(").append(seed).append(')').toString());
		}
	}

	/**
	 * Returns how many bits value needs. It halves the search width through 16, 8, 4, 2 and 1 and
	 * then adds the leftover 0 or 1. For example, for 5 the checks for 4 and 1 add 2 and 1 and
	 * leave 0, so it returns 3. An input of 0 returns 0, and any negative value returns 32.
	 */
	static final int bitLength(int value, boolean flag) {
		try {
			if (flag)
				screenWidth = 76;
			readBitCountCalls++;
			int bits = 0;
			// A negative value takes this branch too, and the unsigned
			// shift keeps it non-negative afterwards.
			if (value < 0 || value >= 65536) {
				bits += 16;
				value >>>= 16;
			}
			if (value >= 256) {
				value >>>= 8;
				bits += 8;
			}
			if (value >= 16) {
				bits += 4;
				value >>>= 4;
			}
			if (value >= 4) {
				bits += 2;
				value >>>= 2;
			}
			if (value >= 1) {
				value >>>= 1;
				bits++;
			}
			return bits + value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("vd.I(").append(value).append(',')
					.append(flag).append(')').toString());
		}
	}

	/**
	 * Nulls the static texts and overlayConfig; flag true returns early and keeps messageB.
	 * readUpdate calls this with false, which clears all of them.
	 */
	public static void releaseResources(boolean flag) {
		try {
			messageC = null;
			messageA = null;
			overlayConfig = null;
			messageD = null;
			messageE = null;
			if (flag)
				return;
			messageB = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("vd.H(" + flag + ')'));
		}
	}

	/**
	 * Returns null until readUpdate has created modelBuilder, or when the builder resolves no
	 * model. Otherwise it resolves the model with up to two sequences and records its height. It
	 * then merges the attached graphic and the timed overlay in turn and marks the result ready.
	 */
	final AnimatedModel buildModel(byte seed) {
		boolean flag = client.flowFlag;
		try {
			modelCalls++;
			if (modelBuilder == null)
				return null;
			AnimationSequence actionSeq = null;
			AnimationSequence moveSeq = null;
			if (((secondaryAnim) != -1)
					&& (animDelay == 0))
				actionSeq = ObjectDefLoader.getSequence(
						secondaryAnim, 0);
			if ((currentAnim) != -1 && !hidden
					&& (standAnim != currentAnim || actionSeq == null))
				moveSeq = ObjectDefLoader.getSequence(currentAnim,
						0);
			// The sequences are chosen above: the action sequence only when animDelay is 0, and
			// the movement sequence only when it differs from standAnim or no action sequence
			// applies.
			AnimatedModel model = (modelBuilder.resolveModel(-113,
					animFrame, moveSeq, actionSeq, secondaryFrame));
			// the quotient is unused; only the division itself is evaluated
			int y = 36 / ((-59 - seed) / 51);
			if ((model == null))
				return null;
			model.computeBounds();
			// height comes from the base model's bounds, taken before any attachment or overlay is
			// merged.
			height = model.modelHeight;
			if (!hidden && primaryAnim != -1
					&& primaryFrame != -1) {
				// The attachment is built from BitFlags.lookup(primaryAnim) at primaryFrame and is
				// raised by ambientParams before merging.
				AnimatedModel attachment = (BitFlags.lookup(
						primaryAnim, true))
						.buildModel(30814, primaryFrame);
				if (attachment != null) {
					AnimatedModel[] parts = { model, attachment };
					attachment.translate(0, -ambientParams, 0);
					model = new AnimatedModel(parts, 2);
				}
			}
			if (!hidden && overlayModel != null) {
				// Once loopCycle reaches overlayExpiry, the field is cleared. The window check
				// below then fails too, so an expired overlay is never merged.
				if (IntHashTable.loopCycle >= (overlayExpiry))
					overlayModel = null;
				if (IntHashTable.loopCycle >= (overlayStart)
						&& (overlayExpiry) > IntHashTable.loopCycle) {
					AnimatedModel overlay = overlayModel;
					overlay.translate(-fineX + offsetX, offsetY
							- groundHeight, depthOffset - fineY);
					if (angle == 512) {
						overlay.rotate();
						overlay.rotate();
						overlay.rotate();
					} else if (angle == 1024) {
						overlay.rotate();
						overlay.rotate();
						if (flag) {
							overlay.rotate();
							overlay.rotate();
							overlay.rotate();
						}
					} else if (angle == 1536) {
						overlay.rotate();
						if (flag) {
							overlay.rotate();
							overlay.rotate();
							overlay.rotate();
							overlay.rotate();
							overlay.rotate();
						}
					}
					AnimatedModel[] parts = { model, overlay };
					model = (new AnimatedModel(parts, 2));
					// With flag false, the rotate() calls before and after the merge add up to
					// four for each angle: 3 and 1 for 512, 2 and 2 for 1024, 1 and 3 for 1536.
					// Any other angle gets no rotation.
					if (angle == 512)
						overlay.rotate();
					else if (angle == 1024) {
						overlay.rotate();
						overlay.rotate();
					} else if (angle == 1536) {
						overlay.rotate();
						overlay.rotate();
						overlay.rotate();
						if (flag) {
							overlay.rotate();
							overlay.rotate();
						}
					}
					overlay.translate(fineX - offsetX, (groundHeight
									+ (-offsetY)), -depthOffset
									+ fineY);
				}
			}
			model.ready = true;
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("vd.F(")
					.append(seed).append(')').toString());
		}
	}

	/**
	 * Loads group id with entry index from archive through Config.loadGroup. It returns a sprite
	 * from TerrainTools.createSprite(1), or null when the group is not loaded. Any width of -61 or
	 * above runs logout(73) first.
	 */
	static final Sprite loadSprite(int id, int width, CacheArchive archive, int index) {
		try {
			spriteCalls++;
			if (width >= -61)
				logout(73);
			if (!Config.loadGroup((byte) -47, archive, id, index))
				return null;
			return TerrainTools.createSprite(1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("vd.G(").append(id).append(',')
					.append(width).append(',')
					.append(archive != null ? "{...}" : "null").append(',').append(index)
					.append(')').toString());
		}
	}

	/**
	 * True once readUpdate has created modelBuilder. A flag other than 55 also overwrites facing
	 * with -101.
	 */
	final boolean hasModel(byte flag) {
		try {
			hasModelCalls++;
			if (flag != 55)
				facing = -101;
			if (modelBuilder == null)
				return false;
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("vd.C(").append(flag).append(')').toString());
		}
	}

	/**
	 * Closes and drops the connection, clears caches and the scene, resets the four WorldLoader
	 * slots and the renderer state, and then sets game state 10. The argument only decides whether
	 * addPlayerOptions(-91) runs, which happens for any i of -42 or more.
	 */
	static final void logout(int i) {
		boolean flag = client.flowFlag;
		try {
			resetCalls++;
			if (MapTileRenderer.connection != null) {
				MapTileRenderer.connection.close((byte) -101);
				MapTileRenderer.connection = null;
			}
			ClientUtil.clearCaches(217);
			NodeList.scene.clear();
			for (int slot = 0; slot < 4; slot++) {
				if (flag)
					break;
				WorldLoader.slots[slot].initFlags(125);
			}
			System.gc();
			SceneRenderer2.resetState(2, (byte) 30);
			Colors.selected = -1;
			if (i >= -42)
				addPlayerOptions(-91);
			EntityRenderer.active = false;
			Config.reset(0);
			FrameTimer.setGameState(10, 1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("vd.B(").append(i).append(')').toString());
		}
	}

	/**
	 * Only an i of -6 does any work; any other i returns -73, and a color of -1 returns 12345678.
	 * Otherwise the low 7 bits of color are scaled by factor/128, clamped to 2..126 and recombined
	 * with bits 7 to 15. For example, color 0x1234 with factor 117 gives 52 * 117 / 128 = 47, and
	 * 47 + 0x1200 = 4655.
	 */
	static final int clampScale(int i, int factor, int color) {
		try {
			bitsCalls++;
			if (i != -6)
				return -73;
			if (color == -1)
				return 12345678;
			factor = factor * (color & 0x7f) / 128;
			if (factor < 2)
				factor = 2;
			if (factor > 126)
				factor = 126;
			return factor + (color & 0xff80);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("vd.O(").append(i).append(',')
					.append(factor).append(',').append(color).append(')').toString());
		}
	}

	/**
	 * Queues a request for file in groupId unless one is already known. It looks in activeTable,
	 * urgentRequests and pendingTable, and, for non-urgent requests only, in
	 * SpriteText.pendingRequests; a hit in any of them returns without creating a record. A new
	 * record goes to activeTable when urgent, and otherwise to the tail of NodeList.queue and to
	 * pendingTable.
	 */
	static final void requestFile(int crc, byte trailerSize, int file, Prefix archive, boolean urgent, int check, int groupId) {
		try {
			spawnCalls++;
			// check is expected to be -3694, which makes the get argument below 127 and the
			// linkAtTail argument 0. Any other value also clears overlayConfig.
			if (check != -3694)
				overlayConfig = null;
			// The shift is computed in int before widening. For example, groupId 3 and file 5
			// give key 196613.
			long key = file + (groupId << 16);
			DisplayFlags record = ((DisplayFlags) (BaseBuffer.activeTable
					.get(key, check + 3821)));
			if (record != null)
				return;
			record = ((DisplayFlags) (BufferedFile.urgentRequests.get(key,
					123)));
			if (record != null)
				return;
			record = ((DisplayFlags) (DisplayFlags.pendingTable.get(key,
					126)));
			if (record != null) {
				// An urgent request for a record that is already pending promotes it into
				// activeTable. One count moves from Background.queuedCount, which counts pending
				// records, to Mark.queuedCount, which counts active ones.
				if (urgent) {
					record.unlinkFromQueue(2001);
					BaseBuffer.activeTable.put(key, (byte) 85, record);
					Mark.queuedCount++;
					Background.queuedCount--;
				}
				return;
			}
			// pendingRequests is consulted only for non-urgent requests.
			if (!urgent) {
				record = ((DisplayFlags) (SpriteText.pendingRequests
						.get(key, 126)));
				if (record != null)
					return;
			}
			record = new DisplayFlags();
			record.trailerSize = trailerSize;
			record.archive = archive;
			record.expectedCrc = crc;
			if (urgent) {
				BaseBuffer.activeTable.put(key, (byte) 83, record);
				Mark.queuedCount++;
			} else {
				NodeList.queue.linkAtTail(3694 + check, record);
				DisplayFlags.pendingTable.put(key, (byte) 92, record);
				Background.queuedCount++;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("vd.N(").append(crc).append(',')
					.append(trailerSize).append(',').append(file).append(',')
					.append(archive != null ? "{...}" : "null").append(',')
					.append(urgent).append(',').append(check).append(',')
					.append(groupId).append(')').toString());
		}
	}

	/**
	 * Starts with no facing or target (-1), an empty overlay window at 0, and level and weaponId
	 * at 0. modelBuilder stays null until readUpdate runs.
	 */
	Player2() {
		facing = -1;
		hidden = false;
		
		overlayExpiry = 0;
		overlayStart = 0;
		level = 0;
		weaponId = 0;
		targetIndex = -1;
	}

	static {
		messageA = (TextFactory.create((byte) -44,
				"Ihr Spielkonto wurde deaktiviert)3"));
		messageB = TextFactory.create((byte) -63, " )2> @lre@");
		loaded = false;
		messageC = (TextFactory.create((byte) -103,
				"You need a members account to login to this world)3"));
		messageD = (TextFactory.create((byte) -84,
				" zuerst von Ihrer Ignorieren)2Liste(Q"));
		// messageE refers to the same object as messageC; addPlayerOptions clears it when called
		// with any seed other than 22907.
		messageE = messageC;
	}

	static void refresh(boolean guard) {
	}
	// Sets the key and mouse idle counters (GameLoop.nextCounter, Cursor.idleTicks) to value.
	static void setIdleTicks(int value, byte guard) {
		// Both counters get the same value, so one call resets key and mouse idleness together.
		WorldRenderer.keyIdleTicks = value;
		SceneRenderer2.mouseIdleTicks = value;
	}
}
