final class AudioSystem {
	static Prefix archive10;
	static boolean chatPanelDirty;
	static SoundMixer effectStream;
	static Sprite[] headIcons;

	static void openOutput(Unk__ arg0, int arg1, int arg2, int arg3, Canvas arg4) {
	}
}
