/**
 * Holds shared client state and several game-loop helpers. turnActor steps an actor's angle toward
 * a face target and picks its turning animation. handleMinimapClick turns a click inside a 146 by
 * 151 window into a path target and writes a record to Graphics2.outBuffer. playSong copies its
 * arguments into statics of other classes, and rotateCoord turns a coordinate by quarter turns.
 * Several methods take a guard argument that, outside one expected value or range, nulls
 * keyTimestamps or nullLabel as a side effect. reset nulls the shared labels and arrays, and
 * nothing shown here fills them again.
 */
final class ActorMover {
	static int b;
	static int f;
	static u selectedSpellPrefix;
	static int j_2;
	static int k;

    static u itemsForMembers = TextFactory.create((byte) -59, "Gegenstand f-Ur Mitglieder");
    static int tickCount;
    static int drawCount;
    static u nullLabel;

    /**
     * Nulls the shared labels and key timestamps. handleMinimapClick(true) runs only when guard is -73
     * or greater.
     */
    public static void reset(int guard) {
        try {
            loadedLabel = null;
            keyTimestamps = null;
            itemsForMembers = null;
            nullLabel = null;
            modelArchive = null;
            loadedInputLabel = null;
            pendingLabel = null;
            blinkenKey = null;
            if (guard < -73) {
                return;
            }
            // Passing true skips the playSong call inside, but drawCount still increments and a
            // click in the window can still write to outBuffer.
            handleMinimapClick(true);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ac.F(" + guard + ')');
        }
    }

    static final void handleMinimapClick(boolean preload) {
        try {
            // Counts every call, including those that return early.
            drawCount++;
            if(!preload) {
                // The guard of -3 is below 82, so this call also sets keyTimestamps to null and
                // stores a null archive in Layout.archive.
                playSong(-113, null, -96, -3, true, -119);
            }

            // Continues only when flagValue is 0 or 3 and clickButton is 1.
            if(GameLoop.flagValue != 0 && 3 != GameLoop.flagValue) {
                return;
            } else if(1 != GameLoader2.clickButton) {
                return;
            } else {
                // Offsets into a 146 by 151 window: localX = clickX - 575 and localY = clickY -
                // 9. Anything outside this window returns before any writes.
                int localY = -9 + GameLoader.clickY;
                int localX = -550 + Panel.clickX - 25;
                if(localX >= 0 && localY >= 0 && localX < 146 && localY < 151) {
                    // The mask keeps the angle in 0..2047, a full turn in 2048 steps, so the sum
                    // wraps instead of indexing past the tables.
                    int angle = 0x7ff & ObjectDefinition.minimapAngleOffset + SceneUpdater.cameraYaw;
                    // Scales the sine by (256 + zoomOffset) / 256, so a zoomOffset of 0 leaves it
                    // unchanged and 64 enlarges it by a quarter.
                    int sin = SinCosTable.sine[angle] * (256 + GameLoader2.zoomOffset) >> 8;
                    // Recentres the click on (73, 75) within the window before rotating it.
                    localX -= 73;
                    int cosBase = SinCosTable.cosine[angle];
                    localY -= 75;
                    int cos = cosBase * (GameLoader2.zoomOffset + 256) >> 8;
                    int rotatedY = localY * cos - sin * localX >> 11;
                    // The rotated offset is added to the player's fine position and shifted right
                    // by 7, giving units of 128. A click exactly at (73, 75) rotates to 0, so the
                    // target is the player's own fineX >> 7.
                    int targetX = (localX * cos + sin * localY >> 11) + Engine.localPlayer.fineX >> 7;
                    // When findPath returns false, nothing is written to outBuffer.
                    if(!Projectile.findPath(1, 0, true, 0, -rotatedY + Engine.localPlayer.fineY >> 7, 0, targetX, 0, 0, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0])) {
                        return;
                    } else {
                        // localX and localY are the recentred values here, not the raw window
                        // offsets, and the fields are written in this fixed order.
                        Graphics2.outBuffer.writeByte(localX, 255);
                        Graphics2.outBuffer.writeByte(localY, 255);
                        Graphics2.outBuffer.putShort(SceneUpdater.cameraYaw, (byte) 28);
                        Graphics2.outBuffer.writeByte(57, 255);
                        Graphics2.outBuffer.writeByte(ObjectDefinition.minimapAngleOffset, 255);
                        Graphics2.outBuffer.writeByte(GameLoader2.zoomOffset, 255);
                        Graphics2.outBuffer.writeByte(89, 255);
                        Graphics2.outBuffer.putShort(Engine.localPlayer.fineX, (byte) 28);
                        Graphics2.outBuffer.putShort(Engine.localPlayer.fineY, (byte) 28);
                        Graphics2.outBuffer.writeByte(Canvas4.mode, 255);
                        Graphics2.outBuffer.writeByte(63, 255);
                    }
                } else {
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ac.D(" + preload + ')');
        }
    }

    /**
     * Sets TextFactory.fadeStep to 10000 and CameraState.mode to 1 on every call, whatever the
     * arguments are.
     */
    static final void playSong(int current, CacheArchive archive, int index, int guard, boolean initialized, int range) {
        try {
            Layout.archive = archive;
            TextFactory.fadeStep = 10000;
            CameraState.mode = 1;
            ChecksumUtil.loopSong = initialized;
            tickCount++;
            ViewState.index = index;
            NodeList.current = current;
            Viewer.songVolume = range;
            // Only a guard below 82 reaches the line that nulls keyTimestamps; the other
            // assignments happen either way.
            if (guard >= 82) {
                return;
            }
            keyTimestamps = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ac.A(" + current + ',' + (archive != null ? "{...}" : "null") + ',' + index + ',' + guard + ',' + initialized + ',' + range + ')');
        }
    }

    static final void turnActor(byte b, Actor actor) {
        boolean flag = client.flowFlag;
        try {
            // Counts every call, including those where turnSpeed is 0.
            moveCount++;
            // A turnSpeed of 0 leaves angle, targetOrientation and the animations untouched, and
            // faceX and faceY stay set.
            if (actor.turnSpeed == 0) {
                return;
            }
            if (b != 54) {
                keyTimestamps = null;
            }
            // targetIndex values 0..0x7fff pick an NPC, values from 0x8000 pick a player after
            // 0x8000 is subtracted, and -1 picks neither.
            if (actor.targetIndex != -1 && actor.targetIndex < '\u8000') {
                Actor target = Bank.npcs[actor.targetIndex];
                if (target != null) {
                    int dx = -target.fineX + actor.fineX;
                    int dy = -target.fineY + actor.fineY;
                    if (dx != 0 || dy != 0) {
                        // 325.949 is 2048 / (2 * pi), so the atan2 result in radians becomes the
                        // 2048-step angle. For example, dx > 0 with dy = 0 gives pi/2, which is
                        // 512.
                        actor.targetOrientation = 0x7ff & (int)(325.949D * Math.atan2(dx, dy));
                    }
                }
            }

            if (actor.targetIndex >= '\u8000') {
                int index = -'\u8000' + actor.targetIndex;
                // The local player's own index is looked up in slot 2047 of the players table.
                if (LocalPlayerInfo.localPlayerIndex == index) {
                    index = 2047;
                }
                Actor target = ActorTable.players[index];
                if (target != null) {
                    int dx = -target.fineX + actor.fineX;
                    int dy = actor.fineY - target.fineY;
                    if (dx != 0 || dy != 0) {
                        actor.targetOrientation = 0x7ff & (int) (325.949D * Math.atan2(dx, dy));
                    }
                }
            }

            // Turn towards the tile stored in faceX/faceY, then clear it.
            if ((actor.faceX != 0 || actor.faceY != 0) && (actor.pathLength == 0 || actor.moveTimer > 0)) {
                int dx = -(64 * (-Layout.baseX + (actor.faceX - Layout.baseX))) + actor.fineX;
                int dy = actor.fineY - (64 * (actor.faceY + (-IntHashTable.baseY - IntHashTable.baseY)));
                if (dx != 0 || dy != 0) {
                    actor.targetOrientation = 0x7ff & (int) (325.949D * Math.atan2(dx, dy));
                }
                actor.faceY = 0;
                actor.faceX = 0;
            }

            // angleDiff is the remaining turn measured upwards, in 0..2047. For example, angle 100
            // and target 2000 give 1900, which is above 1024, so the actor turns by decreasing its
            // angle.
            int angleDiff = 0x7ff & -actor.angle + actor.targetOrientation;
            if (angleDiff == 0) {
                actor.turnTicks = 0;
            } else {
                ++actor.turnTicks;
                if (angleDiff > 1024) {
                    boolean stillTurning = true;
                    actor.angle -= actor.turnSpeed;
                    // Snaps to the target when the next step would overshoot in either direction.
                    // With turnSpeed 32, a diff of 2030 is above 2048 - 32 = 2016, so the angle
                    // becomes the target.
                    if (angleDiff < actor.turnSpeed || angleDiff > -actor.turnSpeed + 2048) {
                        stillTurning = false;
                        actor.angle = actor.targetOrientation;
                    }

                    // The turn animation replaces currentAnim only while the actor shows its stand
                    // animation, and either the turn has lasted more than 25 ticks or it has not
                    // finished this step.
                    if (actor.standAnim != actor.currentAnim || actor.turnTicks <= 25 && !stillTurning) {
                        actor.angle &= 2047;
                        return;
                    }

                    if (actor.turnLeftAnim == -1) {
                        actor.currentAnim = actor.walkAnim;
                        // With flowFlag false, execution returns here; with it true, execution
                        // continues into the code below.
                        if (!flag) {
                            actor.angle &= 2047;
                            return;
                        }
                    }

                    actor.currentAnim = actor.turnLeftAnim;
                    if (!flag) {
                        actor.angle &= 2047;
                        return;
                    }
                }

                // angleDiff from 1 to 1024 turns by increasing the angle.
                actor.angle += actor.turnSpeed;
                boolean stillTurning = true;
                if (angleDiff < actor.turnSpeed || (2048 - actor.turnSpeed) < angleDiff) {
                    actor.angle = actor.targetOrientation;
                    stillTurning = false;
                }

                if (actor.standAnim == actor.currentAnim && (actor.turnTicks > 25 || stillTurning)) {
                    if (actor.turnRightAnim == -1) {
                        actor.currentAnim = actor.walkAnim;
                        if (flag) {
                            actor.currentAnim = actor.turnRightAnim;
                        }
                    } else {
                        actor.currentAnim = actor.turnRightAnim;
                    }
                }
                // Wraps the angle back into 0..2047 after the step.
                actor.angle &= 2047;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ac.C(" + b + ',' + (actor != null ? "{...}" : "null") + ')');
        }
    }

    /**
     * Holds 100 longs. It is set to null by reset, by playSong with a guard below 82 and by
     * turnActor with any b other than 54.
     */
    static long[] keyTimestamps = new long[100];
    static u loadedLabel;
    private static u loadedInputLabel;
    static u pendingLabel;
    static u blinkenKey;
    static boolean paused;
    static CacheArchive modelArchive;
    static int dragOffsetY;
    static int flagCount;
    static int moveCount;

    /**
     * Returns the x coordinate after turning the point (x, y) by rotation quarter turns inside
     * 0..7. For example, x = 2 and y = 5 give 2, 2, 5 and 5 for rotations 0, 1, 2 and 3.
     */
    static final int rotateCoord(int x, int rotation, int y, byte b) {
        try {
            // Only the low two bits count, so rotation 5 acts as 1 and -1 acts as 3.
            rotation &= 3;
            ++flagCount;
            if (b != 123) {
                nullLabel = null;
            }

            if (rotation == 0) {
                return x;
            } else if (rotation == 1) {
                return -y + 7;
            } else {
                return rotation == 2 ? -x + 7 : y;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ac.B(" + x + ',' + rotation + ',' + y + ',' + b + ')');
        }
    }

    static {
        nullLabel = TextFactory.create((byte) -87, "null");
        blinkenKey = TextFactory.create((byte) -51, "blinken1:");
        pendingLabel = null;
        paused = false;
        loadedInputLabel = TextFactory.create((byte) -72, "Loaded input handler");
        // loadedLabel and loadedInputLabel refer to the same object, and reset nulls both fields.
        loadedLabel = loadedInputLabel;
        dragOffsetY = 0;
    }

    /**
     * createSprite calls this with 255 to turn a signed byte into 0..255; the byte -1 becomes 255.
     */
    static int bitAnd(int a, int b) {
        try {
            return a & b;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ac.E(" + a + ',' + b + ')');
        }
    }

}
