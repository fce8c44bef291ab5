import java.awt.Component;

final class Bank {
	static u countsReadyText = TextFactory.create((byte) -60, "Loaded title screen");
	static boolean hasFocus;
	int[] intLocals;
	static Npc[] npcs = new Npc[32768];
	int pc;
	Graphics2 script;
	u[] stringLocals;

	static void cancelAction(byte arg0) {
	}
	static ScreenBuffer createBuffer(int height, int guard, int width, Component component) {
		ScreenBuffer buffer = new ScreenBuffer(width, height, component);
		buffer.activate(0);
		return buffer;
	}
	static void drawInterface(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
	}
	static void flush(byte arg0) {
	}
	static boolean hasSwapFlag(int arg0, int arg1) {
		return false;
	}
	static void sleep(long millis, int guard) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ex) {
		}
	}
}
