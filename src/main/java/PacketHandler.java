/**
 * Applies server packets that change the local map region, and keeps a few loaders and helpers
 * beside them. handleOpcode picks a branch from BaseBuffer.opcode and reads that packet's fields
 * from NodeDeque.inBuffer in a fixed order. Tile positions come from packetBaseX/packetBaseY plus
 * 3-bit offsets, and every branch works on Constants.currentPlane. The branches then change the
 * ground-item grid, scene objects, graphic and projectile lists, the sound queue or a player's
 * attached model. loadInterface and getDefinition decode and keep definitions from their archives,
 * and crc32 checksums a byte range. Static counters rise on each call, and releaseCaches clears
 * the text and arrays the static initializer creates.
 */
final class PacketHandler {
	static int c_2;
	static u captionText;
	static u code19First = TextFactory.create((byte) -60, "Server reply code 19");
	static u detailOpen;
	static int f;
	static u headingText;
	static int i_2;
	static Model2[] modelParts = new Model2[255];
	static int k;
	static int m;
	static int n_2;
	static IndexedSprite titleBox;
	static int p;
	static u titleText;

    /**
     * Sets the static text fields, the menu-parameter array, the loader array and the window slot
     * to null. After this call, any code that reads them must cope with null. A RuntimeException
     * is rethrown wrapped with the argument.
     */
    public static void releaseCaches(int dummy) {
        try {
            menuParams2 = null;
            messageD = null;
            messageF = null;
            // drawHintIcon returns at once for any argument but -34, so this call only raises
            // heartbeatCount.
            if(dummy != 32767)
                drawHintIcon(-68);
            messageA = null;
            pendingLoaders = null;
            messageE = null;
            messageC = null;
            windowSlot = null;
            return;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "nc.A(" + dummy + ')');
        }
    }

    /**
     * Returns true once every object definition in the group has been decoded. Returns false if
     * the archive has not yet loaded the group's file, so the caller has to call again later. A
     * group with no files is marked loaded without any array being made.
     */
    static final boolean loadInterface(int dummy, int group) {
        try {
            handleCount++;
            if(Engine.groupLoaded[group])
                return true;
            if(!ActorIndexTable.archive.ensureFileLoaded(group, true))
                return false;
            // Gives the number of files in the group, which is also the length of the definition
            // array made below.
            int count = ActorIndexTable.archive.getFileCount(group, (byte) -38);
            if(count == 0) {
                Engine.groupLoaded[group] = true;
                return true;
            }
            // The array is created only once per group. A file whose data comes back null keeps a
            // null slot, and it is not retried once the group is marked loaded.
            if(TileLoc.groupDefinitions[group] == null)
                TileLoc.groupDefinitions[group] = new ObjectDef[count];
            // Decoding starts at the index passed as dummy, so a caller passing 0 covers the whole
            // group. Slots already filled are skipped, so earlier work is kept.
            for(int index = dummy; index < count; index++) {
                if(TileLoc.groupDefinitions[group][index] == null) {
                    byte[] data = ActorIndexTable.archive.getFileData(0, index, group);
                    if(data != null) {
                        // Each decoded definition gets its own ObjectDef instance before its id
                        // and fields are set.
                        TileLoc.groupDefinitions[group][index] = new ObjectDef();
                        // uid = index + group * 65536. For
                        // example, group 3 and index 5 give 196613.
                        TileLoc.groupDefinitions[group][index].id = index + (group << 16);
                        // a leading -1 byte selects the alternative encoding
                        if(data[0] == -1) {
                            TileLoc.groupDefinitions[group][index].decodeAltDefinition(new Buffer(data), 97);
                            continue;
                        }
                        // Any first byte other than -1 takes the regular decoder.
                        TileLoc.groupDefinitions[group][index].decodeDefinition((byte) -106, new Buffer(data));
                    }
                }
            }
            // This is set only after the whole loop, so the early check at the top skips all later
            // work for this group.
            Engine.groupLoaded[group] = true;
            return true;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "nc.E(" + dummy + ',' + group + ')');
        }
    }

    /**
     * The first if-chain returns after each branch except 162, which falls through to the second
     * chain. There it reaches the else branch and matches none of 241, 104 or 107. Offsets outside
     * the 104 by 104 tile region make most branches do nothing after reading their fields.
     */
    static final void handleOpcode(int dummy) {
        try {
            opcodeHandlerCount++;
            // Adds a ground item with an owner index. The item is shown only when the owner is not
            // the local player.
            if(BaseBuffer.opcode == 181) {
                int meta = NodeDeque.inBuffer.readUnsignedByte(0);
                // The low three bits give the Y offset and bits 4..6 give the X offset.
                int objectTileY = Instrument.packetBaseY + (meta & 7);
                int objectTileX = ((0x78 & meta) >> 4) + ModelData.packetBaseX;
                // The fields are read in the order meta, id, owner and amount. Changing this order
                // would misread the packet.
                int itemId = NodeDeque.inBuffer.readOffsetShort(2);
                int ownerIndex = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                int itemAmount = NodeDeque.inBuffer.readOffsetShort(2);
                if(objectTileX >= 0 && objectTileY >= 0 && objectTileX < 104 && objectTileY < 104 && LocalPlayerInfo.localPlayerIndex != ownerIndex) {
                    TileLoc loc = new TileLoc();
                    loc.itemId = itemId;
                    loc.amount = itemAmount;
                    // Each tile's item deque is created on first use, so an empty tile holds null
                    // rather than an empty deque.
                    if(GameLoader2.tileGrid[Constants.currentPlane][objectTileX][objectTileY] == null)
                        GameLoader2.tileGrid[Constants.currentPlane][objectTileX][objectTileY] = new NodeDeque();
                    GameLoader2.tileGrid[Constants.currentPlane][objectTileX][objectTileY].appendNode(loc, -27557);
                    // Refreshes the ground-item display for this one tile after the change.
                    MidiSynth.updateGroundItems(objectTileY, 0, objectTileX);
                }
                return;
            } else if(BaseBuffer.opcode == 33) {
                int objectId = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                int tileOffset = NodeDeque.inBuffer.readNegatedOffsetByte((byte) 124);
                // For example, tileOffset 0x35 gives an X offset of 3 and a Y offset of 5 from the
                // packet base.
                int objectTileX = ModelData.packetBaseX + (tileOffset >> 4 & 7);
                int objectTileY = Instrument.packetBaseY + (tileOffset & 7);
                int objectMeta = NodeDeque.inBuffer.readOffsetByte(-128);
                // The type is in bits 2 and up, and the rotation is in the low two bits.
                int objectType = objectMeta >> 2;
                int objectRotation = objectMeta & 3;
                int objectLayer = LayerTable.layerForType[objectType];
                if(objectTileX >= 0 && objectTileY >= 0 && objectTileX < 104 && objectTileY < 104)
                    TileScene.updateObject(objectType, objectTileX, 0, -1, Constants.currentPlane, (byte) 127, objectLayer, objectRotation, objectId, objectTileY);
                return;
            } else if(BaseBuffer.opcode == 98) {
                int objectMeta = NodeDeque.inBuffer.readUnsignedByte(0);
                int objectType = objectMeta >> 2;
                int objectLayer = LayerTable.layerForType[objectType];
                int objectRotation = 3 & objectMeta;
                int tileOffset = NodeDeque.inBuffer.readUnsignedByte(0);
                int tileX = ModelData.packetBaseX + (7 & tileOffset >> 4);
                int tileY = Instrument.packetBaseY + (7 & tileOffset);
                if(tileX >= 0 && tileY >= 0 && tileX < 104 && tileY < 104)
                    TileScene.updateObject(objectType, tileX, 0, -1, Constants.currentPlane, (byte) 74, objectLayer, objectRotation, -1, tileY);
                return;
            } else if(BaseBuffer.opcode == 92) {
                int tileOffset = NodeDeque.inBuffer.readUnsignedByte(dummy ^ 0xb594b64);
                int objectTileX = ModelData.packetBaseX + (7 & tileOffset >> 4);
                int objectTileY = Instrument.packetBaseY + (7 & tileOffset);
                int graphicId = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                int heightOffset = NodeDeque.inBuffer.readUnsignedByte(0);
                int offset = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                if(objectTileX >= 0 && objectTileY >= 0 && objectTileX < 104 && objectTileY < 104) {
                    // The tile centre in world units is tile * 128 + 64. For example, tile 10
                    // gives 1344.
                    int worldX = objectTileX * 128 + 64;
                    int worldY = objectTileY * 128 + 64;
                    // The graphic's height is the terrain height at the tile centre minus the byte
                    // read into heightOffset.
                    PlayerInterface graphic = new PlayerInterface(graphicId, Constants.currentPlane, worldX, worldY, GameLoader.interpolateValue(worldX, worldY, Constants.currentPlane, dummy ^ 0xf4a6b49a) - heightOffset, offset, IntHashTable.loopCycle);
                    EffectLists.graphicObjects.appendNode(graphic, -27557);
                }
                return;
            } else if(BaseBuffer.opcode == 146) {
                int tileOffset = NodeDeque.inBuffer.readUnsignedByte(0);
                int tileY = Instrument.packetBaseY + (tileOffset & 7);
                int tileX = ModelData.packetBaseX + (7 & tileOffset >> 4);
                int itemId = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                int oldAmount = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                int newAmount = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                if(tileX >= 0 && tileY >= 0 && tileX < 104 && tileY < 104) {
                    NodeDeque deque = GameLoader2.tileGrid[Constants.currentPlane][tileX][tileY];
                    if(deque != null) {
                        TileLoc loc = (TileLoc) deque.peekForward((byte) 50);
                        for(; loc != null; loc = (TileLoc) deque.peekNext((byte) 53)) {
                            if((itemId & 0x7fff) == loc.itemId && loc.amount == oldAmount) {
                                loc.amount = newAmount;
                                break;
                            }
                        }
                        // The tile is redrawn even when no item matched.
                        MidiSynth.updateGroundItems(tileY, 0, tileX);
                    }
                }
                return;
            } else if(BaseBuffer.opcode == 64) {
                int tileOffset = NodeDeque.inBuffer.readNegatedOffsetByte((byte) 124);
                // Masking with 0x7e and then shifting right by 4 leaves bits 4..6, the same bits
                // the 7 mask gives in other branches.
                int objectTileX = ModelData.packetBaseX + ((0x7e & tileOffset) >> 4);
                int objectTileY = Instrument.packetBaseY + (7 & tileOffset);
                int itemAmount = NodeDeque.inBuffer.readOffsetShort(dummy ^ 0xb594b66);
                int itemId = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                if(objectTileX >= 0 && objectTileY >= 0 && objectTileX < 104 && objectTileY < 104) {
                    TileLoc loc = new TileLoc();
                    loc.amount = itemAmount;
                    loc.itemId = itemId;
                    if(GameLoader2.tileGrid[Constants.currentPlane][objectTileX][objectTileY] == null)
                        GameLoader2.tileGrid[Constants.currentPlane][objectTileX][objectTileY] = new NodeDeque();
                    GameLoader2.tileGrid[Constants.currentPlane][objectTileX][objectTileY].appendNode(loc, -27557);
                    MidiSynth.updateGroundItems(objectTileY, 0, objectTileX);
                }
                return;
            } else if(BaseBuffer.opcode == 162) {
                int tileOffset = NodeDeque.inBuffer.readUnsignedByte(0);
                int tileX = ModelData.packetBaseX + (tileOffset >> 4 & 7);
                int tileY = Instrument.packetBaseY + (7 & tileOffset);
                int soundId = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                int soundMeta = NodeDeque.inBuffer.readUnsignedByte(0);
                int soundDelay = NodeDeque.inBuffer.readUnsignedByte(0);
                // A loop count of 0 fails the check below, so such a sound is never queued.
                int soundLoops = 7 & soundMeta;
                // Masking with 0xf6 and shifting by 4 keeps bits 4..7, so the radius ranges from 0
                // to 15.
                int soundRadius = (0xf6 & soundMeta) >> 4;
                // queue the sound only when the local player is within its radius
                if(tileX >= 0 && tileY >= 0 && tileX < 104 && tileY < 104 && Engine.localPlayer.pathX[0] >= (tileX - (soundRadius + 1)) && Engine.localPlayer.pathX[0] <= (tileX + (soundRadius + 1)) && Engine.localPlayer.pathY[0] >= (tileY - (soundRadius + 1)) && (tileY + (soundRadius + 1)) >= Engine.localPlayer.pathY[0] && BufferedFile.effectVolume != 0 && soundLoops > 0 && SoundStore.soundCount < 50) {
                    SoundStore.soundIds[SoundStore.soundCount] = soundId;
                    SoundStore.soundLoops[SoundStore.soundCount] = soundLoops;
                    SoundStore.soundDelays[SoundStore.soundCount] = soundDelay;
                    // Clears whatever sound object was left in this reused slot.
                    SoundStore.sounds[SoundStore.soundCount] = null;
                    // Packs the sound position as x << 16 | y << 8 | radius. For example,
                    // x=10, y=20, radius 3 gives 655360 + 5120 + 3 = 660483.
                    SoundStore.soundPositions[SoundStore.soundCount] = (tileX << 16) + (tileY << 8) + soundRadius;
                    SoundStore.soundCount++;
                }
            }
            // Starts an animation on an object that is already in the scene, choosing the object
            // by the layer of the packet's type.
            if(BaseBuffer.opcode == 165) {
                int tileOffset = NodeDeque.inBuffer.readNegatedByte((byte) 114);
                int tileY = Instrument.packetBaseY + (tileOffset & 7);
                int tileX = ModelData.packetBaseX + (tileOffset >> 4 & 7);
                int animationId = NodeDeque.inBuffer.readUnsignedShortLE(-28134);
                int objectMeta = NodeDeque.inBuffer.readNegatedOffsetByte((byte) 123);
                int objectType = objectMeta >> 2;
                int objectRotation = 3 & objectMeta;
                int objectLayer = LayerTable.layerForType[objectType];
                // The upper bound is 103 because the heights of the corners at tileX + 1 and tileY
                // + 1 are read.
                if(tileX >= 0 && tileY >= 0 && tileX < 103 && tileY < 103) {
                    int heightSw = FontLookup.tileHeights[Constants.currentPlane][tileX][tileY];
                    int heightSe = FontLookup.tileHeights[Constants.currentPlane][tileX + 1][tileY];
                    int heightNe = FontLookup.tileHeights[Constants.currentPlane][tileX + 1][tileY + 1];
                    int heightNw = FontLookup.tileHeights[Constants.currentPlane][tileX][tileY + 1];
                    // Layer 0 holds walls. In each layer, nothing happens if the tile has no
                    // object there.
                    if(objectLayer == 0) {
                        Globals wall = NodeList.scene.getWallObject(Constants.currentPlane, tileX, tileY);
                        if(wall != null) {
                            // The id is the uid's bits 14..28.
                            int objectId = 0x7fff & wall.uid >> 14;
                            if(objectType == 2) {
                                // Wall type 2 gets two renderables, with rotations 4 + rotation
                                // and (1 + rotation) & 3. For example, rotation 3 gives 7 and 0.
                                // Each new OffsetTable wraps the previous renderable.
                                wall.renderable = new OffsetTable(objectId, 2, 4 + objectRotation, heightSw, heightSe, heightNe, heightNw, animationId, false, wall.renderable);
                                wall.secondaryRenderable = new OffsetTable(objectId, 2, 1 + objectRotation & 3, heightSw, heightSe, heightNe, heightNw, animationId, false, wall.secondaryRenderable);
                            } else
                                wall.renderable = new OffsetTable(objectId, objectType, objectRotation, heightSw, heightSe, heightNe, heightNw, animationId, false, wall.renderable);
                        }
                    }
                    if(objectLayer == 1) {
                        SpriteText decoration = NodeList.scene.getWallDecoration(Constants.currentPlane, tileX, tileY);
                        if(decoration != null)
                            decoration.renderable = new OffsetTable(0x7fff & decoration.uid >> 14, 4, 0, heightSw, heightSe, heightNe, heightNw, animationId, false, decoration.renderable);
                    }
                    if(objectLayer == 2) {
                        Model model = NodeList.scene.getInteractiveObject(Constants.currentPlane, tileX, tileY);
                        // Type 11 is animated as type 10.
                        if(objectType == 11)
                            objectType = 10;
                        if(model != null)
                            model.renderable = new OffsetTable((0x1fffd2ad & model.uid) >> 14, objectType, objectRotation, heightSw, heightSe, heightNe, heightNw, animationId, false, model.renderable);
                    }
                    if(objectLayer == 3) {
                        Camera groundDecoration = NodeList.scene.getGroundDecoration(Constants.currentPlane, tileX, tileY);
                        if(groundDecoration != null)
                            groundDecoration.renderable = new OffsetTable((0x1fffcdee & groundDecoration.uid) >> 14, 22, objectRotation, heightSw, heightSe, heightNe, heightNw, animationId, false, groundDecoration.renderable);
                    }
                }
            } else {
                // Reached by opcodes 162, 241, 104 and 107, and by any opcode that is not handled
                // above.
                if(dummy != 190401380)
                    windowSlot = null;
                // Launches a projectile from the start tile to the target tile.
                if(BaseBuffer.opcode == 241) {
                    int meta = NodeDeque.inBuffer.readUnsignedByte(dummy ^ 0xb594b64);
                    int startTileY = Instrument.packetBaseY + (meta & 7);
                    int startTileX = ModelData.packetBaseX + (7 & meta >> 4);
                    // The target is the start tile plus a signed byte delta on each axis.
                    int targetTileX = startTileX + NodeDeque.inBuffer.readByte(-49152);
                    int targetTileY = startTileY + NodeDeque.inBuffer.readByte(dummy - 190450532);
                    int projectileSlot = NodeDeque.inBuffer.readSignedShort((byte) -99);
                    int textureIdHigh = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                    int startHeight = NodeDeque.inBuffer.readUnsignedByte(dummy ^ 0xb594b64);
                    // Both heights are multiplied by 4, and each is taken away from the terrain
                    // height at its end.
                    startHeight <<= 2;
                    int endHeight = NodeDeque.inBuffer.readUnsignedByte(0);
                    endHeight <<= 2;
                    int animationDuration = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                    int delay = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                    int speed = NodeDeque.inBuffer.readUnsignedByte(dummy ^ 0xb594b64);
                    int angle = NodeDeque.inBuffer.readUnsignedByte(0);
                    // Both ends must be inside the region, and a texture value of 65535 cancels
                    // the projectile.
                    if(startTileX >= 0 && startTileY >= 0 && startTileX < 104 && startTileY < 104 && targetTileX >= 0 && targetTileY >= 0 && targetTileX < 104 && targetTileY < 104 && textureIdHigh != 65535) {
                        int startX = 64 + startTileX * 128;
                        int startY = 64 + startTileY * 128;
                        int targetX = 64 + targetTileX * 128;
                        int targetY = 64 + targetTileY * 128;
                        // The start and end times are stored as absolute loop cycles, made by
                        // adding the packet's durations to the current loopCycle.
                        Projectile projectile = new Projectile(textureIdHigh, Constants.currentPlane, startX, startY, GameLoader.interpolateValue(startX, startY, Constants.currentPlane, -2) - startHeight, animationDuration + IntHashTable.loopCycle, delay + IntHashTable.loopCycle, speed, angle, projectileSlot, endHeight);
                        projectile.updateTarget((byte) 122, targetY, animationDuration + IntHashTable.loopCycle, -endHeight + GameLoader.interpolateValue(targetX, targetY, Constants.currentPlane, -2), targetX);
                        TerrainTools.projectiles.appendNode(projectile, dummy - 190428937);
                    }
                } else if(BaseBuffer.opcode == 104) {
                    // Removes only the first item whose id matches the low 15 bits of itemId.
                    int itemId = NodeDeque.inBuffer.readShortAlt((byte) -119);
                    int tileOffset = NodeDeque.inBuffer.readOffsetByte(dummy - 190401508);
                    int tileX = ModelData.packetBaseX + (tileOffset >> 4 & 7);
                    int tileY = Instrument.packetBaseY + (7 & tileOffset);
                    if(tileX >= 0 && tileY >= 0 && tileX < 104 && tileY < 104) {
                        NodeDeque deque = GameLoader2.tileGrid[Constants.currentPlane][tileX][tileY];
                        if(deque != null) {
                            TileLoc loc = (TileLoc) deque.peekForward((byte) 50);
                            for(; loc != null; loc = (TileLoc) deque.peekNext((byte) 91)) {
                                if(loc.itemId == (itemId & 0x7fff)) {
                                    loc.unlink(4071);
                                    break;
                                }
                            }
                            // If the removal leaves the deque empty, the tile slot goes back to
                            // null, matching how the add branches create the deque on first use.
                            if(deque.peekForward((byte) 50) == null)
                                GameLoader2.tileGrid[Constants.currentPlane][tileX][tileY] = null;
                            MidiSynth.updateGroundItems(tileY, 0, tileX);
                        }
                    }
                } else if(BaseBuffer.opcode == 107) {
                    int tileOffset = NodeDeque.inBuffer.readNegatedOffsetByte((byte) 125);
                    int tileX = ModelData.packetBaseX + ((0x79 & tileOffset) >> 4);
                    int tileY = Instrument.packetBaseY + (tileOffset & 7);
                    int maxOffsetY = NodeDeque.inBuffer.readOffsetSignedByte((byte) -92);
                    int meta = NodeDeque.inBuffer.readOffsetByte(-128);
                    int objectType = meta >> 2;
                    int objectLayer = LayerTable.layerForType[objectType];
                    int maxOffsetX = NodeDeque.inBuffer.readOffsetSignedByte((byte) -109);
                    int objectId = NodeDeque.inBuffer.readShortAlt((byte) -80);
                    int minOffsetX = NodeDeque.inBuffer.readByte(dummy ^ 0xf4a60b64);
                    int playerIndex = NodeDeque.inBuffer.readShortAlt((byte) -30);
                    int startDelay = NodeDeque.inBuffer.readShortAlt((byte) -125);
                    int endDelay = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                    int rotation = meta & 3;
                    int minOffsetY = NodeDeque.inBuffer.readByte(-49152);
                    Player2 player;
                    // The local player is kept apart from the players table, so its index is
                    // checked first.
                    if(playerIndex == LocalPlayerInfo.localPlayerIndex)
                        player = Engine.localPlayer;
                    else
                        player = ActorTable.players[playerIndex];
                    // If the player or the model is missing, the method returns before changing
                    // any scene or player state.
                    if(player == null)
                        return;
                    ObjectDefinition2 def = CacheLoader.loadObjectDef(false, objectId);
                    int heightSw = FontLookup.tileHeights[Constants.currentPlane][tileX][tileY];
                    int heightNe = FontLookup.tileHeights[Constants.currentPlane][tileX + 1][tileY + 1];
                    int heightSe = FontLookup.tileHeights[Constants.currentPlane][tileX + 1][tileY];
                    int heightNw = FontLookup.tileHeights[Constants.currentPlane][tileX][tileY + 1];
                    AnimatedModel objectModel = def.getModel(objectType, heightNw, heightNe, dummy ^ 0xb59783b, heightSw, rotation, heightSe);
                    if(objectModel == null)
                        return;
                    // Passes 1 + startDelay and 1 + endDelay, with id -1, for the object's tile
                    // and layer.
                    TileScene.updateObject(0, tileX, 1 + startDelay, 1 + endDelay, Constants.currentPlane, (byte) 123, objectLayer, 0, -1, tileY);
                    player.overlayModel = objectModel;
                    // Both the start and the expiry are absolute loop cycles.
                    player.overlayStart = IntHashTable.loopCycle + startDelay;
                    int sizeX = def.sizeX;
                    int sizeY = def.sizeY;
                    player.overlayExpiry = IntHashTable.loopCycle + endDelay;
                    // After this swap and the one below, minOffsetX <= maxOffsetX and minOffsetY <=
                    // maxOffsetY, so they form the min/max bounds set at the end.
                    if(minOffsetX > maxOffsetX) {
                        int swap = minOffsetX;
                        minOffsetX = maxOffsetX;
                        maxOffsetX = swap;
                    }
                    // rotated by 90 or 270 degrees: the footprint's sides trade places
                    if(rotation == 1 || rotation == 3) {
                        sizeX = def.sizeY;
                        sizeY = def.sizeX;
                    }
                    if(minOffsetY > maxOffsetY) {
                        int swap = minOffsetY;
                        minOffsetY = maxOffsetY;
                        maxOffsetY = swap;
                    }
                    // The anchor is the centre of the footprint in world units. For example, tile
                    // 10 with a size of 2 gives 1280 + 128 = 1408.
                    player.offsetX = tileX * 128 + sizeX * 64;
                    player.depthOffset = tileY * 128 + sizeY * 64;
                    // The height is taken from the terrain at the footprint centre.
                    player.offsetY = GameLoader.interpolateValue(player.offsetX, player.depthOffset, Constants.currentPlane, dummy - 190401382);
                    // The attached box is inclusive, and it is given in tile coordinates relative
                    // to the object's tile.
                    player.attachedMinX = tileX + minOffsetX;
                    player.attachedMinY = tileY + minOffsetY;
                    player.attachedMaxX = tileX + maxOffsetX;
                    player.attachedMaxY = tileY + maxOffsetY;
                }
            }
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "nc.F(" + dummy + ')');
        }
    }

    static {
        // Builds the text fields and allocates the loader and menu-parameter arrays that
        // releaseCaches later sets to null.
        messageA = TextFactory.create((byte) -128, "System)2Update in: ");
        messageC = TextFactory.create((byte) -77, " )2> @cya@");
        pendingLoaders = new Model2[4];
        menuParams2 = new int[500];
        messageD = TextFactory.create((byte) -66, "Das ist eine Mitglieder)2Welt(Q");
        baseIndex = 0;
        pendingIndex = 0;
        messageE = TextFactory.create((byte) -45, " @whi@(X");
        messageF = TextFactory.create((byte) -48, "Ung-Ultiges Anmelde)2Paket)3");
    }

    /**
     * heartbeatCount rises on every call, but drawing happens only for -34 and hint type 2.
     */
    static final void drawHintIcon(int dummy) {
        try {
            heartbeatCount++;
            if(dummy != -34)
                return;
            if(HintArrow.type == 2) {
                // The hint point is the tile relative to the region base, times 128, plus a fine
                // offset. Its height is twice hintHeight.
                NodeDeque.projectPoint(-1375023600, 2 * Network.hintHeight, (HintTarget.hintTileX - Layout.baseX) * 128 + BaseBuffer.hintOffsetX, (-IntHashTable.baseY + ObjectDefinition.hintTileY) * 128 + ErrorWrapper.hintOffsetY);
                // the icon blinks: drawn for 10 of every 20 cycles
                if(TileRenderer.projectedX > -1 && (IntHashTable.loopCycle % 20) < 10)
                    Combat.icons[0].draw(-12 + TileRenderer.projectedX, Combat.projectedY - 28);
            }
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "nc.D(" + dummy + ')');
        }
    }

    /**
     * Returns the cached definition when there is one. Otherwise it decodes the definition from
     * group 1 of the config archive and caches it.
     */
    static final ConfigDefinition getDefinition(int dummy, int id) {
        try {
            ConfigDefinition definition = (ConfigDefinition) DefinitionCaches.definitionCache.get(9325, id);
            // drawHintIcon returns at once for -37, so this call only raises heartbeatCount.
            if(dummy != 15318)
                drawHintIcon(-37);
            loadCounter++;
            if(definition != null)
                return definition;
            byte[] data = ArchiveRefs.configArchive.getFileData(0, id, 1);
            ConfigDefinition created = new ConfigDefinition();
            // Missing data still gives a default definition. It is cached, so the same id is not
            // read from the archive again.
            if(data != null)
                created.decode((byte) 114, new Buffer(data), id);
            // postDecode runs for both decoded and default definitions before caching.
            created.postDecode((byte) 94);
            DefinitionCaches.definitionCache.put(created, 0, id);
            return created;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "nc.B(" + dummy + ',' + id + ')');
        }
    }

    // CRC-32 over dat[offset..length)
    final static int crc32(int dummy, byte data[], int length, int offset) {
        try {
            crcCount++;
            // The checksum starts from all ones and is inverted at the end.
            int crc = -1;
            // For dummy above -62, this runs handleOpcode on the current opcode and buffer before
            // computing the checksum.
            if(dummy > -62)
                handleOpcode(28);
            for(int pos = offset; pos < length; pos++)
                crc = crc >>> 8 ^ ModelCache.crcTable[0xFF & (crc ^ data[pos])];
            return ~crc;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "nc.C(" + dummy + ',' + (data != null ? "{...}" : "null") + ',' + length + ',' + offset + ')');
        }
    }

    /**
     * Incremented by getDefinition on every call, including cache hits.
     */
    static int loadCounter = 0;
    /**
     * Incremented by drawHintIcon on every call, whatever its argument.
     */
    static int heartbeatCount = 0;
    static int[] menuParams2;
    /**
     * Incremented by handleOpcode on every call, before any branch.
     */
    static int opcodeHandlerCount = 0;
    static int baseIndex;
    static int pendingIndex;
    static u messageF;
    static boolean initialized = false;
    static int pendingCount = 0;
    static u messageD;
    /**
     * Incremented by loadInterface on every call, including calls for groups already loaded.
     */
    static int handleCount = 0;
    static u messageE;
    /**
     * Incremented once for each crc32 call.
     */
    static int crcCount = 0;
    static u messageC;
    static int messageCount = 0;
    static u messageA;
    static Model2[] pendingLoaders;
    /**
     * Set to null by releaseCaches, and by handleOpcode's second chain when its dummy is not
     * 190401380.
     */
    static Canvas2 windowSlot;
}
