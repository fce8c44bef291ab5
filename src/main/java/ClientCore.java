/**
 * Holds static text values, archive references and call counters, plus helpers that act on them.
 * The main helper, updateDrag, handles a component that is being dragged. It turns the pointer
 * position into coordinates clamped inside the component that the dragged one's link resolves to,
 * and decides whether the drag has started. It then runs the component's drag scripts, and when
 * the button comes up it either writes a drop packet or falls back to the menu, clearing
 * draggedComponent once the drag ends. copyNonZeroBytes builds a u from a byte range with its zero
 * bytes left out, getArrayValue reads a bounds-checked count from a looked-up entry, and
 * clearReferences nulls the held text and archives.
 */
final class ClientCore {
	static int b_2;
	static u captionText;
	static int d;
	static int g;
	static int h;
	static u headingText;
	static int j;
	static int k;
	static u labelText;
	static int n;
	static int packet213Count;
	static u titleText;
   static long stateStamp;

   /**
    * Passing a nonzero flag calls updateDrag(37), which only bumps evKeysCount and returns,
    * because that method does its work only for code 2.
    */
   public static void clearReferences(int flag) {
      try {
         ClientCore.createAccountText = null;
         if(flag != 0) {
            updateDrag(37);
         }

         configArchive = null;
         ClientCore.soundEffectArchive = null;
         ClientCore.closeMessage = null;
         ClientCore.closeWarning = null;
         playerLabel = null;
         ClientCore.removeLabel = null;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oa.A(" + flag + ')');
      }
   }

   /**
    * Returns null unless check is 22060. Otherwise it copies src from offset up to offset plus
    * count into a buffer of capacity count, skipping zero bytes, so length ends as the number of
    * nonzero bytes; bytes {5,0,7} with offset 0 and count 3 give data {5,7,0} and length 2. A
    * range running past src throws an index exception, which is wrapped and rethrown.
    */
   static final u copyNonZeroBytes(byte[] src, int check, int count, int offset) {
      try {
         if(check != 22060) {
            return null;
         } else {
            callCount++;
            u buffer = new u();
            buffer.data = new byte[count];
            buffer.length = 0;

            for(int pos = offset; pos < (offset + count); ++pos) {
               if(src[pos] != 0) {
                  buffer.data[buffer.length++] = src[pos];
               }
            }

            return buffer;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oa.E(" + (src != null?"{...}":"null") + ',' + check + ',' + count + ',' + offset + ')');
      }
   }

   /**
    * Static fields are initialised in text order, so closeMessage, declared below, starts out as
    * this same u.
    */
   private static u closeWarning = TextFactory.create((byte)-43, "Please close the interface you have open before using (Wreport abuse(W");
   static int frameCount;
   static u closeMessage = closeWarning;
   static int callCount;

   /**
    * Looks up entry id in ErrorWrapper.inventories and returns counts[index], or 0 when the entry
    * is missing or index falls outside 0 to length minus 1; index 3 on a three-element counts
    * array gives 0. A check below 76 also clears soundEffectArchive.
    */
   static final int getArrayValue(byte check, int id, int index) {
      try {
         EntityRenderer entry = (EntityRenderer)ErrorWrapper.inventories.get(id, 123);
         if(check < 76) {
            soundEffectArchive = null;
         }

         ++pendingCount;
         if(entry == null) {
            return 0;
         } else {
            return index >= 0 && index < entry.counts.length?entry.counts[index]:0;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oa.F(" + check + ',' + id + ',' + index + ')');
      }
   }

   /**
    * The code argument is folded into later call arguments, so with code 2 computeOffset gets 0,
    * beginPacket gets -14044, writeInt gets 127 and runScript gets -2147483645, the same values
    * written as literals elsewhere in the method.
    */
   static final void updateDrag(int code) {
      // When client.flowFlag is set, the breaks out of dragCheck and the early returns after the
      // drop and menu steps are skipped, so control falls through into the steps that follow them.
      boolean debug = client.flowFlag;

      try {
         ++evKeysCount;
         if(code != 2) {
            return;
         }

         if(ObjectDefinition2.draggedComponent == null) {
            return;
         }

         ObjectDef dragged = ObjectDefinition2.draggedComponent;
         // A dragged component whose link resolves to nothing ends the drag at once.
         ObjectDef target = GameLoader.resolveLink(dragged, (byte)69);
         if(target == null) {
            ObjectDefinition2.draggedComponent = null;
            return;
         }

         ++DisplayFlags.dragTicks;
         int mouseX = IconSet.mouseX;
         int mouseY = Layout.mouseY;
         // These three tests pick modes 0, 1 and 2,
         // each with its own screen origin.
         if(Background.mode == 0) {
            mouseX -= 4;
            mouseY -= 4;
         }

         if(Background.mode == 1) {
            mouseX -= 553;
            mouseY -= 205;
         }

         if(Background.mode == 2) {
            mouseX -= 17;
            mouseY -= 357;
         }

         // The pointer position in the panel's frame minus the grab offset gives the dragged
         // component's top-left corner.
         int relX = mouseX - Animation.dragOffsetX;
         int relY = mouseY - ActorMover.dragOffsetY;
         int[] targetOffset = ActiveEntities.computeOffset(target, code ^ 2);
         // These four tests keep the dragged box inside the target's box; with a target x offset
         // of 10, a target width of 100 and a dragged width of 30, relX is clamped to 10 through
         // 80.
         if(targetOffset[0] > relX) {
            relX = targetOffset[0];
         }

         if(relX + dragged.width > targetOffset[0] + target.width) {
            relX = target.width + (targetOffset[0] - dragged.width);
         }

         if(targetOffset[1] > relY) {
            relY = targetOffset[1];
         }

         if(dragged.height + relY > target.height + targetOffset[1]) {
            relY = -dragged.height + (target.height + targetOffset[1]);
         }

         // Removing the target's offset and adding its base gives the position in the target's own
         // coordinates, which the scripts and the drop hit test receive.
         int targetY = target.baseY + (-targetOffset[1] + relY);
         int targetX = relX + (-targetOffset[0] + target.baseX);
         // The high half of the id
         // picks the interface and the low 16 bits of parentId the parent in it.
         ObjectDef parent = TileLoc.groupDefinitions[dragged.id >> 16][0xffff & dragged.parentId];
         int[] parentOffset = ActiveEntities.computeOffset(parent, 0);
         // parentX and parentY give the same spot relative to the dragged component's parent, and
         // the deltas measure its distance from dragged.dragX and dragY.
         int parentX = parent.baseX - parentOffset[0] + relX;
         int parentY = relY + (-parentOffset[1] + parent.baseY);
         int deltaX = -dragged.dragX + parentX;
         int deltaY = parentY - dragged.dragY;
         // Dragging starts once the pointer leaves the dead zone and the drag delay has passed;
         // until then the item is held at its origin.
         dragCheck: {
            // This method only sets pitchBend; the drag's start (Bank.startDrag) clears it. Once it
            // is set, later calls skip the threshold and delay tests and the item follows the
            // pointer.
            if(dragged.threshold < deltaX || -dragged.threshold > deltaX || deltaY > dragged.threshold || deltaY < -dragged.threshold || BitFlags.dragStarted) {
               if(dragged.dragTicks < DisplayFlags.dragTicks || BitFlags.dragStarted) {
                  BitFlags.dragStarted = true;
                  if(!debug) {
                     break dragCheck;
                  }
               }

               parentY -= deltaY;
               targetY -= deltaY;
               parentX -= deltaX;
               deltaY = 0;
               targetX -= deltaX;
               deltaX = 0;
               if(!debug) {
                  break dragCheck;
               }
            }

            targetY -= deltaY;
            targetX -= deltaX;
         }

         // The drag's scripts are handlers of the scripted format: 1403 runs each tick of the drag
         // with its place, 1404 at the drop with the component under it, 1405 where the button
         // comes up without a drag.
         if(ObjectDefinition2.draggedComponent.handler1403 != null && BitFlags.dragStarted) {
            SampleResampler.runScript(dragged, dragged.handler1403, targetY, 0, null, -2147483645, targetX);
         }

         // While the button is held, returning here leaves draggedComponent set, so the same drag is
         // processed again on the next call.
         if(CursorState.buttonDown != 0) {
            return;
         }

         if(BitFlags.dragStarted) {
            // Adding the grab offset back turns the clamped corner into the pointer position; the
            // component Noise.findHit returns there is the drop target and is also handed to the
            // 1404 script.
            ObjectDef dropTarget = Noise.findHit(4, Animation.dragOffsetX + targetX, ActorMover.dragOffsetY + targetY, target, dragged);
            if(ObjectDefinition2.draggedComponent.handler1404 != null) {
               SampleResampler.runScript(dragged, dragged.handler1404, targetY, 0, dropTarget, -2147483645, targetX);
            }

            // With no drop target, or when CameraState.lookup gives null for the dragged
            // component, the drag ends without a packet.
            if(dropTarget == null || CameraState.lookup(dragged, (byte)116) == null) {
               ObjectDefinition2.draggedComponent = null;
               return;
            }

            // Packet 245 carries the drop target's childIndex, the dragged id, the drop target id
            // and then the dragged childIndex, in that order.
            Graphics2.outBuffer.beginPacket(245, code - 14046);
            Graphics2.outBuffer.putWord((byte)-107, dropTarget.childIndex);
            Graphics2.outBuffer.writeInt(code + 125, dragged.id);
            Graphics2.outBuffer.writeInt(127, dropTarget.id);
            ChatMessages.packet245Count++;
            Graphics2.outBuffer.writeShortFlagged(dragged.childIndex, true);
            if(!debug) {
               ObjectDefinition2.draggedComponent = null;
               return;
            }
         }

         if(ObjectDefinition2.draggedComponent.handler1405 != null) {
            SampleResampler.runScript(dragged, dragged.handler1405, targetY, 0, null, code - Integer.MAX_VALUE, targetX);
         }

         // Reached only when no drag started, unless flowFlag is set. With more than two menu
         // options, option 0 is taken if menuMode is 1 or checkFlag approves; otherwise the last
         // option, if there is one, is handled.
         if((Graphics2.menuMode == 1 || GameConstants.checkFlag(-1 + ActorTable.menuOptionCount, code - 66)) && ActorTable.menuOptionCount > 2) {
            Magic.selectOption(0);
            if(!debug) {
               ObjectDefinition2.draggedComponent = null;
               return;
            }
         }

         if(ActorTable.menuOptionCount > 0) {
            ActionHandler.handleAction((byte)124, ActorTable.menuOptionCount - 1);
         }

         ObjectDefinition2.draggedComponent = null;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oa.B(" + code + ')');
      }
   }

   static Prefix soundEffectArchive;

   /**
    * Stores view as Player2.overlayConfig; any check other than -121 also overwrites stateStamp
    * with -55.
    */
   static final void setOverlayArchive(byte check, CacheArchive view) {
      try {
         ++charIdxCount;
         Player2.overlayConfig = view;
         if(check != -121) {
            stateStamp = -55L;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oa.C(" + check + ',' + (view != null?"{...}":"null") + ')');
      }
   }

   static int stepCount;

   /**
    * Only check -8439 has an effect: it passes -1375023600, value and the actor's fineX and fineY
    * to NodeDeque.projectPoint.
    */
   static final void projectActor(Actor actor, int check, int value) {
      try {
         if(check == -8439) {
            NodeDeque.projectPoint(check - 1375015161, value, actor.fineX, actor.fineY);
            nudgeCount++;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "oa.D(" + (actor != null?"{...}":"null") + ',' + check + ',' + value + ')');
      }
   }

   static int nudgeCount;
   static int evKeysCount;
   static int charIdxCount;
   static u playerLabel = TextFactory.create((byte)-93, "Spieler");
   static u removeLabel = TextFactory.create((byte)-65, "Entfernen");
   static int pendingCount;
   static u createAccountText = TextFactory.create((byte)-39, "Um ein neues Spielkonto zu erstellen)1 m-Ussen Sie");
   static CacheArchive configArchive;

}
