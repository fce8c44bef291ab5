/*
 * Places map objects into a scene grid and collision map, draws overhead icons, names, health bars
 * and hit splats for players and NPCs, fades and stops music, allocates per-region terrain arrays,
 * and writes coded text into a buffer. Static fields hold shared resources that the static
 * initializer sets and clearCaches nulls, and most methods bump their own call counter.
 * placeSceneObject reads FontLookup.tileHeights, which allocateBuffers sizes at 4×105×105, so
 * allocation has to happen before any object is placed. drawOverheads first fills
 * BackgroundLoader's label slots in one pass over the actors, then draws them in a second pass
 * after pushing overlapping labels upward. Each method rethrows runtime exceptions through
 * ErrorWrapper.wrap with a signature string in which object arguments appear only as "{...}" or
 * "null".
 */
import java.awt.Image;

final class SceneRenderer3 {
	static int b;
	static int c;
	static u captionText;
	static int g_2;
	static u headingText;
	static int k_2;
	static int[] mapRowWidths;
	static u menuLabel = TextFactory.create((byte) -60, "Report abuse");
	static int q;
	static int r_2;
	static int s;
	static u titleText;
	static int w;
	int worldId;
	int location;
	int playerCount;
	u sceneRef;
	int pendingCount;
	boolean members;
	// A world-list entry's address.
	String host;
	int port;

	/**
	 * Writes a text in the chat text coder's form at the current position: its length as a smart,
	 * then its bytes coded (TextCodec); returns the bytes written including the length.
	 */
	static final int writeEncodedText(int out, u text, Buffer buffer) {
		try {
			invokeCount++;
			// The start position is saved so the result counts the length prefix as well as the
			// coded bytes. If the prefix takes one byte and encode reports 4, the method returns
			// 5.
			int start = buffer.bufferPosition;
			buffer.writeSmart((byte) 127, text.length);
			if (out > -11) {
				currentScene = null;
			}
			// encode returns how many bytes it wrote, and that count advances the position so the
			// next write lands after the text.
			buffer.bufferPosition += TextCodec.instance
					.encode(text.data, 0, text.length, buffer.buffer, buffer.bufferPosition);
			return buffer.bufferPosition - start;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					new StringBuffer("ha.F(").append(out).append(',').append(text != null ? "{...}" : "null").append(',')
					.append(buffer != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * In music state 1 (a song change), fades the song playing by the fade step each call while it
	 * is audible; then stops it, lets its instruments go and drops the song loading, switching to
	 * state 2 (load the next song) if one is asked for and to 0 otherwise.
	 */
	static final void fadeOutSong(int dummy) {
		try {
			reportCount++;
			try {
				// throws ArithmeticException for some argument values
				int guard = 26 / ((dummy + 43) / 38);
				// Only mode 1 does any work here; every other mode returns at once and leaves the
				// music untouched.
				if (CameraState.mode != 1) {
					return;
				}

				int volume = ModelCache.musicSynth.getVolume(-16138);

				// The fade continues only while the volume is positive and the synth clock runs.
				// When either test fails, the code falls through to the stop path below.
				if (volume > 0
						&& ModelCache.musicSynth.isClockRunning(-101)) {

					// With volume 100 and a fade step of 30, successive calls set 70, 40 and 10,
					// then clamp -20 to 0. On the call after that the volume is 0, so the song is
					// stopped.
					int lowered = volume - TextFactory.fadeStep;

					// The volume never goes negative when it is below the fade step
					// TextFactory.fadeStep.
					if (lowered < 0) {
						lowered = 0;
					}
					ModelCache.musicSynth.setMasterVolume(1, lowered);
					return;
				}

				// The song is paused and its queue processed before the cache holder and payload
				// are dropped, so nothing is left pointing at the finished song.
				ModelCache.musicSynth.pause((byte) 122);
				ModelCache.musicSynth.processQueue(31441);
				BufferedFile.cacheHolder = null;
				Tag.payload = null;

				// A non-null Layout.archive means another song is waiting, so mode 2 hands over to
				// the loader; otherwise the music goes idle in mode 0.
				if (Layout.archive != null) {
					CameraState.mode = 2;
				} else {
					CameraState.mode = 0;
				}
			} catch (Exception exception) {
				// Any exception in the fade or stop steps, including the ArithmeticException from
				// the guard line, lands here. Recovery also nulls Layout.archive, so no next song
				// is loaded after a failure.
				exception.printStackTrace();

				ModelCache.musicSynth.pause((byte) 117);
				CameraState.mode = 0;
				Tag.payload = null;
				BufferedFile.cacheHolder = null;
				Layout.archive = null;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuffer("ha.H(").append(dummy).append(')').toString());
		}
	}

	/**
	 * Nulls the shared sprite arrays, the resource and buffer fields, the back buffer,
	 * currentScene and this class's tileHeights. The static initializer never runs again, so
	 * afterwards readers see null until other code reassigns these fields. FontLookup.tileHeights,
	 * which placeSceneObject reads, is not touched here.
	 */
	public static void clearCaches(int dummy2) {
		try {
			playerIcons = null;

			if (dummy2 > -15) {
				clearCaches(93);
			}
			sideIconsResource = null;
			fontResource = null;
			scratchBuffer = null;

			dialogResource = null;
			alertResource = null;
			mapSceneResource = null;
			backBuffer = null;

			sortArrows = null;
			currentScene = null;
			tileHeights = null;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuffer("ha.C(").append(dummy2).append(')').toString());
		}
	}

	/**
	 * Builds a Canvas2 from five sprite metric arrays held in other classes.
	 */
	static final Canvas2 createFont(byte dummy) {
		try {
			if (dummy != -26) {
				clearCaches(50);
			}
			constructCount++;

			Canvas2 canvas = new Canvas2(Buffer.spriteOffsetsX, ClientUtil.spriteHeights, client.spriteWidths, SpriteMetrics.spriteOffsetsY, IndexedSprite.spritePixels);
			// The canvas is constructed before this call, so it receives whatever the five arrays
			// held when the method was entered.
			CacheArchive.clearSharedStatics(44);

			return canvas;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuffer("ha.D(").append(dummy).append(')').toString());
		}
	}

    static {
        // Runs once at class load and sets seven resource and buffer fields, including a 520-byte
        // scratch buffer. clearCaches nulls all seven again.
        mapSceneResource = TextFactory.create((byte) -65, "mapscene");
        dialogResource = TextFactory.create((byte) -95, "bevor Sie den Vorgang wiederholen)3");
        sideIconsResource = TextFactory.create((byte) -95, "sideicons");
        currentScene = TextFactory.create((byte) -65, "(U2");
        fontResource = TextFactory.create((byte) -57, "Lade Schrifts-=tze )2 ");
        scratchBuffer = new byte[520];
        alertResource = TextFactory.create((byte) -81, "Bitte versuchen Sie es erneut)3");
    }

	/**
	 * Builds the model for one object of the given type and orientation, adds it to the grid and,
	 * when clipType is nonzero, records it in the collision map.
	 */
	static final void placeSceneObject(int plane, int orientation, int x,
			int y, Scene grid, int shapeVariant, int objectId, int type,
			int heightPlane, CollisionMap collisionMap) {
		// flowFlag is copied once per call. In most branches a true value switches the code to the
		// alternative model path or overrides the chosen sizes or heights.
		boolean debug = client.flowFlag;
		try {
			drawCount++;
			// x + 1 and y + 1 are read below, so x and y must be at least one less than the height
			// map size on each axis; heightPlane selects the plane of the map.
			int h00 = FontLookup.tileHeights[heightPlane][x][y];
			int h10 = FontLookup.tileHeights[heightPlane][x + 1][y];
			int h11 = FontLookup.tileHeights[heightPlane][1 + x][1 + y];
			int h01 = FontLookup.tileHeights[heightPlane][x][1 + y];
			// The sum is divided by 4, giving the mean of the four corner heights; corners 100, 104,
			// 108 and 112 sum to 424 and give 106.
			int avgHeight = (h10 + h00 + h11 + h01) >> 2;
			// x fills bits 0-6, y bits 7-13 and
			// objectId bits 14 up, with bit 30 always set; x and y must stay below 128 or they
			// spill into the next field.
			int key = 1073741824 + ((objectId << 14) + x)
					+ (y << 7);
			// Type occupies bits 0-5 and orientation starts at bit
			// 6; bit 8 is added below for itemSupport 1.
			int info = type + (orientation << 6);
			ObjectDefinition2 def = CacheLoader.loadObjectDef(false, objectId);
			// Objects with interactive 0 also get the sign bit set in their key.
			if (def.interactive == 0) {
				// Adding Integer.MIN_VALUE to a key that already has bit 30 set leaves a negative
				// key, so these objects can be told apart by sign.
				key += Integer.MIN_VALUE;
			}
			if (def.itemSupport == 1) {
				info += 256;
			}
			// Types are dispatched as follows. Type 22 goes to addGroundDecoration. Types 10 and
			// 11 go to addObject with the definition's footprint, and types 12 and up go to
			// addObject as 1×1. Types 0 to 3 become walls, type 9 is a 1×1 object, and types 4 to
			// 8 become wall decorations.
			if (type == 22) {
				ObjectModel model;

				// A static model from the definition is used only when animationId is -1 and there are
				// no multiLocIds; otherwise a new OffsetTable is built for this placement.
				if (def.animationId == -1 && (def.multiLocIds == null)) {
					model = def.getModel(22, h01, h11, 13151, h00,
							orientation, h10);
				} else {
					model = new OffsetTable(objectId,
							22, orientation, h00, h10,
							h11, h01, def.animationId, true, null);
					if (debug) {
						model = def.getModel(22, h01,
								h11, 13151, h00,
								orientation, h10);
					}
				}
				grid.addGroundDecoration(plane, x, y, avgHeight,
						model, key, info);
				if (def.clipType == 1) {
					// Only clipType 1 marks a floor decoration in the collision map. The other
					// branches test clipType for any nonzero value.
					collisionMap.setFloorDecorFlag(y, x, (byte) 70);
				}
			} else if (type == 10 || type == 11) {
				ObjectModel model = null;

				if (def.animationId == -1 && (def.multiLocIds == null)) {
					model = def.getModel(10, h01, h11, 13151,
							h00, orientation, h10);
				}
				if (debug || def.animationId != -1 || (def.multiLocIds != null)) {
					model = new OffsetTable(objectId,
							10, orientation, h00, h10,
							h11, h01, def.animationId, true, null);
				}
				// The model can stay null here. The object is then left out of the grid, but the
				// collision area below is still marked whenever clipType is nonzero.
				if (model != null) {
					int sizeA, sizeB;
					// For orientations 1 and 3 the two
					// footprint sizes swap places.
					if (orientation == 1 || orientation == 3) {
						sizeA = def.sizeX;
						sizeB = def.sizeY;
						if (debug) {
							sizeB = def.sizeX;
							sizeA = def.sizeY;
						}
					} else {
						sizeB = def.sizeX;
						sizeA = def.sizeY;
					}
					int extFlags = 0;
					// Type 11 differs from type 10 only by bit 8 (256) in the flags passed to
					// addObject.
					if (type == 11) {
						extFlags += 256;
					}
					grid.addObject(plane, x, y, avgHeight, sizeA,
							sizeB, model, extFlags, key, info);
				}
				if (def.clipType != 0) {
					collisionMap.markArea(orientation,
							def.sizeX, y, -109,
							def.sizeY, x, def.blocksProjectile);
				}
			} else if (type >= 12) {
				ObjectModel model;

				if (def.animationId == -1 && (def.multiLocIds == null)) {
					model = def.getModel(type, h01, h11,
							13151, h00, orientation, h10);
				} else {
					model = new OffsetTable(objectId,
							type, orientation, h00, h10,
							h11, h01, def.animationId, true, null);
					if (debug) {
						model = def.getModel(type, h01,
								h11, 13151, h00,
								orientation, h10);
					}
				}
				grid.addObject(plane, x, y, avgHeight, 1, 1,
						model, 0, key, info);

				if (def.clipType != 0) {
					collisionMap.markArea(orientation,
							def.sizeX, y, 127,
							def.sizeY, x, def.blocksProjectile);
				}
			} else {
				// Any shapeVariant other than 4 clears the shared caches before a wall-type object
				// is placed.
				if (shapeVariant != 4) {
					clearCaches(70);
				}

				if (type == 0) {
					ObjectModel model = null;

					if ((def.animationId == -1) && (def.multiLocIds == null)) {
						model = def.getModel(0, h01, h11,
								13151, h00, orientation, h10);
					}
					if (debug || def.animationId != -1 || (def.multiLocIds != null)) {
						model = new OffsetTable(objectId,
								0, orientation, h00, h10,
								h11, h01, def.animationId, true, null);
					}

					// orientation indexes AngleIndex.wallDirections, so it must lie inside that
					// array. The same holds for cornerDirections in types 1 and 3.
					grid.addWall(plane, x, y, avgHeight, model, null, AngleIndex.wallDirections[orientation], 0,
							key, info);

					if (def.clipType != 0) {
						collisionMap.addWallFlags(true, type,
								def.blocksProjectile, x,
								y, orientation);
					}
				} else if (type == 1) {
					ObjectModel model = null;
					if (def.animationId == -1 && (def.multiLocIds == null)) {
						model = def.getModel(1, h01, h11,
								13151, h00, orientation, h10);
					}
					if (debug || def.animationId != -1 || (def.multiLocIds != null)) {
						model = new OffsetTable(objectId,
								1, orientation, h00, h10,
								h11, h01, def.animationId, true, null);
					}
					grid.addWall(plane, x, y, avgHeight, model, null,
							ActorTable.cornerDirections[orientation], 0, key, info);
					if (def.clipType != 0) {
						collisionMap.addWallFlags(true, type,
								def.blocksProjectile, x,
								y, orientation);
					}
				} else if (type == 2) {
					// The second half of a type 2 wall uses the next orientation, wrapping 3 to 0:
					// orientation 1 gives 2, and orientation 3 gives (3 + 1) & 3 = 0. The first
					// model is built with orientation + 4, and both models go to addWall with
					// their own directions.
					int nextOrientation = 3 & (1 + orientation);
					ObjectModel model;
					ObjectModel nextModel;
					if (def.animationId == -1 && (def.multiLocIds == null)) {
						model = def.getModel(2, h01, h11,
								13151, h00, 4 + orientation,
								h10);
						nextModel = def.getModel(2, h01, h11,
								13151, h00, nextOrientation, h10);
					} else {
						model = new OffsetTable(objectId,
								2, 4 + orientation, h00, h10,
								h11, h01, def.animationId, true, null);
						nextModel = new OffsetTable(objectId,
								2, nextOrientation, h00, h10, h11,
								h01, def.animationId, true, null);
						if (debug) {
							model = def.getModel(2, h01,
									h11, 13151, h00,
									4 + orientation,
									h10);
							nextModel = def.getModel(2, h01,
									h11, 13151, h00,
									nextOrientation, h10);
						}
					}
					grid.addWall(plane, x, y, avgHeight, model, nextModel,
							AngleIndex.wallDirections[orientation],
							AngleIndex.wallDirections[nextOrientation], key, info);
					if (def.clipType != 0) {
						collisionMap.addWallFlags(true, type,
								def.blocksProjectile, x,
								y, orientation);
					}
				} else if (type == 3) {
					ObjectModel model;
					if (def.animationId == -1 && (def.multiLocIds == null)) {
						model = def.getModel(3, h01, h11,
								13151, h00, orientation, h10);
					} else {
						model = new OffsetTable(objectId,
								3, orientation, h00, h10,
								h11, h01, def.animationId, true, null);
						if (debug) {
							model = def.getModel(3, h01,
									h11, 13151, h00,
									orientation, h10);
						}
					}
					grid.addWall(plane, x, y, avgHeight, model, null,
							ActorTable.cornerDirections[orientation], 0, key, info);
					if (def.clipType != 0) {
						collisionMap.addWallFlags(true, type,
								def.blocksProjectile, x,
								y, orientation);
					}
				} else if (type == 9) {
					ObjectModel model = null;
					if (def.animationId == -1 && (def.multiLocIds == null)) {
						model = def.getModel(type, h01, h11,
								13151, h00, orientation, h10);
					}
					if (debug || def.animationId != -1 || (def.multiLocIds != null)) {
						model = new OffsetTable(objectId,
								type, orientation, h00, h10,
								h11, h01, def.animationId, true, null);
					}
					grid.addObject(plane, x, y, avgHeight, 1, 1,
							model, 0, key, info);
					if (def.clipType != 0) {
						collisionMap.markArea(orientation,
								def.sizeX, y, 12,
								def.sizeY, x,
								def.blocksProjectile);
					}
				} else {
					// The corner heights are rotated to follow the orientation, because every
					// decoration model below is built with orientation 0. For orientation 1, the
					// new h00 is the old h01, h01 the old h11, h11 the old h10 and h10 the old
					// h00. avgHeight was computed earlier from the unrotated corners, so it does
					// not change.
					if (def.castsShadow) {
						if (orientation == 1) {
							int swap = h01;
							h01 = h11;
							h11 = h10;
							h10 = h00;
							h00 = swap;
						} else if (orientation == 2) {
							int swap = h01;
							h01 = h10;
							h10 = swap;
							swap = h11;
							h11 = h00;
							h00 = swap;
						} else if (orientation == 3) {
							int swap = h01;
							h01 = h00;
							h00 = h10;
							h10 = h11;
							h11 = swap;
							if (debug) {
								swap = h01;
								h01 = h11;
								h11 = h10;
								h10 = h00;
								h00 = swap;
							}
						}
					}

					if (type == 4) {
						ObjectModel model;

						if (def.animationId == -1 && (def.multiLocIds == null)) {
							model = def.getModel(4, h01, h11,
									13151, h00, 0, h10);
						} else {
							model = new OffsetTable(objectId,
									4, 0, h00, h10, h11, h01,
									def.animationId, true, null);

							if (debug) {
								model = def.getModel(4, h01,
										h11, 13151, h00,
										0, h10);
							}
						}

						// Type 4 passes both the wall direction and 512 × orientation, so
						// orientation 3 gives 1536.
						grid.addWallDecoration(plane, x, y, avgHeight, model,
								AngleIndex.wallDirections[orientation], 512 * orientation, 0, 0,
								key, info);
					} else if (type == 5) {
						ObjectModel model;
						// offset scale comes from the object already on the tile
						int scale = 16;
						int wallUid = grid.getWallUid(plane, x, y);

						// A uid of 0 means the tile has no wall, and the default scale of 16
						// stays. For that default, the offsets become 16 times the per-orientation
						// entries in the two decorOffset tables.
						if (wallUid != 0) {
							// The mask keeps 15 bits, reading back the
							// objectId packed into the key of the object already at this wall
							// position.
							ObjectDefinition2 wallDef = CacheLoader.loadObjectDef(false, (wallUid >> 14)
									& 32767);
							scale = wallDef.decorOffset;
						}

						if (def.animationId != -1 || (def.multiLocIds != null)) {
							model = new OffsetTable(objectId,
									4, 0, h00, h10, h11, h01,
									def.animationId, true, null);

							if (debug) {
								model = def.getModel(4, h01,
										h11, 13151, h00,
										0, h10);
							}
						} else {
							model = def.getModel(4, h01, h11,
									13151, h00, 0, h10);
						}
						grid.addWallDecoration(plane, x, y, avgHeight, model,
								AngleIndex.wallDirections[orientation],
								512 * orientation,
								scale * AnimationSequence.decorOffsetX[orientation],
								scale * Cache.decorOffsetY[orientation], key,
								info);
					} else if (type == 6) {
						ObjectModel model;
						if (def.animationId == -1 && (def.multiLocIds == null)) {
							model = def.getModel(4, h01, h11,
									13151, h00, 0, h10);
							// A static type 6 model is added and the method returns here. In debug
							// mode it falls through instead, and an OffsetTable replaces the
							// static model.
							if (!debug) {
								grid.addWallDecoration(plane, x, y, avgHeight,
										model, 256, orientation,
										0, 0, key, info);
								return;
							}
						}
						model = new OffsetTable(objectId, 4, 0, h00,
								h10, h11, h01, def.animationId, true,
								null);
						grid.addWallDecoration(plane, x, y, avgHeight, model, 256,
								orientation, 0, 0, key, info);
					} else if (type == 7) {
						ObjectModel model;
						if (def.animationId != -1 || (def.multiLocIds != null)) {
							model = new OffsetTable(objectId,
									4, 0, h00, h10, h11, h01,
									def.animationId, true, null);

							if (debug) {
								model = def.getModel(4, h01,
										h11, 13151, h00,
										0, h10);
							}
						} else {
							model = def.getModel(4, h01, h11,
									13151, h00, 0, h10);
						}
						grid.addWallDecoration(plane, x, y, avgHeight, model, 512,
								orientation, 0, 0, key, info);
					} else if (type == 8) {
						ObjectModel model;
						if (def.animationId != -1 || (def.multiLocIds != null)) {
							model = new OffsetTable(objectId,
									4, 0, h00, h10, h11, h01,
									def.animationId, true, null);
							if (debug) {
								model = def.getModel(4, h01,
										h11,
										13147 ^ shapeVariant,
										h00, 0, h10);
							}
						} else {
							model = def.getModel(4, h01, h11,
									13147 ^ shapeVariant, h00, 0,
									h10);
						}
						grid.addWallDecoration(plane, x, y, avgHeight, model, 768,
								orientation, 0, 0, key, info);
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					new StringBuffer("ha.G(").append(plane).append(',').append(orientation).append(',').append(x).append(',')
					.append(y).append(',').append(grid != null ? "{...}" : "null").append(',').append(shapeVariant).append(',')
					.append(objectId).append(',').append(type).append(',').append(heightPlane).append(',')
					.append(collisionMap != null ? "{...}" : "null").append(')').toString());
		}
	}

	static final void allocateBuffers(int dummy) {
		try {
			// Tile data uses 4 planes of 104×104 bytes. Heights, shading and light use 105×105
			// because a region of 104 tiles has 105 corners, and placeSceneObject reads the x + 1
			// and y + 1 corners. The 104-entry int arrays hold one value per row or column.
			client.tileFlags = new byte[4][104][104];
			DisplayFlags.maxSize = 99;
			Magic.hueSums = new int[104];
			Underlays.underlayIds = new byte[4][104][104];
			ColorCodes.saturationSums = new int[104];
			FontLookup.tileHeights = new int[4][105][105];
			TerrainData.tileLight = new int[105][105];
			allocCount++;
			// throws ArithmeticException for some argument values
			int guard = 87 % ((dummy + 55) / 50);
			// If the guard line above throws, the arrays assigned before it have already been
			// replaced, while the ones below keep their earlier contents.
			Player2.overlayIds = new byte[4][104][104];
			u.hueWeightSums = new int[104];
			BlendCounts.counts = new int[104];
			SceneView.tileShading = new byte[4][105][105];
			BlendSums.lightnessSums = new int[104];
			TileShapes.overlayShapes = new byte[4][104][104];
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuffer("ha.B(").append(dummy).append(')').toString());
		}
	}

	static byte[] scratchBuffer;
	static IndexedSprite[] sortArrows;
	static u currentScene;
	static u sideIconsResource;
	static u fontResource;
	static Image backBuffer;
	static u mapSceneResource;
	static u dialogResource;
	static u alertResource;
	/**
	 * Call counters: invokeCount counts writeEncodedText, bindCount playSongByName, reportCount
	 * fadeOutSong, constructCount createFont, allocCount allocateBuffers, drawCount
	 * placeSceneObject and updateCount drawOverheads.
	 */
	static int invokeCount;
	static int bindCount;
	static int reportCount;
	static int constructCount;
	static int allocCount;
	static int drawCount;
	static int updateCount;
	static int spareCounter;
	static final void playSongByName(u fileName, byte dummy, int level,
			u groupName, CacheArchive archive, boolean incOnly) {
		try {
			// The index read from groupName selects the file passed on to SceneLoader together with
			// fileName.
			int groupId = archive.getGroupId((byte) 13, groupName);
			bindCount++;
			if (dummy != -51) {
				sideIconsResource = null;
			}

			// getFileIndex looks fileName up inside the group found above, so groupId has to be
			// resolved first. archive, level and incOnly are passed through to playSong unchanged.
			ActorMover.playSong(archive.getFileIndex(
					groupId, (byte) 37, fileName), archive, groupId, 111, incOnly, level);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					new StringBuffer("ha.A(").append(fileName != null ? "{...}" : "null").append(',').append(dummy).append(',')
					.append(level).append(',').append(groupName != null ? "{...}" : "null").append(',')
					.append(archive != null ? "{...}" : "null").append(',').append(incOnly).append(')').toString());
		}
	}

	static final void drawOverheads(boolean entriesSuitable) {
		// flowFlag is copied once. When true, it changes which actor table a slot reads from and
		// lets some skips and breaks fall through.
		boolean debug = client.flowFlag;
		try {
			updateCount++;
			// Label slots are refilled from zero on every call and capped by
			// BackgroundLoader.slotCapacity.
			AngleIndex.entryCount = 0;

			// Slot -1 is the local player, slots below ItemCount.playerCount
			// come through ActorIndexTable, and higher slots through ActiveEntities.
			for (int slot = -1; slot < (ActionHandler.npcCount + ItemCount.playerCount); slot++) {
				Actor actor;

				if (slot == -1 && !debug) {
					actor = Engine.localPlayer;
				} else if (slot < ItemCount.playerCount) {
					actor = ActorTable.players[ActorIndexTable.playerIndices[slot]];
					if (debug) {
						actor = Bank.npcs[ActiveEntities.indices[slot - ItemCount.playerCount]];
					}
				} else {
					actor = Bank.npcs[ActiveEntities.indices[-ItemCount.playerCount + slot]];
				}

				// Actors without a model get no icons, labels, health bars or hit splats this
				// frame.
				if (actor != null && (actor.hasModel((byte) 55) || debug)) {
					// entities whose definition does not resolve are skipped
					if (actor instanceof Npc) {
						ObjectDefinition npcDef = ((Npc) actor).definition;
						if (npcDef.variantIds != null) {
							npcDef = npcDef.getVariant(0);
						}
						if (npcDef == null && !debug) {
							continue;
						}
					}

					// Breaking out of this block ends only the icon drawing; the label, health bar
					// and hit splat steps below still run for the actor.
					playerIcons: {
						// For NPC slots every exit from this branch is a break unless debug is
						// set, so the Player2 cast below is reached only for player slots and the
						// local player.
						if (ItemCount.playerCount <= slot) {
							ObjectDefinition npcDef = ((Npc) actor).definition;
							if (npcDef.variantIds != null) {
								npcDef = npcDef.getVariant(0);
							}

							// The side icon is drawn only when priority lies in [0,
							// overheadIcons.length).
							if (npcDef.headIcon >= 0
									&& Assets.overheadIcons.length > npcDef.headIcon) {
								// projectActor leaves the screen point in TileRenderer.projectedX
								// and Combat.projectedY. Each drawing step reads them back and
								// draws only when projectedX is above -1.
								ClientCore.projectActor(actor, -8439,
										15 + actor.height);
								if (TileRenderer.projectedX > -1) {
									Assets.overheadIcons[npcDef.headIcon].drawAt(
											-12 + TileRenderer.projectedX, -30
													+ Combat.projectedY);
								}
							}
							// The hint icon is drawn only with hint type 1, a matching id and
							// loopCycle % 20 below 10, so it shows for 10 steps out of every 20.
							if (HintArrow.type != 1
									|| ActiveEntities.indices[-ItemCount.playerCount
											+ slot] != Player2.hintNpcIndex
									|| (IntHashTable.loopCycle % 20) >= 10) {
								break playerIcons;
							}

							ClientCore.projectActor(actor, -8439,
									15 + actor.height);
							if (TileRenderer.projectedX <= -1) {
								break playerIcons;
							}
							Combat.icons[0].drawAt(-12
									+ TileRenderer.projectedX, Combat.projectedY - 28);
							if (!debug) {
								break playerIcons;
							}
						}

						// Player icons stack upward 25 pixels apart. With both a facing icon and a
						// target icon, they sit 30 and 55 pixels above the point, and a hint icon
						// moves up to 80.
						int iconOffset = 30;

						Player2 player = (Player2) actor;
						// -1 marks an absent facing or target.
						if (player.facing != -1 || player.targetIndex != -1) {
							ClientCore.projectActor(actor, -8439, actor.height
									+ 15);
							if (TileRenderer.projectedX > -1) {
								if (player.facing != -1) {
									SceneRenderer3.playerIcons[player.facing]
											.drawAt(TileRenderer.projectedX - 12, Combat.projectedY
													- iconOffset);
									iconOffset += 25;
								}

								if (player.targetIndex != -1) {
									Assets.overheadIcons[player.targetIndex]
											.drawAt(TileRenderer.projectedX - 12, -iconOffset
													+ Combat.projectedY);
									iconOffset += 25;
								}
							}
						}

						// The slot >= 0 test keeps the local player out. Otherwise the player hint
						// icon is drawn only with hint type 10 and a matching player index.
						if (slot >= 0 && HintArrow.type == 10
								&& PlayerInterface.hintPlayerIndex == ActorIndexTable.playerIndices[slot]) {
							ClientCore.projectActor(actor, -8439, 15 + actor.height);
							if (TileRenderer.projectedX > -1) {
								Combat.icons[1].drawAt(TileRenderer.projectedX - 12, Combat.projectedY
										- iconOffset);
							}
						}
					}

					// NPC labels always qualify. Player labels need publicChatMode 0 or 3, or mode
					// 1 with the player's name listed; any other mode hides them.
					if (actor.label != null
							&& (ItemCount.playerCount <= slot
									|| ChatSettings.publicChatMode == 0
									|| ChatSettings.publicChatMode == 3
									|| ChatSettings.publicChatMode == 1 && Actor
											.isListed(
													((Player2) actor).displayName, 0))) {
						ClientCore.projectActor(actor, -8439, actor.height);
						// Once all slots are full, further labels are dropped for this frame. The
						// slots store width, height, position, colour, effect, timer and text for
						// the second pass.
						if (TileRenderer.projectedX > -1
								&& AngleIndex.entryCount < BackgroundLoader.slotCapacity) {
							BackgroundLoader.labelHalfWidths[AngleIndex.entryCount] = PlayerInterface.drawer
									.width(actor.label) / 2;
							BackgroundLoader.labelHeights[AngleIndex.entryCount] = PlayerInterface.drawer.lineHeight;
							BackgroundLoader.labelX[AngleIndex.entryCount] = TileRenderer.projectedX;

							BackgroundLoader.labelY[AngleIndex.entryCount] = Combat.projectedY;
							BackgroundLoader.labelColours[AngleIndex.entryCount] = actor.textColour;
							BackgroundLoader.labelEffects[AngleIndex.entryCount] = actor.textEffect;

							BackgroundLoader.labelTimers[AngleIndex.entryCount] = actor.textTimer;
							BackgroundLoader.slotTexts[AngleIndex.entryCount] = actor.label;
							AngleIndex.entryCount++;
						}
					}

					// The bar stays visible until loopCycle reaches the actor's health timer.
					if (actor.healthTimer > IntHashTable.loopCycle) {
						ClientCore.projectActor(actor, -8439, 15 + actor.height);
						if (TileRenderer.projectedX > -1) {
							// The bar is 30 pixels wide and maxHealth must not be zero; health
							// 5 of maxHealth 10 gives 15 pixels of green and 15 of red, and barW
							// is capped at 30.
							int barW = (actor.health * 30) / actor.maxHealth;

							if (barW > 30) {
								barW = 30;
							}

							Canvas3.fillRect(TileRenderer.projectedX - 15, Combat.projectedY - 3, barW, 5, 65280);
							Canvas3.fillRect(barW + TileRenderer.projectedX - 15, -3 + Combat.projectedY, 30 - barW,
									5, 16711680);
						}
					}

					// Up to four hit splats are drawn, each projected at half the actor's height.
					// Splat 0 sits at the point, 1 is 20 higher, 2 is 10 higher and 15 to the
					// left, and 3 is 10 higher and 15 to the right. The damage number is drawn
					// once in black offset by one pixel, then in white.
					for (int hitIdx = 0; hitIdx < 4; hitIdx++) {
						if (IntHashTable.loopCycle < actor.hitTimes[hitIdx]) {
							ClientCore.projectActor(actor, -8439, actor.height / 2);

							if (TileRenderer.projectedX > -1) {
								if (hitIdx == 1) {
									Combat.projectedY -= 20;
								}

								if (hitIdx == 2) {
									Combat.projectedY -= 10;
									TileRenderer.projectedX -= 15;
								}

								if (hitIdx == 3) {
									Combat.projectedY -= 10;
									TileRenderer.projectedX += 15;
								}
								HitSplats.sprites[actor.hitSplatIndex[hitIdx]].drawAt(TileRenderer.projectedX - 12,
										Combat.projectedY - 12);
								ObjectLoader.largeFont.drawCentered(
										FontLookup.formatNumber(-1, actor.hitDamages[hitIdx]),
										TileRenderer.projectedX, Combat.projectedY + 4, 0);
								ObjectLoader.largeFont.drawCentered(
										FontLookup.formatNumber(-1, actor.hitDamages[hitIdx]),
										TileRenderer.projectedX - 1, Combat.projectedY + 3,
										16777215);
							}
						}
					}
				}
			}
			// Labels are placed in slot order, and each one is tested only against labels placed
			// before it, which already hold their final heights.
			for (int p = 0; p < AngleIndex.entryCount; p++) {
				int colour = 16776960;
				int moved;

				int x = BackgroundLoader.labelX[p];
				int y = BackgroundLoader.labelY[p];
				int height = BackgroundLoader.labelHeights[p];
				int halfWidth = BackgroundLoader.labelHalfWidths[p];

				do {
					moved = 0;
					/*
					 * UI element collision detection, using the theory that both
					 * element sizes are rectangular
					 */

					for (int j = 0; j < p; ++j) {
						// The test checks whether the two rectangles overlap with a 2-pixel
						// vertical margin. On overlap, the label moves up to the top edge of the
						// earlier one.
						if (y + 2 > BackgroundLoader.labelY[j]
								- BackgroundLoader.labelHeights[j]
								&& BackgroundLoader.labelY[j] + 2 > y - height
								&& -halfWidth + x < BackgroundLoader.labelHalfWidths[j]
										+ BackgroundLoader.labelX[j]
								&& (halfWidth + x) > (-BackgroundLoader.labelHalfWidths[j]
										+ BackgroundLoader.labelX[j])
								&& y > (BackgroundLoader.labelY[j]
										- BackgroundLoader.labelHeights[j])) {
							y = BackgroundLoader.labelY[j]
									- BackgroundLoader.labelHeights[j];
							moved = 1;
						}
					}
				} while (moved == 1);
				TileRenderer.projectedX = BackgroundLoader.labelX[p];
				// The final y is written back so that later labels test against the moved
				// position.
				BackgroundLoader.labelY[p] = y;
				Combat.projectedY = y;
				u text = BackgroundLoader.slotTexts[p];

				// A nonzero Colors.effectLevel (setting type 6) draws plain yellow text with a shadow;
				// colour and effect codes apply only at level 0 or in debug.
				if (Colors.effectLevel != 0) {
					PlayerInterface.drawer.drawCentered(text, TileRenderer.projectedX, 1 + Combat.projectedY, 0);
					PlayerInterface.drawer.drawCentered(text, TileRenderer.projectedX, Combat.projectedY, 16776960);
				}
				if (Colors.effectLevel == 0 || debug) {
					// Colours 0 to 5 come from a table. Codes 6 to 8 alternate between two colours
					// every 10 cycles, and codes 9 to 11 step through colours as amt, which is 150
					// minus the timer, rises.
					if (BackgroundLoader.labelColours[p] < 6) {
						colour = ScreenHud.textColors[BackgroundLoader.labelColours[p]];
					}

					if (BackgroundLoader.labelColours[p] == 6) {
						colour = (IntHashTable.loopCycle % 20 < 10 ? 16711680 : 16776960);
					}

					if (BackgroundLoader.labelColours[p] == 7) {
						colour = (IntHashTable.loopCycle % 20 >= 10 ? 65535
								: 255);
					}

					if (BackgroundLoader.labelColours[p] == 8) {
						colour = (IntHashTable.loopCycle % 20 < 10 ? 45056 : 8454016);
					}

					if (BackgroundLoader.labelColours[p] == 9) {
						// For colour 9, amt 20 gives 16711680 + 25600, raising the second byte by
						// 100. Between 50 and 99 the top byte falls by 5 per step, and from 100 up
						// the low byte rises by 5 per step.
						int amt = (150 + (-BackgroundLoader.labelTimers[p]));

						if (amt < 50 || debug && amt < 150) {
							colour = 16711680 + amt * 1280;
						} else if (amt < 100) {
							colour = -(amt - 50) * 327680 + 16776960;
						} else if (amt < 150) {
							colour = 65280 + (-100 + amt) * 5;
						}
					}

					if (BackgroundLoader.labelColours[p] == 10) {
						int amt = (-BackgroundLoader.labelTimers[p] + 150);
						if (amt < 50 && !debug) {
							colour = 16711680 + (5 * amt);
						} else if (amt < 100 && !debug) {
							colour = 16711935 - 327680 * (-50 + amt);
						} else if (amt < 150) {
							colour = -32768000 + (327680 * amt) + 255
									- (5 * amt - 500);
						}
					}

					if (BackgroundLoader.labelColours[p] == 11) {
						int amt = (150 + (-BackgroundLoader.labelTimers[p]));
						if (amt < 50 && !debug) {
							colour = 16777215 + -amt * 327685;
						} else if (amt >= 100 && !debug) {
							if (amt < 150) {
								colour = 49545215 + -327680 * amt;
							}
						} else if (amt < 150) {
							colour = 65280 + (-16384250 + 327685 * amt);
						}
					}

					// Effects 0 to 3 draw the text first in black one pixel lower, then in the
					// chosen colour on top, which gives a drop shadow.
					if (BackgroundLoader.labelEffects[p] == 0) {
						PlayerInterface.drawer.drawCentered(text, TileRenderer.projectedX, 1 + Combat.projectedY, 0);
						PlayerInterface.drawer.drawCentered(text, TileRenderer.projectedX, Combat.projectedY, colour);
					}

					if (BackgroundLoader.labelEffects[p] == 1) {
						PlayerInterface.drawer.drawWave(text, TileRenderer.projectedX, 1 + Combat.projectedY, 0,
								IntHashTable.loopCycle);
						PlayerInterface.drawer.drawWave(text, TileRenderer.projectedX, Combat.projectedY, colour,
								IntHashTable.loopCycle);
					}

					if (BackgroundLoader.labelEffects[p] == 2) {
						PlayerInterface.drawer.drawWave2(text, TileRenderer.projectedX, Combat.projectedY
								+ 1, 0, IntHashTable.loopCycle);
						PlayerInterface.drawer.drawWave2(text, TileRenderer.projectedX, Combat.projectedY, colour,
								IntHashTable.loopCycle);
					}

					if (BackgroundLoader.labelEffects[p] == 3) {
						// The shake effect also receives amt (150 minus the timer) as its last
						// argument, so the shake can vary over the label's lifetime.
						PlayerInterface.drawer.drawShake(text,
								TileRenderer.projectedX, 1 + Combat.projectedY, 0,
								IntHashTable.loopCycle,
								150 + (-BackgroundLoader.labelTimers[p]));

						PlayerInterface.drawer.drawShake(text,
								TileRenderer.projectedX, Combat.projectedY, colour, IntHashTable.loopCycle,
								(150 - BackgroundLoader.labelTimers[p]));
					}

					if (BackgroundLoader.labelEffects[p] == 4) {
						int textWidth = PlayerInterface.drawer.width(text);
						// The text scrolls through a 100-pixel clip centred on the label; width
						// 100 and amt 75 give scrollX 100, so the text starts 50 left of the centre.
						int scrollX = ((-BackgroundLoader.labelTimers[p] + 150)
								* (100 + textWidth) / 150);
						Canvas3.setClip(TileRenderer.projectedX - 50, 0, TileRenderer.projectedX + 50, 334);
						PlayerInterface.drawer.drawString(text, TileRenderer.projectedX + (50 - scrollX),
								1 + Combat.projectedY, 0);
						PlayerInterface.drawer.drawString(text, TileRenderer.projectedX + 50 - scrollX, Combat.projectedY, colour);
						Canvas3.resetClip();
					}

					if (BackgroundLoader.labelEffects[p] == 5) {
						int amt = (150 + (-BackgroundLoader.labelTimers[p]));
						Canvas3.setClip(0, -1 + Combat.projectedY
								- PlayerInterface.drawer.lineHeight, 512, 5 + Combat.projectedY);
						int slideY = 0;
						// The label slides in from 25 pixels above and out downward, clipped to
						// its line. For example, amt 10 gives -15, amt 140 gives 15, and anything
						// from 25 to 125 gives 0.
						if (amt < 25) {
							slideY = -25 + amt;
						} else if (amt > 125) {
							slideY = amt - 125;
						}

						PlayerInterface.drawer.drawCentered(text, TileRenderer.projectedX, 1 + Combat.projectedY
								+ slideY, 0);
						PlayerInterface.drawer.drawCentered(text, TileRenderer.projectedX, slideY + Combat.projectedY, colour);
						Canvas3.resetClip();
					}
				}
			}
			// Passing true drops the shared caches after drawing, including playerIcons, which the
			// facing icons above are drawn from.
			if (entriesSuitable) {
				clearCaches(92);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuffer("ha.E(").append(entriesSuitable).append(')').toString());
		}
	}

	/**
	 * Indexed by a player's facing value in drawOverheads; clearCaches nulls it.
	 */
	static Sprite[] playerIcons;
	/**
	 * Separate from FontLookup.tileHeights, which is the array placeSceneObject reads; clearCaches
	 * nulls only this one.
	 */
	static int[] tileHeights;

	public SceneRenderer3() {}
}
