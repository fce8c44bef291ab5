import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Canvas;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
	private static final TemporaryFolder folder = new TemporaryFolder();
	private static StandInServer server;

	@BeforeClass
	public static void loadToTheTitle() throws Exception {
		folder.create();
		server = new StandInServer(40051, 40052);
		MapTileRenderer.errorInfo = "localhost";
		DisplayFlags.primaryHost = 40051;
		GameLoop.host = 40051;
		GameScreen.mode = 40052;
		client.cacheFolder = folder.getRoot().getPath();
		client.start(new Canvas());
		tickWhile(() -> Mark.gameState < 10);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.close();
		folder.delete();
	}

	private static void tickWhile(BooleanSupplier condition) throws InterruptedException {
		for (int tick = 0; tick < 3000 && condition.getAsBoolean(); tick++) {
			client.tick();
			Thread.sleep(2);
		}
	}

	private static void logIn(String name, String password) throws InterruptedException {
		Account.active = TextFactory.create((byte) -60, name);
		Account.token = TextFactory.create((byte) -60, password);
		client.login();
		assertEquals(20, Mark.gameState);
		tickWhile(() -> Mark.gameState == 20);
	}

	@Test
	public void aWrongPasswordShowsItsLinesAndKeepsTheTitle() throws Exception {
		logIn(StandInLogin.USERNAME, "wrong");
		assertEquals(10, Mark.gameState);
		assertSame(Friends.code3First, TitleScreen.messageLine2);
		assertSame(BufferedFile.emptyText, TitleScreen.messageLine1);
	}

	@Test
	public void theAccountLogsInAndTheRegionBegins() throws Exception {
		logIn(StandInLogin.USERNAME, StandInLogin.PASSWORD);
		assertEquals(25, Mark.gameState);
		assertEquals(1, LocalPlayerInfo.localPlayerIndex);
		assertEquals(400 * 8 - 48, Layout.baseX);
		assertSame(ActorTable.players[2047], Engine.localPlayer);
	}
}
