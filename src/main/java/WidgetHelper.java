final class WidgetHelper {
	static int ticksSinceSend;

	static Unk__ getSettings(ObjectDef arg0, byte arg1) {
		return null;
	}
}
