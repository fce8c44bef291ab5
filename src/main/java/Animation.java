final class Animation {
	static u alreadyListedText = TextFactory.create((byte) -60, " is already on your friend list");
	static u captionText;
	static u headingText;
	static u higherTierTag = TextFactory.create((byte) -60, "@gr3@");
	static u labelText;
	static u mapLeftName = TextFactory.create((byte) -60, "mapleft");
	static byte[][][] overlayRotations;
	static int dragOffsetX;
	static int timer;
	static u titleText;
	static int[] updateIndices = new int[2048];

	// The scripts read so far, by id.
	static LruCache scripts = new LruCache(128);

	// A script of archive 12 (group = script id, file 0), or null while it is not here. The
	// format, the plainest the script machine (SampleResampler.runScript) needs: four shorts, the
	// counts of int locals, text locals, int arguments and text arguments; a short, the count of
	// instructions; then each instruction's opcode (short) and operand: a text for opcode 3 (push
	// text), an int for every other.
	static Graphics2 getScript(int id, byte guard) {
		Graphics2 script = (Graphics2) scripts.get(9325, id);
		if (script != null) {
			return script;
		}
		byte[] data = TitleScreen.scriptArchive.getFileData(0, 0, id);
		if (data == null) {
			return null;
		}
		Buffer buffer = new Buffer(data);
		script = new Graphics2();
		script.scriptId = id;
		script.intLocalCount = buffer.readUnsignedShort((byte) 24);
		script.stringLocalCount = buffer.readUnsignedShort((byte) 24);
		script.intArgCount = buffer.readUnsignedShort((byte) 24);
		script.stringArgCount = buffer.readUnsignedShort((byte) 24);
		int count = buffer.readUnsignedShort((byte) 24);
		script.opcodes = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new u[count];
		for (int pc = 0; pc < count; pc++) {
			script.opcodes[pc] = buffer.readUnsignedShort((byte) 24);
			if (script.opcodes[pc] == 3) {
				script.stringOperands[pc] = buffer.readString(-97);
			} else {
				script.intOperands[pc] = buffer.readInt((byte) 127);
			}
		}
		scripts.put(script, 0, id);
		return script;
	}
}
