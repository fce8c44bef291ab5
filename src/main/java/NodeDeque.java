/*
 * Keeps a circular doubly linked list of BaseBuffer nodes around a sentinel node whose next is the
 * head and whose previous is the tail, so the list is empty exactly when the sentinel points to
 * itself. Nodes are linked at the head, at the tail or before an anchor, and are taken from either
 * end; a node that is already linked somewhere is unlinked first. Forward and backward walks share
 * one cursor field: peekForward or peekPrevious returns an end node and stores its neighbour, then
 * peekNext or stepCursorBack carries on from there until the sentinel comes round again. Static
 * helpers for screen projection, scrollbar drawing, NPC update checks, keyed lookups and listener
 * removal sit beside shared static labels and buffers. Each method raises its own static call
 * counter and rethrows runtime errors through ErrorWrapper.wrap with a tag and its arguments.
 */
import java.awt.Component;

/**
 * Doubly linked list of nodes around a sentinel, with a cursor for iteration.
 */
final class NodeDeque {
	static int c;
	static u captionText;
	static int f;
	static int g;
	static int h;
	static u headingText;
	static int i;
	static int j_2;
	static int k;
	static int l;
	static int n;
	static int o;
	static int r_2;
	static int s;
	static u titleText;
	static int u;
	static int v;
	static int w;
	static int x;
	static int y;

    /**
     * Continues a forward walk: it returns the node the cursor holds and moves the cursor to that
     * node's next, and once the cursor reaches the sentinel it clears the cursor and returns null.
     * For a list A, B begun with peekForward, which returns A and leaves B in the cursor, this
     * returns B, then null. The cursor must have been set by peekForward first; with a null
     * cursor, reading node.next throws and the error is wrapped.
     */
    final BaseBuffer peekNext(byte guard) {
        try {
            BaseBuffer node = this.cursor;
            if(guard < 0) {
                this.takeFirst(42);
            }

            ++popCount;
            if(node == this.sentinel) {
                this.cursor = null;
                return null;
            } else {
                this.cursor = node.next;
                return node;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.G(" + guard + ')');
        }
    }

    /**
     * Starts a forward walk at the head and stores the head's successor in the cursor, so the next
     * peekNext returns the second node. On an empty list it clears the cursor and returns null.
     */
    final BaseBuffer peekForward(byte guard) {
        try {
            ++advanceCount;
            BaseBuffer node = this.sentinel.next;
            if(node == this.sentinel) {
                cursor = null;
                return null;
            } else {
                cursor = node.next;
                return guard != 50?null:node;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.N(" + guard + ')');
        }
    }

    /**
     * Replaces the deque in Globals.nodeQueue with a new empty one, so every node the old deque
     * held is dropped from it, and for a guard above -125 it also releases the friend names array.
     */
    static final void resetSession(int guard) {
        try {
            ++resetCount;
            Globals.nodeQueue = new NodeDeque();
            if(guard > -125) {
                names = null;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.H(" + guard + ')');
        }
    }

    /**
     * Drops the references held by the static labels, the int buffer, inBuffer, the shared deque
     * and the friend names array, so any later use of them needs them to be set again.
     */
    public static void clearStatics(byte guard) {
        try {
            promptLabel = null;
            if(guard != 39) {
                primaryLabel = null;
            }

            warnLabel = null;
            buffer = null;
            primaryLabel = null;
            errorLabel = null;
            emptyLabel = null;
            inBuffer = null;
            defaultLabel = null;
            hiddenLabel = null;
            selectedLabel = null;
            sharedInstance = null;
            names = null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.Q(" + guard + ')');
        }
    }

    /**
     * Links the node as the new tail: its next is the sentinel and its previous is the old tail,
     * and then both neighbours are pointed back at it. A node whose previous is set is taken out
     * of its current list first, so it never sits in two lists at once.
     */
    final void appendNode(BaseBuffer node, int guard) {
        try {
            ++insertCount;
            if(node.previous != null) {
                node.unlink(4071);
            }

            node.next = this.sentinel;
            if(guard != -27557) {
                this.sentinel = null;
            }

            // The old tail must be read through sentinel.previous here, before the line after next
            // overwrites that link.
            node.previous = this.sentinel.previous;
            node.previous.next = node;
            node.next.previous = node;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.D(" + (node != null?"{...}":"null") + ',' + guard + ')');
        }
    }

    /**
     * Removes and returns the head node, or returns null when the list is empty, that is when
     * sentinel.next is the sentinel itself.
     */
    final BaseBuffer takeFirst(int guard) {
        try {
            if(guard != -32) {
                this.linkAfter(null, -40);
            }

            BaseBuffer node = this.sentinel.next;
            ++nextCount;
            if(this.sentinel == node) {
                return null;
            } else {
                node.unlink(4071);
                return node;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.C(" + guard + ')');
        }
    }

    /**
     * Projects a world point to screen coordinates; both are set to -1 when the point
     * is outside the map or too close to the camera.
     */
    static final void projectPoint(int guard, int heightOffset, int x, int z) {
        try {
            ++drawCount;
            // x and z must each lie from 128 to 13056.
            if(x >= 128 && z >= 128 && x <= 13056 && z <= 13056) {
                // Interpolates the ground height at (x, z) on the current plane and lowers it by
                // heightOffset; relativeY below is that height measured from the camera height.
                int height = GameLoader.interpolateValue(x, z, Constants.currentPlane, guard + 1375023598) - heightOffset;
                int pitchSine = SinCosTable.sine[GameLoop.viewPitch];
                int relativeY = height - ObjectDefLoader.cameraHeight;
                // Makes x and z relative to the camera position before they are rotated.
                z -= ActiveEntities.cameraZ;
                int pitchCosine = SinCosTable.cosine[GameLoop.viewPitch];
                x -= Player2.cameraX;
                int yawCosine = SinCosTable.cosine[AngleIndex.yaw];
                int yawSine = SinCosTable.sine[AngleIndex.yaw];
                // These four right shifts by 16 rescale the table products.
                int rotatedX = z * yawSine + x * yawCosine >> 16;
                int rotatedZ = z * yawCosine - yawSine * x >> 16;
                x = rotatedX;
                // After the yaw rotation, the pitch rotation mixes relativeY with rotatedZ, and
                // the new z becomes the depth that the projection divides by.
                int rotatedY = pitchCosine * relativeY - pitchSine * rotatedZ >> 16;
                z = pitchSine * relativeY + rotatedZ * pitchCosine >> 16;
                if(guard != -1375023600) {
                    readNpcUpdate(37);
                }

                // Points whose depth is below TriangleBatch.NEAR get -1 for both coordinates, the
                // same as points off the map.
                if(z >= TriangleBatch.NEAR) {
                    // Each axis is multiplied by 512, divided by
                    // depth, then offset by 167 or 256. For example x 100, y 50 and depth 512 give
                    // 356, 217.
                    Combat.projectedY = 167 + ((rotatedY << 9) / z);
                    TileRenderer.projectedX = (x << 9) / z + 256;
                } else {
                    TileRenderer.projectedX = -1;
                    Combat.projectedY = -1;
                }

            } else {
                Combat.projectedY = -1;
                TileRenderer.projectedX = -1;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.F(" + guard + ',' + heightOffset + ',' + x + ',' + z + ')');
        }
    }

    /**
     * Empties the list by unlinking the head again and again until the sentinel points to itself;
     * on an empty list it returns at once.
     */
    final void drainNodes(int guard) {
        try {
            ++clearCount;
            if(guard <= 121) {
                readNpcUpdate(-37);
            }

            while(true) {
                BaseBuffer node = this.sentinel.next;
                if(this.sentinel == node) {
                    return;
                }

                node.unlink(4071);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.P(" + guard + ')');
        }
    }

    /**
     * Draws a vertical scrollbar with its two arrow sprites, the track and the thumb.
     */
    static final void drawScrollbar(int x, int y, byte guard, int contentHeight, int scrollPosition, int height) {
        try {
            ++renderCount;
            // The first arrow sprite takes the top 16 pixels and the second the bottom 16, so the
            // track fills the height - 32 pixels between them.
            ObjectDefinition.scrollbarSprites[0].draw(x, y);
            ObjectDefinition.scrollbarSprites[1].draw(x, y + height - 16);
            Canvas3.fillRect(x, y + 16, 16, height - 32, ColorCodes.trackColour);
            if(guard != -10) {
                return;
            }

            // Thumb height is the visible share of the track: with height 100 and contentHeight
            // 400 it is 68 * 100 / 400 = 17 pixels, and it is raised to 8 when smaller.
            int thumbHeight = (height - 32) * height / contentHeight;
            if(thumbHeight < 8) {
                thumbHeight = 8;
            }

            // The thumb travels over the track length less its own height, in proportion to
            // scrollPosition over the scrollable range contentHeight - height. With the numbers
            // above and scrollPosition 300 the offset is 51 * 300 / 300 = 51, so the thumb ends at
            // 16 + 51 + 17 = 84, which is height - 16. When contentHeight equals height, the
            // division by zero throws ArithmeticException, and it is wrapped like any other
            // runtime error.
            int thumbOffset = (-thumbHeight + height - 32) * scrollPosition / (-height + contentHeight);
            Canvas3.fillRect(x, y + 16 + thumbOffset, 16, thumbHeight, CacheLoader.thumbColour);
            // Two highlight lines along the left and top edges and two shadow lines along the
            // right and bottom edges give the thumb a raised bevel.
            Canvas3.drawVerticalLine(x, y + 16 + thumbOffset, thumbHeight, ChannelTable.highlightColour);
            Canvas3.drawVerticalLine(x + 1, y + 16 + thumbOffset, thumbHeight, ChannelTable.highlightColour);
            Canvas3.drawHorizontalLine(x, thumbOffset + y + 16, 16, ChannelTable.highlightColour);
            Canvas3.drawHorizontalLine(x, y + 17 + thumbOffset, 16, ChannelTable.highlightColour);
            Canvas3.drawVerticalLine(x + 15, y + 16 + thumbOffset, thumbHeight, Shades.shadowColour);
            Canvas3.drawVerticalLine(x + 14, thumbOffset + 17 + y, thumbHeight - 1, Shades.shadowColour);
            Canvas3.drawHorizontalLine(x, thumbOffset + (y + thumbHeight + 15), 16, Shades.shadowColour);
            Canvas3.drawHorizontalLine(x + 1, y + thumbHeight + thumbOffset + 14, 15, Shades.shadowColour);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.E(" + x + ',' + y + ',' + guard + ',' + contentHeight + ',' + scrollPosition + ',' + height + ')');
        }
    }

    /**
     * Removes and returns the tail node, or returns null on an empty list; any guard other than
     * -119 returns null and removes nothing.
     */
    final BaseBuffer takeLast(byte guard) {
        try {
            ++dropCount;
            if(guard != -119) {
                return null;
            } else {
                BaseBuffer node = this.sentinel.previous;
                if(node == this.sentinel) {
                    return null;
                } else {
                    node.unlink(4071);
                    return node;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.O(" + guard + ')');
        }
    }

    /**
     * Starts a backward walk at the tail and stores the tail's predecessor in the cursor for
     * stepCursorBack; an empty list clears the cursor and returns null.
     */
    final BaseBuffer peekPrevious(int guard) {
        try {
            ++previousCount;
            BaseBuffer node = this.sentinel.previous;
            if(node == this.sentinel) {
                this.cursor = null;
                return null;
            } else {
                this.cursor = node.previous;
                return guard != -8986?null:node;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.I(" + guard + ')');
        }
    }

    /**
     * Continues a backward walk: it returns the cursor node and moves the cursor to that node's
     * previous, until the sentinel is reached, when it clears the cursor and returns null. Like
     * peekNext, it needs the cursor set first, here by peekPrevious.
     */
    final BaseBuffer stepCursorBack(int guard) {
        try {
            BaseBuffer node = this.cursor;
            ++lookupCount;
            if(node == this.sentinel) {
                this.cursor = null;
                return null;
            } else {
                this.cursor = node.previous;
                return guard != 16?null:node;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.K(" + guard + ')');
        }
    }

    /**
     * Frees the listed slots that no longer match and checks that the buffer was read
     * completely and that every remaining index refers to a live entry.
     */
    static final void readNpcUpdate(int guard) {
        // flowFlag is read once, before the work starts, so both checking loops below see the same
        // value.
        boolean loopFlag = client.flowFlag;

        try {
            ++flushCount;
            int check = 82 % ((-9 - guard) / 63);
            // Both counts start at zero on each call, before the movement reader, the new-NPC
            // reader and ScreenHud.update run in that order.
            client.removedCount = 0;
            IntHashTable.updateCount = 0;
            GameLoader.readNpcMovement((byte)45);
            BitFlags.readNewNpcs((byte)49);
            ScreenHud.update((byte)-59);

            // When loopFlag is set, the body runs for slot 0 even if client.removedCount is 0.
            for(int slot = 0; (loopFlag && slot == 0) || slot < client.removedCount; ++slot) {
                // A listed NPC whose lastUpdateTick differs from the current loopCycle loses its
                // definition and its slot; a listed NPC that was updated this cycle keeps both.
                int index = Canvas4.removedIds[slot];
                if(Bank.npcs[index].lastUpdateTick != IntHashTable.loopCycle) {
                    Bank.npcs[index].definition = null;
                    Bank.npcs[index] = null;
                }
            }

            // The read position must equal packetSize exactly.
            if(inBuffer.bufferPosition != SceneRenderer2.packetSize) {
                throw new RuntimeException("gnp1 pos:" + inBuffer.bufferPosition + " psize:" + SceneRenderer2.packetSize);
            }

            // Every index in ActiveEntities.indices below npcCount must name a non-null slot in
            // Bank.npcs; the first empty slot throws with its position and the count.
            for(int position = 0; (loopFlag && position == 0) || position < ActionHandler.npcCount; ++position) {
                if(Bank.npcs[ActiveEntities.indices[position]] == null) {
                    throw new RuntimeException("gnp2 pos:" + position + " size:" + ActionHandler.npcCount);
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.B(" + guard + ')');
        }
    }

    /**
     * The sentinel is never returned as a node; it marks both ends, so comparing with it detects
     * an empty list or the end of a walk.
     */
    BaseBuffer sentinel = new BaseBuffer();
    /**
     * Call counters, each raised once per call by the method that uses it.
     */
    static int dropCount;
    static int resolveCount;
    static int resetCount;
    static int flushCount;
    static int popCount;
    static int packet84Count;
    static int drawCount;
    static int renderCount;
    static int linkCount;
    /**
     * Both walk directions share this cursor, so a forward walk and a backward walk on the same
     * deque cannot run at the same time.
     */
    private BaseBuffer cursor;
    static int mode = 0;
    static int insertCount;
    static int nextCount;
    static u defaultLabel;
    static int detachCount;
    static int clearCount;
    static int previousCount;
    static int attachCount;
    static u primaryLabel;
    static int advanceCount;
    static u promptLabel;
    private static u hiddenLabel;
    static u emptyLabel;
    static int lookupCount;
    static int[] buffer;
    static u selectedLabel;
    static AngleIndex inBuffer;
    static boolean isFlagged;
    static u warnLabel;
    static NodeDeque sharedInstance;
    static u errorLabel;
    // The friend list's names (Config.friendCount of them); their hashes are in
    // GameConstants.friendHashes, their worlds in ChunkTable.friendWorlds and their ranks in
    // DefinitionLookup.friendRanks.
    static u[] names = new u[200];

    /**
     * Links the sentinel to itself in both directions, which is the empty state that every other
     * method tests for.
     */
    public NodeDeque() {
        try {
            this.sentinel.previous = this.sentinel;
            this.sentinel.next = this.sentinel;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.<init>()");
        }
    }

    /**
     * Splices the node in just before anchor, so passing the sentinel as anchor appends at the
     * tail. When skip is true only the counter is raised and nothing is linked. A node that is
     * still linked elsewhere is unlinked first.
     */
    final void insertBefore(boolean skip, BaseBuffer anchor, BaseBuffer node) {
        try {
            ++linkCount;
            if(skip) {
                return;
            }

            if(node.previous != null) {
                node.unlink(4071);
            }

            node.next = anchor;
            node.previous = anchor.previous;
            node.previous.next = node;
            node.next.previous = node;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.L(" + skip + ',' + (anchor != null?"{...}":"null") + ',' + (node != null?"{...}":"null") + ')');
        }
    }

    static {
        primaryLabel = TextFactory.create((byte) -72, "Bad session id)3");
        defaultLabel = primaryLabel;
        // sharedInstance starts out as an empty deque.
        sharedInstance = new NodeDeque();
        buffer = new int[1000];
        promptLabel = TextFactory.create((byte) -49, " )2> ");
        hiddenLabel = TextFactory.create((byte) -52, "Please remove ");
        selectedLabel = hiddenLabel;
        emptyLabel = hiddenLabel;
        // readNpcUpdate checks inBuffer's read position against the packet size.
        inBuffer = new AngleIndex(5000);
        warnLabel = TextFactory.create((byte) -44, "(U3");
        errorLabel = TextFactory.create((byte) -89, ")4l");
    }

    /**
     * Links the node as the new head, between the sentinel and the old first node; a node that is
     * already in a list is unlinked first.
     */
    final void linkAfter(BaseBuffer node, int guard) {
        try {
            ++attachCount;
            if(node.previous != null) {
                node.unlink(4071);
            }

            if(guard != 26364) {
                errorLabel = null;
            }

            node.previous = this.sentinel;
            node.next = this.sentinel.next;
            node.previous.next = node;
            node.next.previous = node;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.J(" + (node != null?"{...}":"null") + ',' + guard + ')');
        }
    }

    /**
     * Builds a 64-bit key from the definition's two ints and returns the value stored under it in
     * Storage.lookupTable, or baseValue when nothing is stored. A guard of -120 or above returns
     * -110 without any lookup.
     */
    static final int resolveFlags(ObjectDef definition, byte guard) {
        try {
            ++resolveCount;
            if(guard >= -120) {
                return -110;
            }

            // highKey fills the high word and lowKey is added below it.
            GameConstants entry = (GameConstants)Storage.lookupTable.get(((long)definition.highKey << 32) + definition.lowKey, 123);
            return entry != null?entry.value:definition.baseValue;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.M(" + (definition != null?"{...}":"null") + ',' + guard + ')');
        }
    }

    /**
     * Detaches the shared input handler from the component's mouse and mouse-motion events, and
     * from its focus events only when guard is -3.
     */
    static final void removeListeners(byte guard, Component component) {
        try {
            component.removeMouseListener(ActorTable.inputHandler);
            component.removeMouseMotionListener(ActorTable.inputHandler);
            ++detachCount;
            if(guard == -3) {
                component.removeFocusListener(ActorTable.inputHandler);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "da.A(" + guard + ',' + (component != null?"{...}":"null") + ')');
        }
    }
}
