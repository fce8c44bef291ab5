// A font's measures for scripts (opcodes 4108 and 4109), read from its file in the sprite format
// (Config.loadGroup): each glyph advances by its x offset plus its width, as Canvas2 draws it.
final class FontData {
	private int[] advances;

	FontData(byte[] data) {
		Buffer buffer = new Buffer(data);
		int count = buffer.readUnsignedShort((byte) 24);
		buffer.readUnsignedShort((byte) 24);
		buffer.readUnsignedShort((byte) 24);
		buffer.bufferPosition += 3 * buffer.readUnsignedByte(0);
		advances = new int[count];
		for (int glyph = 0; glyph < count; glyph++) {
			int offsetX = buffer.readShort((byte) -99);
			buffer.readShort((byte) -99);
			int width = buffer.readUnsignedShort((byte) 24);
			int height = buffer.readUnsignedShort((byte) 24);
			advances[glyph] = offsetX + width;
			buffer.bufferPosition += width * height;
		}
	}
	// The number of lines the text takes when its words are wrapped at width.
	int lineCount(u text, int width) {
		return wrap(text, width, false);
	}
	// The width of the widest line of the text when its words are wrapped at width.
	int lineWidth(u text, int width) {
		return wrap(text, width, true);
	}
	private int wrap(u text, int width, boolean widest) {
		int lines = 1;
		int line = 0;
		int widestLine = 0;
		int word = 0;
		for (int i = 0; i <= text.length; i++) {
			int c = i < text.length ? text.data[i] & 0xff : 32;
			if (c != 32) {
				word += advances[c];
				continue;
			}
			if (line > 0 && line + advances[32] + word > width) {
				lines++;
				line = word;
			} else {
				line += line > 0 ? advances[32] + word : word;
			}
			widestLine = Math.max(widestLine, line);
			word = 0;
		}
		return widest ? widestLine : lines;
	}
}
