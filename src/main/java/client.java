import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
				if (Mark.gameState == 0) {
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
	}

	static void tick() {
		LoadingScreen.switchState(0);
		if (Mark.gameState == 0) {
			LoadingScreen.updateLoadingState(-98);
		}
	}

	private static String setting(String[] args, int index, String property, String fallback) {
		if (args.length > index) {
			return args[index];
		}
		return System.getProperty(property, fallback);
	}
}
