final class DefinitionCaches {
	static Unk__ definitionCache;
}
