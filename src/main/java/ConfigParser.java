final class ConfigParser {
	static void parse(Unk__ arg0, int arg1) {
	}
}
