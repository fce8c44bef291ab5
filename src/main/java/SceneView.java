/*
 * Fills an int sample buffer in 256-sample blocks, runs a priority-bucket scheduler over
 * StreamNode trees, steps actor animations, picks a tile plane from flag bits and paints the
 * world-selection screen. pump drives the buffer side: it waits out any resumeTime backoff, grows
 * capacity and reopens the line, calls renderFrame for each block, retunes shiftOffset every 2000
 * ms, then calls drain to catch up frameTime. renderFrame, drain and pump share budget, capacity,
 * resumeTime, dirty and the bucket arrays. The line hooks openLine, closeLine, writeBlock,
 * flushLine, getQueuedSamples and createLine only bump counters here. Each method rethrows a
 * RuntimeException through ErrorWrapper with a label built from its arguments.
 */
import java.awt.Component;
import java.awt.Graphics;

class SceneView {
	static int A;
	static int D;
	static int H;
	static int L;
	static int b;
	static u captionText;
	static int d_2;
	static u detailClose;
	static int e_2;
	static int f;
	static int i;
	static int j;
	static int l_2;
	static int n;
	static int o;
	static int packet196Count;
	static int packet6Count;
	static int q;
	static int s;
	static int t;
	static byte[][][] tileShading;
	static u titleText;
	static int v;
	static int w;
	static int yStep = 2;

	final synchronized void tick(byte check) {
		try {
			dirty = true;
			// Only checks below -88 reach flushLine.
			if (check >= -88) {
				return;
			}
			// A failing flushLine closes the line and sets a 2000 ms backoff, so pump does nothing
			// until the clock passes resumeTime.
			try {
				flushLine();
			} catch (Exception e) {
				closeLine();
				resumeTime = 2000L + ItemCount.currentTime(96);
			}
			// Counted only on the flushLine path, whether or not it threw.
			callCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.L(" + check + ')');
		}
	}

	private final void drain(int check, int amount) {
		try {
			// budget is clamped at zero: budget 100 and amount 256 give -156, stored as 0.
			drawCount++;
			budget -= amount;
			if (budget < 0) {
				budget = 0;
			}
			if (handler != null) {
				handler.skip(amount);
			}
			// Callers passing -75 or less return here; pump passes -78.
			if (check <= -75) {
				return;
			}
			drawWorldList(null, null, -35);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.R(" + check + ',' + amount + ')');
		}
	}

	final void markDirty(int check) {
		try {
			markCount++;
			// Any other check sets resumeTime to -8, a time already past, so the next pump
			// calls openLine once and clears it.
			if (check != -9064) {
				resumeTime = -8L;
			}
			// With debug off, a dirty flag makes the next 2000 ms window in pump skip its
			// shiftOffset update.
			dirty = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.A(" + check + ')');
		}
	}

	/**
	 * Drops the three static text fields built at class load; detachFromOwner calls this with true
	 * unless its check is 119.
	 */
	public static void clearCaches(boolean flag) {
		try {
			fontTitle = null;
			fontSecondary = null;
			fontPrimary = null;
			if (!flag) {
				return;
			}
			stateFlag = -118;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.C(" + flag + ')');
		}
	}

	/**
	 * Counts only; pump calls it after each 256-sample renderFrame.
	 */
	void writeBlock() throws Exception {
		try {
			stepCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.N(" + ')');
		}
	}

	/**
	 * Counts only; pump calls it with the current capacity when the backoff ends or capacity
	 * grows.
	 */
	void openLine(int size) throws Exception {
		try {
			openLineCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.I(" + size + ')');
		}
	}

	final synchronized void detachFromOwner(byte check) {
		boolean debug = client.flowFlag;
		try {
			detachCount++;
			if (SceneUpdater.audioThread != null) {
				boolean allDetached = true;
				// Clears whichever of the two output slots holds this object and notes whether any
				// slot is still occupied.
				for (int slot = 0; slot < 2; slot++) {
					if (this == SceneUpdater.audioThread.outputs[slot]) {
						SceneUpdater.audioThread.outputs[slot] = null;
					}
					if (SceneUpdater.audioThread.outputs[slot] != null) {
						allDetached = false;
					}
				}
				if (allDetached) {
					SceneUpdater.audioThread.stopRequested = true;
					// wait until the worker has stopped
					boolean checkFirst = !debug;
					// With debug off, running is tested before each 50 ms sleep; with it on, at
					// least one sleep happens first.
					while (!checkFirst || SceneUpdater.audioThread.running) {
						checkFirst = true;
						Bank.sleep(50L, 110);
					}
					SceneUpdater.audioThread = null;
				}
			}
			if (check != 119) {
				clearCaches(true);
			}
			closeLine();
			// A null buffer makes every later pump call return at once.
			buffer = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.P(" + check + ')');
		}
	}

	final synchronized void pump(boolean reset) {
		boolean debug = client.flowFlag;
		try {
			renderCount++;
			if (buffer == null) {
				return;
			}
			long now = ItemCount.currentTime(-40);
			try {
				// A nonzero resumeTime means the line is closed; once the clock reaches it, the
				// line reopens at the current capacity.
				if (resumeTime != 0L) {
					if (resumeTime > now) {
						return;
					}
					openLine(capacity);
					dirty = true;
					resumeTime = 0L;
				}
				if (reset) {
					closeLine();
				}
				// getQueuedSamples returns capacity here, so filled starts equal to capacity.
				int filled = getQueuedSamples();
				// pendingDelta keeps the largest drop in filled since the last call within the
				// window: lastY 1024 and filled 768 give 256.
				if ((lastY - filled) > pendingDelta) {
					pendingDelta = lastY - filled;
				}
				int target = extraOffset + shiftOffset;
				// Caps target at 16128, so target + 256 never exceeds the capacity ceiling of 16384.
				if ((256 + target) > 16384) {
					target = 16128;
				}
				boolean checkFirst = true;
				// Grows capacity by 1024, up to 16384. If the grown capacity still cannot hold target +
				// 256, target shrinks to capacity - 256.
				if ((256 + target) > capacity) {
					capacity += 1024;
					if (capacity > 16384) {
						capacity = 16384;
					}
					// Reopening empties the line, so filled restarts at 0 and the loop below
					// refills it. Example: capacity 1024 and target 900 need 1156, so capacity
					// becomes 2048 and target is kept.
					closeLine();
					filled = 0;
					openLine(capacity);
					if (capacity < 256 + target) {
						target = capacity - 256;
						shiftOffset = target - extraOffset;
					}
					dirty = true;
					checkFirst = !debug;
				}
				// Renders whole 256-sample blocks until filled reaches target: target 900 from 0
				// takes four blocks, ending at 1024. After growth with debug on, one block is
				// rendered before the test.
				while (!checkFirst || target > filled) {
					checkFirst = true;
					renderFrame(buffer, 256);
					writeBlock();
					filled += 256;
				}
				// Once per 2000 ms window, with debug off, a dirty window only resets
				// pendingDelta. Two zero deltas in a row close the line with a 2000 ms backoff.
				// Otherwise shiftOffset becomes the smaller delta: lastPending 300 and
				// pendingDelta 200 give 200.
				if (this.timeout < now) {
					updateDelta:
					{
						if (dirty) {
							dirty = false;
							if (!debug) {
								break updateDelta;
							}
						}
						if (pendingDelta == 0 && lastPending == 0) {
							closeLine();
							resumeTime = 2000L + now;
							return;
						}
						shiftOffset = Math.min(lastPending, pendingDelta);
						lastPending = pendingDelta;
					}
					pendingDelta = 0;
					this.timeout = now + 2000L;
				}
				lastY = filled;
			} catch (Exception e) {
				closeLine();
				resumeTime = 2000L + now;
			}

			// renderFrame stamps frameTime with the clock, so drain runs only after 5000 ms
			// without a rendered frame. Each step adds 256000 / sampleRate ms, e.g. 11 at a
			// sampleRate of 22050. A gap over 500000 ms sets now to frameTime, so with debug off
			// no step runs.
			try {
				boolean checkFirst = true;
				if (now > 500000L + frameTime) {
					now = frameTime;
					checkFirst = !debug;
				}
				while (!checkFirst || now > (frameTime + 5000L)) {
					checkFirst = true;
					drain(-78, 256);
					frameTime += (long) (256000 / TileRenderer.sampleRate);
				}
			} catch (Exception e) {
				// Any exception here, including a zero sampleRate, resyncs frameTime to now.
				frameTime = now;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.O(" + reset + ')');
		}
	}

	/**
	 * Replaces the node that renderFrame schedules and mixes; a nonzero check also sets
	 * loginRetries to 19.
	 */
	final synchronized void setHandler(int check, StreamNode node) {
		try {
			if (check != 0) {
				loginRetries = 19;
			}
			handler = node;
			setCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.J(" + check + ',' + (node != null ? "{...}" : "null") + ')');
		}
	}

	int getQueuedSamples() throws Exception {
		try {
			readCount++;
			return capacity;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.M(" + ')');
		}
	}

	void closeLine() {
		try {
			resetCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.F(" + ')');
		}
	}

	private final void insertNode(int priority, StreamNode node, byte check) {
		try {
			insertCount++;
			int bucket = priority >> 5;
			// The bucket is priority / 32 for non-negative values;
			// priorities must stay in 0..255 to index the eight buckets.
			StreamNode tail = tailBuckets[bucket];
			// An empty bucket takes the node as its head; otherwise the node is linked after the
			// current tail. In both cases the node becomes the new tail.
			if (tail == null) {
				buckets[bucket] = node;
				if (client.flowFlag) {
					tail.next = node;
				}
			} else {
				tail.next = node;
			}
			tailBuckets[bucket] = node;
			node.priority = priority;
			// For the two check values passed here, 125 and -62, the divisor is 1 or -3.
			int remainder = -52 % ((check - 72) / 43);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.H(" + priority + ',' + (node != null ? "{...}" : "null") + ',' + check + ')');
		}
	}

	private final void renderFrame(int[] samples, int length) {
		// With Logger.stereo set, twice length entries are cleared, so samples must then hold 2
		// * length values.
		int clearLength = length;
		if (Logger.stereo) {
			clearLength <<= 1;
		}
		ArrayUtil.clear(samples, 0, clearLength);
		// budget falls by length each frame. At zero or below, a scheduling pass runs and
		// sampleRate >> 4 is added back: at 22050 that is 1378, so with 256-sample frames a pass
		// runs about every sixth frame.
		budget -= length;
		if (handler != null && budget <= 0) {
			budget += TileRenderer.sampleRate >> 4;
			Layout.unused(handler, 0);
			// The handler enters at its own weight as priority, so it lands in bucket weight >> 5.
			insertNode(handler.weight(), handler, (byte) 125);
			int used = 0;
			int pending = 255;
			int level = 7;
			// Levels 7 to 0 visit each pending bucket at depth 0. Each level also visits bucket +
			// 4 at depth 1 when that bucket's pending bit is set. Negative levels revisit buckets
			// 3 to 0 with a growing depth: level -1 gives bucket 3 at depth 1, and level -5 gives
			// bucket 3 at depth 2. A node whose group.usage exceeds depth is skipped and keeps its
			// bucket pending.
			scan:
			while (pending != 0) {
				int bucket;
				int depth;
				if (level < 0) {
					bucket = level & 3;
					depth = -(level >> 2);
				} else {
					bucket = level;
					depth = 0;
				}
				for (int bits = pending >>> bucket & 286331153; bits != 0; bits >>>= 4) {
					if ((bits & 1) != 0) {
						pending &= ~(1 << bucket);
						StreamNode previous = null;
						StreamNode node = buckets[bucket];
						while (node != null) {
							NodeRef group = node.group;
							if (group != null && group.usage > depth) {
								pending |= 1 << bucket;
								previous = node;
								node = node.next;
								continue;
							}
							// Consumed cost adds to used and to the node's group. The pass stops
							// when used reaches budgetLimit. Children are queued at parent
							// priority times weight >> 8: priority 200 and weight 128 give 100,
							// which is bucket 3.
							node.consumed = true;
							int cost = node.cost();
							used += cost;
							if (group != null) {
								group.usage += cost;
							}
							if (used >= budgetLimit) {
								break scan;
							}
							StreamNode child = node.firstChild();
							if (child != null) {
								int priority = node.priority;
								for (; child != null; child = node.nextChild()) {
									insertNode(priority * child.weight() >> 8, child, (byte) -62);
								}
							}
							// Unlinks the consumed node and moves the tail back when the last node
							// leaves.
							StreamNode next = node.next;
							node.next = null;
							if (previous == null) {
								buckets[bucket] = next;
							} else {
								previous.next = next;
							}
							if (next == null) {
								tailBuckets[bucket] = previous;
							}
							node = next;
						}
					}
					bucket += 4;
					depth++;
				}
				level--;
			}

			// Every node still queued is dropped and its link cleared, so each pass starts from
			// empty buckets.
			for (int index = 0; index < 8; index++) {
				StreamNode node = buckets[index];
				buckets[index] = tailBuckets[index] = null;

				while (node != null) {
					StreamNode next = node.next;
					node.next = null;
					node = next;
				}
			}
		}

		if (budget < 0) {
			budget = 0;
		}

		if (handler != null) {
			handler.mix(samples, 0, length);
		}

		// Stamping frameTime here holds off pump's drain loop.
		frameTime = ItemCount.currentTime(-66);
	}

	static final void updateActor(Actor actor, byte kind) {
		boolean debug = client.flowFlag;
		try {
			entryCount++;
			actor.animating = false;
			if (kind < 10) {
				updateActor(null, (byte) -119);
			}

			idle:
			{
				// A missing sequence or frame list clears currentAnim. A frame advances when the
				// tick passes its delay: with a delay of 3, a frame entered at tick 1 advances on
				// the third later call, at tick 4.
				if (actor.currentAnim != -1) {
					AnimationSequence sequence = ObjectDefLoader.getSequence(actor.currentAnim, 0);
					if (sequence == null || sequence.frames == null) {
						actor.currentAnim = -1;
						if (!debug) {
							break idle;
						}
					}
					actor.animTick++;
					if (sequence.frames.length > actor.animFrame && sequence.frameDelays[actor.animFrame] < actor.animTick) {
						actor.animTick = 1;
						actor.animFrame++;
						ObjectDefinition.queueFrameSound(actor.fineY, actor.animFrame, 40, sequence, actor.fineX);
					}
					// Past the last frame, the animation wraps to frame 0 with its tick at 0.
					if (actor.animFrame >= sequence.frames.length) {
						actor.animFrame = 0;
						actor.animTick = 0;
						ObjectDefinition.queueFrameSound(actor.fineY, actor.animFrame, 40, sequence, actor.fineX);
					}
				}
			}

			primary:
			{
				// The primary animation waits until loopCycle reaches startTick. A negative frame
				// is clamped to 0 when it starts.
				if (actor.primaryAnim != -1 && actor.startTick <= IntHashTable.loopCycle) {
					if (actor.primaryFrame < 0) {
						actor.primaryFrame = 0;
					}

					int anim = BitFlags.lookup(actor.primaryAnim, true).sequenceId;
					if (anim != -1) {
						AnimationSequence sequence = ObjectDefLoader.getSequence(anim, 0);
						if (sequence == null || sequence.frames == null) {
							actor.primaryAnim = -1;
							if (!debug) {
								break primary;
							}
						}

						actor.primaryTick++;
						if (actor.primaryFrame < sequence.frames.length && sequence.frameDelays[actor.primaryFrame] < actor.primaryTick) {
							actor.primaryTick = 1;
							actor.primaryFrame++;
							ObjectDefinition.queueFrameSound(actor.fineY, actor.primaryFrame, 40, sequence, actor.fineX);
						}

						// The condition reduces to primaryFrame at or past the frame count;
						// primaryAnim then becomes -1 without looping.
						if (sequence.frames.length <= actor.primaryFrame && (actor.primaryFrame < 0 || actor.primaryFrame >= sequence.frames.length)) {
							actor.primaryAnim = -1;
							if (debug) {
								actor.primaryAnim = -1;
							}
						}
					} else {
						actor.primaryAnim = -1;
					}
				}
			}

			// With precedence 1 and a positive holdTime, the secondary sequence is held while the
			// cycle is at least untilTick and past endTick. In that case animDelay becomes 1 and
			// secondary stepping is skipped.
			if (actor.secondaryAnim != -1 && actor.animDelay <= 1 && ObjectDefLoader.getSequence(actor.secondaryAnim, 0).precedence == 1 && actor.holdTime > 0 && IntHashTable.loopCycle >= actor.untilTick && actor.endTick < IntHashTable.loopCycle) {
				actor.animDelay = 1;
				return;
			}

			secondary:
			{
				// Secondary animation steps only while animDelay is 0.
				if (actor.secondaryAnim != -1 && actor.animDelay == 0) {
					AnimationSequence sequence = ObjectDefLoader.getSequence(actor.secondaryAnim, 0);
					if (sequence == null || sequence.frames == null) {
						actor.secondaryAnim = -1;
						if (!debug) {
							break secondary;
						}
					}

					actor.secondaryTick++;
					if (actor.secondaryFrame < sequence.frames.length && sequence.frameDelays[actor.secondaryFrame] < actor.secondaryTick) {
						actor.secondaryTick = 1;
						actor.secondaryFrame++;
						ObjectDefinition.queueFrameSound(actor.fineY, actor.secondaryFrame, 40, sequence, actor.fineX);
					}

					loop:
					{
						// Past the end, the frame moves back by loopOffset and loopCount rises:
						// with 10 frames and an offset of 4, frame 10 becomes 6. Reaching
						// loopLimit ends the sequence, as does a frame outside the list.
						if (sequence.frames.length <= actor.secondaryFrame) {
							actor.loopCount++;
							actor.secondaryFrame -= sequence.loopOffset;
							if (actor.loopCount >= sequence.loopLimit) {
								actor.secondaryAnim = -1;
								if (!debug) {
									break loop;
								}
							}

							if (actor.secondaryFrame < 0 || actor.secondaryFrame >= sequence.frames.length) {
								actor.secondaryAnim = -1;
								if (debug) {
									ObjectDefinition.queueFrameSound(actor.fineY, actor.secondaryFrame, 40, sequence, actor.fineX);
								}
							} else {
								ObjectDefinition.queueFrameSound(actor.fineY, actor.secondaryFrame, 40, sequence, actor.fineX);
							}
						}
					}

					// After stepping, animating takes the sequence's loopFlag.
					actor.animating = sequence.loopFlag;
				}
			}

			// animDelay counts down by one per call while above zero.
			if (actor.animDelay <= 0) {
				return;
			}
			actor.animDelay--;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.Q(" + (actor != null ? "{...}" : "null") + ',' + kind + ')');
		}
	}

	void flushLine() throws Exception {
		try {
			checkCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.B(" + ')');
		}
	}

	static final int resolvePlane(int plane, int x, int y, int check) {
		try {
			updateCount++;
			// Flag bit 8 on the tile forces plane 0. Otherwise bit 2 on plane 1's tile lowers any
			// plane above 0 by one: plane 2 becomes 1. check below 60 also sets loginRetries to
			// 96.
			if ((client.tileFlags[plane][x][y] & 8) != 0) {
				return 0;
			} else if (plane > 0 && (2 & client.tileFlags[1][x][y]) != 0) {
				return plane - 1;
			} else {
				if (check < 60) {
					loginRetries = 96;
				}

				return plane;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.K(" + plane + ',' + x + ',' + y + ',' + check + ')');
		}
	}

	/**
	 * Counts only.
	 */
	void createLine(Component component) throws Exception {
		try {
			paintCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.D(" + (component != null ? "{...}" : "null") + ')');
		}
	}

	static final void drawWorldList(Canvas2 boldFont, Canvas2 smallFont, int selection) {
		boolean debug = client.flowFlag;
		try {
			// Each sprite set loads only while its field is null. If one stays null, the legend,
			// arrows, flags or the whole button grid that depends on it is skipped.
			if (TextFactory.worldButtons == null) {
				TextFactory.worldButtons = SpriteLoader.loadSprites(TileRenderer.backLabel, BufferedFile.emptyText, -88, WorldLoader.spriteArchive);
			}

			frameCount++;
			if (LoadingScreen.flagSprites == null) {
				LoadingScreen.flagSprites = SpriteLoader.loadSpriteGroup(SpriteKeys.flags, 918, WorldLoader.spriteArchive, BufferedFile.emptyText);
			}

			if (SceneRenderer3.sortArrows == null) {
				SceneRenderer3.sortArrows = SpriteLoader.loadSpriteGroup(IconNames.arrowsName, 918, WorldLoader.spriteArchive, BufferedFile.emptyText);
			}

			if (TitleIcons.spriteSets == null) {
				TitleIcons.spriteSets = SpriteLoader.loadSpriteGroup(IconNames.titleIcons, 918, WorldLoader.spriteArchive, BufferedFile.emptyText);
			}

			// Clears the 765 by 480 list area below a 23-pixel header, then paints two header
			// gradients.
			Canvas3.fillRect(0, 23, 765, 480, 0);
			Canvas3.fillGradient(0, 0, 125, 23, 12425273, 9135624);
			Canvas3.fillGradient(125, 0, 640, 23, 5197647, 2697513);
			boldFont.drawCentered(ObjectDefinition2.worldSelectTitle, 62, 15, 0);
			if (TitleIcons.spriteSets != null) {
				TitleIcons.spriteSets[1].draw(140, 1);
				smallFont.drawString(CacheArchive.messageR, 152, 10, 16777215);
				TitleIcons.spriteSets[0].draw(140, 12);
				smallFont.drawString(LoadingScreen.freeWorldText, 152, 21, 16777215);
			}

			// Columns 280, 390, 500 and 610 match sortColumns[0] 0 to 3. The matching column shows
			// sprite 2 instead of 0 when directions[0] is 0, or sprite 3 instead of 1 when it is
			// 1.
			if (SceneRenderer3.sortArrows != null) {
				int secondColumn = 390;
				int firstColumn = 280;
				if (ObjectDefinition2.sortColumns[0] != 0 || BaseBuffer.directions[0] != 0) {
					SceneRenderer3.sortArrows[0].draw(firstColumn, 4);
					if (debug) {
						SceneRenderer3.sortArrows[2].draw(firstColumn, 4);
					}
				} else {
					SceneRenderer3.sortArrows[2].draw(firstColumn, 4);
				}

				if (ObjectDefinition2.sortColumns[0] != 0 || BaseBuffer.directions[0] != 1) {
					SceneRenderer3.sortArrows[1].draw(firstColumn + 15, 4);
					if (debug) {
						SceneRenderer3.sortArrows[3].draw(firstColumn + 15, 4);
					}
				} else {
					SceneRenderer3.sortArrows[3].draw(firstColumn + 15, 4);
				}

				boldFont.drawString(WorldRenderer.defaultWorldLabel, 32 + firstColumn, 17, 16777215);
				int fourthColumn = 610;
				if (ObjectDefinition2.sortColumns[0] != 1 || BaseBuffer.directions[0] != 0) {
					SceneRenderer3.sortArrows[0].draw(secondColumn, 4);
					if (debug) {
						SceneRenderer3.sortArrows[2].draw(secondColumn, 4);
					}
				} else {
					SceneRenderer3.sortArrows[2].draw(secondColumn, 4);
				}

				if (ObjectDefinition2.sortColumns[0] == 1 && BaseBuffer.directions[0] == 1) {
					SceneRenderer3.sortArrows[3].draw(15 + secondColumn, 4);
					if (debug) {
						SceneRenderer3.sortArrows[1].draw(15 + secondColumn, 4);
					}
				} else {
					SceneRenderer3.sortArrows[1].draw(15 + secondColumn, 4);
				}

				boldFont.drawString(ClientCore.playerLabel, 32 + secondColumn, 17, 16777215);
				int thirdColumn = 500;
				if (ObjectDefinition2.sortColumns[0] == 2 && BaseBuffer.directions[0] == 0) {
					SceneRenderer3.sortArrows[2].draw(thirdColumn, 4);
					if (debug) {
						SceneRenderer3.sortArrows[0].draw(thirdColumn, 4);
					}
				} else {
					SceneRenderer3.sortArrows[0].draw(thirdColumn, 4);
				}

				if (ObjectDefinition2.sortColumns[0] == 2 && BaseBuffer.directions[0] == 1) {
					SceneRenderer3.sortArrows[3].draw(thirdColumn + 15, 4);
					if (debug) {
						SceneRenderer3.sortArrows[1].draw(15 + thirdColumn, 4);
					}
				} else {
					SceneRenderer3.sortArrows[1].draw(15 + thirdColumn, 4);
				}

				boldFont.drawString(Globals.label, thirdColumn + 32, 17, 16777215);
				if (ObjectDefinition2.sortColumns[0] == 3 && BaseBuffer.directions[0] == 0) {
					SceneRenderer3.sortArrows[2].draw(fourthColumn, 4);
					if (debug) {
						SceneRenderer3.sortArrows[0].draw(fourthColumn, 4);
					}
				} else {
					SceneRenderer3.sortArrows[0].draw(fourthColumn, 4);
				}

				if (ObjectDefinition2.sortColumns[0] != 3 || BaseBuffer.directions[0] != 1) {
					SceneRenderer3.sortArrows[1].draw(fourthColumn + 15, 4);
					if (debug) {
						SceneRenderer3.sortArrows[3].draw(15 + fourthColumn, 4);
					}
				} else {
					SceneRenderer3.sortArrows[3].draw(15 + fourthColumn, 4);
				}

				boldFont.drawString(GameLoader2.typeLabel, 32 + fourthColumn, 17, 16777215);
			}

			Canvas3.fillRect(708, 4, 50, 16, 0);
			smallFont.drawCentered(MidiSynth.cancelLabel, 733, 16, 16777215);
			// The passed selection stands unless a hovered, selectable button replaces it below.
			AngleIndex.selection = selection;
			if (TextFactory.worldButtons != null) {
				int buttonWidth = 88;
				// Starts from the most 88 by 19 buttons that fit, 8 columns by 24 rows. Each pass
				// drops a column while the others still hold every world, and then rows. With 10
				// worlds the loop settles at 1 column of 10 rows.
				int columns = 765 / (buttonWidth + 1);
				int buttonHeight = 19;
				int rows = 480 / (1 + buttonHeight);
				int previousRows;
				int previousColumns;

				// shrink the grid until it no longer has spare rows or columns
				do {
					previousRows = rows;
					previousColumns = columns;
					if (Globals.count <= ((-1 + columns) * rows)) {
						columns--;
					}

					if ((columns * (rows - 1)) >= Globals.count) {
						rows--;
					}

					if (columns * (-1 + rows) >= Globals.count) {
						rows--;
					}
				} while (rows != previousRows || columns != previousColumns);

				// Gaps are capped at 5 and the grid is centred: with 10 worlds in one column, left
				// is 338 and top is 122.
				int rowGap = (480 - (rows * buttonHeight)) / (rows + 1);
				if (rowGap > 5) {
					rowGap = 5;
				}

				int columnGap = (-(columns * buttonWidth) + 765) / (columns + 1);
				if (columnGap > 5) {
					columnGap = 5;
				}

				int row = 0;
				int left = (-(columnGap * (-1 + columns)) + (765 - (columns * buttonWidth))) / 2;
				int top = (-(buttonHeight * rows) + (480 - ((rows - 1) * rowGap))) / 2;
				int y = top + 23;
				int x = left;
				int worldIndex = 0;
				boolean checkFirst = !debug;
				while (!checkFirst || worldIndex < Globals.count) {
					checkFirst = true;
					SceneRenderer3 world = CollisionMap.worlds[worldIndex];
					boolean selectable = true;
					u playersText = FontLookup.formatNumber(-1, world.playerCount);
					checkRange:
					{
						// A playerCount of -1 or above 1980 shows a status text instead and makes
						// the button unselectable.
						if (world.playerCount == -1) {
							playersText = GameConstants.offlineLabel;
							selectable = false;
							if (!debug) {
								break checkRange;
							}
						}

						if (world.playerCount > 1980) {
							playersText = ChannelTable.fallbackText;
							selectable = false;
						}
					}

					// Only a selectable button under the mouse is drawn blended and becomes the
					// selection.
					if (IconSet.mouseX < x || Layout.mouseY < y || IconSet.mouseX >= x + buttonWidth || Layout.mouseY >= (y + buttonHeight) || !selectable) {
						TextFactory.worldButtons[world.members ? 1 : 0].draw(x, y);
						if (debug) {
							AngleIndex.selection = worldIndex;
							TextFactory.worldButtons[world.members ? 1 : 0].drawBlended(x, y, 128, 16777215);
						}
					} else {
						AngleIndex.selection = worldIndex;
						TextFactory.worldButtons[world.members ? 1 : 0].drawBlended(x, y, 128, 16777215);
					}

					if (LoadingScreen.flagSprites != null) {
						// Flag sprites for members worlds start at index 8, offset by location.
						LoadingScreen.flagSprites[(world.members ? 8 : 0) + world.location].draw(x + 29, y);
					}

					boldFont.drawCentered(FontLookup.formatNumber(-1, world.worldId), 15 + x, 5 + (buttonHeight / 2 + y), 0);
					smallFont.drawCentered(playersText, 60 + x, y + (buttonHeight / 2 + 5), 268435455);
					// Buttons fill column by column, returning to the top when a column has rows
					// entries.
					y += rowGap + buttonHeight;
					row++;
					if (row >= rows) {
						y = top + 23;
						x += buttonWidth + columnGap;
						row = 0;
					}

					worldIndex++;
				}
			}

			try {
				Graphics graphics = Buffer.gameCanvas.getGraphics();
				// If the canvas graphics cannot be obtained or drawn on, a repaint is requested
				// instead.
				ColorCodes.canvas.draw(-17740, 0, graphics, 0);
			} catch (Exception e) {
				Buffer.gameCanvas.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.E(" + (boldFont != null ? "{...}" : "null") + ',' + (smallFont != null ? "{...}" : "null") + ',' + selection + ')');
		}
	}

	public SceneView() {
		resumeTime = 0L;
		buckets = new StreamNode[8];
		pendingDelta = 0;
		tailBuckets = new StreamNode[8];
		dirty = true;
		lastY = 0;
		budget = 0;
		extraOffset = 0;
	}

	private long frameTime = ItemCount.currentTime(-33);
	private StreamNode handler;
	/**
	 * Eight singly linked lists indexed by priority >> 5, with tailBuckets holding their tails for
	 * appends.
	 */
	private StreamNode[] buckets;
	private StreamNode[] tailBuckets;
	private int budget;
	int capacity;
	int extraOffset;
	/**
	 * 0 means the line is open; otherwise it holds the clock time before which pump does nothing.
	 */
	private long resumeTime;
	private int shiftOffset;
	private long timeout = 0L;
	int[] buffer;
	/**
	 * Total node cost one scheduling pass may consume before it stops.
	 */
	private int budgetLimit = 32;

	/**
	 * lastPending holds the previous window's pendingDelta; pump uses the smaller of the two as
	 * shiftOffset.
	 */
	private int lastPending = 0;

	private int pendingDelta;

	private boolean dirty = true;

	/**
	 * filled as it stood at the end of the last pump, used to measure how far it dropped.
	 */
	private int lastY;

	static u fontPrimary = TextFactory.create((byte) -117, "Lade Wordpack )2 ");

	static int openLineCount = 0;

	static int readCount = 0;

	static int markCount = 0;

	static int checkCount = 0;

	static int setCount = 0;

	static int drawCount = 0;

	static int spacing = 2;

	static int stepCount = 0;

	static int resetCount = 0;

	static int stateFlag = 0;

	static int tickCount = 0;

	static int frameCount = 0;

	static int callCount = 0;

	static int paintCount = 0;

	static int renderCount = 0;

	static int insertCount = 0;

	static int updateCount = 0;

	static int loginRetries = 0;

	static int detachCount = 0;

	static int entryCount = 0;

	static int visitCount = 0;

	static u fontSecondary = TextFactory.create((byte) -70, "Sie befinden sich in einem Mitglieder)2Gebiet(Q");

	static u fontTitle = TextFactory.create((byte) -128, "(Y");

	/**
	 * Returns null for every argument.
	 */
	static u loadText(boolean arg0, int arg1, int arg2, int arg3) {
		return null;
	}
}
