import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadingStagesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadsEveryStageFromTheStandInAndHandsOverToTheTitle() throws Exception {
		StandInServer server = StandInSession.serve(40011, 40012);
		// A fresh temporary folder per test means the client starts with no cache, so the
		// non-empty cache file checked at the end is one it wrote.
		client.cacheFolder = folder.getRoot().getPath();
		client.start(new Canvas());
		assertEquals(0, LoaderState.stage);

		client.tick();
		assertEquals(20, LoaderState.stage);
		assertEquals(5, LoadingBar.percent);
		assertSame(ProgressTexts.sceneReadyText, LoadingMessages.current);
		assertNotNull(NodeList.scene);
		assertNotNull(WorldLoader.slots[3]);

		client.tick();
		assertEquals(30, LoaderState.stage);
		assertEquals(10, LoadingBar.percent);
		assertSame(ResourceNames.viewportReadyText, LoadingMessages.current);

		client.tick();
		assertEquals(40, LoaderState.stage);
		assertEquals(20, LoadingBar.percent);

		// Ticks until the game state reaches 10, the title, for at most 3000 ticks.
		StandInSession.tickWhile(() -> Mark.gameState != 10, 3000);
		assertEquals(140, LoaderState.stage);
		assertEquals(100, LoadingBar.percent);
		assertEquals(10, Mark.gameState);
		assertNotNull(ObjectLoader.largeFont);
		assertNotNull(ProgressFormat.crossSprites);
		assertTrue(new File(folder.getRoot(), "cache.dat").length() > 0);
		server.close();
	}
}
