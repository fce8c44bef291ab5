/*
 * Holds a byte string whose first `length` bytes of `data` are its content, one ISO-8859-1
 * character per byte, while spare capacity may follow. Copying methods such as substring, the case
 * converters, maskedCopy and strip return new instances. append, insertAt and appendChar grow
 * `data` in place to a power of two and reset cachedHash, but only while the instance is still
 * writable. intern stores the instance in the shared InternCache table under its 64-bit hash and
 * makes it read-only. contentEquals then uses cached hashes to reject unequal interned strings
 * early, and other methods parse integers, pack names into a base-37 long and render text through
 * AWT.
 */
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

final class u implements TextValue {
	static int C;
	static int D;
	static int E;
	static int F;
	static int G;
	static int H;
	static int I;
	static int J;
	static int L;
	static int N;
	static int O;
	static int P;
	static int Q;
	static int R;
	static int S;
	static int T;
	static int U;
	static int V;
	static int W;
	static int Y;
	static int Z;
	static int ab;
	static int b;
	static int bb;
	static int c;
	static u captionText;
	static int cb;
	static Buffer currentBuffer;
	static int db;
	static boolean dirtyFlag;
	static int e;
	static int eb;
	static int g;
	static int gb;
	static int groundOptionCount;
	static int h;
	static int[] hueWeightSums;
	static int i;
	static int k;
	static int m;
	static Sprite[] mapIcons = new Sprite[1000];
	static int n;
	static int o;
	static int s;
	static int t;
	static int timeDelta;
	static u titleText;
	static int w;
	static int x;
	static int z;
	/**
	 * Zero means not yet computed. contentEquals fills it and stores 1 when the real hash is 0,
	 * and every in-place edit puts it back to 0.
	 */
	private int cachedHash;
	/**
	 * intern clears this flag. After that, append, insertAt, appendChar and trimToLength throw
	 * IllegalArgumentException.
	 */
	private boolean writable = true;
	/**
	 * May be longer than length. Only indices below length hold content.
	 */
	byte[] data;
	int length;

	static Entry[] entries;
	static int defaultIndex = -1;
	static int[] intBuffer;
	static int initialCount;
	static boolean ready;
	static int spareValue;
	static int defaultState;
	static u textOne;
	static u textTwo;
	static u titleButtonText;
	static u textThree;
	static u textFour;
	static u textFive;
	static Resource resource;

	static {
		// These text values are built once when the class loads, and unload drops every one of
		// them again.
		entries = new Entry[1000];
		initialCount = 0;
		ready = false;
		textOne = TextFactory.create((byte) -47, "Cabbage");
		textTwo = TextFactory.create((byte) -48, "Ignorieren");
		defaultState = 0;
		titleButtonText = TextFactory.create((byte) -61, "titlebutton");
		textThree = TextFactory.create((byte) -60, " zuerst von Ihrer Freunde)2Liste(Q");
		textFour = TextFactory.create((byte) -51, "null");
		textFive = TextFactory.create((byte) -89, ":chalreq:");
	}

	/**
	 * Each static counter like this one is incremented on every call of the method that follows
	 * it.
	 */
	static int indexOfFromCalls;

	/**
	 * Scans forward from `from` to length - 1 and returns the first index holding value cut to a
	 * byte, so 200 matches a stored -56. Returns -1 when nothing matches.
	 */
	private int indexOfFrom(int check, int from, int value) {
		byte target = (byte) value;
		indexOfFromCalls++;
		if (check != 63) {
			textOne = null;
		}

		for (int index = from; length > index; index++) {
			if (target == data[index]) {
				return index;
			}
		}

		return -1;
	}

	static int indexOfCount;

	int indexOf(int check, int value) {
		// throws ArithmeticException when the check value is out of range
		int guard = 28 % ((-74 - check) / 40);
		indexOfCount++;
		return indexOfFrom(63, 0, value);
	}

	static int equalsIgnoreCaseCalls;

	/**
	 * Returns false for null or a different length. Otherwise each byte pair is case-folded before
	 * comparing, so "ABC" equals "abc".
	 */
	boolean equalsIgnoreCase(int check, u other) {
		equalsIgnoreCaseCalls++;
		if (check != 90) {
			data = null;
		}

		if (other == null) {
			return false;
		} else if (length != other.length) {
			return false;
		} else {
			for (int i = 0; length > i; i++) {
				byte left = data[i];
				// lower-cases ASCII and Latin-1 capitals, skipping the multiplication sign
				if (left >= 65 && left <= 90 || left >= -64 && left <= -34 && left != -41) {
					left += 32;
				}

				byte right = other.data[i];
				if (right >= 65 && right <= 90 || right >= -64 && right <= -34 && right != -41) {
					right += 32;
				}

				if (left != right) {
					return false;
				}
			}

			return true;
		}
	}

	static int appendCopyCalls;

	/**
	 * Leaves this instance alone, so it also works on interned values. It returns a new value one
	 * byte longer, with value in the last slot. A value outside 1 to 255 throws.
	 */
	u appendCopy(int value, int check) {
		appendCopyCalls++;
		if (value > 0 && value <= 255) {
			u result = new u();
			result.data = new byte[length + 1];
			if (check != 255) {
				maskedCopy((byte) 8);
			}

			result.length = length + 1;
			ArrayUtil.copy(data, 0, result.data, 0, length);
			result.data[length] = (byte) value;
			return result;
		}

		throw new IllegalArgumentException("invalid char");
	}

	static int byteAtCount;

	/**
	 * The mask turns stored byte -1 into 255, so results run from 0 to 255.
	 */
	int unsignedByteAt(int check, int index) {
		if (check != 61) {
			toByteArray(54);
		}

		byteAtCount++;
		return 255 & data[index];
	}

	static int getLengthCalls;

	/**
	 * Returns the content length, not the capacity of data.
	 */
	int length(int check) {
		getLengthCalls++;
		if (check != -64) {
			textTwo = null;
		}

		return length;
	}

	static int appendCalls;

	/**
	 * Appends other's bytes in place and returns this for chaining. If capacity is short, data is
	 * replaced by the smallest power of two that fits both: 5 + 4 bytes gives an array of 16.
	 */
	u append(u other, int hash) {
		appendCalls++;
		if (!writable) {
			throw new IllegalArgumentException();
		} else {
			cachedHash = 0;
			if (data.length < length + other.length) {
				int size;
				// size doubles 1, 2, 4, 8, 16 and stops at the first value not below the combined
				// length.
				for (size = 1; (length + other.length) > size; size += size) {
					;
				}

				byte[] newData = new byte[size];
				ArrayUtil.copy(data, 0, newData, 0, length);
				data = newData;
			}

			// The old content has already been moved into the larger array, so other lands right
			// after it.
			ArrayUtil.copy(other.data, 0, data, length, other.length);
			length += other.length;
			return this;
		}
	}

	static int copyCount;

	/**
	 * Copies data[from, end) into to starting at destPos, for example 5 bytes for from 2 and end
	 * 7. It returns that count only when returnCount is set.
	 */
	int copyTo(int destPos, boolean returnCount, int from, byte[] to, int end) {
		copyCount++;
		// end - from bytes are copied.
		ArrayUtil.copy(data, from, to, destPos, -from + end);
		return returnCount ? end - from : 16;
	}

	static int isNumericCalls;

	/**
	 * True when the whole text is a base-10 int under the same rules parseInt applies, with no
	 * exception thrown.
	 */
	boolean isNumeric(byte check) {
		isNumericCalls++;
		if (check != 69) {
			textThree = null;
		}

		return isValidNumber(true, 10);
	}

	static int hashLongCalls;

	/**
	 * Uses the same 31-based polynomial as computeHash but in a long, so distinct strings collide
	 * less often. intern uses it as the table key.
	 */
	private long hashLong(int check) {
		hashLongCalls++;
		long result = 0L;
		int i = 0;

		while (i < length) {
			// Each step is result * 31 + unsigned byte.
			result = (result << 5) - (result - (255 & data[i++]));
		}

		if (check != -14703) {
			textThree = null;
		}

		return result;
	}

	static int insertAtCalls;

	/**
	 * Overwrites from index onward rather than shifting bytes right. length grows only if the
	 * written span passes the old end: "hello" with "XYZ" at 3 becomes "helXYZ" of length 6. An
	 * index equal to length acts as an append, and a larger one throws.
	 */
	u insertAt(byte check, u other, int index) {
		insertAtCalls++;
		if (!writable) {
			throw new IllegalArgumentException();
		} else {
			if (check >= -24) {
				textOne = null;
			}

			if (index > length) {
				throw new IllegalArgumentException();
			} else {
				cachedHash = 0;
				if (index + other.length > data.length) {
					int size;
					for (size = 1; size < other.length + index; size += size) {
						;
					}

					byte[] newData = new byte[size];
					ArrayUtil.copy(data, 0, newData, 0, length);
					data = newData;
				}

				ArrayUtil.copy(other.data, 0, data, index, other.length);
				if (length < (index + other.length)) {
					length = index + other.length;
				}

				return this;
			}
		}
	}

	static int appendCount;

	u appendChar(int value, boolean priority) {
		appendCount++;
		// Only 1 to 255 are accepted.
		if (value > 0 && value <= 255) {
			if (!writable) {
				throw new IllegalArgumentException();
			} else {
				if (!priority) {
					unload((byte) 80);
				}

				cachedHash = 0;
				// Grows only when full. The loop picks the smallest power of two above length, so
				// 5 becomes 8 and 8 becomes 16.
				if (length == data.length) {
					int size;
					for (size = 1; size <= length; size += size) {
						;
					}

					byte[] newData = new byte[size];
					ArrayUtil.copy(data, 0, newData, 0, length);
					data = newData;
				}

				data[length++] = (byte) value;
				return this;
			}
		} else {
			throw new IllegalArgumentException("invalid char");
		}
	}

	static int computeHashCalls;

	/**
	 * Only check 122 computes the hash. Any other value returns 66 without reading the bytes.
	 */
	int computeHash(byte check) {
		computeHashCalls++;
		int hash = 0;
		if (check != 122) {
			return 66;
		} else {
			for (int i = 0; length > i; i++) {
				// Each step is 31 * hash + unsigned byte. "ab" gives 97 * 31 + 98 = 3105.
				hash = -hash + (255 & data[i]) + (hash << 5);
			}

			return hash;
		}
	}

	static int searchCount;

	// Boyer-Moore search for the pattern, starting at the given offset
	private int indexOfPattern(int check, int from, u pattern) {
		searchCount++;
		int[] goodShift = new int[pattern.length];
		int[] border = new int[pattern.length];
		int[] badShift = new int[256];

		for (int i = 0; i < badShift.length; i++) {
			badShift[i] = pattern.length;
		}

		// For pattern "ab", bytes absent from it shift 2, 'a' shifts 1 and 'b' shifts 0.
		for (int i = 1; i <= pattern.length; i++) {
			// Each entry starts at 2 * pattern.length - i.
			goodShift[i - 1] = -i + (pattern.length << 1);
			badShift[ActorMover.bitAnd(255, pattern.data[i - 1])] = -i + pattern.length;
		}

		// indexOf passes -1, so k starts at pattern.length + 1, just past the pattern's end.
		int k = pattern.length - check;
		// Walks the pattern right to left, recording in border where each suffix's repeated copy
		// ends. goodShift is lowered wherever a mismatch follows such a repeat.
		for (int j = pattern.length; j > 0; j--) {
			border[j - 1] = k;
			while (k <= pattern.length && pattern.data[j - 1] != pattern.data[k - 1]) {
				if (pattern.length - j <= goodShift[k - 1]) {
					goodShift[k - 1] = pattern.length - j;
				}

				k = border[k - 1];
			}

			k--;
		}

		// A second pass covers the case where only a prefix of the pattern matches a suffix
		// already seen. It widens shifts for positions left of that match.
		int start = 1;
		int end = k;
		int limit = 1 + pattern.length - end;
		int prefix = 0;
		for (int j = 1; j <= limit; j++) {
			border[j - 1] = prefix;
			while (prefix >= 1 && pattern.data[prefix - 1] != pattern.data[j - 1]) {
				prefix = border[prefix - 1];
			}

			prefix++;
		}

		while (end < pattern.length) {
			for (int j = start; j <= end; j++) {
				if (goodShift[j - 1] >= pattern.length + end - j) {
					goodShift[j - 1] = end + pattern.length - j;
				}
			}

			start = 1 + end;
			end += limit - border[limit - 1];
			limit = border[limit - 1];
		}

		// position starts under the pattern's last byte. The inner loop compares right to left and
		// moves position left on each match.
		int position = pattern.length + from - 1;
		while (position < length) {
			int p = pattern.length - 1;
			while (p >= 0 && data[position] == pattern.data[p]) {
				position--;
				p--;
			}

			// p reaching -1 means every byte matched, and position + 1 is where the match starts.
			if (p == -1) {
				return position + 1;
			}

			// Takes the larger of the bad-byte and good-suffix shifts. That is never smaller than
			// a shift which could skip a match.
			position += Math.max(badShift[255 & data[position]], goodShift[p]);
		}

		return -1;
	}

	static int indexOfStringCalls;

	/**
	 * Searches the whole string from index 0 and returns the first match start, or -1. An empty
	 * pattern gives 0.
	 */
	final int indexOf(byte check, u pattern) {
		indexOfStringCalls++;
		if (check != 64) {
			textFour = null;
		}

		return indexOfPattern(-1, 0, pattern);
	}

	static int stripCount;

	/**
	 * Trims leading and trailing bytes 0 to 32 and 160, the Latin-1 no-break space. Returns this
	 * when nothing is trimmed, and an empty copy when every byte is blank.
	 */
	u strip(byte check) {
		stripCount++;
		int start = 0;
		int end = length;

		while (start < length
				&& (data[start] >= 0 && data[start] <= 32 || (255 & data[start]) == 160)) {
			start++;
		}

		while (start < end
				&& (data[end - 1] >= 0 && data[end - 1] <= 32 || (data[end - 1] & 255) == 160)) {
			--end;
		}

		if (start == 0 && length == end) {
			return this;
		} else {
			u result = new u();
			result.length = end - start;
			result.data = new byte[result.length];
			// (check - 10) / 36 must be nonzero or an ArithmeticException is thrown, but only on
			// this copying path.
			int guard = 33 / ((check - 10) / 36);

			int i = 0;

			while (result.length > i) {
				result.data[i] = data[start + i];
				i++;
			}

			return result;
		}
	}

	static int filterCount;

	/**
	 * Builds a name of at most 12 bytes. A-Z are lowered, a-z and digits are kept, and other bytes
	 * become '_' once something has been kept. length advances only on letters and digits, so
	 * trailing underscores drop: "  Hello World!" gives "hello_world".
	 */
	u filterName(int check) {
		filterCount++;
		u result = new u();
		int count = 0;

		result.length = count;
		result.data = new byte[12];
		if (check > -107) {
			return null;
		} else {
			for (int i = 0; i < length; i++) {
				if (data[i] >= 65 && data[i] <= 90) {
					result.data[count++] = (byte) (data[i] + 32);
					result.length = count;
				} else if ((data[i] < 97 || data[i] > 122)
						&& (data[i] < 48 || data[i] > 57)) {
					if (count > 0) {
						result.data[count++] = 95;
					}
				} else {
					result.data[count++] = data[i];
					result.length = count;
				}

				// count includes pending underscores, so separators also use up the 12-byte limit.
				if (count == 12) {
					break;
				}
			}

			return result;
		}
	}

	static int validNumberCalls;

	/**
	 * Radix outside 1 to 36 falls back to 10. A sign is accepted only at index 0, and letters in
	 * either case are digits 10 to 35. Returns false for "", a lone "-" or any digit not below
	 * radix.
	 */
	private boolean isValidNumber(boolean carryParam, int radix) {
		validNumberCalls++;
		if (radix < 1 || radix > 36) {
			radix = 10;
		}

		boolean negative = false;
		boolean seen = false;
		if (!carryParam) {
			indexOfPattern(-12, -113, null);
		}

		int result = 0;

		for (int i = 0; i < length; i++) {
			int b = 255 & data[i];
			if (i == 0) {
				if (b == 45) {
					negative = true;
					continue;
				}

				if (b == 43) {
					continue;
				}
			}

			int digit;
			if (b >= 48 && b <= 57) {
				digit = b - 48;
			} else if (b >= 65 && b <= 90) {
				digit = b - 55;
			} else {
				if (b < 97 || b > 122) {
					return false;
				}

				digit = b - 87;
			}

			if (digit >= radix) {
				return false;
			}

			// Building negatives from negated digits lets "-2147483648" fit, which its positive
			// form would not.
			if (negative) {
				digit = -digit;
			}

			int newResult = digit + radix * result;
			// Dividing back detects overflow: 214748364 * 10 + 8 wraps, and the quotient no longer
			// equals 214748364.
			if ((newResult / radix) != result) {
				return false;
			}

			result = newResult;
			seen = true;
		}

		return seen;
	}

	static int parseIntRadixCalls;

	/**
	 * Same scan as isValidNumber, but a bad digit, overflow or no digits throws
	 * NumberFormatException. parseInt passes -125, so the parsed value is returned rather than 99.
	 */
	private int parseIntRadix(byte check, int radix) {
		parseIntRadixCalls++;
		if (radix < 1 || radix > 36) {
			radix = 10;
		}

		boolean negative = false;
		boolean seen = false;
		int result = 0;

		for (int index = 0; length > index; index++) {
			int c = 255 & data[index];
			if (index == 0) {
				if (c == 45) {
					negative = true;
					continue;
				}

				if (c == 43) {
					continue;
				}
			}

			int digit;
			if (c >= 48 && c <= 57) {
				digit = c - 48;
			} else if (c >= 65 && c <= 90) {
				digit = c - 55;
			} else {
				if (c < 97 || c > 122) {
					throw new NumberFormatException();
				}

				digit = c - 87;
			}

			if (radix <= digit) {
				throw new NumberFormatException();
			}

			if (negative) {
				digit = -digit;
			}

			int newResult = radix * result + digit;
			if (result != (newResult / radix)) {
				throw new NumberFormatException();
			}

			seen = true;
			result = newResult;
		}

		if (!seen) {
			throw new NumberFormatException();
		} else if (check >= -118) {
			return 99;
		} else {
			return result;
		}
	}

	static int parseIntCalls;

	/**
	 * Parses base 10: "-42" gives -42, while "12a" or "" throws NumberFormatException.
	 */
	int parseInt(int check) {
		if (check > -79) {
			substring(113, -112, -45);
		}

		parseIntCalls++;
		return parseIntRadix((byte) -125, 10);
	}

	static int toSentenceCaseCalls;

	u toSentenceCase(int check) {
		u result = new u();
		toSentenceCaseCalls++;
		result.length = length;
		result.data = new byte[length];

		// 2: capitalize the next letter, 1: after a separator, 0: inside a word
		int state = 2;

		for (int i = 0; length > i; i++) {
			byte b = data[i];
			// Lower-case here means a-z or Latin-1 bytes 224 to 254 except 247. The next test
			// matches the matching capitals.
			if ((b < 97 || b > 122)
					&& (b < -32 || b > -2 || b == -9)) {
				if ((b < 65 || b > 90)
						&& (b < -64 || b > -34 || b == -41)) {
					// '.', '!' and '?' end a sentence. Spaces then keep state 2, so "hELLO. wORLD"
					// becomes "Hello. World".
					if (b == 46 || b == 33 || b == 63) {
						state = 2;
					} else if (b == 32) {
						if (state != 2) {
							state = 1;
						}
					} else {
						state = 1;
					}
				} else {
					// Capitals are lowered only inside a word. After a separator they keep their
					// case, so "a-B" gives "A-B".
					if (state == 0) {
						b += 32;
					}

					state = 0;
				}
			} else {
				if (state == 2) {
					b -= 32;
				}

				state = 0;
			}

			result.data[i] = b;
		}

		// (-2 - check) / 54 must be nonzero, or ArithmeticException is thrown after the copy is
		// built.
		int guard = 111 / ((-2 - check) / 54);
		return result;
	}

	static int toLowerCount;

	/**
	 * Returns a new copy with A-Z and Latin-1 capitals 192 to 222 lowered, skipping 215. Other
	 * bytes are copied unchanged.
	 */
	u toLowerCaseCopy(int check) {
		toLowerCount++;
		u result = new u();
		result.length = length;
		result.data = new byte[length];

		for (int i = 0; i < length; i++) {
			byte b = data[i];
			if ((b < 65 || b > 90)
					&& (b < -64 || b > -34 || b == -41)) {
				result.data[i] = b;
			} else {
				result.data[i] = (byte) (b + 32);
			}
		}

		if (check != -41) {
			startsWith(null, (byte) -11);
		}

		return result;
	}

	static int compareToCalls;

	/**
	 * Ranks each unsigned byte through WorldColors.charOrder rather than by raw value, and the
	 * first differing rank decides. Equal prefixes put the shorter string first, and the result is
	 * always -1, 0 or 1.
	 */
	int compareTo(u other, int check) {
		compareToCalls++;
		int limit;
		if (other.length >= length) {
			limit = length;
		} else {
			limit = other.length;
		}

		for (int i = 0; i < limit; i++) {
			if (WorldColors.charOrder[255 & data[i]] < WorldColors.charOrder[255 & other.data[i]]) {
				return -1;
			}

			if (WorldColors.charOrder[255 & data[i]] > WorldColors.charOrder[255 & other.data[i]]) {
				return 1;
			}
		}

		if (check >= -75) {
			intern((byte) 45);
		}

		if (length < other.length) {
			return -1;
		} else {
			return length > other.length ? 1 : 0;
		}
	}

	static int toStringCalls;

	public String toString() {
		toStringCalls++;
		throw new RuntimeException();
	}

	static int tileFlagAtCalls;

	/**
	 * Reads the settings word at the definition's flagIndex and shifts it right by lowBit. It
	 * keeps the bits selected by Prefix.bitMasks[highBit - lowBit].
	 */
	static int tileFlagAt(int id, int check) {
		FlagDefinition definition = Panel.getFlagDefinition(id, -1782);
		tileFlagAtCalls++;
		int tileIndex = definition.flagIndex;
		int shift = definition.lowBit;
		// (check + 12) / 52 must be nonzero or ArithmeticException is thrown.
		int guard = 118 % ((check + 12) / 52);
		int maskIndex = definition.highBit;
		int mask = Prefix.bitMasks[-shift + maskIndex];
		int flags = MapTileRenderer.settings[tileIndex];
		int value = flags >> shift;
		return value & mask;
	}

	static int nameToLongCalls;

	long nameToLong(int check) {
		if (check != -22243) {
			filterName(-48);
		}

		nameToLongCalls++;
		long result = 0L;

		// base-37 encoding of at most 12 characters
		for (int i = 0; i < length && i < 12; i++) {
			byte b = data[i];
			result *= 37L;
			if (b >= 65 && b <= 90) {
				result += (-65 + (1 + b));
			} else if (b >= 97 && b <= 122) {
				result += (b - 96);
			} else if (b >= 48 && b <= 57) {
				result += (b - 21);
			}
		}

		// Strips trailing zero digits, so "a_" becomes 37 and then 1, the same as "a".
		while (result % 37L == 0L && result != 0L) {
			result /= 37L;
		}

		return result;
	}

	static int trimCount;

	u trimToLength(boolean check) {
		trimCount++;
		if (!writable) {
			throw new IllegalArgumentException();
		} else {
			cachedHash = 0;
			if (check) {
				return null;
			} else {
				// Shrinks the array to exactly length so no spare capacity remains.
				if (data.length != length) {
					byte[] newData = new byte[length];
					ArrayUtil.copy(data, 0, newData, 0, length);
					data = newData;
				}

				return this;
			}
		}
	}

	static int stringWidthCalls;

	/**
	 * Decodes from offset to length as ISO-8859-1 so each byte is one char, then measures the
	 * pixel width with fm.
	 */
	int stringWidth(FontMetrics fm, int offset) {
		stringWidthCalls++;
		String s;
		try {
			s = new String(data, offset, length - offset, "ISO-8859-1");
		} catch (UnsupportedEncodingException ex) {
			s = new String(data, offset, length - offset);
		}

		return fm.stringWidth(s);
	}

	static int drawStringCalls;

	/**
	 * Decodes the whole content as ISO-8859-1 and draws it with its baseline at y.
	 */
	void drawString(Graphics g, int x, int check, int y) {
		drawStringCalls++;
		if (check > -126) {
			suffixFrom((byte) -71, 104);
		}

		String s;
		try {
			s = new String(data, 0, length, "ISO-8859-1");
		} catch (UnsupportedEncodingException ex) {
			s = new String(data, 0, length);
		}

		g.drawString(s, x, y);
	}

	static int toURLCalls;

	/**
	 * Builds the URL from bytes decoded with the platform default charset. Malformed text throws
	 * MalformedURLException.
	 */
	URL toURL(byte check) throws MalformedURLException {
		if (check > -96) {
			unsignedByteAt(93, -97);
		}

		toURLCalls++;
		return new URL(new String(data, 0, length));
	}

	static int hashCodeCalls;

	/**
	 * Recomputed on each call without using cachedHash. Equal contents give equal values, which
	 * matches equals.
	 */
	public int hashCode() {
		hashCodeCalls++;
		return computeHash((byte) 122);
	}

	static int substringCalls;

	/**
	 * from is inclusive and to exclusive, so "hello" from 1 to 4 gives "ell". Any check other than
	 * -27090 returns null.
	 */
	u substring(int from, int to, int check) {
		substringCalls++;
		u result = new u();

		result.length = -from + to;
		if (check != -27090) {
			return null;
		} else {
			result.data = new byte[-from + to];
			ArrayUtil.copy(data, from, result.data, 0, result.length);
			return result;
		}
	}

	static int endsWithCalls;

	/**
	 * Case-sensitive, byte-exact comparison of the tail. An empty other always matches.
	 */
	boolean endsWith(u other, int check) {
		endsWithCalls++;
		if (other.length > length) {
			return false;
		} else {
			int offset = length - other.length;
			if (check > -121) {
				nameToLong(-71);
			}

			for (int i = 0; i < other.length; i++) {
				if (data[offset + i] != other.data[i]) {
					return false;
				}
			}

			return true;
		}
	}

	static int startsWithCalls;

	/**
	 * Case-sensitive, byte-exact comparison of the first prefix.length bytes.
	 */
	boolean startsWith(u prefix, byte check) {
		startsWithCalls++;
		if (length < prefix.length) {
			return false;
		}

		if (check != -52) {
			contentEquals(null, (byte) 66);
		}

		for (int i = 0; i < prefix.length; i++) {
			if (prefix.data[i] != data[i]) {
				return false;
			}
		}

		return true;
	}

	static int maskedCopyCalls;

	/**
	 * Returns a same-length copy filled with '*', so "abc" becomes "***". Any check other than -98
	 * returns null.
	 */
	u maskedCopy(byte check) {
		maskedCopyCalls++;
		u result = new u();
		result.length = length;
		if (check != -98) {
			return null;
		} else {
			result.data = new byte[length];

			for (int i = 0; i < length; i++) {
				result.data[i] = 42;
			}

			return result;
		}
	}

	static int toTitleCaseCalls;

	/**
	 * Turns underscores into spaces and capitalizes an a-z letter at the start or right after an
	 * underscore, so "hello_world" becomes "Hello World". Any other byte clears the flag, so "_1a"
	 * gives " 1a".
	 */
	u toTitleCase(byte check) {
		u result = new u();
		result.length = length;
		result.data = new byte[length];

		boolean capitalize = true;
		toTitleCaseCalls++;
		if (check != 56) {
			hashCode();
		}

		for (int index = 0; length > index; index++) {
			byte b = data[index];
			if (b == 95) {
				capitalize = true;
				result.data[index] = 32;
			} else if (b >= 97 && b <= 122 && capitalize) {
				capitalize = false;
				result.data[index] = (byte) (b - 32);
			} else {
				capitalize = false;
				result.data[index] = b;
			}
		}

		return result;
	}

	static int contentEqualsCalls;

	/**
	 * Returns false for null or differing length, and otherwise compares bytes exactly,
	 * case-sensitive.
	 */
	boolean contentEquals(u other, byte check) {
		contentEqualsCalls++;
		if (other == null) {
			return false;
		} else if (length != other.length) {
			return false;
		} else {
			// interned strings are compared by their cached hashes first
			if (!writable || !other.writable) {
				if (cachedHash == 0) {
					cachedHash = computeHash((byte) 122);
					// A computed 0 is stored as 1 so that 0 keeps meaning not computed.
					if (cachedHash == 0) {
						cachedHash = 1;
					}
				}

				if (other.cachedHash == 0) {
					other.cachedHash = other.computeHash((byte) 122);
					if (other.cachedHash == 0) {
						other.cachedHash = 1;
					}
				}

				if (other.cachedHash != cachedHash) {
					return false;
				}
			}

			for (int i = 0; length > i; i++) {
				if (other.data[i] != data[i]) {
					return false;
				}
			}

			if (check < 76) {
				cachedHash = 95;
			}

			return true;
		}
	}

	static int toByteArrayCalls;

	/**
	 * Returns a new array of exactly length bytes with no spare capacity. Any check other than
	 * 14821 returns null.
	 */
	byte[] toByteArray(int check) {
		if (check != 14821) {
			return null;
		} else {
			toByteArrayCalls++;
			byte[] result = new byte[length];
			ArrayUtil.copy(data, 0, result, 0, length);
			return result;
		}
	}

	static int internCalls;

	/**
	 * Returns an already stored instance with the same content, or stores and returns this one,
	 * which becomes read-only. Callers should keep the returned instance. A check of 97 or less
	 * returns null.
	 */
	u intern(byte check) {
		if (check <= 97) {
			return null;
		} else {
			internCalls++;
			long hash = hashLong(-14703);
			// All interning locks on the Class object for u, loaded by name once and kept in
			// lockClass, so table updates never overlap.
			synchronized (lockClass != null ? lockClass
					: (lockClass = loadClass("u"))) {
				if (InternCache.table != null) {
					// Different contents can share a 64-bit hash, so each stored value under that
					// key is checked with contentEquals.
					for (Storage s = (Storage) InternCache.table.get(hash, 126); s != null; s = (Storage) InternCache.table
							.getNext((byte) -26)) {
						if (contentEquals(s.value, (byte) 114)) {
							return s.value;
						}
					}
				} else {
					// The table is created with 4096 slots on first use, and then this instance is
					// stored.
					InternCache.table = new ChannelTable(4096);
				}

				Storage s = new Storage();
				// Writes are turned off before this instance is published, so its content and
				// cached hash stay fixed for every later caller.
				writable = false;
				s.value = this;
				InternCache.table.put(hash, (byte) 118, s);
				return this;
			}
		}
	}

	static Class lockClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	static int equalsCalls;

	/**
	 * Callers must pass a u. Anything else, null included, raises IllegalArgumentException.
	 */
	public boolean equals(Object obj) {
		equalsCalls++;
		if (obj instanceof u) {
			return contentEquals((u) obj, (byte) 97);
		} else {
			throw new IllegalArgumentException();
		}
	}

	static int substringFromCalls;

	/**
	 * Copies from from through the end, so "hello" from 2 gives "llo".
	 */
	u suffixFrom(byte check, int from) {
		substringFromCalls++;
		if (check > -25) {
			nameToLong(124);
		}

		return substring(from, length, -27090);
	}

	/**
	 * Drops the shared texts, entries, resource and intBuffer so they can be garbage-collected,
	 * and later users find them null.
	 */
	public static void unload(byte check) {
		textFive = null;
		textOne = null;
		textThree = null;
		entries = null;
		textFour = null;
		titleButtonText = null;
		textTwo = null;
		// A zero (check - 4) / 52 throws ArithmeticException here, leaving resource and intBuffer
		// still set.
		int guard = 63 % ((check - 4) / 52);
		resource = null;
		intBuffer = null;
	}

	void prepare() {
	}
}
