import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A plain stand-in for the game's server, for running the client on this machine: it is not the
 * real server. It listens on the client's port and alternate port and tells an update connection
 * (first byte 15, then the revision) from a login (first byte 14). An update connection is
 * answered with status 0 and then one framed container for each [op][archive][group] request
 * from the cache the stand-in builds at start (StandInCache); an accepted login goes on as the
 * game session (StandInWorld). Each request and each packet read is logged on one line.
 */
final class StandInServer {
	final StandInCache cache = new StandInCache();
	private final ServerSocket[] listeners;

	StandInServer(int port, int altPort) throws IOException {
		listeners = new ServerSocket[] { listen(port), listen(altPort) };
	}

	// Settings as the client takes them: the arguments port and alternate port, or the system
	// properties client.port and client.altPort.
	public static void main(String[] args) throws IOException, InterruptedException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("client.port", "40001"));
		int altPort = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("client.altPort", "40002"));
		new StandInServer(port, altPort);
		log("listening on ports " + port + " and " + altPort);
		Thread.currentThread().join();
	}

	static synchronized void log(String line) {
		System.out.println("[stand-in] " + line);
	}

	void close() throws IOException {
		for (ServerSocket listener : listeners) {
			listener.close();
		}
	}

	private ServerSocket listen(int port) throws IOException {
		ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (true) {
				try {
					Socket socket = listener.accept();
					new Thread(() -> serve(socket)).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return listener;
	}

	private void serve(Socket socket) {
		try (Socket connection = socket) {
			DataInputStream in = new DataInputStream(connection.getInputStream());
			int type = in.readUnsignedByte();
			if (type == 15) {
				serveUpdates(in, connection.getOutputStream());
			} else if (type == 14) {
				DataOutputStream out = new DataOutputStream(connection.getOutputStream());
				StandInLogin login = new StandInLogin(in, out);
				if (login.serve()) {
					StandInLogout.serve(in, out, login);
				}
			} else {
				log("connection of type " + type + " closed");
			}
		} catch (IOException e) {
			log("connection closed: " + e);
		}
	}

	private void serveUpdates(DataInputStream in, OutputStream out) throws IOException {
		log("update connection, revision " + in.readInt());
		out.write(0);
		int xorKey = 0;
		while (true) {
			int op = in.readUnsignedByte();
			int archive = in.readUnsignedByte();
			int group = in.readUnsignedShort();
			if (op == 4) {
				xorKey = archive;
				log("update XOR key " + xorKey);
				continue;
			}
			byte[] container = cache.get(archive, group);
			log("update request " + archive + "/" + group + (op == 1 ? " urgent" : " prefetch") + (container == null ? ": none" : ", " + container.length + " bytes"));
			if (container != null) {
				out.write(frame(archive, group, container, xorKey));
				out.flush();
			}
		}
	}

	// An 8-byte header (archive, group, the container's type and length), the rest of the
	// container, and a 0xFF marker before each further 512 bytes of the stream.
	static byte[] frame(int archive, int group, byte[] container, int xorKey) {
		byte[] framed = new byte[container.length + 3 + (container.length + 3) / 511];
		framed[0] = (byte) archive;
		framed[1] = (byte) (group >> 8);
		framed[2] = (byte) group;
		int length = 3;
		int block = 3;
		for (byte b : container) {
			if (block == 512) {
				framed[length++] = (byte) 0xff;
				block = 1;
			}
			framed[length++] = b;
			block++;
		}
		byte[] stream = java.util.Arrays.copyOf(framed, length);
		for (int i = 0; i < length; i++) {
			stream[i] ^= xorKey;
		}
		return stream;
	}
}
