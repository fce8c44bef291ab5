/**
 * Generates ISAAC pseudo-random words. The constructor seeds results and init scrambles them into
 * memory. Then generate fills results with 256 words per batch and next hands them out one at a
 * time. The accumulators a, b and c carry over between batches.
 */
final class IsaacCipher {
	int a;
	int b;
	int c;
	int count;
	int[] memory = new int[256];
	int[] results = new int[256];

	/**
	 * More than 256 seeds would overflow results; fewer leave the remaining slots zero before init
	 * mixes them.
	 */
	IsaacCipher(int[] seeds) {
		for (int i = 0; i < seeds.length; i++) {
			results[i] = seeds[i];
		}
		init();
	}
	void generate() {
		b += ++c;
		for (int i = 0; i < 256; i++) {
			int x = memory[i];
			switch (i & 3) {
			case 0:
				a ^= a << 13;
				break;
			case 1:
				a ^= a >>> 6;
				break;
			case 2:
				a ^= a << 2;
				break;
			case 3:
				a ^= a >>> 16;
				break;
			}
			// Addition binds before the mask, so this reads the word 128 slots away, wrapping at
			// 256.
			a += memory[i + 128 & 0xff];
			int y = memory[x >> 2 & 0xff] + a + b;
			memory[i] = y;
			b = memory[y >> 10 & 0xff] + x;
			results[i] = b;
		}
	}
	void init() {
		int[] h = new int[8];
		for (int i = 0; i < 8; i++) {
			h[i] = 0x9e3779b9;
		}
		for (int i = 0; i < 4; i++) {
			mix(h);
		}
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? results : memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; j++) {
					h[j] += source[i + j];
				}
				mix(h);
				for (int j = 0; j < 8; j++) {
					memory[i + j] = h[j];
				}
			}
		}
		generate();
		count = 256;
	}
	static void mix(int[] h) {
		h[0] ^= h[1] << 11;
		h[3] += h[0];
		h[1] += h[2];
		h[1] ^= h[2] >>> 2;
		h[4] += h[1];
		h[2] += h[3];
		h[2] ^= h[3] << 8;
		h[5] += h[2];
		h[3] += h[4];
		h[3] ^= h[4] >>> 16;
		h[6] += h[3];
		h[4] += h[5];
		h[4] ^= h[5] << 10;
		h[7] += h[4];
		h[5] += h[6];
		h[5] ^= h[6] >>> 4;
		h[0] += h[5];
		h[6] += h[7];
		h[6] ^= h[7] << 8;
		h[1] += h[6];
		h[7] += h[0];
		h[7] ^= h[0] >>> 9;
		h[2] += h[7];
		h[0] += h[1];
	}
	int next() {
		// After init, count is 256, so the first call returns results[255] and later calls walk
		// down to results[0]; the call after that finds count 0, refills and returns results[255]
		// again.
		if (count-- == 0) {
			generate();
			count = 255;
		}
		return results[count];
	}
}
