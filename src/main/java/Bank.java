import java.awt.Component;

final class Bank {
	static u countsReadyText;
	static boolean hasFocus;
	int[] intLocals;
	static Canvas3 minimapRaster;
	static Npc[] npcs;
	int pc;
	Graphics2 script;
	u[] stringLocals;

	static void cancelAction(byte arg0) {
	}
	static int createBuffer(Unk__ arg0, int arg1, Unk__ arg2, Component arg3) {
		return 0;
	}
	static int createBuffer(int arg0, int arg1, int arg2, Component arg3) {
		return 0;
	}
	static void drawInterface(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
	}
	static void flush(byte arg0) {
	}
	static boolean hasSwapFlag(Unk__ arg0, int arg1) {
		return false;
	}
	static void sleep(long arg0, int arg1) {
	}
}
