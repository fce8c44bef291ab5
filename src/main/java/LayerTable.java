final class LayerTable {
	static int hintY;
	static int[] layerForType;
}
