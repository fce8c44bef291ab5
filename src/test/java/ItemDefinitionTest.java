import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in: Alice's model is built with the parts of the hat she wears (an item
// in her appearance). Then the rules of the stand-in's item definitions: the stack picture is
// chosen by the amount (of the thresholds reached, the last wins), and a noted item takes its name
// from the item it links and its picture from its template, with the linked item's picture over it.
public class ItemDefinitionTest {
	private static StandInSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(50601, 50602);
		session.start(new Canvas());
		session.logIn();
		session.enterGame();
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	@Test
	public void alicesModelHasTheHatsParts() throws Exception {
		StandInSession.tickWhile(() -> ActorTable.players[StandInPlayer.INDEX] == null || ActorTable.players[StandInPlayer.INDEX].modelBuilder == null, 2000);
		ModelCache look = ActorTable.players[StandInPlayer.INDEX].modelBuilder;
		StandInSession.tickWhile(() -> look.resolveModel(-108, 0, null, null, 0) == null, 1000);
		AnimatedModel model = look.resolveModel(-108, 0, null, null, 0);
		int top = 0;
		int hatFaces = 0;
		for (int vertex = 0; vertex < model.vertexCount; vertex++) {
			top = Math.min(top, model.vertexY[vertex]);
		}
		for (int face = 0; face < model.faceCount; face++) {
			if (model.faceColorA[face] >> 7 == StandInItems.HAT_COLOUR >> 7) {
				hatFaces++;
			}
		}
		assertEquals(-260, top);
		assertEquals(12, hatFaces);
	}

	@Test
	public void theLastStackThresholdReachedChoosesThePicture() throws Exception {
		StandInSession.tickWhile(() -> lit(StandInItems.SOME, 1) == null || lit(StandInItems.MANY, 1) == null || lit(0, 1) == null, 1000);
		assertSame(lit(StandInItems.SOME, 1), lit(0, StandInItems.SOME_AMOUNT));
		assertSame(lit(StandInItems.MANY, 1), lit(0, 40));
		assertSame(lit(0, 1), lit(0, StandInItems.SOME_AMOUNT - 1));
	}

	@Test
	public void aNoteTakesItsNameAndPictureFromItsLinks() throws Exception {
		ChunkTable noted = ChunkTableCache.get(-69, StandInItems.NOTED);
		assertEquals("Crate", StandInChat.string(noted.name));
		assertEquals(StandInItems.TEMPLATE_MODEL, noted.modelId);
		assertEquals(1, noted.stackable);
		StandInSession.tickWhile(() -> Projectile.getItemSprite(false, 5, 1, StandInItems.NOTED, (byte) -126, 0) == null, 1000);
		int[] note = Projectile.getItemSprite(false, 5, 1, StandInItems.NOTED, (byte) -126, 0).pixels;
		int[] linked = Projectile.getItemSprite(true, 10, 1, 1, (byte) -126, 0).pixels;
		int template = 0;
		for (int pixel = 0; pixel < note.length; pixel++) {
			if (linked[pixel] != 0) {
				assertEquals(linked[pixel], note[pixel]);
			} else if (note[pixel] != 0) {
				template++;
			}
		}
		assertTrue(template > 0);
	}

	private static AnimatedModel lit(int item, int amount) {
		return ChunkTableCache.get(-69, item).buildAnimated(105, amount);
	}
}
