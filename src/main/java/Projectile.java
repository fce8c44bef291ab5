/**
 * Simulates a projectile that flies from a start point to a target, and holds several unrelated
 * static helpers that share the class's counters and labels. The constructor stores the start
 * values and looks up an animation sequence. updateTarget must run before advance, because advance
 * moves position, altitude, heading, pitch and the animation frame using the velocities and
 * acceleration that updateTarget computes. buildModel then returns the posed model. The static
 * helpers cover four jobs: placing delta-coded objects into a scene, reading region data from
 * NodeDeque.inBuffer, a breadth-first walk search that writes a movement packet to
 * Graphics2.outBuffer, and rendering item sprites into a shared cache. queueEffect appends entries
 * to a set of parallel arrays capped at 50.
 */
final class Projectile extends ObjectModel {
	static int Ib;
	static int Xb;
	static int Zb;
	static int bc;
	static int dc_2;
	static int fc_2;
	static IndexedSprite[] tabIcons;
	static int ob;
	static int rb;
	static int lastRegionX;
	static int ub;
	static int wb;
    /**
     * Current horizontal position, set by the first updateTarget call and advanced by velocityX in
     * advance().
     */
    double posX;
    int startTick;
    static u sharedLabel;
    static u slightlyHigherTag;
    /**
     * Marked volatile so that a write from one thread is seen by reads in other threads; the
     * static initializer sets it to 0.
     */
    static volatile int loadState;
    static u moderatorLabel;
    private static u emptyLabel;
    /**
     * Yaw in units where 2048 is a full turn, always in 0–2047 after advance().
     */
    int heading;
    static u langLabel;
    static u configLabel;
    static u chatLabel;
    /**
     * Current height, set to launchHeight by the first updateTarget and then moved by advance()
     * under constant acceleration.
     */
    double altitude;
    static u stunLabel;
    static int instanceCount;
    static int effectCallCount;
    static int advanceCount;
    static int refreshCount;
    static Entry[] entries;
    static int[] lookupTable;
    static int guardValue;
    static int retargetCount;
    static int modelRequestCount;
    static int regionFlag;
    static int checkCounter;
    /**
     * Number of filled slots in queueEffect's parallel arrays; queueEffect stops adding at 50.
     */
    static int effectCount;
    static int loadCounter;
    static int spriteCounter;

    private AnimationSequence sequence;
    /**
     * False until advance() first runs; while false, updateTarget resets the position and the
     * initial vertical velocity.
     */
    private boolean launched = false;
    private int pitch;
    /**
     * Index into sequence.frames; advance() keeps it within the frame array, wrapping through
     * loopOffset.
     */
    private int frameIndex = 0;
    private double verticalVelocity;
    private double acceleration;

    /**
     * Cycle by which the projectile should reach its target; updateTarget measures the remaining
     * steps from it.
     */
    int endCycle;

    private double speed;
    double posY;
    /**
     * Angle in 256-per-turn units that sets the initial climb or dive in updateTarget.
     */
    private int launchAngle;
    private double velocityX;
    private int startY;
    private int spawnId;
    int plane;

    private int startX;
    int lifetime;
    /**
     * Distance moved from the start toward the target before the first step, applied only before
     * launch.
     */
    private int startDistance;
    private double velocityY;
    private int launchHeight;
    /**
     * Ticks spent on the current animation frame, carried over between advance() calls.
     */
    private int frameTime = 0;

    int endHeight;

    // Reads delta-encoded object ids and positions and places those inside the requested 8x8 area.
    static final void loadObjects(int originX, int offsetX, int level, int originY, byte[] data, int version, int localY, CollisionMap[] collisionMaps, Scene sceneData, int regionX, int regionY) {
        // With client.flowFlag set, the outer loop runs only once and the inner loop stops after
        // the first placed object. Otherwise the method ends only when it reads an id delta of
        // zero.
        boolean sustain = client.flowFlag;
        try {
            loadCounter++;
            if (version != 1) {
                regionFlag = -101;
            }
            Buffer reader = new Buffer(data);
            // Starts at -1 so that the first delta gives the id directly minus one; for example, a
            // first delta of 1 yields object 0.
            int objectId = -1;
            do {
                int idDelta = reader.readSmart((byte) -71);
                // An id delta of zero ends the whole stream, so this is the normal return.
                if (idDelta == 0) {
                    return;
                }
                objectId += idDelta;
                // Positions restart from zero for each object id, so each id's position list is
                // decoded on its own.
                int packedPos = 0;
                while (true) {
                    int posDelta = reader.readSmart((byte) -71);
                    if (posDelta == 0) {
                        break;
                    }
                    // The packed position holds tileY in bits 0–5, tileX in bits
                    // 6–11 and chunkX above. Attributes hold rotation in bits 0–1 and shape above.
                    // Positions are delta-coded with a bias of one because a delta of zero ends
                    // the list. For example, deltas 5 then 3 give positions 4 and 6.
                    int position = packedPos += posDelta - 1;
                    int tileX = 63 & position >> 6;
                    int chunkX = position >> 12;
                    // The attribute byte follows each position delta, so one is read for every
                    // position even when the object is filtered out below.
                    int attributes = reader.readUnsignedByte(version ^ 1);
                    int rotation = 3 & attributes;
                    int tileY = 0x3f & position;
                    int shape = attributes >> 2;
                    // Keeps only tileX in [regionY, regionY + 8) and tileY in [localY, localY +
                    // 8).
                    if (chunkX == regionX && regionY <= tileX && (regionY + 8) > tileX && tileY >= localY && tileY < (localY + 8)) {
                        ObjectDefinition2 def = CacheLoader.loadObjectDef(false, objectId);
                        // Only the position inside the 8x8 block (low three bits of each tile
                        // coordinate) is passed on, together with rotation and the object's
                        // footprint, to get scene coordinates.
                        int worldX = GameData.offsetFor(rotation, originX, def.sizeX, -2, 7 & tileY, 7 & tileX, def.sizeY) + offsetX;
                        int worldY = originY + WorldUtil.computeIndex(def.sizeY, tileX & 7, originX, def.sizeX, version - 2, rotation, tileY & 7);
                        // Keeps objects whose scene tile lies in 1–102 on both axes; tiles on the
                        // outer ring and beyond are skipped.
                        if (worldX > 0 && worldY > 0 && worldX < 103 && worldY < 103) {
                            CollisionMap collisionMap = null;
                            int mapLevel = level;
                            // When bit 2 of the tile's flag on level 1 is set, collision goes to
                            // the level below. On level 0 this gives -1, and the object is added
                            // with a null collision map.
                            if ((2 & client.tileFlags[1][worldX][worldY]) == 2) {
                                --mapLevel;
                            }
                            if (mapLevel >= 0) {
                                collisionMap = collisionMaps[mapLevel];
                            }
                            // The rotation passed on is (originX + rotation) & 3, since + binds
                            // tighter than &; for example, originX 1 and rotation 3 give 0.
                            MapTileRenderer.addMapObject(sceneData, 3 & originX + rotation, (byte) -67, worldY, level, worldX, collisionMap, shape, objectId);
                            if (sustain) {
                                break;
                            }
                        }
                    }
                }
            } while (!sustain);
        } catch (RuntimeException ex) {
            // Runtime failures are rethrown with the method tag and its arguments, showing arrays
            // only as {...} or null.
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("i.C(").append(originX).append(',').append(offsetX).append(',').append(level).append(',')
                    .append(originY).append(',').append(data != null ? "{...}" : "null").append(',').append(version).append(',')
                    .append(localY).append(',').append(collisionMaps != null ? "{...}" : "null").append(',')
                    .append(sceneData != null ? "{...}" : "null").append(',').append(regionX).append(',').append(regionY).append(')')
                    .toString());
        }
    }

    /**
     * Aims at the target so it arrives after duration - frames + 1 more steps. Before advance()
     * has run, it also moves the projectile startDistance units from the start toward the target and
     * sets altitude to launchHeight. Later calls keep the current position and vertical velocity.
     */
    final void updateTarget(byte mode, int targetY, int frames, int targetHeight, int targetX) {
        try {
            // Any mode at or below 112 overwrites the shared guardValue with 80; it does not
            // affect the aim.
            if (mode <= 112) {
                guardValue = 80;
            }
            if (!launched) {
                // If the target equals the start, distance is 0, and the divisions below give NaN
                // coordinates.
                double dx = -startX + targetX;
                double dy = targetY - startY;
                double distance = Math.sqrt(dx * dx + dy * dy);
                altitude = launchHeight;
                posX = startX + dx * startDistance / distance;
                posY = startY + startDistance * dy / distance;
            }

            retargetCount++;
            // Number of steps left. For example, endCycle 60 and frames 40 give 21.
            double remaining = -frames + 1 + endCycle;
            // Per-step velocity that closes the gap in the remaining steps. For example, posX 100,
            // targetX 310 and 21 steps give 10 per step.
            velocityX = (-posX + targetX) / remaining;
            velocityY = (-posY + targetY) / remaining;
            // Horizontal speed per step, used for the launch slope here and for pitch in
            // advance().
            speed = Math.sqrt(velocityY * velocityY + velocityX * velocityX);
            if (!launched) {
                // 0.02454369 is 2π/256, so launchAngle is an angle where 256 units make a full
                // turn. For example, 16 is 22.5°, tan is 0.414, and verticalVelocity becomes
                // -0.414 × speed.
                verticalVelocity = -speed * Math.tan(0.02454369 * launchAngle);
            }

            // Solves h = v·t + ½·a·t² for a, so altitude reaches targetHeight exactly when the
            // steps run out. For example, altitude 0, target 210, v 0 and t 21 give a = 420 / 441
            // ≈ 0.952.
            acceleration = 2.0 * (-altitude + targetHeight - verticalVelocity * remaining) / (remaining * remaining);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("i.A(").append(mode).append(',').append(targetY).append(',').append(frames).append(',')
                    .append(targetHeight).append(',').append(targetX).append(')').toString());
        }
    }

    /**
     * Releases the static arrays and labels. Any code other than 26 also queues one effect with
     * fixed arguments.
     */
    public static void clearStatics(int code) {
        try {
            lookupTable = null;
            entries = null;
            chatLabel = null;
            emptyLabel = null;
            configLabel = null;
            moderatorLabel = null;
            langLabel = null;
            stunLabel = null;
            slightlyHigherTag = null;
            sharedLabel = null;
            if (code != 26) {
                queueEffect(-24, -55, 74, 89);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuffer("i.I(").append(code).append(')').toString());
        }
    }

    /**
     * Builds the model for the current animation frame from the definition looked up by spawnId,
     * then applies pitch. Returns null when no model is built.
     */
    final AnimatedModel buildModel(byte tag) {
        try {
            modelRequestCount++;
            AnimatedModel model = BitFlags.lookup(spawnId, true).buildModel(30814, frameIndex);
            if (model == null) {
                return null;
            } else {
                model.setFrame(pitch);
                int unused = 99 % ((tag + 59) / 51);
                return model;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuffer("i.F(").append(tag).append(')').toString());
        }
    }

    /**
     * Lowercase a–z always passes. Uppercase letters and digits pass only when limit is -110 or
     * lower; with a higher limit, every other character fails.
     */
    static final boolean isAlphanumeric(int ch, int limit) {
        try {
            checkCounter++;
            if (ch >= 97 && ch <= 122) {
                return true;
            } else if (limit > -110) {
                return false;
            } else {
                return ch >= 65 && ch <= 90 ? true : ch >= 48 && ch <= 57;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuffer("i.H(").append(ch).append(',').append(limit).append(')').toString());
        }
    }

    /**
     * Moves the projectile forward by steps ticks. It relies on velocities and acceleration that
     * updateTarget has already set.
     */
    final void advance(int steps, byte mode) {
        try {
            if (mode <= 120) {
                isAlphanumeric(-3, 68);
            }

            advanceCount++;
            posY += velocityY * steps;
            posX += velocityX * steps;
            altitude += verticalVelocity * steps + steps * (0.5 * acceleration) * steps;
            // From here on, updateTarget keeps the current position and vertical velocity instead
            // of resetting them.
            launched = true;
            verticalVelocity += steps * acceleration;
            // 325.949 is 2048/2π, which turns radians into 2048 units per turn. + binds tighter
            // than &, so half a turn (1024) is added before masking into 0–2047.
            heading = (int) (325.949 * Math.atan2(velocityX, velocityY)) + 1024 & 2047;
            // Pitch comes from the ratio of vertical velocity to horizontal speed, and & 2047
            // wraps negative angles. For example, -0.1 rad gives -32, which becomes 2016.
            pitch = (int) (Math.atan2(verticalVelocity, speed) * 325.949) & 2047;
            if (sequence != null) {
                // Adds the elapsed ticks, then uses up whole frame delays while the time exceeds
                // the current frame's delay. For example, delays {3, 4}, time 0 and 5 steps move
                // to frame 1 with 2 ticks left over.
                frameTime += steps;
                while (true) {
                    if (sequence.frameDelays[frameIndex] >= frameTime) {
                        break;
                    }
                    frameTime -= sequence.frameDelays[frameIndex++];
                    if (frameIndex >= sequence.frames.length) {
                        // After the last frame, the index steps back by loopOffset; if that falls
                        // outside the frames, playback restarts at 0. For example, 4 frames with
                        // loopOffset 2 go from index 4 to 2.
                        frameIndex -= sequence.loopOffset;
                        if (frameIndex < 0 || sequence.frames.length <= frameIndex) {
                            frameIndex = 0;
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuffer("i.D(").append(steps).append(',').append(mode).append(')').toString());
        }
    }

    Projectile(int spawnId, int startX, int startXOffset, int startY, int launchHeight, int startTick, int duration, int startHeight, int launchSpeed, int lifetime, int ownerId) {
        try {
            // Arguments map to fields by position: the second becomes plane, the third startX, the
            // seventh endCycle, the eighth launchAngle, the ninth startDistance and the last
            // endHeight.
            this.launchAngle = startHeight;
            this.endHeight = ownerId;
            this.spawnId = spawnId;
            this.launchHeight = launchHeight;
            this.startDistance = launchSpeed;
            this.startY = startY;
            launched = false;
            this.lifetime = lifetime;
            this.plane = startX;
            this.startTick = startTick;
            this.startX = startXOffset;
            this.endCycle = duration;
            int sequenceId = BitFlags.lookup(this.spawnId, true).sequenceId;
            // A sequenceId of -1 means no animation. sequence stays null and advance() skips frame
            // stepping.
            if (sequenceId == -1) {
                sequence = null;
            } else {
                sequence = ObjectDefLoader.getSequence(sequenceId, 0);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("i.<init>(").append(spawnId).append(',').append(startX).append(',').append(startXOffset).append(',')
                    .append(startY).append(',').append(launchHeight).append(',').append(startTick).append(',').append(duration).append(',')
                    .append(startHeight).append(',').append(launchSpeed).append(',').append(lifetime).append(',').append(ownerId).append(')')
                    .toString());
        }
    }

    /**
     * Renders an item model into a 36x32 sprite, adding outline, shadow, a certificate overlay and
     * stack text. When cached is false, it reads from and writes to Caches.itemSprites under a key
     * built from the arguments; when true, it skips the cache and zooms out by 1.5.
     */
    static final Sprite getItemSprite(boolean cached, int variant, int quality, int objectId, byte tag, int colour) {
        try {
            spriteCounter++;
            // Colour sits at bit 40, quality at bit 38,
            // variant at bit 16 and objectId in the low 16 bits. Keys stay distinct only while
            // objectId < 65536, variant < 2^22 and quality < 4.
            long key = ((long) colour << 40) + ((long) quality << 38) + ((long) variant << 16) + objectId;
            if (!cached) {
                Sprite cachedSprite = (Sprite) Caches.itemSprites.get(9325, key);
                if (cachedSprite != null) {
                    return cachedSprite;
                }
            }
            ChunkTable def = ChunkTableCache.get(-69, objectId);
            // For amounts above 1, scans the ten stack thresholds. Later matches overwrite earlier
            // ones, so the last slot with a nonzero threshold at or below variant wins. For
            // example, thresholds {2, 5, 10} and variant 7 pick slot 1.
            if (variant > 1 && def.stackIds != null) {
                int bestId = -1;
                int slot = 0;
                while (true) {
                    if (slot >= 10) {
                        if (bestId != -1) {
                            def = ChunkTableCache.get(-82, bestId);
                        }
                        break;
                    }
                    if (variant >= def.thresholds[slot] && def.thresholds[slot] != 0) {
                        bestId = def.stackIds[slot];
                    }
                    ++slot;
                }
            }
            AnimatedModel model = def.buildAnimated(105, 1);
            if (model == null) {
                return null;
            } else {
                Sprite cachedSprite = null;
                // Only tags of -113 or lower produce a sprite; higher tags return null after the
                // model is built.
                if (tag > -113) {
                    return null;
                } else {
                    // A certificate item first renders its linked item with cached true. That
                    // skips the cache and the stack text, and the result is drawn over the new
                    // sprite later.
                    if (def.certTemplate != -1) {
                        cachedSprite = getItemSprite(true, 10, 1, def.certLink, (byte) -126, 0);
                        if (cachedSprite == null) {
                            return null;
                        }
                    }
                    int[] savedPixels = Canvas3.pixels;
                    int savedWidth = Canvas3.width;
                    int savedHeight = Canvas3.height;
                    int[] savedTarget = new int[4];
                    Canvas3.saveClip(savedTarget);
                    Sprite sprite = new Sprite(36, 32);
                    Canvas3.setTarget(sprite.pixels, 36, 32);
                    Canvas3.reset();
                    SinCosTable.reset();
                    SinCosTable.setCentre(16, 16);
                    int zoom = def.zoom;
                    // Turned off for the duration of this render and turned back on before
                    // returning.
                    SinCosTable.enabled = false;
                    if (!cached) {
                        // Only uncached renders at quality 2 zoom by 1.04, with a further 1.5 when
                        // client.flowFlag is set. Cached renders always use 1.5.
                        if (quality == 2) {
                            zoom = (int) ((double) zoom * 1.04);
                            if (client.flowFlag) {
                                zoom = (int) ((double) zoom * 1.5);
                            }
                        }
                    } else {
                        zoom = (int) ((double) zoom * 1.5);
                    }
                    // The table entries act as 16.16 fixed-point
                    // factors. For example, zoom 2000 with an entry of 32768 gives 1000.
                    int heightPx = zoom * SinCosTable.cosine[def.angleX] >> 16;
                    int widthPx = zoom * SinCosTable.sine[def.angleX] >> 16;
                    model.reset();
                    // The vertical placement adds half the model height to the sine-based offset.
                    model.render(0, def.angleY, def.angleZ, def.angleX, def.offsetX, def.offsetY + (model.height / 2 + widthPx), def.offsetY + heightPx);
                    // Quality 1 adds an outline in colour 1. Quality 2 also adds a white 0xFFFFFF
                    // outline over it.
                    if (quality >= 1) {
                        sprite.outlineColour(1);
                    }
                    if (quality >= 2) {
                        sprite.outlineColour(16777215);
                    }
                    if (colour != 0) {
                        sprite.shadow(colour);
                    }
                    Canvas3.setTarget(sprite.pixels, 36, 32);
                    if (def.certTemplate != -1) {
                        cachedSprite.drawAt(0, 0);
                    }
                    // The stack amount is drawn for uncached renders unless variant is -1, and
                    // only if the item is stackable or the amount differs from 1. The text is
                    // drawn twice: once in colour 1 offset by one pixel, then in yellow 0xFFFF00
                    // on top.
                    if (!cached && (def.stackable == 1 || variant != 1) && variant != -1) {
                        ObjectDefinition.stackFont.drawString(PathTables.formatAmount(variant, 45), 1, 10, 1);
                        ObjectDefinition.stackFont.drawString(PathTables.formatAmount(variant, 54), 0, 9, 16776960);
                    }

                    if (!cached) {
                        // Stored under the same key used for the lookup, so the next uncached call
                        // with equal arguments returns this sprite.
                        Caches.itemSprites.put(sprite, 0, key);
                    }

                    Canvas3.setTarget(savedPixels, savedWidth, savedHeight);
                    Canvas3.restore(savedTarget);
                    SinCosTable.reset();
                    SinCosTable.enabled = true;
                    return sprite;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("i.E(").append(cached).append(',').append(variant).append(',').append(quality).append(',')
                    .append(objectId).append(',').append(tag).append(',').append(colour).append(')').toString());
        }
    }

    static {
        // sharedLabel refers to the same object as emptyLabel, so nulling one field leaves the
        // other reference in place.
        emptyLabel = TextFactory.create((byte) -56, " ");
        sharedLabel = emptyLabel;
        stunLabel = TextFactory.create((byte) -78, "Moderator)2Option: Spieler f-Ur 48 Stunden stumm schalten: <AUS>");
        slightlyHigherTag = TextFactory.create((byte) -82, "@gr1@");
        loadState = 0;
        moderatorLabel = TextFactory.create((byte) -89, "@cr1@");
        regionFlag = 1;
        effectCount = 0;
        langLabel = TextFactory.create((byte) -109, ")4lang)4de");
        configLabel = TextFactory.create((byte) -94, "Konfig geladen)3");
        chatLabel = TextFactory.create((byte) -94, "Chat panel redrawn");
    }

    /**
     * Reads a region-load message from NodeDeque.inBuffer. remote, stored in SpotDefs.active,
     * chooses between two layouts. Both layouts fill Globals.regionKeys and the per-block id
     * arrays, then call GameLoader.shiftScene.
     */
    static final void loadRegion(int key, boolean remote) {
        try {
            SpotDefs.active = remote;
            refreshCount++;
            if (key != 8) {
                loadRegion(-126, true);
            }
            if (!SpotDefs.active) {
                int baseX = NodeDeque.inBuffer.readOffsetByte(key ^ -120);
                int baseY = NodeDeque.inBuffer.readShortAlt((byte) -32);
                int maxY = NodeDeque.inBuffer.readUnsignedShortLE(key ^ 0xffff9212);
                int maxX = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
                int regionCols = (-NodeDeque.inBuffer.bufferPosition + SceneRenderer2.packetSize) / 16;
                Globals.regionKeys = new int[regionCols][4];

                for (int rowIndex = 0; rowIndex < regionCols; ++rowIndex) {
                    for (int colIndex = 0; colIndex < 4; ++colIndex) {
                        Globals.regionKeys[rowIndex][colIndex] = NodeDeque.inBuffer.readIntMixed((byte) 120);
                    }
                }

                int plane = NodeDeque.inBuffer.readOffsetShort(2);
                FontLookup.terrainData = new byte[regionCols][];
                Panel.positions = new int[regionCols];
                EntityRenderer.data = new byte[regionCols][];
                Prefix.ids = new int[regionCols];
                int skipMode = 0;
                if ((plane / 8 == 48 || plane / 8 == 49) && maxY / 8 == 48) {
                    skipMode = 1;
                }

                if ((plane / 8) == 48 && maxY / 8 == 148) {
                    skipMode = 1;
                }

                EntityRenderer.hashes = new int[regionCols];
                int colIdx = 0;

                // Covers the blocks within 6 tiles of (plane, maxY) on each axis, which is 2 or 3
                // blocks per axis. For example, plane 3200 gives blocks 399 and 400.
                for (int cx = (plane - 6) / 8; cx <= ((plane + 6) / 8); ++cx) {
                    for (int cy = (maxY - 6) / 8; cy <= (maxY + 6) / 8; ++cy) {
                        // The key is cx << 8 plus cy. For example,
                        // cx 50 and cy 49 give 12849.
                        int tileKey = (cx << 8) + cy;
                        // In skip mode, blocks with cy 49, 149 or 147, or with cx 50, are left
                        // out. The block cx 49, cy 47 is left out too unless client.flowFlag is
                        // set.
                        if (skipMode == 0 || cy != 49 && cy != 149 && cy != 147 && cx != 50 && (cx != 49 || cy != 47 || client.flowFlag)) {
                            Panel.positions[colIdx] = tileKey;
                            // Both id arrays are filled by looking up a group id for a name built
                            // from the block coordinates, using two different prefixes.
                            Prefix.ids[colIdx] = MidiSynth.prefix.getGroupId((byte) 13, TextUtil.join(2, new u[]{ActionHandler.nameText, FontLookup.formatNumber(-1, cx), ActorTable.suffix, FontLookup.formatNumber(key - 9, cy)}));
                            EntityRenderer.hashes[colIdx] = MidiSynth.prefix.getGroupId((byte) 13, TextUtil.join(ActionHandler.xorInts(key, 10), new u[]{Labels.label, FontLookup.formatNumber(-1, cx), ActorTable.suffix, FontLookup.formatNumber(-1, cy)}));
                            // Entries past colIdx stay 0 when blocks are skipped, because the
                            // arrays were sized to regionCols.
                            ++colIdx;
                        }
                    }
                }

                GameLoader.shiftScene(baseX, maxX, plane, (byte) -71, maxY, baseY);
            } else {
                int plane = NodeDeque.inBuffer.readOffsetShort(2);
                int maxY = NodeDeque.inBuffer.readUnsignedShortLE(key ^ 0xffff9212);
                int baseY = NodeDeque.inBuffer.readShortAlt((byte) -70);
                int baseX = NodeDeque.inBuffer.readOffsetByte(-128);
                // Bit mode: for each of 4 levels and 13x13 cells, a 1-bit flag is followed by a
                // 26-bit value when set. Clear cells get -1, except with client.flowFlag set,
                // where 26 bits are read anyway.
                NodeDeque.inBuffer.beginBits(key ^ -9);

                for (int rowIndex = 0; rowIndex < 4; ++rowIndex) {
                    for (int rowA = 0; rowA < 13; ++rowA) {
                        for (int colA = 0; colA < 13; ++colA) {
                            if (NodeDeque.inBuffer.readBits((byte) 110, 1) != 1) {
                                RegionData.tileTable[rowIndex][rowA][colA] = -1;
                                if (client.flowFlag) {
                                    RegionData.tileTable[rowIndex][rowA][colA] = NodeDeque.inBuffer.readBits((byte) 127, 26);
                                }
                            } else {
                                RegionData.tileTable[rowIndex][rowA][colA] = NodeDeque.inBuffer.readBits((byte) 127, 26);
                            }
                        }
                    }
                }

                NodeDeque.inBuffer.endBitAccess((byte) 106);
                // Same block count as the other branch: 16 bytes per block. Here the keys are read
                // with readIntLE instead of readIntMixed.
                int regionRows = (SceneRenderer2.packetSize - NodeDeque.inBuffer.bufferPosition) / 16;
                Globals.regionKeys = new int[regionRows][4];

                for (int rowB = 0; regionRows > rowB; ++rowB) {
                    for (int colB = 0; colB < 4; ++colB) {
                        Globals.regionKeys[rowB][colB] = NodeDeque.inBuffer.readIntLE(false);
                    }
                }

                int plane2 = NodeDeque.inBuffer.readOffsetShort(2);
                Prefix.ids = new int[regionRows];
                Panel.positions = new int[regionRows];
                EntityRenderer.data = new byte[regionRows][];
                EntityRenderer.hashes = new int[regionRows];
                FontLookup.terrainData = new byte[regionRows][];
                int count = 0;
                // Walks the table in level, row, column order and keeps only the first occurrence
                // of each block hash, so count ends up at most the number of set cells.
                for (int blockIdx = 0; blockIdx < 4; ++blockIdx) {
                    for (int yIdx = 0; yIdx < 13; ++yIdx) {
                        for (int xIdx = 0; xIdx < 13; ++xIdx) {
                            int packed = RegionData.tileTable[blockIdx][yIdx][xIdx];
                            if (packed != -1) {
                                // Bits 3–13 and bits 14–23 are
                                // each divided by 8 and packed as high << 8 plus low, like the
                                // block keys in the other branch. For example, fields 1000 and 400
                                // give (50 << 8) + 125 = 12925.
                                int tileHash = ((0x3ffd & packed) >> 3) / 8 + ((0x3ff & packed >> 14) / 8 << 8);
                                // drop hashes that were already collected
                                for (int k = 0; k < count; ++k) {
                                    if (tileHash == Panel.positions[k]) {
                                        tileHash = -1;
                                        if (!client.flowFlag) {
                                            break;
                                        }
                                    }
                                }
                                if (tileHash != -1) {
                                    // tileGroup is bits 8–15 and the low
                                    // bits of 0xff2e drop out.
                                    int tileGroup = (tileHash & 0xff2e) >> 8;
                                    Panel.positions[count] = tileHash;
                                    int tileType = tileHash & 0xff;
                                    Prefix.ids[count] = MidiSynth.prefix.getGroupId((byte) 13, TextUtil.join(2, new u[]{ActionHandler.nameText, FontLookup.formatNumber(ActionHandler.xorInts(key, -9), tileGroup), ActorTable.suffix, FontLookup.formatNumber(-1, tileType)}));
                                    EntityRenderer.hashes[count] = MidiSynth.prefix.getGroupId((byte) 13, TextUtil.join(2, new u[]{Labels.label, FontLookup.formatNumber(-1, tileGroup), ActorTable.suffix, FontLookup.formatNumber(-1, tileType)}));
                                    ++count;
                                }
                            }
                        }
                    }
                }

                GameLoader.shiftScene(baseX, plane2, plane, (byte) -71, baseY, maxY);

            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuffer("i.G(").append(key).append(',').append(remote).append(')').toString());
        }
    }

    // Breadth-first search over the collision grid, then writes the resulting walk path.
    static final boolean findPath(int action, int targetHeight, boolean failOk, int targetType, int targetY, int targetRotation, int targetX, int accessMask, int targetWidth, int startX, boolean keepLabel, int startY) {
        boolean sustain = client.flowFlag;
        try {
            instanceCount++;
            // Resets both 104x104 grids, so each search starts with every tile unvisited.
            for (int x = 0; x < 104; ++x) {
                for (int y = 0; y < 104; ++y) {
                    PathTables.directions[x][y] = 0;
                    PathCosts.pathSteps[x][y] = 99999999;
                }
            }

            int nodeX = startX;
            int nodeY = startY;
            int tail = 0;
            // Direction 0 marks an unvisited tile. The start gets 99 so it is never queued again.
            // PathCosts.pathSteps holds the step count from the start, and 99999999 where a tile
            // was not reached.
            PathTables.directions[startX][startY] = 99;
            PathCosts.pathSteps[startX][startY] = 0;
            WorldUtil.pathX[tail] = startX;
            int head = 0;
            PathBuffers.pathY[tail++] = startY;
            int[][] flagGrid = WorldLoader.slots[Constants.currentPlane].flags;
            int found = 0;
            // WorldUtil.pathX (x) and PathBuffers.pathY (y) form a circular queue, and head
            // == tail means it is empty. A tile is marked before it is queued, so each tile enters
            // the queue at most once.
            int queueLen = WorldUtil.pathX.length;

            while (head != tail) {
                nodeX = WorldUtil.pathX[head];
                nodeY = PathBuffers.pathY[head];
                head = (1 + head) % queueLen;
                // An exact hit on the target tile ends the search.
                if (nodeX == targetX && targetY == nodeY) {
                    found = 1;
                    if (!sustain) {
                        break;
                    }
                }

                // Types below 5 and type 10 are tested with canPass, passing type − 1. Other types
                // below 10 are tested with canReachDecoration.
                if (targetType != 0) {
                    if ((targetType < 5 || targetType == 10) && WorldLoader.slots[Constants.currentPlane].canPass(targetY, nodeY, targetRotation, nodeX, 79, -1 + targetType, targetX)) {
                        found = 1;
                        if (!sustain) {
                            break;
                        }
                    } else if (targetType < 10 && WorldLoader.slots[Constants.currentPlane].canReachDecoration(targetRotation, 1, nodeY, targetY, nodeX, targetType - 1, targetX)) {
                        found = 1;
                        if (!sustain) {
                            break;
                        }
                    }
                }

                // A rectangular target counts as reached when isRectBlocked reports the current
                // tile against the targetWidth × targetHeight area.
                if (targetWidth != 0 && targetHeight != 0 && WorldLoader.slots[Constants.currentPlane].isRectBlocked((byte) -86, targetY, nodeX, targetX, targetHeight, accessMask, targetWidth, nodeY)) {
                    found = 1;
                    if (!sustain) {
                        break;
                    }
                }

                int cost = 1 + PathCosts.pathSteps[nodeX][nodeY];
                // Each direction code is a bitmask: 1 means reached by y − 1, 2 by x − 1, 4 by y +
                // 1 and 8 by x + 1. A neighbour is queued only if it is inside the grid,
                // unvisited, and has none of the blocking flag bits for that side.
                if (nodeX > 0 && PathTables.directions[nodeX - 1][nodeY] == 0 && (flagGrid[-1 + nodeX][nodeY] & 0x12c0108) == 0) {
                    WorldUtil.pathX[tail] = nodeX - 1;
                    PathBuffers.pathY[tail] = nodeY;
                    PathTables.directions[nodeX - 1][nodeY] = 2;
                    tail = (1 + tail) % queueLen;
                    PathCosts.pathSteps[nodeX - 1][nodeY] = cost;
                }

                if (nodeX < 103 && PathTables.directions[1 + nodeX][nodeY] == 0 && (flagGrid[nodeX + 1][nodeY] & 0x12c0180) == 0) {
                    WorldUtil.pathX[tail] = 1 + nodeX;
                    PathBuffers.pathY[tail] = nodeY;
                    tail = (1 + tail) % queueLen;
                    PathTables.directions[nodeX + 1][nodeY] = 8;
                    PathCosts.pathSteps[nodeX + 1][nodeY] = cost;
                }

                if (nodeY > 0 && PathTables.directions[nodeX][-1 + nodeY] == 0 && (0x12c0102 & flagGrid[nodeX][-1 + nodeY]) == 0) {
                    WorldUtil.pathX[tail] = nodeX;
                    PathBuffers.pathY[tail] = -1 + nodeY;
                    PathTables.directions[nodeX][-1 + nodeY] = 1;
                    PathCosts.pathSteps[nodeX][nodeY - 1] = cost;
                    tail = (1 + tail) % queueLen;
                }

                if (nodeY < 103 && PathTables.directions[nodeX][1 + nodeY] == 0 && (0x12c0120 & flagGrid[nodeX][nodeY + 1]) == 0) {
                    WorldUtil.pathX[tail] = nodeX;
                    PathBuffers.pathY[tail] = nodeY + 1;
                    PathTables.directions[nodeX][nodeY + 1] = 4;
                    tail = (1 + tail) % queueLen;
                    PathCosts.pathSteps[nodeX][1 + nodeY] = cost;
                }

                // Diagonal codes combine two bits, for example 3 = 1 | 2. A diagonal needs the
                // diagonal tile and both adjacent straight tiles to be free, so paths never cut a
                // blocked corner.
                if (nodeX > 0 && nodeY > 0 && PathTables.directions[-1 + nodeX][nodeY - 1] == 0 && (0x12c010e & flagGrid[-1 + nodeX][-1 + nodeY]) == 0 && (0x12c0108 & flagGrid[-1 + nodeX][nodeY]) == 0 && (0x12c0102 & flagGrid[nodeX][-1 + nodeY]) == 0) {
                    WorldUtil.pathX[tail] = nodeX - 1;
                    PathBuffers.pathY[tail] = -1 + nodeY;
                    tail = (tail + 1) % queueLen;
                    PathTables.directions[nodeX - 1][-1 + nodeY] = 3;
                    PathCosts.pathSteps[nodeX - 1][-1 + nodeY] = cost;
                }

                if (nodeX < 103 && nodeY > 0 && PathTables.directions[nodeX + 1][nodeY - 1] == 0 && (0x12c0183 & flagGrid[nodeX + 1][nodeY - 1]) == 0 && (flagGrid[1 + nodeX][nodeY] & 0x12c0180) == 0 && (flagGrid[nodeX][nodeY - 1] & 0x12c0102) == 0) {
                    WorldUtil.pathX[tail] = 1 + nodeX;
                    PathBuffers.pathY[tail] = nodeY - 1;
                    tail = (tail + 1) % queueLen;
                    PathTables.directions[1 + nodeX][-1 + nodeY] = 9;
                    PathCosts.pathSteps[nodeX + 1][-1 + nodeY] = cost;
                }

                if (nodeX > 0 && nodeY < 103 && PathTables.directions[-1 + nodeX][nodeY + 1] == 0 && (flagGrid[-1 + nodeX][nodeY + 1] & 0x12c0138) == 0 && (flagGrid[nodeX - 1][nodeY] & 0x12c0108) == 0 && (0x12c0120 & flagGrid[nodeX][nodeY + 1]) == 0) {
                    WorldUtil.pathX[tail] = -1 + nodeX;
                    PathBuffers.pathY[tail] = 1 + nodeY;
                    tail = (1 + tail) % queueLen;
                    PathTables.directions[-1 + nodeX][1 + nodeY] = 6;
                    PathCosts.pathSteps[nodeX - 1][1 + nodeY] = cost;
                }

                if (nodeX < 103 && nodeY < 103 && PathTables.directions[nodeX + 1][1 + nodeY] == 0 && (0x12c01e0 & flagGrid[1 + nodeX][nodeY + 1]) == 0 && (flagGrid[nodeX + 1][nodeY] & 0x12c0180) == 0 && (0x12c0120 & flagGrid[nodeX][1 + nodeY]) == 0) {
                    WorldUtil.pathX[tail] = 1 + nodeX;
                    PathBuffers.pathY[tail] = 1 + nodeY;
                    PathTables.directions[nodeX + 1][1 + nodeY] = 12;
                    PathCosts.pathSteps[1 + nodeX][nodeY + 1] = cost;
                    tail = (1 + tail) % queueLen;
                }
            }

            PathBuffers.pathFound = 0;
            if (found == 0) {
                // Without failOk, a search that never reaches the target returns false and writes
                // no packet.
                if (!failOk) {
                    return false;
                }
                // pick the reachable tile closest to the target area
                int bestDistance = 1000;
                // Scans a 21x21 window centred on the target, considering only tiles reached
                // within 99 steps.
                int range = 10;
                int bestSteps = 100;

                for (int scanX = -range + targetX; scanX <= range + targetX; ++scanX) {
                    for (int scanY = -range + targetY; scanY <= targetY + range; ++scanY) {
                        if (scanX >= 0 && scanY >= 0 && scanX < 104 && scanY < 104 && PathCosts.pathSteps[scanX][scanY] < 100) {
                            // Distance along y from scanY to the target span targetY..targetY +
                            // targetHeight − 1, and 0 inside it. For example, targetY 50, height 2
                            // and scanY 54 give 3.
                            int dyDist = 0;
                            if (targetY <= scanY) {
                                if (scanY > -1 + (targetHeight + targetY)) {
                                    dyDist = -targetY - targetHeight + 1 + scanY;
                                    if (sustain) {
                                        dyDist = targetY - scanY;
                                    }
                                }
                            } else {
                                dyDist = targetY - scanY;
                            }

                            // Same measure along x, using targetWidth.
                            int dxDist = 0;
                            if (scanX >= targetX) {
                                if (scanX > (targetWidth + targetX - 1)) {
                                    dxDist = -targetX - (targetWidth - (1 + scanX));
                                    if (sustain) {
                                        dxDist = -scanX + targetX;
                                    }
                                }
                            } else {
                                dxDist = -scanX + targetX;
                            }

                            int dist = dyDist * dyDist + dxDist * dxDist;
                            // Ties go to the tile with fewer steps. The window caps the squared
                            // distance at 200, so bestDistance stays 1000 only when no tile qualified.
                            if (dist < bestDistance || dist == bestDistance && PathCosts.pathSteps[scanX][scanY] < bestSteps) {
                                nodeX = scanX;
                                bestSteps = PathCosts.pathSteps[scanX][scanY];
                                nodeY = scanY;
                                bestDistance = dist;
                            }
                        }
                    }
                }

                if (bestDistance == 1000) {
                    return false;
                }

                // Returns false when the nearest reachable tile is the start itself, since there
                // is nowhere to walk.
                if (nodeX == startX && nodeY == startY) {
                    return false;
                }

                // 1 marks that the path ends at a nearby tile rather than at the target.
                PathBuffers.pathFound = 1;
            }

            int pathLen = 0;
            if (!keepLabel) {
                emptyLabel = null;
            }
            // The queue arrays are reused to hold waypoints from the end tile back toward the
            // start. The end tile is always entry 0.
            WorldUtil.pathX[pathLen] = nodeX;
            PathBuffers.pathY[pathLen++] = nodeY;
            int prevBits;
            int dirCur = prevBits = PathTables.directions[nodeX][nodeY];

            // walk back from the end tile to the start, keeping only the turning points
            while (nodeX != startX || startY != nodeY) {
                // A waypoint is recorded only when the direction code changes. The start tile is
                // never recorded, because the loop ends on reaching it.
                if (dirCur != prevBits) {
                    prevBits = dirCur;
                    WorldUtil.pathX[pathLen] = nodeX;
                    PathBuffers.pathY[pathLen++] = nodeY;
                }

                // Walking back reverses each bit: 1 moves y up, 4 moves y down, 2 moves x up and 8
                // moves x down.
                if ((1 & dirCur) == 0) {
                    if ((4 & dirCur) != 0) {
                        nodeY--;
                        if (sustain) {
                            nodeY++;
                        }
                    }
                } else {
                    nodeY++;
                }

                if ((2 & dirCur) == 0) {
                    if ((dirCur & 8) != 0) {
                        nodeX--;
                        if (sustain) {
                            nodeX++;
                        }
                    }
                } else {
                    nodeX++;
                }

                dirCur = PathTables.directions[nodeX][nodeY];
            }

            if (pathLen > 0) {
                int steps = pathLen;
                if (steps > 25) {
                    steps = 25;
                }

                --pathLen;
                int px = WorldUtil.pathX[pathLen];
                int py = PathBuffers.pathY[pathLen];
                if (action == 0) {
                    Graphics2.outBuffer.beginPacket(193, -14044);
                    Cursor.clickCount++;
                    // The length byte is 2 × steps + 3: two bytes for each of the steps − 1 deltas
                    // plus five bytes of header fields. Action 1 declares 14 more bytes.
                    Graphics2.outBuffer.writeByte(steps + (steps + 3), 255);
                }

                if (action == 1) {
                    Graphics2.outBuffer.beginPacket(41, -14044);
                    Graphics2.outBuffer.writeByte(14 + (3 + (steps + steps)), 255);
                    Chatbox.walkCount++;
                }

                if (action == 2) {
                    EventCounter.hits++;
                    Graphics2.outBuffer.beginPacket(240, -14044);
                    Graphics2.outBuffer.writeByte(3 + (steps + steps), 255);
                }

                DisplayFlags.destinationY = PathBuffers.pathY[0];
                ClientUtil.destinationX = WorldUtil.pathX[0];

                for (int step = 1; step < steps; ++step) {
                    --pathLen;
                    // Each delta is relative to the first waypoint (px, py), not to the previous
                    // one.
                    Graphics2.outBuffer.writeByte(WorldUtil.pathX[pathLen] - px, 255);
                    Graphics2.outBuffer.writeByte(-py + PathBuffers.pathY[pathLen], 255);
                }

                // Absolute coordinates are the local tile plus the map base. The byte between them
                // is 1 when keysDown[82] is set.
                Graphics2.outBuffer.putShort(Layout.baseX + px, (byte) 28);
                Graphics2.outBuffer.writeNegatedByte(123, !ChunkTable.keysDown[82] ? 0 : 1);
                Graphics2.outBuffer.writeShortByte(1407478024, py + IntHashTable.baseY);
                return true;
            }

            if (action == 1) {
                return false;
            }

            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("i.B(").append(action).append(',').append(targetHeight).append(',').append(failOk).append(',')
                    .append(targetType).append(',').append(targetY).append(',').append(targetRotation).append(',').append(targetX).append(',')
                    .append(accessMask).append(',').append(targetWidth).append(',').append(startX).append(',').append(keepLabel).append(',')
                    .append(startY).append(')').toString());
        }
    }

    /**
     * Appends an entry to the parallel effect arrays only when Settings.limit is nonzero, tileY is
     * nonzero and fewer than 50 are queued. Other calls are dropped but still counted in
     * effectCallCount.
     */
    static final void queueEffect(int startIndex, int tileX, int tileY, int baseZ) {
        try {
            if (Settings.limit != 0 && tileY != 0 && effectCount < 50) {
                PathTables.sourceIds[effectCount] = startIndex;
                Buffers.tempBuffer[effectCount] = tileY;
                Chatbox.childDefs[effectCount] = tileX;
                Dimensions.dims[effectCount] = null;
                Scores.scores[effectCount] = 0;
                ++effectCount;
            }

            effectCallCount++;
            int unused = 125 % ((33 - baseZ) / 35);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("i.N(").append(startIndex).append(',').append(tileX).append(',').append(tileY).append(',')
                    .append(baseZ).append(')').toString());
        }
    }
}
