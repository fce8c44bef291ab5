/**
 * Paces the game loop and provides scene helpers. Each instance keeps the last ten frame
 * timestamps in a ring. adjustTiming turns the time those ten frames spanned into a tick speed,
 * sleeps, and returns how many logic ticks to run. reset refills the ring with the current time
 * and clearFrameTimes empties it; the constructor calls reset, so the ring starts full. The static
 * methods draw the hover text for the open menu, load NPC definitions through a cache, and advance
 * an actor one step along its path.
 */
final class GameScreen extends ErrorWrapper {
	static int D;
	static int E;
	static int J;
	static int L;
	static int N;
	static u captionText;
	static int altPort;
	static int packet200Count;
	static boolean panelOpen;
	static int q;
	static int s;
	static int t;
	static u titleText;
	static int w;
	static int z;

	// Measures the time since the last frames and returns how many logic ticks are due.
	final int adjustTiming(int minDelay, int check, int interval) {
		boolean loop = client.flowFlag;
		try {
			updateCount++;
			// Speed starts at 300 and the delay at 1 so that, when the stored time is not earlier
			// than now, speed is clamped to 256 below and the delay branch runs.
			int savedSpeed = speed;
			speed = 300;
			int savedDelay = currentDelay;
			currentDelay = 1;
			currentTime = ItemCount.currentTime(6);
			measure: {
				// This slot holds the time from ten calls ago. A value of 0 means no history yet,
				// so the previous speed and delay stay unless client.flowFlag is set.
				if (frameTimes[historyIndex] == 0L) {
					currentDelay = savedDelay;
					speed = savedSpeed;
					if (!loop)
						break measure;
				}
				if (frameTimes[historyIndex] < currentTime)
					speed = (int) (2560 * interval / (currentTime - frameTimes[historyIndex]));
			}
			if (speed < 25)
				speed = 25;
			// Frames faster than the interval are slowed: the delay becomes the interval minus the
			// average frame time, e.g. 20 - 100/10 = 10.
			if (speed > 256) {
				speed = 256;
				currentDelay = (int) (-((currentTime - frameTimes[historyIndex]) / 10L) + interval);
			}
			if (currentDelay > interval)
				currentDelay = interval;
			frameTimes[historyIndex] = currentTime;
			historyIndex = (1 + historyIndex) % 10;
			// Pushing the stored times forward by the coming sleep keeps that sleep out of later
			// elapsed measurements; empty slots stay 0.
			if (currentDelay > 1) {
				for (int index = 0; index < 10; index++)
					if (frameTimes[index] != 0L)
						frameTimes[index] += currentDelay;
			}
			int ticks = 0;
			if (currentDelay < minDelay)
				currentDelay = minDelay;
			Bank.sleep(currentDelay, 112);
			// Each tick consumes 256 accumulator units and the remainder carries into the next
			// call, so a speed of 200 gives 2 ticks, then 1, 1, then 2 again.
			for (; accumulator < 256; accumulator += speed) {
				ticks++;
			}
			if (check <= 78)
				return 62;
			accumulator &= 255;
			return ticks;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"bb.C(" + minDelay + ',' + check + ',' + interval + ')');
		}
	}

	static final void drawOverlay(int i) {
		boolean loop = client.flowFlag;
		try {
			drawCount++;
			if (i != 408)
				setConfigArchive((byte) -94, null);
			// Nothing is drawn while there are fewer than two menu options, no item selection and
			// no spell selected.
			if ((ActorTable.menuOptionCount < 2 && ActiveEntities.selectionState == 0) && !GameConstants.spellSelected)
				return;
			u text;
			select: {
				if (ActiveEntities.selectionState == 1 && ActorTable.menuOptionCount < 2) {
					text = TextUtil.join(i - 406, (new u[] { SceneRenderer2.useLabel, Projectile.sharedLabel, MidiSynth.selectedItemText,
							ItemCount.endLabel }));
					if (!loop)
						break select;
				}
				// menuLabels is indexed from state 1, so state must be at least 1 wherever it is
				// read.
				if (GameConstants.spellSelected && ActorTable.menuOptionCount < 2) {
					text = TextUtil.join(2, (new u[] { SpriteText.targetVerb, Projectile.sharedLabel,
							ActorMover.selectedSpellPrefix, ItemCount.endLabel }));
					if (loop)
						text = ActorIndexTable.menuLabels[-1 + ActorTable.menuOptionCount];
				} else
					text = ActorIndexTable.menuLabels[-1 + ActorTable.menuOptionCount];
			}
			// With more than two options, the option count minus 2 is appended between two further
			// labels.
			if (ActorTable.menuOptionCount > 2)
				text = TextUtil.join(i ^ 0x19a, (new u[] { text, PacketHandler.messageE,
						FontLookup.formatNumber(i - 409, -2 + ActorTable.menuOptionCount), WorldLoader.labelMoreB }));
			PlayerInterface.drawer.drawString(text, 4, 15, 16777215, true, SceneUpdater.fCount / 1000);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "bb.D(" + i + ')');
		}
	}

	final void reset(byte b) {
		try {
			// A speed of 256 with a zero accumulator gives exactly one tick per adjustTiming call;
			// the ring is filled only when b is 91 or more, and the constructor passes 100.
			currentDelay = 1;
			speed = 256;
			accumulator = 0;
			resetCount++;
			currentTime = ItemCount.currentTime(119);
			if (b >= 91) {
				for (int i = 0; i < 10; i++)
					frameTimes[i] = currentTime;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "bb.B(" + b + ')');
		}
	}

	static final ObjectDefinition loadNpcDefinition(byte b, int id) {
		try {
			definitionLoads++;
			// A cached definition is returned at once; otherwise the record is read from the NPC
			// archive and decoded, and a missing record still yields a default definition.
			ObjectDefinition definition = ((ObjectDefinition) Cache.npcCache
					.get(9201 + b, id));
			if (definition != null)
				return definition;
			byte[] contents = ObjectDefinition.npcArchive.getFileData(0, id, 9);
			definition = new ObjectDefinition();
			definition.cacheKey = id;
			if (contents != null)
				definition.decode(89, new Buffer(contents));
			if (b != 124)
				return null;
			definition.clearLabel((byte) -35);
			Cache.npcCache.put(definition, 0, id);
			return definition;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "bb.H(" + b + ',' + id + ')');
		}
	}

	// Steps the actor towards its next waypoint and picks its movement animation.
	static final void moveActor(Actor actor, byte b) {
		boolean loop = client.flowFlag;
		try {
			animCount++;
			actor.currentAnim = actor.standAnim;
			// With no waypoints left the actor stands and any queued catch-up steps are dropped.
			if (actor.pathLength == 0) {
				actor.queuedSteps = 0;
				return;
			}
			// While a secondary animation plays without delay, a sequence whose relevant move mode
			// is 0 holds the actor still; each held call queues a step that is later spent moving
			// at speed 8.
			if (actor.secondaryAnim != -1 && actor.animDelay == 0) {
				AnimationSequence sequence = ObjectDefLoader.getSequence(actor.secondaryAnim, 0);
				if (actor.pendingSteps > 0 && sequence.pendingMoveMode == 0) {
					actor.queuedSteps++;
					return;
				}
				if (actor.pendingSteps <= 0 && sequence.moveMode == 0) {
					actor.queuedSteps++;
					return;
				}
			}
			int currentX = actor.fineX;
			int currentY = actor.fineY;
			// Targets are the centre of the last waypoint in fine units, 128 per tile: tile 10
			// with size 1 gives 1344.
			int targetY = actor.size * 64 + 128 * actor.pathY[-1 + actor.pathLength];
			int targetX = actor.pathX[-1 + actor.pathLength] * 128 + actor.size * 64;
			// A target more than 256 units away on either axis is reached by snapping instead of
			// stepping.
			if (256 < -currentX + targetX || targetX - currentX < -256 || -currentY + targetY > 256 || -256 > targetY - currentY) {
				actor.fineX = targetX;
				actor.fineY = targetY;
				return;
			}
			orient: {
				// Orientation runs over 2048 units: moving toward +Y gives 1024, -Y 0, +X 1536, -X
				// 512, diagonals in between; equal positions keep the old value.
				if (currentX >= targetX) {
					if (targetX < currentX) {
						if (currentY >= targetY) {
							if (targetY < currentY) {
								actor.targetOrientation = 256;
								if (!loop)
									break orient;
							}
							actor.targetOrientation = 512;
							if (!loop)
								break orient;
						}
						actor.targetOrientation = 768;
						if (!loop)
							break orient;
					}
					if (targetY > currentY) {
						actor.targetOrientation = 1024;
						if (!loop)
							break orient;
					}
					if (targetY >= currentY)
						break orient;
					actor.targetOrientation = 0;
					if (!loop)
						break orient;
				}
				if (currentY >= targetY) {
					if (targetY >= currentY) {
						actor.targetOrientation = 1536;
						if (!loop)
							break orient;
					}
					actor.targetOrientation = 1792;
					if (loop)
						actor.targetOrientation = 1280;
				} else
					actor.targetOrientation = 1280;
			}
			int anim = actor.turnAroundAnim;
			// The difference is folded into -1023..1024; angle 0 with target 1536 gives -512,
			// selecting turnLeftAnim, while an offset beyond 768 either way keeps turnAroundAnim.
			int turn = -actor.angle + actor.targetOrientation & 2047;
			if (turn > 1024)
				turn -= 2048;
			select: {
				if (turn < -256 || turn > 256) {
					if (turn < 256 || turn >= 768) {
						if (turn < -768 || turn > -256)
							break select;
						anim = actor.turnLeftAnim;
						if (!loop)
							break select;
					}
					anim = actor.turnRightAnim;
					if (loop)
						anim = actor.walkAnim;
				} else
					anim = actor.walkAnim;
			}
			if (anim == -1)
				anim = actor.walkAnim;
			actor.currentAnim = anim;
			// Speed grows with the waypoint backlog: base 4, then 6 or 8 as more waypoints queue
			// (thresholds differ when the NPC flag is off), 2 while turning in place with no
			// target, 8 when spending a queued step; running doubles it.
			int speed = 4;
			boolean smooth = true;
			if ((actor instanceof Npc))
				smooth = (((Npc) actor).definition).enabled;
			pace: {
				if (smooth) {
					if (actor.angle != actor.targetOrientation && actor.targetIndex == -1 && actor.turnSpeed != 0)
						speed = 2;
					if (actor.pathLength > 2)
						speed = 6;
					if (actor.pathLength > 3)
						speed = 8;
					if (actor.queuedSteps <= 0 || actor.pathLength <= 1)
						break pace;
					speed = 8;
					actor.queuedSteps--;
					if (!loop)
						break pace;
				}
				if (actor.pathLength > 1)
					speed = 6;
				if (actor.pathLength > 2)
					speed = 8;
				if (actor.queuedSteps > 0 && actor.pathLength > 1) {
					actor.queuedSteps--;
					speed = 8;
				}
			}
			if (actor.pathRunning[-1 + actor.pathLength])
				speed <<= 1;
			stepY: {
				// Each axis moves by speed and is clamped so the actor never passes the target.
				if (currentY < targetY) {
					actor.fineY += speed;
					if (actor.fineY <= targetY)
						break stepY;
					actor.fineY = targetY;
					if (!loop)
						break stepY;
				}
				if (currentY > targetY) {
					actor.fineY -= speed;
					if (targetY > actor.fineY)
						actor.fineY = targetY;
				}
			}
			if (b != 5)
				moveActor(null, (byte) -46);
			stepX: {
				if (currentX < targetX) {
					actor.fineX += speed;
					if (actor.fineX <= targetX)
						break stepX;
					actor.fineX = targetX;
					if (!loop)
						break stepX;
				}
				if (currentX > targetX) {
					actor.fineX -= speed;
					if (targetX > actor.fineX)
						actor.fineX = targetX;
				}
			}
			// Reaching the target on both axes consumes the waypoint and one pending step.
			if (actor.fineX == targetX && actor.fineY == targetY) {
				actor.pathLength--;
				if (actor.pendingSteps > 0)
					actor.pendingSteps--;
			}
			// Fast movement swaps the walk animation for the run animation when one exists.
			if (speed >= 8 && actor.walkAnim == actor.currentAnim && actor.runAnim != -1)
				actor.currentAnim = actor.runAnim;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"bb.I(" + (actor != null ? "{...}" : "null") + ',' + b
							+ ')');
		}
	}

	final void clearFrameTimes(int i) {
		try {
			// After clearing, speed is measured against a slot only once the ring has wrapped back
			// to it.
			for (int index = 0; index < 10; index++) {
				frameTimes[index] = 0L;
			}
			clearCount++;
			if (i != 32)
				resetMode(-36);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "bb.A(" + i + ')');
		}
	}

	public static void releaseStatics(int i) {
		try {
			// These three labels are always cleared; the image, widgets and remaining labels only
			// when i is 1.
			nullLabel = null;
			loadingLabel = null;
			fallbackLabel = null;
			if (i != 1)
				return;
			cachedImage = null;
			gamescreenLabel = null;
			widgets = null;
			statusLabel = null;
			activeWidget = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"bb.F(" + i + ')');
		}
	}

	static final void setConfigArchive(byte b, CacheArchive listener) {
		try {
			TextFactory.archive = listener;
			setCount++;
			if (b != -104)
				resetMode(-12);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("bb.G(").append(b)
					.append(',').append(listener != null ? "{...}" : "null")
					.append(')').toString());
		}
	}

	static final int resetMode(int i) {
		try {
			fCount++;
			if (i >= -89)
				frameCount = 68;
			return 19;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"bb.E(" + i + ')');
		}
	}

	GameScreen() {
		try {
			reset((byte) 100);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"bb.<init>(" + ')');
		}
	}

	/**
	 * Ring of ten timestamps; historyIndex points at the oldest, which adjustTiming compares
	 * against and then overwrites.
	 */
	private long frameTimes[];
	private long currentTime;
	private int currentDelay;
	/**
	 * Accumulator units added per logic tick, kept between 25 and 256 by adjustTiming.
	 */
	int speed;
	private int accumulator;
	private int historyIndex;
	static int updateCount = 0;
	static boolean redrawTabs = false;
	static int drawCount = 0;
	static int definitionLoads = 0;
	static int resetCount = 0;
	static int clearCount = 0;
	static int setCount = 0;
	static int fCount = 0;
	static int frameCount = 0;
	static int animCount = 0;

	private static u gamescreenLabel = TextFactory.create((byte) -85, "Loaded gamescreen");
	static u statusLabel = TextFactory.create((byte) -110, "(X100(U(Y");
	static u nullLabel = TextFactory.create((byte) -42, "null");
	static IndexedSprite cachedImage;
	static Sprite[] widgets;
	static int loadCount = 0;
	static Cache2 activeWidget;
	static int loginWaitCount = 0;
	static u loadingLabel = TextFactory.create((byte) -101, "Ung-Ultige Verbindung mit einem Anmelde)2Server)3");
	static int pendingCount = 0;
	static u fallbackLabel = gamescreenLabel;
	static long lastTime = 0L;

	{
		frameTimes = new long[10];
	}
}
