final class MapIconState {
	// The minimap's icons (SceneRenderer2 draws the first mode of them): a map function's sprite
	// (u.mapIcons) at a tile of the region (IconColumnData.buffer, IconRowData.sampleBuffer), one
	// for each object placed whose definition names a map icon; a region's build begins again.
	static int mode;

	static void add(int icon, int tileX, int tileY) {
		u.mapIcons[mode] = MapFunctions.functionSprites[icon];
		IconColumnData.buffer[mode] = tileX;
		IconRowData.sampleBuffer[mode] = tileY;
		mode++;
	}
}
