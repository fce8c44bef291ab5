/*
 * Opens sockets and URL streams as request objects and starts background threads. Each open call
 * finishes before it returns, setting status 1 and the result on success, or status 2 on an
 * IOException, so callers read the status instead of catching.
 */
import java.applet.Applet;
import java.awt.EventQueue;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;

final class SystemLink {
	Applet applet;
	static Prefix archive6;
	EventQueue eventQueue;
	int sessionId;

	MapIconId openSocket(int guard, int port, String host) {
		MapIconId request = new MapIconId();
		try {
			request.result = new Socket(host, port);
			request.status = 1;
		} catch (IOException e) {
			request.status = 2;
		}
		return request;
	}
	MapIconId openUrl(int guard, URL url) {
		MapIconId request = new MapIconId();
		try {
			request.result = new DataInputStream(url.openStream());
			request.status = 1;
		} catch (IOException e) {
			request.status = 2;
		}
		return request;
	}
	/**
	 * The thread is a daemon, so it never keeps the JVM running by itself. Thread.setPriority
	 * throws if the priority is outside Thread's MIN to MAX range.
	 */
	void startThread(int priority, boolean guard, Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.setPriority(priority);
		thread.start();
	}
}
