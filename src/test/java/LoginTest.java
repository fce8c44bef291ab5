import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
	private static StandInSession session;

	@BeforeClass
	public static void loadToTheTitle() throws Exception {
		session = new StandInSession(40051, 40052);
		session.start(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	/**
	 * The login call sets state 20 at once. The ticks then wait, for at most 3000, until the reply
	 * moves the state away from 20.
	 */
	private static void logIn(String name, String password) throws InterruptedException {
		Account.username = TextFactory.create((byte) -60, name);
		Account.password = TextFactory.create((byte) -60, password);
		client.login();
		assertEquals(20, Mark.gameState);
		StandInSession.tickWhile(() -> Mark.gameState == 20, 3000);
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
		assertEquals(StandInRegion.BASE_X, Layout.baseX);
		assertEquals(StandInRegion.BASE_Y, IntHashTable.baseY);
		// Slot 2047 of the player table holds the local player.
		assertSame(ActorTable.players[2047], Engine.localPlayer);
	}
}
