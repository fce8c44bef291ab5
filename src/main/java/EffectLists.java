/**
 * Shares one NodeDeque of graphic objects, which is created empty when the class loads.
 */
final class EffectLists {
	static NodeDeque graphicObjects = new NodeDeque();
}
