final class WorldColors {
	// The order u.compareTo puts the 256 characters in: each letter beside its other case, the
	// capital first (A, a, B, b, ...), the Latin-1 letters too, as u.toLowerCaseCopy pairs them;
	// other characters by their codes, between them.
	static int[] charOrder = new int[256];

	static {
		for (int c = 0; c < 256; c++) {
			boolean capital = c >= 65 && c <= 90 || c >= 192 && c <= 222 && c != 215;
			charOrder[c] = capital ? (c + 32) * 2 : c * 2 + 1;
		}
	}
}
