/**
 * Runs a background worker that drains file jobs from NodeDeque.sharedInstance, and holds static
 * client helpers for labels, caches and typed input. run peeks a Tag under the deque's monitor and
 * does its write or read outside that monitor. It then unlinks the Tag or appends it to
 * IoResults.completed. It keeps WorkerState.idleCountdown under WorkerSync.lock, so waiting
 * threads learn through notifyAll when the worker stops. The static block sizes the label arrays
 * to slotCapacity entries; reset and clearCaches null them, and nothing in this class recreates
 * them. processInput polls keys one at a time and routes each to the dialog, prompt, chat or
 * dialog-entry buffer, writing packets to Graphics2.outBuffer on Enter.
 */
final class BackgroundLoader implements Runnable
{
	static int a;
	static int b_2;
	static int f;
	static int i_2;
	static int t;
	/**
	 * lastState starts at -1; volatile makes each write to it visible to other threads without a
	 * lock.
	 */
	static volatile int lastState = -1;

    // Services queued file reads and writes; baseIndex counts down idle polls before the worker stops
    public final void run()
    {
        // The inner catch takes every Exception raised in the loop, so this handler only sees a
        // RuntimeException raised outside it, such as one thrown by reportError itself.
        try
        {
            // Counted before the loop starts, so a run that finds no job still counts.
            runCount++;
            try
            {
                // The loop has three exits. An empty poll returns when the countdown is at 1 or
                // below. A finished job breaks when the countdown is at 1 or below. Any exception
                // ends the loop through the catch below.
                while(true) 
                {
                	// Declared outside the lock so the peeked job can still be used after the
                	// monitor is released.
                	Tag tag;
                	// Only the peek holds the deque's monitor; the slow file calls below run
                	// without it.
                	synchronized(NodeDeque.sharedInstance)
                	{
                		// The cast expects every node in this deque to be a Tag; any other node
                		// type raises ClassCastException, which the inner catch reports. The node
                		// is unlinked or appended elsewhere only after its I/O, inside the
                		// branches below.
                		tag = (Tag)NodeDeque.sharedInstance.peekForward((byte)50);
                	}
                	
                	// A null peek means the queue held nothing at the moment of the peek.
                	if(tag == null)
                	{
                		Bank.sleep(100L, 125);
                		// The countdown is read and changed only under WorkerSync.lock, the same
                		// monitor the job path below uses, so both paths work on one value.
                		synchronized(WorkerSync.lock)
                		{
                			// After a job sets 600, the countdown falls one step per empty poll and the
                			// worker stops on the 600th empty poll in a row, each one preceded by
                			// the Bank.sleep call.
                			if(WorkerState.idleCountdown > 1)
                			{
                				// continue leaves the synchronized block and releases the lock
                				// before the next peek.
                				WorkerState.idleCountdown--;
                				continue;
                			}
                			
                			// A countdown of 1, 0 or a negative value is clamped to 0, the value
                			// other threads can check after the wake-up. For example, a countdown
                			// that was never raised from 0 stops the worker on its first empty
                			// poll.
                			WorkerState.idleCountdown = 0;
                			// Wakes every thread waiting on WorkerSync.lock. The lock must be held
                			// here, or notifyAll throws IllegalMonitorStateException.
                			WorkerSync.lock.notifyAll();
                		}
                		return;
                	}
                	
                	// State 0 is a write, and state 1 below is a
                	// read. Any other state does no I/O but still refreshes the countdown below.
                	if(tag.state == 0)
                	{
                		// A failing write throws before the unlink below, so the tag is still in
                		// the deque when the catch reports the error and ends the worker.
                		tag.file.write((int)tag.key, tag.data, 6, tag.data.length);
                		synchronized(NodeDeque.sharedInstance)
                		{
                			// The finished write is removed under the deque's monitor, the same
                			// lock the peek uses.
                			tag.unlink(4071);
                		}
                	} else
                	if(tag.state == 1)
                	{
                		// The read result replaces tag.data, so the buffer that came with the job
                		// is no longer referenced by the tag.
                		tag.data = tag.file.read((int)tag.key, 0);
                		synchronized(NodeDeque.sharedInstance)
                		{
                			// Read jobs are appended to IoResults.completed under the deque's
                			// monitor, so the completed list is changed under the same lock as the
                			// queue.
                			IoResults.completed.appendNode(tag, -27557);
                		}
                	}
                	// WorkerSync.lock is taken only after the deque's monitor has been released,
                	// so this method never holds both locks at once.
                	synchronized(WorkerSync.lock)
                	{
                		// If the countdown is at 1 or below when a job finishes, for example at 0,
                		// the worker stops after this job instead of refreshing the countdown.
                		if(WorkerState.idleCountdown > 1)
                		{
                			WorkerState.idleCountdown = 600;
                		} else
                		{
                			WorkerState.idleCountdown = 0;
                			WorkerSync.lock.notifyAll();
                			// break leaves the while loop from inside the synchronized block. The
                			// lock is released on the way out, and run returns normally.
                			break;
                		}
                	}
                }
            }
            catch(Exception exception)
            {
                // The error goes to reportError with a null first argument and code 35. The loop
                // is not resumed, so after a failure the worker ends without touching the
                // countdown or calling notifyAll.
                ActionHandler.reportError(null, 35, exception);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            // Each method rethrows through ErrorWrapper.wrap with its own tag and arguments, so
            // the failing call can be told apart.
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuffer()).append("fa.run(").append(')').toString());
        }
    }

    /**
     * Each cache is skipped when null. With keepSlots false, labelColours is dropped, and only the
     * static block creates it.
     */
    static final void clearCaches(boolean keepSlots)
    {
        try
        {
            // TextRules.cache is cleared first. A RuntimeException from that clear skips the rest,
            // leaving labelColours, toggleCount and Resources.cache as they were.
            if(TextRules.cache != null)
                TextRules.cache.clear(false);
            if(!keepSlots)
            {
            	// Only labelColours is dropped here; the other label arrays keep their contents.
            	labelColours = null;
            }
            // Rises on every call that gets past the first clear, whether or not either cache
            // exists.
            toggleCount++;
            if(Resources.cache != null)
                Resources.cache.clear(false);
        }
        catch(RuntimeException runtimeexception)
        {
            // The wrapped message carries keepSlots, so a report shows which mode was running.
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuffer()).append("fa.B(").append(keepSlots).append(')').toString());
        }
    }

    /**
     * One of the label arrays sized in the static block. Both clearCaches(false) and reset set it
     * to null.
     */
    static int[] labelColours;
    /**
     * Counts every processInput call, before any key is polled.
     */
    static int tickCount;
    static int loginField = 0;
    static int runCount;
    /**
     * Counts applyFlags calls that get past reading component.id, including those cut short by the
     * flag check.
     */
    static int packetCount;
    /**
     * 50 after class initialization, the length given to each label array. processInput can later
     * set it to -32, and from then on it no longer matches the arrays' lengths.
     */
    static int slotCapacity;
    static int frameTotal;
    static int spareCount;
    /**
     * Counts clearCaches calls, including the one made through reset(true).
     */
    static int toggleCount;

    /**
     * Flags a redraw when the id in the upper half of component.id matches the target, selection,
     * tracked id or current slot id. Calls with flag above -63 only count in packetCount.
     */
    static final void applyFlags(int flag, ObjectDef component)
    {
        try
        {
        	// The sign-extended upper half of component.id, its interface. An id of
        	// 0x00050003 gives 5.
        	int interfaceId = component.id >> 16;
        	// The shift comes first, so a null component throws before this count. Only calls with
        	// a component are counted, even those that then return at the flag check.
        	packetCount++;
            // The boundary is exclusive. A flag of -63 goes on to the checks, while -62 returns.
            if(flag > -63)
            {
            	return;
            }
            
            // The two checks run independently, so one component can set both Combat.redrawFlag
            // and u.dirtyFlag.
            if(interfaceId == Network.chatboxInterface || ObjectModel.chatOverlay == interfaceId)
            {
            	Combat.redrawFlag = true;
            }
            
            // Network.activeTab must be a valid index into SceneRenderer2.tabInterfaces, or the exception is
            // wrapped and rethrown.
            if(interfaceId == ChatMessages.sideInterface || SceneRenderer2.tabInterfaces[Network.activeTab] == interfaceId)
            {
            	u.dirtyFlag = true;
            }
        }
        catch(RuntimeException runtimeexception)
        {
            // component appears only as "{...}" or "null", never with its fields.
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuffer()).append("fa.C(").append(flag).append(',').append(component != null ? "{...}" : "null").append(')').toString());
        }
    }

    public static void reset(boolean reset)
    {
        try
        {
            // Twelve label fields are nulled whatever the argument, so any later reader of these
            // fields meets null. Nothing in this class allocates them again.
            labelTimers = null;
            frameArchive = null;
            labelHeights = null;
            labelEffects = null;
            labelC = null;
            labelA = null;
            labelB = null;
            labelColours = null;
            labelHalfWidths = null;
            slotTexts = null;
            labelX = null;
            labelY = null;
            // With false, the caches stay as they are. With true, clearCaches(false) also runs: it
            // sets labelColours to null a second time and bumps toggleCount.
            if(!reset)
            	return;
            clearCaches(false);
        }
        catch(RuntimeException runtimeexception)
        {
            // The tag carries the argument, so a report shows whether the cache clear was
            // requested.
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuffer()).append("fa.A(").append(reset).append(')').toString());
        }
    }
    
    /**
     * Built in the static block; reset sets it to null.
     */
    static u labelA;
    /**
     * slotTexts and the int arrays declared next to it all get the length slotCapacity had in the
     * static block, which is 50.
     */
    static u[] slotTexts;
    static int[] labelX;
    static int[] labelTimers;
    static int[] labelY;
    static int[] labelHeights;
    static int[] labelHalfWidths;
    /**
     * Built by its own initializer, which runs before the static block below because static
     * initializers run in textual order.
     */
    static u labelB = TextFactory.create((byte)-118, "Benutzen Sie die (WPasswort -=ndern(W Option");
    static u labelC;
    static int[] labelEffects;
    /**
     * In this class, reset assigning null is the only write to frameArchive.
     */
    static Prefix frameArchive;

    // Key code 85 removes the last typed character, key code 84 submits the text
    static final void processInput(byte arg)
    {
    	// flowFlag is read once per call. When it is true, a handled key falls through to the
    	// blocks below in the same pass instead of jumping to the next poll.
    	boolean flag = client.flowFlag;
        // slot works as a flag here, not an index: non-zero means a key is polled before handling.
        int slot = 0;

        try
        {
            tickCount++;
            // arg only decides how the first pass starts. At 95 or more, a key is always polled
            // first. Below 95, slotCapacity is also set to -32, which does not resize the arrays
            // already allocated from it.
            if(arg >= 95) 
            {
            	slot = 1;
            }
            else
            {
            	slotCapacity = -32;
            	// With flowFlag set and arg below 95, the current key values are handled once
            	// before any poll.
            	if(flag)
            	{
            		slot = 0;
            	}
            	else
            	{
            		slot = 1;
            	}
            }

            // A non-zero slot means the next key has to be polled before handling input
            do
            {
                // Every continue arrives here with slot set to 1, so each pass after the first
                // starts with a poll.
                if(slot != 0)
                {
                	
                    // This is the only normal exit: when no key is waiting, the method returns,
                    // and every other path loops.
                    if(!Keyboard.pollKey(126))
                        return;
                    slot = 0;
                }

                // Dialog text is taken only while the focused
                // dialog id equals the active interface id.
                if(Interfaces.activeId != -1)
                {
                    // When the ids differ, or activeId is -1, the key is not taken here and goes
                    // on to the blocks below.
                    if(DialogState.focusedId == Interfaces.activeId)
                    {
                        // The length test keeps the end index passed to substring from becoming -1
                        // on an empty buffer. For example, a 3-character buffer is cut to its
                        // first 2.
                        if(KeyState.keyCode == 85 && InputBuffers.dialogText.length(-64) > 0)
                        	InputBuffers.dialogText = InputBuffers.dialogText.substring(0, -1 + InputBuffers.dialogText.length(-64), -27090);
                        // At 12 characters, every further key is dropped after any trim. At 11,
                        // one more letter or space is added, giving 12.
                        if(!CharTests.isAlphanumeric(KeyInput.keyChar, -124) && KeyInput.keyChar != 32 || InputBuffers.dialogText.length(-64) >= 12)
                        {
                            slot = 1;
                            continue;
                        }
                        // Unlike the other buffers, this one does not set Combat.redrawFlag when
                        // it changes.
                        InputBuffers.dialogText = InputBuffers.dialogText.appendCopy(KeyInput.keyChar, 255);
                        // With flowFlag set, a key that was appended here also reaches the prompt
                        // or chat handling below.
                        if(!flag)
                        {
                            slot = 1;
                            continue;
                        }
                    }
                }

                // Prompt and chat input are handled only while no text dialog is open. With one
                // open, control skips to the dialog-entry block at the end.
                if(!ActionHandler.dialogOpen)
                {
                    if(PromptState.promptMode == 1)
                    {
                        // Unlike the dialog text, every prompt edit sets Combat.redrawFlag.
                        if(KeyState.keyCode == 85 && InputBuffers.promptText.length(-64) > 0)
                        {
                            InputBuffers.promptText = InputBuffers.promptText.substring(0, -1 + InputBuffers.promptText.length(-64), -27090);
                            Combat.redrawFlag = true;
                        }
                        
                        // Only digits go in, at most 10: a key is appended only while the length
                        // is 9 or less.
                        if(DigitTest.isDigit(KeyInput.keyChar, (byte)126) && InputBuffers.promptText.length(-64) < 10)
                        {
                            InputBuffers.promptText = InputBuffers.promptText.appendCopy(KeyInput.keyChar, 255);
                            Combat.redrawFlag = true;
                        }
                        
                        // Any key other than 84 stops here after editing, so the submit below runs
                        // only on 84.
                        if(KeyState.keyCode != 84)
                        {
                            slot = 1;
                            continue;
                        }
                        // A length above 0 guards each submit below.
                        if(InputBuffers.promptText.length(-64) > 0)
                        {
                            // Counted only when a packet is about to be written.
                            Tracking.numberPacketCount++;
                            int value = 0;
                            // Text that isNumeric rejects is sent as 0 rather than skipped.
                            if(InputBuffers.promptText.isNumeric((byte)69))
                            {
                                value = InputBuffers.promptText.parseInt(-92);
                            }
                            // Opcode 203 carries the parsed int, written through writeIntSwapped.
                            Graphics2.outBuffer.beginPacket(203, -14044);
                            Graphics2.outBuffer.writeIntSwapped(42, value);
                        }
                        Combat.redrawFlag = true;
                        // An empty entry still closes the prompt: promptMode drops to 0 and a
                        // redraw is flagged, with no packet sent.
                        PromptState.promptMode = 0;
                        if(!flag)
                        {
                            slot = 1;
                            continue;
                        }
                    }
                    // Mode 2 takes characters passing isAlphanumeric or
                    // space, at most 12, and sends them with opcode 156 on Enter when not empty.
                    if(PromptState.promptMode == 2)
                    {
                        if(KeyState.keyCode == 85 && InputBuffers.promptText.length(-64) > 0)
                        {
                            InputBuffers.promptText = InputBuffers.promptText.substring(0, -1 + InputBuffers.promptText.length(-64), -27090);
                            Combat.redrawFlag = true;
                        }
                        if((CharTests.isAlphanumeric(KeyInput.keyChar, -111) || KeyInput.keyChar == 32) && InputBuffers.promptText.length(-64) < 12)
                        {
                            InputBuffers.promptText = InputBuffers.promptText.appendCopy(KeyInput.keyChar, 255);
                            Combat.redrawFlag = true;
                        }
                        if(KeyState.keyCode != 84)
                        {
                            slot = 1;
                            continue;
                        }
                        // Empty text skips the packet but still ends the prompt below.
                        if(InputBuffers.promptText.length(-64) > 0)
                        {
                            Graphics2.outBuffer.beginPacket(156, -14044);
                            Stats.promptSubmitCount++;
                            // The entry is sent as one big-endian long made by nameToLong, not as
                            // text.
                            Graphics2.outBuffer.writeLongBE(11739, InputBuffers.promptText.nameToLong(-22243));
                        }
                        PromptState.promptMode = 0;
                        Combat.redrawFlag = true;
                        if(!flag)
                        {
                            slot = 1;
                            continue;
                        }
                    }
                    // Mode 3 skips mode 4 and chat
                    // and goes straight to the 40-character buffer after this block, which has no
                    // submit step.
                    if(PromptState.promptMode != 3)
                    {
                        // Mode 4 uses isTextChar plus space rather than the alphanumeric test, so
                        // it takes whatever isTextChar allows.
                        if(PromptState.promptMode == 4)
                        {
                            if(KeyState.keyCode == 85 && InputBuffers.promptText.length(-64) > 0)
                            {
                                // Same trim as the other buffers, with the end index written as
                                // length - 1.
                                InputBuffers.promptText = InputBuffers.promptText.substring(0, InputBuffers.promptText.length(-64) - 1, -27090);
                                Combat.redrawFlag = true;
                            }
                            // Mode 4 holds at most 80 characters.
                            if((TextRules.isTextChar(KeyInput.keyChar, 120) || KeyInput.keyChar == 32) && InputBuffers.promptText.length(-64) < 80)
                            {
                                InputBuffers.promptText = InputBuffers.promptText.appendCopy(KeyInput.keyChar, 255);
                                Combat.redrawFlag = true;
                            }
                            if(KeyState.keyCode != 84)
                            {
                                slot = 1;
                                continue;
                            }
                            if(InputBuffers.promptText.length(-64) > 0)
                            {
                                WorkerState.packet108Count++;
                                Graphics2.outBuffer.beginPacket(108, -14044);
                                // The size byte is the text length plus 1, e.g. 6 for a
                                // 5-character entry.
                                Graphics2.outBuffer.writeByte(1 + InputBuffers.promptText.length(-64), 255);
                                Graphics2.outBuffer.writeBuffer(InputBuffers.promptText, 40);
                            }
                            Combat.redrawFlag = true;
                            PromptState.promptMode = 0;
                            if(!flag)
                            {
                                slot = 1;
                                continue;
                            }
                        }
                        // Chat typing is ignored
                        // while a target is set or a menu slot is selected.
                        if(Session.targetId != -1 || Menus.selectedSlot != -1)
                        {
                            slot = 1;
                            continue;
                        }
                        // Only a non-zero rank (a moderator or an administrator) calls
                        // cycleChatHistory, which brings back a line of the history. The same test gates
                        // the history below.
                        if(Account.rank == 0 && Account.rank <= 1)
                        {
                            
                        } else
                        {
                            // For a non-zero rank this runs on every pass through chat, before the
                            // key is applied to the chat buffer.
                            IntHashTable.cycleChatHistory(4);
                        }
                        if(KeyState.keyCode == 85 && InputBuffers.chatText.length(-64) > 0)
                        {
                            InputBuffers.chatText = InputBuffers.chatText.substring(0, -1 + InputBuffers.chatText.length(-64), -27090);
                            Combat.redrawFlag = true;
                        }
                        // Chat accepts up to 80 isTextChar characters. Unlike mode 4, space is not
                        // allowed as a separate case here.
                        if(TextRules.isTextChar(KeyInput.keyChar, 120) && InputBuffers.chatText.length(-64) < 80)
                        {
                            InputBuffers.chatText = InputBuffers.chatText.appendCopy(KeyInput.keyChar, 255);
                            Combat.redrawFlag = true;
                        }
                        // Enter on an empty chat line sends
                        // nothing.
                        if(KeyState.keyCode != 84 || InputBuffers.chatText.length(-64) <= 0)
                        {
                            slot = 1;
                            continue;
                        }
                        // This is the rank test above written another way: any non-zero rank
                        // stores the line. chatHistory holds 20 lines in a ring. For example, with
                        // baseIndex 19 the line goes to slot 19, then baseIndex becomes 20 and
                        // wraps to 0.
                        if(Account.rank != 0 || Account.rank > 1)
                        {
                            LruCache.chatHistory[WorldLoader.baseIndex++] = InputBuffers.chatText;
                            SceneUpdater.selectedIndex = -1;
                            if(WorldLoader.baseIndex >= 20)
                                WorldLoader.baseIndex = 0;
                        }
                        // These commands compare the whole line. None of them
                        // stops the line, which is still sent as chat below.
                        if(Account.rank == 2)
                        {
                            if(InputBuffers.chatText.equalsIgnoreCase(90, NodeList.gcLabel))
                            {
                                // System.gc only requests a collection; the JVM may ignore it.
                                System.gc();
                            }
                            if(InputBuffers.chatText.equalsIgnoreCase(90, ObjectDefinition.dropLabel))
                            {
                                Resources.executeCommand(116);
                            }
                            if(InputBuffers.chatText.equalsIgnoreCase(90, TileScene.fpsonLabel))
                            {
                                // fpsonLabel sets the debug display and disableCommand clears it.
                                // Each is tested separately, like every command here.
                                Diagnostics.showDebug = true;
                            }
                            if(InputBuffers.chatText.equalsIgnoreCase(90, TextConstants.disableCommand))
                            {
                                Diagnostics.showDebug = false;
                            }
                            if(InputBuffers.chatText.equalsIgnoreCase(90, MapCommands.clearMapCommand))
                            {
                                // Rows and columns run from 1
                                // to 102. Index 0 and index 103 onward keep their flags.
                                for(int level = 0; level < 4; level++)
                                {
                                    for(int row = 1; row < 103; row++)
                                    {
                                        for(int col = 1; col < 103; col++)
                                        {
                                            // WorldLoader.slots must hold at least 4 entries, each
                                            // with flags of at least 103 by 103. Otherwise the
                                            // index throws, and the wrapper at the end of the
                                            // method reports it.
                                            WorldLoader.slots[level].flags[row][col] = 0;
                                        }
                                    }
                                }
                            }
                            // This command tests rank 2 once more. The thrown exception
                            // leaves through the wrapper at the end of the method.
                            if(InputBuffers.chatText.equalsIgnoreCase(90, CrashCommands.crashCommand) && Account.rank == 2)
                            {
                                throw new RuntimeException();
                            }
                            if(InputBuffers.chatText.equalsIgnoreCase(90, MidiSynth.testLabel))
                            {
                                ListActions.commandFlag = true;
                            }
                        }
                        // The labeled block lets the command branch skip the chat packet with one
                        // break, while still reaching the chatText reset after it.
                        commandBlock:
                        {
                            // With flowFlag clear, a command line goes out only as opcode 252.
                            // With it set, the same line is then also sent as chat below.
                            if(InputBuffers.chatText.startsWith(ChatPackets.commandPrefix, (byte)-52))
                            {
                                Graphics2.outBuffer.beginPacket(252, -14044);
                                // The size byte is the full line length minus 1, e.g. 9 for a
                                // 10-character line, while the text written is what suffixFrom
                                // returns for index 2.
                                Graphics2.outBuffer.writeByte(InputBuffers.chatText.length(-64) - 1, 255);
                                PacketStats.commandPacketCount++;
                                Graphics2.outBuffer.writeBuffer(InputBuffers.chatText.suffixFrom((byte)-28, 2), 21);
                                if(!flag)
                                    break commandBlock;
                            }
                            // Counted for every line that reaches the chat packet, whether or not
                            // it was also sent as a command.
                            ChatCounters.chatPacketCount++;
                            // Prefixes are matched against this lower-case copy but cut from
                            // chatText by the prefix's length, so the rest of the message keeps
                            // its case.
                            u group = InputBuffers.chatText.toLowerCaseCopy(-41);
                            int firstPrefixId = 0;
                            styleBlock:
                            {
                                // With flowFlag clear, the first matching prefix wins and the
                                // block is left. With no match, firstPrefixId stays 0 and the text
                                // is unchanged.
                                if(group.startsWith(PrefixTable.stylePrefix0, (byte)-52))
                                {
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-122, PrefixTable.stylePrefix0.length(-64));
                                    firstPrefixId = 0;
                                    if(!flag)
                                        break styleBlock;
                                }
                                // With flowFlag set, the tests go on after a match, so a later
                                // prefix can overwrite firstPrefixId and cut the text again.
                                if(group.startsWith(BufferedFile.redPrefixCopy, (byte)-52))
                                {
                                    firstPrefixId = 1;
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-31, BufferedFile.redPrefixCopy.length(-64));
                                    if(!flag)
                                        break styleBlock;
                                }
                                if(group.startsWith(ChatCounters.stylePrefix2, (byte)-52))
                                {
                                    firstPrefixId = 2;
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-42, ChatCounters.stylePrefix2.length(-64));
                                    if(!flag)
                                        break styleBlock;
                                }
                                if(group.startsWith(PrefixLabels.stylePrefix3, (byte)-52))
                                {
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-47, PrefixLabels.stylePrefix3.length(-64));
                                    firstPrefixId = 3;
                                    if(!flag)
                                        break styleBlock;
                                }
                                if(group.startsWith(PromptState.stylePrefix4, (byte)-52))
                                {
                                    firstPrefixId = 4;
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-86, PromptState.stylePrefix4.length(-64));
                                    if(!flag)
                                        break styleBlock;
                                }
                                // The nested negative tests read inside-out. A match on an outer
                                // test skips the inner ones and runs the assignment after that
                                // test's closing brace. For example, a line starting with
                                // stylePrefix8 fails its negated test and goes to the cut that
                                // sets id 8 further down.
                                if(!group.startsWith(GameConstants.primaryLabel, (byte)-52))
                                {
                                    if(!group.startsWith(Keyboard.stylePrefix6, (byte)-52))
                                    {
                                        if(!group.startsWith(TextRules.stylePrefix7, (byte)-52))
                                        {
                                            if(!group.startsWith(PrefixNames.stylePrefix8, (byte)-52))
                                            {
                                                if(!group.startsWith(TimeUtil.stylePrefix9, (byte)-52))
                                                {
                                                    if(!group.startsWith(TerrainTools.stylePrefix10, (byte)-52))
                                                    {
                                                        // stylePrefix11 is the last primary test. A match
                                                        // with flowFlag clear ends the block; a miss goes on
                                                        // to the alternates.
                                                        if(group.startsWith(PrefixTerms.stylePrefix11, (byte)-52))
                                                        {
                                                            InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-31, PrefixTerms.stylePrefix11.length(-64));
                                                            firstPrefixId = 11;
                                                            if(!flag)
                                                                break styleBlock;
                                                        }
                                                        // Alternate prefixes are tried only when
                                                        // Options.altPrefixMode is non-zero, and only after
                                                        // all primary prefixes 0 to 11 have missed.
                                                        if(Options.altPrefixMode == 0)
                                                            break styleBlock;
                                                        // The alternates map onto the same ids as the
                                                        // primaries. statusText gives 0 and
                                                        // rotationKeyPrefix gives 1, then the rest run
                                                        // through blinkenKey 6, blinkenLabel 7 and
                                                        // blinkenText 8, up to styleAltPrefix11 for 11.
                                                        if(!group.startsWith(IntHashTable.statusText, (byte)-52))
                                                        {
                                                            if(!group.startsWith(CacheLoader.rotationKeyPrefix, (byte)-52))
                                                            {
                                                                if(group.startsWith(ChatCounters.styleAltPrefix2, (byte)-52))
                                                                {
                                                                    firstPrefixId = 2;
                                                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-60, ChatCounters.styleAltPrefix2.length(-64));
                                                                    if(!flag)
                                                                        break styleBlock;
                                                                }
                                                                if(!group.startsWith(PrefixLabels.styleAltPrefix3, (byte)-52))
                                                                {
                                                                    if(!group.startsWith(PromptState.styleAltPrefix4, (byte)-52))
                                                                    {
                                                                        if(!group.startsWith(PrefixSet.styleAltPrefix5, (byte)-52))
                                                                        {
                                                                            // Ids 6 and 7 use plain positive tests, so a miss on
                                                                            // both drops through to the remaining negated tests
                                                                            // for ids 8 to 11.
                                                                            if(group.startsWith(ActorMover.blinkenKey, (byte)-52))
                                                                            {
                                                                                InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-78, ActorMover.blinkenKey.length(-64));
                                                                                firstPrefixId = 6;
                                                                                if(!flag)
                                                                                    break styleBlock;
                                                                            }
                                                                            if(group.startsWith(ObjectDefinition.blinkenLabel, (byte)-52))
                                                                            {
                                                                                InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-100, ObjectDefinition.blinkenLabel.length(-64));
                                                                                firstPrefixId = 7;
                                                                                if(!flag)
                                                                                    break styleBlock;
                                                                            }
                                                                            if(!group.startsWith(GameLoader.blinkenText, (byte)-52))
                                                                            {
                                                                                if(group.startsWith(TimeUtil.styleAltPrefix9, (byte)-52))
                                                                                {
                                                                                    firstPrefixId = 9;
                                                                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-114, TimeUtil.styleAltPrefix9.length(-64));
                                                                                    if(!flag)
                                                                                        break styleBlock;
                                                                                }
                                                                                if(!group.startsWith(Privileges.styleAltPrefix10, (byte)-52))
                                                                                {
                                                                                    // A line matching no alternate leaves the block
                                                                                    // here, with firstPrefixId 0 and the text uncut.
                                                                                    if(!group.startsWith(PrefixTerms.styleAltPrefix11, (byte)-52))
                                                                                        break styleBlock;
                                                                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-93, PrefixTerms.styleAltPrefix11.length(-64));
                                                                                    firstPrefixId = 11;
                                                                                    if(!flag)
                                                                                        break styleBlock;
                                                                                }
                                                                                InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-98, Privileges.styleAltPrefix10.length(-64));
                                                                                firstPrefixId = 10;
                                                                                if(!flag)
                                                                                    break styleBlock;
                                                                            }
                                                                            firstPrefixId = 8;
                                                                            InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-57, GameLoader.blinkenText.length(-64));
                                                                            if(!flag)
                                                                                break styleBlock;
                                                                        }
                                                                        firstPrefixId = 5;
                                                                        InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-66, PrefixSet.styleAltPrefix5.length(-64));
                                                                        if(!flag)
                                                                            break styleBlock;
                                                                    }
                                                                    firstPrefixId = 4;
                                                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-107, PromptState.styleAltPrefix4.length(-64));
                                                                    if(!flag)
                                                                        break styleBlock;
                                                                }
                                                                firstPrefixId = 3;
                                                                InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-103, PrefixLabels.styleAltPrefix3.length(-64));
                                                                if(!flag)
                                                                    break styleBlock;
                                                            }
                                                            InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-45, CacheLoader.rotationKeyPrefix.length(-64));
                                                            firstPrefixId = 1;
                                                            if(!flag)
                                                                break styleBlock;
                                                        }
                                                        firstPrefixId = 0;
                                                        InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-119, IntHashTable.statusText.length(-64));
                                                        if(!flag)
                                                            break styleBlock;
                                                    }
                                                    firstPrefixId = 10;
                                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-91, TerrainTools.stylePrefix10.length(-64));
                                                    if(!flag)
                                                        break styleBlock;
                                                }
                                                InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-121, TimeUtil.stylePrefix9.length(-64));
                                                firstPrefixId = 9;
                                                if(!flag)
                                                    break styleBlock;
                                            }
                                            InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-62, PrefixNames.stylePrefix8.length(-64));
                                            firstPrefixId = 8;
                                            if(!flag)
                                                break styleBlock;
                                        }
                                        InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-127, TextRules.stylePrefix7.length(-64));
                                        firstPrefixId = 7;
                                        if(!flag)
                                            break styleBlock;
                                    }
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-63, Keyboard.stylePrefix6.length(-64));
                                    firstPrefixId = 6;
                                    if(flag)
                                    {
                                        firstPrefixId = 5;
                                        InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-48, GameConstants.primaryLabel.length(-64));
                                    }
                                } else
                                {
                                    // primaryLabel is the outermost nested test, so a line
                                    // starting with it gets id 5 at once.
                                    firstPrefixId = 5;
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-48, GameConstants.primaryLabel.length(-64));
                                }
                            }
                            // The lower-case copy is rebuilt after the style cut, so effect
                            // prefixes are tested on what follows the style prefix. A line with a
                            // style prefix followed by an effect prefix therefore gets both ids.
                            group = InputBuffers.chatText.toLowerCaseCopy(-41);
                            int secondPrefixId = 0;
                            effectBlock:
                            {
                                // Effect ids run from 1 to 5, with 0 meaning none. The same match
                                // and fall-through rules as the style block apply.
                                if(group.startsWith(MapCommands.effectPrefix1, (byte)-52))
                                {
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-42, MapCommands.effectPrefix1.length(-64));
                                    secondPrefixId = 1;
                                    if(!flag)
                                        break effectBlock;
                                }
                                if(group.startsWith(ChatSettings.effectPrefix2, (byte)-52))
                                {
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-93, ChatSettings.effectPrefix2.length(-64));
                                    secondPrefixId = 2;
                                    if(!flag)
                                        break effectBlock;
                                }
                                if(!group.startsWith(Tracking.effectPrefix3, (byte)-52))
                                {
                                    if(!group.startsWith(WorldLoader.labelScroll, (byte)-52))
                                    {
                                        if(!group.startsWith(EffectNames.effectPrefix5, (byte)-52))
                                        {
                                            // As with style, alternate effects need a non-zero
                                            // altPrefixMode and are tried only after the five
                                            // primary effects miss. effectAltPrefix1 to
                                            // effectAltPrefix5 map to ids 1 to 5.
                                            if(Options.altPrefixMode == 0)
                                                break effectBlock;
                                            if(group.startsWith(MapCommands.effectAltPrefix1, (byte)-52))
                                            {
                                                InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-117, MapCommands.effectAltPrefix1.length(-64));
                                                secondPrefixId = 1;
                                                if(!flag)
                                                    break effectBlock;
                                            }
                                            if(group.startsWith(ChatSettings.effectAltPrefix2, (byte)-52))
                                            {
                                                secondPrefixId = 2;
                                                InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-127, ChatSettings.effectAltPrefix2.length(-64));
                                                if(!flag)
                                                    break effectBlock;
                                            }
                                            if(group.startsWith(Tracking.effectAltPrefix3, (byte)-52))
                                            {
                                                InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-116, Tracking.effectAltPrefix3.length(-64));
                                                secondPrefixId = 3;
                                                if(!flag)
                                                    break effectBlock;
                                            }
                                            if(!group.startsWith(MapData.effectAltPrefix4, (byte)-52))
                                            {
                                                // A line matching no alternate effect leaves here
                                                // with secondPrefixId 0.
                                                if(!group.startsWith(EffectNames.effectAltPrefix5, (byte)-52))
                                                    break effectBlock;
                                                secondPrefixId = 5;
                                                InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-91, EffectNames.effectAltPrefix5.length(-64));
                                                if(!flag)
                                                    break effectBlock;
                                            }
                                            secondPrefixId = 4;
                                            InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-99, MapData.effectAltPrefix4.length(-64));
                                            if(!flag)
                                                break effectBlock;
                                        }
                                        secondPrefixId = 5;
                                        InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-77, EffectNames.effectPrefix5.length(-64));
                                        if(!flag)
                                            break effectBlock;
                                    }
                                    secondPrefixId = 4;
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-34, WorldLoader.labelScroll.length(-64));
                                    if(flag)
                                    {
                                        secondPrefixId = 3;
                                        InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-101, Tracking.effectPrefix3.length(-64));
                                    }
                                } else
                                {
                                    secondPrefixId = 3;
                                    InputBuffers.chatText = InputBuffers.chatText.suffixFrom((byte)-101, Tracking.effectPrefix3.length(-64));
                                }
                            }
                            // Opcode 62 layout: a zero byte, then firstPrefixId, secondPrefixId
                            // and the encoded text, then the count of bytes written since start.
                            Graphics2.outBuffer.beginPacket(62, -14044);
                            Graphics2.outBuffer.writeByte(0, 255);
                            // start is taken after the zero byte, so the count covers the two ids
                            // and the text but not that byte.
                            int start = Graphics2.outBuffer.bufferPosition;
                            Graphics2.outBuffer.writeByte(firstPrefixId, 255);
                            Graphics2.outBuffer.writeByte(secondPrefixId, 255);
                            // writeEncodedText turns the remaining text into bytes, and the count
                            // written below depends on how many it produces.
                            SceneRenderer3.writeEncodedText(-101, InputBuffers.chatText, Graphics2.outBuffer);
                            // For example, 7 bytes of encoded text give a count of 2 + 7 = 9.
                            Graphics2.outBuffer.writeByteAt(-start + Graphics2.outBuffer.bufferPosition, false);
                            // Sending public chat in mode 2
                            // switches it to 3 and reports all three modes with opcode 37, in the
                            // order public, private, trade.
                            if(ChatSettings.publicChatMode == 2)
                            {
                                // The settings counter and chatModesDirty change only when the
                                // mode actually switches from 2.
                                ChatPackets.settingsPacketCount++;
                                ChatSettings.publicChatMode = 3;
                                ModelData.chatModesDirty = true;
                                Graphics2.outBuffer.beginPacket(37, -14044);
                                Graphics2.outBuffer.writeByte(ChatSettings.publicChatMode, 255);
                                Graphics2.outBuffer.writeByte(PrivacySettings.privateChatMode, 255);
                                Graphics2.outBuffer.writeByte(Chat.tradeMode, 255);
                            }
                        }
                        // Reached after any Enter with text, whether the line went out as a
                        // command, as chat or as both.
                        Combat.redrawFlag = true;
                        InputBuffers.chatText = BufferedFile.emptyText;
                        if(!flag)
                        {
                            slot = 1;
                            continue;
                        }
                    }
                    // Enter is not handled in this block; it only edits promptText.
                    if(KeyState.keyCode == 85 && InputBuffers.promptText.length(-64) > 0)
                    {
                        InputBuffers.promptText = InputBuffers.promptText.substring(0, -1 + InputBuffers.promptText.length(-64), -27090);
                        Combat.redrawFlag = true;
                    }
                    // At 40 characters, every key other than a trim is dropped. At 39, one more
                    // character is added.
                    if(!TextRules.isTextChar(KeyInput.keyChar, 126) || InputBuffers.promptText.length(-64) >= 40)
                    {
                        slot = 1;
                        continue;
                    }
                    InputBuffers.promptText = InputBuffers.promptText.appendCopy(KeyInput.keyChar, 255);
                    Combat.redrawFlag = true;
                    if(!flag)
                    {
                        slot = 1;
                        continue;
                    }
                }

                // This block serves the open text dialog, or a key
                // falling through when flowFlag is set.
                if(KeyState.keyCode == 85 && InputBuffers.dialogEntry.length(-64) > 0)
                {
                    // Same trim and redraw as the other buffers.
                    InputBuffers.dialogEntry = InputBuffers.dialogEntry.substring(0, -1 + InputBuffers.dialogEntry.length(-64), -27090);
                    Combat.redrawFlag = true;
                }
                // The dialog entry takes up to 80 isTextChar characters, with no separate case for
                // space.
                if(TextRules.isTextChar(KeyInput.keyChar, 115) && InputBuffers.dialogEntry.length(-64) < 80)
                {
                    InputBuffers.dialogEntry = InputBuffers.dialogEntry.appendCopy(KeyInput.keyChar, 255);
                    Combat.redrawFlag = true;
                }
                // Enter closes the dialog first, then acts by dialogType. 1 adds a contact. 2
                // removes one only if Config.friendCount is positive. 3 sends a non-empty entry
                // with opcode 69. 4 adds a list entry while ObjectDefinition2.ignoreCount is
                // below 100. 5 removes one only if the list is not empty.
                if(KeyState.keyCode == 84)
                {
                    Combat.redrawFlag = true;
                    // dialogOpen is cleared before the type is checked, so Enter closes the dialog
                    // even when the entry is empty or the type does nothing.
                    ActionHandler.dialogOpen = false;
                    if(DialogSettings.dialogType == 1)
                        ActionHandler.addFriend(2, InputBuffers.dialogEntry.nameToLong(-22243));
                    if(DialogSettings.dialogType == 2 && Config.friendCount > 0)
                        ClientUtil.removeFriend(104, InputBuffers.dialogEntry.nameToLong(-22243));
                    if(DialogSettings.dialogType == 3 && InputBuffers.dialogEntry.length(-64) > 0)
                    {
                        Graphics2.outBuffer.beginPacket(69, -14044);
                        DialogState.messageCount++;
                        // This zero byte stands in for the size, which is filled in after the text
                        // is written.
                        Graphics2.outBuffer.writeByte(0, 255);
                        // Same size scheme as the chat packet: the count covers Chatbox.targetHash
                        // (8 bytes) plus the encoded entry.
                        int start = Graphics2.outBuffer.bufferPosition;
                        Graphics2.outBuffer.writeLongBE(11739, Chatbox.targetHash);
                        SceneRenderer3.writeEncodedText(-70, InputBuffers.dialogEntry, Graphics2.outBuffer);
                        // For example, 5 bytes of encoded text give 8 + 5 = 13.
                        Graphics2.outBuffer.writeByteAt(-start + Graphics2.outBuffer.bufferPosition, false);
                        // Private mode 2 becomes 1 here, while public mode 2 becomes 3 after chat.
                        // Both then report all three modes in the same order with opcode 37.
                        if(PrivacySettings.privateChatMode == 2)
                        {
                            ModelData.chatModesDirty = true;
                            ChatPackets.settingsPacketCount++;
                            PrivacySettings.privateChatMode = 1;
                            Graphics2.outBuffer.beginPacket(37, -14044);
                            Graphics2.outBuffer.writeByte(ChatSettings.publicChatMode, 255);
                            Graphics2.outBuffer.writeByte(PrivacySettings.privateChatMode, 255);
                            Graphics2.outBuffer.writeByte(Chat.tradeMode, 255);
                        }
                    }
                    if(DialogSettings.dialogType == 4 && ObjectDefinition2.ignoreCount < 100)
                        Session.addListEntry(InputBuffers.dialogEntry.nameToLong(-22243), (byte)98);
                    if(DialogSettings.dialogType == 5 && ObjectDefinition2.ignoreCount > 0)
                        ListActions.removeListEntry(InputBuffers.dialogEntry.nameToLong(-22243), 114);
                }
                // The dialog block has no continue of its own; setting slot here makes the next
                // pass poll a new key.
                slot = 1;
            } while(true);
        }
        catch(RuntimeException runtimeexception)
        {
            // The tag carries arg, the only parameter.
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuffer()).append("fa.D(").append(arg).append(')').toString());
        }
    }

    /**
     * Runs once when the class initializes. slotCapacity becomes 50, and every label array gets 50
     * entries, all 0 or null until filled.
     */
    static
    {
        labelA = TextFactory.create((byte)-51, "Welt");
        slotCapacity = 50;
        slotTexts = new u[slotCapacity];
        labelX = new int[slotCapacity];
        labelColours = new int[slotCapacity];
        labelTimers = new int[slotCapacity];
        labelY = new int[slotCapacity];
        labelHeights = new int[slotCapacity];
        labelHalfWidths = new int[slotCapacity];
        labelC = TextFactory.create((byte)-49, "m-Ochte mit Ihnen handeln)3");
        labelEffects = new int[slotCapacity];
    }
}
