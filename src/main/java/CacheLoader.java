/**
 * Loads and caches definitions and maps reply codes to on-screen message triples. loadModel and
 * loadObjectDef each look an id up in a shared cache, and on a miss they read the file from an
 * archive, decode it when data exists and store the result. Later calls for that id therefore
 * return the stored object while the cache holds it. showLoginReply shows the triples for a code
 * and then calls FrameTimer.setGameState(10, 1), and crc32 forwards to PacketHandler.crc32.
 * Instances carry placement fields set by the constructor, while the static initializer builds
 * labels that clearReferences nulls.
 */
final class CacheLoader extends BaseBuffer {
	static u captionText;
	static u headingText;
	static u labelText;
	static u promptText;
	static ObjectDef screen = new ObjectDef();
	static int stage;
	static u titleText;
	static int v;
	static int w;
	static int x;
	static int y;

	Renderable[] models;
	boolean ready;
	private static u markerLabel;
	Scene scene;
	static u rotationKeyPrefix;
	int[] cachedIndices;
	static int[] cacheFlags;
	static u selectedLabel;
	static int menuCount;
	static ObjectDef renderBuffer;
	static AnimSet[] spriteSets;
	int originZ;
	boolean visible;
	static int frameCounter;
	int frameX;
	static int thumbColour;
	int frameY;
	int frameZ;
	private static u examineLabel;
	static int pendingCount;
	static u mainLabel;
	static u altLabel;
	Cache frame;
	boolean flag;
	int tileX;
	static u duelReqKey;
	private static u continueLabel;
	int startX;
	static int decodeCount;
	static Buffer scratchBuffer;
	static u loginLabel;
	CacheLoader parent;
	Player2 player;
	CameraState camera;
	SpriteText tileMap;
	int originX;
	int startY;
	int tickValue;
	ObjectDef widget;
	int stepCounter;
	static u separator;
	int stepIndex;
	static int modelCount;
	static int objectCount;

	/**
	 * Returns the ModelData for id, caching it in LoadingScreen.kitCache. modelCount counts
	 * every call, cache hits included.
	 */
	static final ModelData loadModel(int seed, int id) {
		try {
			ModelData cached = (ModelData) LoadingScreen.kitCache.get(9325, id);
			modelCount++;
			if(cached != null) {
				return cached;
			}
			byte[] data = ClientCore.configArchive.getFileData(0, id, 3);
			ModelData fresh = new ModelData();
			// The divisor (seed - 49) / 58 is 0 for any seed from -8 to 106, which throws an
			// ArithmeticException that the catch wraps. The call from loadObjectDef passes 125,
			// giving 76 / 58 = 1 and a guard of -24.
			int guard = -24 / ((seed - 49) / 58);
			// When the archive has no data, the undecoded ModelData is still cached and returned,
			// so later calls for that id return it without reading the archive again.
			if(data != null) {
				fresh.decode(new Buffer(data), true);
			}
			LoadingScreen.kitCache.put(fresh, 0, id);
			return fresh;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aa.E(" + seed + ',' + id + ')');
		}
	}

	static final ObjectDefinition2 loadObjectDef(boolean preload, int id) {
		try {
			// Counts every call, cache hits included.
			objectCount++;
			ObjectDefinition2 cached = (ObjectDefinition2) ErrorWrapper.objectCache.get(9325, id);
			if(cached != null) {
				return cached;
			}
			// With preload set, model 118 is loaded through loadModel before the archive is read,
			// and only on a cache miss.
			if(preload) {
				loadModel(125, 118);
			}
			byte[] data = ActorTable.archive.getFileData(0, id, 6);
			ObjectDefinition2 fresh = new ObjectDefinition2();
			fresh.objectId = id;
			if(data != null) {
				fresh.readOpcodes(-1, new Buffer(data));
			}
			// computeFlags runs even when data was null, so a missing file still yields a
			// definition with its flags computed.
			fresh.computeFlags(0);
			// A definition flagged special always ends with offset 0 and enabled false, whatever
			// its opcodes set.
			if(fresh.special) {
				fresh.offset = 0;
				fresh.enabled = false;
			}
			ErrorWrapper.objectCache.put(fresh, 0, id);
			return fresh;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aa.A(" + preload + ',' + id + ')');
		}
	}

	static {
		// A shared 5000-byte buffer, nulled by clearReferences.
		scratchBuffer = new Buffer(new byte[5000]);
		rotationKeyPrefix = TextFactory.create((byte) -124, "rot:");
		markerLabel = TextFactory.create((byte) -120, "M");
		thumbColour = 5063219;
		frameCounter = 0;
		// selectedLabel, altLabel and mainLabel alias markerLabel, continueLabel and examineLabel,
		// and clearReferences nulls both names of each pair.
		selectedLabel = markerLabel;
		cacheFlags = new int[128];
		examineLabel = TextFactory.create((byte) -105, "Examine");
		continueLabel = TextFactory.create((byte) -92, "Click to continue");
		altLabel = continueLabel;
		loginLabel = TextFactory.create((byte) -61, "Einloggen");
		mainLabel = examineLabel;
		separator = TextFactory.create((byte) -52, ": ");
		duelReqKey = TextFactory.create((byte) -77, ":duelreq:");
	}

	/**
	 * Applies the cursor triple for code. When controlFlag is false, only the first matching
	 * apply runs. When it is true, execution falls through into the applies of the enclosing
	 * blocks as well.
	 */
	static final void showLoginReply(int code, int seed) {
		boolean controlFlag = client.flowFlag;
		try {
			// Counts every call, whatever the code.
			menuCount++;
			dispatch: {
				if(code == -3) {
					// Code -3 applies its triple and then, with controlFlag set, also runs the
					// tests below.
					CursorState.showMessage((byte) 116, IntHashTable.pendingText, BufferedFile.emptyText, IntHashTable.lastText);
					if(!controlFlag) {
						break dispatch;
					}
				}

				// The tests are nested as code != N, so a matching code skips the nested body and
				// lands on the call just after that block closes. For example, code 3 fails the
				// test below and jumps straight to the Friends.code3First triple.
				if(code != -2) {
					if(code != -1) {
						if(code != 3) {
							if(code == 4) {
								CursorState.showMessage((byte) 116, Hud.code4First, BufferedFile.emptyText, Magic.code4Third);
								if(!controlFlag) {
									break dispatch;
								}
							}

							if(code == 5) {
								CursorState.showMessage((byte) 116, Player2.messageA, BufferedFile.emptyText, Camera.code5Third);
								if(!controlFlag) {
									break dispatch;
								}
							}

							if(code == 6) {
								CursorState.showMessage((byte) 116, BufferedFile.emptyText, BufferedFile.emptyText, CacheArchive.messageAb);
								if(!controlFlag) {
									break dispatch;
								}
							}

							// Codes 7, 8 and 9 each land on their own triple after the enclosing
							// blocks close; 16, 17, 18, 22, 23, 24 and 25 work the same way
							// further in.
							if(code != 7) {
								if(code != 8) {
									if(code != 9) {
										if(code == 10) {
											CursorState.showMessage((byte) 116, DoublyLinkedNode.code10First, BufferedFile.emptyText, Hud.code10Third);
											if(!controlFlag) {
												break dispatch;
											}
										}

										if(code == 11) {
											CursorState.showMessage((byte) 116, FontLookup.code11First, BufferedFile.emptyText, ModelData.code11Third);
											if(!controlFlag) {
												break dispatch;
											}
										}

										if(code == 12) {
											CursorState.showMessage((byte) 116, WorldRenderer.activeLabel, BufferedFile.emptyText, Player2.messageE);
											if(!controlFlag) {
												break dispatch;
											}
										}

										if(code == 13) {
											CursorState.showMessage((byte) 116, Config.code13First, BufferedFile.emptyText, Input.code13Third);
											if(!controlFlag) {
												break dispatch;
											}
										}

										if(code == 14) {
											CursorState.showMessage((byte) 116, OffsetTable.code14First, BufferedFile.emptyText, ActiveEntities.code14Third);
											if(!controlFlag) {
												break dispatch;
											}
										}

										if(code != 16) {
											if(code != 17) {
												if(code != 18) {
													if(code == 19) {
														CursorState.showMessage((byte) 116, PacketHandler.code19First, BufferedFile.emptyText, TileRenderer.code19Third);
														if(!controlFlag) {
															break dispatch;
														}
													}

													if(code == 20) {
														CursorState.showMessage((byte) 116, Config.code20First, BufferedFile.emptyText, Magic.code20Third);
														if(!controlFlag) {
															break dispatch;
														}
													}

													if(code != 22) {
														if(code != 23) {
															if(code != 24) {
																if(code != 25) {
																	// Codes such as 15 or 21 pass every test without a
																	// match and reach the default triple below.
																	if(code == 26) {
																		CursorState.showMessage((byte) 116, NodeDeque.primaryLabel, BufferedFile.emptyText, Magic.code26Third);
																		if(!controlFlag) {
																			break dispatch;
																		}
																	}

																	if(code != 27) {
																		// Every code not matched by an earlier test
																		// reaches this default triple. Code 27 skips it.
																		CursorState.showMessage((byte) 116, IntHashTable.pendingText, BufferedFile.emptyText, Cursor.defaultThird);
																		if(!controlFlag) {
																			break dispatch;
																		}
																	}

																	CursorState.showMessage((byte) 116, Combat.code27First, BufferedFile.emptyText, BufferedFile.emptyText);
																	if(!controlFlag) {
																		break dispatch;
																	}
																}

																CursorState.showMessage((byte) 116, Config.code25First, BufferedFile.emptyText, EntityRenderer.code25Third);
																if(!controlFlag) {
																	break dispatch;
																}
															}

															CursorState.showMessage((byte) 116, ObjectDefLoader.code24First, BufferedFile.emptyText, GameSettings.code24Third);
															if(!controlFlag) {
																break dispatch;
															}
														}

														CursorState.showMessage((byte) 116, IntHashTable.pendingText, BufferedFile.emptyText, Canvas3.code23Third);
														if(!controlFlag) {
															break dispatch;
														}
													}

													CursorState.showMessage((byte) 116, ViewState.code22First, BufferedFile.emptyText, ChannelTable.code22Third);
													if(!controlFlag) {
														break dispatch;
													}
												}

												CursorState.showMessage((byte) 116, Constants.code18First, BufferedFile.emptyText, MessageTable.code18Third);
												if(!controlFlag) {
													break dispatch;
												}
											}

											CursorState.showMessage((byte) 116, Tag.code17First, BufferedFile.emptyText, Effects.code17Third);
											if(!controlFlag) {
												break dispatch;
											}
										}

										CursorState.showMessage((byte) 116, Chatbox.code16First, BufferedFile.emptyText, Friends.code16Third);
										if(!controlFlag) {
											break dispatch;
										}
									}

									CursorState.showMessage((byte) 116, ActorList.code9First, BufferedFile.emptyText, Renderable.code9Third);
									if(!controlFlag) {
										break dispatch;
									}
								}

								CursorState.showMessage((byte) 116, FontLookup.code8First, BufferedFile.emptyText, Hud.code8Third);
								if(!controlFlag) {
									break dispatch;
								}
							}

							CursorState.showMessage((byte) 116, MessageTable.code7First, BufferedFile.emptyText, MessageTable.code7Third);
							if(!controlFlag) {
								break dispatch;
							}
						}

						CursorState.showMessage((byte) 116, Friends.code3First, BufferedFile.emptyText, BufferedFile.emptyText);
						if(!controlFlag) {
							break dispatch;
						}
					}

					// Code -1 lands here. With controlFlag set it also gets the -2 triple, which
					// code -2 receives alone in the else branch.
					CursorState.showMessage((byte) 116, IntHashTable.pendingText, BufferedFile.emptyText, IntHashTable.lastText);
					if(controlFlag) {
						CursorState.showMessage((byte) 116, Combat.codeMinus2First, BufferedFile.emptyText, BufferedFile.emptyText);
					}
				} else {
					CursorState.showMessage((byte) 116, Combat.codeMinus2First, BufferedFile.emptyText, BufferedFile.emptyText);
				}
			}

			if(seed != 18847) {
				showLoginReply(68, 14);
			}

			// Every path out of the dispatch block, whether by break or by falling through,
			// reaches this call.
			FrameTimer.setGameState(10, 1);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aa.C(" + code + ',' + seed + ')');
		}
	}

	public static void clearReferences(byte b) {
		try {
			// Nulls the static fields set up by the initializer, so any later use of them sees
			// null.
			selectedLabel = null;
			continueLabel = null;
			cacheFlags = null;
			altLabel = null;
			markerLabel = null;
			if(b != 9) {
				clearReferences((byte) 30);
			}

			scratchBuffer = null;
			separator = null;
			renderBuffer = null;
			loginLabel = null;
			rotationKeyPrefix = null;
			duelReqKey = null;
			examineLabel = null;
			spriteSets = null;
			mainLabel = null;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aa.B(" + b + ')');
		}
	}

	static final int crc32(byte b, byte[] data, int length) {
		try {
			if(b != -19) {
				clearReferences((byte) -63);
			}

			decodeCount++;
			// With the expected b of -19, PacketHandler.crc32 receives -85 as its first argument.
			return PacketHandler.crc32(b - 66, data, length, 0);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aa.D(" + b + ',' + (data != null ? "{...}" : "null") + ',' + length + ')');
		}
	}

	CacheLoader(int x, int y, int z) {
		// models and cachedIndices both hold 5 entries, and stepCounter starts at 0.
		cachedIndices = new int[5];
		models = new Renderable[5];
		stepCounter = 0;
		try {
			startY = y;
			originZ = z;
			// originX and startX both start at x, while y is stored in startY and z in originZ.
			originX = x;
			startX = x;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aa.<init>(" + x + ',' + y + ',' + z + ')');
		}
	}
}
