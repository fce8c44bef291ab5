final class FloorLoader {
	// The game frame's sprites, each the blank-named file of its group, that ObjectDef.loadAssets
	// reads once the game starts.
	static u[] frameNames = { AssetNames.backLeftName, SceneRenderer2.backLabel, ObjectDef.mapBackName, Config.backRightName, SpriteText.backBottomName, SampleResampler.spriteName, FrameNames.tabTopName, Colors.tabBottomName, AnimationSequence.chatTopName, LruCache.chatBottomName, CameraState.mapTopName, Config.mapBottomName, Animation.mapLeftName, Cache.mapRightName, Panel.compassName, Layout.cornerName, ModelCache.edgeSpriteName, FontLookup.sideName, SceneRenderer3.sideIconsResource };

	// How many of the game frame's sprites are here; a missing one is asked for.
	static int loadedCount(Prefix sprites, int guard) {
		int count = 0;
		for (u name : frameNames) {
			if (sprites.isFileLoadedByName(78, BufferedFile.emptyText, name)) {
				count++;
			}
		}
		return count;
	}
}
