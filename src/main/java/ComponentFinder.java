final class ComponentFinder {
	// The component id (childIndex -1), or the child at childIndex of its children made by scripts;
	// null where there is none.
	static ObjectDef find(int childIndex, byte guard, int id) {
		ObjectDef component = GameLoader2.getCachedEntry(-98, id);
		if (childIndex == -1) {
			return component;
		}
		if (component == null || component.children == null || childIndex >= component.children.length) {
			return null;
		}
		return component.children[childIndex];
	}
}
