/*
 * Static helpers for a tile-based game client, mixed with per-instance state that clearState
 * releases. interpolateValue gives ground height from a 104x104 height grid, and shiftScene moves
 * every actor, tile and pending item when the scene base changes. readNpcMovement decodes a
 * bit-packed update that compacts the shared ActiveEntities.indices list and queues ids for
 * removal or further updates. initGame builds the title screen once: it loads sprites, fills three
 * 256-entry palettes and draws the first frame. Each static method bumps its own call counter and
 * rethrows any RuntimeException through ErrorWrapper.wrap, tagged with its arguments.
 */
import java.awt.Component;
import java.awt.Graphics;

final class GameLoader extends BaseBuffer {
	static int H;
	static int I;
	static int O;
	static int Q;
	static int X;
	static int Y;
	static int ab;
	int ageTicks;
	static int bb;
	static u captionText;
	static int cb;
	static int db;
	static int entityMenuCount;
	int envAccum;
	int envIndex;
	int pan;
	int releaseIndex;
	int groupSlot;
	static u headingText;
	int holdTicks;
	static int clickY;
	int phaseTicks;
	int decayPosition;
	int pitchDelta;
	int pitchOffset;
	int rate;
	int samplesLeft;
	int slotIndex;
	static int tickCount;
	static u titleText;
	int volumeScale;
	static int z;

	int spanJ;
	int spanK;
	int frameCount;
	static int shiftCount;
	static int resolveCount;
	static int loadStage;
	static int loadCount;
	static int renderCount;
	int sizeJ;
	int sizeK;
	PackedModel stream;

	/**
	 * Returns 0 outside the grid. Otherwise it blends the four corner heights of the tile.
	 * Precondition: tileHeights needs at least 105 entries per axis, because tx + 1 and ty + 1 are
	 * read when tx or ty is 103.
	 */
	static final int interpolateValue(int fineX, int fineY, int level, int token) {
		try {
			interpolateCount++;
			// Shifting by 7 turns a fine coordinate (128 units per tile) into a tile index.
			int tx = fineX >> 7;
			int ty = fineY >> 7;
			if (((tx < 0) == true) || ((ty < 0) == true) || (tx > 103) || ((ty > 103) == true)) {
				return 0;
			}
			int plane = level;
			int localY = 127 & fineY;
			int localX = fineX & 0x7f;
			// Bit 2 of the flags at plane index 1 lifts the lookup one plane. Level 3 is never
			// lifted, so plane stays at most 3.
			if ((level < 3) && ((2 & client.tileFlags[1][tx][ty]) == 2)) {
				plane = level + 1;
			}
			// blend the four corner heights bilinearly
			int v1 = (128 - localX) * FontLookup.tileHeights[plane][tx][1 + ty] + localX * FontLookup.tileHeights[plane][tx + 1][1 + ty] >> 7;
			int v0 = FontLookup.tileHeights[plane][tx][ty] * (128 - localX) + FontLookup.tileHeights[plane][tx + 1][ty] * localX >> 7;
			// Only token -2 reaches the blended height; any other value returns -45.
			if (token != -2) {
				return -45;
			}
			// Blend along y. For example, v0 = 100, v1 = 200 and localY = 64 give (12800 + 6400)
			// >> 7 = 150.
			return v1 * localY + v0 * (128 - localY) >> 7;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ce.D(" + fineX + ',' + fineY + ',' + level + ',' + token + ')');
		}
	}

	/**
	 * Runs once per load. It takes the title image from fontArchive and the logo, frames and
	 * sprite groups from archiveLg, builds the palettes and allocates four 32768-entry buffers. It
	 * then clears the stored username and password and either starts the title song or calls
	 * SceneRenderer2.resetState, depending on volume. Last, it draws the background halves and the
	 * logo.
	 */
	static final void initGame(CacheArchive archiveLg, Component canvas, CacheArchive fontArchive, int dummy) {
		try {
			loadCount++;
			// The flag is set only after every step has succeeded, so an exception part-way
			// through leaves it false and the next call loads everything again.
			if (TitleScreen.loaded) {
				return;
			}
			ColorCodes.canvas = Bank.createBuffer(503, 17433, 765, canvas);
			ColorCodes.canvas.activate(dummy ^ 0x1dee);
			Canvas3.reset();
			byte[] imageData = fontArchive.getFileByName((byte) 1, BufferedFile.emptyText, TitleFiles.titleImage);
			DisplayFlags.titleBackground = new Sprite(imageData, canvas);
			Layout.mirroredBackground = DisplayFlags.titleBackground.mirror();
			TitleScreen.logo = ActionHandler.createFrame(BufferedFile.emptyText, Actor.logoName, (byte) -107, archiveLg);
			PacketHandler.titleBox = ActionHandler.createFrame(BufferedFile.emptyText, Background.titleBoxName, (byte) -117, archiveLg);
			WorldRenderer.titleButton = ActionHandler.createFrame(BufferedFile.emptyText, u.titleButtonText, (byte) -112, archiveLg);
			GameLoop.sprites = SpriteLoader.loadSpriteGroup(ObjectDefinition2.runesText, 918, archiveLg, BufferedFile.emptyText);
			CacheArchive.entries = SpriteLoader.loadSpriteGroup(TileScene.titleMuteLabel, 918, archiveLg, BufferedFile.emptyText);
			// colour ramps of 4 x 64 entries, each ending in white
			BasePalette.colors = new int[256];
			for (int i = 0; (i < 64); i++) {
				BasePalette.colors[i] = i * 262144;
			}
			// Any dummy other than -7558 clears activeText.
			if (dummy != -7558) {
				activeText = null;
			}
			for (int i = 0; (i < 64); i++) {
				BasePalette.colors[i + 64] = 1024 * i + 16711680;
			}
			for (int i = 0; (i < 64); i++) {
				BasePalette.colors[i + 128] = i * 4 + 16776960;
			}
			for (int i = 0; (i < 64); i++) {
				BasePalette.colors[i + 192] = 16777215;
			}
			// Green ramp (1024 * i), then 0x00FF00 plus a blue ramp, then 65535 (0x00FFFF) plus a
			// red ramp, then white.
			client.fadePalette = new int[256];
			for (int i = 0; (i < 64); i++) {
				client.fadePalette[i] = i * 1024;
			}
			for (int i = 0; (i < 64); i++) {
				client.fadePalette[i + 64] = i * 4 + 65280;
			}
			for (int i = 0; (i < 64); i++) {
				client.fadePalette[i + 128] = 65535 + i * 262144;
			}
			for (int i = 0; (i < 64); i++) {
				client.fadePalette[i + 192] = 16777215;
			}
			// Blue ramp (4 * i), then 255 plus a red ramp, then 16711935 (0xFF00FF) plus a green
			// ramp, then white.
			AlternatePalette.colors = new int[256];
			for (int i = 0; (i < 64); i++) {
				AlternatePalette.colors[i] = i * 4;
			}
			for (int i = 0; (i < 64); i++) {
				AlternatePalette.colors[64 + i] = 255 + i * 262144;
			}
			for (int i = 0; (i < 64); i++) {
				AlternatePalette.colors[128 + i] = 16711935 + 1024 * i;
			}
			for (int i = 0; (i < 64); i++) {
				AlternatePalette.colors[192 + i] = 16777215;
			}
			Network.fireBackBuffer = new int[32768];
			TerrainTools.fireBuffer = new int[32768];
			ActivePalette.colors = new int[256];
			WorldRenderer.resetFireBuffer(-30847, null);
			Account.username = BufferedFile.emptyText;
			Buffer.flameHeat = new int[32768];
			BackgroundLoader.loginField = 0;
			Storage.active = false;
			Chatbox.flameBuffer = new int[32768];
			// Music volume 0 pauses title audio.
			if ((0 == AnimationSequence.volume)) {
				ActorMover.paused = true;
			} else {
				ActorMover.paused = false;
			}
			Account.password = BufferedFile.emptyText;
			// archive6 and titleSongName are passed to TitleAudio.start only while not paused. The
			// paused path calls SceneRenderer2.resetState instead.
			if (!ActorMover.paused) {
				TitleAudio.start(false, -78, BufferedFile.emptyText, SystemLink.archive6, SceneRenderer.titleSongName, 255, 2);
			} else {
				SceneRenderer2.resetState(2, (byte) -19);
			}
			Cache.refresh(false, 20625);
			FrameState.fullRedraw = true;
			TitleScreen.loaded = true;
			// The mirrored copy is drawn at x 382 as the right half. The logo is centred on x 382,
			// so a logo 200 wide is drawn at x 282, y 18.
			DisplayFlags.titleBackground.draw(0, 0);
			Layout.mirroredBackground.draw(382, 0);
			TitleScreen.logo.draw(-TitleScreen.logo.width / 2 + 382, 18);
		} catch (RuntimeException runtimeexception) {
			// Object arguments appear in the tag only as "{...}" or "null".
			throw ErrorWrapper.wrap(runtimeexception, "ce.B(" + (
					archiveLg != null ? "{...}" : "null"
			) + ',' + (
					canvas != null ? "{...}" : "null"
			) + ',' + (
					fontArchive != null ? "{...}" : "null"
			) + ',' + dummy + ')');
		}
	}

	/**
	 * Drops this instance's references to stream, instrument, sample and bank.
	 */
	final void clearState(int arg) {
		try {
			stream = null;
			renderCount++;
			instrument = null;
			if ((arg != 3)) {
				resolveLink(null, (byte) -56);
			}
			sample = null;
			bank = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ce.A(" + arg + ')');
		}
	}

	/**
	 * Reads from NodeDeque.inBuffer an 8-bit count of entities to keep, then one record per kept
	 * entity. Ids at list positions from the new count upward are queued in Canvas4.removedIds.
	 * For example, a current count of 5 and a new count of 3 queue the ids at positions 3 and 4.
	 */
	static final void readNpcMovement(byte dummy) {
		try {
			decodeCount++;
			// Bit mode must start before any readBits call.
			NodeDeque.inBuffer.beginBits(-1);
			int entityCount = NodeDeque.inBuffer.readBits((byte) 113, 8);
			// entities past the new count are queued for removal
			if (entityCount < ActionHandler.npcCount) {
				int startIndex = entityCount;
				do {
					if (startIndex >= ActionHandler.npcCount) {
						break;
					}
					int entityId = ActiveEntities.indices[startIndex];
					Canvas4.removedIds[client.removedCount++] = entityId;
					startIndex++;
				} while ((true));
			}
			if (dummy <= 42) {
				blinkenText = null;
			}
			// This step only keeps, moves or drops listed entities. A count above npcCount has no
			// list entries to read, so it throws.
			if (entityCount > ActionHandler.npcCount) {
				throw new RuntimeException("gnpov1");
			}
			// The list is compacted in place. The write position never passes the read index, so
			// no unread id is overwritten.
			ActionHandler.npcCount = 0;
			for (int index = 0; index < entityCount; index++) {
				int entityId = ActiveEntities.indices[index];
				Actor actor = Bank.npcs[entityId];
				entryDone: {
					// A 0 bit means unchanged: the entity is kept and stamped with loopCycle, and
					// no update is queued.
					if ((0 == NodeDeque.inBuffer.readBits((byte) 116, 1))) {
						ActiveEntities.indices[ActionHandler.npcCount++] = entityId;
						actor.lastUpdateTick = IntHashTable.loopCycle;
						break entryDone;
					}
					// Type 0 keeps the entity and queues an update. Type 1 reads one 3-bit
					// direction, type 2 reads two, and each ends with a flag bit that queues an
					// update when it is 1. Type 3 queues removal and does not re-add the id, so
					// the list shrinks.
					int moveType = NodeDeque.inBuffer.readBits((byte) 105, 2);
					if ((0 == moveType)) {
						ActiveEntities.indices[ActionHandler.npcCount++] = entityId;
						actor.lastUpdateTick = IntHashTable.loopCycle;
						Animation.updateIndices[IntHashTable.updateCount++] = entityId;
						break entryDone;
					}
					if ((1 == moveType)) {
						ActiveEntities.indices[ActionHandler.npcCount++] = entityId;
						actor.lastUpdateTick = IntHashTable.loopCycle;
						int faceDir = NodeDeque.inBuffer.readBits((byte) 106, 3);
						actor.move(faceDir, false, false);
						int updateBit = NodeDeque.inBuffer.readBits((byte) 113, 1);
						if ((updateBit != 1)) {
							break entryDone;
						}
						Animation.updateIndices[IntHashTable.updateCount++] = entityId;
						break entryDone;
					}
					if ((2 == moveType)) {
						ActiveEntities.indices[ActionHandler.npcCount++] = entityId;
						actor.lastUpdateTick = IntHashTable.loopCycle;
						int faceDir = NodeDeque.inBuffer.readBits((byte) 112, 3);
						// The two direction steps are applied in order and passed true where type
						// 1 passes false.
						actor.move(faceDir, false, true);
						faceDir = NodeDeque.inBuffer.readBits((byte) 113, 3);
						actor.move(faceDir, false, true);
						int updateBit = NodeDeque.inBuffer.readBits((byte) 110, 1);
						if ((1 != updateBit)) {
							break entryDone;
						}
						Animation.updateIndices[IntHashTable.updateCount++] = entityId;
						break entryDone;
					}
					if ((moveType == 3)) {
						Canvas4.removedIds[client.removedCount++] = entityId;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ce.J(" + dummy + ')');
		}
	}

	/**
	 * Draws the minimap buffer onto the game canvas. Any Exception, runtime ones included, is
	 * caught here and falls back to a repaint request, so drawing failures never reach the outer
	 * wrapper.
	 */
	static final void drawFrame(byte arg) {
		try {
			drawCalls++;
			try {
				if ((arg >= -6)) {
					lastRepaintCode = -46;
				}
				Graphics g = Buffer.gameCanvas.getGraphics();
				Input.minimapBuffer.draw(-17740, 4, g, 550);
				g.dispose();
			} catch (Exception e1) {
				Buffer.gameCanvas.repaint();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ce.H(" + arg + ')');
		}
	}

	/**
	 * When the target region or plane changes, it sets new scene bases and moves every actor, tile
	 * and pending item by the difference. It also clears the selection, the pending flag, the
	 * sound count, graphic objects and projectiles.
	 */
	static final void shiftScene(int plane, int yOffset, int targetY, byte mode, int targetX, int modifier) {
		try {
			shiftCount++;
			if ((mode != -71)) {
				shiftScene(-2, -82, -104, (byte) 24, 55, -88);
			}
			if ((targetY == Player2.lastRegionY && Projectile.lastRegionX == targetX && (plane == ClientUtil.lastPlane || !SceneOptions.allPlanes))) {
				return;
			}
			Player2.lastRegionY = targetY;
			Projectile.lastRegionX = targetX;
			ClientUtil.lastPlane = plane;
			// When allPlanes is false the plane is ignored by the check above, so 0 is stored.
			if (!SceneOptions.allPlanes) {
				ClientUtil.lastPlane = 0;
			}
			FrameTimer.setGameState(25, 1);
			CameraState.update(ActorIndexTable.table, mode ^ 181, null, false);
			int oldBaseY = IntHashTable.baseY;
			int oldBaseX = Layout.baseX;
			// The base is 8 tiles per region unit less 48. For example, targetX 400 gives 3152,
			// and moving to 401 makes dx = 8.
			Layout.baseX = -48 + targetX * 8;
			int dx = -oldBaseX + Layout.baseX;
			IntHashTable.baseY = -48 + targetY * 8;
			int playerDx = Layout.baseX;
			int dy = -oldBaseY + IntHashTable.baseY;
			int playerDy = IntHashTable.baseY;
			// This walks all 32768 NPC slots and 2048 player slots and adjusts each of the 10 path
			// steps.
			for (int npcIndex = 0; npcIndex < 32768; npcIndex++) {
				Actor actor = Bank.npcs[npcIndex];
				if ((actor != null)) {
					for (int idx = 0; idx < 10; idx++) {
						actor.pathY[idx] -= dy;
						actor.pathX[idx] -= dx;
					}
					// Fine coordinates use 128 units per tile, so dx = 8 moves fineX by 1024.
					actor.fineX -= 128 * dx;
					actor.fineY -= 128 * dy;
				}
			}
			for (int playerIndex = 0; playerIndex < 2048; playerIndex++) {
				Actor actor = ActorTable.players[playerIndex];
				if (actor != null) {
					for (int idx = 0; idx < 10; idx++) {
						actor.pathY[idx] -= dy;
						actor.pathX[idx] -= dx;
					}
					actor.fineX -= 128 * dx;
					actor.fineY -= 128 * dy;
				}
			}
			Constants.currentPlane = plane;
			NodeList.scene.reset(false, mode ^ 0xffffffb3, modifier, yOffset);
			// walk against the shift direction so no tile is overwritten before it is copied
			int rowStart = 0;
			int rowEnd = 104;
			int rowStep = 1;
			// With dy > 0 the source row y + dy lies ahead, so ascending order reads it before it
			// is overwritten. With dy < 0, descending order does the same.
			if ((0 > dy)) {
				rowStart = 103;
				rowEnd = -1;
				rowStep = -1;
			}
			int colStart = 0;
			int colEnd = 104;
			int colStep = 1;
			if ((0 > dx)) {
				colStart = 103;
				colEnd = -1;
				colStep = -1;
			}
			int y = rowStart;
			// The do-while body runs once, since it always ends with break outer.
			outer: do {
				for (; (
						y != rowEnd
				); y += rowStep) {
					for (int x = colStart; ((x != colEnd)); x += colStep) {
						int ox = x + dx;
						int oy = y + dy;
						// All four planes are copied. Sources outside the grid become null.
						for (int z = 0; z < 4; z++) {
							if ((((oy < 0) || (ox < 0) || (oy >= 104) || (ox >= 104)))) {
								GameLoader2.tileGrid[z][y][x] = null;
							} else {
								GameLoader2.tileGrid[z][y][x] = GameLoader2.tileGrid[z][oy][ox];
							}
						}
					}
				}
				break outer;
			} while (true);
			// Pending items are moved by the same deltas. Any that land outside 0..103 are
			// unlinked.
			for (BitFlags item = (BitFlags) ModelCache.pending.peekForward((byte) 50); (item != null); item = (BitFlags) ModelCache.pending.peekNext((byte) 65)) {
				item.tileY -= dy;
				item.tileX -= dx;
				if ((item.tileY < 0) || (item.tileX < 0) || (item.tileY >= 104) || (item.tileX >= 104)) {
					item.unlink(4071);
				}
			}
			Engine.selectedIndex = -1;
			Cache.pending = false;
			// Only a nonzero pair is shifted like the tiles.
			if ((0 != ClientUtil.destinationX)) {
				ClientUtil.destinationX -= dy;
				DisplayFlags.destinationY -= dx;
			}
			SoundStore.soundCount = 0;
			EffectLists.graphicObjects.drainNodes(125);
			TerrainTools.projectiles.drainNodes(123);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ce.F(" + plane + ',' + yOffset + ',' + targetY + ',' + mode + ',' + targetX
					+ ',' + modifier + ')');
		}
	}

	static u prefixText = TextFactory.create((byte) -116, "http:)4)4");
	int pendingR;
	static int startOffset = 0;
	static int blendCount;
	static int decodeCount;
	static int frameMarker;
	static int interpolateCount;
	int pendingZ;
	int pendingD;
	int releasePosition;
	static int queueSize;
	static u blinkenText;
	SoundClip sample;
	int pendingP;
	int channel;
	Instrument instrument;
	int pendingW;
	int gridHeight;
	Background bank;
	int retriggerPhase;
	static int lastRepaintCode;
	static int drawCalls;
	int pendingY;
	int pendingE;
	int pendingEb;

	/**
	 * Looks the definition up through CameraState.lookup and falls back to keyDef.fallback when
	 * that gives null. keyDef must then be non-null.
	 */
	static final ObjectDef resolveLink(ObjectDef keyDef, byte dummy) {
		try {
			resolveCount++;
			ObjectDef resolved = CameraState.lookup(keyDef, (byte) 116);
			if (dummy < 4) {
				interpolateValue(32, 20, -66, -75);
			}
			if ((resolved == null)) {
				resolved = keyDef.fallback;
			}
			return resolved;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ce.C(" + (
					keyDef != null ? "{...}" : "null"
			) + ',' + dummy + ')');
		}
	}

	static int redrawCount;
	static u activeText;
	private static u fromText;

	/**
	 * Only dummy 4910 counts the call and activates the minimap buffer.
	 */
	static final void redrawView(int dummy) {
		try {
			if ((dummy == 4910)) {
				redrawCount++;
				Input.minimapBuffer.activate(-54);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ce.G(" + dummy + ')');
		}
	}

	/**
	 * Nulls the text statics. A dummy other than -32 also calls resolveLink with null.
	 */
	public static void clearStatics(byte dummy) {
		try {
			levelText = null;
			activeText = null;
			fromText = null;
			blinkenText = null;
			levelLabel = null;
			if ((dummy != -32)) {
				resolveLink(null, (byte) 60);
			}
			prefixText = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ce.I(" + dummy + ')');
		}
	}

	/**
	 * Blends from toward target with a cosine-eased weight. The table index 1024 * progress / span
	 * throws on span 0 and must stay inside SinCosTable.cosine.
	 */
	static final int cosineInterpolate(int from, int span, int progress, int dummy, int target) {
		try {
			blendCount++;
			if ((dummy != 256)) {
				fromText = null;
			}
			// cosine-eased weight in 16.16 fixed point
			int ratio = 65536 - SinCosTable.cosine[1024 * progress / span] >> 1;
			// A ratio of 0 returns from and a ratio of 65536 returns target. ratio * target must fit
			// in an int.
			return (ratio * target >> 16) + ((
					-ratio + 65536) * from >> 16);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ce.E(" + from + ',' + span + ',' + progress + ',' + dummy + ',' + target + ')');
		}
	}

	static u levelLabel;
	private static u levelText;

	static {
		fromText = TextFactory.create((byte) -120, "From");
		loadStage = 0;
		activeText = fromText;
		levelText = TextFactory.create((byte) -89, "level)2");
		blinkenText = TextFactory.create((byte) -44, "blinken3:");
		levelLabel = levelText;
	}
}
