/*
 * Holds per-instance ambient sound settings that reloadSounds copies from an object definition's
 * variant. It also builds context-menu entries for a clicked entity and drives a polled
 * file-request protocol over a network connection. The protocol keeps its progress in static
 * fields of other classes: queued and in-flight counts, the current request, the pending buffer
 * and the block position. Each processPackets call resumes where the last one stopped, so it must
 * be called repeatedly. The static text labels are created when the class loads and are released
 * by clearStatics.
 */
import java.io.IOException;

final class WorldLoader extends BaseBuffer {
	static int D;
	static int O;
	static int P;
	static int Q;
	static int baseIndex;
	int boundX;
	static u captionText;
	static u headingText;
	static u hintText;
	static ScreenBuffer mapTopBuffer;
	static u noticeText;
	static u promptText;
	static u titleText;

    int[] soundIds;
    int maxX;
    static CollisionMap[] slots;
    /**
     * Looping stream registered with Combat.mixer. reloadSounds removes it once the sound id
     * changes.
     */
    PackedModel loopStream;
    int planeCount;
    int soundId;
    int scratch;
    ObjectDefinition2 definition;
    static u labelScroll;
    int plane;
    int maxY;
    PackedModel oneShotStream;
    private static u labelMore;
    static u labelLogin;
    static u labelOff;
    static int hitCount;
    int maxDelay;
    static int spareCount;
    static int actionCount;
    static Prefix spriteArchive;
    static u lastPrompt;
    static int reloadSoundsCount;
    /**
     * Audible range in world units, which reloadSounds sets as the definition's range times 128.
     */
    int range;
    int minDelay;
    int minY;
    static u labelText;
    private static u toggleState;
    static u promptUser;
    static u labelScrollB;
    static u labelMoreB;
    private static u labelScrollA;
    static MenuState menuState;
    static u promptPass;
    static u promptB;

    /*
     * Returns the three bits of base that start at bit 17.
     */
    final static int scrambleBits(int eetry, int base) {
        try {
            // Any value other than 7 triggers a further call before the bits are extracted.
            if (eetry != 7) {
                scrambleBits(-125, 109);
            }
            hitCount++;
            // For base 0xE0000 (917504), shifting right by 17 gives 7, and masking keeps 7.
            return 7 & base >> 17;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuffer("ib.D(").append(eetry).append(',').append(base).append(')').toString());
        }
    }

    final void reloadSounds(int something) {
        try {
            // Only -5 passes this guard, and every other value returns with no change.
            if (something != -5) {
                return;
            }
            // The old id is kept so the loop stream can be dropped only when the sound actually
            // changes.
            int previousSoundId = this.soundId;

            ObjectDefinition2 variant = this.definition.getVariant(0);

            fill: {
                // With no variant, the sound fields are cleared and soundId becomes -1. The
                // labeled break then skips the copy below unless client.flowFlag is set.
                if (variant == null) {
                    this.minDelay = 0;
                    this.soundIds = null;
                    this.maxDelay = 0;
                    this.range = 0;
                    this.soundId = -1;

                    if (!client.flowFlag) {
                        break fill;
                    }
                }

                this.soundId = variant.ambientSoundId;
                this.maxDelay = variant.ambientMaxDelay;
                this.minDelay = variant.ambientMinDelay;
                this.soundIds = variant.ambientSoundIds;
                // The range is scaled by 128, so a definition range of 5 becomes 640.
                this.range = variant.ambientRange * 128;
            }

            // A stale loop stream is taken out of the mixer and forgotten. No new stream is
            // started in this method.
            if ((this.soundId != previousSoundId)
                    && (this.loopStream != null)) {
                Combat.mixer.remove(this.loopStream);
                this.loopStream = null;
            }
            reloadSoundsCount++;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuffer("ib.C(").append(something).append(')').toString());
        }
    }

    final static void addNpcOptions(ObjectDefinition entity, int param1,
                                     int x, int npcIndex, int y) {
        try {
            actionCount++;
            // The expected value is 15098, and any other value runs clearStatics first.
            if (param1 != 15098) {
                clearStatics(-125);
            }

            // The menu holds at most 400 options, and further entries are silently skipped.
            if (ActorTable.menuOptionCount >= 400) {
                return;
            }

            // Entities with variants are replaced by variant 0, which may be null and is rejected
            // next.
            if (entity.variantIds != null) {
                entity = entity.getVariant(0);
            }

            if (entity == null) {
                return;
            }

            if (!entity.isPickable) {
                return;
            }

            u nameText = entity.name;
            // With param1 = 15098, the join mode is 15098 - 15096 = 2, like the other joins here.
            // The formatNumber argument is 0x3AFA ^ 0xFFFFC505 = -1.
            if (entity.level != 0) {
                nameText = TextUtil.join(
                        param1 - 15096,
                        new u[] {
                                nameText,
                                IntHashTable.levelColourTag((byte) 113, entity.level,
                                        Engine.localPlayer.level), Model.levelOpen,
                                GameLoader.levelLabel,
                                FontLookup.formatNumber(param1 ^ 0xFFFFC505, entity.level),
                                SceneView.fontTitle });
            }

            // In item-use selection mode, one "use on" entry with action 9 is added and no other
            // options follow.
            if (ActiveEntities.selectionState == 1) {
                Layout.selectionMenuCount++;
                ChatMessages.addOption(x,
                        (byte) -99,
                        y,
                        TextUtil.join(2, new u[] {
                                MidiSynth.selectedItemText, ModelCache.colourMessage,
                                nameText }), SceneRenderer2.useLabel, npcIndex, 9);
                return;
            }

            // Without a selected spell, the entity's own options are listed. Otherwise only a
            // spell-target entry may be added.
            if (!GameConstants.spellSelected) {

                u[] options = entity.actions;

                GameLoader.entityMenuCount++;
                // The option array may be replaced by a filtered copy when
                // MenuSettings.filterOptions is set.
                if (MenuSettings.filterOptions) {
                    options = ObjectDefLoader.filterOptions((byte) -111,
                            options);
                }

                // Every action except the priority option
                if (options != null) {
                    // Slots 4 down to 0 map to menu actions 4, 12, 7, 5 and 39. Null slots and the
                    // priority option are skipped in this pass.
                    for (int i = 4; i >= 0; --i) {
                        if ((options[i] != null)
                                && (!options[i].equalsIgnoreCase(90, Background.priorityOption))) {
                            Globals.optionCount++;
                            int menuAction = 0;
                            if (i == 0) {
                                menuAction = 39;
                            }
                            if (i == 1) {
                                menuAction = 5;
                            }
                            if (i == 2) {
                                menuAction = 7;
                            }
                            if (i == 3) {
                                menuAction = 12;
                            }
                            if (i == 4) {
                                menuAction = 4;
                            }
                            ChatMessages.addOption(x,
                                    (byte) -99,
                                    y,
                                    TextUtil.join(
                                            2,
                                            new u[] {
                                                    ModelCache.yellowTag,
                                                    nameText }),
                                    options[i], npcIndex, menuAction);
                        }
                    }
                }

                // The priority option, ranked lower when the entity's level exceeds the local player's
                if (options != null) {
                    // A second pass adds only the priority option. param1 ^ 0x3AA0 gives 90 when
                    // param1 is 15098, the same mode as the first pass. Against a higher-level
                    // entity, 2000 is added to the action, so slot 1 gives 2005 instead of 5.
                    for (int i = 4; i >= 0; --i) {
                        if ((options[i] != null)
                                && (options[i].equalsIgnoreCase(param1 ^ 0x3AA0,
                                Background.priorityOption))) {
                            Logger.logCount++;
                            int base = 0;
                            if (Engine.localPlayer.level < entity.level) {
                                base = 2000;
                            }
                            int menuAction = 0;
                            if (i == 0) {
                                menuAction = base + 39;
                            }
                            if (i == 1) {
                                menuAction = base + 5;
                            }
                            if (i == 2) {
                                menuAction = base + 7;
                            }
                            if (i == 3) {
                                menuAction = base + 12;
                            }
                            if (i == 4) {
                                menuAction = base + 4;
                            }
                            ChatMessages.addOption(x,
                                    (byte) -99,
                                    y,
                                    TextUtil.join(
                                            2,
                                            new u[] {
                                                    ModelCache.yellowTag,
                                                    nameText }),
                                    options[i], npcIndex, menuAction);
                        }
                    }
                }

                // Every non-spell menu ends with an entry labelled CacheLoader.mainLabel and
                // action 1006, even when options is null.
                ChatMessages.addOption(x, (byte) -99, y, TextUtil.join(
                        2, new u[] { ModelCache.yellowTag,
                                nameText }),
                        CacheLoader.mainLabel, npcIndex, 1006);
            } else {

                // A spell-target entry with action 43 is offered only when bit 2 of
                // Config.spellTargetFlags is set.
                if (2 == (Config.spellTargetFlags & 2)) {

                    ChatMessages.addOption(x,
                            (byte) -99,
                            y,
                            TextUtil.join(2, new u[] {
                                            ActorMover.selectedSpellPrefix, ModelCache.colourMessage,
                                            nameText }), SpriteText.targetVerb,
                            npcIndex, 43);
                    Background.targetCount++;
                }
            }
        } catch (RuntimeException e) {
            // The context string shows the entity only as "{...}" or "null", followed by the
            // numeric arguments.
            throw ErrorWrapper.wrap(e,
                    new StringBuffer("ib.E(").append(entity != null ? "{...}" : "null").append(',').append(param1)
                    .append(',').append(x).append(',').append(npcIndex).append(',').append(y).append(')')
                    .toString());
        }
    }

    /**
     * Returns true when there is nothing to do or when more data must arrive first. Returns false
     * when there is no connection, an I/O error occurs or a checksum mismatch drops the
     * connection.
     */
    static final boolean processPackets(boolean mysteryFlag) {
        try {
            pollCount++;
            if (!mysteryFlag) {
                toggleState = null;
            }
            long now = ItemCount.currentTime(3);
            // Elapsed time is capped at 200 ms, so a long pause adds at most 200 ms to the idle
            // timer per call.
            int elapsed = (int) (now - Model.lastPollTime);
            if (elapsed > 200) {
                elapsed = 200;
            }
            u.timeDelta += elapsed;
            Model.lastPollTime = now;
            // With no outstanding or queued requests in either pool, the call has nothing to do.
            if (SceneRenderer2.inFlightCount == 0 && ItemCount.requestCount == 0 && Background.queuedCount == 0
                    && Mark.queuedCount == 0)
                return true;
            if (GameConstants.updateConnection == null)
                return false;
            try {
                // timeDelta only resets when data is available. A silent connection past 30000 ms
                // is therefore treated as an I/O failure and closed.
                if (u.timeDelta > 30000)
                    throw new IOException();

                // The urgent branch sends one request and loops again. The other branch always
                // returns, so this loop repeats only while urgent requests are being sent.
                while (true) {
                    if (ItemCount.requestCount < 20 && Mark.queuedCount > 0) {
                        DisplayFlags request = (DisplayFlags) BaseBuffer.activeTable.firstEntry(-1);
                        Buffer packet = new Buffer(4);
                        // Each request is 4 bytes: a kind byte (1 for urgent, 0 for normal)
                        // followed by the 24-bit key.
                        packet.writeByte(1, 255);
                        packet.writeMedium(true, (int) request.key);
                        GameConstants.updateConnection.write(4, 0, 0, packet.buffer);
                        // The request is indexed by its key so that the response header can find
                        // it later.
                        BufferedFile.urgentRequests.put(request.key, (byte) 112, request);
                        ItemCount.requestCount++;
                        Mark.queuedCount--;
                    } else {

                        // Normal requests are sent only after urgent ones are drained or 20 are
                        // outstanding, and this pool is also capped at 20 in flight.
                        while (SceneRenderer2.inFlightCount < 20 && Background.queuedCount > 0) {
                            DisplayFlags request = (DisplayFlags) NodeList.queue.removeNext((byte) 96);
                            Buffer packet = new Buffer(4);
                            packet.writeByte(0, 255);
                            packet.writeMedium(true, (int) request.key);
                            GameConstants.updateConnection.write(4, 0, 0, packet.buffer);
                            // The request leaves the send queue before it is recorded as pending,
                            // so it is never sent twice.
                            request.unlinkFromQueue(2001);
                            SpriteText.pendingRequests.put(request.key, (byte) 78, request);
                            Background.queuedCount--;
                            SceneRenderer2.inFlightCount++;
                        }
                        // At most 100 read steps run per call, which bounds the work done in one
                        // poll.
                        for (int i = 0; i < 100; i++) {
                            int available = GameConstants.updateConnection.available(127);
                            if (available < 0)
                                throw new IOException();
                            if (available == 0)
                                return true;
                            // Eight bytes are needed for a new response header and one byte for
                            // the marker at a block start. Zero means payload bytes are being
                            // read.
                            int headerSize = 0;
                            if (Combat.currentRequest == null)
                                headerSize = 8;
                            else if (LoadingScreen.blockPosition == 0)
                                headerSize = 1;
                            u.timeDelta = 0;
                            if (headerSize <= 0) {
                                // A read stops at the end of the current 512-byte block, at the
                                // end of the payload (excluding trailerSize) or at the bytes
                                // available, whichever comes first. For example, with
                                // blockPosition 8 and 1000 bytes available, at most 504 are read.
                                int bytesRemaining = 512 - LoadingScreen.blockPosition;
                                int bytesInPacket = BaseBuffer.pendingBuffer.buffer.length - Combat.currentRequest.trailerSize;
                                int upperByteThreshhold = bytesInPacket - BaseBuffer.pendingBuffer.bufferPosition;
                                if (upperByteThreshhold < bytesRemaining)
                                    bytesRemaining = upperByteThreshhold;
                                if (bytesRemaining > available)
                                    bytesRemaining = available;
                                GameConstants.updateConnection.readBytes((byte) -98, BaseBuffer.pendingBuffer.buffer, bytesRemaining,
                                        BaseBuffer.pendingBuffer.bufferPosition);

                                // A nonzero xorKey means every received byte is XORed with it
                                // before use.
                                if (ScreenHud.xorKey != 0) {
                                    for (int i2 = 0; i2 < bytesRemaining; i2++)
                                        BaseBuffer.pendingBuffer.buffer[BaseBuffer.pendingBuffer.bufferPosition + i2] = (byte) ActionHandler
                                                .xorInts(BaseBuffer.pendingBuffer.buffer[BaseBuffer.pendingBuffer.bufferPosition + i2],
                                                         ScreenHud.xorKey);
                                }
                                BaseBuffer.pendingBuffer.bufferPosition += bytesRemaining;
                                LoadingScreen.blockPosition += bytesRemaining;

                                // When the payload is incomplete, it waits for more data unless a
                                // block boundary was just reached. At the boundary, blockPosition
                                // resets so the marker byte is read next.
                                if (BaseBuffer.pendingBuffer.bufferPosition != bytesInPacket) {
                                    // A full 512-byte block is followed by a marker byte
                                    if (LoadingScreen.blockPosition != 512) {
                                        return true;
                                    }
                                    LoadingScreen.blockPosition = 0;
                                } else {
                                    // Key 16711935 is 0xFF00FF, which is group 255 and file 255.
                                    // Its payload holds 256 eight-byte records starting at offset
                                    // 5, so entry 3 is read at 5 + 3 * 8 = 29.
                                    if (Combat.currentRequest.key == 16711935L) {
                                        u.currentBuffer = BaseBuffer.pendingBuffer;
                                        for (int i2 = 0; i2 < 256; i2++) {
                                            Prefix entry = Config.entries[i2];
                                            if (entry != null) {
                                                u.currentBuffer.bufferPosition = 5 + i2 * 8;
                                                int rawStatus = u.currentBuffer.readInt((byte) -24);
                                                int fileVersion = u.currentBuffer
                                                        .readInt((byte) 126);
                                                entry.update(fileVersion, 16422,
                                                        rawStatus);
                                            }
                                        }
                                    } else {
                                        // Every other file is checked against the request's
                                        // expected checksum over its first bytesInPacket bytes.
                                        SampleResampler.checksum.reset();
                                        SampleResampler.checksum.update(BaseBuffer.pendingBuffer.buffer, 0, bytesInPacket);
                                        int crc = (int) SampleResampler.checksum.getValue();
                                        if (Combat.currentRequest.expectedCrc != crc) {
                                            try {
                                                // On a mismatch, the connection is closed and
                                                // flagBits is bumped. A new xorKey from 1 to 255 is
                                                // picked and false is returned so a new connection
                                                // must be made.
                                                GameConstants.updateConnection.close(
                                                        (byte) -92);
                                            } catch (Exception e) {
                                            }
                                            ObjectDefinition.flagBits++;
                                            ScreenHud.xorKey = (byte) (Math.random() * 255.0D + 1.0D);
                                            GameConstants.updateConnection = null;
                                            return false;
                                        }
                                        // A verified file clears both failure counters before it
                                        // is delivered.
                                        ObjectDefinition.flagBits = 0;
                                        OffsetTable.errorCount = 0;
                                        // The file id is the low 16 bits of the key, and the flag
                                        // is true when the group byte is 255.
                                        Combat.currentRequest.archive.deliver(-1, NodeDeque.isFlagged,
                                                BaseBuffer.pendingBuffer.buffer, (int) (Combat.currentRequest.key & 0xFFFFL),
                                                (Combat.currentRequest.key & 0xFF0000L) == 16711680L);
                                    }
                                    // The finished request is unlinked, and the count of the pool
                                    // it came from is decremented, which isFlagged recorded when
                                    // the header was parsed.
                                    Combat.currentRequest.unlink(4071);
                                    LoadingScreen.blockPosition = 0;
                                    BaseBuffer.pendingBuffer = null;
                                    if (NodeDeque.isFlagged) {
                                        ItemCount.requestCount--;
                                    } else {
                                        SceneRenderer2.inFlightCount--;
                                    }
                                    Combat.currentRequest = null;
                                }
                            } else {
                                // Header bytes can arrive over several calls, so they accumulate
                                // in readBuffer until headerSize is reached.
                                int bytesToRead = headerSize - ObjectDefinition.readBuffer.bufferPosition;
                                if (available < bytesToRead)
                                    bytesToRead = available;

                                GameConstants.updateConnection.readBytes((byte) -95, ObjectDefinition.readBuffer.buffer, bytesToRead,
                                        ObjectDefinition.readBuffer.bufferPosition);
                                if (ScreenHud.xorKey != 0) {
                                    for (int i2 = 0; i2 < bytesToRead; i2++)
                                        ObjectDefinition.readBuffer.buffer[ObjectDefinition.readBuffer.bufferPosition + i2] = (byte) ActionHandler
                                                .xorInts(ObjectDefinition.readBuffer.buffer[ObjectDefinition.readBuffer.bufferPosition + i2],
                                                         ScreenHud.xorKey);
                                }
                                ObjectDefinition.readBuffer.bufferPosition += bytesToRead;
                                if (headerSize > ObjectDefinition.readBuffer.bufferPosition)
                                    return true;
                                if (Combat.currentRequest == null) {
                                    ObjectDefinition.readBuffer.bufferPosition = 0;
                                    // The 8-byte header holds a group byte, a file short, a kind
                                    // byte and a length int.
                                    int groupId = ObjectDefinition.readBuffer.readUnsignedByte(0);
                                    int fileId = ObjectDefinition.readBuffer.readUnsignedShort((byte) 24);
                                    int packetType = ObjectDefinition.readBuffer.readUnsignedByte(0);
                                    // The key combines group and file, so group 2 and file 10 give
                                    // 131082.
                                    long uid = (groupId << 16) + fileId;
                                    int fileLength = ObjectDefinition.readBuffer.readInt((byte) 122);
                                    DisplayFlags request = (DisplayFlags) BufferedFile.urgentRequests
                                            .get(uid, 123);
                                    // Urgent requests are looked up first. isFlagged records which
                                    // pool matched so that the right count is decremented at the
                                    // end.
                                    NodeDeque.isFlagged = true;
                                    if (request == null) {
                                        request = (DisplayFlags) SpriteText.pendingRequests.get(uid,
                                                124);
                                        NodeDeque.isFlagged = false;
                                    }
                                    if (request == null)
                                        throw new IOException();
                                    // A kind byte of 0 reserves a 5-byte header in the pending
                                    // buffer, and any other kind reserves 9.
                                    int headerLength = (packetType == 0) ? 5 : 9;
                                    // A negative length, or one whose sum with header and trailer
                                    // would exceed Integer.MAX_VALUE, is rejected before the
                                    // buffer is allocated.
                                    if (fileLength < 0
                                            || fileLength > Integer.MAX_VALUE - headerLength - request.trailerSize)
                                        throw new IOException();
                                    Combat.currentRequest = request;
                                    BaseBuffer.pendingBuffer = new Buffer(fileLength + headerLength
                                            + Combat.currentRequest.trailerSize);
                                    BaseBuffer.pendingBuffer.writeByte(packetType, 255);
                                    BaseBuffer.pendingBuffer.writeIntSwapped(56, fileLength);
                                    ObjectDefinition.readBuffer.bufferPosition = 0;
                                    // The 8 header bytes count toward the first 512-byte block, so
                                    // only 504 payload bytes fit before the first marker.
                                    LoadingScreen.blockPosition = 8;
                                } else if (LoadingScreen.blockPosition == 0) {
                                    // A block marker must be -1 (0xFF) to continue. Any other byte
                                    // clears the current request.
                                    if (ObjectDefinition.readBuffer.buffer[0] == -1) {
                                        LoadingScreen.blockPosition = 1;
                                        ObjectDefinition.readBuffer.bufferPosition = 0;
                                    } else {
                                        Combat.currentRequest = null;
                                    }
                                }
                            }
                        }
                        return true;
                    }
                }
            } catch (IOException ex) {
                // Any I/O error closes the connection, ignores errors from the close itself,
                // counts the error and drops the connection.
                try {
                    GameConstants.updateConnection.close((byte) -101);
                } catch (Exception ignored) {
                }
                OffsetTable.errorCount++;
                GameConstants.updateConnection = null;
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuffer("ib.B(").append(mysteryFlag).append(')').toString());
        }
    }

    public static void clearStatics(int i) {
        try {
            // Releases every static label and array that the static initializer set, plus
            // menuState and spriteArchive.
            labelScrollA = null;
            promptPass = null;
            promptB = null;
            labelMoreB = null;
            menuState = null;
            labelScrollB = null;
            lastPrompt = null;
            labelLogin = null;
            labelScroll = null;
            labelOff = null;
            labelMore = null;
            labelText = null;
            if (i <= 21) {
                lastPrompt = null;
            }
            spriteArchive = null;
            slots = null;
            promptUser = null;
            toggleState = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuffer("ib.A(").append(i).append(')').toString());
        }
    }

    static {
        // Several fields share one object: labelScroll and labelScrollB alias labelScrollA,
        // labelMoreB aliases labelMore, lastPrompt aliases promptUser, promptB aliases promptPass,
        // and labelOff aliases toggleState.
        labelScrollA = TextFactory.create((byte) -48, "scroll:");
        labelLogin = TextFactory.create((byte) -70, "Lade Spiel)2Fenster )2 ");
        labelScroll = labelScrollA;
        spareCount = 0;
        labelMore = TextFactory.create((byte) -120, " more options");
        labelMoreB = labelMore;
        promptUser = TextFactory.create((byte) -51, "Username: ");
        labelScrollB = labelScrollA;
        labelText = TextFactory
                .create((byte) -42, "und haben es deaktiviert)3 Klicken Sie auf der");
        promptPass = TextFactory.create((byte) -65, "Password: ");
        lastPrompt = promptUser;
        promptB = promptPass;
        // Four collision map slots are allocated here, and every entry starts out null.
        slots = new CollisionMap[4];
        toggleState = TextFactory.create((byte) -119, "OFF");
        labelOff = toggleState;
    }

    /**
     * Counts processPackets calls, including ones that return early.
     */
    static int pollCount;

	/**
	 * Empty for this type: the guard argument is ignored and nothing is released.
	 */
	void release(int guard) {
	}
}
