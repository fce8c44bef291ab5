final class Friends {
	static u captionText;
	static u code16Third = TextFactory.create((byte) -60, "Login refused by the server");
	static u code3First = TextFactory.create((byte) -60, "Invalid username or password");
	static u headingText;
	static u labelText;
	static long[] nameHashes;
	static int packet238Count;
	static int spriteMaxHeight;
	static u titleText;

	// An object with area sounds placed at tileX, tileY on plane: an emitter over the tiles it
	// covers (in fine units, 128 a tile; its size turned with it), its sounds from the definition
	// or, for one that changes with a setting, from the variant it is now.
	static void trackObject(int tileY, boolean guard, int tileX, int orientation, int plane, ObjectDefinition2 def) {
		WorldLoader emitter = new WorldLoader();
		int width = def.sizeX;
		int length = def.sizeY;
		if (orientation == 1 || orientation == 3) {
			width = def.sizeY;
			length = def.sizeX;
		}
		emitter.plane = plane;
		emitter.boundX = tileX * 128;
		emitter.maxX = (tileX + width) * 128;
		emitter.minY = tileY * 128;
		emitter.maxY = (tileY + length) * 128;
		emitter.definition = def;
		if (def.multiLocIds != null) {
			emitter.reloadSounds(-5);
		} else {
			emitter.soundId = def.ambientSoundId;
			emitter.maxDelay = def.ambientMaxDelay;
			emitter.minDelay = def.ambientMinDelay;
			emitter.soundIds = def.ambientSoundIds;
			emitter.range = def.ambientRange * 128;
		}
		SoundStore.emitters.appendNode(emitter, -27557);
	}
}
