final class Scene {
	static int cameraYaw;
	static Sprite minimapSprite;
	static NodeDeque pendingObjects = new NodeDeque();

	Scene(int planes, int width, int length, int[][][] heights) {
	}
	void addEntity(int plane, int x, int y, int height, int size, ObjectModel entity, int yaw, int uid, int footprint) {
	}
	void addEntity(int plane, int x, int y, int height, int size, ObjectModel entity, int yaw, int uid, int minX, int minY, int maxX, int maxY) {
	}
	void addGroundDecoration(int plane, int x, int y, int height, ObjectModel model, int uid, int config) {
	}
	boolean addObject(int plane, int x, int y, int height, int sizeX, int sizeY, ObjectModel model, int extraConfig, int uid, int config) {
		return false;
	}
	static void addOccluder(int plane, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
	}
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSW, int heightSE, int heightNE, int heightNW, int colorSW, int colorSE, int colorNE, int colorNW, int overlaySW, int overlaySE, int overlayNE, int overlayNW, int underlayRgb, int overlayRgb) {
	}
	void addWall(int plane, int x, int y, int height, ObjectModel model, ObjectModel secondModel, int direction, int secondDirection, int uid, int config) {
	}
	void addWallDecoration(int plane, int x, int y, int height, ObjectModel model, int direction, int angle, int offsetX, int offsetY, int uid, int config) {
	}
	void applyLighting(int lightX, int lightY, int lightZ) {
	}
	void clear() {
	}
	int getFloorDecorUid(int plane, int x, int y) {
		return 0;
	}
	Camera getGroundDecoration(int plane, int x, int y) {
		return null;
	}
	Model getInteractiveObject(int plane, int x, int y) {
		return null;
	}
	int getObjectConfig(int plane, int x, int y, int uid) {
		return 0;
	}
	int getObjectUid(int plane, int x, int y) {
		return 0;
	}
	SpriteText getWallDecoration(int plane, int x, int y) {
		return null;
	}
	int getWallDecorUid(int plane, int x, int y) {
		return 0;
	}
	Globals getWallObject(int plane, int x, int y) {
		return null;
	}
	int getWallUid(int plane, int x, int y) {
		return 0;
	}
	void markBridge(int x, int y) {
	}
	void removeFloorDecor(int plane, int x, int y) {
	}
	void removeGroundItems(int plane, int x, int y) {
	}
	void removeObject(int plane, int x, int y) {
	}
	void removeWall(int plane, int x, int y) {
	}
	void removeWallDecor(int plane, int x, int y) {
	}
	void reset(boolean flag, int mode, int x, int y) {
	}
	void setDecorationOffset(int plane, int x, int y, int offset) {
	}
	void setGroundItems(int plane, int x, int y, int height, TileLoc first, int uid, TileLoc second, TileLoc third) {
	}
	void setRenderPlane(int plane, int x, int y, int renderPlane) {
	}
	static void setupViewport(int[] viewDistances, int minZ, int maxZ, int width, int height) {
	}
}
