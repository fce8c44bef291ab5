final class DefinitionLookup {
	static int[] friendFlags;
	static int packet94Count;
}
