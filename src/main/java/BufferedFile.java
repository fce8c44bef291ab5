/*
 * Wraps a FileStore with a read-ahead buffer and a single write-behind pending run, and keeps a
 * logical pointer apart from the store's own position. Reads take bytes from pendingData, buffer
 * or the store, then lay any overlapping pending bytes over the result because those are newer.
 * Writes either extend the pending run or, when too large, go straight to the store and patch the
 * read buffer so both copies agree. filePos mirrors where the store sits, so a seek is issued only
 * when pointer differs, and it becomes -1 after an I/O failure. The static tick routine advances
 * timers, drains input, encodes mouse, click, camera, focus and drag events into
 * Graphics2.outBuffer, runs interface events and sends the buffer when a connection exists.
 */
import java.io.EOFException;
import java.io.IOException;

final class BufferedFile
{
	static int a;
	static u captionText;
	static int d_2;
	static int g;
	static u headingText;
	static int j_2;
	static int n_2;
	static int p_2;
	static int q_2;
	static int r_2;
	static u titleText;
	static int u_2;
	static int x;
	static int z;

	/**
	 * Underlying store; every seek, read, write and close in this class goes through it.
	 */
	private FileStore	file;
	/**
	 * Logical position of the next read or write. seek sets it and read and write advance it,
	 * whatever position the store is at.
	 */
	private long		pointer;
	/**
	 * Position the store is believed to be at. It is compared with pointer before store I/O, and
	 * is set to -1 after an IOException so the next comparison forces a seek.
	 */
	private long		filePos;
	/**
	 * Largest end offset seen: the store length at construction, raised by write to pointer +
	 * length. It can exceed the store's length while bytes are still pending.
	 */
	private long		maxLength;
	/**
	 * Read cache; its size, fixed at construction, decides whether a read tail goes through the
	 * cache or straight to the store.
	 */
	private byte		buffer[];
	/**
	 * File offset of buffer[0]; -1 until the first fill, so no pointer falls inside an empty
	 * cache.
	 */
	private long		bufStart;
	private int			bufLength;
	/**
	 * Write-behind run; its size, fixed at construction, is the largest write that is held back
	 * instead of going to the store.
	 */
	private byte		pendingData[];
	/**
	 * File offset of pendingData[0], or -1 when nothing is pending.
	 */
	private long		pendingStart;
	private int			pendingLength;
	/**
	 * Highest store position reached by a store write, starting at the initial length.
	 */
	private long		maxWritten;
	/**
	 * readOps, readCalls, flushCount, bulkWriteCount, flushPendingCount, seekTotal, lengthCalls
	 * and tickCount are each bumped once per call of the matching method in this class.
	 */
	static int		readOps, readCalls, flushCount, bulkWriteCount,
			pendingCount, flushPendingCount, seekTotal, lengthCalls, tickCount,
			spareCount, packet59Count;
	/**
	 * Shared text values built once when the class loads; removeLabel is set to this same object
	 * in the static block.
	 */
	static u		defaultText		= TextFactory.create((byte) -60, "Remove");
	static int										effectVolume			= 127;
	static u				promptText		= TextFactory.create((byte) -127, "Begeben Sie sich in ein freies Gebiet)1 um");
	static u				emptyText		= TextFactory.create((byte) -105, "");
	static u				fontName		= TextFactory.create((byte) -78, "b12_full");
	static u				removeLabel;
	static u				symbolText;
	static u				labelText;
	private static u		redPrefix;
	static u				redPrefixAlt;
	static u				redPrefixCopy;
	static NodeDeque					cacheHolder;
	static ChannelTable					urgentRequests;

	static
	{
		// redPrefix is created once and aliased by redPrefixAlt and redPrefixCopy, so all three
		// refer to one object until releaseStatics or getLength(false) clears a reference.
		removeLabel = defaultText;
		symbolText = TextFactory.create((byte) -40, "(X");
		urgentRequests = new ChannelTable(32);
		redPrefix = TextFactory.create((byte) -107, "red:");
		redPrefixAlt = redPrefix;
		labelText = TextFactory.create((byte) -117, ",Zffentlicher Chat");
		redPrefixCopy = redPrefix;
	}

	/**
	 * Refills buffer from the store starting at pointer, writing from index pos onward; read
	 * passes 0. Afterwards bufStart is pointer and bufLength counts the bytes held, which is less
	 * than buffer.length only when the store ran out. The loop is needed because one store read
	 * may return fewer bytes than asked.
	 */
	private final void fillBuffer(final int pos) throws IOException
	{
		try
		{
			bufLength = pos;
			// The seek is skipped when the store already sits at pointer, as it does after a
			// sequential read.
			if (filePos != pointer)
			{
				file.seek(pointer, bufLength + 1);
				filePos = pointer;
			}
			bufStart = pointer;
			++readOps;
			boolean atEnd = false;
			while (!atEnd)
			{
				if (bufLength >= buffer.length)
				{
					break;
				}
				// Each read lands at index bufLength and asks for the space left, so partial reads
				// are appended until buffer is full or -1 is returned.
				final int read = file.read(bufLength, buffer, buffer.length - bufLength, (byte) -72);
				if (read != -1)
				{
					bufLength += read;
					filePos += read;
				}
				else
				{
					atEnd = true;
				}
			}
		}
		catch (final RuntimeException runtimeexception)
		{
			// Runtime failures are rewrapped with a tag and the argument so the failing call can
			// be identified.
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.B(").append(pos).append(')').toString());
		}
	}

	/**
	 * Writes any pending run to the store before closing it, since closing first would lose those
	 * bytes; for any i other than -207 it then calls getLength(true) and drops the result.
	 */
	final void flush(final int i) throws IOException
	{
		try
		{
			// Code 93 makes flushPending return straight after the write.
			flushPending((byte) 93);
			file.close((byte) 55);
			if (i != -207)
			{
				getLength(true);
			}
			flushCount++;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.H(").append(i).append(')').toString());
		}
	}

	/**
	 * Copies length bytes from pointer into dest at offset, advancing pointer, and throws
	 * EOFException if fewer bytes exist in the store and the pending run together.
	 */
	final void read(int offset, int length, final byte dest[], final byte code) throws IOException
	{
		try
		{
			++readCalls;
			try
			{
				// Rejects a dest too short for offset + length before anything moves; the
				// exception's value is the shortfall.
				if (dest.length < offset + length)
				{
					throw new ArrayIndexOutOfBoundsException(offset + length - dest.length);
				}
				
				// A request lying wholly inside the pending write data is served from pendingData
				// without touching the file.
				if (pendingStart != -1L && pendingStart <= pointer && pendingStart + pendingLength >= (pointer + length))
				{
					ArrayUtil.copy(pendingData, (int) (pointer - pendingStart), dest, offset, length);
					pointer += length;
					return;
				}
				
				// Unless the pending run served the whole request, a code of 90 or less returns at
				// the next step with pointer unchanged and dest untouched.
				final long startPointer = pointer;
				
				if (code <= 90)
				{
					return;
				}
				
				// The request's start is saved because the overlay step below maps the pending run
				// onto the whole request, not just the unread tail.
				final int startOffset = offset;
				final int startLength = length;
				
				// Serves the front of the request from the cache. With bufStart 100, bufLength 50,
				// pointer 130 and length 30, 20 bytes are copied from buffer index 30, pointer
				// becomes 150 and 10 bytes remain.
				if (pointer >= bufStart && pointer < bufStart + bufLength)
				{
					int buffered = (int) ((bufStart + bufLength) - pointer);
					if (buffered > length)
					{
						buffered = length;
					}
					
					ArrayUtil.copy(buffer, (int) (pointer - bufStart), dest, offset, buffered);
					length -= buffered;
					pointer += buffered;
					offset += buffered;
				}
				
				// A tail bigger than the whole buffer is read straight into dest, skipping the
				// cache; the loop stops on -1, so a shortfall shows up as EOFException below.
				if (length > buffer.length)
				{
					file.seek(pointer, 1);
					filePos = pointer;
					boolean flag = false;
					while (!flag)
					{
						if (length <= 0)
						{
							break;
						}
						final int bytesRead = file.read(offset, dest, length, (byte) -94);
						if (bytesRead == -1)
						{
							break;
						}
						offset += bytesRead;
						filePos += bytesRead;
						length -= bytesRead;
						pointer += bytesRead;
					}
				}
				else if (length > 0)
				{
					// Otherwise the cache is refilled at pointer and up to bufLength bytes are
					// copied; near the end of the store fewer may be copied and length stays above
					// zero.
					fillBuffer(0);
					int count = length;
					if (count > bufLength)
					{
						count = bufLength;
					}
					ArrayUtil.copy(buffer, 0, dest, offset, count);
					length -= count;
					pointer += count;
					offset += count;
				}
				
				if (pendingStart != -1L)
				{
					// zero-fill the gap up to the start of the pending write data
					if (pendingStart > pointer && length > 0)
					{
						int gapEnd = (offset + (int) (pendingStart - pointer));
						if (gapEnd > offset + length)
						{
							gapEnd = offset + length;
						}
						while (offset < gapEnd)
						{
							dest[offset++] = 0;
							++pointer;
							--length;
						}
					}
					// overlapEnd is the pending run's end if that falls inside the request, or
					// else the request's end if that falls inside the run; -1 means neither.
					long overlapEnd = -1L;
					
					if (pendingStart + pendingLength > startPointer && pendingStart + pendingLength <= (startPointer + startLength))
					{
						overlapEnd = pendingStart + pendingLength;
					}
					else if (startPointer + startLength > pendingStart && startPointer + startLength <= pendingStart + pendingLength)
					{
						overlapEnd = startPointer + startLength;
					}
					
					// overlapStart likewise is the request's start if inside the run, or the run's
					// start if inside the request.
					long overlapStart = -1L;
					if (startPointer >= pendingStart && startPointer < pendingStart + pendingLength)
					{
						overlapStart = startPointer;
					}
					else if (pendingStart >= startPointer && pendingStart < startPointer + startLength)
					{
						overlapStart = pendingStart;
					}
					
					if (overlapStart >= 0L && overlapStart < overlapEnd)
					{
						// Pending write bytes are newer than the file, so they are laid over
						// whatever overlap the read returned. [overlapStart, overlapEnd) is the overlap of the
						// request with [pendingStart, pendingStart + pendingLength). With startPointer 0,
						// startLength 100, pendingStart 40 and pendingLength 20, 20 bytes land at startOffset
						// + 40.
						ArrayUtil.copy(pendingData, (int) (overlapStart - pendingStart), dest, startOffset + (int) (overlapStart - startPointer), (int) (overlapEnd - overlapStart));
						// When the overlay reaches past what the store returned, those bytes count
						// as read: with pointer 95 and overlapEnd 105, length drops by 10 and
						// pointer becomes 105.
						if (overlapEnd > pointer)
						{
							length = (int) (length - (overlapEnd - pointer));
							pointer = overlapEnd;
						}
					}
				}
			}
			catch (final IOException ioexception)
			{
				// Where the store is after a failure is unknown, so -1 forces a seek before the
				// next store access.
				filePos = -1L;
				throw ioexception;
			}
			// Anything still unread means neither the store nor the pending run held it.
			if (length > 0)
			{
				throw new EOFException();
			}
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.G(").append(offset).append(',').append(length).append(',').append(dest != null ? "{...}" : "null").append(',').append(code).append(')').toString());
		}
	}

	/**
	 * Runs one tick of client work. flag is passed to GameLoop.nextCounter and to writeByteAt, and
	 * as !flag to MapTileRenderer.updatePlayers. Several steps return early: a pending network
	 * reset, too long without data, or no connection at the end.
	 */
	static final void tick(final boolean flag)
	{
		try
		{
			++tickCount;
			// idleLogoutTimer counts down to 0, while systemUpdateTicks stops at 1.
			if (Dims.idleLogoutTimer > 0)
			{
				--Dims.idleLogoutTimer;
			}
			if (PlayerInterface.systemUpdateTicks > 1)
			{
				--PlayerInterface.systemUpdateTicks;
			}
			// A pending reset is cleared and handled before any input is polled, and ends the
			// tick.
			if (Network.resetPending)
			{
				Network.resetPending = false;
				SessionHandler.handleLostConnection(124);
				return;
			}
			// Drains queued input events, at most 100 per tick so a long queue cannot hold up the
			// rest of the tick.
			int polled = 0;
			boolean done = false;
			
			while (!done)
			{
				if (Input.pollEvent(20635))
				{
					++polled;
				}
				else
				{
					done = true;
				}
				if (polled >= 100)
				{
					done = true;
				}
			}
			
			// All work from here on runs only in game state 30 or 35.
			if (Mark.gameState == 30 || Mark.gameState == 35)
			{
				// On lost focus in state 30, mouse buttons and every key flag are cleared so
				// nothing stays held; queued keys are drained first.
				if (FocusEvents.focusLost && Mark.gameState == 30)
				{
					CursorState.buttonDown = 0;
					GameLoader2.clickButton = 0;
					
					while (Keyboard.pollKey(-20))
						;
					int j = 0;
					
					boolean cleared = false;
					while (!cleared)
					{
						if (ChunkTable.keysDown.length <= j)
						{
							cleared = true;
						}
						else
						{
							ChunkTable.keysDown[j] = false;
							++j;
						}
					}
					
				}
				IntHashTable.writeReflectedMembers(47, Graphics2.outBuffer, 47);
				
				// The recorder's arrays and count are read and shifted under its lock, so sampling
				// cannot change them while a packet is built.
				synchronized (Tick.mouseRecorder.lock)
				{
					if (MidiSynth.recordingEnabled)
					{
						
						// A mouse packet goes out once there is a click or 40 samples are queued.
						// writeByte(0) reserves a byte before the samples; after the loop the
						// sample byte count, bufferPosition minus sizeStart, is passed to
						// writeByteAt.
						if (GameLoader2.clickButton != 0 || Tick.mouseRecorder.count >= 40)
						{
							ActorIndexTable.recordPacketCount++;
							Graphics2.outBuffer.beginPacket(91, -14044);
							Graphics2.outBuffer.writeByte(0, 255);
							
							int sent = 0;
							final int sizeStart = Graphics2.outBuffer.bufferPosition;
							int sample = 0;
							
							// at most 240 bytes of recorded mouse positions per packet
							while (sample < Tick.mouseRecorder.count && Graphics2.outBuffer.bufferPosition - sizeStart < 240)
							{
								// Samples are clamped to 0..764 by 0..502 and packed as x + y *
								// 765, so x 10, y 2 gives 1540; the largest value, 764 + 502 *
								// 765, fits in 19 bits.
								int sampleX = Tick.mouseRecorder.xPositions[sample];
								sent++;
								int sampleY = Tick.mouseRecorder.yPositions[sample];
								if (sampleY < 0)
								{
									sampleY = 0;
								}
								else if (sampleY > 502)
								{
									sampleY = 502;
								}
								
								if (sampleX < 0)
								{
									sampleX = 0;
								}
								else if (sampleX > 764)
								{
									sampleX = 764;
								}
								
								int position = sampleX + sampleY * 765;
								
								// A sample of (-1, -1) is sent as position 524287, all 19 bits
								// set, and compared as (-1, -1) against the last sent point.
								if (Tick.mouseRecorder.yPositions[sample] == -1 && Tick.mouseRecorder.xPositions[sample] == -1)
								{
									position = 524287;
									sampleX = -1;
									sampleY = -1;
								}
								
								// Only moves are encoded; stillTicks counts unchanged samples
								// since the last move. A small move packs stillTicks, dx + 32 and
								// dy + 32 into two bytes: stillTicks 3, dx 5, dy -2 gives (3 <<
								// 12) + (37 << 6) + 30 = 14686. Larger moves use three bytes with
								// the top bit set, and a stillTicks of 8 or more needs four bytes
								// with the top two bits set.
								if (MouseTrail.lastX != sampleX || sampleY != ChannelTable.lastY)
								{
									int xs = sampleX - MouseTrail.lastX;
									MouseTrail.lastX = sampleX;
									int ys = sampleY - ChannelTable.lastY;
									ChannelTable.lastY = sampleY;
									
									if (TileScene.stillTicks < 8 && xs >= -32 && xs <= 31 && ys >= -32 && ys <= 31)
									{
										xs += 32;
										ys += 32;
										Graphics2.outBuffer.putShort((TileScene.stillTicks << 12) + (xs << 6) + ys, (byte) 28);
										TileScene.stillTicks = 0;
									}
									else if (TileScene.stillTicks < 8)
									{
										Graphics2.outBuffer.writeMedium(true, 0x800000 + (TileScene.stillTicks << 19) + position);
										TileScene.stillTicks = 0;
									}
									else
									{
										Graphics2.outBuffer.writeIntSwapped(81, 0xc0000000 + (TileScene.stillTicks << 19) + position);
										TileScene.stillTicks = 0;
									}
								}
								else if (TileScene.stillTicks < 2047)
								{
									TileScene.stillTicks++;
								}
								
								++sample;
							}
							
							Graphics2.outBuffer.writeByteAt(Graphics2.outBuffer.bufferPosition - sizeStart, flag);
							
							// sent counts samples consumed; the rest are moved to the front so the
							// next packet continues where this one stopped.
							if (Tick.mouseRecorder.count < sent)
							{
								Tick.mouseRecorder.count = 0;
							}
							else
							{
								Tick.mouseRecorder.count -= sent;
								for (int pos = 0; pos < Tick.mouseRecorder.count; ++pos)
								{
									Tick.mouseRecorder.xPositions[pos] = Tick.mouseRecorder.xPositions[pos + sent];
									Tick.mouseRecorder.yPositions[pos] = Tick.mouseRecorder.yPositions[pos + sent];
								}
								
							}
						}
					}
					else
					{
						// With recording off, queued samples are dropped each tick.
						Tick.mouseRecorder.count = 0;
					}
				}
				
				if (GameLoader2.clickButton != 0)
				{
					// The gap between clicks is divided by 50 and capped at 4095 so it fits the 12
					// bits from bit 20 upward.
					long timeLeft = (ClickClock.clickTime - Sequence.lastClickTime) / 50L;
					
					if (timeLeft > 4095L)
					{
						timeLeft = 4095L;
					}
					
					ClickStats.clickCount++;
					Sequence.lastClickTime = ClickClock.clickTime;
					int clickY = GameLoader.clickY;
					if (clickY < 0)
					{
						clickY = 0;
					}
					else if (clickY > 502)
					{
						clickY = 502;
					}
					
					int clickX = Panel.clickX;
					final int ltime = (int) timeLeft;
					
					if (clickX < 0)
					{
						clickX = 0;
					}
					else if (clickX > 764)
					{
						clickX = 764;
					}
					
					int rightButton = 0;
					if (GameLoader2.clickButton == 2)
					{
						rightButton = 1;
					}
					
					// clickY is clamped to 0..502 and used as the row; clickX is clamped to 0..764 and
					// used as the column. Bit 19 marks clickButton 2.
					final int mpos = clickX + clickY * 765;
					Graphics2.outBuffer.beginPacket(246, -14044);
					Graphics2.outBuffer.writeInt(127, mpos + (ltime << 20) + (rightButton << 19));
				}
				
				if (ChatMessages.cameraSendDelay > 0)
				{
					--ChatMessages.cameraSendDelay;
				}
				// Holding any of the keysDown entries 96 to 99 marks the camera as moved.
				if (ChunkTable.keysDown[96] || ChunkTable.keysDown[97] || ChunkTable.keysDown[98] || ChunkTable.keysDown[99])
				{
					Camera.moved = true;
				}
				// Camera packets are sent at most once per 20 ticks, carrying pitch and yaw.
				if (Camera.moved && ChatMessages.cameraSendDelay <= 0)
				{
					Camera.moved = false;
					++Storage.cameraPacketCount;
					ChatMessages.cameraSendDelay = 20;
					Graphics2.outBuffer.beginPacket(1, -14044);
					Graphics2.outBuffer.writeShortFlagged(ChannelTable.cameraPitch, true);
					Graphics2.outBuffer.writeShortFlagged(SceneUpdater.cameraYaw, true);
				}
				// Focus packets are sent only when hasFocus changes from the last reported value,
				// 1 on gain and 0 on loss.
				if (Bank.hasFocus && !Dims.focusReported)
				{
					Dims.focusReported = true;
					++Cache2.focusPacketCount;
					Graphics2.outBuffer.beginPacket(141, -14044);
					Graphics2.outBuffer.writeByte(1, 255);
				}
				if ((!Bank.hasFocus ? 1 : 0) == 1 && Dims.focusReported)
				{
					Dims.focusReported = false;
					Graphics2.outBuffer.beginPacket(141, -14044);
					++Cache2.focusPacketCount;
					Graphics2.outBuffer.writeByte(0, 255);
				}
				LoadingScreen.update(12523);
				// The state is tested again after LoadingScreen.update and the calls before it.
				if (Mark.gameState == 30 || Mark.gameState == 35)
				{
					
					GameLoop.updatePendingObjects(-124);
					Layout.update(-92);
					ConnectionTimer.ticksSinceData++;
					// After 751 ticks counted without data the connection is treated as lost and
					// the tick ends.
					if (751 <= ConnectionTimer.ticksSinceData)
					{
						SessionHandler.handleLostConnection(120);
						return;
					}
					MapTileRenderer.updatePlayers(!flag);
					ObjectDefinition.updateNpcs((byte) 59);
					PlayerInterface.updateOverheadText((byte) -38);
					// The marker lasts 20 ticks: markerCycle rises by 20 each tick and the marker
					// clears at 400.
					if (WorldRenderer.markerState != 0)
					{
						BitFlags.markerCycle += 20;
						if (BitFlags.markerCycle >= 400)
						{
							WorldRenderer.markerState = 0;
						}
					}
					++GameLoader.tickCount;
					// A pending click type sets its redraw flag and clears once clickTicks reaches
					// 15.
					if (MenuBuilder.pendingClickType != 0)
					{
						++Mark.clickTicks;
						if (15 <= Mark.clickTicks)
						{
							if (MenuBuilder.pendingClickType == 3)
							{
								u.dirtyFlag = true;
							}
							if (MenuBuilder.pendingClickType == 2)
							{
								Combat.redrawFlag = true;
							}
							MenuBuilder.pendingClickType = 0;
						}
					}
					if (ColorCodes.dragType != 0)
					{
						// A drag counts as moved once the mouse leaves a 5-pixel box around where
						// it started.
						if (IconSet.mouseX > Layout.dragStartX + 5 || Layout.dragStartX - 5 > IconSet.mouseX || Layout.mouseY > EntityRenderer.dragStartY + 5 || EntityRenderer.dragStartY - 5 > Layout.mouseY)
						{
							ColorCodes.dragged = true;
						}
						++ItemCount.dragTicks;
						// Releasing the button ends the drag. A drag that never moved, or lasted
						// under 5 ticks, acts as a click on the menu; otherwise it is a drop.
						if (CursorState.buttonDown == 0)
						{
							if (ColorCodes.dragType == 3)
							{
								u.dirtyFlag = true;
							}
							if (ColorCodes.dragType == 2)
							{
								Combat.redrawFlag = true;
							}
							ColorCodes.dragType = 0;
							if (!ColorCodes.dragged || 5 > ItemCount.dragTicks)
							{
								if ((Graphics2.menuMode == 1 || GameConstants.checkFlag(ActorTable.menuOptionCount - 1, -35)) && ActorTable.menuOptionCount > 2)
								{
									Magic.selectOption(0);
								}
								else if (ActorTable.menuOptionCount > 0)
								{
									ActionHandler.handleAction((byte) 102, ActorTable.menuOptionCount - 1);
								}
							}
							else
							{
								Graphics2.hoveredInterface = -1;
								Input.findHovered((byte) 22);
								
								// A drop counts only on the interface it started from and on a
								// different slot.
								if (Graphics2.hoveredInterface == ColorCodes.dragInterface && Sequence.targetSlot != CameraState.sourceSlot)
								{
									final ObjectDef container = GameLoader2.getCachedEntry(-97, ColorCodes.dragInterface);
									Actor.swapCount++;
									int insert = 0;
									// Insert mode applies only to content type 206 with insertMode
									// 1, and falls back to a swap when the target slot is empty.
									if (Player2.insertMode == 1 && container.contentType == 206)
									{
										insert = 1;
									}
									if (container.itemIds[Sequence.targetSlot] <= 0)
									{
										insert = 0;
									}
									
									// With the swap flag, the source item moves to the target and
									// the source is emptied, overwriting what the target held.
									if (Bank.hasSwapFlag(Packets.getFlags(container, (byte) -125), 708440092))
									{
										container.itemIds[Sequence.targetSlot] = container.itemIds[CameraState.sourceSlot];
										container.itemAmounts[Sequence.targetSlot] = container.itemAmounts[CameraState.sourceSlot];
										container.itemIds[CameraState.sourceSlot] = -1;
										container.itemAmounts[CameraState.sourceSlot] = 0;
									}
									else if (insert == 1)
									{
										// insert mode: shift the item one slot at a time towards the target
										int startpos = CameraState.sourceSlot;
										final int endpos = Sequence.targetSlot;
										
										while (startpos != endpos)
										{
											if (startpos > endpos)
											{
												container.swapItems(startpos - 1, (byte) 124, startpos);
												startpos--;
											}
											else if (endpos > startpos)
											{
												container.swapItems(startpos + 1, (byte) 120, startpos);
												startpos++;
											}
										}
									}
									else
									{
										container.swapItems(Sequence.targetSlot, (byte) 127, CameraState.sourceSlot);
									}
									
									// The server is told the source slot, the insert flag, the
									// target slot and the interface id.
									Graphics2.outBuffer.beginPacket(34, -14044);
									Graphics2.outBuffer.putWord((byte) -103, CameraState.sourceSlot);
									Graphics2.outBuffer.writeByte(insert, 255);
									Graphics2.outBuffer.putShort(Sequence.targetSlot, (byte) 28);
									Graphics2.outBuffer.writeInt(127, ColorCodes.dragInterface);
								}
							}
							
							Mark.clickTicks = 10;
							GameLoader2.clickButton = 0;
						}
					}
					// Both drawing passes draw the same interfaces. They differ only in passing pass
					// and then ~pass, which is -35.
					final int pass = 34;
					// With a main interface open it and its top overlay use the whole area;
					// otherwise the game, side and chat areas each run the first interface set for
					// them.
					if (SceneRenderer.mainInterface != -1)
					{
						Bank.runInterfaceEvents(SceneRenderer.mainInterface, 503, 0, pass, 0, 255, 3, 765);
						if (Storage.topOverlay != -1)
						{
							Bank.runInterfaceEvents(Storage.topOverlay, 503, 0, pass, 0, 255, 3, 765);
						}
					}
					else
					{
						if (-1 != Tag.gameInterface)
						{
							Bank.runInterfaceEvents(Tag.gameInterface, 338, 4, pass, 4, 255, 0, 516);
						}
						else if (SessionHandler.overlayInterface != -1)
						{
							Bank.runInterfaceEvents(SessionHandler.overlayInterface, 338, 4, pass, 4, 255, 0, 516);
						}
						if (ChatMessages.sideInterface != -1)
						{
							Bank.runInterfaceEvents(ChatMessages.sideInterface, 466, 553, pass, 205, 255, 1, 743);
						}
						else if (SceneRenderer2.tabInterfaces[Network.activeTab] != -1)
						{
							Bank.runInterfaceEvents(SceneRenderer2.tabInterfaces[Network.activeTab], 466, 553, pass, 205, 255, 1, 743);
						}
						if (Network.chatboxInterface == -1)
						{
							if (ObjectModel.chatOverlay != -1)
							{
								Bank.runInterfaceEvents(ObjectModel.chatOverlay, 453, 17, pass, 357, 255, 2, 496);
							}
							
						}
						else
						{
							Bank.runInterfaceEvents(Network.chatboxInterface, 453, 17, pass, 357, 255, 2, 496);
						}
						
					}
					if (SceneRenderer.mainInterface == -1)
					{
						if (Tag.gameInterface != -1)
						{
							Bank.runInterfaceEvents(Tag.gameInterface, 338, 4, ~pass, 4, 255, 0, 516);
						}
						else if (SessionHandler.overlayInterface != -1)
						{
							Bank.runInterfaceEvents(SessionHandler.overlayInterface, 338, 4, ~pass, 4, 255, 0, 516);
						}
						
						if (ChatMessages.sideInterface != -1)
						{
							Bank.runInterfaceEvents(ChatMessages.sideInterface, 466, 553, ~pass, 205, 255, 1, 743);
						}
						else if (SceneRenderer2.tabInterfaces[Network.activeTab] != -1)
						{
							Bank.runInterfaceEvents(SceneRenderer2.tabInterfaces[Network.activeTab], 466, 553, ~pass, 205, 255, 1, 743);
						}
						
						if (Network.chatboxInterface == -1)
						{
							if (ObjectModel.chatOverlay != -1)
							{
								Bank.runInterfaceEvents(ObjectModel.chatOverlay, 453, 17, ~pass, 357, 255, 2, 496);
							}
						}
						else
						{
							Bank.runInterfaceEvents(Network.chatboxInterface, 453, 17, ~pass, 357, 255, 2, 496);
						}
					}
					else
					{
						Bank.runInterfaceEvents(SceneRenderer.mainInterface, 503, 0, ~pass, 0, 255, 3, 765);
						if (Storage.topOverlay != -1)
						{
							Bank.runInterfaceEvents(Storage.topOverlay, 503, 0, ~pass, 0, 255, 3, 765);
						}
					}
					ClientCore.updateDrag(2);
					// A queued walk target is pathed from the local player's first path point; on
					// success the marker is placed at the click. The request is cleared either
					// way.
					if (WalkRequest.targetX != -1)
					{
						int targetX = WalkRequest.targetX;
						int targetY = WalkRequest.targetY;
						int startX = Engine.localPlayer.pathX[0];
						int startY = Engine.localPlayer.pathY[0];
						int action = 0;
						int targetType = 0;
						if (Projectile.findPath(action, 0, true, targetType, targetY, 0, targetX, 0, 0, startX, true, startY))
						{
							LoadingScreen.markerX = Panel.clickX;
							WorldRenderer.markerState = 1;
							BitFlags.markerCycle = 0;
							Marker.markerY = GameLoader.clickY;
						}
						WalkRequest.targetX = -1;
					}
					
					// A left click with an action waiting cancels it and uses up the click.
					if (GameLoader2.clickButton == 1 && TabInterfaces.pendingAction != null)
					{
						TabInterfaces.pendingAction = null;
						GameLoader2.clickButton = 0;
						u.dirtyFlag = true;
					}
					Input.processMouse(-126);
					if (SceneRenderer.mainInterface == -1)
					{
						ActorMover.handleMinimapClick(true);
						ActorIndexTable.update(87);
						MenuBuilder.update(false);
					}
					if (CursorState.buttonDown == 1 || GameLoader2.clickButton == 1)
					{
						Sequence.holdTicks++;
					}
					// With no menu, modal or dialog open, fadeTicks counts down to 0. Otherwise it
					// counts up to FadeConfig.duration and redraws on the tick it reaches that
					// value: with duration 5, on the step from 4 to 5.
					if (Viewport.menuInterface == -1 && Crosshair.modalInterface == -1 && DialogState.interfaceId == -1)
					{
						if (CursorState.fadeTicks > 0)
						{
							--CursorState.fadeTicks;
						}
					}
					else if (FadeConfig.duration > CursorState.fadeTicks && CursorState.fadeTicks++ == -1 + FadeConfig.duration)
					{
						if (Crosshair.modalInterface != -1)
						{
							Combat.redrawFlag = true;
						}
						if (Viewport.menuInterface != -1)
						{
							u.dirtyFlag = true;
						}
					}
					MidiSynth.updateCamera(-69);
					if (Tag.pending)
					{
						CameraState.process(117);
					}
					for (int counter = 0; counter < 5; counter++)
					{
						Sequence.counters[counter]++;
					}
					
					FontLookup.update((byte) 118);
					final int keyIdle = GameLoop.nextCounter(flag);
					final int mouseIdle = Cursor.idleTicks(-105);
					
					// When both idle counts exceed 4500, the logout timer is set to 250 and an
					// idle packet is queued.
					if (keyIdle > 4500 && mouseIdle > 4500)
					{
						Dims.idleLogoutTimer = 250;
						ChatMessages.idleLogouts++;
						Player2.setIdleTicks(4000, (byte) 119);
						Graphics2.outBuffer.beginPacket(10, -14044);
					}
					
					// Every 501 ticks a roll of 0..7 chooses by its three bits which of angle, x
					// and y offsets step, each with even odds.
					if (++AngleIndex.timer > 500)
					{
						AngleIndex.timer = 0;
						
						final int roll = (int) (8D * Math.random());
						if ((roll & 4) == 4)
						{
							ActiveEntities.angleOffset += Cache2.angleStep;
						}
						if ((roll & 2) == 2)
						{
							Tick.cameraOffsetX += Shades.xStep;
						}
						if ((roll & 1) == 1)
						{
							TerrainTools.cameraOffsetY += SceneView.yStep;
						}
					}
					
					++WidgetHelper.ticksSinceSend;
					++Animation.timer;
					// The step values reverse at the limits, so angleOffset stays near -40..40,
					// cameraOffsetX near -55..55 and cameraOffsetY near -50..50.
					if (ActiveEntities.angleOffset < -40)
					{
						Cache2.angleStep = 1;
					}
					if (ActiveEntities.angleOffset > 40)
					{
						Cache2.angleStep = -1;
					}
					if (TerrainTools.cameraOffsetY < -50)
					{
						SceneView.yStep = 2;
					}
					if (Tick.cameraOffsetX < -55)
					{
						Shades.xStep = 2;
					}
					if (Tick.cameraOffsetX > 55)
					{
						Shades.xStep = -2;
					}
					if (TerrainTools.cameraOffsetY > 50)
					{
						SceneView.yStep = -2;
					}
					// Zoom and minimap angle are stepped the same way, by bits 1 and 0 of a roll
					// every 501 ticks.
					if (Animation.timer > 500)
					{
						final int roll = (int) (8D * Math.random());
						Animation.timer = 0;
						if ((roll & 2) == 2)
						{
							GameLoader2.zoomOffset += ZoomControl.zoomStep;
						}
						if (1 == (roll & 1))
						{
							ObjectDefinition.minimapAngleOffset += FontLookup2.minimapAngleStep;
						}
					}
					// zoomOffset bounces between about -20 and 10, and minimapAngleOffset between about
					// -60 and 60.
					if (GameLoader2.zoomOffset < -20)
					{
						ZoomControl.zoomStep = 1;
					}
					if (ObjectDefinition.minimapAngleOffset < -60)
					{
						FontLookup2.minimapAngleStep = 2;
					}
					if (ObjectDefinition.minimapAngleOffset > 60)
					{
						FontLookup2.minimapAngleStep = -2;
					}
					if (GameLoader2.zoomOffset > 10)
					{
						ZoomControl.zoomStep = -1;
					}
					// After 50 ticks without sending, an empty packet 119 is queued each tick
					// until a send resets ticksSinceSend.
					if (WidgetHelper.ticksSinceSend > 50)
					{
						Graphics2.outBuffer.beginPacket(119, -14044);
						ClientUtil.keepAliveCount++;
					}
					// Everything queued this tick is written in one call; without a connection the
					// buffer is kept, and a write failure is handled as a lost connection.
					try
					{
						if (MapTileRenderer.connection == null)
						{
							return;
						}
						if (Graphics2.outBuffer.bufferPosition > 0)
						{
							MapTileRenderer.connection.write(Graphics2.outBuffer.bufferPosition, 0, 0, Graphics2.outBuffer.buffer);
							Graphics2.outBuffer.bufferPosition = 0;
							WidgetHelper.ticksSinceSend = 0;
						}
					}
					catch (final IOException ioexception)
					{
						SessionHandler.handleLostConnection(-34);
					}
				}
			}
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.I(").append(flag).append(')').toString());
		}
	}

	/**
	 * Writes length bytes of data from offset at pointer and advances pointer. For any j other
	 * than 20 it first calls seek(-110, -119); the negative position leaves pointer unchanged.
	 */
	final void write(int length, final byte data[], final int j, int offset) throws IOException
	{
		try
		{
			++bulkWriteCount;
			try
			{
				if (j != 20)
				{
					seek(-110L, -119);
				}
				if (maxLength < (pointer + length))
				{
					maxLength = pointer + length;
				}
				// pendingData holds one contiguous run, so a write that neither starts inside the
				// run nor continues at its end flushes the run first.
				if (pendingStart != -1L && (pointer < pendingStart || pendingStart + pendingLength < pointer))
				{
					flushPending((byte) 93);
				}
				if (pendingStart != -1L && (pointer + length) > (pendingStart + pendingData.length))
				{
					// A write overrunning pendingData fills pendingData to the end, flushes it, and
					// carries on with the rest. With pendingData.length 64, pendingStart 1000, pointer 1040
					// and length 50, 24 bytes are buffered and 26 remain.
					final int fits = (int) ((pendingStart - pointer) + pendingData.length);
					length -= fits;
					ArrayUtil.copy(data, offset, pendingData, (int) (pointer - pendingStart), fits);
					offset += fits;
					pointer += fits;
					pendingLength = pendingData.length;
					flushPending((byte) 93);
				}
				// A remainder larger than pendingData bypasses it and goes straight to the store.
				if (length > pendingData.length)
				{
					long patchStart = -1L;
					// The store is repositioned only when it is not already at pointer.
					if (filePos != pointer)
					{
						file.seek(pointer, 1);
						filePos = pointer;
					}
					file.write(data, length, offset, -16047);
					// [patchStart, patchEnd) is the part of the written range that the read buffer holds. It is
					// patched so that later reads do not return the old bytes.
					if (bufStart > pointer || pointer >= (bufStart + bufLength))
					{
						if (bufStart >= pointer && bufStart < pointer + length)
						{
							patchStart = bufStart;
						}
					}
					else
					{
						patchStart = pointer;
					}
					// With bufStart 100, bufLength 50, pointer 120 and length 100, the patch is
					// 120..150 and copies 30 bytes from data at offset into buffer index 20.
					long patchEnd = -1L;
					if (bufStart >= (pointer + length) || (pointer + length) > (bufStart + bufLength))
					{
						if (pointer < (bufStart + bufLength) && (pointer + length) >= (bufStart + bufLength))
						{
							patchEnd = bufStart + bufLength;
						}
					}
					else
					{
						patchEnd = pointer + length;
					}
					// The store advanced by length, so filePos follows it and maxWritten grows to
					// match.
					filePos += length;
					if (filePos > maxWritten)
					{
						maxWritten = filePos;
					}
					
					// keep the read buffer in step with what was written
					if (patchStart > -1L && patchEnd > patchStart)
					{
						ArrayUtil.copy(data, (int) (-pointer + (offset + patchStart)), buffer, (int) (patchStart - bufStart), (int) (patchEnd - patchStart));
					}
					
					pointer += length;
					return;
				}
				// A smaller write is kept in pendingData, starting a new pending run at pointer if
				// none exists.
				if (length > 0)
				{
					// pendingStart is set on the first held write; later writes are placed at
					// their distance from it.
					if (pendingStart == -1L)
					{
						pendingStart = pointer;
					}
					
					ArrayUtil.copy(data, offset, pendingData, (int) (pointer - pendingStart), length);
					pointer += length;
					// pendingLength only grows, so rewriting bytes inside the run never shortens it.
					if (pendingLength < pointer - pendingStart)
					{
						pendingLength = (int) (pointer - pendingStart);
					}
					return;
				}
			}
			catch (final IOException ioexception)
			{
				filePos = -1L;
				throw ioexception;
			}
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.D(").append(length).append(',').append(data != null ? "{...}" : "null").append(',').append(j).append(',').append(offset).append(')').toString());
		}
	}

	/**
	 * Writes the pending run to the store at pendingStart, copies its overlap with the read cache
	 * into buffer, and marks nothing pending. Every caller in this class passes 93, which returns
	 * straight after.
	 */
	private final void flushPending(final byte code) throws IOException
	{
		try
		{
			++flushPendingCount;
			if (pendingStart != -1L)
			{
				if (filePos != pendingStart)
				{
					file.seek(pendingStart, 1);
					filePos = pendingStart;
				}
				long patchStart = -1L;
				file.write(pendingData, pendingLength, 0, -16047);
				// With bufStart 0, bufLength 100, pendingStart 80 and pendingLength 40, patchStart
				// is 80 and patchEnd 100, so 20 bytes are copied to buffer index 80.
				if (bufStart > pendingStart || pendingStart >= (bufStart + bufLength))
				{
					if (pendingStart <= bufStart && bufStart < (pendingStart + pendingLength))
					{
						patchStart = bufStart;
					}
				}
				else
				{
					patchStart = pendingStart;
				}
				long patchEnd = -1L;
				filePos += pendingLength;
				if (maxWritten < filePos)
				{
					maxWritten = filePos;
				}
				if (pendingStart + pendingLength > bufStart && pendingStart + pendingLength <= bufStart + bufLength)
				{
					patchEnd = pendingStart + pendingLength;
				}
				else if (pendingStart < (bufStart + bufLength) && bufStart + bufLength <= pendingStart + pendingLength)
				{
					patchEnd = bufStart + bufLength;
				}
				if (patchStart > -1L && patchStart < patchEnd)
				{
					ArrayUtil.copy(pendingData, (int) (patchStart - pendingStart), buffer, (int) (patchStart - bufStart), (int) (-patchStart + patchEnd));
				}
				// pendingStart -1 means nothing is pending, which every overlap test relies on.
				pendingStart = -1L;
				pendingLength = 0;
			}
			if (code == 93)
			{
				return;
			}
			seek(37L, -8);
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.C(").append(code).append(')').toString());
		}
	}

	/**
	 * Clears the shared static text, table and holder references so the objects can be collected;
	 * the static counters and ints keep their values.
	 */
	public static void releaseStatics(final int j)
	{
		try
		{
			if (j != 23753)
			{
				releaseStatics(120);
			}
			redPrefixCopy = null;
			urgentRequests = null;
			redPrefixAlt = null;
			promptText = null;
			defaultText = null;
			emptyText = null;
			redPrefix = null;
			labelText = null;
			fontName = null;
			cacheHolder = null;
			symbolText = null;
			removeLabel = null;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.F(").append(j).append(')').toString());
		}
	}

	/**
	 * Returns maxLength, the furthest end offset written or found, which includes bytes still held
	 * in the pending run; a false flag also clears redPrefixAlt.
	 */
	final long getLength(final boolean flag)
	{
		try
		{
			++lengthCalls;
			if (!flag)
			{
				redPrefixAlt = null;
			}
			return maxLength;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.E(").append(flag).append(')').toString());
		}
	}

	/**
	 * Sets pointer only; no store I/O happens until a later read or write compares pointer with
	 * filePos. A negative position is ignored but still counted in seekTotal.
	 */
	final void seek(final long position, final int code)
	{
		try
		{
			// divides by zero for codes from -61 to 25
			final int check = 109 / ((-18 - code) / 44);
			seekTotal++;
			if (position < 0L)
			{
				return;
			}
			pointer = position;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.A(").append(position).append(',').append(code).append(')').toString());
		}
	}

	/**
	 * bufferSize and markSize fix the two caches for the object's life: reads larger than
	 * bufferSize bypass the cache and writes larger than markSize bypass the pending run.
	 */
	BufferedFile(final FileStore store, final int bufferSize, final int markSize) throws IOException
	{
		// Both markers start at -1 so every overlap test sees empty caches before the first read
		// or write.
		pendingStart = -1L;
		bufStart = -1L;
		try
		{
			file = store;
			maxLength = file.length((byte) 43);
			maxWritten = maxLength;
			buffer = new byte[bufferSize];
			pendingData = new byte[markSize];
			pointer = 0L;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("fc.<init>(").append(store != null ? "{...}" : "null").append(',').append(bufferSize).append(',').append(markSize).append(')').toString());
		}
	}

}
