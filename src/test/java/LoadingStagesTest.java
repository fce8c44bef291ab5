import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Canvas;

import org.junit.Test;

public class LoadingStagesTest {
	@Test
	public void theFirstTicksRunTheStagesThatNeedNoArchive() {
		client.start(new Canvas());
		assertEquals(0, LoaderState.stage);

		client.tick();
		assertEquals(20, LoaderState.stage);
		assertEquals(5, LoadingBar.percent);
		assertSame(ProgressTexts.sceneReadyText, LoadingMessages.current);
		assertNotNull(NodeList.renderCache);
		assertNotNull(WorldLoader.slots[3]);

		client.tick();
		assertEquals(30, LoaderState.stage);
		assertEquals(10, LoadingBar.percent);
		assertSame(ResourceNames.viewportReadyText, LoadingMessages.current);

		client.tick();
		assertEquals(40, LoaderState.stage);
		assertEquals(20, LoadingBar.percent);
		assertSame(WorldList.worldSwitchMessage, LoadingMessages.current);
	}
}
