final class ChatMessages extends ColorCodes {
	static int cameraSendDelay;
	static u captionText;
	static boolean dirty;
	static u headingText;
	static int idleLogouts;
	static int packet245Count;
	static SceneView musicOutput;
	static int sideInterface = -1;
	static u titleText;

	// Appends a menu entry, while fewer than 500 are in: its target text, the line shown (the
	// option, and a space and the target when there is one), its opcode and its three
	// parameters, as ActionHandler.handleAction reads them.
	static void addOption(int param2, byte guard, int param1, u target, u option, int param3, int opcode) {
		int index = ActorTable.menuOptionCount;
		if (index >= 500) {
			return;
		}
		ActorIndexTable.menuTargets[index] = target;
		if (target.length(-64) > 0) {
			ActorIndexTable.menuLabels[index] = TextUtil.join(2, new u[] { option, Projectile.sharedLabel, target });
		} else {
			ActorIndexTable.menuLabels[index] = TextUtil.join(2, new u[] { option });
		}
		EntityRenderer.menuOpcodes[index] = opcode;
		Combat.menuParams1[index] = param1;
		PacketHandler.menuParams2[index] = param2;
		MapTileRenderer.menuParams3[index] = param3;
		ActorTable.menuOptionCount++;
	}
	static void loadFromConfig(CacheArchive archive, int guard) {
	}
	// Items: Projectile.getItemSprite writes stack sizes on item sprites with
	// ObjectDefinition.stackFont; the item search (ObjectDef.searchItems) goes through
	// Logger.definitionCount of them.
	static void setupDefinitions(int sequenceTable, CacheArchive models, CacheArchive config, Canvas2 font, boolean arg4) {
		ObjectDefinition.stackFont = font;
		ActorMover.modelArchive = models;
		Logger.definitionCount = config.getFileCount(10, (byte) -38);
	}
}
