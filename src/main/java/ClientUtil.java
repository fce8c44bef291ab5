/**
 * Holds static client routines: decoding the local player's movement from bit-packed input,
 * removing a friend from four parallel arrays and queuing a packet with its hash, routing
 * downloaded bytes, packing a weight, level and bonus into one int, and dropping decoded caches.
 * refresh updates scene state and, when asked, goes on into clearCaches. clearCaches resets the
 * definition caches, the texture provider and the unpacked archive files. Each method rethrows a
 * RuntimeException through ErrorWrapper.wrap, with its arguments in the message.
 */
final class ClientUtil {
	static int c_2;
	static int e;
	static int f;
	static int g;
	static int keepAliveCount;
	static int l;
	static int lastPlane;
	static int m;
	static int o_2;
	static int p;
	static int r_2;
   static int recurseCount;
   static int classLoadCount;

   /**
    * A check of 68 or less leaves everything set; above that, the labels, sprites and height table
    * become null.
    */
   public static void cleanup(byte check) {
      try {
         if(check <= 68) {
            return;
         }

         spriteHeights = null;
         defaultLabel = null;
         uiLoadedLabel = null;
         minimapArrow = null;
         connectingLabel = null;
         charsetLabel = null;
         buttons = null;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mc.E(" + check + ')');
      }
   }

   /**
    * Reads from NodeDeque.inBuffer in bit mode: first a one-bit flag, then a two-bit kind for no
    * move, one step, two steps or a placement. Kind 0 and each set update bit append 2047 to
    * Animation.updateIndices and advance IntHashTable.updateCount. A check other than 4917 stops
    * after the first bit and leaves the rest unread.
    */
   static final void readMovement(int check) {
      try {
         ++clickCount;
         NodeDeque.inBuffer.beginBits(-1);
         if(NodeDeque.inBuffer.readBits((byte)109, 1) == 0) {
            return;
         }

         if(check != 4917) {
            return;
         }

         int kind = NodeDeque.inBuffer.readBits((byte)106, 2);
         if(kind == 0) {
            Animation.updateIndices[IntHashTable.updateCount++] = 2047;
            return;
         }

         if(kind == 1) {
            int direction = NodeDeque.inBuffer.readBits((byte)113, 3);
            Engine.localPlayer.move(direction, false, false);
            if(NodeDeque.inBuffer.readBits((byte)127, 1) == 1) {
               Animation.updateIndices[IntHashTable.updateCount++] = 2047;
            }

            return;
         }

         if(kind == 2) {
            // Kind 2 reads two three-bit directions in order and calls move for each with a last
            // argument of true, where kind 1 passes false.
            int first = NodeDeque.inBuffer.readBits((byte)112, 3);
            Engine.localPlayer.move(first, false, true);
            int second = NodeDeque.inBuffer.readBits((byte)123, 3);
            Engine.localPlayer.move(second, false, true);
            if(NodeDeque.inBuffer.readBits((byte)104, 1) == 1) {
               Animation.updateIndices[IntHashTable.updateCount++] = 2047;
            }

            return;
         }

         if(kind == 3) {
            // Kind 3 reads the plane (2 bits, 0-3), x (7 bits, 0-127), the update bit, a reset
            // bit, then y (7 bits); this order must match the sender's bit layout.
            Constants.currentPlane = NodeDeque.inBuffer.readBits((byte)104, 2);
            int x = NodeDeque.inBuffer.readBits((byte)121, 7);
            if(NodeDeque.inBuffer.readBits((byte)117, 1) == 1) {
               Animation.updateIndices[IntHashTable.updateCount++] = 2047;
            }

            int reset = NodeDeque.inBuffer.readBits((byte)126, 1);
            int y = NodeDeque.inBuffer.readBits((byte)121, 7);
            // check is 4917 here, so check ^ 0x131d is always 0x1335 ^ 0x131d = 40.
            Engine.localPlayer.move(reset == 1, check ^ 0x131d, x, y);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mc.D(" + check + ')');
      }
   }

   /**
    * The scene update and table invalidation happen on every call; only a true argument also runs
    * clearCaches(108).
    */
   static final void refresh(boolean full) {
      try {
         repaintCount++;
         IntHashTable.sceneState.update(-110);
         SinCosTable.invalidate();
         if(!full) {
            return;
         }

         clearCaches(108);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mc.C(" + full + ')');
      }
   }

   /**
    * Computes base raised to exponent by squaring. It recurses on half the exponent with base
    * squared, then multiplies by base once more when the exponent is odd, so the call depth grows
    * with the log of the exponent. Exponents of 0 or below return 1, and results wrap on int
    * overflow.
    */
   static final int pow(int check, int exponent, int base) {
      try {
         ++recurseCount;
         if(check != -25735) {
            pow(91, -48, -34);
         }

         if(exponent >= 2) {
            // Example: exponent 5, base 3 gives 81 * 3 = 243.
            int result = pow(check, exponent >> 1, base * base);
            if((exponent & 1) != 0) {
               result *= base;
            }

            return result;
         }

         if(exponent == 1) {
            return base;
         }

         return 1;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mc.G(" + check + ',' + exponent + ',' + base + ')');
      }
   }

   /**
    * Removes the first entry of GameConstants.friendHashes equal to nameHash among the first
    * Config.friendCount slots. It then stamps the update tick and writes packet 134 with the hash
    * as a big-endian long. A zero hash or no match changes no friend data.
    */
   static final void removeFriend(int check, long nameHash) {
      boolean flowFlag = client.flowFlag;

      try {
         chatCount++;
         if(nameHash == 0L) {
            return;
         }

         // check / 59 must not be 0, so check must be at most -59 or at least 59; otherwise the
         // ArithmeticException is wrapped and thrown.
         int guard = -2 / (check / 59);
         int index = 0;
         boolean skipCheck = flowFlag;
         while(skipCheck || index < Config.friendCount) {
            skipCheck = false;
            if(nameHash == GameConstants.friendHashes[index]) {
               ObjectDefinition.fetchCount++;
               u.dirtyFlag = true;
               // The count drops before the shift, so slots from index up to the new count minus
               // one take their successor's values. With count 3 and index 0, slot 1 moves to 0
               // and slot 2 to 1, and the old last slot keeps its values.
               --Config.friendCount;

               int slot = index;
               boolean skipSlotCheck = flowFlag;
               while(skipSlotCheck || slot < Config.friendCount) {
                  skipSlotCheck = false;
                  NodeDeque.names[slot] = NodeDeque.names[1 + slot];
                  ChunkTable.friendWorlds[slot] = ChunkTable.friendWorlds[slot + 1];
                  GameConstants.friendHashes[slot] = GameConstants.friendHashes[slot + 1];
                  DefinitionLookup.friendRanks[slot] = DefinitionLookup.friendRanks[1 + slot];
                  ++slot;
               }

               IconSet.friendsUpdateTick = 1 + IntHashTable.loopCycle;
               Graphics2.outBuffer.beginPacket(134, -14044);
               Graphics2.outBuffer.writeLongBE(11739, nameHash);
               return;
            }

            ++index;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mc.F(" + check + ',' + nameHash + ')');
      }
   }

   /**
    * Returns null for null data. While LoadingScreen.initialized is false, arrays of 137 bytes or
    * more go to a new qc instance made by reflection; any Throwable there sets the flag, so later
    * calls skip that path. Otherwise wrap picks Constants.wrapBytes or the array itself.
    */
   static final Object wrapData(boolean wrap, byte[] data, byte check) {
      try {
         // (check + 64) / 39 must not be 0, so check must fall outside -102 to -26, or
         // ArithmeticException is thrown.
         int guard = 53 / ((check + 64) / 39);
         ++classLoadCount;
         if(data == null) {
            return null;
         } else {
            if(data.length >= 137 && !LoadingScreen.initialized) {
               try {
                  ScreenHud holder = (ScreenHud)Class.forName("qc").newInstance();
                  holder.init(26278, data);
                  return holder;
               } catch (Throwable ex) {
                  LoadingScreen.initialized = true;
               }
            }

            return wrap?Constants.wrapBytes((byte)-121, data):data;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mc.H(" + wrap + ',' + (data != null?"{...}":"null") + ',' + check + ')');
      }
   }

   /**
    * Weight halves once for each threshold passed: level above 179, 192, 217 and 243.
    * The last two apply only when check is 1.
    */
   static final int packHsl(int check, int weight, int level, int bonus) {
      try {
         if(level > 179) {
            weight /= 2;
         }

         if(level > 192) {
            weight /= 2;
         }

         // Any check other than 1 returns 103 after at most the first two halvings and skips the
         // counter.
         if(check != 1) {
            return 103;
         } else {
            if(level > 217) {
               weight /= 2;
            }

            if(243 < level) {
               weight /= 2;
            }

            // Weight 640, level 200 and bonus 8 give 160/32 << 7 (640)
            // plus 2 << 10 (2048) plus 100, totalling 2788.
            int result = (weight / 32 << 7) + (bonus / 4 << 10) + level / 2;
            ++weightCount;
            return result;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mc.B(" + check + ',' + weight + ',' + level + ',' + bonus + ')');
      }
   }

   /**
    * SinCosTable.textureLoader must be a TileScene, or the cast throws.
    */
   static final void clearCaches(int check) {
      try {
         Fonts.reset((byte)118);
         ++dispatchCount;
         ModelCache.reset((byte)62);
         AnimationCache.reset(0);
         MidiSynth.reset(true);
         Sprites.reset(8);
         ItemCache.reset(false);
         NpcCache.reset(33);
         ObjectCache.reset(8);
         VarbitCache.reset((byte)80);
         FloorCache.reset(-7);
         IdentityKitCache.reset(0);
         IntHashTable.resetCaches(7187);
         ((TileScene)SinCosTable.textureLoader).reset(check ^ check);
         ModelRenderer.cache.clear(-22666);
         // The twelve archives that keep their packed groups (LruCache.openArchive's discardRaw
         // false: all but the config, map, song and 13 archives) drop their unpacked files.
         BackgroundLoader.frameArchive.clearAllFiles((byte)11);
         ModelData.archive1.clearAllFiles((byte)11);
         WorldMapData.archive3.clearAllFiles((byte)11);
         ClientCore.soundEffectArchive.clearAllFiles((byte)11);
         ModelStore.archive7.clearAllFiles((byte)11);
         WorldLoader.spriteArchive.clearAllFiles((byte)11);
         TextureStore.archive9.clearAllFiles((byte)11);
         AudioSystem.archive10.clearAllFiles((byte)11);
         FontLookup.archive11.clearAllFiles((byte)11);
         TitleScreen.scriptArchive.clearAllFiles((byte)11);
         MusicData.archive14.clearAllFiles((byte)11);
         WorldRenderer.archive15.clearAllFiles((byte)11);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mc.A(" + check + ')');
      }
   }

   static int weightCount;
   static u uiLoadedLabel;
   static int repaintCount;
   static u defaultLabel;
   private static u charsetLabel = TextFactory.create((byte)-47, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789(Q(R+R(T(U^(V(Z(X(Y)2_=)0[*U]*W;:(W@(S*X)1<)3>)4?*6*V ");
   static int clickCount;
   static int dispatchCount;
   static long serverSeed = 0L;
   static u connectingLabel;
   static int setupFlag = 0;
   static int scrollCount;
   static int destinationX = 0;
   static int[] spriteHeights;
   static int chatCount;
   static Sprite[] buttons;
   static Sprite minimapArrow;

   static {
      // Runs after the field initializers above, so charsetLabel is already built when it is
      // copied.
      defaultLabel = charsetLabel;
      uiLoadedLabel = TextFactory.create((byte)-110, "Benutzeroberfl-=che geladen)3");
      connectingLabel = TextFactory.create((byte)-101, "Verbindung mit");
   }
}
