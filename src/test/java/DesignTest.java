import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Logs in against the stand-in and asks it for the character design screen (::design): the
// design state starts as the player's appearance, the buttons clicked through the menu step a
// body part and a colour (the model drawn changes) and choose the body type (the gender buttons'
// sprites swap), and accept sends the appearance, which the stand-in logs. Then the rules of the
// design state with the stand-in's kits: a part steps past its last kit back to the first, and a
// body type switch resets the parts to that type's first kits.
public class DesignTest {
	private static StandInSession session;
	private static ByteArrayOutputStream log;

	@BeforeClass
	public static void logIn() throws Exception {
		session = new StandInSession(49023, 49024);
		log = session.log();
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	// The appearance packet a design state gives, as the stand-in logs it.
	private static String appearance(ModelCache design) {
		Buffer buffer = new Buffer(new byte[13]);
		design.writeTo(buffer, 0);
		return StandInDesign.appearance(buffer.buffer);
	}

	private static ObjectDef component(int index) {
		return GameLoader2.getCachedEntry(-98, StandInInterfaces.DESIGN << 16 | index);
	}

	// A left click on the middle of a design screen component (the layer at 16, 16 of the view at
	// 4, 4) through the menu as the frame builds it.
	private static void click(int index) {
		ObjectDef button = component(index);
		int x = 4 + 16 + button.x + button.width / 2;
		int y = 4 + 16 + button.y + button.height / 2;
		session.move(x, y);
		Input.findHovered((byte) 22);
		assertEquals(49, EntityRenderer.menuOpcodes[ActorTable.menuOptionCount - 1]);
		session.click(x, y, false);
	}

	// The design model's box in the view's raster with the design screen drawn, the model turned as
	// at loop cycle 0.
	private static int[] drawModel() {
		int[] pixels = new int[512 * 334];
		Canvas3.setTarget(pixels, 512, 334);
		SinCosTable.reset();
		IntHashTable.loopCycle = 0;
		Panels.draw(0);
		ObjectDef model = component(StandInInterfaces.DESIGN_MODEL);
		int[] box = new int[model.width * model.height];
		for (int row = 0; row < model.height; row++) {
			System.arraycopy(pixels, 16 + model.x + (16 + model.y + row) * 512, box, row * model.width, model.width);
		}
		return box;
	}

	@Test
	public void theDesignScreenChangesTheAppearanceAndAcceptSendsIt() throws Exception {
		"::design".chars().forEach(c -> Keyboard.queueKey(-1, c));
		Keyboard.queueKey(84, 0);
		StandInSession.tickWhile(() -> Tag.gameInterface != StandInInterfaces.DESIGN || !component(StandInInterfaces.DESIGN_MODEL).loaded, 1000);
		assertEquals("appearance: male, kits 0 none 2 none none none none, colours 0 0 0 0 0", appearance(DisplayFlags.designAppearance));
		StandInSession.tickWhile(() -> DisplayFlags.designAppearance.resolveModel(-108, 0, null, null, 0) == null, 1000);
		int[] before = drawModel();
		ObjectDef male = component(StandInInterfaces.MALE);
		ObjectDef female = component(StandInInterfaces.FEMALE);
		assertEquals(StandInDesign.CHOSEN_SPRITE, male.sprite);
		assertEquals(StandInDesign.PLAIN_SPRITE, female.sprite);

		// Body part 0 forward, colour 0 forward.
		click(StandInInterfaces.DESIGN_BUTTONS[1]);
		click(StandInInterfaces.DESIGN_BUTTONS[5]);
		assertEquals("appearance: male, kits 1 none 2 none none none none, colours 1 0 0 0 0", appearance(DisplayFlags.designAppearance));
		StandInSession.tickWhile(() -> !CacheLoader.loadModel(125, 1).isModelLoaded(false), 1000);
		assertFalse(Arrays.equals(before, drawModel()));
		click(StandInInterfaces.FEMALE);
		drawModel();
		assertEquals(StandInDesign.PLAIN_SPRITE, male.sprite);
		assertEquals(StandInDesign.CHOSEN_SPRITE, female.sprite);

		String line = "appearance: female, kits 4 none 6 none none none none, colours 1 0 0 0 0";
		assertEquals(line, appearance(DisplayFlags.designAppearance));
		click(StandInInterfaces.ACCEPT);
		StandInSession.tickWhile(() -> !log.toString().contains(line) || Tag.gameInterface != -1, 1000);
		assertTrue(log.toString().contains("packet " + ActionGuard.APPEARANCE + ", size 13"));
		assertTrue(log.toString().contains(line));
		assertFalse(log.toString().contains("packet 139"));
		assertEquals(-1, Tag.gameInterface);
	}

	@Test
	public void aBodyPartStepsPastItsLastKitBackToTheFirst() {
		ModelCache design = new ModelCache();
		design.setState(-1, false, new int[5], null, (byte) 24);
		assertEquals("appearance: male, kits 0 none 2 none none none none, colours 0 0 0 0 0", appearance(design));
		design.cycleOption(2, 0, true);
		assertEquals("appearance: male, kits 0 none 3 none none none none, colours 0 0 0 0 0", appearance(design));
		design.cycleOption(2, 0, true);
		assertEquals("appearance: male, kits 0 none 2 none none none none, colours 0 0 0 0 0", appearance(design));
		design.cycleOption(0, 0, false);
		assertEquals("appearance: male, kits 1 none 2 none none none none, colours 0 0 0 0 0", appearance(design));
		// A part with no kit stays empty.
		design.cycleOption(1, 0, true);
		assertEquals("appearance: male, kits 1 none 2 none none none none, colours 0 0 0 0 0", appearance(design));
	}

	@Test
	public void aBodyTypeSwitchResetsThePartsToThatTypesKits() {
		ModelCache design = new ModelCache();
		design.setState(-1, false, new int[5], null, (byte) 24);
		design.cycleOption(0, 0, true);
		design.stepValue(false, -100, 0);
		design.setFemale(-1, true);
		assertEquals("appearance: female, kits 4 none 6 none none none none, colours 3 0 0 0 0", appearance(design));
		design.setFemale(-1, false);
		assertEquals("appearance: male, kits 0 none 2 none none none none, colours 3 0 0 0 0", appearance(design));
	}
}
