import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

final class client {
	static String cacheFolder;
	static int Bb;
	static int ab_2;
	static int cameraX;
	static u captionText;
	static int eb_2;
	static int[] fadePalette;
	static boolean flowFlag;
	static int gb;
	static int hb_2;
	static u headingText;
	static boolean interactive;
	static int jb;
	static int kb;
	static long[] keyTimes;
	static u labelText;
	static int lightnessOffset;
	static int nb;
	static int packet24Count;
	static int pb_2;
	static int rb_2;
	static int removedCount;
	static int sb_2;
	static boolean scrollbarDragging;
	static int[] spriteWidths;
	static byte[][][] tileFlags;
	static u titleText;
	static int wb;
	static int yb;
	static int zb;
	// Ticks to wait before the update server is tried again.
	static int updateRetryDelay;
	// Frames since the title flames started.
	static int flameCycle;
	// The loop cycle that the graphics and projectiles were last advanced to.
	static int effectsCycle;
	// The chat lines' options that accept a trade request and a challenge (addChatLineOptions).
	static u acceptTradeLabel = TextFactory.create((byte) -60, "Accept trade");
	static u acceptChallengeLabel = TextFactory.create((byte) -60, "Accept challenge");

	// Whether the component at index is the one the mouse is over (Hover.widgetId, which the
	// menu pass sets), so that a hidden layer shows while the mouse is over it.
	static boolean isWidgetActive(byte guard, int layer, int index) {
		return Hover.widgetId == index;
	}
	static void loadConfigData(CacheArchive config, int guard) {
		id.settingCount = config.getFileCount(16, (byte) -38);
	}

	// Settings come from the arguments (host, port, alternate port, cache folder) or the system
	// properties client.host, client.port, client.altPort and client.cache; all default to this
	// machine.
	public static void main(String[] args) {
		MapTileRenderer.host = setting(args, 0, "client.host", "localhost");
		DisplayFlags.port = Integer.parseInt(setting(args, 1, "client.port", "40001"));
		GameScreen.altPort = Integer.parseInt(setting(args, 2, "client.altPort", "40002"));
		GameLoop.currentPort = DisplayFlags.port;
		cacheFolder = setting(args, 3, "client.cache", System.getProperty("user.home") + "/.client-cache");
		loadWorldList();

		Canvas canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(765, 503));
		Frame frame = new Frame();
		frame.add(canvas);
		frame.setResizable(false);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
		start(canvas);
		GameScreen timer = SocialState.timer;
		while (true) {
			try {
				int ticks = timer.adjustTiming(1, 125, 20);
				// The timer's speed over its last ten frames is 256 at a frame each 20 ms.
				Game.fps = timer.speed * 50 / 256;
				for (int tick = 0; tick < ticks; tick++) {
					tick();
				}
				if (Mark.gameState == 0) {
					ModelCache.drawProgressBar(LoadingBar.percent, null, true, LoadingMessages.current);
				} else if (Mark.gameState == 5 || Mark.gameState == 10 || Mark.gameState == 20) {
					drawTitle();
				} else if (Mark.gameState == 30) {
					drawGame();
				}
			} catch (Exception ex) {
				ActionHandler.reportError(null, 35, ex);
			}
		}
	}

	static void start(Canvas canvas) {
		Buffer.gameCanvas = canvas;
		Player2.screenWidth = 765;
		Cursor.screenHeight = 503;
		IconSet.clearScreen = true;
		ActorTable.inputHandler = new InputHandler();
		canvas.addMouseListener(ActorTable.inputHandler);
		canvas.addMouseMotionListener(ActorTable.inputHandler);
		canvas.addMouseWheelListener(ActorTable.inputHandler);
		canvas.addFocusListener(ActorTable.inputHandler);
		canvas.addKeyListener(ActorTable.inputHandler);
		canvas.setFocusTraversalKeysEnabled(false);
		canvas.requestFocus();
		BaseBuffer.signlink = new SystemLink();
		SceneRenderer3.allocateBuffers(0);
		SocialState.timer = new GameScreen();
		SocialState.timer.reset((byte) 100);
		openCache();
	}

	static void tick() {
		LoadingScreen.switchState(0);
		if (!WorldLoader.processPackets(true)) {
			connectUpdateServer();
		}
		TileScene.flushQueue(102);
		if (Mark.gameState < 10) {
			LoadingScreen.updateLoadingState(-98);
		}
		if (Mark.gameState == 10) {
			updateTitle();
		}
		if (Mark.gameState == 30 || Mark.gameState == 35) {
			// The loop cycle, a client tick each, that timed things (object animations) count by.
			IntHashTable.loopCycle++;
			BufferedFile.tick(false);
			WidgetState.selectTab();
			BackgroundLoader.processInput((byte) 95);
			SoundQueue.update();
		}
		if (Mark.gameState == 25) {
			buildRegion();
		}
		if (Mark.gameState == 20 || Mark.gameState == 40) {
			MidiSynth.flushBuffers(false);
		}
		MusicPlayer.update();
	}

	// State 25: the region that Projectile.loadRegion named. Its map squares (terrain, into
	// FontLookup.terrainData, by the group ids in Prefix.ids) and landscapes (objects, into
	// EntityRenderer.data, by EntityRenderer.hashes, under the XTEA keys in Globals.regionKeys) are
	// asked of archive 5 each tick until all are here (an id of -1 names no group), then the
	// models of their objects. Then the collision maps are reset, the terrain arrays that
	// renderTiles drops are made again, the terrain and the objects go into the scene, the tiles
	// are blended, the minimap is painted and the game goes on in state 30.
	// A square at Panel.positions[i] = first << 8 | second (the numbers of its name) lies at
	// (second * 64 - Layout.baseX, first * 64 - IntHashTable.baseY) in the tile arrays:
	// loadRegion names the squares around the chunk that shiftScene makes the base on y
	// (IntHashTable.baseY, which the code adds to fine y) first. A built region (SpotDefs.active)
	// is put together from chunks of those squares (buildChunks).
	static void buildRegion() {
		boolean ready = true;
		for (int i = 0; i < Panel.positions.length; i++) {
			if (FontLookup.terrainData[i] == null && Prefix.ids[i] != -1) {
				FontLookup.terrainData[i] = MidiSynth.prefix.getFileData(0, 0, Prefix.ids[i]);
				ready &= FontLookup.terrainData[i] != null;
			}
			if (EntityRenderer.data[i] == null && EntityRenderer.hashes[i] != -1) {
				EntityRenderer.data[i] = MidiSynth.prefix.getFileDecoded(EntityRenderer.hashes[i], 0, 255, Globals.regionKeys[i]);
				ready &= EntityRenderer.data[i] != null;
			}
		}
		if (!ready) {
			return;
		}
		for (int i = 0; i < Panel.positions.length; i++) {
			if (EntityRenderer.data[i] != null) {
				ready &= objectModelsReady(EntityRenderer.data[i]);
			}
		}
		if (!ready) {
			return;
		}
		for (int plane = 0; plane < 4; plane++) {
			WorldLoader.slots[plane].initFlags(125);
		}
		Underlays.underlayIds = new byte[4][104][104];
		Player2.overlayIds = new byte[4][104][104];
		TileShapes.overlayShapes = new byte[4][104][104];
		Animation.overlayRotations = new byte[4][104][104];
		SceneView.tileShading = new byte[4][105][105];
		Player2.occlusionFlags = new int[4][105][105];
		for (int i = 0; i < Panel.positions.length; i++) {
			if (FontLookup.terrainData[i] != null && !SpotDefs.active) {
				loadTerrain(FontLookup.terrainData[i], (Panel.positions[i] & 0xff) * 64 - Layout.baseX, (Panel.positions[i] >> 8) * 64 - IntHashTable.baseY);
			}
		}
		if (SpotDefs.active) {
			buildChunks(false);
		}
		SoundStore.clearEmitters();
		MapIconState.count = 0;
		for (int i = 0; i < Panel.positions.length; i++) {
			if (EntityRenderer.data[i] != null && !SpotDefs.active) {
				loadObjects(EntityRenderer.data[i], (Panel.positions[i] & 0xff) * 64 - Layout.baseX, (Panel.positions[i] >> 8) * 64 - IntHashTable.baseY, WorldLoader.slots, NodeList.scene);
			}
		}
		if (SpotDefs.active) {
			buildChunks(true);
		}
		IntHashTable.renderTiles(WorldLoader.slots, -30597, NodeList.scene);
		drawMinimap(Constants.currentPlane);
		FrameTimer.setGameState(30, 1);
	}

	// The minimap of a plane into Scene.minimapSprite (512 x 512), 4 pixels a tile with north up:
	// tile (x, y) at (48 + 4x, 48 + 4(103 - y)), in the minimap colours that its tile got from
	// renderTiles (Scene.drawMinimapTile).
	static void drawMinimap(int plane) {
		int[] pixels = Scene.minimapSprite.pixels;
		Arrays.fill(pixels, 0);
		for (int x = 1; x < 103; x++) {
			for (int y = 1; y < 103; y++) {
				NodeList.scene.drawMinimapTile(pixels, 48 + 4 * x + (48 + 4 * (103 - y)) * 512, 512, plane, x, y);
			}
		}
	}

	// A map square's terrain at (xOff, yOff) in the region: 64 x 64 tiles a plane, plane by plane
	// and x by x, each in WorldRenderer.readTile's opcodes (heights on plane 0 from the noise at
	// the tile's place in the world). The collision maps' initFlags marks every tile blocked
	// (0x1000000); the loaded tiles that lie in the region are freed again.
	static void loadTerrain(byte[] data, int xOff, int yOff) {
		Buffer buffer = new Buffer(data);
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					WorldRenderer.readTile(Layout.baseX, -50, y + yOff, 0, IntHashTable.baseY, plane, buffer, x + xOff);
				}
			}
		}
		for (int x = Math.max(xOff, 0); x < Math.min(xOff + 64, 104); x++) {
			for (int y = Math.max(yOff, 0); y < Math.min(yOff + 64, 104); y++) {
				for (int plane = 0; plane < 4; plane++) {
					WorldLoader.slots[plane].flags[x][y] &= ~0x1000000;
				}
			}
		}
	}

	// A built region's chunks: the terrain of each, or with objects its landscape's objects. The
	// 8 x 8 chunk at (chunkX, chunkY) of the 13 x 13 on each plane comes from
	// RegionData.tileTable[plane][chunkX][chunkY], packed as the source's plane << 24 | chunk y
	// << 14 | chunk x << 3 | rotation << 1 (chunk numbers in the world, 8 tiles a chunk, the map
	// square's numbers divided by 8, as loadRegion reads them), or -1 for none. The tile at (x, y)
	// of the source chunk goes to (GameLoader2.rotateIndex, ActorMover.rotateCoord) of the chunk
	// turned by rotation quarter turns, and an object with its footprint turned too
	// (Projectile.loadObjects). A chunk without a source or its square has its heights cleared.
	static void buildChunks(boolean objects) {
		for (int plane = 0; plane < 4; plane++) {
			for (int chunkX = 0; chunkX < 13; chunkX++) {
				for (int chunkY = 0; chunkY < 13; chunkY++) {
					int packed = RegionData.tileTable[plane][chunkX][chunkY];
					byte[] data = null;
					for (int i = 0; packed != -1 && i < Panel.positions.length; i++) {
						if (Panel.positions[i] == ((packed >> 14 & 0x3ff) / 8 << 8 | (packed >> 3 & 0x7ff) / 8)) {
							data = objects ? EntityRenderer.data[i] : FontLookup.terrainData[i];
						}
					}
					if (data == null && !objects) {
						WorldRenderer.clearHeights(-19934, chunkY * 8, plane, chunkX * 8);
					} else if (objects && data != null) {
						Projectile.loadObjects(packed >> 1 & 3, chunkX * 8, plane, chunkY * 8, data, 1, (packed >> 14 & 7) * 8, WorldLoader.slots, NodeList.scene, packed >> 24 & 3, (packed >> 3 & 7) * 8);
					} else if (data != null) {
						loadChunk(data, plane, chunkX * 8, chunkY * 8, packed);
					}
				}
			}
		}
	}

	// The terrain of a built region's chunk at (toX, toY) of a plane from its source (packed as
	// buildChunks has it) in the square's data; the square's other tiles are read past. Heights
	// left to the noise come from the source chunk's place in the world, unturned; the chunk's
	// tiles are no longer blocked.
	static void loadChunk(byte[] data, int plane, int toX, int toY, int packed) {
		Buffer buffer = new Buffer(data);
		int rotation = packed >> 1 & 3;
		int fromX = (packed >> 3 & 7) * 8;
		int fromY = (packed >> 14 & 7) * 8;
		for (int sourcePlane = 0; sourcePlane < 4; sourcePlane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					if (sourcePlane == (packed >> 24 & 3) && x >= fromX && x < fromX + 8 && y >= fromY && y < fromY + 8) {
						int tileX = toX + GameLoader2.rotateIndex(rotation, x & 7, false, y & 7);
						int tileY = toY + ActorMover.rotateCoord(y & 7, rotation, x & 7, (byte) 123);
						WorldRenderer.readTile((packed >> 3 & 0x7ff) * 8 - toX, -50, tileY, rotation, (packed >> 14 & 0x3ff) * 8 - toY, plane, buffer, tileX);
					} else {
						WorldRenderer.readTile(0, -50, -1, 0, 0, 0, buffer, -1);
					}
				}
			}
		}
		for (int x = toX; x < toX + 8; x++) {
			for (int y = toY; y < toY + 8; y++) {
				WorldLoader.slots[plane].flags[x][y] &= ~0x1000000;
			}
		}
	}

	// A landscape's objects, placed at (xOff, yOff) in the region: object ids as smart deltas from
	// -1 (a 0 ends the list), each followed by its places as smart deltas from 0 biased by one (a
	// 0 ends them), a place being plane << 12 | x << 6 | y in the square, each with a byte type
	// << 2 | rotation. For example, smarts 1, 5, [10 << 2], 3, [10 << 2], 0, 0 put two objects of
	// id 0 at places 4 and 6. Objects on the region's edge tiles are left out; where plane 1's
	// tile has flag 2 (a bridge), the collision goes to the plane below.
	static void loadObjects(byte[] data, int xOff, int yOff, CollisionMap[] maps, Scene scene) {
		Buffer buffer = new Buffer(data);
		int id = -1;
		for (int idDelta = buffer.readSmart((byte) -71); idDelta != 0; idDelta = buffer.readSmart((byte) -71)) {
			id += idDelta;
			int place = 0;
			for (int placeDelta = buffer.readSmart((byte) -71); placeDelta != 0; placeDelta = buffer.readSmart((byte) -71)) {
				place += placeDelta - 1;
				int attributes = buffer.readUnsignedByte(0);
				int plane = place >> 12 & 3;
				int x = xOff + (place >> 6 & 63);
				int y = yOff + (place & 63);
				if (x > 0 && y > 0 && x < 103 && y < 103) {
					int collisionPlane = plane;
					if ((tileFlags[1][x][y] & 2) == 2) {
						collisionPlane--;
					}
					CollisionMap map = collisionPlane >= 0 ? maps[collisionPlane] : null;
					MapTileRenderer.addMapObject(scene, attributes & 3, (byte) -67, y, plane, x, map, attributes >> 2, id);
				}
			}
		}
	}

	// Whether the models of every object in a landscape are here; the missing ones are asked for.
	static boolean objectModelsReady(byte[] data) {
		Buffer buffer = new Buffer(data);
		boolean ready = true;
		int id = -1;
		for (int idDelta = buffer.readSmart((byte) -71); idDelta != 0; idDelta = buffer.readSmart((byte) -71)) {
			id += idDelta;
			ready &= CacheLoader.loadObjectDef(false, id).checkModelsLoaded(0);
			while (buffer.readSmart((byte) -71) != 0) {
				buffer.readUnsignedByte(0);
			}
		}
		return ready;
	}

	// State 30, each frame: the game frame's buffers (once), the camera, the players and NPCs
	// put into the scene for this frame, the scene drawn into the 512 x 334 view (picking what
	// lies under the mouse) with the overlays, the HUD and the menu or its tooltip over it, the
	// view on the window at (4, 4), then the side panel, the chat and the minimap, and a menu open
	// over the panel or the chat. The first game frame after the title clears the window, and the
	// title is drawn in full again when it comes back (FrameState.fullRedraw).
	static void drawGame() {
		if (!Panel.assetsLoaded) {
			ObjectDef.loadAssets(0, Buffer.gameCanvas, WorldLoader.spriteArchive);
		}
		if (!FrameState.fullRedraw) {
			Buffer.gameCanvas.getGraphics().fillRect(0, 0, 765, 503);
			FrameState.fullRedraw = true;
		}
		IntHashTable.gameBuffer.activate(0);
		SinCosTable.reset();
		Canvas3.fillRect(0, 0, 512, 334, 0);
		placeCamera();
		NodeList.scene.clear();
		EntityRenderer.frameId++;
		SceneUpdater.addPlayers(true, 0);
		SceneUpdater.addPlayers(false, 0);
		addNpcs();
		addEffects();
		pickUnderMouse();
		NodeList.scene.draw(Player2.cameraX, ObjectDefLoader.cameraHeight, ActiveEntities.cameraZ, GameLoop.viewPitch, AngleIndex.yaw, Constants.currentPlane);
		SceneRenderer3.drawOverheads(false);
		PacketHandler.drawHintIcon(-34);
		SceneRenderer.drawHud((byte) 0);
		GameLoader2.drawSplitPrivateChat(-100);
		drawMenu();
		try {
			IntHashTable.gameBuffer.draw(0, 4, Buffer.gameCanvas.getGraphics(), 4);
		} catch (Exception e) {
			Buffer.gameCanvas.repaint();
		}
		NodeList.updateFrame((byte) -111);
		drawPanelMenu();
	}

	// The NPCs in view into the scene for this frame, as SceneUpdater.addPlayers puts the
	// players: each at its fine position and ground height, taking its size in tiles; its uid is
	// its index << 14 with bit 29 set, which tells it from a player.
	static void addNpcs() {
		for (int i = 0; i < ActionHandler.npcCount; i++) {
			Npc npc = Bank.npcs[ActiveEntities.indices[i]];
			if (npc != null && npc.hasModel((byte) 55) && (npc.fineX >> 7) >= 0 && (npc.fineX >> 7) < 104 && (npc.fineY >> 7) >= 0 && (npc.fineY >> 7) < 104) {
				int height = GameLoader.interpolateValue(npc.fineX, npc.fineY, Constants.currentPlane, -2);
				NodeList.scene.addEntity(Constants.currentPlane, npc.fineX, npc.fineY, height, (npc.size - 1) * 64 + 60, npc, npc.angle, 0x20000000 | ActiveEntities.indices[i] << 14, 0);
			}
		}
	}

	// The graphics and projectiles into the scene for this frame, advanced by the loop cycles
	// since the last frame. A graphic (PlayerInterface: plane originX, fine x width and y originY,
	// height duration, from cycle height) goes once its sequence has ended; a projectile (plane
	// startX, from cycle startTick to duration) goes after its last cycle. Those of another plane
	// go, and neither is drawn before its first cycle.
	static void addEffects() {
		int cycles = IntHashTable.loopCycle - effectsCycle;
		effectsCycle = IntHashTable.loopCycle;
		for (PlayerInterface graphic = (PlayerInterface) EffectLists.graphicObjects.peekForward((byte) 50); graphic != null; graphic = (PlayerInterface) EffectLists.graphicObjects.peekNext((byte) 107)) {
			if (graphic.plane != Constants.currentPlane || graphic.ready) {
				graphic.unlink(4071);
			} else if (IntHashTable.loopCycle >= graphic.startCycle) {
				graphic.advance(cycles, (byte) 127);
				if (graphic.ready) {
					graphic.unlink(4071);
				} else {
					NodeList.scene.addEntity(graphic.plane, graphic.fineX, graphic.fineY, graphic.z, 60, graphic, 0, -1, 0);
				}
			}
		}
		for (Projectile projectile = (Projectile) TerrainTools.projectiles.peekForward((byte) 50); projectile != null; projectile = (Projectile) TerrainTools.projectiles.peekNext((byte) 107)) {
			if (projectile.plane != Constants.currentPlane || IntHashTable.loopCycle > projectile.endCycle) {
				projectile.unlink(4071);
			} else if (IntHashTable.loopCycle >= projectile.startTick) {
				projectile.advance(cycles, (byte) 127);
				NodeList.scene.addEntity(Constants.currentPlane, (int) projectile.posX, (int) projectile.posY, (int) projectile.altitude, 60, projectile, projectile.heading, -1, 0);
			}
		}
	}

	// The scene picks what lies under the mouse in the 3D view (the view stands at 4, 4), while
	// the menu is closed.
	static void pickUnderMouse() {
		boolean inView = !DisplayFlags.menuOpen && Magic.areaAt(IconSet.mouseX, Layout.mouseY) == 0;
		Scene.mouseX = inView ? IconSet.mouseX - 4 : -1;
		Scene.mouseY = Layout.mouseY - 4;
	}

	// The menu in the frame, with the view's raster active. Closed, its entries are built for
	// where the mouse is (Input.findHovered, with the hovered item slot cleared first) and the
	// top one is the tooltip. Open over the 3D view, its box is drawn.
	static void drawMenu() {
		if (!DisplayFlags.menuOpen) {
			Graphics2.hoveredInterface = -1;
			Input.findHovered((byte) 22);
			GameScreen.drawOverlay(408);
		} else if (Magic.menuArea == 0) {
			Magic.drawMenu(0);
		}
	}

	// An open menu over the side panel or the chat box, once they are drawn: its box goes into
	// their raster, which goes to the window again.
	static void drawPanelMenu() {
		if (!DisplayFlags.menuOpen || Magic.menuArea == 0) {
			return;
		}
		ScreenBuffer buffer = Magic.menuArea == 1 ? ChunkTable.display : Engine.chatboxBuffer;
		buffer.activate(0);
		Magic.drawMenu(0);
		try {
			buffer.draw(0, Magic.areaY[Magic.menuArea], Buffer.gameCanvas.getGraphics(), Magic.areaX[Magic.menuArea]);
		} catch (Exception e) {
			Buffer.gameCanvas.repaint();
		}
	}

	// The menu's entries for where the mouse is: "Cancel"; then, over the whole window, the main
	// interface's; or over the 3D view the game interface's, or else walking and what the scene
	// drew under the mouse (Player2.addPlayerOptions, which takes the mouse from IconSet.walkX and
	// Layout.walkY), and the private messages shown over the view
	// (GameLoader2.addSplitPrivateChatOptions); over the side panel its interface's or the open tab's; over
	// the chat box its interface's, or else those of the chat line under the mouse. Then the
	// entries above opcode 1000 sink (sortMenu); the last is the top. The component under the
	// mouse that shows a hidden layer (Hover.widgetId) is found again.
	static void buildMenu() {
		ActorTable.menuOptionCount = 0;
		Hover.widgetId = -1;
		ChatMessages.addOption(0, (byte) -99, 0, BufferedFile.emptyText, Magic.cancelText, 0, 1107);
		int x = IconSet.mouseX;
		int y = Layout.mouseY;
		if (SceneRenderer.mainInterface != -1) {
			addInterfaceOptions(SceneRenderer.mainInterface, 3, 0, 0, 765, 503, x, y);
			return;
		}
		int area = Magic.areaAt(x, y);
		if (area == 0 && Tag.gameInterface != -1) {
			addInterfaceOptions(Tag.gameInterface, 0, 4, 4, 516, 338, x, y);
		} else if (area == 0) {
			IconSet.walkX = x;
			Layout.walkY = y;
			Player2.addPlayerOptions(22907);
		}
		if (area == 0) {
			GameLoader2.addSplitPrivateChatOptions(0);
		}
		int tab = ChatMessages.sideInterface != -1 ? ChatMessages.sideInterface : SceneRenderer2.tabInterfaces[Network.activeTab];
		if (area == 1 && tab != -1) {
			addInterfaceOptions(tab, 1, 553, 205, 743, 466, x, y);
		}
		if (area == 2 && Network.chatboxInterface != -1) {
			addInterfaceOptions(Network.chatboxInterface, 2, 17, 357, 496, 453, x, y);
		} else if (area == 2) {
			addChatLineOptions(x - 17, y - 357);
		}
		sortMenu();
	}

	// The entries of the chat history's line under the mouse (x, y in the chat box), while the
	// chat box shows the history: its lines are counted as PlayerInterface.drawChatBox shows
	// them, from y = scroll + 70 up, 14 pixels apart, clipped to y 0 to 77. On another player's
	// public or private line its name can be reported (by staff), ignored or added as a friend,
	// as GameLoader2.addSplitPrivateChatOptions offers over the view; a trade request is accepted by
	// walking to the player (ActionHandler's option 2) and a challenge so (option 51). The name
	// follows Network.separator in the entry, where those options look for it.
	static void addChatLineOptions(int x, int y) {
		if (ActionHandler.dialogOpen || PromptState.promptMode != 0 || Cursor.message != null || ObjectModel.chatOverlay != -1 || x >= 463 || y < 0 || y >= 77) {
			return;
		}
		int lineCount = 0;
		for (int slot = 0; slot < 100; slot++) {
			if (Logger.messages[slot] == null) {
				continue;
			}
			int type = AngleIndex.messageTypes[slot];
			u name = ModelCache.messageNames[slot];
			if (name != null && name.startsWith(Projectile.moderatorLabel, (byte) -52)) {
				name = name.suffixFrom((byte) -102, 5);
			}
			if (name != null && name.startsWith(Dims.adminLabel, (byte) -52)) {
				name = name.suffixFrom((byte) -92, 5);
			}
			boolean chat = (type == 1 || type == 2) && (type == 1 || ChatSettings.publicChatMode == 0 || ChatSettings.publicChatMode == 1 && Actor.isListed(name, 0));
			boolean whisper = (type == 3 || type == 7) && PlayerInterface.splitPrivateChat == 0 && (type == 7 || PrivacySettings.privateChatMode == 0 || PrivacySettings.privateChatMode == 1 && Actor.isListed(name, 0));
			boolean request = (type == 4 || type == 8) && (Chat.tradeMode == 0 || Chat.tradeMode == 1 && Actor.isListed(name, 0));
			boolean notice = (type == 5 || type == 6) && PlayerInterface.splitPrivateChat == 0 && PrivacySettings.privateChatMode < 2;
			if (type != 0 && !chat && !whisper && !request && !notice) {
				continue;
			}
			int lineY = IconSet.scrollOffset + 70 - lineCount * 14;
			lineCount++;
			if (y <= lineY - 11 || y > lineY + 3 || !chat && !whisper && !request || name.equalsIgnoreCase(90, Engine.localPlayer.displayName)) {
				continue;
			}
			u target = TextUtil.join(2, new u[] { Network.separator, name });
			if (request) {
				ChatMessages.addOption(0, (byte) -99, 0, target, type == 4 ? acceptTradeLabel : acceptChallengeLabel, 0, type == 4 ? 2 : 51);
			} else {
				if (Account.rank >= 1) {
					ChatMessages.addOption(0, (byte) -99, 0, target, SceneRenderer3.menuLabel, 0, 2045);
				}
				ChatMessages.addOption(0, (byte) -99, 0, target, ObjectDef.addIgnoreLabel, 0, 2056);
				ChatMessages.addOption(0, (byte) -99, 0, target, Background.optionText, 0, 2013);
			}
		}
	}

	// Moves the entries of opcodes above 1000 (examining, cancelling, options ranked lower at
	// 2000 and up) below the others, keeping each group's order.
	static void sortMenu() {
		boolean sorted = false;
		while (!sorted) {
			sorted = true;
			for (int line = 0; line < ActorTable.menuOptionCount - 1; line++) {
				if (EntityRenderer.menuOpcodes[line] < 1000 && EntityRenderer.menuOpcodes[line + 1] > 1000) {
					swap(ActorIndexTable.menuTargets, line);
					swap(ActorIndexTable.menuLabels, line);
					swap(EntityRenderer.menuOpcodes, line);
					swap(Combat.menuParams1, line);
					swap(PacketHandler.menuParams2, line);
					swap(MapTileRenderer.menuParams3, line);
					sorted = false;
				}
			}
		}
	}

	private static void swap(int[] values, int line) {
		int value = values[line];
		values[line] = values[line + 1];
		values[line + 1] = value;
	}

	private static void swap(u[] values, int line) {
		u value = values[line];
		values[line] = values[line + 1];
		values[line + 1] = value;
	}

	// The entries of an open interface's components under the mouse (handleInteractions of
	// SceneRenderer over its top-level components, laid out from left, top), once its components
	// are loaded.
	static void addInterfaceOptions(int id, int layer, int left, int top, int right, int bottom, int x, int y) {
		if (PacketHandler.loadInterface(0, id) && TileLoc.groupDefinitions[id] != null) {
			SceneRenderer.handleInteractions(-1, left, (byte) -25, layer, right, bottom, 0, x, 0, top, TileLoc.groupDefinitions[id], y);
		}
	}

	// Clicks, once the frame has built the menu. With the menu open, a left click on a line runs
	// it, and any click, or the pointer straying more than 10 pixels from the box, closes the
	// menu. With it closed, a right click opens it; a left click on an item that its grid lets be
	// dragged starts a drag (which the tick ends), and any other runs the top entry, or opens the
	// menu where Graphics2.menuMode or the top entry asks for that; a press that began a
	// component's drag (Bank.runEvents) runs nothing, as ClientCore.updateDrag runs the top
	// entry where the button comes up without a drag.
	static void processMenuClick() {
		int count = ActorTable.menuOptionCount;
		if (DisplayFlags.menuOpen) {
			if (GameLoader2.clickButton != 0) {
				int line = Magic.lineAt(Panel.clickX, GameLoader.clickY);
				if (GameLoader2.clickButton == 1 && line != -1) {
					ActionHandler.handleAction((byte) 102, line);
				}
				Magic.closeMenu();
				return;
			}
			int x = IconSet.mouseX - Magic.areaX[Magic.menuArea];
			int y = Layout.mouseY - Magic.areaY[Magic.menuArea];
			if (x < Magic.menuX - 10 || x > Magic.menuX + Magic.menuWidth + 10 || y < Magic.menuY - 10 || y > Magic.menuY + Magic.menuHeight + 10) {
				Magic.closeMenu();
			}
			return;
		}
		if (GameLoader2.clickButton == 1 && count > 0 && ObjectDefinition2.draggedComponent == null && !startDrag()) {
			if ((Graphics2.menuMode == 1 || GameConstants.checkFlag(count - 1, -35)) && count > 2) {
				Magic.selectOption(0);
			} else {
				ActionHandler.handleAction((byte) 102, count - 1);
			}
		}
		if (GameLoader2.clickButton == 2 && count > 0) {
			Magic.selectOption(0);
		}
	}

	// Starts dragging the item under a left click: the item grid that the menu found under the
	// mouse (Graphics2.hoveredInterface, slot Sequence.targetSlot) must let its items be dragged
	// (flag bit 28) and hold one in that slot. The drag's type is where it is: 1 the 3D view, 2
	// the chat box, 3 the side panel.
	static boolean startDrag() {
		if (Graphics2.hoveredInterface == -1) {
			return false;
		}
		ObjectDef widget = GameLoader2.getCachedEntry(-97, Graphics2.hoveredInterface);
		if (widget == null || (Packets.getFlags(widget, (byte) -125) >> 28 & 1) == 0 || widget.itemIds[Sequence.targetSlot] <= 0) {
			return false;
		}
		int area = Magic.areaAt(Panel.clickX, GameLoader.clickY);
		ColorCodes.dragType = area == 1 ? 3 : area == 2 ? 2 : 1;
		ColorCodes.dragInterface = widget.id;
		CameraState.sourceSlot = Sequence.targetSlot;
		Layout.dragStartX = Panel.clickX;
		EntityRenderer.dragStartY = GameLoader.clickY;
		ColorCodes.dragged = false;
		ItemCount.dragTicks = 0;
		return true;
	}

	// The camera looks at the point MidiSynth.updateCamera follows (client.cameraX and
	// ChannelTable.cameraY, fine units) from 3 * pitch + 600 units back along the yaw
	// (SceneUpdater.cameraYaw turned by ActiveEntities.angleOffset) and up at the pitch:
	// ChannelTable.cameraPitch, or the steeper pitch that ViewState.minimumPitch asks for where
	// the ground around rises (it follows the same 128..383 range, shifted by 8). Heights grow
	// downwards. The projection (NodeDeque.projectPoint) and the scene draw read the result.
	static void placeCamera() {
		int pitch = Math.max(ChannelTable.cameraPitch, ViewState.minimumPitch >> 8);
		int yaw = 0x7ff & SceneUpdater.cameraYaw + ActiveEntities.angleOffset;
		int distance = pitch * 3 + 600;
		int across = distance * SinCosTable.cosine[pitch] >> 16;
		Player2.cameraX = cameraX + (across * SinCosTable.sine[yaw] >> 16);
		ActiveEntities.cameraZ = ChannelTable.cameraY - (across * SinCosTable.cosine[yaw] >> 16);
		ObjectDefLoader.cameraHeight = GameLoader.interpolateValue(cameraX, ChannelTable.cameraY, Constants.currentPlane, -2) - 50 - (distance * SinCosTable.sine[pitch] >> 16);
		GameLoop.viewPitch = pitch;
		AngleIndex.yaw = yaw;
	}

	// No file fetches a world list: it holds one entry, world 1 at the client's host and port.
	static void loadWorldList() {
		SceneRenderer3 world = new SceneRenderer3();
		world.worldId = 1;
		world.host = MapTileRenderer.host;
		world.port = DisplayFlags.port;
		CollisionMap.worlds = new SceneRenderer3[] { world };
		Globals.count = 1;
	}

	// The title frame: the title loads once, the flames move, then the login box or, while it is
	// open, the world list (which puts the frame on the window itself); then the frame buffer
	// goes to the window.
	static void drawTitle() {
		GameLoader.initGame(WorldLoader.spriteArchive, Buffer.gameCanvas, AudioSystem.archive10, -7558);
		if (Storage.active) {
			SceneView.drawWorldList(PlayerInterface.drawer, FontCache.smallFont, -1);
			FrameState.fullRedraw = true;
			return;
		}
		if (FrameState.fullRedraw) {
			DisplayFlags.titleBackground.draw(0, 0);
			Layout.mirroredBackground.draw(382, 0);
			TitleScreen.logo.draw(382 - TitleScreen.logo.width / 2, 18);
			FrameState.fullRedraw = false;
		}
		updateFlames();
		WorldRenderer.drawFlames(-128);
		drawLoginBox();
		try {
			Graphics graphics = Buffer.gameCanvas.getGraphics();
			ColorCodes.canvas.draw(-17740, 0, graphics, 0);
		} catch (Exception e) {
			Buffer.gameCanvas.repaint();
		}
	}

	// The title flames, a plain version (no file has the update): heat enters the bottom row of
	// a 128 x 256 buffer (Buffer.flameHeat) and rises a row a frame, spreading sideways and
	// cooled by the noise that resetFireBuffer leaves in TerrainTools.fireBuffer, which scrolls
	// up with it. The heat (0 to 255) goes to Chatbox.flameBuffer, and the row edges in
	// Cache2.flameShape sway by a random step that rises with the flames. Every 200 frames the
	// noise is made again around a random rune. Now and then (one frame in 500 on average) a
	// colour fade starts: MenuBuilder.primaryFade (to the green palette) or
	// AngleIndex.secondaryFade (to the blue one) from 1024, down by 4 a frame; drawFlames mixes
	// the palettes by it.
	static void updateFlames() {
		flameCycle++;
		if (MenuBuilder.primaryFade > 0) {
			MenuBuilder.primaryFade -= 4;
		} else if (AngleIndex.secondaryFade > 0) {
			AngleIndex.secondaryFade -= 4;
		} else if (Math.random() < 0.002) {
			if (Math.random() < 0.5) {
				MenuBuilder.primaryFade = 1024;
			} else {
				AngleIndex.secondaryFade = 1024;
			}
		}
		if (flameCycle % 200 == 0) {
			WorldRenderer.resetFireBuffer(-30847, GameLoop.sprites[(int) (Math.random() * GameLoop.sprites.length)]);
		}
		int[] heat = Buffer.flameHeat;
		int[] noise = TerrainTools.fireBuffer;
		for (int x = 1; x < 127; x++) {
			heat[x + (255 << 7)] = (int) (Math.random() * 256);
		}
		for (int y = 0; y < 255; y++) {
			int below = (y + 1) << 7;
			int further = (y < 254 ? y + 2 : y + 1) << 7;
			int cooling = ((y + flameCycle) & 255) << 7;
			for (int x = 1; x < 127; x++) {
				int value = (heat[below + x - 1] + heat[below + x] + heat[below + x + 1] + heat[further + x]) / 4 - (noise[cooling + x] >> 4);
				heat[(y << 7) + x] = value < 0 ? 0 : value;
			}
		}
		for (int i = 0; i < 32768; i++) {
			Chatbox.flameBuffer[i] = heat[i];
		}
		for (int y = 0; y < 255; y++) {
			Cache2.flameShape[y] = Cache2.flameShape[y + 1];
		}
		int shape = Cache2.flameShape[254] + (int) (Math.random() * 7) - 3;
		Cache2.flameShape[255] = shape < 0 ? 0 : shape > 50 ? 50 : shape;
	}

	// The login box, in the middle of the title: the three message lines, the username and the
	// masked password (the focused one in yellow), the login and cancel buttons, and the world
	// with its switch button. The background under it is drawn again first.
	static void drawLoginBox() {
		Canvas2 bold = PlayerInterface.drawer;
		Canvas3.setClip(202, 171, 562, 391);
		DisplayFlags.titleBackground.draw(0, 0);
		Layout.mirroredBackground.draw(382, 0);
		Canvas3.resetClip();
		IndexedSprite box = PacketHandler.titleBox;
		box.draw(382 - box.width / 2, 281 - box.height / 2);
		bold.drawCentered(TitleScreen.messageLine1, 382, 206, 16776960);
		bold.drawCentered(TitleScreen.messageLine2, 382, 221, 16776960);
		bold.drawCentered(TitleScreen.messageLine3, 382, 236, 16776960);
		bold.drawString(TextUtil.join(2, new u[] { WorldLoader.promptUser, Account.username }), 262, 261, BackgroundLoader.loginField == 0 ? 16776960 : 16777215);
		bold.drawString(TextUtil.join(2, new u[] { WorldLoader.promptPass, Account.password.maskedCopy((byte) -98) }), 262, 276, BackgroundLoader.loginField == 1 ? 16776960 : 16777215);
		drawTitleButton(CacheLoader.loginLabel, 302, 311);
		drawTitleButton(MidiSynth.cancelLabel, 462, 311);
		bold.drawCentered(TextUtil.join(2, new u[] { BackgroundLoader.labelA, SampleResampler.prefixText, FontLookup.formatNumber(-1, TitleScreen.world) }), 382, 346, 16777215);
		drawTitleButton(MidiSynth.abortLabel, 382, 366);
	}

	// A title button centred on (x, y): the titlebutton sprite and its label.
	static void drawTitleButton(u label, int x, int y) {
		IndexedSprite button = WorldRenderer.titleButton;
		button.draw(x - button.width / 2, y - button.height / 2);
		PlayerInterface.drawer.drawCentered(label, x, y + 5, 16777215);
	}

	// Title input. The fields that initGame clears hold it: BackgroundLoader.loginField is the
	// focused field (0 the username, 1 the password) and Storage.active is set while the world
	// list is open. Clicks go to the buttons drawLoginBox draws, or to the world list.
	static void updateTitle() {
		while (Keyboard.pollKey(126)) {
			if (Mark.gameState == 10 && !Storage.active) {
				typeTitleKey();
			}
		}
		if (GameLoader2.clickButton == 0) {
			return;
		}
		int x = Panel.clickX;
		int y = GameLoader.clickY;
		if (Storage.active) {
			clickWorldList(x, y);
		} else if (x >= 242 && x < 362 && y >= 296 && y < 326) {
			login();
		} else if (x >= 402 && x < 522 && y >= 296 && y < 326) {
			Account.username = BufferedFile.emptyText;
			Account.password = BufferedFile.emptyText;
			BackgroundLoader.loginField = 0;
		} else if (x >= 322 && x < 442 && y >= 351 && y < 381) {
			Storage.active = true;
			AngleIndex.selection = -1;
		}
	}

	// The key just polled. The username takes letters, digits and space, at most 12; the
	// password any text character, at most 20. Backspace removes the last character; Enter
	// moves from the username to the password, and from the password logs in.
	static void typeTitleKey() {
		if (BackgroundLoader.loginField == 0) {
			if (KeyState.keyCode == 85 && Account.username.length(-64) > 0) {
				Account.username = Account.username.substring(0, Account.username.length(-64) - 1, -27090);
			}
			if ((CharTests.isAlphanumeric(KeyInput.keyChar, -124) || KeyInput.keyChar == 32) && Account.username.length(-64) < 12) {
				Account.username = Account.username.appendCopy(KeyInput.keyChar, 255);
			}
			if (KeyState.keyCode == 84) {
				BackgroundLoader.loginField = 1;
			}
		} else {
			if (KeyState.keyCode == 85 && Account.password.length(-64) > 0) {
				Account.password = Account.password.substring(0, Account.password.length(-64) - 1, -27090);
			}
			if (TextRules.isTextChar(KeyInput.keyChar, 120) && Account.password.length(-64) < 20) {
				Account.password = Account.password.appendCopy(KeyInput.keyChar, 255);
			}
			if (KeyState.keyCode == 84) {
				login();
			}
		}
	}

	// Logging in: the login exchange starts from its first stage in state 20, with a message
	// naming the world.
	static void login() {
		CacheLoader.stage = 0;
		SceneView.loginRetries = 0;
		CursorState.showMessage((byte) 116, TextUtil.join(2, new u[] { ClientUtil.connectingLabel, SampleResampler.prefixText, BackgroundLoader.labelA, SampleResampler.prefixText, FontLookup.formatNumber(-1, TitleScreen.world) }), BufferedFile.emptyText, BufferedFile.emptyText);
		FrameTimer.setGameState(20, 1);
	}

	// A click on the world list: the cancel box closes it, the two arrows over each column sort
	// by that column (the left one rising, the right one falling), and a click on the hovered
	// world selects its host and port and closes the list.
	static void clickWorldList(int x, int y) {
		if (x >= 708 && x < 758 && y >= 4 && y < 20) {
			Storage.active = false;
		} else if (y >= 4 && y < 20 && x >= 280 && x < 640 && (x - 280) % 110 < 30) {
			SceneUpdater.sortWorlds((x - 280) % 110 / 15, (x - 280) / 110, (byte) 108);
		} else if (AngleIndex.selection != -1) {
			SceneRenderer3 world = CollisionMap.worlds[AngleIndex.selection];
			MapTileRenderer.host = world.host;
			DisplayFlags.port = world.port;
			GameLoop.currentPort = world.port;
			TitleScreen.world = world.worldId;
			Storage.active = false;
		}
	}

	// The data file and the reference tables' entries in the cache folder; without them every
	// group comes from the network.
	static void openCache() {
		try {
			new File(cacheFolder).mkdirs();
			CollisionMap.dataFile = new BufferedFile(new FileStore(new File(cacheFolder, "cache.dat"), "rw"), 5000, 0);
			Prefix.tables = Panel.open(255);
		} catch (IOException e) {
			CollisionMap.dataFile = null;
		}
	}

	// Opens the update connection: the handshake is 15 and the client's revision, answered by
	// one status byte (0 is ok). After a bad group the XOR key goes out as [4][key][0][0], and
	// the requests in flight are asked again.
	static void connectUpdateServer() {
		if (updateRetryDelay > 0) {
			updateRetryDelay--;
			return;
		}
		MapIconId request = BaseBuffer.signlink.openSocket(-19431, GameLoop.currentPort, MapTileRenderer.host);
		try {
			if (request.status != 1) {
				throw new IOException();
			}
			ActorIndexTable socket = new ActorIndexTable((Socket) request.result, BaseBuffer.signlink);
			Buffer packet = new Buffer(9);
			packet.writeByte(15, 255);
			packet.writeIntSwapped(56, 456);
			socket.write(5, 0, 0, packet.buffer);
			if (socket.readByte((byte) 0) != 0) {
				socket.close((byte) 0);
				throw new IOException();
			}
			if (ScreenHud.xorKey != 0) {
				packet.bufferPosition = 0;
				packet.writeByte(4, 255);
				packet.writeByte(ScreenHud.xorKey, 255);
				packet.writeByte(0, 255);
				packet.writeByte(0, 255);
				socket.write(4, 0, 0, packet.buffer);
			}
			u.timeDelta = 0;
			LoadingScreen.blockPosition = 0;
			Combat.currentRequest = null;
			BaseBuffer.pendingBuffer = null;
			ObjectDefinition.readBuffer.bufferPosition = 0;
			for (BaseBuffer node = BufferedFile.urgentRequests.firstEntry(-1); node != null; node = BufferedFile.urgentRequests.firstEntry(-1)) {
				BaseBuffer.activeTable.put(node.key, (byte) 83, node);
			}
			for (BaseBuffer node = SpriteText.pendingRequests.firstEntry(-1); node != null; node = SpriteText.pendingRequests.firstEntry(-1)) {
				DisplayFlags.pendingTable.put(node.key, (byte) 92, node);
				NodeList.queue.linkAtTail(0, (DisplayFlags) node);
			}
			Mark.queuedCount += ItemCount.requestCount;
			Background.queuedCount += SceneRenderer2.inFlightCount;
			ItemCount.requestCount = 0;
			SceneRenderer2.inFlightCount = 0;
			GameConstants.updateConnection = socket;
		} catch (IOException e) {
			OffsetTable.errorCount++;
			GameLoop.currentPort = GameLoop.currentPort == DisplayFlags.port ? GameScreen.altPort : DisplayFlags.port;
			updateRetryDelay = 50;
		}
	}

	private static String setting(String[] args, int index, String property, String fallback) {
		if (args.length > index) {
			return args[index];
		}
		return System.getProperty(property, fallback);
	}
}
