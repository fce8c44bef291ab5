import java.util.ArrayList;
import java.util.Arrays;

// The scene graph of the loaded region: per plane and tile the ground (addTile), a wall, a wall
// decoration, a ground decoration, an interactive object and up to three ground items, the
// plane each tile is drawn with, and, for one frame, the players and NPCs (addEntity, removed by
// clear). Uids and configs are the loader's: a lookup answers the uid (0 for none) or config
// (-1 for none) of what it holds.
//
// Coordinates of draw: world x runs east and z north in fine units (128 a tile, tile x spans x *
// 128 to x * 128 + 128), y is the height and grows downwards (the tile heights are negative
// above the ground), as NodeDeque.projectPoint has them: its Player2.cameraX is the draw's
// cameraX, ObjectDefLoader.cameraHeight its cameraY, ActiveEntities.cameraZ its cameraZ,
// GameLoop.viewPitch its pitch and AngleIndex.yaw its yaw. Yaw 0 looks north with east to
// the right, and a growing yaw turns the view anticlockwise seen from above (512 looks west);
// pitch tilts it down (2048 a turn, 512 looks straight down with north up). The view's axis
// passes through SinCosTable's centre (setCentre, or reset for the middle of the raster), and a
// point at depth d and x to the side lies x * 512 / d pixels from it.
//
// Picking: while it draws, the scene records the uids (above 0) of the models whose triangles
// cover the view point (mouseX, mouseY) in AnimatedModel.pickedUids (AnimatedModel.pickCount
// of them, in drawing order, the nearest last), and, when a click asked for it (clickX), the
// tile whose ground triangles cover that point, the nearest drawn, as WalkRequest.targetX (x) and
// WalkRequest.targetY (y).
final class Scene {
	// Tile data: shape (0 the underlay alone, 1 the overlay over the whole tile, 2 and up the
	// underlay with the overlay over the half of the tile about corner rotation: a plain stand-in
	// for the overlay shapes, whose outlines no file holds), rotation, texture (-1 for none), the
	// four corner heights, underlay and overlay colours (16-bit HSL, 12345678 for none; a
	// textured overlay holds brightness instead) from the south-west corner anticlockwise, then
	// the minimap colours (RGB).
	private static final int SHAPE = 0;
	private static final int ROTATION = 1;
	private static final int TEXTURE = 2;
	private static final int HEIGHTS = 3;
	private static final int COLOURS = 7;
	private static final int OVERLAY_COLOURS = 11;
	private static final int UNDERLAY_RGB = 15;
	private static final int OVERLAY_RGB = 16;
	private static final int HIDDEN = 12345678;
	// Tiles within this many of the camera's tile are drawn.
	private static final int VIEW_RADIUS = 25;
	static Sprite minimapSprite;
	static int[][][] occluders = new int[4][16][];
	static int[] occluderCount = new int[4];
	static int viewportHeight;
	static int viewportWidth;
	// The view point under the mouse, or -1 for none; the view point of a click whose ground tile
	// is asked for, or -1.
	static int mouseX = -1;
	static int mouseY;
	static int clickX = -1;
	static int clickY;
	private final int planes;
	private final int width;
	private final int length;
	private int[][][][] tiles;
	private int[][][] renderPlanes;
	private boolean[][] bridges;
	private Globals[][][] walls;
	private int[][][] wallHeights;
	private int[][][] wallConfigs;
	private SpriteText[][][] wallDecorations;
	private int[][][] decorationHeights;
	private int[][][] decorationYaws;
	private int[][][] decorationOffsetsX;
	private int[][][] decorationOffsetsY;
	private int[][][] decorationConfigs;
	private Camera[][][] groundDecorations;
	private int[][][] groundDecorationHeights;
	private int[][][] groundDecorationConfigs;
	private Model[][][] objects;
	private int[][][] objectHeights;
	private int[][][] objectSizesX;
	private int[][][] objectSizesY;
	private int[][][] objectYaws;
	private int[][][] objectConfigs;
	private TileLoc[][][][] groundItems;
	private int[][][] groundItemHeights;
	private int[][][] groundItemUids;
	// The entities of this frame, each with its data: plane, x, y (fine), height, yaw, the tiles
	// it covers (min x, min y, max x, max y) and its uid.
	private final ArrayList<ObjectModel> entities = new ArrayList<>();
	private final ArrayList<int[]> entityData = new ArrayList<>();
	// Per frame: the objects and entities to draw with each tile, as linked lists.
	private int[] anchorFirst;
	private int[] anchorNext = new int[64];
	private int[] anchorItem = new int[64];

	// heights are not kept: every tile and object brings its own.
	Scene(int planes, int width, int length, int[][][] heights) {
		this.planes = planes;
		this.width = width;
		this.length = length;
		anchorFirst = new int[width * length];
		reset(false, 10, 0, 0);
	}
	// Adds an entity for this frame at fine x, y on the ground height given, reaching size fine
	// units around it; a footprint other than 0 (an actor between tiles) reaches one tile further.
	void addEntity(int plane, int x, int y, int height, int size, ObjectModel entity, int yaw, int uid, int footprint) {
		int reach = footprint != 0 ? 1 : 0;
		addEntity(plane, x, y, height, size, entity, yaw, uid, (x - size >> 7) - reach, (y - size >> 7) - reach, (x + size >> 7) + reach, (y + size >> 7) + reach);
	}
	// Adds an entity for this frame at fine x, y covering the tiles minX..maxX, minY..maxY.
	void addEntity(int plane, int x, int y, int height, int size, ObjectModel entity, int yaw, int uid, int minX, int minY, int maxX, int maxY) {
		entities.add(entity);
		entityData.add(new int[] { plane, x, y, height, yaw, minX, minY, maxX, maxY, uid });
	}
	void addGroundDecoration(int plane, int x, int y, int height, ObjectModel model, int uid, int config) {
		Camera decoration = new Camera();
		decoration.renderable = model;
		decoration.uid = uid;
		groundDecorations[plane][x][y] = decoration;
		groundDecorationHeights[plane][x][y] = height;
		groundDecorationConfigs[plane][x][y] = config;
	}
	// Adds an interactive object on tiles x..x + sizeX - 1, y..y + sizeY - 1, its model turned by
	// yaw (256 for the diagonal walls of type 11). It is refused when it reaches past the scene
	// or an object already starts on its first tile.
	boolean addObject(int plane, int x, int y, int height, int sizeX, int sizeY, ObjectModel model, int yaw, int uid, int config) {
		if (x < 0 || y < 0 || x + sizeX > width || y + sizeY > length || objects[plane][x][y] != null) {
			return false;
		}
		Model object = new Model();
		object.renderable = model;
		object.uid = uid;
		objects[plane][x][y] = object;
		objectHeights[plane][x][y] = height;
		objectSizesX[plane][x][y] = sizeX;
		objectSizesY[plane][x][y] = sizeY;
		objectYaws[plane][x][y] = yaw;
		objectConfigs[plane][x][y] = config;
		return true;
	}
	// Keeps an occluder (type 1, 2 or 4; bounds in fine units); the plain draw does not cull by
	// them.
	static void addOccluder(int plane, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		if (occluderCount[plane] == occluders[plane].length) {
			occluders[plane] = Arrays.copyOf(occluders[plane], occluderCount[plane] * 2);
		}
		occluders[plane][occluderCount[plane]++] = new int[] { type, minX, maxX, minY, maxY, minZ, maxZ };
	}
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSW, int heightSE, int heightNE, int heightNW, int colorSW, int colorSE, int colorNE, int colorNW, int overlaySW, int overlaySE, int overlayNE, int overlayNW, int underlayRgb, int overlayRgb) {
		tiles[plane][x][y] = new int[] { shape, rotation, texture, heightSW, heightSE, heightNE, heightNW, colorSW, colorSE, colorNE, colorNW, overlaySW, overlaySE, overlayNE, overlayNW, underlayRgb, overlayRgb };
	}
	// A wall; both models stand at the tile's centre, already turned to their edges. The
	// directions are the loader's edge masks, which the plain draw does not need.
	void addWall(int plane, int x, int y, int height, ObjectModel model, ObjectModel secondModel, int direction, int secondDirection, int uid, int config) {
		Globals wall = new Globals();
		wall.renderable = model;
		wall.secondaryRenderable = secondModel;
		wall.uid = uid;
		walls[plane][x][y] = wall;
		wallHeights[plane][x][y] = height;
		wallConfigs[plane][x][y] = config;
	}
	// A wall decoration at the tile's centre moved by offsetX, offsetY (fine). With a wall's edge
	// mask as direction (types 4 and 5) the model is turned by angle; with 256, 512 or 768 (the
	// diagonal types 6, 7 and 8) angle is the orientation and the model is turned by it and an
	// eighth of a turn more.
	void addWallDecoration(int plane, int x, int y, int height, ObjectModel model, int direction, int angle, int offsetX, int offsetY, int uid, int config) {
		SpriteText decoration = new SpriteText();
		decoration.renderable = model;
		decoration.uid = uid;
		wallDecorations[plane][x][y] = decoration;
		decorationHeights[plane][x][y] = height;
		decorationYaws[plane][x][y] = direction >= 256 ? angle * 512 + 256 : angle;
		decorationOffsetsX[plane][x][y] = offsetX;
		decorationOffsetsY[plane][x][y] = offsetY;
		decorationConfigs[plane][x][y] = config;
	}
	// Lights the models kept unlit (Model2, from object definitions that defer their lighting)
	// with their own ambient and contrast and the light given. First the unlit models that touch
	// share their normals (Model2.mergeShading, which also hides the faces where they meet): the
	// walls, ground decorations and objects of each tile with each other and with those of the
	// tiles east and north of it.
	void applyLighting(int lightX, int lightY, int lightZ) {
		Model2[] models = new Model2[4];
		int[] places = new int[12];
		Model2[] others = new Model2[4];
		int[] otherPlaces = new int[12];
		for (int plane = 0; plane < planes; plane++) {
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < length; y++) {
					int count = unlitModels(plane, x, y, models, places);
					for (int i = 0; i < count; i++) {
						for (int j = i + 1; j < count; j++) {
							Model2.mergeShading(models[i], models[j], places[j * 3] - places[i * 3], places[j * 3 + 1] - places[i * 3 + 1], places[j * 3 + 2] - places[i * 3 + 2], true);
						}
						for (int side = 0; side < 4; side++) {
							int otherX = x + (side < 3 ? 1 : 0);
							int otherY = y + (side < 3 ? side - 1 : 1);
							int otherCount = otherX < width && otherY >= 0 && otherY < length ? unlitModels(plane, otherX, otherY, others, otherPlaces) : 0;
							for (int j = 0; j < otherCount; j++) {
								Model2.mergeShading(models[i], others[j], otherPlaces[j * 3] - places[i * 3], otherPlaces[j * 3 + 1] - places[i * 3 + 1], otherPlaces[j * 3 + 2] - places[i * 3 + 2], true);
							}
						}
					}
				}
			}
		}
		for (int plane = 0; plane < planes; plane++) {
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < length; y++) {
					Globals wall = walls[plane][x][y];
					if (wall != null) {
						wall.renderable = light(wall.renderable, lightX, lightY, lightZ);
						wall.secondaryRenderable = light(wall.secondaryRenderable, lightX, lightY, lightZ);
					}
					SpriteText decoration = wallDecorations[plane][x][y];
					if (decoration != null) {
						decoration.renderable = light(decoration.renderable, lightX, lightY, lightZ);
					}
					Camera groundDecoration = groundDecorations[plane][x][y];
					if (groundDecoration != null) {
						groundDecoration.renderable = light(groundDecoration.renderable, lightX, lightY, lightZ);
					}
					Model object = objects[plane][x][y];
					if (object != null) {
						object.renderable = light(object.renderable, lightX, lightY, lightZ);
					}
				}
			}
		}
	}
	// The unlit models of a tile into models, each with its place (x, height, y in fine units,
	// three a model) into places; returns how many.
	private int unlitModels(int plane, int x, int y, Model2[] models, int[] places) {
		int count = 0;
		Globals wall = walls[plane][x][y];
		Camera groundDecoration = groundDecorations[plane][x][y];
		Model object = objects[plane][x][y];
		ObjectModel[] renderables = { wall == null ? null : wall.renderable, wall == null ? null : wall.secondaryRenderable, groundDecoration == null ? null : groundDecoration.renderable, object == null ? null : object.renderable };
		int[] heights = { wallHeights[plane][x][y], wallHeights[plane][x][y], groundDecorationHeights[plane][x][y], objectHeights[plane][x][y] };
		for (int i = 0; i < 4; i++) {
			if (renderables[i] instanceof Model2) {
				models[count] = (Model2) renderables[i];
				places[count * 3] = i == 3 ? x * 128 + objectSizesX[plane][x][y] * 64 : x * 128 + 64;
				places[count * 3 + 1] = heights[i];
				places[count * 3 + 2] = i == 3 ? y * 128 + objectSizesY[plane][x][y] * 64 : y * 128 + 64;
				count++;
			}
		}
		return count;
	}
	private static ObjectModel light(ObjectModel renderable, int lightX, int lightY, int lightZ) {
		if (renderable instanceof Model2) {
			Model2 model = (Model2) renderable;
			return model.illuminate(model.ambient, model.contrast, lightX, lightY, lightZ);
		}
		return renderable;
	}
	// Removes this frame's entities.
	void clear() {
		entities.clear();
		entityData.clear();
	}
	int getFloorDecorUid(int plane, int x, int y) {
		Camera decoration = groundDecorations[plane][x][y];
		return decoration == null ? 0 : decoration.uid;
	}
	Camera getGroundDecoration(int plane, int x, int y) {
		return groundDecorations[plane][x][y];
	}
	Model getInteractiveObject(int plane, int x, int y) {
		return objects[plane][x][y];
	}
	// The config of the wall, wall decoration, object or ground decoration on the tile that has
	// this uid, or -1.
	int getObjectConfig(int plane, int x, int y, int uid) {
		if (walls[plane][x][y] != null && walls[plane][x][y].uid == uid) {
			return wallConfigs[plane][x][y];
		}
		if (wallDecorations[plane][x][y] != null && wallDecorations[plane][x][y].uid == uid) {
			return decorationConfigs[plane][x][y];
		}
		if (objects[plane][x][y] != null && objects[plane][x][y].uid == uid) {
			return objectConfigs[plane][x][y];
		}
		if (groundDecorations[plane][x][y] != null && groundDecorations[plane][x][y].uid == uid) {
			return groundDecorationConfigs[plane][x][y];
		}
		return -1;
	}
	// The uid of the object that starts on the tile, or 0.
	int getObjectUid(int plane, int x, int y) {
		Model object = objects[plane][x][y];
		return object == null ? 0 : object.uid;
	}
	SpriteText getWallDecoration(int plane, int x, int y) {
		return wallDecorations[plane][x][y];
	}
	int getWallDecorUid(int plane, int x, int y) {
		SpriteText decoration = wallDecorations[plane][x][y];
		return decoration == null ? 0 : decoration.uid;
	}
	Globals getWallObject(int plane, int x, int y) {
		return walls[plane][x][y];
	}
	int getWallUid(int plane, int x, int y) {
		Globals wall = walls[plane][x][y];
		return wall == null ? 0 : wall.uid;
	}
	// Marks a bridge: its plane 1 tile stands over a plane 0 tile that the draw shows beneath it
	// (the draw plane of such tiles comes from setRenderPlane).
	void markBridge(int x, int y) {
		bridges[x][y] = true;
	}
	void removeFloorDecor(int plane, int x, int y) {
		groundDecorations[plane][x][y] = null;
	}
	void removeGroundItems(int plane, int x, int y) {
		groundItems[plane][x][y] = null;
	}
	void removeObject(int plane, int x, int y) {
		objects[plane][x][y] = null;
	}
	void removeWall(int plane, int x, int y) {
		walls[plane][x][y] = null;
	}
	void removeWallDecor(int plane, int x, int y) {
		wallDecorations[plane][x][y] = null;
	}
	// Empties the scene for a new region: every tile, object, entity, ground item, bridge and
	// occluder goes, and each tile is drawn with its own plane again.
	void reset(boolean flag, int mode, int x, int y) {
		tiles = new int[planes][width][length][];
		renderPlanes = new int[planes][width][length];
		for (int plane = 0; plane < planes; plane++) {
			for (int tileX = 0; tileX < width; tileX++) {
				Arrays.fill(renderPlanes[plane][tileX], plane);
			}
		}
		bridges = new boolean[width][length];
		walls = new Globals[planes][width][length];
		wallHeights = new int[planes][width][length];
		wallConfigs = new int[planes][width][length];
		wallDecorations = new SpriteText[planes][width][length];
		decorationHeights = new int[planes][width][length];
		decorationYaws = new int[planes][width][length];
		decorationOffsetsX = new int[planes][width][length];
		decorationOffsetsY = new int[planes][width][length];
		decorationConfigs = new int[planes][width][length];
		groundDecorations = new Camera[planes][width][length];
		groundDecorationHeights = new int[planes][width][length];
		groundDecorationConfigs = new int[planes][width][length];
		objects = new Model[planes][width][length];
		objectHeights = new int[planes][width][length];
		objectSizesX = new int[planes][width][length];
		objectSizesY = new int[planes][width][length];
		objectYaws = new int[planes][width][length];
		objectConfigs = new int[planes][width][length];
		groundItems = new TileLoc[planes][width][length][];
		groundItemHeights = new int[planes][width][length];
		groundItemUids = new int[planes][width][length];
		Arrays.fill(occluderCount, 0);
		clear();
	}
	// Scales the offsets of the tile's wall decoration to a wall whose decorations stand offset
	// fine units out (16 being the usual).
	void setDecorationOffset(int plane, int x, int y, int offset) {
		decorationOffsetsX[plane][x][y] = decorationOffsetsX[plane][x][y] * offset / 16;
		decorationOffsetsY[plane][x][y] = decorationOffsetsY[plane][x][y] * offset / 16;
	}
	// The ground items of a tile, the first at the bottom of the pile.
	void setGroundItems(int plane, int x, int y, int height, TileLoc first, int uid, TileLoc second, TileLoc third) {
		groundItems[plane][x][y] = new TileLoc[] { first, second, third };
		groundItemHeights[plane][x][y] = height;
		groundItemUids[plane][x][y] = uid;
	}
	// The plane a tile is drawn with: draw shows it while that is at most its plane argument.
	void setRenderPlane(int plane, int x, int y, int renderPlane) {
		renderPlanes[plane][x][y] = renderPlane;
	}
	// Keeps the 3D view's size, within which the draw's triangles must lie. The view distances
	// and depth bounds serve a visibility precomputation that the plain draw does without.
	static void setupViewport(int[] viewDistances, int minZ, int maxZ, int width, int height) {
		viewportWidth = width;
		viewportHeight = height;
	}
	// Paints the tile's 4 by 4 minimap square into pixels from offset (north row first, stride
	// pixels a row) in its minimap colours, the overlay over the part of the tile it covers;
	// colour 0 and tiles without ground are left unpainted.
	void drawMinimapTile(int[] pixels, int offset, int stride, int plane, int x, int y) {
		int[] tile = tiles[plane][x][y];
		if (tile == null) {
			return;
		}
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				boolean overlay = tile[SHAPE] == 1 || tile[SHAPE] > 1 && inOverlay(tile[ROTATION], (column * 2 + 1) / 8.0, (7 - row * 2) / 8.0);
				int rgb = overlay ? tile[OVERLAY_RGB] : tile[UNDERLAY_RGB];
				if (rgb != 0) {
					pixels[offset + column + row * stride] = rgb;
				}
			}
		}
	}
	// Whether a point of a shaped tile (east, north from its south-west corner, 0 to 1) lies in the
	// overlay's half: the triangle of the corner rotation (0 south-west, then anticlockwise) and
	// its two neighbours.
	private static boolean inOverlay(int rotation, double east, double north) {
		double cornerEast = rotation == 1 || rotation == 2 ? 1 : 0;
		double cornerNorth = rotation >= 2 ? 1 : 0;
		return Math.abs(east - cornerEast) + Math.abs(north - cornerNorth) <= 1;
	}
	// Draws the planes' tiles within VIEW_RADIUS of the camera, whose render plane is at most
	// plane, into Canvas3's raster: plane by plane from the lowest, tile by tile from the farthest,
	// each tile's ground first and then the models drawn with it, the farthest triangles first.
	// An object or entity covering several tiles is drawn with the nearest of them. Camera axes
	// and units as the class comment has them.
	void draw(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane) {
		TriangleBatch.setView(cameraX, cameraY, cameraZ, pitch, yaw, viewportWidth, viewportHeight);
		int cameraTileX = cameraX >> 7;
		int cameraTileY = cameraZ >> 7;
		int minX = Math.max(cameraTileX - VIEW_RADIUS, 0);
		int maxX = Math.min(cameraTileX + VIEW_RADIUS, width - 1);
		int minY = Math.max(cameraTileY - VIEW_RADIUS, 0);
		int maxY = Math.min(cameraTileY + VIEW_RADIUS, length - 1);
		if (minX > maxX || minY > maxY) {
			return;
		}
		// Tiles ordered by the distance of their centres, the farthest first.
		long[] order = new long[(maxX - minX + 1) * (maxY - minY + 1)];
		int count = 0;
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				long eastward = x * 128 + 64 - cameraX;
				long northward = y * 128 + 64 - cameraZ;
				order[count++] = (eastward * eastward + northward * northward) << 16 | x << 8 | y;
			}
		}
		Arrays.sort(order);
		AnimatedModel.pickCount = 0;
		int clickedTile = -1;
		for (int level = 0; level < planes; level++) {
			anchor(level, cameraTileX, cameraTileY, minX, minY, maxX, maxY);
			for (int i = count - 1; i >= 0; i--) {
				int x = (int) (order[i] >> 8 & 0xff);
				int y = (int) (order[i] & 0xff);
				if (renderPlanes[level][x][y] <= plane && drawTile(level, x, y)) {
					clickedTile = x << 8 | y;
				}
			}
		}
		TriangleBatch.pickX = -1;
		if (clickX != -1 && clickedTile != -1) {
			WalkRequest.targetX = clickedTile >> 8;
			WalkRequest.targetY = clickedTile & 0xff;
		}
		clickX = -1;
	}
	// Links each object and entity of the plane to the tile it is drawn with: the one of its tiles
	// nearest the camera, if that lies within the drawn tiles. Items are objects' first tiles (x
	// * length + y) and -1 - index for entities.
	private void anchor(int plane, int cameraTileX, int cameraTileY, int minX, int minY, int maxX, int maxY) {
		Arrays.fill(anchorFirst, -1);
		int items = 0;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < length; y++) {
				if (objects[plane][x][y] != null) {
					items = link(items, x * length + y, x, y, x + objectSizesX[plane][x][y] - 1, y + objectSizesY[plane][x][y] - 1, cameraTileX, cameraTileY, minX, minY, maxX, maxY);
				}
			}
		}
		for (int entity = 0; entity < entities.size(); entity++) {
			int[] data = entityData.get(entity);
			if (data[0] == plane) {
				items = link(items, -1 - entity, data[5], data[6], data[7], data[8], cameraTileX, cameraTileY, minX, minY, maxX, maxY);
			}
		}
	}
	private int link(int items, int item, int fromX, int fromY, int toX, int toY, int cameraTileX, int cameraTileY, int minX, int minY, int maxX, int maxY) {
		int x = Math.min(Math.max(cameraTileX, fromX), toX);
		int y = Math.min(Math.max(cameraTileY, fromY), toY);
		if (x < minX || x > maxX || y < minY || y > maxY) {
			return items;
		}
		if (items == anchorNext.length) {
			anchorNext = Arrays.copyOf(anchorNext, items * 2);
			anchorItem = Arrays.copyOf(anchorItem, items * 2);
		}
		anchorItem[items] = item;
		anchorNext[items] = anchorFirst[x * length + y];
		anchorFirst[x * length + y] = items;
		return items + 1;
	}
	// Draws a tile; true when its ground covers the click point.
	private boolean drawTile(int plane, int x, int y) {
		int[] tile = tiles[plane][x][y];
		TriangleBatch.pickX = clickX;
		TriangleBatch.pickY = clickY;
		TriangleBatch.hit = false;
		if (tile != null) {
			TriangleBatch.reserve(4);
			TriangleBatch.toView(0, x * 128, tile[HEIGHTS], y * 128);
			TriangleBatch.toView(1, x * 128 + 128, tile[HEIGHTS + 1], y * 128);
			TriangleBatch.toView(2, x * 128 + 128, tile[HEIGHTS + 2], y * 128 + 128);
			TriangleBatch.toView(3, x * 128, tile[HEIGHTS + 3], y * 128 + 128);
			int shape = tile[SHAPE];
			int ground = shape == 1 ? OVERLAY_COLOURS : COLOURS;
			addGround(tile, ground, 0, 1, 2);
			addGround(tile, ground, 0, 2, 3);
			TriangleBatch.flush();
			if (shape > 1) {
				int corner = tile[ROTATION] & 3;
				addGround(tile, OVERLAY_COLOURS, corner, corner + 1 & 3, corner + 3 & 3);
				TriangleBatch.flush();
			}
		}
		boolean clicked = TriangleBatch.hit;
		int centreX = x * 128 + 64;
		int centreY = y * 128 + 64;
		Globals wall = walls[plane][x][y];
		if (wall != null) {
			drawModel(wall.renderable, centreX, wallHeights[plane][x][y], centreY, 0, wall.uid);
			drawModel(wall.secondaryRenderable, centreX, wallHeights[plane][x][y], centreY, 0, wall.uid);
		}
		SpriteText decoration = wallDecorations[plane][x][y];
		if (decoration != null) {
			drawModel(decoration.renderable, centreX + decorationOffsetsX[plane][x][y], decorationHeights[plane][x][y], centreY + decorationOffsetsY[plane][x][y], decorationYaws[plane][x][y], decoration.uid);
		}
		Camera groundDecoration = groundDecorations[plane][x][y];
		if (groundDecoration != null) {
			drawModel(groundDecoration.renderable, centreX, groundDecorationHeights[plane][x][y], centreY, 0, groundDecoration.uid);
		}
		TileLoc[] items = groundItems[plane][x][y];
		if (items != null) {
			int height = groundItemHeights[plane][x][y];
			for (TileLoc item : items) {
				if (item != null) {
					AnimatedModel model = ChunkTableCache.get(-77, item.itemId).buildAnimated(105, item.amount);
					if (model != null) {
						pickFrom(groundItemUids[plane][x][y]);
						model.renderAt(centreX, height, centreY, 0);
						picked(groundItemUids[plane][x][y]);
						height -= model.getModelHeight();
					}
				}
			}
		}
		for (int link = anchorFirst[x * length + y]; link != -1; link = anchorNext[link]) {
			int item = anchorItem[link];
			if (item >= 0) {
				int objectX = item / length;
				int objectY = item % length;
				Model object = objects[plane][objectX][objectY];
				drawModel(object.renderable, objectX * 128 + objectSizesX[plane][objectX][objectY] * 64, objectHeights[plane][objectX][objectY], objectY * 128 + objectSizesY[plane][objectX][objectY] * 64, objectYaws[plane][objectX][objectY], object.uid);
			} else {
				int[] data = entityData.get(-1 - item);
				drawModel(entities.get(-1 - item), data[1], data[3], data[2], data[4], data[9]);
			}
		}
		TriangleBatch.flush();
		return clicked;
	}
	// Adds the ground triangle of view points 0 to 3 a, b and c in the colours from index colours
	// of the tile: a texture's colour, or the corners' colour with their lightness averaged.
	private static void addGround(int[] tile, int colours, int a, int b, int c) {
		int colourA = tile[colours + a];
		if (colourA == HIDDEN) {
			return;
		}
		if (colours == OVERLAY_COLOURS && tile[TEXTURE] != -1) {
			TriangleBatch.add(a, b, c, SinCosTable.hslToRgb[SinCosTable.textureLoader.getColor(-4078, tile[TEXTURE])]);
			return;
		}
		int lightness = ((colourA & 0x7f) + (tile[colours + b] & 0x7f) + (tile[colours + c] & 0x7f)) / 3;
		TriangleBatch.add(a, b, c, SinCosTable.hslToRgb[colourA & 0xff80 | lightness]);
	}
	private static void drawModel(ObjectModel renderable, int x, int y, int z, int yaw, int uid) {
		if (renderable == null) {
			return;
		}
		AnimatedModel model = renderable.buildModel((byte) -126);
		if (model != null) {
			pickFrom(uid);
			model.renderAt(x, y, z, yaw);
			picked(uid);
		}
	}
	// Points the triangle test at the mouse for a model of that uid (none for uids of 0 and
	// below).
	private static void pickFrom(int uid) {
		TriangleBatch.pickX = uid > 0 ? mouseX : -1;
		TriangleBatch.pickY = mouseY;
		TriangleBatch.hit = false;
	}
	// Records the uid when the model just added covered the mouse.
	private static void picked(int uid) {
		if (TriangleBatch.pickX >= 0 && TriangleBatch.hit && AnimatedModel.pickCount < AnimatedModel.pickedUids.length) {
			AnimatedModel.pickedUids[AnimatedModel.pickCount++] = uid;
		}
	}
}
