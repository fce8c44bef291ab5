final class Definitions {
	static u examineText;

	static ObjectDefinition2 getObject(boolean arg0, int arg1) {
		return null;
	}
}
