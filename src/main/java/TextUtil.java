/**
 * Joins all the given parts through TileScene.join. setTint has an empty body.
 */
final class TextUtil {
	static u join(int check, u[] parts) {
		return TileScene.join(0, parts, (byte) -114, parts.length);
	}
	static void setTint(boolean arg0, int arg1) {
	}
}
