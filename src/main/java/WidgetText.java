final class WidgetText {
	// The verb a component offers for a spell or item to be used on something (its targetVerb),
	// when its flags name targets (TileLoc.extract); null when they name none.
	static u getTargetVerb(ObjectDef component, int guard) {
		if (TileLoc.extract(NodeDeque.resolveFlags(component, (byte) -125), (byte) -120) == 0) {
			return null;
		}
		return component.targetVerb;
	}
}
