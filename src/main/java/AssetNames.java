/**
 * Holds one shared text value that TextFactory.create makes once from a fixed name.
 */
final class AssetNames {
	static u backLeftName = TextFactory.create((byte) -60, "backleft");
}
