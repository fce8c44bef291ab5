final class DefinitionLookup {
	static int friendFlags;
	static int packet94Count;

	static ObjectDef find(int arg0, byte arg1, int arg2) {
		return null;
	}
}
