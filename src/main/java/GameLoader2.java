/**
 * Holds the client's static helpers for rotating a coordinate inside a 0..7 square, unpacking a
 * packed id into a cached definition lookup, floor-style division, positional area sound, the
 * split private chat overlay and applying one setting value, plus a Runnable that pumps two
 * SceneView outputs until told to stop. Settings written by applySetting drive the other helpers:
 * type 10 sets the areaSoundVolume that updateEmitters scales by, and type 8 sets
 * splitPrivateChat, which gates both chat methods. drawSplitPrivateChat and
 * addSplitPrivateChatOptions walk the same 100 message slots with the same row rules, so the menu
 * rows match the drawn rows. Each helper bumps its own static call counter, and several change
 * their control flow when client.flowFlag is set.
 */
final class GameLoader2 implements Runnable {
	static u captionText;
	static int d;
	static int g;
	static u headingText;
	static u labelText;
	static int m_2;
	static int o;
	static int r_2;
	static int spriteMaxWidth;
	static int t;
	static u titleText;
	static int w;
	static int x;
	static int z;
	static int zoomOffset;

	/**
	 * Set to loadingMessage by the static block below and cleared to null by releaseResources.
	 */
	static u currentMessage;
	static int pendingCount;
	static u typeLabel;
	/**
	 * Built by TextFactory.create when the class loads; releaseResources sets it to null.
	 */
	static u statusText = TextFactory.create((byte) -123, "Spiel)2Engine wird gestartet)3)3)3");
	private static u separatorText = TextFactory.create((byte) -108, ":  ");
	private static u typeText = TextFactory.create((byte) -111, "Type");
	static int menuSlot = 0;
	static u profileText = TextFactory.create((byte) -115, "Ihr Charakter)2Profil wird in:");
	private static u loadingMessage = TextFactory.create((byte) -75, "RuneScape is loading )2 please wait)3)3)3");
	/**
	 * run reads both slots on every pass and skips any that are null.
	 */
	volatile SceneView outputs[] = new SceneView[2];
	volatile boolean stopRequested = false;
	/**
	 * True while run's loop is active; the finally block resets it even when an exception ends the
	 * loop.
	 */
	volatile boolean running = false;
	/**
	 * Call counters: each helper bumps its own one, though getCachedEntry and applySetting count
	 * only after their first checks, and runCalls counts only after the loop in run ends.
	 */
	static int callsA;
	static int runCalls;
	/**
	 * Indexed [4][104][104]; releaseResources replaces the whole array with null.
	 */
	static NodeDeque tileGrid[][][] = new NodeDeque[4][104][104];
	static int callsC;
	static int callsD;
	static int callsG;
	static int callsE;
	static int callsF;
	static int callsH;
	static int lastIndex;
	/**
	 * Cleared by releaseResources and by updateEmitters whenever its guard is not 7522.
	 */
	static IndexedSprite pendingTarget;

	static int frameCounter = 0;
	static int clickButton;

	static {
		// Static initializers run in text order, so loadingMessage and typeText are already built
		// when this block copies them.
		currentMessage = loadingMessage;
		typeLabel = typeText;
	}

	/**
	 * Maps a coordinate for a quarter-turn count: rotation 0 returns x, 1 returns y, 2 returns 7 -
	 * x, 3 returns 7 - y; for example rotation 2 with x 3 gives 4, and rotation 3 with y 2 gives
	 * 5. trigger matters only for non-zero rotations, where it runs updateEmitters first.
	 */
	static final int rotateIndex(int rotation, int x, boolean trigger,
			int y) {
		try {
			callsF++;
			// Masking folds any int into 0..3: rotation 5 becomes 1, and -1 becomes 3.
			rotation &= 3;
			if (rotation == 0) {
				return x;
			}
			if (trigger) {
				// A guard of 18 is not 7522, so this call also clears pendingTarget.
				updateEmitters(18, 10, 109, -27, -84);
			}
			if (rotation == 1) {
				return y;
			}
			if (rotation == 2) {
				return 7 - x;
			}
			return -y + 7;
		} catch (RuntimeException ex) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrap, tagged with the method
			// and its arguments.
			throw ErrorWrapper.wrap(ex,
					new StringBuffer("gf.F(").append(rotation).append(',').append(x).append(',').append(trigger).append(',').append(y).append(')').toString());
		}
	}

	/**
	 * Returns null at once whenever guard is above -68.
	 */
	static final ObjectDef getCachedEntry(int guard, int packedId) {
		try {
			if (guard > -68) {
				return null;
			}
			// The high half is the group and the low 16 bits the
			// index: 0x00030005 gives group 3, index 5.
			int group = packedId >> 16;
			int index = packedId & 65535;
			callsC++;
			// Because && binds tighter than ||, a null group or entry calls
			// PacketHandler.loadInterface(0, group); when that returns true the entry is read from
			// the array again and may still be null.
			if (TileLoc.groupDefinitions[group] != null
					&& TileLoc.groupDefinitions[group][index] != null
					|| PacketHandler.loadInterface(0, group)) {
				return TileLoc.groupDefinitions[group][index];
			}
			return null;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					new StringBuffer("gf.C(").append(guard).append(',').append(packedId).append(')').toString());
		}
	}

	/**
	 * With a positive divisor the result is the floor of value / divisor: value -1, divisor 4
	 * gives sign 1 and (0) / 4 - 1 = -1; value -5 gives (-4) / 4 - 1 = -2; value -4 gives (-3) / 4
	 * - 1 = -1. Non-negative values divide as usual, and a zero divisor throws
	 * ArithmeticException, which is wrapped.
	 */
	static final int divideOffset(int guard, int value, int divisor) {
		try {
			callsG++;
			// sign is 1 for negative values and 0 otherwise.
			int sign = value >>> 31;
			// Any guard other than -13686 runs releaseResources, which nulls the static texts and
			// tileGrid before the division.
			if (guard != -13686) {
				releaseResources((byte) -19);
			}
			return (value + sign) / divisor - sign;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					new StringBuffer("gf.G(").append(guard).append(',').append(value).append(',').append(divisor).append(')').toString());
		}
	}

	/**
	 * Walks every emitter in SoundStore.emitters, measures how far (x, y) lies outside its box,
	 * and drops, starts or rescales its looping and one-shot streams; elapsed is subtracted from
	 * the one-shot countdown on each call.
	 */
	static final void updateEmitters(int guard, int level, int x, int y, int elapsed) {
		boolean flag = client.flowFlag;
		try {
			callsD++;
			// Any guard other than 7522 clears pendingTarget before the walk.
			if (guard != 7522) {
				pendingTarget = null;
			}
			WorldLoader emitter = (WorldLoader) SoundStore.emitters.peekForward((byte) 50);
			// with the flow flag set, the first entry is handled before any end check
			boolean checkEnd = !flag;
			while (true) {
				if (checkEnd) {
					if (emitter == null) {
						return;
					}
				}
				checkEnd = true;
				update: {
					if (emitter.soundId != -1 || emitter.soundIds != null) {
						int distance = 0;
						// Each axis adds the gap outside the box: x 100 with boundX 110 and maxX
						// 120 adds 10, and x 115 inside the box adds 0. With the flow flag set,
						// the gap past the far edge is added as well.
						if (emitter.maxX >= x) {
							if (emitter.boundX > x) {
								distance += emitter.boundX
										- x;
								if (flag) {
									distance += x
											- emitter.maxX;
								}
							}
						} else {
							distance += x - emitter.maxX;
						}
						if (y <= emitter.maxY) {
							if (emitter.minY > y) {
								distance += emitter.minY
										- y;
								if (flag) {
									distance += -emitter.maxY + y;
								}
							}
						} else {
							distance += -emitter.maxY + y;
						}
						// Emitters past range plus a 64 grace margin, on another level, or
						// with areaSoundVolume at 0 lose both sounds.
						if (-64 + distance > emitter.range
								|| LoadingScreen.areaSoundVolume == 0
								|| emitter.plane != level) {
							if (emitter.loopStream != null) {
								Combat.mixer.remove(emitter.loopStream);
								emitter.loopStream = null;
							}
							if (emitter.oneShotStream == null) {
								break update;
							}
							Combat.mixer
									.remove(emitter.oneShotStream);
							emitter.oneShotStream = null;
							if (!flag) {
								break update;
							}
						}
						// The 64 margin is taken off before the falloff, so a listener within 64
						// of the box hears the full areaSoundVolume.
						distance -= 64;
						if (distance < 0) {
							distance = 0;
						}
						// Linear falloff scaled by areaSoundVolume, e.g. range 512 and distance
						// 192: (512 - 128) * 127 / 512 = 95.
						int volume = (-distance + emitter.range)
								* LoadingScreen.areaSoundVolume / emitter.range;
						startLoop: {
							// Without the flow flag, an existing loop only has its volume updated;
							// a new loop stream is made only when none exists and soundId is
							// non-negative.
							if (emitter.loopStream != null) {
								emitter.loopStream.setVolume(volume);
								if (!flag) {
									break startLoop;
								}
							}
							if (emitter.soundId >= 0) {
								SoundEffect effect = SoundEffect.fromArchive(
										ClientCore.soundEffectArchive,
										emitter.soundId, 0);
								if (effect != null) {
									PackedModel stream = PackedModel
											.create(effect.toSound()
													.resample(CursorState.resampler), 100,
													volume);
									stream.setLoopCount(-1);
									Combat.mixer.add(stream);
									emitter.loopStream = stream;
								}
							}
						}
						if (emitter.oneShotStream == null) {
							// scratch counts down by elapsed on each call, and a new one-shot is
							// picked from soundIds only once it reaches 0 or less.
							if (emitter.soundIds == null
									|| (emitter.scratch -= elapsed) > 0) {
								break update;
							}
							int pick = (int) (Math.random() * emitter.soundIds.length);
							SoundEffect effect = SoundEffect.fromArchive(
									ClientCore.soundEffectArchive,
									emitter.soundIds[pick], 0);
							if (effect == null) {
								break update;
							}
							PackedModel stream = PackedModel.create(effect
									.toSound()
									.resample(CursorState.resampler), 100,
									volume);
							stream.setLoopCount(0);
							Combat.mixer.add(stream);
							emitter.oneShotStream = stream;
							// Sets the next countdown in minDelay up to but not including
							// maxDelay: minDelay 100 and maxDelay 300 give 100 to 299.
							emitter.scratch = (int) ((-emitter.minDelay + emitter.maxDelay) * Math
									.random())
									+ emitter.minDelay;
							if (!flag) {
								break update;
							}
						}
						emitter.oneShotStream.setVolume(volume);
						// A finished one-shot is dropped, so later calls count scratch down and
						// pick another sound.
						if (!emitter.oneShotStream.isPlaying((byte) 116)) {
							emitter.oneShotStream = null;
						}
					}
				}
				emitter = (WorldLoader) SoundStore.emitters
						.peekNext((byte) 36);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper
					.wrap(ex,
							new StringBuffer("gf.D(")
									.append(guard)
									.append(',')
									.append(level)
									.append(
											',')
									.append(x)
									.append(
											',')
									.append(y)
									.append(
											',')
									.append(elapsed)
									.append(')')
									.toString());
		}
	}

	/**
	 * Draws at most 5 chat lines upward from y 329, 13 px apart; splitPrivateChat 0 draws nothing.
	 */
	static final void drawSplitPrivateChat(int guard) {
		boolean flag = client.flowFlag;
		try {
			callsH++;
			if (PlayerInterface.splitPrivateChat == 0) {
				return;
			}
			// Both draws of each row use this font so that the shadow and the text match.
			Canvas2 font = PlayerInterface.drawer;
			int line = 0;
			// A non-zero systemUpdateTicks reserves the bottom line, so drawing starts at line 1.
			if (PlayerInterface.systemUpdateTicks != 0) {
				line = 1;
			}
			int index = 0;
			boolean checkEnd = true;
			// A guard above -87 also runs updateEmitters with guard 92, which clears
			// pendingTarget.
			if (guard > -87) {
				updateEmitters(92, 110, 20, 28, -15);
				checkEnd = !flag;
			}
			while (true) {
				if (checkEnd) {
					if (index >= 100) {
						return;
					}
				}
				checkEnd = true;
				// Scans all 100 message slots from index 0 and skips empty ones; the scan stops
				// early once 5 rows are used.
				if (Logger.messages[index] != null) {
					int type = AngleIndex.messageTypes[index];
					u name = ModelCache.messageNames[index];
					int crown = 0;
					// A moderator or admin prefix is cut off with suffixFrom(..., 5) and recorded
					// as crown 1 or 2; the admin check runs on the name left after the moderator
					// check.
					if (name != null
							&& name.startsWith(
									Projectile.moderatorLabel,
									(byte) -52)) {
						name = name.suffixFrom((byte) -42, 5);
						crown = 1;
					}
					if (name != null
							&& name.startsWith(Dims.adminLabel,
									(byte) -52)) {
						crown = 2;
						name = name
								.suffixFrom((byte) -86, 5);
					}
					if (type == 3 || type == 7) {
						// Type 7 always shows; other entries need private chat mode 0, or mode 1 with a
						// friend sender.
						if (type == 7
								|| PrivacySettings.privateChatMode == 0
								|| PrivacySettings.privateChatMode == 1
								&& Actor
										.isListed(name, 0)) {
							int textX = 4;
							int textY = -(line * 13)
									+ 329;
							line++;
							// Each string is drawn black (0) at textY and then with colour 65535
							// one pixel higher, so the black copy shows beneath.
							font
									.drawString(
											GameLoader.activeText,
											textX,
											textY,
											0);
							font
									.drawString(
											GameLoader.activeText,
											textX,
											-1 + textY,
											65535);
							// Icons start one space width (char 32) after GameLoader.activeText,
							// and each drawn crown pushes the name 14 px to the right.
							int iconX = textX
									+ font
											.width(GameLoader.activeText)
									+ font
											.charWidth(32);
							if (crown == 1) {
								HeadIcons.icons[0]
										.draw(iconX,
												-12
														+ textY);
								iconX += 14;
							}
							if (crown == 2) {
								HeadIcons.icons[1]
										.draw(iconX,
												-12
														+ textY);
								iconX += 14;
							}
							font
									.drawString(
											TextUtil
													.join(2,
															new u[]{
																	name,
																	CacheLoader.separator,
																	Logger.messages[index]}),
											iconX,
											textY,
											0);
							font
									.drawString(
											TextUtil
													.join(2,
															new u[]{
																	name,
																	CacheLoader.separator,
																	Logger.messages[index]}),
											iconX,
											textY - 1,
											65535);
							if (line >= 5) {
								return;
							}
						}
					}
					// Types 5 and 6 show only while privateChatMode is 0 or 1, and each takes one
					// row.
					if (type == 5 && PrivacySettings.privateChatMode < 2) {
						int textY = 329 - line * 13;
						line++;
						font.drawString(
								Logger.messages[index], 4,
								textY, 0);
						font
								.drawString(
										Logger.messages[index],
										4, -1 + textY, 65535);
						if (line >= 5) {
							return;
						}
					}
					if (type == 6 && PrivacySettings.privateChatMode < 2) {
						int textY = 329 - line * 13;
						line++;
						font
								.drawString(
										TextUtil
												.join(2,
														new u[]{
																MessagePrefix.text,
																TextParts.separator,
																name,
																CacheLoader.separator,
																Logger.messages[index]}),
										4, textY, 0);
						font
								.drawString(
										TextUtil
												.join(2,
														new u[]{
																MessagePrefix.text,
																TextParts.separator,
																name,
																CacheLoader.separator,
																Logger.messages[index]}),
										4, -1 + textY, 65535);
						if (line >= 5) {
							return;
						}
					}
				}
				index++;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuffer(
					"gf.H(").append(guard).append(')').toString());
		}
	}

	/**
	 * Builds menu entries for the chat line under the mouse; its line counting must match
	 * drawSplitPrivateChat so rows line up.
	 */
	static final void addSplitPrivateChatOptions(int guard) {
		// When client.flowFlag is set, the first pass skips the index check, as in the other loops
		// of this class.
		boolean flag = client.flowFlag;
		try {
			callsA++;
			if (PlayerInterface.splitPrivateChat == 0) {
				return;
			}

			int line = 0;
			// drawSplitPrivateChat compares systemUpdateTicks with 0, so callers must pass 0 here to keep the
			// row positions equal.
			if (PlayerInterface.systemUpdateTicks != guard) {
				line = 1;
			}
			int index = 0;
			boolean checkEnd = !flag;
			while (true) {
				if (checkEnd) {
					if (index >= 100) {
						return;
					}
				}
				checkEnd = true;
				if (Logger.messages[index] != null) {
					int type = AngleIndex.messageTypes[index];
					u name = ModelCache.messageNames[index];
					if (name != null
							&& name.startsWith(
									Projectile.moderatorLabel,
									(byte) -52)) {
						name = name.suffixFrom((byte) -28, 5);
					}
					if (name != null
							&& name.startsWith(Dims.adminLabel,
									(byte) -52)) {
						name = name.suffixFrom((byte) -59, 5);
					}

					if (type == 3 || type == 7) {
						if (type == 7
								|| PrivacySettings.privateChatMode == 0
								|| PrivacySettings.privateChatMode == 1
								&& Actor
										.isListed(name, 0)) {
							// The mouse tests accept mouseX above 4 and mouseY from rowY - 5 to
							// rowY + 7: for rowY 329, mouseY 324 to 336.
							int rowY = -(13 * line)
									+ 329;
							// only when the mouse is over this chat line
							if (IconSet.mouseX > 4
									&& (Layout.mouseY - 4) > (-10 + rowY)
									&& (rowY + 3) >= (Layout.mouseY - 4)) {
								// The hit width is the row text width plus 25, capped at 450, and
								// mouseX must be below width + 4; this text joins separatorText,
								// not the CacheLoader.separator that is drawn.
								int width = PlayerInterface.drawer
										.width(TextUtil
												.join(
														2,
														new u[]{
																GameLoader.activeText,
																separatorText,
																name,
																Logger.messages[index]}))
										+ 25;
								if (width > 450) {
									width = 450;
								}
								if (width + 4 > IconSet.mouseX) {
									Actor.hoverCount++;
									// Rank 1 or higher first adds an option with code 2045 and
									// SceneRenderer3.menuLabel; every hovered row then adds code
									// 2056 with addIgnoreLabel and code 2013 with optionText.
									if (Account.rank >= 1) {
										Entity.addCount++;
										ChatMessages
												.addOption(
														0,
														(byte) -99,
														0,
														TextUtil
																.join(
																		2,
																		new u[]{
																				Network.separator,
																				name}),
														SceneRenderer3.menuLabel,
														0,
														2045);
									}
									MenuStats.count++;
									ChatMessages
											.addOption(
													0,
													(byte) -99,
													0,
													TextUtil
															.join(
																	2,
																	new u[]{
																			Network.separator,
																			name}),
													ObjectDef.addIgnoreLabel,
													0, 2056);
									// guard ^ 2 equals the 2 used by the other joins only when
									// guard is 0, which the systemUpdateTicks check above already
									// needs.
									ChatMessages
											.addOption(
													0,
													(byte) -99,
													0,
													TextUtil
															.join(
																	guard ^ 2,
																	new u[]{
																			Network.separator,
																			name}),
													Background.optionText,
													0, 2013);
								}
							}
							// line advances only for rows that pass the privacy check, the same
							// rows that drawSplitPrivateChat draws.
							line++;
							if (line >= 5) {
								return;
							}
						}
					}
					// Types 5 and 6 take a row here exactly as drawSplitPrivateChat does, even though
					// nothing is drawn.
					if ((type == 5 || type == 6) && PrivacySettings.privateChatMode < 2) {
						line++;
						if (line >= 5) {
							return;
						}
					}
				}
				index++;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuffer(
					"gf.A(").append(guard).append(')').toString());
		}
	}

	/**
	 * Nulls the static texts, tileGrid and the pending references, so any later reader of these
	 * fields gets null. A guard other than -17 also sets clickButton to -13.
	 */
	public static void releaseResources(byte guard) {
		try {
			if (guard != -17) {
				clickButton = -13;
			}
			currentMessage = null;
			pendingTarget = null;
			statusText = null;
			profileText = null;
			typeText = null;
			tileGrid = null;
			loadingMessage = null;
			separatorText = null;
			typeLabel = null;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuffer(
					"gf.B(").append(guard).append(')').toString());
		}
	}
	
	static final void applySetting(int settingId, int guard) {
		boolean flag = client.flowFlag;
		try {
			// The queue is flushed and the emitters reload before the setting type is checked, so
			// both steps happen even for type 0 or a guard that returns early.
			MapTileRenderer.flushQueue((byte) -62);
			// The emitters of objects that change with a setting read their sounds again.
			for (WorldLoader emitter = (WorldLoader) SoundStore.emitters.peekForward((byte) 50); emitter != null; emitter = (WorldLoader) SoundStore.emitters.peekNext((byte) 36)) {
				if (emitter.definition.multiLocIds != null) {
					emitter.reloadSounds(-5);
				}
			}
			// The type picks how MapTileRenderer.settings[settingId] is applied; type 0, or any
			// guard above -125, stops here.
			int type = SettingDefs.get(settingId,
					6).type;
			callsE++;
			if (type == 0) {
				return;
			}
			if (guard > -125) {
				return;
			}
			int level = MapTileRenderer.settings[settingId];
			// Levels 1 to 4 set brightness and texture scale to 0.9 down to 0.6; any other level
			// keeps them, but the renderer reset and the reload flag still apply.
			if (type == 1) {
				if (level == 1) {
					SinCosTable.setBrightness(0.9);
					((TileScene) SinCosTable.textureLoader)
					.setScale(
							(byte) -113,
							0.9);
				}
				if (level == 2) {
					SinCosTable.setBrightness(0.8);
					((TileScene) SinCosTable.textureLoader)
					.setScale(
							(byte) -77,
							0.8);
				}
				if (level == 3) {
					SinCosTable.setBrightness(0.7);
					((TileScene) SinCosTable.textureLoader)
					.setScale(
							(byte) -113,
							0.7);
				}
				if (level == 4) {
					SinCosTable.setBrightness(0.6);
					((TileScene) SinCosTable.textureLoader)
					.setScale(
							(byte) -126,
							0.6);
				}
				EntityRenderer.reset(-20270);
				IconSet.needsReload = true;
			}
			// Music levels 0 to 4 map to volumes 255, 192, 128, 64 and 0; any other level also
			// gives 0.
			if (type == 3) {
				int volume = 0;
				if (level == 0) {
					volume = 255;
				}
				if (level == 1) {
					volume = 192;
				}
				if (level == 2) {
					volume = 128;
				}
				if (level == 3) {
					volume = 64;
				}
				if (level == 4) {
					volume = 0;
				}
				// Acts only on a change: going up from 0 with a track set restarts that song at
				// the new volume, going to 0 stops playback, and any other change only sets the
				// music volume.
				if (AnimationSequence.volume != volume) {
					change: {
						if (AnimationSequence.volume == 0
								&& Colors.trackId != -1) {
							ActorMover
									.playSong(
											0,
											SystemLink.archive6,
											Colors.trackId,
											120,
											false, volume);
							EntityRenderer.pending = false;
							if (!flag) {
								break change;
							}
						}
						if (volume == 0) {
							ErrorWrapper.stopPlayback(-12);
							EntityRenderer.pending = false;
							if (flag) {
								LoadingScreen
										.setMusicVolume(volume,
												-37);
							}
						} else {
							LoadingScreen.setMusicVolume(volume, -37);
						}
					}
					// Stored after the branches above, since they compare against the old value.
					AnimationSequence.volume = volume;
				}
			}
			// Effect levels 0 to 4 map to 127, 96, 64, 32 and 0; other levels leave effectVolume
			// unchanged.
			if (type == 4) {
				if (level == 0) {
					BufferedFile.effectVolume = 127;
				}
				if (level == 1) {
					BufferedFile.effectVolume = 96;
				}
				if (level == 2) {
					BufferedFile.effectVolume = 64;
				}
				if (level == 3) {
					BufferedFile.effectVolume = 32;
				}
				if (level == 4) {
					BufferedFile.effectVolume = 0;
				}
			}
			// Types 9, 6 and 5 copy the level unchanged into their fields.
			if (type == 9) {
				Entity.selectedOption = level;
			}
			if (type == 6) {
				Colors.effectLevel = level;
			}
			if (type == 10) {
				// areaSoundVolume scales emitter volume in updateEmitters; 0 stops every emitter
				// sound on its next pass.
				if (level == 0) {
					LoadingScreen.areaSoundVolume = 127;
				}
				if (level == 1) {
					LoadingScreen.areaSoundVolume = 96;
				}
				if (level == 2) {
					LoadingScreen.areaSoundVolume = 64;
				}
				if (level == 3) {
					LoadingScreen.areaSoundVolume = 32;
				}
				if (level == 4) {
					LoadingScreen.areaSoundVolume = 0;
				}
			}
			if (type == 5) {
				Graphics2.displayMode = level;
			}
			if (type == 8) {
				// Level 0 turns off both drawSplitPrivateChat and addSplitPrivateChatOptions;
				// redrawFlag is set so the change shows.
				PlayerInterface.splitPrivateChat = level;
				Combat.redrawFlag = true;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					new StringBuffer("gf.E(").append(settingId).append(',').append(guard).append(')').toString());
		}
	}

	/**
	 * Polls both outputs about every 10 ms until stopRequested is set; the flag is volatile so
	 * another thread's write is seen.
	 */
	public final void run() {
		boolean flag = client.flowFlag;
		try {
			running = true;
			try {
				boolean checkStop = !flag;
				while (true) {
					// With client.flowFlag set, the first pass skips the stop check, so the
					// outputs are pumped at least once.
					if (checkStop) {
						if (stopRequested) {
							break;
						}
					}
					checkStop = true;
					// Pumps outputs[0] and then outputs[1] on each pass.
					int index = 0;
					boolean checkEnd = !flag;
					while (true) {
						if (checkEnd) {
							if (index >= 2) {
								break;
							}
						}
						checkEnd = true;
						SceneView loader = outputs[index];
						if (loader != null) {
							loader.pump(false);
						}
						index++;
					}
					Bank.sleep(10L,
							69);
					// Events are pumped after each sleep, once per pass.
					NodeList.pumpEvents(
							false,
							-51);
				}
			} catch (Exception ex) {
				// Any exception ends the loop and goes to ActionHandler.reportError; the finally
				// block still clears running.
				ActionHandler.reportError(null, 35,
						ex);
			} finally {
				running = false;
			}
			// Counted once the loop ends, including when an exception ended it and was reported.
			runCalls++;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					new StringBuffer("gf.run(").append(')').toString());
		}
	}
}
