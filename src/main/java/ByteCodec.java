final class ByteCodec {
	int[] codes;
	int[] lengths;
	int[] tree;

	// lengths holds one code length in bits per byte value; codes are assigned canonically,
	// shorter codes first and equal lengths in byte order.
	ByteCodec(byte[] data) {
		lengths = new int[data.length];
		codes = new int[data.length];
		int total = 0;
		for (int symbol = 0; symbol < data.length; symbol++) {
			lengths[symbol] = data[symbol] & 255;
			total += lengths[symbol];
		}

		tree = new int[2 * (total + 1)];
		int nodes = 1;
		int code = 0;
		for (int bits = 1; bits <= 32; bits++) {
			for (int symbol = 0; symbol < data.length; symbol++) {
				if (lengths[symbol] != bits) {
					continue;
				}

				codes[symbol] = code;
				int node = 0;
				for (int bit = bits - 1; bit > 0; bit--) {
					int slot = 2 * node + (code >>> bit & 1);
					if (tree[slot] == 0) {
						tree[slot] = nodes++;
					}

					node = tree[slot];
				}

				tree[2 * node + (code & 1)] = ~symbol;
				code++;
			}

			code <<= 1;
		}
	}

	// Reads count bytes into dest from the bits in src; returns the number of src bytes used.
	int decode(int count, int srcOffset, boolean check, byte[] src, int destOffset, byte[] dest) {
		if (count == 0) {
			return 0;
		}

		int end = destOffset + count;
		int node = 0;
		int position = srcOffset;
		for (;;) {
			int value = src[position++];
			for (int bit = 7; bit >= 0; bit--) {
				node = tree[2 * node + (value >> bit & 1)];
				if (node < 0) {
					dest[destOffset++] = (byte) ~node;
					if (destOffset >= end) {
						return position - srcOffset;
					}

					node = 0;
				}
			}
		}
	}

	// Writes the codes of length bytes of src into dest, high bit first; returns the number of
	// dest bytes written.
	int encode(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
		int bitPosition = destOffset << 3;
		for (int i = srcOffset; i < srcOffset + length; i++) {
			int symbol = src[i] & 255;
			int code = codes[symbol];
			for (int bit = lengths[symbol] - 1; bit >= 0; bit--) {
				int index = bitPosition >> 3;
				if ((bitPosition & 7) == 0) {
					dest[index] = 0;
				}

				if ((code >>> bit & 1) != 0) {
					dest[index] |= (byte) (128 >> (bitPosition & 7));
				}

				bitPosition++;
			}
		}

		return (bitPosition + 7 >> 3) - destOffset;
	}
}
