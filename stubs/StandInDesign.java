/**
 * The character design screen's content in the stand-in server (not the real server), and its
 * reading of the appearance packet the screen's accept button sends. Identity kits 1 to 6 follow
 * kit 0 (StandInWorld.kit, a body of part 0) in config group 3, each a box model of its own
 * (StandInModels.box, archive 7 from group 20): kit 1 a second body (part 0), kits 2 and 3 two
 * bases (part 2, kit 2 the player's), kits 4 and 5 two female bodies (part 7) and kit 6 a female
 * base (part 9). The bodies are in the body colour (Logger.colourSets[0][0]) that the screen's
 * colour buttons replace. Two sprites of one colour each, grey and yellow, are the male and
 * female buttons' plain and chosen sprites.
 */
final class StandInDesign {
	static final int FIRST_MODEL = 20;
	static final int BASE_KIT = 2;
	static final int PLAIN_SPRITE = 1020;
	static final int CHOSEN_SPRITE = 1021;
	// Kits 1 to 6: body part, box width and height.
	static final int[][] KITS = { { 0, 110, 180 }, { 2, 150, 30 }, { 2, 120, 70 }, { 7, 48, 240 }, { 7, 90, 150 }, { 9, 130, 20 } };

	private StandInDesign() {
	}

	static void addTo(StandInCache cache) {
		for (int kit = 0; kit < KITS.length; kit++) {
			int model = FIRST_MODEL + kit;
			int colour = KITS[kit][0] % 7 == 0 ? Logger.colourSets[0][0] & 0xffff : 7 << 10 | 3 << 7 | 40;
			cache.group(7, model, null).add(BufferedFile.emptyText, StandInModels.box(KITS[kit][1], KITS[kit][2], colour));
			cache.group(2, 3, null).add(BufferedFile.emptyText, new byte[] { 1, (byte) KITS[kit][0], 2, 1, (byte) (model >> 8), (byte) model, 0 });
		}
		cache.group(8, PLAIN_SPRITE, null).add(BufferedFile.emptyText, plainSprite(0x808080));
		cache.group(8, CHOSEN_SPRITE, null).add(BufferedFile.emptyText, plainSprite(0xffff00));
	}

	private static byte[] plainSprite(int colour) {
		byte[] pixels = new byte[24 * 24];
		java.util.Arrays.fill(pixels, (byte) 1);
		return StandInCache.spriteFile(1, 24, 24, new int[] { colour }, pixels);
	}

	// The appearance packet as ModelCache.writeTo writes it: the body type (1 female), the kits of
	// body parts 0 to 6 (255 none) and the five colours.
	static String appearance(byte[] payload) {
		StringBuilder line = new StringBuilder("appearance: ").append(payload[0] == 1 ? "female" : "male").append(", kits");
		for (int part = 1; part <= 7; part++) {
			line.append(' ').append(payload[part] == -1 ? "none" : String.valueOf(payload[part] & 0xff));
		}
		line.append(", colours");
		for (int colour = 8; colour < 13; colour++) {
			line.append(' ').append(payload[colour] & 0xff);
		}
		return line.toString();
	}
}
