/*
 * Wraps a byte array with one cursor, bufferPosition, that reads and writes advance, and offers
 * many fixed encodings: big- and little-endian values, middle-endian ints, bytes offset by 128 or
 * negated, variable-length and smart integers, zero-terminated strings, back-patched lengths and
 * in-place RSA and XTEA passes. Matched pairs undo each other, such as writeIntSwapped with
 * readInt or writeSmart with readSmart. Static helpers draw minimap dots and the chat box, shorten
 * stack traces, blend terrain noise, mark map tiles and decode reflection lookups into a queued
 * ReflectionCheck. All methods but describeError rethrow a RuntimeException through
 * ErrorWrapper.wrap with a tag and their arguments.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;

// Byte buffer with the client's read and write encodings.
class Buffer extends BaseBuffer {
	static int B;
	static int Bb;
	static int C;
	static int Cb;
	static int D;
	static int Db;
	static int E;
	static int F;
	static int Fb;
	static int G;
	static int H;
	static int I;
	static int J;
	static int K;
	static int L;
	static int M;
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
	static int X;
	static int Y;
	static int Z;
	static int ab_2;
	static int bb;
	static int cb;
	static int db;
	static int eb;
	static int fb;
	static int gb;
	static int kb;
	static int lb;
	static int mb_2;
	static int nb;
	static int ob;
	static int pb;
	static int qb;
	static int rb;
	static int spareCount2;
	static int[] spriteOffsetsX;
	static int tb;
	static int ub;
	static int v;
	static int vb;
	static int w;
	static int wb;
	static int x;
	static int xb;
	static int y;
	static int yb;
	static int z;
	static int zb;
  /**
   * These Count fields are call counters: methods below bump their own one as they run, and
   * nothing in this class reads them back.
   */
  static int drawChatBoxCount = 0;
  static int markTilesCount = 0;
  static int negatedByteCount = 0;
  static int flaggedShortCount = 0;
  static int shortCount = 0;
  static int[] cachedKey = null;
  static int pairReadCount = 0;
  static int unsignedByteCount = 0;
  static int spareCount0 = 0;
  static int negatedOffsetByteCount = 0;
  static int writeByteCount = 0;
  static int readIntMixedCount = 0;
  static int interpolateCount = 0;
  static int writeVarIntCount = 0;
  static int readLongCount = 0;
  static int loadClassDefinitionsCount = 0;
  static int writeBufferCount = 0;
  static int writeNegByteCount = 0;
  static int writeSmartCount = 0;
  static int writeShortPairCount = 0;
  static int readMaskedShortCount = 0;
  static int readStringCount = 0;
  static int rsaCount = 0;
  static int readSmartCount = 0;
  static int readShortAltCount = 0;
  static int writeIntSwappedCount = 0;
  static int readBytesArrCount = 0;
  static int writeIntPlainCount = 0;
  static int readIntCount = 0;
  static int read24Count = 0;
  static int offsetSignedByteCount = 0;
  static int readVarIntCount = 0;
  static int readUnsignedCount = 0;
  static int drawCount = 0;
  static int readIntSkipCount = 0;
  static int writeIntShiftedCount = 0;
  static int copyCount = 0;
  static int readIntOptCount = 0;
  /**
   * Canvas that drawChatBox paints onto; unload clears it.
   */
  static Canvas gameCanvas = null;
  /**
   * Shared read/write cursor: reads move it past what they consume, writes past what they store,
   * and the back-patch writers index backwards from it without moving it.
   */
  int bufferPosition;
  static u mediaArchive = TextFactory.create((byte) -62,
      "");
  static int readCompactCount = 0;
  static int writeLongCount = 0;
  static int readUnsignedShortCount = 0;
  static int readByteCount = 0;
  static int writeMediumCount = 0;
  static int readUnsignedShortLECount = 0;
  static int spareCount1 = 0;
  static int negatedOffsetSignedByteCount = 0;
  /**
   * Backing array; it never grows, so a read or write past its end throws
   * ArrayIndexOutOfBoundsException, which the method's handler catches and rethrows wrapped.
   */
  byte buffer[];
  static int readBytesCount = 0;
  static int writeShortByteCount = 0;
  static int xteaCount = 0;
  static int checksumCount = 0;
  static int writeLongBECount = 0;
  static int writeByteAtCount = 0;
  static int errorCount = 0;
  static u headiconsHint = TextFactory.create((byte) -51,
      "headicons_hint");
  static int writeIntCount = 0;
  static int readOffsetShortCount = 0;
  static int writeShortCount = 0;
  static int[] flameHeat = null;
  static int writeIntAtCount = 0;

  /**
   * Reads a signed 64-bit big-endian value as two readInt calls, high half first. Normal path
   * needs mode 0.
   */
  final long readLong(int mode) {
    try {
      readLongCount++;
      if (mode != 0) {
        return -58L;
      }
      // The mask stops a negative int from sign-extending; without it lo would fill bits 32-63
      // with ones and wipe out hi. Bytes 00 00 00 01 FF FF FF FF give 0x1FFFFFFFF.
      long hi = readInt((byte) 7) & 0xffffffffL;
      long lo = readInt((byte) -26) & 0xffffffffL;
      return lo | hi << 32;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.LB(" + mode + ')');
    }
  }

  /**
   * Paints Engine.chatboxBuffer onto gameCanvas through the canvas's Graphics.
   */
  static final void drawChatBox(int mode) {
    try {
      if (mode != -128) {
        markTiles(-38, (byte) 116, -45, 15, 29);
      }
      drawChatBoxCount++;
      try {
        Graphics g = gameCanvas.getGraphics();
        Engine.chatboxBuffer.draw(mode ^ 0x4534, 357, g, 17);
      } catch (Exception e) {
        gameCanvas.repaint();
      }
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.OA(" + mode + ')');
    }
  }

  /**
   * Reads a big-endian 16-bit value and sign-extends it: bytes FF FE give 65534, which is over
   * 32767, so 65534 - 65536 = -2. Normal path needs flag -99.
   */
  final int readShort(byte flag) {
    try {
      shortCount++;
      bufferPosition += 2;
      int val = ((buffer[(-2 + bufferPosition)] & 0xFF) << 8)
          + (buffer[(-1 + bufferPosition)] & 0xFF);
      if (flag != -99) {
        readShortAlt((byte) -23);
      }
      if (val > 32767) {
        val -= 65536;
      }
      return val;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.IB(" + flag + ')');
    }
  }

  /**
   * Reads a little-endian signed 16-bit value whose first byte was stored plus 128: the low byte
   * is (first - 128) masked by mask, the second byte is the high byte. With mask 0xFF, bytes 0x85
   * 0x01 give 5 + 256 = 261.
   */
  final int readMaskedShort(int mask) {
    try {
      bufferPosition += 2;
      int value = (mask & -128 + buffer[(-2 + bufferPosition)])
          + ((buffer[(bufferPosition - 1)] & 0xFF) << 8);
      if (value > 32767) {
        value -= 65536;
      }
      readMaskedShortCount++;
      return value;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.UB(" + mask + ')');
    }
  }

  /**
   * Writes a big-endian short whose low byte is stored plus 128; value 300 (0x012C) becomes 0x01
   * 0xAC, which readSignedShort and readOffsetShort read back.
   */
  final void writeShortFlagged(int value, boolean flag) {
    try {
      buffer[(bufferPosition++)] = (byte) (value >> 8);
      buffer[(bufferPosition++)] = (byte) (128 + value);
      flaggedShortCount++;
      if (flag) {
        return;
      }
      checksum((byte) 59, -86);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.LA(" + value + ',' + flag + ')');
    }
  }

  /**
   * Draws one sprite on the minimap at offset (dx, dy) from its centre, rotated by camera yaw plus
   * ObjectDefinition.minimapAngleOffset and shrunk by 256 / (256 + zoomOffset). Squared distances
   * over 6400 (radius 80) are skipped; those over 2500 (radius 50) go through drawMasked with
   * Network.mapBack, nearer ones are drawn plainly. A null sprite draws nothing.
   */
  static final void drawSprite(int dx, Sprite sprite, int dy, int check) {
    try {
      drawCount++;
      if (sprite == null) {
        return;
      }
      int distanceSq = dx * dx + dy * dy;
      // The sum is masked to 0..2047 before it indexes the tables.
      int angle = SceneUpdater.cameraYaw + ObjectDefinition.minimapAngleOffset & 0x7ff;
      if (distanceSq > 6400) {
        return;
      }
      // The first table here is the cosine, the second the sine, so that the dots turn with the
      // map as ActorMover reads a click on it and the hint arrow on its edge turns.
      int sin = SinCosTable.cosine[angle] * 256
          / (GameLoader2.zoomOffset + 256);
      int cosRaw = SinCosTable.sine[angle];
      int spareOffset = 104 / ((12 - check) / 48);
      int cos = cosRaw * 256
          / (256 + GameLoader2.zoomOffset);
      // The shift by 16 applies to the whole sum, since + binds tighter than >>.
      int screenX = dy * cos
          + (dx * sin) >> 16;
      int screenY = dy * sin - (dx * cos) >> 16;
      // dx 30 and dy 40 give 900 + 1600 = 2500, not over 2500, so the plain draw is used; dx 40
      // and dy 40 give 3200 and take the masked path. Both branches centre the sprite on (98, 79),
      // 94 + 4 across and 83 - 4 down, with screenY negated so positive values go up.
      if (distanceSq > 2500) {
        sprite.drawMasked(Network.mapBack,
            screenX + 94 - sprite.width / 2 + 4,
            -screenY - sprite.height / 2 + 83 - 4);
      } else {
        sprite.draw(4 + (screenX + 94 - sprite.width / 2),
            -screenY + 83 + (-sprite.height / 2 - 4));
      }
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.TB(" + dx + ','
          + (sprite != null ? "{...}" : "null") + ',' + dy + ',' + check + ')');
    }
  }

  /**
   * Reads a 1- or 2-byte unsigned value: a first byte below 128 is the value itself (0..127),
   * otherwise two bytes form a big-endian short minus 32768 (0..32767). Bytes 0x81 0x2C give
   * 0x812C - 32768 = 300. Normal path needs flag -71.
   */
  final int readSmart(byte flag) {
    try {
      if (flag != -71) {
        return 115;
      }
      // Peeks without moving the cursor, so whichever reader is chosen consumes this byte.
      int peek = 0xFF & buffer[bufferPosition];
      readSmartCount++;
      if (peek >= 128) {
        return readUnsignedShort((byte) 24) - 32768;
      }
      return readUnsignedByte(0);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.K(" + flag + ')');
    }
  }

  /**
   * Writes a big-endian 16-bit value, high byte first; only the low 16 bits of value are kept.
   * Normal path needs flag 28, which writeSmart passes.
   */
  final void putShort(int value, byte flag) {
    try {
      buffer[(bufferPosition++)] = (byte) (value >> 8);
      writeShortCount++;
      if (flag != 28) {
        readIntSkip(85);
      }
      buffer[(bufferPosition++)] = ((byte) value);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.P(" + value + ',' + flag + ')');
    }
  }

  /**
   * Appends the low 8 bits of value; writeVarInt passes 255 for check.
   */
  final void writeByte(int value, int check) {
    try {
      writeByteCount++;
      if (check != 255) {
        cachedKey = null;
      }
      buffer[(bufferPosition++)] = (byte) value;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.CB(" + value + ',' + check + ')');
    }
  }

  // Writes seven bits per byte, high groups first, with the top bit marking continuation.
  final void writeVarInt(boolean flag, int value) {
    try {
      // Each test asks whether bits remain above the next 7-bit group, so a value takes 1 to 5
      // bytes and negatives take all five. Value 300 (0x12C) has bits above bit 6 but none above
      // bit 13, so it writes 300 >>> 7 | 0x80 = 0x82, then 300 & 0x7f = 0x2C.
      if ((value & 0xffffff80) != 0) {
        if ((value & 0xffffc000) != 0) {
          if ((value & 0xffe00000) != 0) {
            if ((value & 0xf0000000) != 0) {
              writeByte(0x80 | value >>> 28, 255);
            }
            writeByte(value >>> 21 | 0x80, 255);
          }
          // Of 0x203cbc only bit 21 survives the shift and lands on 0x80, so this equals value >>>
          // 14 | 0x80.
          writeByte((0x203cbc | value) >>> 14, 255);
        }
        writeByte(value >>> 7 | 0x80, 255);
      }
      writeByte(value & 0x7f, 255);
      writeVarIntCount++;
      if (!flag) {
        return;
      }
      checksum((byte) -47, 125);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.NA(" + flag + ',' + value + ')');
    }
  }

  /**
   * Reads a big-endian signed 16-bit value whose second byte was stored plus 128, subtracting 128
   * back before masking. Bytes 0x01 0xAC give 0x0100 + 0x2C = 300, undoing writeShortFlagged.
   */
  final int readSignedShort(int spare) {
    try {
      readShortAltCount++;
      bufferPosition += 2;
      int value = ((buffer[(-2 + bufferPosition)] << 8) & 0xff00)
          + (0xFF & -128 + buffer[(bufferPosition - 1)]);
      if (value > 32767) {
        value -= 65536;
      }
      int spareOffset = 12 / ((spare - 24) / 55);
      return value;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.FA(" + spare + ')');
    }
  }

  /**
   * Reads an unsigned big-endian 24-bit value, 0..16777215, as writeMedium(true, ...) stores it;
   * bytes 01 02 03 give 66051. Normal path needs flag true.
   */
  final int read24BitInt(boolean flag) {
    try {
      read24Count++;
      bufferPosition += 3;
      if (!flag) {
        readLong(-42);
      }
      return (buffer[bufferPosition - 1] & 0xFF)
          + (((buffer[bufferPosition - 3] & 0xFF) << 16)
              + ((buffer[-2 + bufferPosition] & 0xFF) << 8));
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.SB(" + flag + ')');
    }
  }

  /**
   * Reads a byte stored negated: stored 0xFB (-5) returns 5 and stored 0 returns 0. Normal path
   * needs flag above 37.
   */
  final int readNegatedByte(byte flag) {
    try {
      if (flag <= 37) {
        return -26;
      }
      negatedByteCount++;
      return -buffer[(bufferPosition++)] & 0xFF;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.VB(" + flag + ')');
    }
  }

  /**
   * Replaces the bytes from 0 to the cursor with their RSA form: they are read as one big-endian
   * two's-complement BigInteger, raised to exponent mod modulus, then written from pos as a
   * one-byte length and the result bytes, leaving the cursor just past them. The cursor must mark
   * the end of the plaintext on entry.
   */
  final void encryptRsa(BigInteger modulus, BigInteger exponent, int pos) {
    try {
      rsaCount++;
      int len = bufferPosition;
      // Rewinding to 0 lets readBytesInto copy the whole message, whose length is the old cursor.
      bufferPosition = 0;
      byte[] raw = new byte[len];
      readBytesInto(len, 0, raw, false);
      BigInteger encryptedAsBi = new BigInteger(raw);
      encryptedAsBi = encryptedAsBi.modPow(exponent, modulus);
      byte[] result = encryptedAsBi.toByteArray();
      this.bufferPosition = pos;
      writeByte(result.length, pos + 255);
      copyBytes(0, false, result, result.length);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.Q(" + (modulus != null ? "{...}" : "null") + ','
          + (exponent != null ? "{...}" : "null") + ',' + pos + ')');
    }
  }

  /**
   * Writes a little-endian 32-bit int, low byte first, which readIntLE reads back. Normal path
   * needs fallback above 126.
   */
  final void writeInt(int fallback, int value) {
    try {
      if (fallback <= 126) {
        readShortAlt((byte) 10);
      }
      buffer[(bufferPosition++)] = (byte) value;
      writeIntCount++;
      buffer[(bufferPosition++)] = (byte) (value >> 8);
      buffer[(bufferPosition++)] = (byte) (value >> 16);
      buffer[(bufferPosition++)] = (byte) (value >> 24);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.KA(" + fallback + ',' + value + ')');
    }
  }

  /**
   * Writes a big-endian 64-bit value as two writeIntSwapped calls, high half first, which readLong
   * reads back. Any flag but -45 returns without writing.
   */
  final void writeLong(long value, byte flag) {
    try {
      if (flag != -45) {
        return;
      }
      writeLongCount++;
      writeIntSwapped(42, (int) (value >> 32));
      writeIntSwapped(42, (int) value);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.CA(" + value + ',' + flag + ')');
    }
  }

  /**
   * Appends buf's bytes through copyTo, whose return value moves the cursor, then a 0 terminator,
   * the layout readString scans for.
   */
  final void writeBuffer(u buf, int check) {
    try {
      writeBufferCount++;
      bufferPosition += buf.copyTo(bufferPosition, true, 0, buffer, buf.length(-64));
      buffer[(bufferPosition++)] = 0;
      if (check >= 0) {
        return;
      }
      buffer = null;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.GA(" + (buf != null ? "{...}" : "null") + ',' + check + ')');
    }
  }

  /**
   * Writes a big-endian 64-bit value, most significant byte first. Normal path needs threshold
   * 11739.
   */
  final void writeLongBE(int threshold, long value) {
    try {
      buffer[(bufferPosition++)] = (byte) (int) (value >> 56);
      writeLongBECount++;
      buffer[(bufferPosition++)] = (byte) (int) (value >> 48);
      buffer[(bufferPosition++)] = (byte) (int) (value >> 40);
      buffer[(bufferPosition++)] = (byte) (int) (value >> 32);
      buffer[(bufferPosition++)] = (byte) (int) (value >> 24);
      if (threshold != 11739) {
        bufferPosition = 82;
      }
      buffer[(bufferPosition++)] = (byte) (int) (value >> 16);
      buffer[(bufferPosition++)] = (byte) (int) (value >> 8);
      buffer[(bufferPosition++)] = (byte) (int) value;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.L(" + threshold + ',' + value + ')');
    }
  }

  // XTEA-decrypts the 8-byte blocks between start and length in place.
  final void decryptXtea(int length, int start, byte flag, int[] key) {
    // Each block is two big-endian ints put through 32 XTEA decryption rounds and written back
    // over themselves; bytes short of a full block stay as they are, so start 0 and length 20
    // decrypt 2 blocks and leave 4 bytes. The cursor is saved and restored around the pass. Normal
    // path needs flag above 61, and key must hold 4 ints.
    try {
      int blocks = (-start + length) / 8;
      xteaCount++;
      int savedPosition = bufferPosition;
      bufferPosition = start;
      if (flag <= 61) {
        return;
      }
      for (int block = 0; block < blocks; block++) {
        int v0 = readInt((byte) -113);
        int v1 = readInt((byte) 123);
        // Decryption starts sum at 32 times the XTEA delta, wrapped to 32 bits, and subtracts
        // delta once per round to undo encryption in reverse.
        int sum = -957401312;
        int delta = -1640531527;
        for (int rounds = 32; rounds-- > 0;) {
          // (0x19a7 & sum) >>> 11 keeps bits 11 and 12 of sum, as the lower mask bits are shifted
          // out, giving a key index from 0 to 3.
          v1 -= sum + key[(0x19a7 & sum) >>> 11]
              ^ (v0 << 4 ^ v0 >>> 5) + v0;
          sum -= delta;
          v0 -= key[3 & sum] + sum
              ^ (v1 >>> 5 ^ v1 << 4) + v1;
        }
        // Steps back over the two ints just read so the plaintext overwrites the ciphertext.
        bufferPosition -= 8;
        writeIntSwapped(83, v0);
        writeIntSwapped(71, v1);
      }
      bufferPosition = savedPosition;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.T(" + length + ',' + start + ',' + flag + ','
          + (key != null ? "{...}" : "null") + ')');
    }
  }

  /**
   * Writes a big-endian 32-bit int, high byte first, which readInt reads back. Normal path needs
   * threshold above 18.
   */
  final void writeIntSwapped(int threshold, int value) {
    try {
      writeIntSwappedCount++;
      buffer[(bufferPosition++)] = (byte) (value >> 24);
      if (threshold <= 18) {
        writeShortByte(93, 89);
      }
      buffer[(bufferPosition++)] = (byte) (value >> 16);
      buffer[(bufferPosition++)] = (byte) (value >> 8);
      buffer[(bufferPosition++)] = ((byte) value);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.RB(" + threshold + ',' + value + ')');
    }
  }

  /**
   * Advances by skip and builds an int from the four bytes before the cursor: the second byte in
   * bits 24-31, the first in 16-23, the fourth in 8-15, the third in 0-7. With skip 4 this undoes
   * writeIntPlain: 0x11223344 stored as 22 11 44 33 reads back as 0x11223344.
   */
  final int readIntSkip(int skip) {
    try {
      bufferPosition += skip;
      readIntSkipCount++;
      return (buffer[(bufferPosition - 2)] & 0xFF)
          + (((buffer[(-3 + bufferPosition)] & 0xFF) << 24)
              - (-(0xff0000 & buffer[(-4 + bufferPosition)] << 16)
                  - ((buffer[(-1 + bufferPosition)] & 0xFF) << 8)));
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.RA(" + skip + ')');
    }
  }

  /**
   * Copies len bytes from the cursor into dest in reverse, filling dest[offset + len - 1] first
   * and dest[offset] last; len 0 reads nothing. Any flag but 62 returns without reading.
   */
  final void readBytes(byte[] dest, byte flag, int offset, int len) {
    try {
      readBytesCount++;
      int i = -1 + (len + offset);
      if (flag != 62) {
        return;
      }
      for (; i >= offset; i--) {
        dest[i] = buffer[(bufferPosition++)];
      }
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.EB(" + (dest != null ? "{...}" : "null") + ',' + flag + ','
          + offset + ',' + len + ')');
    }
  }

  /**
   * Writes 128 - value as one byte; value 5 is stored as 123, from which readNegatedOffsetByte
   * returns 5.
   */
  final void writeNegatedByte(int fallback, int value) {
    try {
      if (fallback < 102) {
        mediaArchive = null;
      }
      buffer[bufferPosition++] = (byte) (128 - value);
      writeNegByteCount++;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.MA(" + fallback + ',' + value + ')');
    }
  }

  /**
   * Back-patches a big-endian int into the four bytes ending value bytes before the cursor,
   * without moving it, so value is both what is stored and how far back it goes: after a 4-byte
   * placeholder and 10 payload bytes, writeIntAt(10, ...) fills the placeholder with 10.
   */
  final void writeIntAt(int value, byte flag) {
    try {
      writeIntAtCount++;
      buffer[bufferPosition - value - 4] = (byte) (value >> 24);
      if (flag != -2) {
        cachedKey = null;
      }
      buffer[bufferPosition - value - 3] = (byte) (value >> 16);
      buffer[bufferPosition - value - 2] = (byte) (value >> 8);
      buffer[bufferPosition + (-value - 1)] = (byte) value;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.HA(" + value + ',' + flag + ')');
    }
  }

  /**
   * Advances 4 and builds an int with the third byte in bits 24-31, the fourth in 16-23, the first
   * in 8-15 and the second in 0-7, undoing writeIntShifted: 0x11223344 stored as 33 44 11 22 reads
   * back unchanged.
   */
  final int readIntMixed(byte flag) {
    try {
      bufferPosition += 4;
      readIntMixedCount++;
      int spareOffset = 25 % ((31 - flag) / 61);
      return (buffer[(-3 + bufferPosition)] & 0xFF)
          + ((buffer[(-4 + bufferPosition)] & 0xFF) << 8)
          + ((buffer[(-1 + bufferPosition)] << 16 & 0xff0000)
              + ((buffer[(bufferPosition - 2)] & 0xFF) << 24));
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.KB(" + flag + ')');
    }
  }

  /**
   * Reads a byte stored plus 128 and returns it unsigned; stored 0x85 gives 5. Normal path needs
   * flag -128.
   */
  final int readOffsetByte(int flag) {
    try {
      unsignedByteCount++;
      if (flag != -128) {
        writeLongBE(124, 96L);
      }
      return (0xFF & buffer[(bufferPosition++)] - 128);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.QB(" + flag + ')');
    }
  }

  /**
   * Writes a little-endian 16-bit value, low byte first, which readUnsignedShortLE reads back.
   */
  final void putWord(byte flag, int value) {
    try {
      writeShortPairCount++;
      buffer[(bufferPosition++)] = ((byte) value);
      buffer[(bufferPosition++)] = (byte) (value >> 8);
      int spareOffset = 115 / ((flag + 12) / 60);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.MB(" + flag + ',' + value + ')');
    }
  }

  // Builds a compact trace: the locations of the stack frames, then the first trace line.
  static final String describeError(Throwable error, byte mode) throws IOException {
    boolean noExceptionNames = client.flowFlag;
    try {
      String message = "";
      // A Noise contributes its prefix and is replaced by its cause, so the trace comes from the
      // wrapped throwable; with client.flowFlag set the prefix is dropped again.
      if ((error instanceof Noise)) {
        Noise wrapper = (Noise) error;
        message = wrapper.prefix + " | ";
        error = wrapper.cause;
        if (noExceptionNames) {
          message = "";
        }
      }
      errorCount++;
      if (mode != -112) {
        loadClassDefinitions(null, -2, 0, null);
      }
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      error.printStackTrace(printWriter);
      printWriter.close();
      // The first line of a printed trace is the throwable's own description, which ends the
      // result after a bar.
      BufferedReader reader = new BufferedReader(new StringReader(stringWriter.toString()));
      String firstLine = reader.readLine();
      for (;;) {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        // A frame such as "at a.b(Foo.java:12)" yields the text inside the parentheses; cutting
        // the five characters of ".java" leaves "Foo:12", appended with a space.
        int parenOpen = line.indexOf('(');
        int parenClose = line.indexOf(')', 1 + parenOpen);
        if (parenOpen >= 0 && parenClose >= 0) {
          String location = line.substring(parenOpen + 1, parenClose);
          int javaIdx = location.indexOf(".java:");
          if (javaIdx >= 0) {
            location = location.substring(0, javaIdx) + location.substring(5 + javaIdx);
            message = message + location + ' ';
            // Without client.flowFlag each located frame adds only its location and the loop goes
            // on; with it, that frame also adds its method name and the loop breaks, so only the
            // first frame is reported.
            if (!noExceptionNames) {
              continue;
            }
          }
          line = line.substring(0, parenOpen);
        }
        line = line.trim();
        // Keeps the last space- then tab-separated token, which for a frame cut at its parenthesis
        // is the qualified method name, such as "a.b"; other lines contribute their last word.
        String afterAt = line.substring(1 + line.lastIndexOf(' '));
        afterAt = afterAt.substring(1 + afterAt.lastIndexOf('\t'));
        message = message + afterAt + ' ';
        if (!noExceptionNames) {
          continue;
        }
        break;
      }
      return message + "| " + firstLine;
    } catch (RuntimeException re) {
      throw re;
    }
  }

  /**
   * Reads a little-endian unsigned 16-bit value whose low byte was stored plus 128, undoing
   * writeShortByte: bytes 0xAC 0x01 give 0x2C + 0x100 = 300. Normal path needs flag below -27.
   */
  final int readShortAlt(byte flag) {
    try {
      pairReadCount++;
      if (flag >= -27) {
        writeByte(56, -94);
      }
      bufferPosition += 2;
      return (buffer[(bufferPosition - 2)] - 128
          & 0xFF) + ((buffer[(-1 + bufferPosition)] & 0xFF) << 8);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.V(" + flag + ')');
    }
  }

  /**
   * Passes the buffer, cursor and len to PacketHandler.crc32, appends the result as a big-endian
   * int through writeIntSwapped and returns it. Any flag but -81 returns -87 without hashing or
   * writing.
   */
  final int checksum(byte flag, int len) {
    try {
      if (flag != -81) {
        return -87;
      }
      checksumCount++;
      int checksum = PacketHandler.crc32(-106, buffer, bufferPosition, len);
      writeIntSwapped(116, checksum);
      return checksum;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.EA(" + flag + ',' + len + ')');
    }
  }

  /**
   * Writes an int in the byte order bits 16-23, 24-31, 0-7, 8-15; 0x11223344 becomes 22 11 44 33,
   * which readIntSkip(4) reads back. Normal path needs fallback at most -39.
   */
  final void writeIntPlain(int fallback, int value) {
    try {
      writeIntPlainCount++;
      if (fallback > -39) {
        readOffsetShort(-79);
      }
      buffer[(bufferPosition++)] = (byte) (value >> 16);
      buffer[(bufferPosition++)] = (byte) (value >> 24);
      buffer[(bufferPosition++)] = ((byte) value);
      buffer[(bufferPosition++)] = (byte) (value >> 8);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.W(" + fallback + ',' + value + ')');
    }
  }

  /**
   * Returns the next byte signed and advances one; any fallback but -49152 returns 19 without
   * reading.
   */
  final byte readByte(int fallback) {
    try {
      if (fallback != -49152) {
        return 19;
      }
      readByteCount++;
      return buffer[(bufferPosition++)];
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.DA(" + fallback + ')');
    }
  }

  /**
   * Back-patches one byte value bytes before the cursor without moving it, so value is both the
   * stored length and its distance: after a 1-byte placeholder and 7 payload bytes, writeByteAt(7,
   * ...) stores 7 there.
   */
  final void writeByteAt(int value, boolean flag) {
    try {
      if (flag) {
        buffer = null;
      }
      writeByteAtCount++;
      buffer[(bufferPosition - value - 1)] = (byte) value;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.QA(" + value + ',' + flag + ')');
    }
  }

  /**
   * Writes a little-endian 16-bit value with the low byte stored plus 128, which readShortAlt
   * reads back.
   */
  final void writeShortByte(int mode, int value) {
    try {
      writeShortByteCount++;
      buffer[(bufferPosition++)] = (byte) (128 + value);
      buffer[(bufferPosition++)] = (byte) (value >> 8);
      if (mode == 1407478024) {
        return;
      }
      drawChatBox(-22);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.M(" + mode + ',' + value + ')');
    }
  }

  /**
   * Writes a big-endian 24-bit value for read24BitInt; with flag false it stops after the top two
   * bytes and the cursor moves only 2.
   */
  final void writeMedium(boolean flag, int value) {
    try {
      writeMediumCount++;
      buffer[(bufferPosition++)] = (byte) (value >> 16);
      buffer[(bufferPosition++)] = (byte) (value >> 8);
      if (!flag) {
        return;
      }
      buffer[(bufferPosition++)] = ((byte) value);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.BA(" + flag + ',' + value + ')');
    }
  }

  /**
   * Reads a signed value in one or two bytes: a peeked byte below fallback gives one byte minus
   * 64, otherwise a big-endian unsigned short minus 49152. With fallback 128, 0x50 gives 16 and
   * 0xC0 0x10 gives 0xC010 - 49152 = 16, so one byte covers -64..63 and two cover -16384..16383.
   */
  final int readCompactInt(int fallback) {
    try {
      int peek = 0xFF & buffer[bufferPosition];
      readCompactCount++;
      if (fallback > peek) {
        return readUnsignedByte(0) - 64;
      }
      return -49152 + readUnsignedShort((byte) 24);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.S(" + fallback + ')');
    }
  }

  /**
   * Returns the next byte as 0..255 and advances one; callers in this class pass 0 for check.
   */
  final int readUnsignedByte(int check) {
    try {
      readUnsignedCount++;
      if (check != 0) {
        buffer = null;
      }
      return (0xFF & buffer[(bufferPosition++)]);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.R(" + check + ')');
    }
  }

  /**
   * Appends source[start] through source[start + len - 1] at the cursor; flag true returns without
   * copying.
   */
  final void copyBytes(int start, boolean flag, byte[] source, int len) {
    boolean noExceptionNames = client.flowFlag;
    try {
      if (flag) {
        return;
      }
      copyCount++;
      int j = start;
      // With client.flowFlag set, the first bound check is skipped.
      boolean skipBoundCheck = noExceptionNames;
      for (; skipBoundCheck || j < (start + len); j++) {
        skipBoundCheck = false;
        buffer[(bufferPosition++)] = source[j];
      }
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.DB(" + start + ',' + flag + ','
          + (source != null ? "{...}" : "null") + ',' + len + ')');
    }
  }

  /**
   * Copies len bytes from the cursor into dest from dest[offset] on, in order, moving the cursor
   * by len; encryptRsa and loadClassDefinitions call it with flag false.
   */
  final void readBytesInto(int len, int offset, byte[] dest, boolean flag) {
    try {
      for (int i = offset; (len + offset) > i; i++) {
        dest[i] = buffer[(bufferPosition++)];
      }
      if (flag) {
        readShort((byte) -51);
      }
      readBytesArrCount++;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.NB(" + len + ',' + offset + ','
          + (dest != null ? "{...}" : "null") + ',' + flag + ')');
    }
  }

  /**
   * Reads a big-endian unsigned 16-bit value, 0..65535; the 0xff00 mask drops the sign bits left
   * by shifting a negative byte. Normal path needs flag 24, which readSmart and readCompactInt
   * pass.
   */
  final int readUnsignedShort(byte flag) {
    try {
      bufferPosition += 2;
      if (flag != 24) {
        bufferPosition = 78;
      }
      readUnsignedShortCount++;
      return (0xFF & buffer[bufferPosition - 1])
          + (0xff00 & buffer[-2 + bufferPosition] << 8);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.OB(" + flag + ')');
    }
  }

  /**
   * Reads a byte stored as 128 - value and returns value as 0..255; stored 123 gives 5. Normal
   * path needs flag above 118.
   */
  final int readNegatedOffsetByte(byte flag) {
    try {
      if (flag <= 118) {
        buffer = null;
      }
      negatedOffsetByteCount++;
      return 128 - buffer[(bufferPosition++)] & 0xFF;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.JA(" + flag + ')');
    }
  }

  // Bilinear blend of the four surrounding noise samples on a grid of the given scale.
  static final int interpolatedNoise(int x, int y, int scale, byte flag) {
    try {
      interpolateCount++;
      // For non-negative x, x & (scale - 1) equals x % scale only when scale is a power of two;
      // with scale 8 and x 21, cellX is 2 and fracX is 5.
      int fracX = x & -1 + scale;
      int spareOffset = 24 / ((-70 - flag) / 44);
      int cellX = x / scale;
      int cellY = y / scale;
      int topLeft = TerrainTools.smoothNoise(true, cellY, cellX);
      int topRight = TerrainTools.smoothNoise(true, cellY, cellX + 1);
      int fracY = -1 + scale & y;
      int bottomLeft = TerrainTools.smoothNoise(true, cellY + 1, cellX);
      int bottomRight = TerrainTools.smoothNoise(true, cellY + 1, cellX + 1);
      // Blends the two top samples across fracX, then the two bottom samples, then those two
      // results across fracY, each through GameLoader.cosineInterpolate.
      return GameLoader.cosineInterpolate(GameLoader.cosineInterpolate(topLeft, scale, fracX, 256, topRight), scale,
          fracY, 256, GameLoader.cosineInterpolate(bottomLeft, scale, fracX, 256, bottomRight));
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.WB(" + x + ',' + y + ',' + scale + ','
          + flag + ')');
    }
  }

  /**
   * Reads a byte stored as 128 - value and returns it signed; stored 0x85 (-123) gives (byte) 251
   * = -5. Normal path needs check above 3.
   */
  final byte readNegatedOffsetSignedByte(int check) {
    try {
      if (check <= 3) {
        buffer = null;
      }
      negatedOffsetSignedByteCount++;
      return (byte) (128 - buffer[(bufferPosition++)]);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.N(" + check + ')');
    }
  }

  /**
   * Writes the format readSmart reads: 0..127 as one byte, 128..32767 as a big-endian short with
   * 32768 added so its first byte is at least 0x80; 300 becomes 0x81 0x2C. Negative values and
   * values from 32768 up throw IllegalArgumentException, rethrown wrapped.
   */
  final void writeSmart(byte flag, int value) {
    try {
      writeSmartCount++;
      if (flag <= 119) {
        loadClassDefinitions(null, 59, 10, null);
      }
      if (value >= 0 && value < 128) {
        writeByte(value, 255);
        return;
      }
      if (value >= 0 && value < 32768) {
        putShort(value + 32768, (byte) 28);
        return;
      }
      throw new IllegalArgumentException();
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.IA(" + flag + ',' + value + ')');
    }
  }

  /**
   * Reads a little-endian unsigned 16-bit value as putWord writes it; bytes 0x2C 0x01 give 300.
   * Normal path needs flag -28134.
   */
  final int readUnsignedShortLE(int flag) {
    try {
      if (flag != -28134) {
        writeShortFlagged(-70, false);
      }
      bufferPosition += 2;
      readUnsignedShortLECount++;
      return (buffer[bufferPosition - 2] & 0xFF)
          + (buffer[bufferPosition - 1] << 8 & 0xff00);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.PB(" + flag + ')');
    }
  }

  /**
   * Sets the static references of this class to null, releasing what they held.
   */
  public static void unload(int spare) {
    try {
      mediaArchive = null;
      cachedKey = null;
      int spareOffset = -114 / ((19 - spare) / 35);
      flameHeat = null;
      headiconsHint = null;
      gameCanvas = null;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.O(" + spare + ')');
    }
  }

  /**
   * Starts at position 0 with a backing array from ByteFactory.create, passing fallback through.
   */
  Buffer(int fallback) {
    try {
      bufferPosition = 0;
      buffer = ByteFactory.create(fallback, -9);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.<init>(" + fallback + ')');
    }
  }

  /**
   * Writes an int in the byte order bits 8-15, 0-7, 24-31, 16-23; 0x11223344 becomes 33 44 11 22,
   * which readIntMixed reads back. Normal path needs flag -94.
   */
  final void writeIntShifted(byte flag, int value) {
    try {
      buffer[(bufferPosition++)] = (byte) (value >> 8);
      buffer[(bufferPosition++)] = (byte) value;
      buffer[(bufferPosition++)] = (byte) (value >> 24);
      writeIntShiftedCount++;
      buffer[(bufferPosition++)] = (byte) (value >> 16);
      if (flag == -94) {
        return;
      }
      headiconsHint = null;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.JB(" + flag + ',' + value + ')');
    }
  }

  /**
   * Wraps buf itself, so reads and writes go straight to the caller's array from position 0.
   */
  Buffer(byte[] buf) {
    try {
      buffer = buf;
      bufferPosition = 0;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re,
          "ic.<init>(" + (buf != null ? "{...}" : "null") + ')');
    }
  }

  /**
   * Advances by count and reads the two bytes before the cursor as a big-endian unsigned short
   * whose low byte was stored plus 128; with count 2, bytes 0x01 0xAC give 300, the layout
   * writeShortFlagged produces.
   */
  final int readOffsetShort(int count) {
    try {
      bufferPosition += count;
      readOffsetShortCount++;
      return (-128 + buffer[-1 + bufferPosition] & 0xFF)
          + ((buffer[(-2 + bufferPosition)] & 0xFF) << 8);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.FB(" + count + ')');
    }
  }

  // Reads a batch of field and method lookups and resolves them by reflection.
  static final void loadClassDefinitions(Buffer buffer, int hash, int dummy,
      MemberResolver resolver) {
    boolean noExceptionNames = client.flowFlag;
    try {
      ReflectionCheck result = new ReflectionCheck();
      // Layout: a count byte and a big-endian request id, then per entry a type byte; types 0 to 2
      // name a class and field, type 1 adding an int value, and types 3 and 4 name a class, method
      // and parameter classes, type 3 adding one length-prefixed argument blob per parameter.
      result.memberCount = buffer.readUnsignedByte(0);
      loadClassDefinitionsCount++;
      result.requestId = buffer.readInt((byte) 123);
      result.newValues = new int[result.memberCount];
      result.fieldRefs = new MemberRef[result.memberCount];
      result.results = new int[result.memberCount];
      // All arrays are sized by memberCount and indexed by entry, so an entry that fails or has an
      // unknown type keeps null refs, and a success keeps result 0.
      result.operations = new int[result.memberCount];
      result.methodRefs = new MemberRef[result.memberCount];
      result.argumentData = new byte[result.memberCount][][];
      boolean skipEntryCheck = noExceptionNames;
      for (int entryIndex = 0; skipEntryCheck || result.memberCount > entryIndex; entryIndex++) {
        skipEntryCheck = false;
        try {
          // The hash expressions match the literal arguments used elsewhere only when hash is 127:
          // 0x7f ^ hash and hash - 127 are then 0, and hash ^ 0x399a is 14821.
          int type = buffer.readUnsignedByte(0x7f ^ hash);
          if (type == 0 || type == 1 || type == 2) {
            String memberClassName = new String(
                buffer.readString(-115).toByteArray(hash ^ 0x399a));
            String memberName = new String(
                buffer.readString(94).toByteArray(14821));
            int value = 0;
            if (type == 1) {
              value = buffer.readInt((byte) 125);
            }
            result.operations[entryIndex] = type;
            result.newValues[entryIndex] = value;
            result.fieldRefs[entryIndex] = resolver.findField(
                ClassResolver.resolve(memberClassName, -121),
                memberName, -24656);
            // Without client.flowFlag a field entry ends here; with it, control reaches the type
            // test below, which skips types 0 to 2 anyway.
            if (!noExceptionNames) {
              continue;
            }
          }
          // Any type outside 0 to 4 is skipped without touching its slot.
          if (type != 3 && type != 4) {
            continue;
          }
          String memberClassName = new String(buffer.readString(-108).toByteArray(14821));
          String memberName = new String(buffer.readString(-90).toByteArray(14821));
          int paramCount = buffer.readUnsignedByte(hash - 127);
          String[] paramClassNames = new String[paramCount];
          boolean skipParamCheck = noExceptionNames;
          for (int p = 0; skipParamCheck || p < paramCount; p++) {
            skipParamCheck = false;
            paramClassNames[p] = new String(
                buffer.readString(hash - 219).toByteArray(14821));
          }
          byte[][] entryValues = new byte[paramCount][];
          if (type == 3) {
            boolean skipValueCheck = noExceptionNames;
            for (int ev = 0; skipValueCheck || paramCount > ev; ev++) {
              skipValueCheck = false;
              // Each blob is a big-endian int length followed by that many raw bytes.
              int blobLength = buffer.readInt((byte) 124);
              entryValues[ev] = new byte[blobLength];
              buffer.readBytesInto(blobLength, 0, entryValues[ev], false);
            }
          }
          Class[] paramClasses = new Class[paramCount];
          result.operations[entryIndex] = type;
          boolean skipClassCheck = noExceptionNames;
          for (int pc = 0; skipClassCheck || pc < paramCount; pc++) {
            skipClassCheck = false;
            paramClasses[pc] = ClassResolver.resolve(paramClassNames[pc], -124);
          }
          result.methodRefs[entryIndex] = resolver.findMethod(
              ClassResolver.resolve(memberClassName, -123), (byte) 93,
              paramClasses, memberName);
          result.argumentData[entryIndex] = entryValues;
        } catch (ClassNotFoundException ce) {
          result.results[entryIndex] = -1;
        } catch (SecurityException se) {
          result.results[entryIndex] = -2;
        } catch (NullPointerException ne) {
          result.results[entryIndex] = -3;
        } catch (Exception ex) {
          result.results[entryIndex] = -4;
        } catch (Throwable t) {
          result.results[entryIndex] = -5;
        }
      }
      // The finished check is queued on Globals.nodeQueue.
      Globals.nodeQueue.appendNode(result, -27557);
      if (hash != 127) {
        drawSprite(-122, null, -3, 127);
      }
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.PA(" + (buffer != null ? "{...}" : "null") + ','
          + hash + ',' + dummy + ',' + (resolver != null ? "{...}" : "null") + ')');
    }
  }

  /**
   * Reads a little-endian signed 32-bit int, first byte lowest, as writeInt stores it. A true flag
   * advances 4 and returns 25 without reading.
   */
  final int readIntLE(boolean flag) {
    try {
      readIntOptCount++;
      bufferPosition += 4;
      if (flag) {
        return 25;
      }
      return (buffer[(bufferPosition - 4)] & 0xFF)
          + (~0xffffff & buffer[(bufferPosition - 1)] << 24)
          + ((buffer[(bufferPosition - 2)] & 0xFF) << 16)
          + ((buffer[(-3 + bufferPosition)] & 0xFF) << 8);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.U(" + flag + ')');
    }
  }

  /**
   * Reads the format writeVarInt writes: while a byte is negative as a signed byte its low 7 bits
   * are merged and the value shifted left 7, and the first non-negative byte ends it as the lowest
   * group. Bytes 0x82 0x2C give (2 << 7) | 44 = 300. Normal path needs flag -22.
   */
  final int readVarInt(byte flag) {
    boolean noExceptionNames = client.flowFlag;
    try {
      readVarIntCount++;
      if (flag != -22) {
        return -2;
      }
      int b = buffer[bufferPosition++];
      int value = 0;
      // With client.flowFlag set, the first byte is treated as a continuation byte whatever its
      // top bit.
      boolean skipBoundCheck = noExceptionNames;
      while (skipBoundCheck || b < 0) {
        skipBoundCheck = false;
        value |= b & 127;
        value <<= 7;
        b = buffer[(bufferPosition++)];
      }
      return value | b;
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.GB(" + flag + ')');
    }
  }

  /**
   * Marks the inclusive rectangle of plane-0 tiles from (x, y) to (x + width, y + height) by
   * setting Landscape.tileFlags to 127, ignoring tiles outside 0..103. Edge tiles copy the overlay
   * of their neighbour just outside, so x 10 and width 2 cover columns 10 to 12, column 10 copying
   * 9 and column 12 copying 13. Normal path needs flag at most -12.
   */
  static final void markTiles(int x, byte flag, int width, int height, int y) {
    try {
      markTilesCount++;
      if (flag > -12) {
        return;
      }
      for (int i = x; i <= (x + width); i++) {
        for (int j = y; j <= (y + height); j++) {
          if (i >= 0 && i < 104 && j >= 0 && j < 104) {
            Landscape.tileFlags[0][j][i] = 127;
            // The j > 0, j < 103, i > 0 and i < 103 tests keep the neighbour inside the 104-tile
            // grid, so an edge on the map border keeps its own overlay.
            if (y == j && j > 0) {
              ReflectionCheck.tileOverlays[0][j][i] = ReflectionCheck.tileOverlays[0][j - 1][i];
            }
            if (j == height + y && j < 103) {
              ReflectionCheck.tileOverlays[0][j][i] = ReflectionCheck.tileOverlays[0][j + 1][i];
            }
            // Column copies follow row copies, so on a corner tile the side neighbour's overlay
            // wins.
            if (i == x && i > 0) {
              ReflectionCheck.tileOverlays[0][j][i] = ReflectionCheck.tileOverlays[0][j][i - 1];
            }
            if (i == x + width && i < 103) {
              ReflectionCheck.tileOverlays[0][j][i] = ReflectionCheck.tileOverlays[0][j][i + 1];
            }
          }
        }
      }
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.BB(" + x + ',' + flag + ',' + width + ','
          + height + ',' + y + ')');
    }
  }

  /**
   * Scans to the next 0 byte and returns the bytes before it through ClientCore.copyNonZeroBytes,
   * leaving the cursor just past the terminator; "ab" and a 0 at position 5 move the cursor to 8
   * and pass length 8 - 5 - 1 = 2. Without a terminator the scan runs off the array and throws.
   */
  final u readString(int check) {
    try {
      readStringCount++;
      int spareOffset = -101 / ((-47 - check) / 34);
      int start = bufferPosition;
      while (buffer[(bufferPosition++)] != 0)
        ;
      return ClientCore.copyNonZeroBytes(buffer, 22060, bufferPosition + (-start - 1), start);
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.J(" + check + ')');
    }
  }

  /**
   * Reads a byte stored plus 128 and returns it signed; stored 0x7B gives (byte) -5. Normal path
   * needs flag at most -79.
   */
  final byte readOffsetSignedByte(byte flag) {
    try {
      offsetSignedByteCount++;
      if (flag > -79) {
        return 67;
      }
      return ((byte) (buffer[(bufferPosition++)] - 128));
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.AA(" + flag + ')');
    }
  }

  /**
   * Reads a big-endian signed 32-bit int, first byte highest, with ~0xffffff keeping the shifted
   * first byte in bits 24-31. It reads back writeIntSwapped and serves readLong and decryptXtea.
   */
  final int readInt(byte flag) {
    try {
      bufferPosition += 4;
      int spareOffset = 4 / ((64 - flag) / 57);
      readIntCount++;
      return (buffer[bufferPosition - 1] & 0xFF)
          + (((buffer[(-2 + bufferPosition)] & 0xFF) << 8)
              + (((buffer[(bufferPosition - 3)] & 0xFF) << 16)
                  + (~0xffffff & buffer[(bufferPosition - 4)] << 24)));
    } catch (RuntimeException re) {
      throw ErrorWrapper.wrap(re, "ic.HB(" + flag + ')');
    }
  }
}
