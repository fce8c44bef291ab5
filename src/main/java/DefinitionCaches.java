final class DefinitionCaches {
	static LruCache definitionCache;
}
