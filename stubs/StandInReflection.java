import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * The stand-in server's (not the real server's) reflection check: on the second tick of the game
 * session it asks the client, in one request packet (Input.REFLECTION_CHECK), for a field of its
 * classes (Mark.gameState, type 0: read an int) and a method call (ActionHandler.xorInts with two
 * ints, type 3), and it decodes and logs the reply that the client's tick sends (opcode 47).
 * The request, ints big-endian: the entry count, the request id, then each entry: its type, the
 * class and member names (0-terminated), and for the call the parameter count, the parameter
 * class names and each argument as an int length and its Java-serialized bytes. The reply: the
 * request id, then for each entry a status byte (0 or an error below 0) and the value (an int for
 * the field; 1 and a long for a number returned), then the CRC-32 of the bytes before it.
 */
final class StandInReflection {
	static final int REQUEST_ID = 0x5eed;
	static final int REPLY = 47;
	static final int LEFT = 90;
	static final int RIGHT = 15;

	// The request as the client's Buffer.loadClassDefinitions reads it, with the call's two
	// arguments.
	static byte[] request(Object left, Object right) throws IOException {
		Buffer buffer = new Buffer(new byte[512]);
		buffer.writeByte(2, 255);
		buffer.writeIntSwapped(42, REQUEST_ID);
		buffer.writeByte(0, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "Mark"), 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "gameState"), 255);
		buffer.writeByte(3, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "ActionHandler"), 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "xorInts"), 255);
		buffer.writeByte(2, 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "I"), 255);
		buffer.writeBuffer(TextFactory.create((byte) -60, "I"), 255);
		for (Object argument : new Object[] { left, right }) {
			byte[] serialized = serialize(argument);
			buffer.writeIntSwapped(42, serialized.length);
			buffer.copyBytes(0, false, serialized, serialized.length);
		}
		return java.util.Arrays.copyOf(buffer.buffer, buffer.bufferPosition);
	}

	private static byte[] serialize(Object value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		}
		return bytes.toByteArray();
	}

	// StandInWorld's tick: the request on the second tick.
	static void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == 1) {
			out.write(StandInWorld.frame(Input.REFLECTION_CHECK, request(LEFT, RIGHT), cipher));
			StandInServer.log("sent reflection check " + REQUEST_ID + ": Mark.gameState, ActionHandler.xorInts(" + LEFT + ", " + RIGHT + ")");
		}
	}

	// StandInWorld's reader: the reply is decoded and logged.
	static void read(int opcode, byte[] payload) {
		if (opcode == REPLY) {
			StandInServer.log(decode(payload));
		}
	}

	// The reply in words: the request id, the field's value, the call's result and whether the
	// CRC-32 matches.
	static String decode(byte[] payload) {
		Buffer buffer = new Buffer(payload);
		int requestId = buffer.readInt((byte) 123);
		String field = value(buffer, false);
		String call = value(buffer, true);
		CRC32 crc = new CRC32();
		crc.update(payload, 0, buffer.bufferPosition);
		boolean crcMatches = buffer.readInt((byte) 123) == (int) crc.getValue();
		return "reflection reply " + requestId + ": Mark.gameState = " + field + ", ActionHandler.xorInts(" + LEFT + ", " + RIGHT + ") = " + call + ", CRC " + (crcMatches ? "ok" : "bad");
	}

	// One entry: a status below 0 is the client's error code; a field read gives 0 and an int, a
	// call 1 and a long for a number (0 for null; the method asked for returns an int).
	private static String value(Buffer buffer, boolean call) {
		int status = buffer.readByte(-49152);
		if (status < 0) {
			return "error " + status;
		}
		if (!call) {
			return String.valueOf(buffer.readInt((byte) 123));
		}
		return status == 1 ? String.valueOf(buffer.readLong(0)) : "null";
	}
}
