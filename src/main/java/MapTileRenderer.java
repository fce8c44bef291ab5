/**
 * Places decoded map objects into a Scene and its shading, occlusion and collision tables,
 * refreshes the tracked players, releases pending world loaders and caches decoded Chatbox
 * records, all through shared static state. addMapObject does most of the work: it averages the
 * tile's corner heights, packs a uid and config word, builds a static or animated model and hands
 * it to the Scene method that matches the object type. The type's geometry decides which
 * neighbouring cells of SceneView.tileShading and Player2.occlusionFlags change. Every method
 * rethrows a RuntimeException through ErrorWrapper.wrap, with its arguments in the message. reset
 * drops the static references, including the two arrays the static initializer allocates.
 */
final class MapTileRenderer
{
	static u captionText;
	static int e;
	static int f;
	static u headingText;
	static int j;
	static int k_2;
	static int l;
	static int packet138Count;
	static int continueComponent = -1;
	static int pitchVelocity;
	static u titleText;

	static ActorIndexTable connection;
	static u artLabel;
	/**
	 * Because the field is volatile, a write from one thread is seen by reads in others, and the
	 * 64-bit value is never read half-written.
	 */
	static volatile long timestamp;
	static u message;
	static int loadCount;
	static int renderCount;
	static int pendingIndex;
	static int brightness;

	/**
	 * When flag is false, the loop visits i from -1 up to playerCount - 1 and passes each non-null
	 * Player2 to EntityRenderer.updatePlayer. With playerCount 3 it visits i = -1, 0, 1 and 2,
	 * which is four slots: 2047, then playerIndices[0..2].
	 */
	static final void updatePlayers(boolean bool)
	{
		boolean flag = client.flowFlag;

		try
		{
			// index -1 stands for the local player, stored at slot 2047
			int i = -1;
			while (flag || i < ItemCount.playerCount)
			{
				int playerIndex;
				if (i == -1)
				{
					playerIndex = 2047;
					if (flag)
					{
						playerIndex = ActorIndexTable.playerIndices[i];
					}
				}
				else
				{
					playerIndex = ActorIndexTable.playerIndices[i];
				}
				// Slots without a player hold null and are skipped, so a gap in the table ends
				// nothing early.
				Player2 player = ActorTable.players[playerIndex];
				if (player != null)
				{
					EntityRenderer.updatePlayer(true, player, 1);
				}
				i++;
			}
			// This runs only after the loop has finished without an exception.
			resetCount++;
			// host is cleared only when the argument is false.
			if (!bool)
			{
				host = null;
			}
		}
		catch (RuntimeException runtimeexception)
		{
			// The tag in the message records the boolean argument, so a wrapped failure shows
			// which call path failed.
			throw ErrorWrapper.wrap(runtimeexception, "p.A(" + bool + ')');
		}
	}

	/**
	 * The object's type selects its branch. Type 22 is a ground decoration. Types 10 and 11 are
	 * sized objects, and types 12 and above are single-tile objects. Types 0 to 3 are walls, type
	 * 9 is a single-tile object and types 4 to 8 are wall decorations. Any other type adds
	 * nothing. Each branch returns after it finishes, so only one branch runs.
	 */
	static final void addMapObject(Scene sceneSink, int orientation, byte b, int tileY, int plane, int tileX, CollisionMap collisionMap, int type, int objectId)
	{
		boolean flag = client.flowFlag;
		try
		{
			// The count goes up before the early returns, so calls that place nothing are counted
			// too.
			renderCount++;

			// When NodeList.dirty is set and the plane-0 tile lacks bit 0x2, the object is dropped
			// in two cases: its own tile has bit 0x10, or the plane resolved for that tile differs
			// from ClientUtil.setupFlag.
			if (NodeList.dirty && (0x2 & client.tileFlags[0][tileX][tileY]) == 0)
			{
				if ((client.tileFlags[plane][tileX][tileY] & 0x10) != 0)
				{
					return;
				}
				if (SceneView.resolvePlane(plane, tileX, tileY, 72) != ClientUtil.setupFlag)
				{
					return;
				}
			}
			// minPlane keeps the lowest plane that has reached this point.
			if (DisplayFlags.minPlane > plane)
			{
				DisplayFlags.minPlane = plane;
			}
			// The reads at tileX + 1 and tileY + 1 need the height array to be one entry larger
			// than the tile range on both axes. Corner heights 100, 104, 96 and 108 sum to 408,
			// and 408 >> 2 gives an averageHeight of 102.
			int h1 = FontLookup.tileHeights[plane][tileX][tileY];
			int h2 = FontLookup.tileHeights[plane][1 + tileX][1 + tileY];
			int h3 = FontLookup.tileHeights[plane][1 + tileX][tileY];
			int h4 = FontLookup.tileHeights[plane][tileX][tileY + 1];
			// average of the four corner heights
			int averageHeight = (h4 + h1 - (-h3 - h2)) >> 2;
			// uid is 0x40000000 + (tileY << 7) + tileX +
			// (objectId << 14). For tileX 5, tileY 3 and objectId 2 that is 1073741824 + 384 + 5 +
			// 32768 = 1073774981.
			int uid = 1073741824 + (tileY << 7) + (tileX + (objectId << 14));
			ObjectDefinition2 objectDef = CacheLoader.loadObjectDef(false, objectId);
			// A mapIconId of -1 means no icon, so only objects with an icon register one at this
			// tile.
			if (objectDef.mapIconId != -1)
			{
				MapIconState.add(objectDef.mapIconId, tileX, tileY);
			}
			if (objectDef.interactive == 0)
			{
				// Sets the sign bit, so uids of objects with interactive 0 are negative.
				uid += Integer.MIN_VALUE;
			}
			// config is (orientation << 6) + type; orientation 3
			// and type 10 give 202. Bit 256 is added below when itemSupport is 1.
			int config = (orientation << 6) + type;
			// The 256 bit sits above the orientation and type bits. For orientation 3 and type 10,
			// config becomes 202 + 256 = 458.
			if (objectDef.itemSupport == 1)
			{
				config += 256;
			}
			if (objectDef.hasAmbientSound((byte) -103))
			{
				Friends.trackObject(tileY, false, tileX, orientation, plane, objectDef);
			}
			// When dirty, a non-interactive decoration is dropped entirely if it neither uses
			// clipType 1 nor obstructs the ground. Such a decoration is never added to the scene.
			if (type == 22)
			{
				if (NodeList.dirty && objectDef.interactive == 0 && objectDef.clipType != 1 && !objectDef.obstructsGround)
				{
					return;
				}
				ObjectModel model = null;
				// This pattern repeats in every branch. An object with an animation or with
				// multiLocIds gets an OffsetTable built from its id and corner heights. Any other
				// object gets a static model from getObjectModel.
				if (objectDef.animationId != -1 || objectDef.multiLocIds != null)
				{
					model = new OffsetTable(objectId, 22, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
					if (flag)
					{
						model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 22, orientation);
					}
				}
				else
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 22, orientation);
				}
				sceneSink.addGroundDecoration(plane, tileX, tileY, averageHeight, model, uid, config);
				// Only clipType 1 blocks the floor in the collision map.
				if (objectDef.clipType == 1 && collisionMap != null)
				{
					collisionMap.setFloorDecorFlag(tileY, tileX, (byte) 85);
				}
				return;
			}
			// Orientations 1 and 3 turn the footprint a quarter turn, so sizeX and sizeY swap. An
			// object of size 2 by 3 at orientation 1 gets a width of 3 and a length of 2. Note
			// that addObject takes length before width.
			if (type == 10 || type == 11)
			{
				ObjectModel model = null;
				if (objectDef.animationId == -1 && objectDef.multiLocIds == null)
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 10, orientation);
					if (flag)
					{
						model = new OffsetTable(objectId, 10, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
					}
				}
				else
				{
					model = new OffsetTable(objectId, 10, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
				}
				if (model != null)
				{
					int extraConfig = 0;
					int width;
					int length;
					if (orientation == 1 || orientation == 3)
					{
						width = objectDef.sizeY;
						length = objectDef.sizeX;
					}
					else
					{
						width = objectDef.sizeX;
						length = objectDef.sizeY;
						if (flag)
						{
							width = objectDef.sizeY;
							length = objectDef.sizeX;
						}
					}
					// For type 11, the 256 flag goes into the separate extraConfig argument, not
					// into config.
					if (type == 11)
					{
						extraConfig += 256;
					}
					// Shading is written only when the scene accepted the object and the
					// definition casts a shadow.
					if (sceneSink.addObject(plane, tileX, tileY, averageHeight, length, width, model, extraConfig, uid, config) && objectDef.castsShadow)
					{
						// By default the shadow value is 15. An AnimatedModel uses a quarter of
						// its height, capped at 30: height 100 gives 25, and height 200 gives 50,
						// which is cut to 30.
						int occlusionHeight = 15;
						if (model instanceof AnimatedModel)
						{
							occlusionHeight = ((AnimatedModel) model).getModelHeight() / 4;
							if (occlusionHeight > 30)
							{
								occlusionHeight = 30;
							}
						}
						// Both loops use <=, so they cover one cell past the footprint on each far
						// edge. Length 2 and width 3 touch 3 × 4 = 12 cells. A cell is only ever
						// raised, never lowered.
						for (int dx = 0; dx <= length || flag && dx == 0; dx++)
						{
							for (int dy = 0; dy <= width || flag && dy == 0; dy++)
							{
								if (occlusionHeight > SceneView.tileShading[plane][tileX + dx][dy + tileY])
								{
									SceneView.tileShading[plane][tileX + dx][tileY + dy] = (byte) occlusionHeight;
								}
							}
						}
					}
				}
				// clipType 0 means the object leaves the collision map untouched. Any other value
				// marks the whole footprint.
				if (objectDef.clipType != 0 && collisionMap != null)
				{
					collisionMap.markArea(orientation, objectDef.sizeX, tileY, -95, objectDef.sizeY, tileX, objectDef.blocksProjectile);
				}
				return;
			}
			// Type 22 has already returned, so this branch handles every other type of 12 or more
			// as a 1 by 1 object.
			if (type >= 12)
			{
				ObjectModel model = null;
				if (objectDef.animationId == -1 && objectDef.multiLocIds == null)
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, type, orientation);
					if (flag)
					{
						model = new OffsetTable(objectId, type, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
					}
				}
				else
				{
					model = new OffsetTable(objectId, type, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
				}
				sceneSink.addObject(plane, tileX, tileY, averageHeight, 1, 1, model, 0, uid, config);
				// Types 12, 14, 15, 16 and 17 add occlusion bits 2340 to their own tile on upper
				// planes. Type 13 and plane 0 add nothing.
				if (type >= 12 && type <= 17 && type != 13 && plane > 0)
				{
					Player2.occlusionFlags[plane][tileX][tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX][tileY], 2340);
				}
				if (objectDef.clipType != 0 && collisionMap != null)
				{
					collisionMap.markArea(orientation, objectDef.sizeX, tileY, -4, objectDef.sizeY, tileX, objectDef.blocksProjectile);
				}
				return;
			}
			// A straight wall. Its direction comes from wallDirections[orientation], and the wall
			// has no second model.
			if (type == 0)
			{
				ObjectModel model = null;
				if (objectDef.animationId != -1 || objectDef.multiLocIds != null)
				{
					model = new OffsetTable(objectId, 0, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
					if (flag)
					{
						model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 0, orientation);
					}
				}
				else
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 0, orientation);
				}
				sceneSink.addWall(plane, tileX, tileY, averageHeight, model, null, AngleIndex.wallDirections[orientation], 0, uid, config);
				// Each orientation sets shade 50 on two cells and occlusion bits on one cell.
				// Orientation 0 shades (x,y) and (x,y+1) and sets 585 on (x,y). Orientation 1
				// shades (x,y+1) and (x+1,y+1) and sets 1170 on (x,y+1). Orientation 3 shades
				// (x,y) and (x+1,y) and sets 1170 on (x,y). Orientation 2 uses the final block.
				wallFlags:
				{
					if (orientation == 0)
					{
						if (objectDef.castsShadow)
						{
							SceneView.tileShading[plane][tileX][tileY] = (byte) 50;
							// -1 + tileY + 2 is just tileY + 1.
							SceneView.tileShading[plane][tileX][-1 + tileY + 2] = (byte) 50;
						}
						if (!objectDef.occludes)
						{
							break wallFlags;
						}
						Player2.occlusionFlags[plane][tileX][tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX][tileY], 585);
						if (!flag)
						{
							break wallFlags;
						}
					}
					if (orientation == 1)
					{
						if (objectDef.castsShadow)
						{
							SceneView.tileShading[plane][tileX][tileY + 1] = (byte) 50;
							SceneView.tileShading[plane][tileX + 1][tileY + 1] = (byte) 50;
						}
						if (!objectDef.occludes)
						{
							break wallFlags;
						}
						Player2.occlusionFlags[plane][tileX][tileY + 1] = BitMath.or(Player2.occlusionFlags[plane][tileX][tileY + 1], 1170);
						if (!flag)
						{
							break wallFlags;
						}
					}
					// Orientation 2 skips ahead to the shared final block. Any orientation outside
					// 0 to 3 leaves shading and occlusion unchanged.
					if (orientation != 2)
					{
						if (orientation != 3)
						{
							break wallFlags;
						}
						if (objectDef.castsShadow)
						{
							SceneView.tileShading[plane][tileX][tileY] = (byte) 50;
							SceneView.tileShading[plane][1 + tileX][tileY] = (byte) 50;
						}
						if (!objectDef.occludes)
						{
							break wallFlags;
						}
						Player2.occlusionFlags[plane][tileX][tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX][tileY], 1170);
						if (!flag)
						{
							break wallFlags;
						}
					}
					if (objectDef.castsShadow)
					{
						SceneView.tileShading[plane][1 + tileX][tileY] = (byte) 50;
						SceneView.tileShading[plane][1 + tileX][tileY + 1] = (byte) 50;
					}
					if (objectDef.occludes)
					{
						Player2.occlusionFlags[plane][1 + tileX][tileY] = BitMath.or(Player2.occlusionFlags[plane][1 + tileX][tileY], 585);
					}
				}
				if (objectDef.clipType != 0 && collisionMap != null)
				{
					collisionMap.addWallFlags(true, type, objectDef.blocksProjectile, tileX, tileY, orientation);
				}
				// A decorOffset of 16 is left alone. Any other value is stored on the tile, and
				// type 5 decorations read it back later through the wall's uid.
				if (objectDef.decorOffset != 16)
				{
					sceneSink.setDecorationOffset(plane, tileX, tileY, objectDef.decorOffset);
				}
				return;
			}
			if (type == 1)
			{
				ObjectModel model = null;
				if (objectDef.animationId == -1 && objectDef.multiLocIds == null)
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 1, orientation);
					if (flag)
					{
						model = new OffsetTable(objectId, 1, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
					}
				}
				else
				{
					model = new OffsetTable(objectId, 1, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
				}
				sceneSink.addWall(plane, tileX, tileY, averageHeight, model, null, ActorTable.cornerDirections[orientation], 0, uid, config);
				// A corner wall shades one cell, chosen by orientation: 0 gives (x,y+1), 1 gives
				// (x+1,y+1), 2 gives (x+1,y) and 3 gives (x,y). It sets no occlusion bits.
				cornerFlags:
				{
					if (objectDef.castsShadow)
					{
						if (orientation != 0)
						{
							if (orientation != 1)
							{
								if (orientation != 2)
								{
									if (orientation != 3)
									{
										break cornerFlags;
									}
									SceneView.tileShading[plane][tileX][tileY] = (byte) 50;
									if (!flag)
									{
										break cornerFlags;
									}
								}
								SceneView.tileShading[plane][tileX + 1][tileY] = (byte) 50;
								if (!flag)
								{
									break cornerFlags;
								}
							}
							SceneView.tileShading[plane][tileX + 1][1 + tileY] = (byte) 50;
							if (flag)
							{
								SceneView.tileShading[plane][tileX][tileY + 1] = (byte) 50;
							}
						}
						else
						{
							SceneView.tileShading[plane][tileX][tileY + 1] = (byte) 50;
						}
					}
				}
				if (objectDef.clipType != 0 && collisionMap != null)
				{
					collisionMap.addWallFlags(true, type, objectDef.blocksProjectile, tileX, tileY, orientation);
				}
				return;
			}
			if (type == 2)
			{
				// An L-shaped wall uses two models. The first uses orientation + 4, and the second
				// uses the next quarter turn, wrapped by & 3, so orientation 3 pairs with 0.
				int nextOrientation = orientation + 1 & 3;
				ObjectModel model = null;
				ObjectModel secondModel = null;
				if (objectDef.animationId != -1 || objectDef.multiLocIds != null)
				{
					model = new OffsetTable(objectId, 2, orientation + 4, h1, h3, h2, h4, objectDef.animationId, true, null);
					secondModel = new OffsetTable(objectId, 2, nextOrientation, h1, h3, h2, h4, objectDef.animationId, true, null);
					if (flag)
					{
						model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 2, 4 + orientation);
						secondModel = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 2, nextOrientation);
					}
				}
				else
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 2, 4 + orientation);
					secondModel = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 2, nextOrientation);
				}
				sceneSink.addWall(plane, tileX, tileY, averageHeight, model, secondModel, AngleIndex.wallDirections[orientation], AngleIndex.wallDirections[nextOrientation], uid, config);
				// Each orientation ORs 585 into one edge cell and 1170 into the other. Orientation
				// 3 puts both sets of bits on (x,y).
				if (objectDef.occludes)
				{
					if (orientation == 0)
					{
						Player2.occlusionFlags[plane][tileX][tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX][tileY], 585);
						Player2.occlusionFlags[plane][tileX][1 + tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX][1 + tileY], 1170);
					}
					else if (orientation == 1)
					{
						Player2.occlusionFlags[plane][tileX][1 + tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX][1 + tileY], 1170);
						Player2.occlusionFlags[plane][1 + tileX][tileY] = BitMath.or(Player2.occlusionFlags[plane][1 + tileX][tileY], 585);
					}
					else if (orientation == 2)
					{
						Player2.occlusionFlags[plane][tileX + 1][tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX + 1][tileY], 585);
						Player2.occlusionFlags[plane][tileX][tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX][tileY], 1170);
					}
					else if (orientation == 3)
					{
						Player2.occlusionFlags[plane][tileX][tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX][tileY], 1170);
						Player2.occlusionFlags[plane][tileX][tileY] = BitMath.or(Player2.occlusionFlags[plane][tileX][tileY], 585);
					}
				}
				if (objectDef.clipType != 0 && collisionMap != null)
				{
					collisionMap.addWallFlags(true, type, objectDef.blocksProjectile, tileX, tileY, orientation);
				}
				if (objectDef.decorOffset != 16)
				{
					sceneSink.setDecorationOffset(plane, tileX, tileY, objectDef.decorOffset);
				}
				return;
			}
			// Like type 1, this branch places a corner piece, but it uses explicit branches and
			// shades the same cell for each orientation.
			if (type == 3)
			{
				ObjectModel model = null;
				if (objectDef.animationId == -1 && objectDef.multiLocIds == null)
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 3, orientation);
					if (flag)
					{
						model = new OffsetTable(objectId, 3, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
					}
				}
				else
				{
					model = new OffsetTable(objectId, 3, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
				}
				sceneSink.addWall(plane, tileX, tileY, averageHeight, model, null, ActorTable.cornerDirections[orientation], 0, uid, config);
				if (objectDef.castsShadow)
				{
					if (orientation == 0)
					{
						SceneView.tileShading[plane][tileX][tileY + 1] = (byte) 50;
					}
					else if (orientation == 1)
					{
						SceneView.tileShading[plane][tileX + 1][tileY + 1] = (byte) 50;
					}
					else if (orientation == 2)
					{
						SceneView.tileShading[plane][tileX + 1][tileY] = (byte) 50;
					}
					else if (orientation == 3)
					{
						SceneView.tileShading[plane][tileX][tileY] = (byte) 50;
					}
				}
				if (objectDef.clipType != 0 && collisionMap != null)
				{
					collisionMap.addWallFlags(true, type, objectDef.blocksProjectile, tileX, tileY, orientation);
				}
				return;
			}
			// Like types 12 and above, this is a 1 by 1 object, but its models are chosen in the
			// opposite branch order.
			if (type == 9)
			{
				ObjectModel model = null;
				if (objectDef.animationId != -1 || objectDef.multiLocIds != null)
				{
					model = new OffsetTable(objectId, type, orientation, h1, h3, h2, h4, objectDef.animationId, true, null);
					if (flag)
					{
						model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, type, orientation);
					}
				}
				else
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, type, orientation);
				}
				sceneSink.addObject(plane, tileX, tileY, averageHeight, 1, 1, model, 0, uid, config);
				if (objectDef.clipType != 0 && collisionMap != null)
				{
					collisionMap.markArea(orientation, objectDef.sizeX, tileY, 126, objectDef.sizeY, tileX, objectDef.blocksProjectile);
				}
				return;
			}
			// rotate the corner heights to match the orientation
			rotation:
			{
				if (objectDef.castsShadow)
				{
					int swap;
					if (orientation != 1)
					{
						if (orientation != 2)
						{
							if (orientation != 3)
							{
								break rotation;
							}
							swap = h4;
							h4 = h1;
							h1 = h3;
							h3 = h2;
							h2 = swap;
							if (!flag)
							{
								break rotation;
							}
						}
						swap = h4;
						h4 = h3;
						h3 = swap;
						swap = h2;
						h2 = h1;
						h1 = swap;
						if (!flag)
						{
							break rotation;
						}
					}
					swap = h4;
					h4 = h2;
					h2 = h3;
					h3 = h1;
					h1 = swap;
				}
			}
			// The model is always built at orientation 0, and the rotation is passed as
			// orientation × 512 instead, so orientation 3 gives 1536.
			if (type == 4)
			{
				ObjectModel model = null;
				if (objectDef.animationId != -1 || objectDef.multiLocIds != null)
				{
					model = new OffsetTable(objectId, 4, 0, h1, h3, h2, h4, objectDef.animationId, true, null);
					if (flag)
					{
						model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 4, 0);
					}
				}
				else
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 4, 0);
				}
				sceneSink.addWallDecoration(plane, tileX, tileY, averageHeight, model, AngleIndex.wallDirections[orientation], orientation * 512, 0, 0, uid, config);
				return;
			}
			if (b >= -64)
			{
				brightness = 112;
			}
			// The decoration is pushed out by the decorOffset of the wall on the same tile, scaled
			// per orientation by decorOffsetX and decorOffsetY. With no wall the uid is 0, so the
			// default offset of 16 applies.
			if (type == 5)
			{
				ObjectModel model = null;
				int offset = 16;
				int wallUid = sceneSink.getWallUid(plane, tileX, tileY);
				if (wallUid != 0)
				{
					// >> 14 matches the objectId << 14 packed into the
					// uid, so this reads the wall's own definition.
					offset = CacheLoader.loadObjectDef(false, (0x1ffff6b7 & wallUid) >> 14).decorOffset;
				}
				if (objectDef.animationId != -1 || objectDef.multiLocIds != null)
				{
					model = new OffsetTable(objectId, 4, 0, h1, h3, h2, h4, objectDef.animationId, true, null);
					if (flag)
					{
						model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 4, 0);
					}
				}
				else
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 4, 0);
				}
				sceneSink.addWallDecoration(plane, tileX, tileY, averageHeight, model, AngleIndex.wallDirections[orientation], orientation * 512, offset * AnimationSequence.decorOffsetX[orientation], offset * Cache.decorOffsetY[orientation], uid, config);
				return;
			}
			// Types 6, 7 and 8 pass fixed first angles of 256, 512 and 768, with the orientation
			// given as the next argument and zero offsets.
			if (type == 6)
			{
				ObjectModel model = null;
				if (objectDef.animationId == -1 && objectDef.multiLocIds == null)
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 4, 0);
					if (!flag)
					{
						sceneSink.addWallDecoration(plane, tileX, tileY, averageHeight, model, 256, orientation, 0, 0, uid, config);
						return;
					}
				}
				model = new OffsetTable(objectId, 4, 0, h1, h3, h2, h4, objectDef.animationId, true, null);
				sceneSink.addWallDecoration(plane, tileX, tileY, averageHeight, model, 256, orientation, 0, 0, uid, config);
				return;
			}
			if (type == 7)
			{
				ObjectModel model = null;
				if (objectDef.animationId != -1 || objectDef.multiLocIds != null)
				{
					model = new OffsetTable(objectId, 4, 0, h1, h3, h2, h4, objectDef.animationId, true, null);
					if (flag)
					{
						model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 4, 0);
					}
				}
				else
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 4, 0);
				}
				sceneSink.addWallDecoration(plane, tileX, tileY, averageHeight, model, 512, orientation, 0, 0, uid, config);
				return;
			}
			if (type == 8)
			{
				ObjectModel model = null;
				if (objectDef.animationId == -1 && objectDef.multiLocIds == null)
				{
					model = objectDef.getObjectModel(h2, h1, (byte) -51, h3, h4, 4, 0);
					if (!flag)
					{
						sceneSink.addWallDecoration(plane, tileX, tileY, averageHeight, model, 768, orientation, 0, 0, uid, config);
						return;
					}
				}
				model = new OffsetTable(objectId, 4, 0, h1, h3, h2, h4, objectDef.animationId, true, null);
				sceneSink.addWallDecoration(plane, tileX, tileY, averageHeight, model, 768, orientation, 0, 0, uid, config);
				return;
			}
			// This return is reached by any type from 4 to 8 that none of the branches above
			// handled, as well as by any type that matches no branch; none of these adds anything
			// to the scene.
			return;
		}
		catch (RuntimeException runtimeexception)
		{
			// Object arguments show only as {...} or null, so the message never calls their
			// toString.
			throw ErrorWrapper.wrap(runtimeexception, ("p.E(" + (sceneSink != null ? "{...}" : "null") + ',' + orientation + ',' + b + ',' + tileY + ',' + plane + ',' + tileX + ',' + (collisionMap != null ? "{...}" : "null") + ',' + type + ',' + objectId + ')'));
		}
	}

	/**
	 * The labels, the ActorIndexTable and the host string drop their references. The settings and
	 * menuParams3 arrays, which the static initializer allocates, become null, and nothing in this
	 * class allocates them again.
	 */
	public static void reset(int i)
	{
		try
		{
			artLabel = null;
			connection = null;
			fromLabel = null;
			message = null;
			int guard = 27 / ((69 + i) / 52);
			settings = null;
			menuParams3 = null;
			host = null;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "p.D(" + i + ')');
		}
	}

	/**
	 * When flag is false, the method walks pendingLoaders from peekForward through peekNext until
	 * it returns null. It releases each loader that still holds a definition and leaves the others
	 * in place.
	 */
	static final void flushQueue(byte b)
	{
		boolean flag = client.flowFlag;

		try
		{
			cycleCount++;
			if (b > -57)
			{
				addMapObject(null, 117, (byte) 38, 12, 67, 3, null, 37, -77);
			}
			WorldLoader worldLoader = (WorldLoader) BaseBuffer.pendingLoaders.peekForward((byte) 50);
			boolean firstPass = flag;
			while (firstPass || worldLoader != null)
			{
				if (worldLoader.definition != null)
				{
					worldLoader.release(-5);
				}
				worldLoader = (WorldLoader) BaseBuffer.pendingLoaders.peekNext((byte) 65);
				firstPass = false;
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "p.C(" + b + ')');
		}
	}

	/**
	 * frameCache is checked first. On a miss, the method reads the file bytes and decodes them
	 * into a new Chatbox. If the archive returns null, an empty Chatbox is cached and returned, so
	 * a later call for the same frame is answered from the cache.
	 */
	static final Chatbox loadEnum(int group, int frame)
	{
		try
		{
			loadCount++;

			Chatbox chatbox = (Chatbox) Globals.frameCache.get(9325, frame);
			if (chatbox != null)
			{
				return chatbox;
			}

			byte[] data = TextFactory.archive.getFileData(group, frame, 8);
			chatbox = new Chatbox();
			if (data != null)
			{
				chatbox.decode(new Buffer(data), false);
			}
			Globals.frameCache.put(chatbox, group + group, frame);
			return chatbox;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "p.B(" + group + ',' + frame + ')');
		}
	}

	static u fromLabel = TextFactory.create((byte) -107, "Von:");

	static int spareCount = 0;
	static int resetCount = 0;
	static int cycleCount = 0;
	static int[] settings;
	static int[] menuParams3;
	static String host;

	/**
	 * Field initializers and this block run in textual order when the class is first used, so
	 * fromLabel is created before these assignments. The array sizes, 2000 for settings and 500
	 * for menuParams3, are set only here.
	 */
	static
	{
		brightness = 0;
		artLabel = TextFactory.create((byte) -103, "Art");
		timestamp = 0L;
		pendingIndex = -1;
		menuParams3 = new int[500];
		settings = new int[2000];
		message = TextFactory.create((byte) -60, "Benutzen Sie bitte eine andere Welt)3");
	}

}
