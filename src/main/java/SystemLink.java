import java.awt.EventQueue;
import java.net.URL;

final class SystemLink {
	Unk__ applet;
	static Prefix archive6;
	EventQueue eventQueue;
	int sessionId;

	void openSocket(int arg0, int arg1, String arg2) {
	}
	MapIconId openUrl(int arg0, URL arg1) {
		return null;
	}
	void startThread(int arg0, boolean arg1, BackgroundTask arg2) {
	}
}
