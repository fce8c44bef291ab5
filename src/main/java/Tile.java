// A texture. Its definition is the project's own plain format, as no file holds one: the sprite
// group it is drawn from (ushort, file 0 of that group in the sprite archive), its average colour
// as 16-bit HSL for the minimap (ushort), the enabled flag (byte, 1 for true) and the animation
// speed (byte).
final class Tile extends BaseBuffer {
	int color;
	boolean enabled;
	int[] pixels;
	int speed;
	boolean used;
	private int sprite;

	Tile(Buffer data) {
		sprite = data.readUnsignedShort((byte) 24);
		color = data.readUnsignedShort((byte) 24);
		enabled = data.readUnsignedByte(0) == 1;
		speed = data.readUnsignedByte(0);
	}
	void animate(int guard) {
	}
	void clear() {
		pixels = null;
	}
	// Builds size x size pixels from the first sprite of the named group, scaled to fit, with the
	// palette raised to the brightness gamma. False while the sprite is not here yet.
	boolean load(double brightness, int size, CacheArchive sprites) {
		if (!Config.loadGroup((byte) -47, sprites, sprite, 0)) {
			return false;
		}
		int width = client.spriteWidths[0];
		int height = ClientUtil.spriteHeights[0];
		byte[] indices = IndexedSprite.spritePixels[0];
		int[] palette = new int[EntityRenderer.palette.length];
		for (int i = 0; i < palette.length; i++) {
			palette[i] = SinCosTable.adjustBrightness(EntityRenderer.palette[i], brightness);
		}
		pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				pixels[x + y * size] = palette[indices[x * width / size + y * height / size * width] & 0xff];
			}
		}
		CacheArchive.clearSharedStatics(109);
		return true;
	}
}
