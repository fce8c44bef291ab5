import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The stand-in's frames posing the NPC's model as the NPC definition draws it, and the frame
// timing of the actors' sequences.
public class AnimationTest {
	private static StandInSession session;

	@BeforeClass
	public static void loadToTheTitle() throws Exception {
		session = new StandInSession(49161, 49162);
		session.start(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	@Test
	public void framesMoveAndTurnTheNamedVerticesAndNoOthers() throws Exception {
		ObjectDefinition npc = GameScreen.loadNpcDefinition((byte) 124, 0);
		AnimationSequence walk = ObjectDefLoader.getSequence(StandInAnimations.WALK, 0);
		AnimationSequence emote = ObjectDefLoader.getSequence(StandInAnimations.EMOTE, 0);
		StandInSession.tickWhile(() -> npc.toRenderable(null, (byte) 117, 0, 0, null) == null || AnimationFrame.get(walk.frames[0]) == null || AnimationFrame.get(emote.frames[1]) == null || AnimationBase.get(0) == null, 1000);
		AnimatedModel still = npc.toRenderable(null, (byte) 117, 0, 0, null);
		AnimatedModel moved = npc.toRenderable(null, (byte) 117, 0, 0, walk);
		AnimatedModel turned = npc.toRenderable(null, (byte) 117, 1, 0, emote);
		int[] move = StandInAnimations.FRAMES[StandInAnimations.WALK][0];
		assertTrue(still.vertexY[4] < 0);
		for (int vertex = 0; vertex < still.vertexCount; vertex++) {
			boolean top = still.vertexY[vertex] < 0;
			assertEquals(still.vertexX[vertex] + (top ? move[1] : 0), moved.vertexX[vertex]);
			assertEquals(still.vertexY[vertex] + (top ? move[2] : 0), moved.vertexY[vertex]);
			assertEquals(still.vertexZ[vertex] + (top ? move[3] : 0), moved.vertexZ[vertex]);
			// The turn is about the mean of the bottom corners, the origin.
			double before = Math.sqrt(Math.pow(still.vertexX[vertex], 2) + Math.pow(still.vertexY[vertex], 2) + Math.pow(still.vertexZ[vertex], 2));
			double after = Math.sqrt(Math.pow(turned.vertexX[vertex], 2) + Math.pow(turned.vertexY[vertex], 2) + Math.pow(turned.vertexZ[vertex], 2));
			assertEquals(before, after, 2.0);
			if (top) {
				assertNotEquals(still.vertexX[vertex], turned.vertexX[vertex]);
			} else {
				assertEquals(still.vertexX[vertex], turned.vertexX[vertex]);
				assertEquals(still.vertexZ[vertex], turned.vertexZ[vertex]);
			}
		}
	}

	@Test
	public void sequencesStepByTheirDelaysAndLoopBackUpToTheirLimit() {
		// Three frames of 1, 2 and 1 ticks; at the end 2 frames back; played twice.
		AnimationSequence sequence = new AnimationSequence();
		sequence.decode(new Buffer(new byte[] { 1, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 2, 0, 0, 0, 2, 0, 1, 2, 0, 2, 4, 2, 0 }));
		AnimationSequence.cache.put(sequence, 0, 900);
		Npc npc = new Npc();
		npc.currentAnim = 900;
		npc.secondaryAnim = 900;
		npc.animDelay = 2;
		int[] action = new int[10];
		int[] movement = new int[10];
		for (int tick = 0; tick < 10; tick++) {
			SceneView.updateActor(npc, (byte) 10);
			action[tick] = npc.secondaryAnim == -1 ? -1 : npc.secondaryFrame;
			movement[tick] = npc.animFrame;
		}
		// The action waits out its delay of 2, then after the third frame plays the second and
		// third once more; the movement wraps to frame 0.
		assertArrayEquals(new int[] { 0, 0, 0, 1, 1, 2, 1, 1, 2, -1 }, action);
		assertArrayEquals(new int[] { 0, 1, 1, 2, 0, 0, 1, 1, 2, 0 }, movement);
	}
}
