final class AssetNames {
	static u backLeftName;
}
