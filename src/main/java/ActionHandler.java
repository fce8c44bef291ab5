/*
 * Turns a chosen menu entry into client-side effects and outgoing packets, and holds the static
 * text, counters and list state that go with it. handleAction reads four parallel menu arrays at
 * one index and runs whichever opcode branch matches. Most branches path the local player with
 * Projectile.findPath, set the click-marker fields and write a packet to Graphics2.outBuffer; a
 * few change settings, selection or dialog state instead. addFriend checks a name hash against the
 * friend and ignore lists before appending it and sending packet 174. reportError prints a message
 * and, when the signlink has an applet, requests an error URL and polls it until it finishes.
 */
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.net.URL;

/**
 * Every member is static, so all of its state is shared with whatever else in the client reads
 * these fields.
 */
final class ActionHandler {
	static int a_2;
	static int b_2;
	static boolean d;
	static int e;
	static int f;
	static int g_2;
	static int h_2;
	static int k_2;
	static int spriteIndex;
    /**
     * Incremented on every handleAction call, including calls that return at once because the
     * index is negative.
     */
    static int actionCount;
    /**
     * Incremented on every createFrame call, before the archive lookups, so calls that go on to
     * throw are counted too.
     */
    static int sceneCount;

    /**
     * Advances Prefix.updater one step and counts the call; only code 80 returns without
     * reporting.
     */
    static final void cycle(byte code) {
        try {
            // The update runs before the code check, so it happens for every code value.
            Prefix.updater.update(-22666);
            callCount++;
            // For example, code 80 returns here, while code 79 falls through to a report with
            // empty text.
            if (code == 80) {
                return;
            }
            // With no message and no throwable, reportError prints "Error: " followed by nothing
            // and may still send a report with an empty e parameter.
            reportError(null, -2, null);
        } catch (RuntimeException ex) {
            // Any RuntimeException is rethrown through ErrorWrapper.wrap with a tag naming the
            // method and its arguments. Object arguments appear only as "{...}" or "null", so no
            // contents are copied into the tag; every other method here except reportError does
            // the same.
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("ee.D(").append(code).append(')').toString());
        }
    }

    /**
     * Resolves a group inside the archive from nameBuf and a file inside that group from parent,
     * then loads that file as a sprite.
     */
    static final IndexedSprite createFrame(u parent, u nameBuf, byte code, CacheArchive archive) {
        try {
            sceneCount++;
            // The divisor is (code + 58) / 44 in integer division. It is 0 for code -101 through
            // -15, which throws ArithmeticException and is then wrapped below. For example, code
            // 30 gives 88 / 44 = 2 and passes.
            int probe = -121 / ((code + 58) / 44);
            // The group id has to be found first because getFileIndex takes it as an argument.
            int fileIndex = archive.getGroupId((byte) 13, nameBuf);
            // The group id is passed again to loadSprite together with the file index found inside
            // that group.
            return Background.loadSprite(archive, fileIndex, (byte) -56, archive.getFileIndex(fileIndex, (byte) 37, parent));
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("ee.C(").append(parent != null ? "{...}" : "null")
                            .append(',').append(nameBuf != null ? "{...}" : "null").append(',').append(code).append(',')
                            .append(archive != null ? "{...}" : "null").append(')').toString());
        }
    }

    // Prints the error and, when an applet is available, reports it to clienterror.ws.
    static final void reportError(String message, int separator, Throwable ex) {
        // Read once at entry; it only decides whether the polling loop below checks the request
        // status first or sleeps first.
        boolean interactive = client.interactive;
        try {
            // Counted before any work, so reports that fail inside the inner try are still
            // counted.
            errorCount++;
            try {
                // Starts empty so that a call with neither message nor throwable still prints and
                // sends an empty text.
                String text = "";
                if (ex != null) {
                    text = Buffer.describeError(ex, (byte) -112);
                }
                // When both parts are present they are joined with " | ". For example, a throwable
                // described as "X" plus the message "m" gives "X | m".
                if (message != null) {
                    if (ex != null) {
                        text = new StringBuffer(String.valueOf(text)).append(" | ").toString();
                    }
                    text = new StringBuffer(String.valueOf(text)).append(message).toString();
                }
                // Printing happens before the applet check, so the error is always printed even
                // when no report can be sent.
                System.out.println(new StringBuffer("Error: ").append(text).toString());
                String sanitized = text.replace(':', '.').replace('@', '_').replace('&', '_').replace((char) separator, '_');
                // Without an applet there is no code base to resolve the URL against, so only the
                // printed line is produced.
                if (BaseBuffer.signlink.applet == null) {
                    return;
                }
                // The query carries the menu state, username hash, the two version values and the
                // sanitized text. The URL is resolved against the applet's code base, so it points
                // back to the host the applet came from.
                MapIconId response = BaseBuffer.signlink.openUrl(-86, new URL(BaseBuffer.signlink.applet.getCodeBase(),
                        new StringBuffer("clienterror.ws?c=").append(CollisionMap.menuState).append("&u=").append(ClientState.usernameHash).append("&v1=")
                                .append(ClassLoaderSource.v1).append("&v2=").append(ClassLoaderSource.v2).append("&e=").append(sanitized).toString()));
                // retry set to 1 makes the first pass check the status at once; retry set to 0
                // makes it sleep first.
                int retry;
                if (interactive) {
                    retry = 0;
                } else {
                    retry = 1;
                }
                // Polls the request until it has finished, then reads one byte of the reply.
                while (true) {
                    // Each pass either reads the status or sleeps 1 ms via Bank.sleep. The request
                    // is therefore polled about once per millisecond for as long as its status
                    // stays 0.
                    if (retry != 0) {
                        // A status of 0 means still pending. Status 1 reads the reply, and any
                        // other non-zero status ends the report without reading.
                        if (response.status != 0) {
                            if (response.status == 1) {
                                FilterInputStream stream = (DataInputStream) response.result;
                                try {
                                    stream.read();
                                } finally {
                                    stream.close();
                                }
                                return;
                            }
                            // Reached for a finished request whose status is not 1. The result is
                            // not touched because it is cast to a stream only after status 1.
                            return;
                        }
                        // Clearing retry sends the next pass to the sleep branch before the status
                        // is checked again.
                        retry = 0;
                    } else {
                        Bank.sleep(1L, 85);
                        retry = 1;
                    }
                }
            } catch (Exception ignored) {
                return;
            }
        } catch (RuntimeException rethrow) {
            throw rethrow;
        }
    }

    /**
     * Returns the bitwise XOR of the two ints. For example, 6 ^ 3 = 5, and xorInts(x, x) is 0 for
     * any x.
     */
    static int xorInts(int left, int right) {
        try {
            return left ^ right;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("ee.G(").append(left).append(',').append(right).append(')').toString());
        }
    }

    // Adds a name hash to the list unless it is full, already present, ignored or the local player.
    static final void addFriend(int kind, long hash) {
        // Read once; it picks which half of the duplicate-scan loop runs first.
        boolean interactive = client.interactive;
        try {
            // Counts every call, including those rejected by the checks that follow.
            invocations++;
            // A hash of 0 stands for no name and is dropped without any message.
            if (hash == 0L) {
                return;
            }
            // The list holds 100 entries, or 200 when mode is 1.
            // Config.friendCount of 200 is refused whatever the mode.
            if (Config.friendCount >= 100 && mode != 1 || Config.friendCount >= 200) {
                // Shows the list-full text. With mode 0 this happens from 100 entries on, for
                // example at friendCount 100; with mode 1 it happens at 200.
                Background.showMessage(0, BufferedFile.emptyText, (byte) 96, ObjectDefLoader.listFullText);
                return;
            }
            // Decodes the hash back to a name and title-cases it. That name is used in every
            // message below and in the comparison with the local player's name.
            u nameBuf = ActorTable.decodeName(false, hash).toTitleCase((byte) 56);
            int index = 0;
            // When continueFlag starts at 0, the comparison at index 0 runs before the bound
            // check; when it starts at 1, the bound is tested first.
            int continueFlag;
            if (interactive) {
                continueFlag = 0;
            } else {
                continueFlag = 1;
            }
            // Scans indices 0 to listSize - 1 for the same hash. A duplicate shows the
            // already-listed message and stops.
            while (true) {
                // The loop alternates between a bound check and one comparison. Each mismatch
                // advances index by one until index reaches Config.friendCount.
                if (continueFlag != 0) {
                    // The duplicate scan has finished.
                    if (index >= Config.friendCount) {
                        int nextSlot = 0;
                        // Only kind 2 goes on to insert. Any other kind only runs the full-list
                        // and duplicate checks and their messages.
                        if (kind != 2) {
                            return;
                        }
                        // A hash found on the ignore list is rejected with a notice.
                        for (; nextSlot < ObjectDefinition2.ignoreCount; nextSlot++) {
                            if (hash == ItemCount.ignoreHashes[nextSlot]) {
                                Background.showMessage(0, BufferedFile.emptyText, (byte) 112, TextUtil.join(2, new u[]{NodeDeque.selectedLabel, nameBuf, Chatbox.ignoreNotice}));
                                return;
                            }
                        }
                        // Adding one's own name ends silently, with no message and no packet.
                        if (nameBuf.contentEquals(Engine.localPlayer.displayName, (byte) 120)) {
                            return;
                        }
                        // The new entry goes into the parallel arrays at the old friendCount, so
                        // all four arrays are written before the count is incremented. World and
                        // rank start at 0 until the server reports them.
                        NodeDeque.names[Config.friendCount] = nameBuf;
                        ObjectModel.packet174Count++;
                        GameConstants.friendHashes[Config.friendCount] = hash;
                        ChunkTable.friendWorlds[Config.friendCount] = 0;
                        DefinitionLookup.friendRanks[Config.friendCount] = 0;
                        u.dirtyFlag = true;
                        // Marks the friends list as changed one tick after IntHashTable.loopCycle.
                        IconSet.friendsUpdateTick = IntHashTable.loopCycle + 1;
                        // Incrementing last keeps the slot just filled below the count, so later
                        // scans by index include it.
                        Config.friendCount++;
                        // Packet 174 carries only the 8-byte hash. The server is told after the
                        // local list already holds the entry.
                        Graphics2.outBuffer.beginPacket(174, -14044);
                        Graphics2.outBuffer.writeLongBE(11739, hash);
                        return;
                    }
                    continueFlag = 0;
                } else {
                    // A match stops the method with the already-listed message, so a duplicate
                    // never reaches the insert or the packet.
                    if (hash == GameConstants.friendHashes[index]) {
                        Background.showMessage(0, BufferedFile.emptyText, (byte) 117, TextUtil.join(2, new u[]{nameBuf, Animation.alreadyListedText}));
                        return;
                    }
                    index++;
                    continueFlag = 1;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("ee.B(").append(kind).append(',').append(hash).append(')').toString());
        }
    }

    /**
     * Clears the eight cached text, cache and archive fields. When value is at most 89 it also
     * sets npcCount to 29.
     */
    public static void reset(int value) {
        try {
            // Nothing shown here reassigns these fields after the static initializer, so after
            // reset they stay null until other code sets them.
            ignoreMessage = null;
            nameText = null;
            sceneBuffer = null;
            ignoreText = null;
            friendsText = null;
            cache = null;
            headerText = null;
            whisperText = null;
            // For example, value 90 returns with npcCount unchanged, while value 50 sets it to 29.
            if (value > 89) {
                return;
            }
            npcCount = 29;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("ee.F(").append(value).append(')').toString());
        }
    }

    // Runs the menu entry at the given index; opcodes above 2000 are folded back by 2000.
    static final void handleAction(byte code, int index) {
        // Read once. Several branches below use it to choose between two outcomes, such as whether
        // a scan stops at its first match.
        boolean interactive = client.interactive;
        try {
            // Counted before the index check, so negative indices are counted too.
            actionCount++;
            // A negative index selects no entry and returns before any array is read. An index
            // past the arrays' length would throw from the reads below and be wrapped.
            if (index < 0) {
                return;
            }
            // The four menu arrays are parallel, so one index gives the two parameters, the opcode
            // and param3 of the same entry.
            int param1 = Combat.menuParams1[index];
            int param2 = PacketHandler.menuParams2[index];
            int opcode = EntityRenderer.menuOpcodes[index];
            // 2030 runs as 30 and 2000 runs as 0.
            if (opcode >= 2000) {
                opcode -= 2000;
            }
            int param3 = MapTileRenderer.menuParams3[index];
            // Any opcode other than 1004 clears a non-zero input state and requests a refresh.
            if (ModelData.inputState != 0 && opcode != 1004) {
                Combat.redrawFlag = true;
                ModelData.inputState = 0;
            }
            // Opcodes 2 and 51 find a visible player by the name in the entry text, compared
            // without regard to case, and act on each player found.
            if (opcode == 2 || opcode == 51) {
                u entry = ActorIndexTable.menuTargets[index];
                // The name begins 5 characters past the start of the separator. It is stripped,
                // filtered and title-cased before it is compared.
                int nameIndex = entry.indexOf((byte) 64, Network.separator);
                // If the separator is absent, the entry is skipped with no message.
                if (nameIndex != -1) {
                    int found = 0;
                    u playerName = entry.suffixFrom((byte) -125, nameIndex + 5).strip((byte) 120).filterName(-109).toTitleCase((byte) 56);
                    int scan = 0;
                    int loopState;
                    if (interactive) {
                        loopState = 0;
                    } else {
                        loopState = 1;
                    }
                    // Scans playerIndices from 0 up to ItemCount.playerCount, looking each player
                    // up in ActorTable.players by that index.
                    while (true) {
                        if (loopState == 0) {
                            Player2 player = ActorTable.players[ActorIndexTable.playerIndices[scan]];
                            if (player != null && player.displayName != null && player.displayName.equalsIgnoreCase(90, playerName)) {
                                found = 1;
                                Projectile.findPath(2, 1, false, 0, player.pathY[0], 0, player.pathX[0], 0, 1,
                                        Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                                // Opcode 2 sends packet 59 with the player index and then stops at
                                // the first match.
                                if (opcode == 2) {
                                    BufferedFile.packet59Count++;
                                    Graphics2.outBuffer.beginPacket(59, -14044);
                                    Graphics2.outBuffer.putShort(ActorIndexTable.playerIndices[scan], (byte) 28);
                                }
                                // For opcode 51, the scan stops after the first match when
                                // interactive is false. When interactive is true it goes on, so
                                // every player with a matching name gets its own packet 231.
                                if (opcode != 51) {
                                    break;
                                }
                                Logger.packet231Count++;
                                Graphics2.outBuffer.beginPacket(231, -14044);
                                Graphics2.outBuffer.writeShortByte(1407478024, ActorIndexTable.playerIndices[scan]);
                                if (!interactive) {
                                    break;
                                }
                            }
                            scan++;
                            loopState = 1;
                        } else {
                            if (scan >= ItemCount.playerCount) {
                                break;
                            }
                            loopState = 0;
                        }
                    }
                    // The not-found message names the name that was searched for. It is shown only
                    // when no player in the scan matched.
                    if (found == 0) {
                        Background.showMessage(0, BufferedFile.emptyText, (byte) 104, TextUtil.join(2, new u[]{Panel.notFoundPrefix, playerName}));
                    }
                }
            }
            // Walks to the tile first, then sends packet 251. The tile coordinates are sent with
            // Layout.baseX and IntHashTable.baseY added.
            if (opcode == 54) {
                CacheArchive.packet251Count++;
                FontLookup.walkTo((byte) -9, param1, param3, param2);
                Graphics2.outBuffer.beginPacket(251, -14044);
                Graphics2.outBuffer.putWord((byte) -98, IntHashTable.baseY + param2);
                Graphics2.outBuffer.writeShortByte(1407478024, Layout.baseX + param1);
                // This sends bits 14 to 28 of param3. For example, param3 = (7 << 14) | 5
                // sends 7.
                Graphics2.outBuffer.writeShortFlagged(0x7fff & param3 >> 14, true);
            }
            // Player and NPC actions share one shape. A null slot in the player or npc table sends
            // nothing. Otherwise the client paths toward the actor's first path point and copies
            // Panel.clickX and GameLoader.clickY into the marker fields. It then sets the
            // marker cycle to 0 and the tick counter to 2, and sends the actor index.
            if (opcode == 30) {
                // Opcode 30 sends the same packet 59 as opcode 2, but takes the player index
                // directly from param3 instead of searching by name.
                Actor actor = ActorTable.players[param3];
                if (actor != null) {
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    WorldRenderer.markerState = 2;
                    BufferedFile.packet59Count++;
                    LoadingScreen.markerX = Panel.clickX;
                    BitFlags.markerCycle = 0;
                    Marker.markerY = GameLoader.clickY;
                    Graphics2.outBuffer.beginPacket(59, -14044);
                    Graphics2.outBuffer.putShort(param3, (byte) 28);
                }
            }
            // Opcode 53 is the param3 form of opcode 51 and sends packet 231 with the same field
            // encoding.
            if (opcode == 53) {
                Actor actor = ActorTable.players[param3];
                if (actor != null) {
                    Logger.packet231Count++;
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    LoadingScreen.markerX = Panel.clickX;
                    WorldRenderer.markerState = 2;
                    BitFlags.markerCycle = 0;
                    Marker.markerY = GameLoader.clickY;
                    Graphics2.outBuffer.beginPacket(231, -14044);
                    Graphics2.outBuffer.writeShortByte(1407478024, param3);
                }
            }
            // Opcode 40 paths to the tile param1, param2 and sends packet 124 with param3 followed
            // by the absolute tile coordinates.
            if (opcode == 40) {
                SendStats.packet124Count++;
                // If this first findPath call returns false, it is repeated with its second and
                // ninth arguments changed from 0 to 1. The same retry appears for opcodes 27, 15,
                // 6, 48, 11 and 37.
                if (!Projectile.findPath(2, 0, false, 0, param2, 0, param1, 0, 0, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0])) {
                    Projectile.findPath(2, 1, false, 0, param2, 0, param1, 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                }
                Marker.markerY = GameLoader.clickY;
                LoadingScreen.markerX = Panel.clickX;
                BitFlags.markerCycle = 0;
                WorldRenderer.markerState = 2;
                Graphics2.outBuffer.beginPacket(124, -14044);
                Graphics2.outBuffer.writeShortFlagged(param3, true);
                // For example, param2 10 with baseY 3200 sends 3210.
                Graphics2.outBuffer.writeShortByte(1407478024, param2 + IntHashTable.baseY);
                Graphics2.outBuffer.putShort(Layout.baseX + param1, (byte) 28);
            }
            // Opcode 27 uses the same pathing as opcode 40 but sends packet 24. The fields are
            // ordered param3, then absolute y, then absolute x.
            if (opcode == 27) {
                client.packet24Count++;
                if (!Projectile.findPath(2, 0, false, 0, param2, 0, param1, 0, 0, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0])) {
                    Projectile.findPath(2, 1, false, 0, param2, 0, param1, 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                }
                BitFlags.markerCycle = 0;
                Marker.markerY = GameLoader.clickY;
                LoadingScreen.markerX = Panel.clickX;
                WorldRenderer.markerState = 2;
                Graphics2.outBuffer.beginPacket(24, -14044);
                Graphics2.outBuffer.putWord((byte) -122, param3);
                Graphics2.outBuffer.putWord((byte) -106, IntHashTable.baseY + param2);
                Graphics2.outBuffer.putWord((byte) -112, Layout.baseX + param1);
            }
            // Opcode 9 sends the item selection that opcode 29 stored (slot index, item slot and
            // item id) followed by the npc index. It relies on opcode 29 having run earlier.
            if (opcode == 9) {
                Actor actor = Bank.npcs[param3];
                if (actor != null) {
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    WorldRenderer.markerState = 2;
                    Marker.markerY = GameLoader.clickY;
                    LoadingScreen.markerX = Panel.clickX;
                    BitFlags.markerCycle = 0;
                    Engine.packet235Count++;
                    Graphics2.outBuffer.beginPacket(235, -14044);
                    Graphics2.outBuffer.writeShortByte(1407478024, ScreenHud.selectedSlotIndex);
                    Graphics2.outBuffer.writeShortByte(1407478024, ObjectDefinition.selectedItemSlot);
                    Graphics2.outBuffer.writeInt(127, ChunkTable.selectedItemId);
                    Graphics2.outBuffer.writeShortFlagged(param3, true);
                }
            }
            // Opcode 16 sends ActiveEntities.activeSelection and IconSet.selectedSlot along with
            // the player index. Opcodes 38, 14, 43, 33 and 48 send the same pair.
            if (opcode == 16) {
                Actor actor = ActorTable.players[param3];
                if (actor != null) {
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    BitFlags.markerCycle = 0;
                    LoadingScreen.markerX = Panel.clickX;
                    PacketStats.packet75Count++;
                    Marker.markerY = GameLoader.clickY;
                    WorldRenderer.markerState = 2;
                    Graphics2.outBuffer.beginPacket(75, -14044);
                    Graphics2.outBuffer.putWord((byte) -111, param3);
                    Graphics2.outBuffer.writeIntShifted((byte) -94, ActiveEntities.activeSelection);
                    Graphics2.outBuffer.putShort(IconSet.selectedSlot, (byte) 28);
                }
            }
            // Opcode 8 sends packet 233 with param1, param3 and the whole param2, then records the
            // action in the last-action and selection fields.
            if (opcode == 8) {
                Graphics2.outBuffer.beginPacket(233, -14044);
                Graphics2.outBuffer.writeShortFlagged(param1, true);
                Colors.packet233Count++;
                Graphics2.outBuffer.putWord((byte) -127, param3);
                Graphics2.outBuffer.writeInt(127, param2);
                // The mode starts at 2 and is then checked against openInterface and after that
                // against secondaryId. If the top 16 bits of param2 match both, the later check
                // wins. For example, 0x00050003 with both fields equal to 5 ends in mode 3.
                MenuBuilder.selectionMode = 2;
                ClientState.lastActionParam = param2;
                BitFlags.lastActionSlot = param1;
                Mark.cursorState = 0;
                // Interface actions set selectionMode to 2. This compares the top 16 bits of param2.
                // For example, param2 0x00050003 gives 5. A match with openInterface gives mode 1.
                if (Cache.openInterface == (param2 >> 16)) {
                    MenuBuilder.selectionMode = 1;
                }
                // This check also ends many other branches: opcodes 38, 36, 18, 1, 1002, 57, 17,
                // 52, 34, 19, 47 and 31 use the same two checks in the same order.
                if (Network.secondaryId == param2 >> 16) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Opcode 42 walks to the tile first and then sends packet 111. It sends no marker
            // fields.
            if (opcode == 42) {
                FontLookup.walkTo((byte) -9, param1, param3, param2);
                ErrorWrapper.packet111Count++;
                Graphics2.outBuffer.beginPacket(111, -14044);
                // The mask keeps bits 14 to 28, and the low mask
                // bits fall away in the shift. The same extraction appears for packets 89, 138, 36
                // and 161.
                Graphics2.outBuffer.writeShortByte(1407478024, (0x1fffc3af & param3) >> 14);
                Graphics2.outBuffer.putWord((byte) -92, Layout.baseX + param1);
                Graphics2.outBuffer.putShort(param2 + IntHashTable.baseY, (byte) 28);
            }
            // Opcode 38 sends packet 80 with the component fields and the active selection, then
            // updates the selection mode like opcode 8.
            if (opcode == 38) {
                Graphics2.outBuffer.beginPacket(80, -14044);
                SceneRenderer.reserveCount++;
                Graphics2.outBuffer.writeShortFlagged(param3, true);
                Graphics2.outBuffer.putWord((byte) -76, param1);
                Graphics2.outBuffer.writeInt(127, param2);
                Graphics2.outBuffer.putWord((byte) 53, IconSet.selectedSlot);
                Graphics2.outBuffer.writeIntShifted((byte) -94, ActiveEntities.activeSelection);
                Mark.cursorState = 0;
                ClientState.lastActionParam = param2;
                BitFlags.lastActionSlot = param1;
                MenuBuilder.selectionMode = 2;
                if (Cache.openInterface == (param2 >> 16)) {
                    MenuBuilder.selectionMode = 1;
                }
                if ((param2 >> 16) == Network.secondaryId) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Opcode 5 paths to the npc in param3 and sends packet 126 with its index.
            if (opcode == 5) {
                Actor actor = Bank.npcs[param3];
                if (actor != null) {
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    WorldRenderer.markerState = 2;
                    Marker.markerY = GameLoader.clickY;
                    OffsetTable.packet126Count++;
                    BitFlags.markerCycle = 0;
                    LoadingScreen.markerX = Panel.clickX;
                    Graphics2.outBuffer.beginPacket(126, -14044);
                    Graphics2.outBuffer.putShort(param3, (byte) 28);
                }
            }
            // Opcode 36 sends packet 93 with param3, param1 and param2, then sets the selection
            // mode from param2.
            if (opcode == 36) {
                Graphics2.outBuffer.beginPacket(93, -14044);
                Graphics2.outBuffer.putWord((byte) -77, param3);
                NodeList.packet93Count++;
                Graphics2.outBuffer.putShort(param1, (byte) 28);
                Graphics2.outBuffer.writeInt(127, param2);
                BitFlags.lastActionSlot = param1;
                ClientState.lastActionParam = param2;
                MenuBuilder.selectionMode = 2;
                if ((param2 >> 16) == Cache.openInterface) {
                    MenuBuilder.selectionMode = 1;
                }
                if ((param2 >> 16) == Network.secondaryId) {
                    MenuBuilder.selectionMode = 3;
                }
                Mark.cursorState = 0;
            }
            // Opcode 15 paths to the tile and sends packet 216. The fields are ordered absolute x,
            // param3, then absolute y.
            if (opcode == 15) {
                Model.packet216Count++;
                if (!Projectile.findPath(2, 0, false, 0, param2, 0, param1, 0, 0, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0])) {
                    Projectile.findPath(2, 1, false, 0, param2, 0, param1, 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                }
                Marker.markerY = GameLoader.clickY;
                BitFlags.markerCycle = 0;
                WorldRenderer.markerState = 2;
                LoadingScreen.markerX = Panel.clickX;
                Graphics2.outBuffer.beginPacket(216, -14044);
                Graphics2.outBuffer.writeShortFlagged(param1 + Layout.baseX, true);
                Graphics2.outBuffer.writeShortByte(1407478024, param3);
                Graphics2.outBuffer.writeShortFlagged(IntHashTable.baseY + param2, true);
            }
            // Opcode 18 sends packet 228 and updates the selection mode. Opcodes 18 and 17 send
            // the whole param2 with writeIntPlain; opcode 8 uses writeInt.
            if (opcode == 18) {
                Buffer.spareCount2++;
                Graphics2.outBuffer.beginPacket(228, -14044);
                Graphics2.outBuffer.writeShortFlagged(param1, true);
                Graphics2.outBuffer.writeIntPlain(-47, param2);
                Graphics2.outBuffer.putShort(param3, (byte) 28);
                Mark.cursorState = 0;
                ClientState.lastActionParam = param2;
                BitFlags.lastActionSlot = param1;
                MenuBuilder.selectionMode = 2;
                if ((param2 >> 16) == Cache.openInterface) {
                    MenuBuilder.selectionMode = 1;
                }
                if (Network.secondaryId == param2 >> 16) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Opcode 14 sends packet 131 with the active selection, param1, param2 and the
            // selected slot. It changes no local selection or marker state.
            if (opcode == 14) {
                Graphics2.outBuffer.beginPacket(131, -14044);
                Magic.packet131Count++;
                Graphics2.outBuffer.writeInt(127, ActiveEntities.activeSelection);
                Graphics2.outBuffer.putWord((byte) 97, param1);
                Graphics2.outBuffer.writeIntShifted((byte) -94, param2);
                Graphics2.outBuffer.putWord((byte) 68, IconSet.selectedSlot);
            }
            // Opcode 21 always sends packet 139 with param2. The local config change below runs
            // only after the packet has been written.
            if (opcode == 21) {
                SceneRenderer.idleCount++;
                Graphics2.outBuffer.beginPacket(139, -14044);
                Graphics2.outBuffer.writeIntSwapped(119, param2);
                ObjectDef objDef = GameLoader2.getCachedEntry(-78, param2);
                // Only a definition whose first script starts with 5 changes a config
                // value locally. Its second word is the config index.
                if (objDef.scripts != null && objDef.scripts[0][0] == 5) {
                    int configIndex = objDef.scripts[0][1];
                    // The setting is written and applied only when it differs. For example,
                    // values[0] = 1 with the setting at 0 sets it to 1 and calls applySetting; if
                    // the setting is already 1, nothing else happens.
                    if (objDef.values[0] != MapTileRenderer.settings[configIndex]) {
                        MapTileRenderer.settings[configIndex] = objDef.values[0];
                        GameLoader2.applySetting(configIndex, -126);
                        u.dirtyFlag = true;
                    }
                }
            }
            // Opcode 1 sends packet 238 with the swapped param2, then param3 and param1, and
            // updates the selection mode.
            if (opcode == 1) {
                Graphics2.outBuffer.beginPacket(238, -14044);
                Graphics2.outBuffer.writeIntSwapped(67, param2);
                Friends.packet238Count++;
                Graphics2.outBuffer.putShort(param3, (byte) 28);
                Graphics2.outBuffer.writeShortFlagged(param1, true);
                ClientState.lastActionParam = param2;
                BitFlags.lastActionSlot = param1;
                MenuBuilder.selectionMode = 2;
                Mark.cursorState = 0;
                if (Cache.openInterface == (param2 >> 16)) {
                    MenuBuilder.selectionMode = 1;
                }
                if (Network.secondaryId == (param2 >> 16)) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Opcode 50 paths to the player in param3 and sends packet 50 with its index.
            if (opcode == 50) {
                Actor actor = ActorTable.players[param3];
                if (actor != null) {
                    Background.packet50Count++;
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    WorldRenderer.markerState = 2;
                    Marker.markerY = GameLoader.clickY;
                    BitFlags.markerCycle = 0;
                    LoadingScreen.markerX = Panel.clickX;
                    Graphics2.outBuffer.beginPacket(50, -14044);
                    Graphics2.outBuffer.writeShortFlagged(param3, true);
                }
            }
            // Opcode 1005 walks to the tile, then sends packet 89 with bits 14 and up of param3
            // and the absolute tile coordinates.
            if (opcode == 1005) {
                SceneRenderer2.packet89Count++;
                FontLookup.walkTo((byte) -9, param1, param3, param2);
                Graphics2.outBuffer.beginPacket(89, -14044);
                Graphics2.outBuffer.putWord((byte) -72, (0x1fffd921 & param3) >> 14);
                Graphics2.outBuffer.putWord((byte) -79, Layout.baseX + param1);
                Graphics2.outBuffer.putWord((byte) 113, IntHashTable.baseY + param2);
            }
            // Opcode 1002 looks up the entry for param2 and checks the amount held in slot param1.
            if (opcode == 1002) {
                ObjectDef objDef = GameLoader2.getCachedEntry(-110, param2);
                // For an amount below 100000, packet 210 is sent with param3. For example, 99999
                // sends the packet, while 100000 goes to the else branch and only shows the
                // formatted amount with the item name.
                if (objDef == null || objDef.itemAmounts[param1] < 100000) {
                    ObjectDefinition.packet210Count++;
                    Graphics2.outBuffer.beginPacket(210, -14044);
                    Graphics2.outBuffer.writeShortFlagged(param3, true);
                    // The amount message after the packet is shown only when interactive is true.
                    if (interactive) {
                        Background.showMessage(0, BufferedFile.emptyText, (byte) 94, TextUtil.join(2, new u[]{FontLookup.formatNumber(-1, objDef.itemAmounts[param1]), Prefix.amountSeparator, ChunkTableCache.get(-104, param3).name}));
                    }
                } else {
                    Background.showMessage(0, BufferedFile.emptyText, (byte) 94, TextUtil.join(2, new u[]{
                            FontLookup.formatNumber(-1, objDef.itemAmounts[param1]), Prefix.amountSeparator,
                            ChunkTableCache.get(-104, param3).name}));
                }
                MenuBuilder.selectionMode = 2;
                Mark.cursorState = 0;
                if (Cache.openInterface == (param2 >> 16)) {
                    MenuBuilder.selectionMode = 1;
                }
                BitFlags.lastActionSlot = param1;
                if (Network.secondaryId == param2 >> 16) {
                    MenuBuilder.selectionMode = 3;
                }
                ClientState.lastActionParam = param2;
            }
            // Opcode 24 walks to the tile and sends packet 115 with absolute y, absolute x, and
            // then the shifted param3.
            if (opcode == 24) {
                FontLookup.walkTo((byte) -9, param1, param3, param2);
                dropCount++;
                Graphics2.outBuffer.beginPacket(115, -14044);
                Graphics2.outBuffer.putWord((byte) -93, param2 + IntHashTable.baseY);
                Graphics2.outBuffer.writeShortByte(1407478024, Layout.baseX + param1);
                // The shift binds tighter than the mask, so this is (param3 >> 14) & 0x7fff. For
                // example, param3 = (3 << 14) | 9 sends 3.
                Graphics2.outBuffer.putWord((byte) 104, param3 >> 14 & 0x7fff);
            }
            // Opcode 29 selects an item. It stores param2, param3 and param1 as the item id, slot
            // index and item slot that opcodes 9, 6, 52, 32 and 10 send later.
            if (opcode == 29) {
                // Any targeting already under way is ended before the item selection replaces it.
                Dims.endTargeting(125);
                u.dirtyFlag = true;
                ChunkTable.selectedItemId = param2;
                ActiveEntities.selectionState = 1;
                ScreenHud.selectedSlotIndex = param3;
                ObjectDefinition.selectedItemSlot = param1;
                // The hover text joins the item prefix, the name from ChunkTableCache for param3,
                // and the separator.
                MidiSynth.selectedItemText = TextUtil.join(2, new u[]{Combat.itemPrefix, ChunkTableCache.get(-124, param3).name, Network.separator});
                if (MidiSynth.selectedItemText == null) {
                    MidiSynth.selectedItemText = LoadingScreen.nullText;
                }
                // The early return skips the block at the end that resets selectionState to 0.
                // Without it, the selection set here would be cleared at once.
                return;
            }
            // Opcode 57 sends packet 6 with the swapped param2, param1 and param3, then updates
            // the selection mode.
            if (opcode == 57) {
                Graphics2.outBuffer.beginPacket(6, -14044);
                SceneView.packet6Count++;
                Graphics2.outBuffer.writeIntSwapped(78, param2);
                Graphics2.outBuffer.writeShortFlagged(param1, true);
                Graphics2.outBuffer.writeShortByte(1407478024, param3);
                BitFlags.lastActionSlot = param1;
                Mark.cursorState = 0;
                ClientState.lastActionParam = param2;
                MenuBuilder.selectionMode = 2;
                if ((param2 >> 16) == Cache.openInterface) {
                    MenuBuilder.selectionMode = 1;
                }
                if ((param2 >> 16) == Network.secondaryId) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Opcode 6 uses an item on a tile. It paths as opcode 40 does and then sends the
            // stored item selection together with param3 and the absolute tile.
            if (opcode == 6) {
                DefinitionLookup.packet94Count++;
                if (!Projectile.findPath(2, 0, false, 0, param2, 0, param1, 0, 0, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0])) {
                    Projectile.findPath(2, 1, false, 0, param2, 0, param1, 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                }
                BitFlags.markerCycle = 0;
                WorldRenderer.markerState = 2;
                LoadingScreen.markerX = Panel.clickX;
                Marker.markerY = GameLoader.clickY;
                Graphics2.outBuffer.beginPacket(94, -14044);
                Graphics2.outBuffer.writeIntShifted((byte) -94, ChunkTable.selectedItemId);
                Graphics2.outBuffer.writeShortByte(1407478024, ObjectDefinition.selectedItemSlot);
                Graphics2.outBuffer.putShort(param3, (byte) 28);
                Graphics2.outBuffer.writeShortByte(1407478024, param2 + IntHashTable.baseY);
                Graphics2.outBuffer.writeShortByte(1407478024, param1 + Layout.baseX);
                Graphics2.outBuffer.writeShortByte(1407478024, ScreenHud.selectedSlotIndex);
            }
            // Opcode 17 sends packet 196 with param2, param1 and param3, then updates the
            // selection mode.
            if (opcode == 17) {
                SceneView.packet196Count++;
                Graphics2.outBuffer.beginPacket(196, -14044);
                Graphics2.outBuffer.writeIntPlain(-80, param2);
                Graphics2.outBuffer.writeShortByte(1407478024, param1);
                Graphics2.outBuffer.putShort(param3, (byte) 28);
                BitFlags.lastActionSlot = param1;
                ClientState.lastActionParam = param2;
                MenuBuilder.selectionMode = 2;
                Mark.cursorState = 0;
                if (Cache.openInterface == param2 >> 16) {
                    MenuBuilder.selectionMode = 1;
                }
                if (param2 >> 16 == Network.secondaryId) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Opcode 43 paths to the npc and sends packet 123 with the active selection, the
            // selected slot and the npc index.
            if (opcode == 43) {
                Actor actor = Bank.npcs[param3];
                if (actor != null) {
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    ObjectModel.packet123Count++;
                    LoadingScreen.markerX = Panel.clickX;
                    WorldRenderer.markerState = 2;
                    BitFlags.markerCycle = 0;
                    Marker.markerY = GameLoader.clickY;
                    Graphics2.outBuffer.beginPacket(123, -14044);
                    Graphics2.outBuffer.writeIntPlain(-65, ActiveEntities.activeSelection);
                    Graphics2.outBuffer.putWord((byte) 76, IconSet.selectedSlot);
                    Graphics2.outBuffer.writeShortFlagged(param3, true);
                }
            }
            // Opcode 12 paths to the npc in param3 and sends packet 4 with its index.
            if (opcode == 12) {
                Actor actor = Bank.npcs[param3];
                if (actor != null) {
                    NodeList.packet4Count++;
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    Marker.markerY = GameLoader.clickY;
                    BitFlags.markerCycle = 0;
                    LoadingScreen.markerX = Panel.clickX;
                    WorldRenderer.markerState = 2;
                    Graphics2.outBuffer.beginPacket(4, -14044);
                    Graphics2.outBuffer.putShort(param3, (byte) 28);
                }
            }
            // Opcode 58 only closes interfaces. It sends nothing and does not touch the markers.
            if (opcode == 58) {
                Bank.closeInterfaces((byte) -114);
            }
            // Opcodes 13, 56, 25 and 41 parse the name after the separator into a long and pass it
            // to a different handler per opcode. Opcode 13 goes through addFriend with kind 2, so
            // it can insert.
            if (opcode == 13 || opcode == 56 || opcode == 25 || opcode == 41) {
                u entry = ActorIndexTable.menuTargets[index];
                int nameIndex = entry.indexOf((byte) 64, Network.separator);
                if (nameIndex != -1) {
                    // The name after the separator is stripped and converted to the long key that
                    // the list handlers compare against.
                    long hashKey = entry.suffixFrom((byte) -66, nameIndex + 5).strip((byte) 78).nameToLong(-22243);
                    if (opcode == 13) {
                        addFriend(2, hashKey);
                    }
                    if (opcode == 56) {
                        Session.addListEntry(hashKey, (byte) 98);
                    }
                    if (opcode == 25) {
                        ClientUtil.removeFriend(-64, hashKey);
                    }
                    if (opcode == 41) {
                        ListActions.removeListEntry(hashKey, 114);
                    }
                }
            }
            // Opcode 28 walks to the tile and sends packet 138 with the shifted param3 and the
            // absolute tile coordinates.
            if (opcode == 28) {
                FontLookup.walkTo((byte) -9, param1, param3, param2);
                Graphics2.outBuffer.beginPacket(138, -14044);
                MapTileRenderer.packet138Count++;
                Graphics2.outBuffer.putWord((byte) 106, (0x1fffd488 & param3) >> 14);
                Graphics2.outBuffer.putWord((byte) 53, Layout.baseX + param1);
                Graphics2.outBuffer.putWord((byte) 70, param2 + IntHashTable.baseY);
            }
            // Opcode 49 sends packet 139 like opcodes 21 and 44. It changes no local setting, and
            // when contentType is positive the packet depends on ActionGuard.allow.
            if (opcode == 49) {
                ObjectDef objDef = GameLoader2.getCachedEntry(-86, param2);
                boolean allowed = true;
                // Entries with contentType 0 or less skip the guard and are always sent.
                if (objDef.contentType > 0) {
                    allowed = ActionGuard.allow(7423, objDef);
                }
                if (allowed) {
                    SceneRenderer.idleCount++;
                    Graphics2.outBuffer.beginPacket(139, -14044);
                    Graphics2.outBuffer.writeIntSwapped(102, param2);
                }
            }
            // Opcode 23 paths to the player in param3 and sends packet 97 with its index.
            if (opcode == 23) {
                Actor actor = ActorTable.players[param3];
                if (actor != null) {
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    LoadingScreen.markerX = Panel.clickX;
                    Marker.markerY = GameLoader.clickY;
                    WorldRenderer.markerState = 2;
                    Noise.packet97Count++;
                    BitFlags.markerCycle = 0;
                    Graphics2.outBuffer.beginPacket(97, -14044);
                    Graphics2.outBuffer.putShort(param3, (byte) 28);
                }
            }
            // A dialogue's Continue is sent only while none
            // waits for its answer; its component and child wait (Interfaces clears pendingX).
            if (opcode == 46 && MapTileRenderer.continueComponent == -1) {
                // continueComponent set to param2 marks a continue as outstanding. Until it is -1
                // again, later opcode 46 entries send nothing.
                EntityRenderer.sendContinue(param2, param1, (byte) 105);
                MapTileRenderer.continueComponent = param2;
                PendingTarget.continueChild = param1;
            }
            // Opcode 26 passes param3, param1 and param2 to IconSet.handleWidgetClick, which does
            // all of the handling.
            if (opcode == 26) {
                IconSet.handleWidgetClick(param3, true, param1, param2);
            }
            // Opcode 52 uses the selected item on a component. It sends the stored item selection
            // with param3, param2 and param1, then updates the selection mode.
            if (opcode == 52) {
                NodeList.packet218Count++;
                Graphics2.outBuffer.beginPacket(218, -14044);
                Graphics2.outBuffer.putWord((byte) 64, param3);
                Graphics2.outBuffer.writeShortByte(1407478024, ObjectDefinition.selectedItemSlot);
                Graphics2.outBuffer.writeIntPlain(-82, param2);
                Graphics2.outBuffer.writeIntPlain(-128, ChunkTable.selectedItemId);
                Graphics2.outBuffer.putWord((byte) -107, ScreenHud.selectedSlotIndex);
                Graphics2.outBuffer.putWord((byte) -98, param1);
                Mark.cursorState = 0;
                MenuBuilder.selectionMode = 2;
                if ((param2 >> 16) == Cache.openInterface) {
                    MenuBuilder.selectionMode = 1;
                }
                if (param2 >> 16 == Network.secondaryId) {
                    MenuBuilder.selectionMode = 3;
                }
                BitFlags.lastActionSlot = param1;
                ClientState.lastActionParam = param2;
            }
            // Opcode 7 paths to the npc in param3 and sends packet 197 with its index.
            if (opcode == 7) {
                Actor actor = Bank.npcs[param3];
                if (actor != null) {
                    Player2.packet197Count++;
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    Marker.markerY = GameLoader.clickY;
                    BitFlags.markerCycle = 0;
                    WorldRenderer.markerState = 2;
                    LoadingScreen.markerX = Panel.clickX;
                    Graphics2.outBuffer.beginPacket(197, -14044);
                    Graphics2.outBuffer.putWord((byte) 111, param3);
                }
            }
            // walkTo runs only for opcode 33, because the && short-circuits, and packet 36 is sent
            // only when walkTo returns true. Opcode 10 below uses the same gate.
            if (opcode == 33 && FontLookup.walkTo((byte) -9, param1, param3, param2)) {
                GameConstants.packet36Count++;
                Graphics2.outBuffer.beginPacket(36, -14044);
                Graphics2.outBuffer.writeInt(127, ActiveEntities.activeSelection);
                Graphics2.outBuffer.writeShortFlagged((0x1fffe323 & param3) >> 14, true);
                Graphics2.outBuffer.writeShortByte(1407478024, Layout.baseX + param1);
                Graphics2.outBuffer.writeShortByte(1407478024, IconSet.selectedSlot);
                Graphics2.outBuffer.writeShortByte(1407478024, param2 + IntHashTable.baseY);
            }
            // Opcode 22 starts spell targeting from the component that param1 and param2 identify.
            // When no component is found, nothing changes but the method still returns.
            if (opcode == 22) {
                ObjectDef objDef = ComponentFinder.find(param1, (byte) -85, param2);
                if (objDef != null) {
                    Dims.endTargeting(127);
                    // The old targeting ends before the new targeting starts, using the flags
                    // resolved from the component.
                    Cache.startTargeting(0, param1, param2, TileLoc.extract(NodeDeque.resolveFlags(objDef, (byte) -125), (byte) -105));
                    u.dirtyFlag = true;
                    ActiveEntities.selectionState = 0;
                    SpriteText.targetVerb = WidgetText.getTargetVerb(objDef, -5338);
                    // A component without its own verb falls back to FontLookup.defaultExamine.
                    if (SpriteText.targetVerb == null) {
                        SpriteText.targetVerb = FontLookup.defaultExamine;
                    }
                    if (objDef.scripted) {
                        ActorMover.selectedSpellPrefix = TextUtil.join(2, new u[]{objDef.targetName, Network.separator});
                        // When interactive is true, the scripted prefix just set is replaced with
                        // the green spell-name form.
                        if (interactive) {
                            ActorMover.selectedSpellPrefix = TextUtil.join(2, new u[]{TileScene.greenLabel, objDef.spellName, Network.separator});
                        }
                    } else {
                        ActorMover.selectedSpellPrefix = TextUtil.join(2, new u[]{TileScene.greenLabel, objDef.spellName, Network.separator});
                    }
                    // The hover text names the spell: a scripted component's target name, or
                    // else the spell name in green. In state 16, a component that is not scripted
                    // also opens the panel in mode 3.
                    if (Config.stateId == 16 && !objDef.scripted) {
                        GameScreen.panelOpen = true;
                        Network.panelMode = 3;
                        u.dirtyFlag = true;
                    }
                }
                // Returning here skips the end-of-action block, so the targeting just started is
                // not ended by endTargeting when spellSelected is true.
                return;
            }
            if (opcode == 35) {
                // Walk here: the next scene draw finds the ground tile under the click, in the view
                // at 4, 4, or, while the menu is open, under where it was opened (param1, param2).
                if (!DisplayFlags.menuOpen) {
                    // When the menu is closed, the walk click uses the click point minus 4 on each
                    // axis. When interactive is true, this is then replaced by param1 - 4 and
                    // param2 - 4.
                    ClientState.instance.setWalkClick(Constants.crossSprite, -4 + Panel.clickX, -4 + GameLoader.clickY);
                    if (interactive) {
                        ClientState.instance.setWalkClick(Constants.crossSprite, param1 - 4, -4 + param2);
                    }
                } else {
                    ClientState.instance.setWalkClick(Constants.crossSprite, param1 - 4, -4 + param2);
                }
            }
            // Opcode 34 sends packet 84 with param3, param2 and param1, then updates the selection
            // mode.
            if (opcode == 34) {
                NodeDeque.packet84Count++;
                Graphics2.outBuffer.beginPacket(84, -14044);
                Graphics2.outBuffer.putShort(param3, (byte) 28);
                Graphics2.outBuffer.writeIntShifted((byte) -94, param2);
                Graphics2.outBuffer.writeShortByte(1407478024, param1);
                MenuBuilder.selectionMode = 2;
                BitFlags.lastActionSlot = param1;
                if (Cache.openInterface == param2 >> 16) {
                    MenuBuilder.selectionMode = 1;
                }
                ClientState.lastActionParam = param2;
                Mark.cursorState = 0;
                if (Network.secondaryId == param2 >> 16) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Opcode 19 sends packet 148 with param3, param2 and param1, then updates the
            // selection mode.
            if (opcode == 19) {
                Graphics2.outBuffer.beginPacket(148, -14044);
                ActorIndexTable.packet148Count++;
                Graphics2.outBuffer.writeShortFlagged(param3, true);
                Graphics2.outBuffer.writeIntPlain(-98, param2);
                Graphics2.outBuffer.writeShortByte(1407478024, param1);
                ClientState.lastActionParam = param2;
                Mark.cursorState = 0;
                MenuBuilder.selectionMode = 2;
                BitFlags.lastActionSlot = param1;
                if (Cache.openInterface == (param2 >> 16)) {
                    MenuBuilder.selectionMode = 1;
                }
                if ((param2 >> 16) == Network.secondaryId) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Breaking out of l2 skips closing interfaces and opening the pending interface, so
            // the open interface is left as it is.
            l2:
            {
                if (opcode == 45) {
                    u entry = ActorIndexTable.menuTargets[index];
                    int nameIndex = entry.indexOf((byte) 64, Network.separator);
                    if (nameIndex != -1) {
                        // An interface is already open. The busy text is shown, plus the extra notice
                        // when that is non-null.
                        if (Cache.openInterface != -1) {
                            Background.showMessage(0, BufferedFile.emptyText, (byte) 109, ClientCore.closeMessage);
                            if (ObjectDefinition.extraNotice == null) {
                                // With an interface open and no extra notice, the block ends after
                                // the busy message.
                                break l2;
                            }
                            Background.showMessage(0, BufferedFile.emptyText, (byte) 125, ObjectDefinition.extraNotice);
                            // With an extra notice shown, the block ends only when interactive is
                            // false. When it is true, the code goes on to close interfaces and
                            // open the pending one.
                            if (!interactive) {
                                break l2;
                            }
                        }
                        // Interfaces are closed before pendingInterface is read and opened in
                        // their place.
                        Bank.closeInterfaces((byte) -114);
                        // The input target is the text after the separator, using the same
                        // 5-character offset as the other name entries. The pending interface
                        // becomes both Actor.currentId and the open interface.
                        if (Cache.pendingInterface != -1) {
                            ColorCodes.inputTarget = entry.suffixFrom((byte) -45, 5 + nameIndex).strip((byte) 57);
                            Actor.currentId = Cache.openInterface = Cache.pendingInterface;
                            SceneRenderer2.awaitingInput = false;
                        }
                    }
                }
            }
            // Opcode 48 paths to the tile and sends packet 90 with the active selection, the
            // selected slot, param3 and the absolute tile.
            if (opcode == 48) {
                Buffer.spareCount1++;
                if (!Projectile.findPath(2, 0, false, 0, param2, 0, param1, 0, 0, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0])) {
                    Projectile.findPath(2, 1, false, 0, param2, 0, param1, 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                }
                LoadingScreen.markerX = Panel.clickX;
                Marker.markerY = GameLoader.clickY;
                BitFlags.markerCycle = 0;
                WorldRenderer.markerState = 2;
                Graphics2.outBuffer.beginPacket(90, -14044);
                Graphics2.outBuffer.writeIntSwapped(47, ActiveEntities.activeSelection);
                Graphics2.outBuffer.writeShortByte(1407478024, IconSet.selectedSlot);
                Graphics2.outBuffer.putWord((byte) 63, param3);
                Graphics2.outBuffer.writeShortFlagged(param1 + Layout.baseX, true);
                Graphics2.outBuffer.putWord((byte) 92, param2 + IntHashTable.baseY);
            }
            // Opcode 44 sends packet 139 like opcode 21, then flips the setting instead of copying
            // a value.
            if (opcode == 44) {
                SceneRenderer.idleCount++;
                Graphics2.outBuffer.beginPacket(139, -14044);
                Graphics2.outBuffer.writeIntSwapped(26, param2);
                ObjectDef objDef = GameLoader2.getCachedEntry(-72, param2);
                if (objDef.scripts != null && objDef.scripts[0][0] == 5) {
                    int configIndex = objDef.scripts[0][1];
                    // 1 minus the value swaps 0 and 1. For example, 0 becomes 1 and 1 becomes 0,
                    // while 5 would become -4. Unlike opcode 21, applySetting runs on every match.
                    MapTileRenderer.settings[configIndex] = 1 - MapTileRenderer.settings[configIndex];
                    GameLoader2.applySetting(configIndex, -126);
                    u.dirtyFlag = true;
                }
            }
            // Opcode 32 uses the selected item on a player. It paths to the player and sends the
            // stored item selection followed by the player index.
            if (opcode == 32) {
                Actor actor = ActorTable.players[param3];
                if (actor != null) {
                    MenuBuilder.packet45Count++;
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    Marker.markerY = GameLoader.clickY;
                    LoadingScreen.markerX = Panel.clickX;
                    WorldRenderer.markerState = 2;
                    BitFlags.markerCycle = 0;
                    Graphics2.outBuffer.beginPacket(45, -14044);
                    Graphics2.outBuffer.putWord((byte) -121, ScreenHud.selectedSlotIndex);
                    Graphics2.outBuffer.writeShortFlagged(ObjectDefinition.selectedItemSlot, true);
                    Graphics2.outBuffer.writeIntPlain(-108, ChunkTable.selectedItemId);
                    Graphics2.outBuffer.putShort(param3, (byte) 28);
                }
            }
            // Opcode 39 paths to the npc in param3 and sends packet 81 with its index.
            if (opcode == 39) {
                Actor actor = Bank.npcs[param3];
                if (actor != null) {
                    ObjectDefinition2.packet81Count++;
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    BitFlags.markerCycle = 0;
                    WorldRenderer.markerState = 2;
                    Marker.markerY = GameLoader.clickY;
                    LoadingScreen.markerX = Panel.clickX;
                    Graphics2.outBuffer.beginPacket(81, -14044);
                    Graphics2.outBuffer.writeShortFlagged(param3, true);
                }
            }
            // Opcode 1006 examines an npc. The markers are set even when the npc slot is null, and
            // no path is requested.
            if (opcode == 1006) {
                // These four marker fields are set here before the npc lookup, unlike the other
                // npc branches, which set them only for a non-null npc.
                WorldRenderer.markerState = 2;
                Marker.markerY = GameLoader.clickY;
                BitFlags.markerCycle = 0;
                LoadingScreen.markerX = Panel.clickX;
                Npc entity = Bank.npcs[param3];
                if (entity != null) {
                    ObjectDefinition objectDef = entity.definition;
                    // A definition with variants is replaced by getVariant(0). If that yields
                    // null, no packet is sent.
                    if (objectDef.variantIds != null) {
                        objectDef = objectDef.getVariant(0);
                    }
                    // Packet 254 carries the cacheKey of the resolved definition, so a variant
                    // sends its own key rather than the base key.
                    if (objectDef != null) {
                        Graphics2.outBuffer.beginPacket(254, -14044);
                        Player2.updateCalls++;
                        Graphics2.outBuffer.putShort(objectDef.cacheKey, (byte) 28);
                    }
                }
            }
            // Opcode 55 unloads the interface in CollisionMap.emptyMarker, sets the marker to -1
            // and requests a redraw.
            if (opcode == 55) {
                // Unloading uses the old marker value, so it must happen before the marker is set
                // to -1.
                WorldRenderer.unloadInterface(CollisionMap.emptyMarker, (byte) -81);
                CollisionMap.emptyMarker = -1;
                Combat.redrawFlag = true;
            }
            // Opcode 4 paths to the npc in param3 and sends packet 143 with its index.
            if (opcode == 4) {
                Actor actor = Bank.npcs[param3];
                if (actor != null) {
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    LoadingScreen.markerX = Panel.clickX;
                    MenuBuilder.packet143Count++;
                    WorldRenderer.markerState = 2;
                    BitFlags.markerCycle = 0;
                    Marker.markerY = GameLoader.clickY;
                    Graphics2.outBuffer.beginPacket(143, -14044);
                    Graphics2.outBuffer.putShort(param3, (byte) 28);
                }
            }
            // A code below 101 triggers a report with empty text before the remaining opcode
            // branches run. Dispatch then goes on: opcodes 11, 20, 47, 3, 37, 1001, 10, 1003 and
            // 31 still run after the report.
            if (code < 101) {
                reportError(null, -114, null);
            }
            // Opcode 11 paths to the tile and sends packet 200 with absolute x, param3 and
            // absolute y.
            if (opcode == 11) {
                if (!Projectile.findPath(2, 0, false, 0, param2, 0, param1, 0, 0, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0])) {
                    Projectile.findPath(2, 1, false, 0, param2, 0, param1, 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                }
                Marker.markerY = GameLoader.clickY;
                BitFlags.markerCycle = 0;
                WorldRenderer.markerState = 2;
                GameScreen.packet200Count++;
                LoadingScreen.markerX = Panel.clickX;
                Graphics2.outBuffer.beginPacket(200, -14044);
                Graphics2.outBuffer.putShort(Layout.baseX + param1, (byte) 28);
                Graphics2.outBuffer.putWord((byte) -75, param3);
                Graphics2.outBuffer.putWord((byte) -79, IntHashTable.baseY + param2);
            }
            // Opcode 20 paths to the player in param3 and sends packet 103 with its index.
            if (opcode == 20) {
                Actor actor = ActorTable.players[param3];
                if (actor != null) {
                    PlayerInterface.pendingCount++;
                    Projectile.findPath(2, 1, false, 0, actor.pathY[0], 0, actor.pathX[0], 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                    LoadingScreen.markerX = Panel.clickX;
                    WorldRenderer.markerState = 2;
                    BitFlags.markerCycle = 0;
                    Marker.markerY = GameLoader.clickY;
                    Graphics2.outBuffer.beginPacket(103, -14044);
                    Graphics2.outBuffer.putShort(param3, (byte) 28);
                }
            }
            // Opcode 47 sends packet 95 with param1, param2 and param3, then updates the selection
            // mode.
            if (opcode == 47) {
                Graphics2.outBuffer.beginPacket(95, -14044);
                PacketTally.packet95Count++;
                Graphics2.outBuffer.writeShortFlagged(param1, true);
                Graphics2.outBuffer.writeIntPlain(-44, param2);
                Graphics2.outBuffer.putShort(param3, (byte) 28);
                BitFlags.lastActionSlot = param1;
                ClientState.lastActionParam = param2;
                MenuBuilder.selectionMode = 2;
                Mark.cursorState = 0;
                if ((param2 >> 16) == Cache.openInterface) {
                    MenuBuilder.selectionMode = 1;
                }
                if (Network.secondaryId == param2 >> 16) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Opcode 3 opens a whisper prompt to a friend, found by the hash of the name in the
            // entry.
            if (opcode == 3) {
                u entry = ActorIndexTable.menuTargets[index];
                int nameIndex = entry.indexOf((byte) 64, Network.separator);
                if (nameIndex != -1) {
                    long hashKey = entry.suffixFrom((byte) -114, 5 + nameIndex).strip((byte) -118).nameToLong(-22243);
                    int found = -1;
                    int scan = 0;
                    int loopState;
                    if (interactive) {
                        loopState = 0;
                    } else {
                        loopState = 1;
                    }
                    // Scans friendHashes up to Config.friendCount. When interactive is false the
                    // first match stops the scan; when it is true the scan goes on, so the last
                    // matching slot wins.
                    while (true) {
                        if (loopState == 0) {
                            if (hashKey == GameConstants.friendHashes[scan]) {
                                found = scan;
                                if (!interactive) {
                                    break;
                                }
                            }
                            scan++;
                            loopState = 1;
                        } else {
                            if (Config.friendCount <= scan) {
                                break;
                            }
                            loopState = 0;
                        }
                    }
                    // The prompt opens only for a friend whose world is above 0. A friend at world
                    // 0, the value addFriend stores, gets no prompt.
                    if (found != -1 && ChunkTable.friendWorlds[found] > 0) {
                        ModelData.inputState = 0;
                        Combat.redrawFlag = true;
                        DialogSettings.dialogType = 3;
                        dialogOpen = true;
                        InputBuffers.dialogEntry = BufferedFile.emptyText;
                        Chatbox.targetHash = GameConstants.friendHashes[found];
                        ColorCodes.promptText = TextUtil.join(2, new u[]{ActionHandler.whisperText, NodeDeque.names[found]});
                    }
                }
            }
            // Opcode 37 paths to the tile and sends packet 213 with param3 and the absolute tile
            // coordinates.
            if (opcode == 37) {
                ClientCore.packet213Count++;
                if (!Projectile.findPath(2, 0, false, 0, param2, 0, param1, 0, 0, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0])) {
                    Projectile.findPath(2, 1, false, 0, param2, 0, param1, 0, 1, Engine.localPlayer.pathX[0], true, Engine.localPlayer.pathY[0]);
                }
                BitFlags.markerCycle = 0;
                WorldRenderer.markerState = 2;
                Marker.markerY = GameLoader.clickY;
                LoadingScreen.markerX = Panel.clickX;
                Graphics2.outBuffer.beginPacket(213, -14044);
                Graphics2.outBuffer.writeShortFlagged(param3, true);
                Graphics2.outBuffer.writeShortByte(1407478024, Layout.baseX + param1);
                Graphics2.outBuffer.putShort(IntHashTable.baseY + param2, (byte) 28);
            }
            // Opcode 1001 sets the markers and sends packet 161 with only bits 14 and up of
            // param3. There is no path and no tile.
            if (opcode == 1001) {
                BitFlags.markerCycle = 0;
                Marker.markerY = GameLoader.clickY;
                WorldRenderer.markerState = 2;
                SendStats.packet161Count++;
                LoadingScreen.markerX = Panel.clickX;
                Graphics2.outBuffer.beginPacket(161, -14044);
                Graphics2.outBuffer.putWord((byte) 85, (0x1fffd255 & param3) >> 14);
            }
            // Opcode 10 uses the selected item on a tile and sends only if walkTo succeeds. The
            // fields are absolute x, the stored selection, absolute y, and param3 shifted as in
            // opcode 24.
            if (opcode == 10 && FontLookup.walkTo((byte) -9, param1, param3, param2)) {
                Graphics2.outBuffer.beginPacket(209, -14044);
                Logger.packet209Count++;
                Graphics2.outBuffer.writeShortFlagged(param1 + Layout.baseX, true);
                Graphics2.outBuffer.writeShortByte(1407478024, ScreenHud.selectedSlotIndex);
                Graphics2.outBuffer.writeInt(127, ChunkTable.selectedItemId);
                Graphics2.outBuffer.putShort(ObjectDefinition.selectedItemSlot, (byte) 28);
                Graphics2.outBuffer.writeShortFlagged(param2 + IntHashTable.baseY, true);
                Graphics2.outBuffer.putWord((byte) 76, 0x7fff & param3 >> 14);
            }
            // Opcode 1003 sends the same packet 210 with param3 that the low-amount path of opcode
            // 1002 sends, and counts it on the same field.
            if (opcode == 1003) {
                WorldRenderer.markerState = 2;
                LoadingScreen.markerX = Panel.clickX;
                ObjectDefinition.packet210Count++;
                BitFlags.markerCycle = 0;
                Marker.markerY = GameLoader.clickY;
                Graphics2.outBuffer.beginPacket(210, -14044);
                Graphics2.outBuffer.writeShortFlagged(param3, true);
            }
            // Opcode 31 sends packet 219 with param3, param1 and param2, then updates the
            // selection mode.
            if (opcode == 31) {
                Graphics2.outBuffer.beginPacket(219, -14044);
                Graphics2.outBuffer.writeShortByte(1407478024, param3);
                Graphics2.outBuffer.putWord((byte) -94, param1);
                Graphics2.outBuffer.writeIntPlain(-91, param2);
                WorldRenderer.packet219Count++;
                BitFlags.lastActionSlot = param1;
                ClientState.lastActionParam = param2;
                Mark.cursorState = 0;
                MenuBuilder.selectionMode = 2;
                if (Cache.openInterface == (param2 >> 16)) {
                    MenuBuilder.selectionMode = 1;
                }
                if (param2 >> 16 == Network.secondaryId) {
                    MenuBuilder.selectionMode = 3;
                }
            }
            // Any active selection is cleared after an action and a redraw is requested.
            if (ActiveEntities.selectionState != 0) {
                u.dirtyFlag = true;
                ActiveEntities.selectionState = 0;
            }
            // The menu is closed only once GameConstants.spellSelected is true.
            if (!GameConstants.spellSelected) {
                return;
            }
            // Targeting ends only when spellSelected is true and the action did not return early,
            // as opcodes 22 and 29 do.
            Dims.endTargeting(-46);
            u.dirtyFlag = true;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuffer("ee.E(").append(code).append(',').append(index).append(')').toString());
        }
    }

    /**
     * Set to true by opcode 3 when it opens the whisper prompt.
     */
    static boolean dialogOpen = false;

    /**
     * Starts at 0. reset sets it to 29 only when called with a value of 89 or less.
     */
    static int npcCount = 0;

    /**
     * Created from a fixed string by TextFactory when the class is loaded. reset sets it to null.
     */
    static u headerText = TextFactory.create((byte) -103, "(U(Y");

    /**
     * Created once with the argument 50 when the class is loaded. reset sets it to null, and
     * nothing shown here creates a new one.
     */
    static LruCache cache = new LruCache(50);

    /**
     * Counts addFriend calls, including those rejected by any check.
     */
    static int invocations;
    static u nameText;
    static u ignoreText;
    // 1 on a members' world, as the login reply gives it: the friend list holds 200, members'
    // items count for CS1 scripts and CS2 opcode 3312 answers 1.
    static int mode;
    /**
     * Created in the static initializer and set to null by reset.
     */
    static u friendsText;

    /**
     * Private, but ignoreText refers to the same instance after class loading. reset nulls both
     * fields.
     */
    private static u ignoreMessage;
    /**
     * Set to null by reset; it is not assigned anywhere in the code shown.
     */
    static CacheArchive sceneBuffer;
    /**
     * Prefix of the whisper prompt built by opcode 3, ahead of the friend's name.
     */
    static u whisperText;
    /**
     * Counts cycle calls; the increment comes after the updater step.
     */
    static int callCount;
    /**
     * Counts reportError calls, including those that only print.
     */
    static int errorCount;
    /**
     * Counts opcode 24 actions, incremented after walkTo and before packet 115.
     */
    static int dropCount;
    static int pendingCount = 0;

    static {
        nameText = TextFactory.create((byte) -91, "m");
        // Starts at 0, so the friend list allows 100 entries until mode is set to 1.
        mode = 0;
        friendsText = TextFactory.create((byte) -45, "Lade Freunde)2Liste)3)3)3");
        ignoreMessage = TextFactory.create((byte) -40, " is already on your ignore list");
        // ignoreText is given the same instance as ignoreMessage rather than a new text.
        ignoreText = ignoreMessage;
        // Created last in the initializer. It is used by opcode 3 and set to null by reset.
        whisperText = TextFactory.create((byte) -56, "Ihre Nachricht an: ");
    }

}
