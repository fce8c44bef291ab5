/**
 * Draws the minimap and resets client state, all through static fields shared with the rest of the
 * client. drawMinimap rotates the map sprite around the local player, then layers icons, tile
 * dots, NPC and player dots, the blinking hint arrow, the destination marker and a centre square.
 * It then masks the result with the map background and ends with the compass and a frame redraw.
 * MinimapState.state chooses between that full path and a blacked-out view. resetState and
 * clearBuffers zero playback, camera and input-timing state, and clearReferences drops the labels
 * built during class initialisation. Each static method wraps a RuntimeException with its own tag
 * and arguments before rethrowing.
 */
final class SceneRenderer2 {
	static Object a;
	static boolean awaitingInput;
	static int c;
	static u captionText;
	static int h_2;
	static u headingText;
	static int j_2;
	static u labelText;
	static int n;
	static int packet89Count;
	static Object pending;
	static int r;
	static u titleText;

    int pendingIndex;
    static u loadingLabel;
    static int inFlightCount;
    static int idleTicks;
    static u inputLabel;
    /**
     * volatile, so a write made by one thread is seen by other threads that read it.
     */
    static volatile int mouseIdleTicks;
    static u backLabel;
    static int packetSize;
    static u hintLabel;
    static int[] tabInterfaces;
    /**
     * Built during class initialisation before the static block below runs, because static
     * initialisers run in source order.
     */
    static u progressLabel = TextFactory.create((byte) -109, "Ladevorgang )2 bitte warten Sie)3");
    int pendingCount;
    static int drawCount;
    static int tickCount;
    static u useLabel;
    static int spareCounter;
    int pendingFlag;
    static int resetCount;

    static {
        loadingLabel = null;
        inFlightCount = 0;
        inputLabel = TextFactory.create((byte) -50, "Lade Eingabe)2Steuerungsprogramm)3)3)3");
        mouseIdleTicks = 0;
        backLabel = TextFactory.create((byte) -91, "backtop1");
        spareCounter = 0;
        hintLabel = TextFactory.create((byte) -88, "Bitte versuchen Sie)1");
        // Fifteen slots, all -1 at start; clearReferences(32) sets the array itself to null.
        tabInterfaces = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        useLabel = TextFactory.create((byte) -40, "Benutzen");
    }

    public SceneRenderer2() {}

    /**
     * Puts music and camera into a start state: looping off, volume 0, the index fields at -1,
     * camera mode 1 and the archive reference dropped. mode is stored as the fade step, and
     * resetCount records each call.
     */
    static final void resetState(int mode, byte marker) {
        try {
            ChecksumUtil.loopSong = false;
            ViewState.index = -1;
            Viewer.songVolume = 0;
            TextFactory.fadeStep = mode;
            resetCount++;
            NodeList.current = -1;
            int i = -88 % ((-86 - marker) / 34);
            CameraState.mode = 1;
            Layout.archive = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cf.D(" + mode + ',' + marker + ')');
        }
    }

    /**
     * Nulls the labels and the tab array only when marker is 32; any other value returns with
     * nothing changed, so drawMinimap's call with 83 leaves them in place.
     */
    public static void clearReferences(int marker) {
        try {
            if (marker != 32) {
                return;
            }
            loadingLabel = null;
            hintLabel = null;
            progressLabel = null;
            backLabel = null;
            tabInterfaces = null;
            inputLabel = null;
            useLabel = null;
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, "cf.B(" + marker + ')');
        }
    }

    static final void drawMinimap(byte marker) {
        // when flag is set, each loop below runs its body once before its first bound check
        boolean flag = client.flowFlag;
        try {
            BackgroundLoader.clearCaches(true);
            GameLoader.redrawView(marker + 4941);
            // Counts every call, including those in states 2 and 5, which skip the detailed
            // drawing.
            drawCount++;
            // States 2 and 5 skip everything in this branch and go straight to the blacked-out
            // view after it.
            if (MinimapState.state != 2 && MinimapState.state != 5) {
                // The sum is taken before the mask because + binds tighter than &, so it wraps
                // into 0..2047; yaw 2000 with offset 100 gives 2100 & 2047 = 52.
                int angle = 0x7ff & SceneUpdater.cameraYaw + ObjectDefinition.minimapAngleOffset;
                // fineX / 32 turns the fine position into minimap pixels, 4 per tile to match the
                // tile * 4 used below; fineX 6400 gives a centre of 200 + 48 = 248.
                int centreX = Engine.localPlayer.fineX / 32 + 48;
                // Y is flipped: fineY 6400 gives 464 - 200 = 264.
                int centreY = 464 - (Engine.localPlayer.fineY / 32);
                Scene.minimapSprite.drawRotated(25, 5, 146, 151, centreX, centreY, angle, 256 + GameLoader2.zoomOffset,
                        SampleResampler.mapRowStarts, SceneRenderer3.mapRowWidths);

                for (int icon = 0, iconPhase = flag ? 0 : 1; iconPhase == 0 || icon < MapIconState.count; iconPhase = 1) {
                    // Icons sit at tile * 4 + 2 relative to the player's pixel position, the + 2
                    // putting them mid-tile; IconRowData.iconTileY and IconColumnData.buffer must
                    // each hold MapIconState.count entries.
                    int iconY = IconRowData.iconTileY[icon] * 4 - (-2 + (Engine.localPlayer.fineY / 32));
                    Buffer.drawSprite(-(Engine.localPlayer.fineX / 32) + 4 * IconColumnData.buffer[icon] + 2,
                            u.mapIcons[icon], iconY, marker ^ 0x7d);
                    icon++;
                }

                for (int tileX = 0, tileXPhase = flag ? 0 : 1; tileXPhase == 0 || tileX < 104; tileXPhase = 1) {
                    for (int tileY = 0, tileYPhase = flag ? 0 : 1; tileYPhase == 0 || tileY < 104; tileYPhase = 1) {
                        // Scans the whole 104 by 104 grid of the current plane, and each non-null
                        // cell gets the sprites[0] dot; tile 51 with the player at fineX 6400
                        // lands at 2 + 204 - 200 = 6.
                        if (GameLoader2.tileGrid[Constants.currentPlane][tileX][tileY] != null) {
                            int dotX = -(Engine.localPlayer.fineX / 32) + (2 + 4 * tileX);
                            int dotY = -(Engine.localPlayer.fineY / 32) + 2 + tileY * 4;
                            Buffer.drawSprite(dotX, MapDots.sprites[0], dotY, 91);
                        }
                        tileY++;
                    }
                    tileX++;
                }

                int npcPhase;
                // With marker -31 the NPC loop checks its bound before the first pass whatever
                // flag is; otherwise it follows flag like the other loops.
                if (marker != -31) {
                    clearReferences(83);
                    npcPhase = flag ? 0 : 1;
                } else {
                    npcPhase = 1;
                }
                for (int index = 0; npcPhase == 0 || index < ActionHandler.npcCount; npcPhase = 1) {
                    Npc npc = Bank.npcs[ActiveEntities.indices[index]];
                    if (npc != null && npc.hasModel((byte) 55)) {
                        ObjectDefinition definition = npc.definition;
                        // When the definition has variants, variant 0 replaces it, and a null
                        // result means no dot.
                        if (definition != null && definition.variantIds != null) {
                            definition = definition.getVariant(0);
                        }
                        // Only NPCs whose resolved definition is both isFlat and isDoubleSided get
                        // the sprites[1] dot; unlike tiles and icons, no + 2 offset is added.
                        if (definition != null && definition.isFlat && definition.isDoubleSided) {
                            int dotX = npc.fineX / 32 - (Engine.localPlayer.fineX / 32);
                            int dotY = npc.fineY / 32 - Engine.localPlayer.fineY / 32;
                            Buffer.drawSprite(dotX, MapDots.sprites[1], dotY, 75);
                        }
                    }
                    index++;
                }

                for (int index = 0, playerPhase = flag ? 0 : 1; playerPhase == 0 || index < ItemCount.playerCount; playerPhase = 1) {
                    // Players are reached through ActorIndexTable.playerIndices, and a null slot
                    // or one without a model draws nothing.
                    Player2 player = ActorTable.players[ActorIndexTable.playerIndices[index]];
                    if (player != null && player.hasModel((byte) 55)) {
                        int dotY = player.fineY / 32 - Engine.localPlayer.fineY / 32;
                        int dotX = -(Engine.localPlayer.fineX / 32) + player.fineX / 32;
                        boolean isFriend = false;
                        // Friends are matched by comparing this long hash of the name, not the
                        // name strings.
                        long nameHash = player.displayName.nameToLong(-22243);
                        // only friends that are online get the friend dot
                        for (int friend = 0, friendPhase = flag ? 0 : 1; friendPhase == 0 || friend < SocialState.friendCount; friendPhase = 1) {
                            if (nameHash == Friends.nameHashes[friend] && FriendWorlds.worlds[friend] != 0) {
                                isFriend = true;
                                if (!flag) {
                                    break;
                                }
                            }
                            friend++;
                        }

                        boolean sameWeapon = false;
                        // A weapon id of 0 on either side never counts as a match.
                        if (Engine.localPlayer.weaponId != 0 && player.weaponId != 0
                                && Engine.localPlayer.weaponId == player.weaponId) {
                            sameWeapon = true;
                        }
                        // Sprite priority is friend (3), then same weapon (4), then default (2);
                        // with flag set the block is not left early, so each later sprite is drawn
                        // over the earlier one at the same spot.
                        drawn: {
                            if (isFriend) {
                                Buffer.drawSprite(dotX, MapDots.sprites[3], dotY, 76);
                                if (!flag) {
                                    break drawn;
                                }
                            }
                            if (sameWeapon) {
                                Buffer.drawSprite(dotX, MapDots.sprites[4], dotY, -71);
                                if (!flag) {
                                    break drawn;
                                }
                            }
                            Buffer.drawSprite(dotX, MapDots.sprites[2], dotY, 91);
                        }
                    }
                    index++;
                }

                // The arrow blinks, shown while IntHashTable.loopCycle % 20 is 0..9; a negative loopCycle
                // gives a negative remainder and shows it too.
                if (HintArrow.type != 0 && IntHashTable.loopCycle % 20 < 10) {
                    // The index is range-checked before it is used on Bank.npcs.
                    if (HintArrow.type == 1 && Player2.hintNpcIndex >= 0 && Player2.hintNpcIndex < Bank.npcs.length) {
                        Npc npc = Bank.npcs[Player2.hintNpcIndex];
                        if (npc != null) {
                            int dotX = npc.fineX / 32 - (Engine.localPlayer.fineX / 32);
                            int dotY = -(Engine.localPlayer.fineY / 32) + npc.fineY / 32;
                            ObjectDefinition2.drawRotatedSprite(27, dotX, ClientUtil.buttons[1], dotY);
                        }
                    }
                    // Type 2 points at a tile: (hintTileY - baseY) * 4 + 2 minus the player's
                    // pixel Y, so hintTileY 3210, baseY 3200 and fineY 6400 give 42 - 200 = -158.
                    if (HintArrow.type == 2) {
                        int dotY = (-IntHashTable.baseY + ObjectDefinition.hintTileY) * 4 + 2 - (Engine.localPlayer.fineY / 32);
                        ObjectDefinition2.drawRotatedSprite(112,
                                -(Engine.localPlayer.fineX / 32) + 2 + (-Layout.baseX + HintTarget.hintTileX) * 4,
                                ClientUtil.buttons[1], dotY);
                    }
                    // Type 10 targets a player, and as for type 1 the index is range-checked
                    // before the lookup.
                    if (HintArrow.type == 10 && PlayerInterface.hintPlayerIndex >= 0 && PlayerInterface.hintPlayerIndex < ActorTable.players.length) {
                        Player2 player = ActorTable.players[PlayerInterface.hintPlayerIndex];
                        if (player != null) {
                            int dotY = -(Engine.localPlayer.fineY / 32) + player.fineY / 32;
                            ObjectDefinition2.drawRotatedSprite(123, player.fineX / 32 - (Engine.localPlayer.fineX / 32),
                                    ClientUtil.buttons[1], dotY);
                        }
                    }
                }
                // Only destinationX is tested, so a destination at X 0 draws no marker whatever
                // destinationY holds.
                if (ClientUtil.destinationX != 0) {
                    int markerX = 4 * ClientUtil.destinationX + 2 - (Engine.localPlayer.fineX / 32);
                    int markerY = -(Engine.localPlayer.fineY / 32) + (2 + 4 * DisplayFlags.destinationY);
                    Buffer.drawSprite(markerX, ClientUtil.buttons[0], markerY, marker + 127);
                }
                // A 3 by 3 white square (16777215 is 0xFFFFFF) at a fixed spot marks the local
                // player.
                Canvas3.fillRect(97, 78, 3, 3, 16777215);
                // States 3 and up (5 never reaches this branch) black out the top-left 34 by 34
                // pixels wherever the mask byte is 0.
                if (MinimapState.state >= 3) {
                    byte[] mask = Network.mapBack.pixels;
                    int[] raster = Canvas3.pixels;
                    for (int row = 0, rowPhase = flag ? 0 : 1; rowPhase == 0 || row <= 33; rowPhase = 1) {
                        // The same offset indexes both mask and raster, so both must use
                        // mapBack.width as their row length.
                        int rowStart = row * Network.mapBack.width;
                        for (int column = 0, columnPhase = flag ? 0 : 1; columnPhase == 0 || column <= 33; columnPhase = 1) {
                            if (mask[rowStart + column] == 0) {
                                raster[column + rowStart] = 0;
                            }
                            column++;
                        }
                        row++;
                    }
                    // Without flag, states 3 and up end here with no compass; with flag they fall
                    // through and draw it as well.
                    if (!flag) {
                        GameLoader.drawFrame((byte) -89);
                        return;
                    }
                }
                MinimapSprites.compassSprite.drawRotated(0, 0, 33, 33, 25, 25, SceneUpdater.cameraYaw, 256, Colors.rowStarts, CursorState.rowWidths);
                GameLoader.drawFrame((byte) -89);
                return;
            }

            // States 2 and 5 black out every pixel where the mask byte is 0; Canvas3.pixels must
            // hold at least as many entries as the mask.
            byte[] mask = Network.mapBack.pixels;
            int[] raster = Canvas3.pixels;
            int length = mask.length;
            for (int i = 0, pixelPhase = flag ? 0 : 1; pixelPhase == 0 || i < length; pixelPhase = 1) {
                if (mask[i] == 0) {
                    raster[i] = 0;
                }
                i++;
            }
            // Of states 2 and 5, only 2 gets the compass.
            if (MinimapState.state < 3) {
                MinimapSprites.compassSprite.drawRotated(0, 0, 33, 33, 25, 25, SceneUpdater.cameraYaw, 256, Colors.rowStarts, CursorState.rowWidths);
            }
            GameLoader.drawFrame((byte) -125);

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuffer("cf.A(").append(marker).append(')').toString());
        }
    }

    /**
     * Counts the call in tickCount, clears the timer's frame times and zeroes the first 32 entries
     * of InputTimes.previous and client.keyTimes, so both arrays need at least 32 entries. Any
     * marker other than 21356 also nulls backLabel.
     */
    static final void clearBuffers(int marker) {
        boolean flag = client.flowFlag;
        try {
            tickCount++;
            SocialState.timer.clearFrameTimes(32);
            if (marker != 21356) {
                backLabel = null;
            }

            for (int k = 0, previousPhase = flag ? 0 : 1; previousPhase == 0 || k < 32; previousPhase = 1) {
                InputTimes.previous[k] = 0L;
                k++;
            }
            for (int i = 0, keyPhase = flag ? 0 : 1; keyPhase == 0 || i < 32; keyPhase = 1) {
                client.keyTimes[i] = 0L;
                i++;
            }
            Players.eventCount = 0;

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuffer("cf.C(").append(marker).append(')').toString());
        }
    }

}
