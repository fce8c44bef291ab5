/*
 * Keeps a circular doubly linked list of ColorCodes nodes around one sentinel and adds static
 * routines for the client's frame. linkAtTail inserts right after the sentinel and linkAtHead
 * right before it, while getNext and removeNext read the node just before it. Read from that end,
 * the most recently head-linked node comes first and the most recently tail-linked node comes
 * last. Both insert methods call unlinkFromQueue first on a node whose next is already set. The
 * static routines wait on the AWT event queue, redraw the side panel, chat box, minimap and tabs
 * when their flags are set, and record which object occupies a tile layer.
 */
import java.awt.event.ActionEvent;

final class NodeList {
	static int b;
	static int c_2;
	static int current;
	static int d_2;
	static int e;
	static int f;
	static int g;
	static int i;
	static boolean lowMemory;
	static int packet218Count;
	static int packet4Count;
	static int packet93Count;
	static NodeList queue = new NodeList();
   /**
    * Returns the node before the sentinel without removing it, or null when the list is empty; a
    * check of 62 or less returns null whatever the list holds.
    */
   final ColorCodes getNext(int check) {
      try {
         pumpCount++;
         ColorCodes node = this.sentinel.prev;
         if(check <= 62) {
            return null;
         } else {
            return this.sentinel == node?null:node;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oc.D(" + check + ')');
      }
   }

   /**
    * Returns the same node as getNext but unlinks it first; an empty list returns null before any
    * other step.
    */
   final ColorCodes removeNext(byte check) {
      try {
         ColorCodes node = this.sentinel.prev;
         ++previousCount;
         if(node == this.sentinel) {
            return null;
         } else {
            // When (-5 - check) / 55 is 0, that is for check from -59 to 49, this throws
            // ArithmeticException and the wrapper rethrows it; check -60 gives a divisor of 1.
            int guard = 6 % ((-5 - check) / 55);
            node.unlinkFromQueue(2001);
            return node;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oc.C(" + check + ')');
      }
   }

   /**
    * Splices node between the sentinel and the sentinel's current next; a nonzero check also
    * clears the static scene.
    */
   final void linkAtTail(int check, ColorCodes node) {
      try {
         ++linkCount;
         if(node.next != null) {
            node.unlinkFromQueue(2001);
         }

         node.next = this.sentinel.next;
         node.prev = this.sentinel;
         node.next.prev = node;
         if(check != 0) {
            scene = null;
         }

         // node.prev is the sentinel here, so this makes the sentinel's next point at node and
         // completes the splice.
         node.prev.next = node;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oc.E(" + check + ',' + (node != null?"{...}":"null") + ')');
      }
   }

   /**
    * Splices node between the sentinel's current prev and the sentinel, so it becomes the node
    * getNext returns; a check other than -51 also sets lastFrameTime to 63.
    */
   final void linkAtHead(int check, ColorCodes node) {
      try {
         if(node.next != null) {
            node.unlinkFromQueue(2001);
         }

         node.next = this.sentinel;
         node.prev = this.sentinel.prev;
         if(check != -51) {
            lastFrameTime = 63L;
         }

         ++tailCount;
         node.next.prev = node;
         node.prev.next = node;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oc.B(" + check + ',' + (node != null?"{...}":"null") + ')');
      }
   }

   /**
    * Acts only when signlink has an event queue. It sleeps through Bank.sleep while events are
    * pending, and when flush is set it posts an ActionEvent with id 1001, ACTION_PERFORMED, on
    * gameCanvas before returning.
    */
   static final void pumpEvents(boolean flush, int check) {
      boolean debug = client.flowFlag;

      try {
         ++attrCount;
         if(BaseBuffer.signlink.eventQueue != null) {
            if(check != -51) {
               dirty = false;
            }

            int waited = 0;
            boolean checking = !debug;

            // Wait (at most 50 rounds) while events are still queued.
            while(true) {
               if(checking) {
                  // The loop stops after 50 sleeps even if
                  // events keep arriving. With debug on, checking starts false and one sleep
                  // always happens first.
                  if(waited < 50 && BaseBuffer.signlink.eventQueue.peekEvent() != null) {
                     checking = false;
                     continue;
                  }

                  if(flush) {
                     BaseBuffer.signlink.eventQueue.postEvent(new ActionEvent(Buffer.gameCanvas, 1001, "dummy"));
                  }

                  return;
               }

               Bank.sleep(1L, 88);
               ++waited;
               checking = true;
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oc.F(" + flush + ',' + check + ')');
      }
   }

   /**
    * Clears scene, gcLabel and instance. For check from -60 to 60, check / 61 is 0, so the guard
    * throws ArithmeticException before anything is cleared.
    */
   public static void resetState(int check) {
      try {
         int guard = -58 % (check / 61);
         scene = null;
         gcLabel = null;
         instance = null;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oc.A(" + check + ')');
      }
   }

   /**
    * A pending reload clears caches and raises each redraw flag first. The side panel, chat box,
    * tabs and chat-mode settings are then redrawn only when their flags are set, and each flag is
    * cleared just before its draw, so a draw that sets it again schedules another redraw.
    */
   static final void updateFrame(byte check) {
      try {
         ++updateCount;
         if(IconSet.needsReload) {
            BackgroundLoader.clearCaches(true);
            IconSet.needsReload = false;
            ActiveEntities.reset(-78);
            u.dirtyFlag = true;
            ModelData.chatModesDirty = true;
            GameScreen.redrawTabs = true;
            Combat.redrawFlag = true;
         }

         Player2.refresh(false);
         if(DisplayFlags.enabled && ChunkTable.state == 1) {
            u.dirtyFlag = true;
         }

         if(ChatMessages.sideInterface != -1 && MenuBuilder.stepAnimations(true, ChatMessages.sideInterface)) {
            u.dirtyFlag = true;
         }

         if(MenuBuilder.mode == 2) {
            u.dirtyFlag = true;
         }

         if(InputState.state == 2) {
            u.dirtyFlag = true;
         }

         if(check > -111) {
            dirty = false;
         }

         if(u.dirtyFlag) {
            u.dirtyFlag = false;
            SceneUpdater.drawSidePanel(89);
         }

         int amount;
         // With no chat box interface, the chat box shows the history.
         if(Network.chatboxInterface == -1) {
            // The history offset counts from the bottom, so offset 0 gives the largest scrollY;
            // with chatHeight 300 that is 223.
            CacheLoader.screen.scrollY = -77 - IconSet.scrollOffset + Dims.chatHeight;
            // Pointer positions inside the chat area, x from 18 to 559 and y above 332, reach the
            // scrollbar handler relative to 17 and 357.
            if(IconSet.mouseX > 17 && IconSet.mouseX < 560 && Layout.mouseY > 332) {
               LoadingScreen.handleScrollbarDrag(-1, -357 + Layout.mouseY, 463, 0, IconSet.mouseX - 17, CacheLoader.screen, 77, -4, Dims.chatHeight);
            }

            // scrollY is read back after the handler may have moved it, converted to an offset and
            // clamped to 0 through chatHeight minus 77; a changed offset requests a chat box
            // redraw.
            amount = -77 + Dims.chatHeight - CacheLoader.screen.scrollY;
            if(amount < 0) {
               amount = 0;
            }

            if(amount > -77 + Dims.chatHeight) {
               amount = -77 + Dims.chatHeight;
            }

            if(IconSet.scrollOffset != amount) {
               Combat.redrawFlag = true;
               IconSet.scrollOffset = amount;
            }
         }

         if(Network.chatboxInterface == -1 && PromptState.promptMode == 3) {
            CacheLoader.screen.scrollY = SearchScroll.offset;
            // Content height is 7 plus 14 a match. With 14 matches this is 203, so the
            // position is clamped to 0..126.
            amount = 7 + Config.matchCount * 14;
            if(IconSet.mouseX > 17 && IconSet.mouseX < 560 && Layout.mouseY > 332) {
               LoadingScreen.handleScrollbarDrag(-1, -357 + Layout.mouseY, 463, 0, IconSet.mouseX - 17, CacheLoader.screen, 77, -4, amount);
            }

            // Unlike the history offset, the search offset is the scroll position itself, read
            // back from scrollY and clamped.
            int position = CacheLoader.screen.scrollY;
            if(position < 0) {
               position = 0;
            }

            if(position > amount - 77) {
               position = -77 + amount;
            }

            if(position != SearchScroll.offset) {
               SearchScroll.offset = position;
               Combat.redrawFlag = true;
            }
         }

         if(Network.chatboxInterface != -1 && MenuBuilder.stepAnimations(true, Network.chatboxInterface)) {
            Combat.redrawFlag = true;
         }

         if(MenuBuilder.mode == 3) {
            Combat.redrawFlag = true;
         }

         if(InputState.state == 3) {
            Combat.redrawFlag = true;
         }

         if(SceneRenderer2.pending != null) {
            Combat.redrawFlag = true;
         }

         if(DisplayFlags.enabled && ChunkTable.state == 2) {
            Combat.redrawFlag = true;
         }

         if(Combat.redrawFlag) {
            Combat.redrawFlag = false;
            PlayerInterface.drawChatBox(6597);
         }

         SceneRenderer2.drawMinimap((byte)-31);
         if(IconSet.pendingIndex != -1) {
            GameScreen.redrawTabs = true;
         }

         if(GameScreen.redrawTabs) {
            // A pending tab that matches the active tab writes packet 96 with the tab index and is
            // then cleared, so it is sent once.
            if(IconSet.pendingIndex != -1 && IconSet.pendingIndex == Network.activeTab) {
               Cursor.clicks++;
               IconSet.pendingIndex = -1;
               Graphics2.outBuffer.beginPacket(96, -14044);
               Graphics2.outBuffer.writeByte(Network.activeTab, 255);
            }

            DisplayFlags.needsRedraw = true;
            GameScreen.redrawTabs = false;
            // Passes -1 instead of pendingIndex while loopCycle % 20 is below 10.
            Instrument.drawPanel((byte)-99, SceneRenderer2.idleTicks, Network.activeTab, (IntHashTable.loopCycle % 20) < 10?-1:IconSet.pendingIndex, ChatMessages.sideInterface == -1);
         }

         if(ModelData.chatModesDirty) {
            ModelData.chatModesDirty = false;
            DisplayFlags.needsRedraw = true;
            SpriteText.drawText(PlayerInterface.drawer, (byte)111, ChatSettings.publicChatMode, PrivacySettings.privateChatMode, Chat.tradeMode);
         }

         GameLoader2.updateEmitters(7522, Constants.currentPlane, Engine.localPlayer.fineX, Engine.localPlayer.fineY, GameLoader.loadStage);
         // loadStage is cleared after it is reported, so each value is handed to
         // updateEmitters once.
         GameLoader.loadStage = 0;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oc.H(" + check + ')');
      }
   }

   /**
    * Uses the Scene query that matches target's layer, from wall through wall decoration and
    * object to floor decoration for layers 0 to 3, to get the uid on target's tile, then stores
    * its id, type and orientation as target's previous values. For check from -9 to 97, (check -
    * 44) / 54 is 0, so the guard throws ArithmeticException before any state is read.
    */
   static final void applyTargetState(BitFlags target, int check) {
      try {
         ++targetStateCount;
         int guard = -49 % ((check - 44) / 54);
         int packed = 0;
         int orientation = 0;
         // Only layers 0 to 3 fill packed. Any other layer leaves it 0, which stores previousId -1,
         // previousType 0 and previousFace 0.
         if(target.layer == 0) {
            packed = scene.getWallUid(target.plane, target.tileX, target.tileY);
         }

         if(target.layer == 1) {
            packed = scene.getWallDecorUid(target.plane, target.tileX, target.tileY);
         }

         if(target.layer == 2) {
            packed = scene.getObjectUid(target.plane, target.tileX, target.tileY);
         }

         if(target.layer == 3) {
            packed = scene.getFloorDecorUid(target.plane, target.tileX, target.tileY);
         }

         int objectId = -1;
         int type = 0;
         if(packed != 0) {
            // A 15-bit id. For example, packed 81920 gives id 5.
            objectId = packed >> 14 & 32767;
            // The config comes from the same plane, tile and uid that produced packed.
            int config = scene.getObjectConfig(target.plane, target.tileX, target.tileY, packed);
            // orientation is bits 6 and 7 and type the low five. For example, config 90 gives
            // orientation 1 and type 26.
            orientation = config >> 6 & 3;
            type = 31 & config;
         }

         target.previousId = objectId;
         target.previousType = type;
         target.previousFace = orientation;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oc.G(" + (target != null?"{...}":"null") + ',' + check + ')');
      }
   }

   /**
    * The sentinel is never returned: an empty list is one whose sentinel points to itself both
    * ways, which is what getNext and removeNext test for.
    */
   private ColorCodes sentinel = new ColorCodes();
   static NodeList instance = new NodeList();
   static int linkCount;
   static long lastFrameTime;
   static int updateCount;
   static Scene scene;
   static boolean dirty = false;
   static int nextCount;
   static int pumpCount;
   static int tailCount;
   static int previousCount;
   static int idleCount = 0;
   static int mode = 0;
   static int attrCount;
   static int targetStateCount;
   static u gcLabel = TextFactory.create((byte)-87, "::gc");

   /**
    * Self-linking the sentinel means its next and prev are never null, so the splices in the
    * insert methods need no empty-list case.
    */
   public NodeList() {
      try {
         this.sentinel.prev = this.sentinel;
         this.sentinel.next = this.sentinel;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oc.<init>(" + ')');
      }
   }
}
