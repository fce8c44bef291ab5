// The settings' (varps') definitions: config group 16, a file a varp. Each is decoded once and
// kept; a varp with no file gets a blank definition (type 0, which applySetting leaves alone).
final class SettingDefs {
	static LruCache cache = new LruCache(64);

	static SettingDefinition get(int id, int guard) {
		SettingDefinition def = (SettingDefinition) cache.get(9325, id);
		if (def != null) {
			return def;
		}
		def = new SettingDefinition();
		byte[] data = ArchiveRefs.configArchive.getFileData(0, id, 16);
		if (data != null) {
			def.decode(new Buffer(data));
		}
		cache.put(def, 0, id);
		return def;
	}

	// A varp from the server: kept as the server's value and as the one the client shows, and,
	// when the shown one changes, applied (GameLoader2.applySetting) and redrawn, as the settings
	// buttons (ActionHandler opcodes 21 and 44) do.
	static void set(int id, int value) {
		SampleResampler.serverSettings[id] = value;
		if (MapTileRenderer.settings[id] != value) {
			MapTileRenderer.settings[id] = value;
			GameLoader2.applySetting(id, -126);
			u.dirtyFlag = true;
			Combat.redrawFlag = true;
		}
	}

	// Every varp back to the server's value, each one that changes applied and redrawn.
	static void resetAll() {
		for (int id = 0; id < MapTileRenderer.settings.length; id++) {
			set(id, SampleResampler.serverSettings[id]);
		}
	}
}
