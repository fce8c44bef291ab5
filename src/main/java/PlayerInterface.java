/*
 * Keeps one animated instance per object: its plane, fine x and y, height, start cycle and a frame
 * position in an animation sequence. The constructor looks up the definition for graphicId and, if
 * it names a sequence, loads that sequence. Each tick, advance moves the frame index through that
 * sequence's frame delays. buildModel then asks the same definition for a model at that frame, or
 * at frame -1 once the instance is ready. The static methods work on shared client state: they
 * count down actor text, draw the chat box in its current mode, send a packet on a 50-call cycle,
 * release two lock objects, store graphics targets and null out static text and resources.
 */
import java.io.IOException;
import java.util.zip.CRC32;

final class PlayerInterface extends ObjectModel
{
	static int Ab;
	static int Fb;
	static int Lb;
	static int Nb;
	static int Ob;
	static int Pb;
	static int Rb;
	static u captionText;
	static int pb;
	static int pendingCount;
	static int rb;
	static u titleText;
	static int xb;
	static int yb;
    /**
     * Copies the placement arguments into fields and decides from the looked-up definition whether
     * frame stepping is needed at all. The instance index and accumulator both start at zero, so
     * the first advance begins at frame 0.
     */
    PlayerInterface(int graphicId, int plane, int fineX, int fineY, int z, int delay, int cycle)
    {
        accumulator = 0;
        try
        {
            this.z = z;
            this.graphicId = graphicId;
            this.fineY = fineY;
            this.fineX = fineX;
            this.plane = plane;
            // The start cycle is delay cycles after cycle.
            this.startCycle = delay + cycle;
            int sequenceId = BitFlags.lookup(this.graphicId, true).sequenceId;
            // Sequence id -1 means no sequence. Such an instance is ready
            // at once and never loads a decoder.
            if(sequenceId == -1)
                ready = true;
            else
            {
                ready = false;
                // The sequence is loaded only on this path. advance returns before touching
                // sequence whenever ready is true, so a null sequence on the -1 path is never read
                // there.
                sequence = ObjectDefLoader.getSequence(sequenceId, 0);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception, new StringBuffer("ja.<init>(").append(graphicId).append(',').append(plane).append(',').append(fineX).append(',').append(fineY).append(',').append(z).append(',').append(delay).append(',').append(cycle).append(')').toString());
        }
    }

    /**
     * Requests the model from the definition that graphicId looks up. The definition is looked up
     * again on each call rather than stored.
     */
    final AnimatedModel buildModel(byte b)
    {
        try
        {
            subPacketCount++;
            // The divisor (-59 - b) / 51 is zero for any b from -109 to -9. For example, b = -60
            // gives 1 / 51 = 0, which raises ArithmeticException, and the catch below wraps it.
            // Callers must pass a b outside that range.
            int guard = -29 % ((-59 - b) / 51);
            SceneRenderer definition = BitFlags.lookup(graphicId, true);
            AnimatedModel model;
            // Once ready, frame -1 is requested instead of the current frame index, unless
            // client.flowFlag is set.
            if(ready)
            {
                model = definition.buildModel(30814, -1);
                if(client.flowFlag)
                    model = definition.buildModel(30814, index);
            }
            else
                model = definition.buildModel(30814, index);
            if(model == null)
                return null;
            return model;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception,
                new StringBuffer("ja.F(").append(b)
                    .append(')').toString());
        }
    }

    /**
     * Counts down the overhead text timer of the local player, every listed player and every
     * listed NPC, and drops each label when its timer reaches zero. A timer of 1 becomes 0 and
     * clears the label at once. A timer already at 0 is left alone.
     */
    static final void updateOverheadText(byte b)
    {
        try
        {
            tickCount++;
            // Any b of -33 or more also releases the tick lock via clearTickLock(41).
            if(b >= -33)
            {
                clearTickLock(41);
            }
            // Starting at -1 gives one extra pass before the player list. That pass uses the fixed
            // slot 2047, so the local player's timer is counted down with the others.
            for(int i = -1; ItemCount.playerCount > i; i++)
            {
                int actorIndex;
                if(i == -1)
                {
                    actorIndex = 2047;
                    if(client.flowFlag)
                        actorIndex = ActorIndexTable.playerIndices[i];
                }
                else
                {
                    actorIndex = ActorIndexTable.playerIndices[i];
                }
                // Empty table slots are null and are skipped.
                Actor actor = ActorTable.players[actorIndex];
                if(actor != null && actor.textTimer > 0)
                {
                    actor.textTimer -= 1;
                    if(actor.textTimer == 0)
                        actor.label = null;
                }
            }
            for(int i = 0; i < ActionHandler.npcCount; i++)
            {
                int actorIndex = ActiveEntities.indices[i];
                Actor actor = Bank.npcs[actorIndex];
                if(actor != null && actor.textTimer > 0)
                {
                    actor.textTimer -= 1;
                    if(actor.textTimer == 0)
                        actor.label = null;
                }
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception, new StringBuffer("ja.G(").append(b).append(')').toString());
        }
    }

    /**
     * Drops the reference in Tick.lock while holding that object's monitor, so a thread
     * synchronized on it finishes first. The method returns at once when the lock is already null.
     */
    static final void clearTickLock(int gCount)
    {
        try
        {
            fastCount++;
            if(Tick.lock != null)
            {
                synchronized(Tick.lock)
                {
                    Tick.lock = null;
                }
            }
            // Both callers in this class pass values of 73 or less, 41 and -4, so each of them
            // sets markerValue to 68.
            if(gCount <= 73)
                markerValue = 68;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception, new StringBuffer("ja.I(").append(gCount).append(')').toString());
        }
    }

    /**
     * Publishes the two graphics objects and the enabled flag in shared statics of other classes.
     * Any nonzero mode also clears loadingLabel.
     */
    static final void setGraphics(Graphics2 primary, Graphics2 secondary, boolean enabled, int mode)
    {
        try
        {
            if(mode != 0)
                loadingLabel = null;
            labelCount++;
            ActorTable.primaryGraphics = primary;
            GraphicsHolder.secondaryGraphics = secondary;
            FrameBuffer.enabled = enabled;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception, new StringBuffer("ja.C(").append(primary != null ? "{...}" : "null").append(',').append(secondary != null ? "{...}" : "null").append(',').append(enabled).append(',').append(mode).append(')').toString());
        }
    }

    /**
     * Draws exactly one chat box view, picked in priority order: the open dialog, prompt modes 1
     * to 4, a pending message, the chatbox interface, the chat overlay, and otherwise the message
     * history with the input line.
     */
    static final void drawChatBox(int i)
    {
        try
        {
            Fonts.update(true);
            ChatMessages.dirty = true;
            // 14707 makes the chat buffer the drawing target with its back drawn, and keeps
            // objectDefs.
            GameLoop.clearCaches(14707);
            renderCount++;
            if(ActionHandler.dialogOpen)
            {
                drawer.drawCentered(ColorCodes.promptText, 239, 40, 0);
                // When i is 0x19c5, i ^ 0x19c7 is 2, the same value the other join calls pass as a
                // literal.
                drawer.drawCentered(TextUtil.join(i ^ 0x19c7, new u[] { InputBuffers.dialogEntry, Prefix.cursor }), 239, 60, 128);
            }
            else if(PromptState.promptMode == 1)
            {
                drawer.drawCentered(CursorState.title, 239, 40, 0);
                drawer.drawCentered(TextUtil.join(2, new u[] { InputBuffers.promptText, Prefix.cursor }), 239, 60, 128);
            }
            else if(PromptState.promptMode == 2)
            {
                drawer.drawCentered(PromptTitles.title, 239, 40, 0);
                drawer.drawCentered(TextUtil.join(2, new u[] { InputBuffers.promptText, Prefix.cursor }), 239, 60, 128);
            }
            else if(PromptState.promptMode == 3)
            {
                // This compares references, not text. The search runs again only when promptText
                // is a different object from the one cached in lastInput.
                if(InputBuffers.promptText != ColorCodes.lastInput)
                {
                    ObjectDef.searchItems(InputBuffers.promptText, (byte)113);
                    ColorCodes.lastInput = InputBuffers.promptText;
                }
                Canvas2 font = drawer;
                Canvas3.setClip(0, 0, 463, 77);
                for(int row = 0; row < Config.matchCount; row++)
                {
                    // Rows are 14 pixels apart, from 18 and shifted up by the scroll offset. For
                    // example, row 2 with offset 0 gives 46, and only rows with a y strictly
                    // between 0 and 110 are drawn.
                    int rowY = -SearchScroll.offset + (18 + row * 14);
                    if(rowY > 0 && rowY < 110)
                        font.drawCentered(WorldRenderer.labelPool[row], 239, rowY, 0);
                }
                Canvas3.resetClip();
                // Five rows fit without scrolling. With 6 matches the scrollbar is given a content
                // height of 6 * 14 + 7 = 91.
                if(Config.matchCount > 5)
                    NodeDeque.drawScrollbar(463, 0, (byte)-10, Config.matchCount * 14 + 7, SearchScroll.offset, 77);
                // Empty input shows the hint text. Non-empty input with no matches shows the
                // empty-result text instead.
                if(InputBuffers.promptText.length(-64) != 0)
                {
                    if(Config.matchCount == 0)
                    {
                        drawer.drawCentered(ColorCodes.emptyResultText, 239, 40, 0);
                        if(client.flowFlag)
                            drawer.drawCentered(SpriteText.hintText, 239, 40, 255);
                    }
                }
                else
                    drawer.drawCentered(SpriteText.hintText, 239, 40, 255);
                font.drawCentered(TextUtil.join(2, new u[]{ InputBuffers.promptText, Prefix.cursor }), 239, 90, 0);
                Canvas3.drawHorizontalLine(0, 77, 479, 0);
            }
            else if(PromptState.promptMode == 4)
            {
                drawer.drawCentered(ColorCodes.secondaryTitle, 239, 40, 0);
                drawer.drawCentered(TextUtil.join(2, new u[] { InputBuffers.promptText, Prefix.cursor }), 239, 60, 128);
            }
            else if(Cursor.message != null)
            {
                drawer.drawWrapped(Cursor.message, 10, 20, 459, 40, 0, false, 1, 1, 0);
                drawer.drawCentered(Globals.continueText, 239, 80, 128);
            }
            else if(Network.chatboxInterface != -1)
            {
                // A draw returning false sets Combat.redrawFlag so the panel is drawn again. 112 -
                // 16 is 96.
                if(!InterfaceDrawer.draw(2, 0, (112 - 16), 479, 0, 0, Network.chatboxInterface))
                    Combat.redrawFlag = true;
            }
            else if(ObjectModel.chatOverlay != -1)
            {
                // With i equal to 0x19c5, i ^ 0x19c5 is 0, matching the 0 passed in the interface
                // branch above.
                if(!InterfaceDrawer.draw(3, 0, (112 - 16), 479, 0, (i ^ 0x19c5), ObjectModel.chatOverlay))
                    Combat.redrawFlag = true;
            }
            else
            {
                Canvas2 font = drawer;
                int lineCount = 0;
                Canvas3.setClip(0, 0, 463, 77);
                // Each message that passes its filter takes the next line upward. y is
                // scrollOffset + 70 - lineCount * 14, so with offset 0 the third shown line sits
                // at 42. Lines outside 0..110 still count but are not drawn.
                for(int slot = 0; slot < 100; slot++)
                {
                    if(Logger.messages[slot] != null)
                    {
                        int type = AngleIndex.messageTypes[slot];
                        int lineY = IconSet.scrollOffset + 70 - lineCount * 14;
                        int icon = 0;
                        u name = ModelCache.messageNames[slot];
                        // A name with either prefix loses its first 5 characters and gets icon 1
                        // or 2. The admin check runs on the already stripped name.
                        if(name != null && name.startsWith(Projectile.moderatorLabel, (byte)-52))
                        {
                            name = name.suffixFrom((byte)-102, 5);
                            icon = 1;
                        }
                        if(name != null && name.startsWith(Dims.adminLabel, (byte)-52))
                        {
                            icon = 2;
                            name = name.suffixFrom((byte)-92, 5);
                        }
                        // Type 0 messages are shown without a name and are never filtered.
                        if(type == 0)
                        {
                            lineCount++;
                            if(lineY > 0 && lineY < 110)
                                font.drawString(Logger.messages[slot], 4, lineY, 0);
                        }
                        // Type 1 always shows. Type 2 shows with public chat mode 0, or with mode 1
                        // when the name is listed.
                        if((type == 1 || type == 2) && (type == 1 || ChatSettings.publicChatMode == 0 || ChatSettings.publicChatMode == 1 && Actor.isListed(name, 0)))
                        {
                            if(lineY > 0 && lineY < 110)
                            {
                                int x = 4;
                                // Each icon pushes the name 14 pixels right. The message then
                                // starts 8 pixels past the name's width.
                                if(icon == 1)
                                {
                                    HeadIcons.icons[0].draw(x, lineY - 12);
                                    x += 14;
                                }
                                if(icon == 2)
                                {
                                    HeadIcons.icons[1].draw(x, lineY - 12);
                                    x += 14;
                                }
                                font.drawString(TextUtil.join(2, new u[] { name, TileRenderer.nameSuffix }), x, lineY, 0);
                                x += font.width(name) + 8;
                                font.drawString(Logger.messages[slot], x, lineY, 255);
                            }
                            lineCount++;
                        }
                        // Types 3 and 7 need splitPrivateChat 0 (private chat not split off). Type 7 skips
                        // the private mode, while type 3 needs mode 0, or mode 1 with the name listed.
                        if((type == 3 || type == 7) && splitPrivateChat == 0 && (type == 7 || PrivacySettings.privateChatMode == 0 || PrivacySettings.privateChatMode == 1 && Actor.isListed(name, i ^ 0x19c5)))
                        {
                            if(lineY > 0 && lineY < 110)
                            {
                                int x = 4;
                                font.drawString(GameLoader.activeText, x, lineY, 0);
                                // 32 is the space character, so the name starts one space after
                                // the leading label.
                                x += font.width(GameLoader.activeText) + font.charWidth(32);
                                if(icon == 1)
                                {
                                    HeadIcons.icons[0].draw(x, lineY - 12);
                                    x += 14;
                                }
                                if(icon == 2)
                                {
                                    HeadIcons.icons[1].draw(x, lineY - 12);
                                    x += 14;
                                }
                                font.drawString(TextUtil.join(2, new u[] { name, TileRenderer.nameSuffix }), x, lineY, 0);
                                x += (font.width(name)) + 8;
                                font.drawString(Logger.messages[slot], x, lineY, 8388608);
                            }
                            lineCount++;
                        }
                        // Types 4 and 8 both obey tradeMode: mode 0 shows all, and mode 1 shows
                        // only listed names.
                        if(type == 4 && (Chat.tradeMode == 0 || Chat.tradeMode == 1 && Actor.isListed(name, 0)))
                        {
                            lineCount++;
                            if(lineY > 0 && lineY < 110)
                                font.drawString(TextUtil.join(2, new u[] { name, TextParts.separator, Logger.messages[slot] }), 4, lineY, 8388736);
                        }
                        // Types 5 and 6 show only with splitPrivateChat 0 and a private chat mode below 2.
                        if(type == 5 && splitPrivateChat == 0 && PrivacySettings.privateChatMode < 2)
                        {
                            lineCount++;
                            if(lineY > 0 && lineY < 110)
                                font.drawString(Logger.messages[slot], 4, lineY, 8388608);
                        }
                        if(type == 6 && splitPrivateChat == 0 && PrivacySettings.privateChatMode < 2)
                        {
                            lineCount++;
                            if(lineY > 0 && lineY < 110)
                            {
                                font.drawString(TextUtil.join(2, new u[] { MessagePrefix.text, TextParts.separator, name, TileRenderer.nameSuffix }), 4, lineY, 0);
                                int x = 12;
                                // Subtracting a negative width adds it, so x becomes 12 plus the
                                // width of the prefix, separator and name. When i is 0x19c5, i -
                                // 6595 is 2.
                                x -= -font.width(TextUtil.join(i - 6595, new u[] { MessagePrefix.text, TextParts.separator, name }));
                                font.drawString(Logger.messages[slot], x, lineY, 8388608);
                            }
                        }
                        if(type == 8 && (Chat.tradeMode == 0 || Chat.tradeMode == 1 && Actor.isListed(name, 0)))
                        {
                            if(lineY > 0 && lineY < 110)
                                font.drawString(TextUtil.join(2, new u[] { name, TextParts.separator, Logger.messages[slot] }), 4, lineY, 8270336);
                            lineCount++;
                        }
                    }
                }
                Canvas3.resetClip();
                // The content height follows the counted lines, with a minimum of 78. For example,
                // 3 lines give 49, which is raised to 78, and 10 lines give 147.
                Dims.chatHeight = 7 + 14 * lineCount;
                if(Dims.chatHeight < 78)
                    Dims.chatHeight = 78;
                // The scrollbar position is height - 77 - scrollOffset. With a height of 147 and
                // an offset of 0 that is 70, which puts the newest lines at the bottom.
                NodeDeque.drawScrollbar(463, 0, (byte)-10, Dims.chatHeight, (-77 - IconSet.scrollOffset + Dims.chatHeight), 77);
                u playerName;
                // With no local player or no display name, the default name labels the input line.
                if(Engine.localPlayer == null || Engine.localPlayer.displayName == null)
                {
                    playerName = DefaultText.playerName;
                    if(client.flowFlag)
                        playerName = Engine.localPlayer.displayName;
                }
                else
                    playerName = Engine.localPlayer.displayName;
                font.drawString(TextUtil.join((i ^ 0x19c7), new u[] { playerName, TileRenderer.nameSuffix }), 4, 90, 0);
                // The typed text starts 6 pixels past the width of the name joined with the
                // separator text.
                font.drawString(
                    TextUtil.join((i ^ 0x19c7), new u[] { InputBuffers.chatText, Prefix.cursor }), 6 + font.width(TextUtil.join(2, new u[] { playerName, LoadingScreen.separatorText })), 90, 255);
                Canvas3.drawHorizontalLine(0, 77, 479, 0);
            }
            // Only the value 0x19c5 runs this tail. Other values draw the chat box but skip the
            // follow-up calls.
            if(i == 0x19c5)
            {
                if(LoginState.active && ConnectionState.stage == 2)
                {
                    InterfaceState.apply(0);
                }
                Buffer.drawChatBox(-128);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception, new StringBuffer("ja.D(").append(i).append(')').toString());
        }
    }

    /**
     * Moves through frames whose delay the accumulated time has strictly passed, and carries the
     * remainder forward. For example, with delays of 4, 4 and 4, index 0 and elapsed 9: 9 > 4
     * leaves 5 at frame 1, 5 > 4 leaves 1 at frame 2, and the loop stops. A remainder equal to the
     * delay does not advance.
     */
    final void advance(int elapsed, byte b)
    {
        try
        {
            stepCount++;
            if(ready)
            {
                return;
            }
            accumulator += elapsed;
            // step past every frame whose delay has fully elapsed
            while(sequence.frameDelays[index] < accumulator)
            {
                // The remainder is kept in the accumulator, so time is not lost between calls with
                // uneven elapsed values.
                accumulator -= sequence.frameDelays[index];
                index++;
                // The sequence has ended.
                if(index >= sequence.frames.length)
                {
                    ready = true;
                    if(!client.flowFlag)
                        break;
                }
            }
            // Any b below 124 also sets fineX to 112.
            if(b < 124)
                fineX = 112;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception, new StringBuffer("ja.E(").append(elapsed).append(',').append(b).append(')').toString());
        }
    }

    /**
     * Counts calls and, on every 50th call or when force is true, writes the packet begun with
     * opcode 119 to the connection. Fonts.update(true) runs on every call.
     */
    static final void sendPending(byte b, boolean force)
    {
        try
        {
            aCount++;
            Fonts.update(true);
            DisplayFlags.pingCycles++;
            // Sends on every 50th call, or at once when force is true. The counter restarts at 0
            // either way.
            if(DisplayFlags.pingCycles < 50 && !force)
                return;
            DisplayFlags.pingCycles = 0;
            // Only calls that reach the send step run this check. A b from 26 to 122 makes (b -
            // 74) / 49 zero and raises ArithmeticException, so callers must pass 25 or less, or
            // 123 to 127.
            int guard = -81 % ((b - 74) / 49);
            // When a failure has been recorded or no connection exists, the counter has still been
            // reset and nothing is written.
            if(Network.failed || MapTileRenderer.connection == null)
            {
            }
            else
            {
                TextFactory.sentCount++;
                Graphics2.outBuffer.beginPacket(119, -14044);
                try
                {
                    // The whole buffered content, from 0 to bufferPosition, is written at once.
                    MapTileRenderer.connection.write(Graphics2.outBuffer.bufferPosition, 0, 0, Graphics2.outBuffer.buffer);
                    // The position is rewound only after a successful write. After an IOException
                    // the bytes stay in the buffer and Network.failed blocks later sends.
                    Graphics2.outBuffer.bufferPosition = 0;
                }
                catch(IOException ioexception)
                {
                    Network.failed = true;
                }
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception, new StringBuffer("ja.A(").append(b).append(',').append(force).append(')').toString());
        }
    }

    /**
     * Releases ActorTable.lock in the same way clearTickLock releases Tick.lock. Any i other than
     * 12 also releases the tick lock.
     */
    static final void clearActorLock(int i)
    {
        try
        {
            if(ActorTable.lock != null)
            {
                synchronized(ActorTable.lock)
                {
                    ActorTable.lock = null;
                }
            }
            if(i != 12)
                clearTickLock(-4);
            handleCount++;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception, new StringBuffer("ja.B(").append(i).append(')').toString());
        }
    }

    /**
     * Nulls the static text, the drawer and the CRC object held by this class, so those references
     * are dropped.
     */
    public static void releaseAll(byte b)
    {
        try
        {
            loadingLabel = null;
            drawer = null;
            crc = null;
            errorText = null;
            connectionError = null;
            optionLabel = null;
            thousandsSeparator = null;
            if(b != 55)
                releaseAll((byte)-117);
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception, new StringBuffer("ja.H(").append(b).append(')').toString());
        }
    }

    static int setupCount;
    static u loadingLabel;
    static u optionLabel;
    /**
     * True when the definition has no sequence or the sequence has run past its last frame. Once
     * true, advance does nothing and buildModel asks for frame -1.
     */
    boolean ready = false;
    private AnimationSequence sequence;
    /**
     * Current frame in sequence. It only grows, and reaching frames.length ends the sequence.
     */
    private int index = 0;
    private int graphicId;
    int z;
    /**
     * Time received but not yet spent on frame delays. It is always less than or equal to the
     * current frame's delay after advance returns.
     */
    private int accumulator;
    int fineX;
    int fineY;
    int plane;
    /**
     * The cycle at which this instance starts, set from delay + cycle.
     */
    int startCycle;
    static int stepCount;
    static int kitCount;
    static int tickCount;
    static int hintPlayerIndex;
    static int aCount;
    static int subPacketCount;
    static int fastCount;
    static int renderCount;
    static Canvas2 drawer;
    static u errorText;
    private static u connectionError;
    static int labelCount;
    static int handleCount;
    static int systemUpdateTicks;
    /**
     * While nonzero, message types 3, 5, 6 and 7 are kept out of the main chat box history.
     */
    static int splitPrivateChat;
    static CRC32 crc;
    static int spareValue;
    static int markerValue;
    static u thousandsSeparator;

    static
    {
        thousandsSeparator = TextFactory.create((byte) -86, ")1");
        markerValue = 0;
        splitPrivateChat = 0;
        setupCount = 0;
        loadingLabel = TextFactory.create((byte) -69, ")3gameserver)3example");
        optionLabel = TextFactory.create((byte) -69, "Ausw-=hlen");
        hintPlayerIndex = 0;
        connectionError = TextFactory.create((byte) -39, "Too many connections from your address)3");
        // Starts as the same object as connectionError.
        errorText = connectionError;
        systemUpdateTicks = 0;
        // One CRC32 instance shared by whoever uses this static. Its state carries over between
        // uses unless it is reset.
        crc = new CRC32();
    }
}
