import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.Socket;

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
	static int[] greenPalette;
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

	static boolean isWidgetActive(byte arg0, int arg1, int arg2) {
		return false;
	}
	static void loadConfigData(CacheArchive arg0, int arg1) {
	}

	// Settings come from the arguments (host, port, alternate port, cache folder) or the system
	// properties client.host, client.port, client.altPort and client.cache; all default to this
	// machine.
	public static void main(String[] args) {
		MapTileRenderer.errorInfo = setting(args, 0, "client.host", "localhost");
		DisplayFlags.primaryHost = Integer.parseInt(setting(args, 1, "client.port", "40001"));
		GameScreen.mode = Integer.parseInt(setting(args, 2, "client.altPort", "40002"));
		GameLoop.host = DisplayFlags.primaryHost;
		cacheFolder = setting(args, 3, "client.cache", System.getProperty("user.home") + "/.client-cache");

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
		GameScreen timer = SocialState.handler;
		while (true) {
			try {
				int ticks = timer.adjustTiming(1, 125, 20);
				for (int tick = 0; tick < ticks; tick++) {
					tick();
				}
				if (Mark.gameState < 10) {
					ModelCache.drawProgressBar(LoadingBar.percent, null, true, LoadingMessages.current);
				}
			} catch (Exception ex) {
				ActionHandler.reportError(null, 35, ex);
			}
		}
	}

	static void start(Canvas canvas) {
		Buffer.gameCanvas = canvas;
		Player2.flagCalls = 765;
		Cursor.screenHeight = 503;
		IconSet.clearScreen = true;
		ActorTable.inputHandler = new InputHandler();
		canvas.addMouseListener(ActorTable.inputHandler);
		canvas.addMouseMotionListener(ActorTable.inputHandler);
		canvas.addFocusListener(ActorTable.inputHandler);
		canvas.addKeyListener(ActorTable.inputHandler);
		canvas.setFocusTraversalKeysEnabled(false);
		canvas.requestFocus();
		BaseBuffer.signlink = new SystemLink();
		SceneRenderer3.allocateBuffers(0);
		SocialState.handler = new GameScreen();
		SocialState.handler.reset((byte) 100);
		openCache();
		Player2.addSpawnRecord(0, (byte) 0, 255, null, true, -3694, 255);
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
	}

	// The data file and the reference tables' entries in the cache folder; without them every
	// group comes from the network.
	static void openCache() {
		try {
			new File(cacheFolder).mkdirs();
			CollisionMap.objectCache = new BufferedFile(new FileStore(new File(cacheFolder, "cache.dat"), "rw"), 5000, 0);
			Prefix.tables = Panel.open(255);
		} catch (IOException e) {
			CollisionMap.objectCache = null;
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
		MapIconId request = BaseBuffer.signlink.openSocket(-19431, GameLoop.host, MapTileRenderer.errorInfo);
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
			for (BaseBuffer node = BufferedFile.poolBuffer.firstEntry(-1); node != null; node = BufferedFile.poolBuffer.firstEntry(-1)) {
				BaseBuffer.activeTable.put(node.key, (byte) 83, node);
			}
			for (BaseBuffer node = SpriteText.pendingRequests.firstEntry(-1); node != null; node = SpriteText.pendingRequests.firstEntry(-1)) {
				DisplayFlags.pendingTable.put(node.key, (byte) 92, node);
				NodeList.queue.linkAtTail(0, (DisplayFlags) node);
			}
			Mark.queuedCount += ItemCount.requestCount;
			Background.queuedCount += SceneRenderer2.frameCount;
			ItemCount.requestCount = 0;
			SceneRenderer2.frameCount = 0;
			GameConstants.panel = socket;
		} catch (IOException e) {
			OffsetTable.errorCount++;
			GameLoop.host = GameLoop.host == DisplayFlags.primaryHost ? GameScreen.mode : DisplayFlags.primaryHost;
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
