import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;

// What the tests share to run the client against the stand-in: the server on a test class's own
// ports with the client pointed at it and its cache in a temporary folder, the ticks and the login
// into the game, the mouse through the client's input handler, the frame's scene, and the packet
// reader's connection and player updates.
final class StandInSession {
	private final TemporaryFolder folder = new TemporaryFolder();
	private final StandInServer server;
	private PrintStream out;
	// The client's input handler, fed as the window feeds it, and the canvas the client started on.
	final InputHandler input = new InputHandler();
	private Canvas canvas;

	StandInSession(int port, int altPort) throws IOException {
		folder.create();
		server = serve(port, altPort);
		client.cacheFolder = folder.getRoot().getPath();
	}

	// Points the client at the stand-in on these ports.
	static void point(int port, int altPort) {
		MapTileRenderer.host = "localhost";
		DisplayFlags.port = port;
		GameLoop.currentPort = port;
		GameScreen.altPort = altPort;
	}

	static StandInServer serve(int port, int altPort) throws IOException {
		StandInServer server = new StandInServer(port, altPort);
		point(port, altPort);
		return server;
	}

	// What is printed from here on, the stand-in's log among it; close puts System.out back.
	ByteArrayOutputStream log() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		out = System.out;
		System.setOut(new PrintStream(log, true));
		return log;
	}

	// Starts the client and ticks it to the title, state 10.
	void start(Canvas canvas) throws InterruptedException {
		this.canvas = canvas;
		client.start(canvas);
		tickWhile(() -> Mark.gameState < 10, 3000);
	}

	// Starts the client, logs in and enters the game.
	void inGame(Canvas canvas) throws InterruptedException {
		start(canvas);
		logIn();
		enterGame();
	}

	// The mouse moved to (x, y) in the window, taken in as a tick takes it.
	void move(int x, int y) {
		input.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false));
		LoadingScreen.switchState(0);
	}

	// The left (or right) button pressed and let go at (x, y), and a tick.
	void click(int x, int y, boolean right) {
		input.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, right ? InputEvent.META_DOWN_MASK : 0, x, y, 1, false));
		input.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false));
		client.tick();
	}

	// A left click at (x, y) on the menu built there, as the frame builds it (client.drawMenu).
	void clickMenu(int x, int y) {
		move(x, y);
		Graphics2.hoveredInterface = -1;
		Input.findHovered((byte) 22);
		click(x, y, false);
	}

	void logIn() {
		Account.username = TextFactory.create((byte) -60, StandInLogin.USERNAME);
		Account.password = TextFactory.create((byte) -60, StandInLogin.PASSWORD);
		client.login();
	}

	// Ticks into the game, state 30 with the player's model. An interface open in the 3D view
	// takes its clicks; the stand-in may open one, and it is closed.
	void enterGame() throws InterruptedException {
		tickWhile(() -> Mark.gameState != 30 || Engine.localPlayer == null || Engine.localPlayer.modelBuilder == null, 3000);
		tickWhile(() -> true, 100);
		Bank.closeInterfaces((byte) -114);
	}

	// The scene of a frame, as client.drawGame draws it, into a raster of the view's size.
	static void drawScene(int[] raster) {
		Canvas3.setTarget(raster, 512, 334);
		SinCosTable.reset();
		client.placeCamera();
		NodeList.scene.clear();
		EntityRenderer.frameId++;
		SceneUpdater.addPlayers(true, 0);
		SceneUpdater.addPlayers(false, 0);
		client.addNpcs();
		client.pickUnderMouse();
		NodeList.scene.draw(Player2.cameraX, ObjectDefLoader.cameraHeight, ActiveEntities.cameraZ, GameLoop.viewPitch, AngleIndex.yaw, Constants.currentPlane);
	}

	static void tickWhile(BooleanSupplier condition, int ticks) throws InterruptedException {
		for (int tick = 0; tick < ticks && condition.getAsBoolean(); tick++) {
			client.tick();
			Thread.sleep(2);
		}
	}

	void close() throws IOException {
		if (out != null) {
			System.setOut(out);
		}
		server.close();
		folder.delete();
	}

	// The client's end of a socket as the packet reader's connection, with these cipher seeds and
	// no packet begun.
	static void connect(Socket socket, int[] seeds) throws IOException {
		MapTileRenderer.connection = new ActorIndexTable(socket, null);
		NodeDeque.inBuffer.initCipher(seeds, -29);
		BaseBuffer.opcode = -1;
	}

	// A player update of these bits and update blocks, read by the client's reader.
	static void update(StandInWorld.Bits bits, byte... blocks) {
		Buffer payload = new Buffer(new byte[256]);
		bits.copyTo(payload);
		payload.copyBytes(0, false, blocks, blocks.length);
		System.arraycopy(payload.buffer, 0, NodeDeque.inBuffer.buffer, 0, payload.bufferPosition);
		NodeDeque.inBuffer.bufferPosition = 0;
		SceneRenderer2.packetSize = payload.bufferPosition;
		PlayerUpdate.read();
	}

	// The local player's movement bits (kind 3, plane 0, x, update bit, reset bit, y) and no
	// other players.
	static StandInWorld.Bits teleportBits(int x, int y) {
		StandInWorld.Bits bits = new StandInWorld.Bits();
		bits.add(1, 1);
		bits.add(2, 3);
		bits.add(2, 0);
		bits.add(7, x);
		bits.add(1, 0);
		bits.add(1, 1);
		bits.add(7, y);
		bits.add(8, 0);
		return bits;
	}
}
