final class MapIconState {
	// The minimap's icons (SceneRenderer2 draws the first count of them): a map function's sprite
	// (u.mapIcons) at a tile of the region (IconColumnData.buffer, IconRowData.iconTileY), one
	// for each object placed whose definition names a map icon; a region's build begins again.
	static int count;

	static void add(int icon, int tileX, int tileY) {
		u.mapIcons[count] = MapFunctions.functionSprites[icon];
		IconColumnData.buffer[count] = tileX;
		IconRowData.iconTileY[count] = tileY;
		count++;
	}
}
