final class WidgetActions {
	// The scripted component's option index (0 to 9, its ops) where its flags (bit index + 1,
	// Packets.getFlags) offer it; null where they do not or it has none.
	static u get(int guard, int index, ObjectDef component) {
		if ((NodeDeque.resolveFlags(component, (byte) -125) >> index + 1 & 1) == 0 || component.ops == null || index >= component.ops.length) {
			return null;
		}
		return component.ops[index];
	}
}
