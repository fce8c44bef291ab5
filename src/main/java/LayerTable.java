/**
 * Maps types 0 to 22 to a layer: 0-3 give 0, 4-8 give 1, 9-21 give 2, 22 gives 3.
 */
final class LayerTable {
	static int[] layerForType = { 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3 };
}
