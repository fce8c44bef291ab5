import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * The login side of the stand-in server (not the real server): after the first byte 14 and the
 * name hash it answers 0 and a server key, reads the login block, decrypts its RSA part with the
 * private half of the client's key, and checks the name and password against its two accounts:
 * `player` of rank 0 and `staff` of rank 2 (an administrator), both with the password `secret`.
 * A wrong name or password gets reply 3; an account gets reply 2, the player details (its rank
 * first, the world a members' world) and the static-region packet of StandInRegion's region.
 */
final class StandInLogin {
	static final String USERNAME = "player";
	static final String PASSWORD = "secret";
	static final String STAFF_USERNAME = "staff";
	// The private exponent that goes with Credentials.account and Camera.rsaExponent.
	private static final BigInteger PRIVATE_EXPONENT = new BigInteger(
			"823d99f0043ca5a35c175ff75665722830ad0a9b000043758e0a6c96e536d105b71a9a485f8d97707a54513b089c255810b171275438e0d0ecf3a1d2ed2f23b"
			+ "30069ef57c6cfbe0c76238e410ba7b0937cebd5ad20e2e16ebace8ec09cb4530fb6ebb85747e89034a4632e4d98919f032a9fc6049867af77a119da5a7c42419", 16);

	private final DataInputStream in;
	private final DataOutputStream out;
	IsaacCipher inCipher;
	IsaacCipher outCipher;
	// The account logged in: its name and rank.
	String username;
	int rank;

	StandInLogin(DataInputStream in, DataOutputStream out) {
		this.in = in;
		this.out = out;
	}

	// True when the account logged in; the ciphers are then set for the game packets.
	boolean serve() throws IOException {
		in.readUnsignedByte();
		out.write(0);
		out.writeLong(new SecureRandom().nextLong());
		int type = in.readUnsignedByte();
		byte[] block = new byte[in.readUnsignedByte()];
		in.readFully(block);
		Buffer header = new Buffer(block);
		int revision = header.readInt((byte) 122);
		header.bufferPosition = 69;
		byte[] secret = new byte[header.readUnsignedByte(0)];
		header.readBytesInto(secret.length, 0, secret, false);
		Buffer plain = new Buffer(new BigInteger(secret).modPow(PRIVATE_EXPONENT, Credentials.account).toByteArray());
		plain.readUnsignedByte(0);
		int[] seeds = new int[4];
		for (int i = 0; i < 4; i++) {
			seeds[i] = plain.readInt((byte) 122);
		}
		plain.readInt((byte) 122);
		u name = ActorTable.decodeName(false, plain.readLong(0));
		u password = plain.readString(-100);
		String nameText = new String(name.data, 0, name.length, StandardCharsets.ISO_8859_1);
		boolean accepted = (nameText.equalsIgnoreCase(USERNAME) || nameText.equalsIgnoreCase(STAFF_USERNAME))
				&& PASSWORD.equals(new String(password.data, 0, password.length, StandardCharsets.ISO_8859_1));
		StandInServer.log("login type " + type + ", revision " + revision + ", name " + nameText + (accepted ? ": accepted" : ": wrong name or password"));
		if (!accepted) {
			out.write(3);
			return false;
		}
		username = nameText;
		rank = nameText.equalsIgnoreCase(STAFF_USERNAME) ? 2 : 0;
		inCipher = new IsaacCipher(seeds);
		for (int i = 0; i < 4; i++) {
			seeds[i] += 50;
		}
		outCipher = new IsaacCipher(seeds);
		// A reconnect of a session kept since its connection was lost gets reply 15 alone.
		if (StandInLogout.reconnect(type, username, out)) {
			return true;
		}
		byte[] region = region(StandInRegion.CHUNK_Y, StandInRegion.CHUNK_X);
		out.write(new byte[] { 2, (byte) rank, 0, 0, 1, 1, (byte) (Input.STATIC_REGION + outCipher.next()), (byte) (region.length >> 8), (byte) region.length });
		out.write(region);
		out.flush();
		return true;
	}

	// Projectile.loadRegion's static region: plane + 128, two shorts the scene reset takes, the
	// second chunk number (x, little-endian), a short, four zero keys for each map square within
	// six chunks, and the first chunk number (y, low byte + 128).
	static byte[] region(int chunkA, int chunkB) {
		int squares = ((chunkA + 6) / 8 - (chunkA - 6) / 8 + 1) * ((chunkB + 6) / 8 - (chunkB - 6) / 8 + 1);
		byte[] packet = new byte[9 + squares * 16];
		packet[0] = (byte) 128;
		packet[1] = (byte) 128;
		packet[3] = (byte) chunkB;
		packet[4] = (byte) (chunkB >> 8);
		packet[packet.length - 2] = (byte) (chunkA >> 8);
		packet[packet.length - 1] = (byte) (chunkA + 128);
		return packet;
	}
}
