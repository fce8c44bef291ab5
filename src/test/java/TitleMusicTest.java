import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TitleMusicTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// The title song from the stand-in plays through the synthesizer into the stand-in sound
	// device's music line: its first note, key 69 on the sample tuned to 441 Hz, is there.
	@Test
	public void theTitleSongsFirstNoteReachesTheMusicLine() throws Exception {
		File sound = folder.newFolder("sound");
		System.setProperty("standin.sound.dir", sound.getPath());
		StandInServer server = StandInSession.serve(44011, 44012);
		client.cacheFolder = folder.newFolder("cache").getPath();
		Canvas canvas = new Canvas();
		client.start(canvas);
		StandInSession.tickWhile(() -> Mark.gameState != 10, 3000);
		assertEquals(10, Mark.gameState);
		GameLoader.initGame(WorldLoader.spriteArchive, canvas, AudioSystem.archive10, -7558);
		File music = new File(sound, "music.pcm");
		byte[] pcm = new byte[0];
		int first = -1;
		for (int tick = 0; tick < 300 && (first < 0 || pcm.length < first + 2205 * 4); tick++) {
			client.tick();
			Thread.sleep(20);
			pcm = Files.readAllBytes(music.toPath());
			for (int i = first < 0 ? 0 : pcm.length; i + 1 < pcm.length; i += 2) {
				if (pcm[i] != 0 || pcm[i + 1] != 0) {
					first = i & ~3;
					break;
				}
			}
		}
		server.close();
		assertTrue("no sound on the music line", first >= 0);
		// Left-channel samples of the tenth of a second from the first sound: a 441 Hz tone
		// changes sign about 88 times in it.
		int crossings = 0;
		int previous = 0;
		for (int frame = 0; frame < 2205; frame++) {
			int offset = first + frame * 4;
			int sample = (short) (pcm[offset] & 0xff | pcm[offset + 1] << 8);
			if (sample != 0 && previous != 0 && (sample < 0) != (previous < 0)) {
				crossings++;
			}
			if (sample != 0) {
				previous = sample;
			}
		}
		assertTrue("sign changes: " + crossings, crossings >= 84 && crossings <= 92);
	}
}
