import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's logout and reconnect (not the real server). The logout tab (interface
 * INTERFACE on side tab TAB) holds one button, a grey box; its button packet is answered by the
 * logout packet (Input.LOGOUT), and so is the client's idle packet (IDLE, sent when neither keys
 * nor mouse were used for a while). A session whose connection was lost without a logout is kept
 * by its account, and a reconnect (login type 18) of that account gets reply 15 and goes on with
 * it: the same player, tick and state over the new connection and ciphers.
 */
final class StandInLogout {
	static final int INTERFACE = 220;
	static final int TAB = 10;
	// The logout button, component 1 of the interface.
	static final int BUTTON = 1;
	static final int IDLE = 10;
	// The sessions by account name, from the login until a logout.
	private static final Map<String, StandInWorld> kept = new HashMap<>();

	private boolean loggingOut;

	static void addTo(StandInCache cache) {
		StandInInterfaces.add(cache, INTERFACE, new byte[][] {
				StandInInterfaces.cs1(3, 0, 0, 0, 190, 261, -1, null, null, StandInInterfaces.Component.rectangle(0x302040, 0x302040)),
				StandInInterfaces.cs1(3, 1, 45, 100, 100, 40, -1, null, null, StandInInterfaces.Component.rectangle(0x909090, 0x909090).tooltip("Logout")) });
	}

	// Whether this login takes up a kept session (type 18 of an account with one): it is answered
	// with reply 15. Any other login starts a new session.
	static boolean reconnect(int type, String username, OutputStream out) throws IOException {
		synchronized (kept) {
			if (type != 18) {
				kept.remove(username);
			}
			if (!kept.containsKey(username)) {
				return false;
			}
		}
		StandInServer.log("reconnect of " + username + ": reply 15, the session goes on");
		out.write(15);
		out.flush();
		return true;
	}

	// The game session of an accepted login: the kept one of its account, or a new one. A
	// reconnect waits until the lost connection's session loop has ended.
	static void serve(DataInputStream in, DataOutputStream out, StandInLogin login) throws IOException {
		StandInWorld world;
		synchronized (kept) {
			world = kept.get(login.username);
			if (world == null) {
				world = new StandInWorld(in, out, login);
				kept.put(login.username, world);
			}
		}
		synchronized (world) {
			world.in = in;
			world.out = out;
			world.login = login;
			world.serve();
		}
	}

	// A packet the client sent (StandInWorld's reader): the logout button or the idle packet ends
	// the session with the logout packet on the next tick.
	synchronized void read(int opcode, byte[] payload, String username) {
		if (opcode == StandInInterfaces.BUTTON && new Buffer(payload).readInt((byte) 127) == (INTERFACE << 16 | BUTTON)) {
			StandInServer.log("logout button");
		} else if (opcode == IDLE) {
			StandInServer.log("idle packet");
		} else {
			return;
		}
		loggingOut = true;
		synchronized (kept) {
			kept.remove(username);
		}
	}

	// StandInWorld's tick: the logout tab on the first, the logout packet when asked for.
	synchronized void send(int tick, OutputStream out, IsaacCipher cipher) throws IOException {
		if (tick == 0) {
			out.write(StandInWorld.frame(Input.TAB, new byte[] { TAB, 0, (byte) INTERFACE }, cipher));
			StandInServer.log("sent the logout tab " + TAB + ", interface " + INTERFACE);
		}
		if (loggingOut) {
			loggingOut = false;
			out.write(StandInWorld.frame(Input.LOGOUT, new byte[0], cipher));
			StandInServer.log("sent logout");
		}
	}
}
