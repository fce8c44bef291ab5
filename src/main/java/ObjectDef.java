/*
 * Describes one interface component and the static helpers that work with it. An instance starts
 * from the constructor's defaults and is filled by decodeDefinition (scripted false) or
 * decodeAltDefinition (scripted true), the latter also reading nineteen object arrays through
 * readObjectArray. getSprite, getSlotSprite, getFont and getModel then turn the decoded ids into
 * assets through keyed caches, clearing Config.assetMissing before a lookup and setting it when a
 * load fails. The static side scales colour values, matches definition names against a query,
 * builds the frame buffers once in loadAssets and clears static references. Every method except
 * the constructor rethrows any RuntimeException wrapped with a tag and its argument values, and
 * all but clearCaches first bump a static call counter.
 */
import java.awt.Component;

final class ObjectDef extends ColorCodes {
	static int Cb;
	static int Fc;
	static int Gb;
	static int Jc;
	static int Kb;
	static int Rc;
	static int Sc;
	int animationSpeed;
	static int announceCount;
	static int cb;
	int childIndex;
	int direction;
	ObjectDef dragParent;
	int dragX;
	int dragY;
	boolean draggable;
	boolean dynamic;
	ObjectDef fallback;
	static int fc;
	static int gb;
	boolean hasHandlers;
	// Whether its load script has run since its interface loaded, and whether the mouse is over it
	// (Bank.runInterfaceEvents).
	boolean loaded;
	boolean hovered;
	// A model's place in its animation (animationId, or altAnimationId while active): the frame
	// shown and the loop cycle (IntHashTable.loopCycle) it began at (MenuBuilder.stepAnimations).
	int frame;
	int frameCycle;
	static int hd;
	long highKey;
	int itemAmount;
	int itemId;
	static int jc;
	long lowKey;
	int mouseOverMode;
	int outlineColor;
	boolean outlined;
	static int pd;
	int scrollX;
	int scrollY;
	u targetName;
	static int ub;
	int valueMode;
	static int yc;
       boolean textShadowed = false;
       static u addIgnoreLabel;
       /**
        * Kind that getModel uses with modelId: 0 gives no model, 1 loads by id through
        * Model2.load, 2 goes through GameScreen.loadNpcDefinition, 3 uses the builder argument and
        * 4 a ChunkTable definition. Both decoders set it to 1 for type 6.
        */
       int modelType;
       int dragTicks;
       static int cycleCount;
       int threshold;
       int scrollWidth;
       /**
        * Script groups read by decodeDefinition, one int array per group, with wire entries of
        * 65535 stored as -1. It stays null, or keeps the previous groups, when the group count
        * byte is 0.
        */
       int[][] scripts;
       static int copyToCalls;
       int altAnimationId;
       boolean hasSpecial;
       private int altModelId;
       /**
        * First object array of decodeAltDefinition's tail, read before the eighteen handler
        * arrays; null when its count byte is 0.
        */
       Object[] loadScript;

       /**
        * colour -2 returns 12345678 before any other test. colour -1 returns 127 minus value
        * clamped to 0..127, so 27 gives 100, 200 gives 0 and any negative value gives 127. For
        * other colours a set shortCircuit returns 26. Otherwise the low seven bits of colour are
        * scaled by value / 128, clamped to 2..126 and added to colour & 0xff80. Example: value 64
        * and colour 0x1234 give 64 * 52 / 128 = 26, plus 0x1200, so 4634.
        */
       static final int scaleColour(int value, int colour, boolean shortCircuit) {
              boolean flowFlag = client.flowFlag;
              try {
                     scaleCalls++;
                     if (colour == -2) {
                            return 12345678;
                     }
                     if (colour == -1) {
                            if (value < 0) {
                                   value = 0;
                                   if (!flowFlag) {
                                          value = 127 - value;
                                          return value;
                                   }
                            }
                            if (value > 127) {
                                   value = 127;
                            }
                            value = 127 - value;
                            return value;
                     }
                     if (shortCircuit) {
                            return 26;
                     }
                     // Integer division truncates toward zero, so a negative value also ends at
                     // the lower clamp. Example: value -10 with colour 0x1234 gives -520 / 128 =
                     // -4, which is raised to 2.
                     value = value * (0x7f & colour) / 128;
                     if (value < 2) {
                            value = 2;
                            if (!flowFlag) {
                                   return (colour & 0xff80) + value;
                            }
                     }
                     if (value > 126) {
                            value = 126;
                     }
                     return (colour & 0xff80) + value;
              } catch (RuntimeException runtimeexception) {
                     // The tag lists each argument, with an object argument shown only as null or
                     // {...}. The other methods in this class wrap their failures the same way.
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.E(" + value + ',' + colour + ',' + shortCircuit + ')'));
              }
       }

       /**
        * Stores the lowercased names and ids of matching definitions in WorldRenderer.labelPool
        * and Background.matchIds, and leaves Config.matchCount at the number stored. A null or
        * empty query only resets the count to 0. A non-empty query with any slotFlags other than
        * 113 returns at once and leaves the previous results and count in place.
        */
       static final void searchItems(u query, byte slotFlags) {
              boolean flowFlag = client.flowFlag;
              try {
                     applyCalls++;
                     if (query != null && query.length(-64) != 0) {
                            if (slotFlags != 113) {
                                   return;
                            }
                            u rest = query;
                            // Room for 100 tokens. A query that splits into more throws on the
                            // 101st store. Config.matchCount is reset only after splitting, so
                            // that failure leaves the previous count untouched.
                            u[] tokens = new u[100];
                            int tokenCount = 0;
                            // split the query into trimmed, normalised tokens
                            do {
                                   // rest is consumed from the left. Each pass keeps the stripped
                                   // piece before the separator if it is non-empty and continues
                                   // after the separator, so adjacent separators add no empty
                                   // token. The final piece, which has no separator after it, ends
                                   // the loop.
                                   int separator = rest.indexOf(44, 32);
                                   if (separator == -1) {
                                          rest = rest.strip((byte) 55);
                                          if (rest.length(-64) <= 0) {
                                                 break;
                                          }
                                          tokens[tokenCount++] = rest.toLowerCaseCopy(-41);
                                          if (!flowFlag) {
                                                 break;
                                          }
                                   }
                                   u part = rest.substring(0, separator, -27090).strip((byte) -116);
                                   if (part.length(-64) > 0) {
                                          tokens[tokenCount++] = part.toLowerCaseCopy(-41);
                                   }
                                   rest = rest.suffixFrom((byte) -48, 1 + separator);
                            } while (!flowFlag);
                            Config.matchCount = 0;
                            int defId = 0;
                            // checkEnd switches between the bound test and the loop body
                            int checkEnd = flowFlag ? 0 : 1;
                            while (true) {
                                   if (checkEnd != 0) {
                                          // Definitions are scanned in id order from 0 to
                                          // Logger.definitionCount - 1, so matches are stored in
                                          // ascending id order.
                                          if (defId >= Logger.definitionCount) {
                                                 return;
                                          }
                                          checkEnd = 0;
                                   } else {
                                          ChunkTable def = ChunkTableCache.get(-127, defId);
                                          // Only definitions with certTemplate -1 and a non-null
                                          // name are tested. The rest advance defId without any
                                          // token test.
                                          if (def.certTemplate == -1 && def.name != null) {
                                                 // The name and every token are lowercased, so
                                                 // matching ignores case. Tokens may occur anywhere
                                                 // in the name and in any order. A query made only of
                                                 // separators and blanks yields zero tokens, and then
                                                 // every candidate matches until the pool is full.
                                                 u name = def.name.toLowerCaseCopy(-41);
                                                 int token = 0;
                                                 int checkToken = flowFlag ? 0 : 1;
                                                 while (true) {
                                                        if (checkToken != 0) {
                                                               if (token >= tokenCount) {
                                                                      // every token occurs in the name
                                                                      WorldRenderer.labelPool[Config.matchCount] = name;
                                                                      Background.matchIds[Config.matchCount] = defId;
                                                                      Config.matchCount++;
                                                                      // The whole scan stops once labelPool is full, so
                                                                      // the count never exceeds labelPool.length and
                                                                      // Background.matchIds must be at least that long.
                                                                      // Example: with a pool of 50, the method returns
                                                                      // right after the 50th match, even if later ids
                                                                      // would match too.
                                                                      if (WorldRenderer.labelPool.length <= Config.matchCount) {
                                                                             return;
                                                                      }
                                                                      break;
                                                               }
                                                               checkToken = 0;
                                                        } else {
                                                               // The first token missing from the name rejects the
                                                               // definition. The break leaves the token loop, and
                                                               // defId advances to the next definition.
                                                               if (name.indexOf((byte) 64, tokens[token]) == -1 && !flowFlag) {
                                                                      break;
                                                               }
                                                               token++;
                                                               checkToken = 1;
                                                        }
                                                 }
                                          }
                                          defId++;
                                          checkEnd = 1;
                                   }
                            }
                     }
                     // Reached only for a null or empty query; every other path returns earlier,
                     // from inside the scan or at the slotFlags test.
                     Config.matchCount = 0;
                     return;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.M(" + ((query != null) ? "{...}" : "null") + ',' + slotFlags + ')'));
              }
       }

       /**
        * Returns the sprite for altSprite when isOutline is set, else for sprite, with this
        * definition's effects applied, or null. Config.assetMissing tells the null cases apart: it
        * stays false for an id of -1 and becomes true only when loading fails.
        */
       final Sprite getSprite(int upscale, boolean isOutline) {
              try {
                     spriteCalls++;
                     // Cleared first so that a cache hit reports no missing asset, whatever an
                     // earlier getter left in the flag.
                     Config.assetMissing = false;
                     int spriteId;
                     // With client.flowFlag false, isOutline selects altSprite and otherwise
                     // sprite. decodeDefinition type 5 writes both ids, but decodeAltDefinition
                     // writes only sprite, so altSprite keeps whatever it held before.
                     if (isOutline) {
                            spriteId = altSprite;
                            if (client.flowFlag)
                                   spriteId = sprite;
                     } else
                            spriteId = sprite;
                     if (spriteId == -1)
                            return null;
                     // The shifts are
                     // 38 for flippedHorizontally, 36 for borderThickness, 39 for flippedVertically and 40 for
                     // shadowColor, all added to spriteId. When all four are zero the key is the
                     // bare sprite id, the same key getSlotSprite uses, so both methods share that
                     // one unmodified cache entry.
                     long cacheKey = (((flippedHorizontally ? 1L : 0L) << 38) + (spriteId + ((long) borderThickness << 36) + (((flippedVertically ? 1L : 0L) << 39) + ((long) shadowColor << 40))));
                     Sprite image = ((Sprite) (Config.spriteCache.get(9325, cacheKey)));
                     if (image != null)
                            return image;
                     // A miss loads from Actor.mediaStore. The second argument is derived from
                     // upscale by XOR, whereas getSlotSprite passes a fixed -115.
                     image = Player2.loadSprite(spriteId, upscale ^ 0xffffff90, Actor.mediaStore, 0);
                     if (image == null) {
                            Config.assetMissing = true;
                            return null;
                     }
                     // Effects run only on a miss and before the put, so the cached sprite already
                     // carries them and a hit never applies them twice. borderThickness above 0 calls
                     // outline(borderThickness) and then outlineColour(1); borderThickness of at least
                     // upscale then also calls outlineColour(0xFFFFFF). A shadowColor other than
                     // 0 adds a shadow.
                     if (flippedHorizontally)
                            image.flipHorizontal();
                     if (flippedVertically)
                            image.flipVertical();
                     if (borderThickness > 0)
                            image.outline(borderThickness);
                     if (borderThickness >= 1)
                            image.outlineColour(1);
                     if (borderThickness >= upscale)
                            image.outlineColour(16777215);
                     if (shadowColor != 0)
                            image.shadow(shadowColor);
                     // Stored under the key computed before loading, so it reflects the effect
                     // fields as they stood on entry. Changing any of those fields later produces
                     // a different key and a fresh load.
                     Config.spriteCache.put(image, 0, cacheKey);
                     return image;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.O(" + upscale + ',' + isOutline + ')'));
              }
       }

       /**
        * Returns the sprite for spriteIdList[index], or null for an index outside the list, a slot
        * of -1, or a failed load; only a failed load sets Config.assetMissing. spriteIdList is
        * allocated by decodeDefinition for type 2. While it is null, any index of 0 or more
        * throws and is wrapped.
        */
       final Sprite getSlotSprite(int index, byte offset) {
              try {
                     typeCalls++;
                     Config.assetMissing = false;
                     // The bounds test runs before offset is examined, so an out-of-range index
                     // returns null without touching scaleMode. A negative index returns null too,
                     // even while spriteIdList is set.
                     if (index < 0 || index >= spriteIdList.length)
                            return null;
                     // On every call that passes the bounds test, an offset of 67 or less
                     // overwrites scaleMode with -6, whatever the lookup then returns.
                     if (offset <= 67)
                            scaleMode = -6;
                     int spriteId = spriteIdList[index];
                     if (spriteId == -1)
                            return null;
                     Sprite image = ((Sprite) Config.spriteCache.get(9325, spriteId));
                     if (image != null)
                            return image;
                     // Unlike getSprite, no flips, outline or shadow are applied here, so the
                     // sprite is cached exactly as it was loaded.
                     image = Player2.loadSprite(spriteId, -115, Actor.mediaStore, 0);
                     if (image != null) {
                            Config.spriteCache.put(image, 0, spriteId);
                            if (!client.flowFlag)
                                   return image;
                     }
                     // With client.flowFlag false this is reached only after a failed load, so
                     // image is null here.
                     Config.assetMissing = true;
                     return image;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.H(" + index + ',' + offset + ')'));
              }
       }

       /**
        * Stores childModel at index. When ops is null or too short it grows to exactly
        * index + 1 entries, copying the old ones. Unless skipSwapCheck is set it calls
        * getFont(106), which only counts the call, since any argument other than 1 returns
        * null.
        */
       final void setOption(u childModel, int index, boolean skipSwapCheck) {
              boolean flowFlag = client.flowFlag;
              try {
                     noteSlots++;
                     // Example: ops of length 2 and index 4 give a new array of 5 with entries 0
                     // and 1 copied and entries 2 and 3 null. A negative index skips growth when
                     // ops exists and throws at the store. With ops null, index -1 allocates an
                     // empty array and also throws.
                     if (ops == null || index >= ops.length) {
                            u[] newOps = new u[index + 1];
                            if (ops != null) {
                                   int i = 0;
                                   int checkEnd = flowFlag ? 0 : 1;
                                   while (true) {
                                          if (checkEnd != 0) {
                                                 if (ops.length <= i)
                                                        break;
                                                 checkEnd = 0;
                                          } else {
                                                 newOps[i] = ops[i];
                                                 i++;
                                                 checkEnd = 1;
                                          }
                                   }
                            }
                            ops = newOps;
                     }
                     if (!skipSwapCheck)
                            getFont(106);
                     // The slot is overwritten whatever it held. Growth happens only when the
                     // index is past the end, so a smaller index never shrinks or copies the
                     // array.
                     ops[index] = childModel;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.F(" + ((childModel != null) ? "{...}" : "null") + ',' + index + ',' + skipSwapCheck + ')'));
              }
       }

       /**
        * Returns the Constants entry for index from GameLoop.constantsCache, loading it from
        * ChunkTable.spriteStore on a miss. Only non-null results are cached, so a failed load is
        * retried on the next call. A miss with flags other than -65536 also sets mapBackName to
        * null, and loadAssets later passes that name to createFrame for Network.mapBack.
        */
       static final Constants getSprite(int flags, int index) {
              try {
                     controlSetCount++;
                     Constants c = ((Constants) GameLoop.constantsCache.get(9325, index));
                     if (c != null)
                            return c;
                     // flags -65536, which is 0xffff0000, XORed with 0xffff0007 passes 7 to
                     // loadConstants.
                     c = (ScreenHud.loadConstants(false, index, flags ^ 0xffff0007, ChunkTable.spriteStore, ActionHandler.spriteIndex));
                     if (flags != -65536)
                            mapBackName = null;
                     if (c != null)
                            GameLoop.constantsCache.put(c, 0, index);
                     return c;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.N(" + flags + ',' + index + ')'));
              }
       }

       int paddingY = 0;
       int auxIndex;
       int type;
       u name;
       boolean auxFlag;
       int[] comparators;
       u text;
       Object[] handler1410;
       int[] slotOffsetsX;
       static int decodeTicks;
       u spellName;
       int paddingX;
       ObjectDef[] children;
       int baseX;
       Object[] handler1402;
       u[] ops;
       boolean hidden;
       static int noteSlots;
       int auxId;
       int modelAngleZ;
       int auxCount;
       static int controlSetCount;
       int activeHoverColor;

       /**
        * Swaps entries first and second of itemIds and itemAmounts. decodeDefinition sizes both
        * arrays to width * height for type 2 and 7. A full swap needs offset above
        * 119. At 119 or below the method returns after copying itemIds[first] into
        * itemIds[second], leaving itemIds[first] and both itemAmounts entries unchanged.
        */
       final void swapItems(int first, byte offset, int second) {
              try {
                     bufferCalls++;
                     // secondId is saved before itemIds[second] is overwritten; without it, the
                     // full swap would copy one id into both slots. Both indexes must lie below
                     // width * height. Before a type 2 or 7 decode both arrays are null, so any
                     // call throws.
                     int secondId = itemIds[second];
                     itemIds[second] = itemIds[first];
                     if (offset <= 119) {
                            return;
                     }
                     itemIds[first] = secondId;
                     int secondAmount = itemAmounts[second];
                     itemAmounts[second] = itemAmounts[first];
                     itemAmounts[first] = secondAmount;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.A(" + first + ',' + offset + ',' + second + ')'));
              }
       }

       /**
        * Reads the format marked by scripted false. Fields are read in wire order, and the
        * type blocks below run in sequence, so one type can read from several of them. Type
        * 4 reads textAlignX to textShadowed, then text and altText, then textColor, then
        * activeColor, hoverColor and activeHoverColor; moving a block changes the byte layout. baseValue is
        * only ORed into here, never reset. The frame and group arrays are replaced only when their
        * count is above zero, so decoding into a used object keeps earlier values.
        */
       final void decodeDefinition(byte mode, Buffer buf) {
              boolean flowFlag = client.flowFlag;
              try {
                     // Set before any read, so a decode that throws part way still leaves scripted
                     // false.
                     scripted = false;
                     defineCalls++;
                     type = buf.readUnsignedByte(0);
                     // Only this decoder reads buttonType; decodeAltDefinition leaves it as it
                     // was.
                     buttonType = buf.readUnsignedByte(0);
                     // throws ArithmeticException when (mode - 13) / 61 is zero
                     int guard = 77 % ((mode - 13) / 61);
                     // The mode check sits between reads, so a rejected mode leaves type and
                     // buttonType already read from the buffer. The divisor is zero for any mode
                     // from -47 to 73. Mode 100, for example, gives 87 / 61 = 1, and decoding goes
                     // on.
                     contentType = buf.readUnsignedShort((byte) 24);
                     // x and baseX receive the same readShort value, and y and baseY likewise. The
                     // width, height and id fields around them use unsigned reads.
                     x = baseX = buf.readShort((byte) -99);
                     y = baseY = buf.readShort((byte) -99);
                     width = buf.readUnsignedShort((byte) 24);
                     height = buf.readUnsignedShort((byte) 24);
                     transparency = buf.readUnsignedByte(0);
                     parentId = buf.readUnsignedShort((byte) 24);
                     // A read of 65535 means no parent and becomes -1. Any other value, the parent's
                     // index, gains the upper 16 bits of id (the interface, set by the loader), so
                     // in interface 3 a read of 5 becomes 196613.
                     if (parentId != 65535) {
                            parentId += id & ~0xffff;
                            if (flowFlag)
                                   parentId = -1;
                     } else
                            parentId = -1;
                     // hoverTarget follows the same 65535-to--1 rule as parentId but gets no
                     // interface offset added.
                     hoverTarget = buf.readUnsignedShort((byte) 24);
                     if (hoverTarget == 65535) {
                            hoverTarget = -1;
                     }
                     // Each condition is a byte comparator followed by a 16-bit value,
                     // interleaved on the wire; the two arrays stay parallel.
                     int frameCount = buf.readUnsignedByte(0);
                     if (frameCount > 0) {
                            this.values = new int[frameCount];
                            comparators = new int[frameCount];
                            int frame = 0;
                            int checkEnd = flowFlag ? 0 : 1;
                            while (true) {
                                   if (checkEnd != 0) {
                                          if (frameCount <= frame)
                                                 break;
                                          checkEnd = 0;
                                   } else {
                                          comparators[frame] = buf.readUnsignedByte(0);
                                          values[frame] = buf.readUnsignedShort((byte) 24);
                                          frame++;
                                          checkEnd = 1;
                                   }
                            }
                     }
                     int groupCount = buf.readUnsignedByte(0);
                     if (groupCount > 0) {
                            scripts = new int[groupCount][];
                            int group = 0;
                            int checkGroup = flowFlag ? 0 : 1;
                            while (true) {
                                   if (checkGroup == 0) {
                                          // Each group is a 16-bit length followed by that many
                                          // 16-bit entries, and a length of 0 gives an empty
                                          // array, not null. Example: length 3 with entries 5,
                                          // 65535 and 9 becomes {5, -1, 9}.
                                          int size = buf.readUnsignedShort((byte) 24);
                                          scripts[group] = new int[size];
                                          int entry = 0;
                                          int checkEntry = flowFlag ? 0 : 1;
                                          while (true) {
                                                 if (checkEntry != 0) {
                                                        if (entry >= size)
                                                               break;
                                                        checkEntry = 0;
                                                        continue;
                                                 }
                                                 scripts[group][entry] = buf.readUnsignedShort((byte) 24);
                                                 if (scripts[group][entry] == 65535)
                                                        scripts[group][entry] = -1;
                                                 entry++;
                                                 checkEntry = 1;
                                          }
                                          group++;
                                          checkGroup = 1;
                                          continue;
                                   }
                                   if (groupCount <= group)
                                          break;
                                   checkGroup = 0;
                            }
                     }
                     if (type == 0) {
                            // Type 0 reads scrollHeight but not scrollWidth, which only
                            // decodeAltDefinition sets.
                            scrollHeight = buf.readUnsignedShort((byte) 24);
                            hidden = buf.readUnsignedByte(0) == 1;
                     }
                     // Type 1 discards a 16-bit value and a byte. It then reads the block it
                     // shares with type 4 and a textColor further down.
                     if (type == 1) {
                            buf.readUnsignedShort((byte) 24);
                            buf.readUnsignedByte(0);
                     }
                     if (type == 2) {
                            // Type 2 sizes the arrays used by swapItems as width *
                            // height, both read above.
                            itemIds = new int[width * height];
                            itemAmounts = new int[width * height];
                            if (buf.readUnsignedByte(0) == 1) {
                                   // The four flag bytes set bits 28, 30, 31 and 29, in that
                                   // order. Bit 31 is the sign bit, so baseValue turns negative
                                   // when the third byte is 1.
                                   baseValue |= 0x10000000;
                            }
                            if (buf.readUnsignedByte(0) == 1) {
                                   baseValue |= 0x40000000;
                            }
                            if (buf.readUnsignedByte(0) == 1) {
                                   baseValue |= 0x80000000;
                            }
                            if (buf.readUnsignedByte(0) == 1) {
                                   baseValue |= 0x20000000;
                            }
                            paddingX = buf.readUnsignedByte(0);
                            paddingY = buf.readUnsignedByte(0);
                            slotOffsetsX = new int[20];
                            spriteIdList = new int[20];
                            slotOffsetsY = new int[20];
                            int slot = 0;
                            int checkSlot = flowFlag ? 0 : 1;
                            while (true) {
                                   if (checkSlot != 0) {
                                          if (slot >= 20)
                                                 break;
                                          checkSlot = 0;
                                   } else {
                                          // Each of the 20 slots starts with a presence byte, and
                                          // only 1 is followed by x, height and sprite id. Absent
                                          // slots get sprite id -1, while slotOffsetsX and
                                          // slotOffsetsY stay 0.
                                          if (buf.readUnsignedByte(0) == 1) {
                                                 slotOffsetsX[slot] = buf.readShort((byte) -99);
                                                 slotOffsetsY[slot] = buf.readShort((byte) -99);
                                                 spriteIdList[slot] = buf.readInt((byte) -61);
                                                 if (flowFlag)
                                                        spriteIdList[slot] = -1;
                                          } else
                                                 spriteIdList[slot] = -1;
                                          slot++;
                                          checkSlot = 1;
                                   }
                            }
                            actions = new u[5];
                            int model = 0;
                            int checkModel = flowFlag ? 0 : 1;
                            while (true) {
                                   if (checkModel != 0) {
                                          if (model >= 5)
                                                 break;
                                          checkModel = 0;
                                   } else {
                                          u text = buf.readString(73);
                                          if (text.length(-64) > 0) {
                                                 actions[model] = text;
                                                 // + binds tighter than <<, so slot n sets bit 23 +
                                                 // n: slot 0 sets 0x800000 and slot 4 sets 0x8000000.
                                                 // An empty string leaves its slot null and its bit
                                                 // clear.
                                                 baseValue |= 1 << model + 23;
                                          }
                                          model++;
                                          checkModel = 1;
                                   }
                            }
                     }
                     if (type == 3) {
                            // Type 3 reads filled here and then its four colours in the shared
                            // blocks below.
                            filled = buf.readUnsignedByte(0) == 1;
                     }
                     if (type == 4 || type == 1) {
                            textAlignX = buf.readUnsignedByte(0);
                            textAlignY = buf.readUnsignedByte(0);
                            lineHeight = buf.readUnsignedByte(0);
                            fontId = buf.readUnsignedShort((byte) 24);
                            if (fontId == 65535) {
                                   fontId = -1;
                            }
                            textShadowed = buf.readUnsignedByte(0) == 1;
                     }
                     if (type == 4) {
                            text = buf.readString(95);
                            altText = buf.readString(-100);
                     }
                     // textColor is read for types 1, 3 and 4, after their earlier blocks.
                     if (type == 1 || type == 3 || type == 4) {
                            textColor = buf.readInt((byte) -89);
                     }
                     if (type == 3 || type == 4) {
                            activeColor = buf.readInt((byte) 6);
                            hoverColor = buf.readInt((byte) -63);
                            activeHoverColor = buf.readInt((byte) 127);
                     }
                     if (type == 5) {
                            // Type 5 reads only the two sprite ids. borderThickness, shadowColor
                            // and the flips, which getSprite folds into its cache key, are written
                            // only by decodeAltDefinition.
                            sprite = buf.readInt((byte) 124);
                            altSprite = buf.readInt((byte) 5);
                     }
                     if (type == 6) {
                            // Both model kinds are forced to 1 for type 6, so getModel loads
                            // either model by id through Model2.load. Ids of 65535 become -1, for
                            // which getModel returns null.
                            modelType = 1;
                            modelId = buf.readUnsignedShort((byte) 24);
                            if (modelId == 65535) {
                                   modelId = -1;
                            }
                            altModelType = 1;
                            altModelId = buf.readUnsignedShort((byte) 24);
                            if (altModelId == 65535) {
                                   altModelId = -1;
                            }
                            animationId = buf.readUnsignedShort((byte) 24);
                            if (animationId == 65535) {
                                   animationId = -1;
                            }
                            altAnimationId = buf.readUnsignedShort((byte) 24);
                            if (altAnimationId == 65535) {
                                   altAnimationId = -1;
                            }
                            modelZoom = buf.readUnsignedShort((byte) 24);
                            modelAngleX = buf.readUnsignedShort((byte) 24);
                            modelAngleY = buf.readUnsignedShort((byte) 24);
                     }
                     if (type == 7) {
                            // Type 7 reads fontId, textShadowed and textColor itself instead of
                            // using the shared blocks. Its paddings come from readShort, whereas
                            // type 2 reads them as bytes.
                            itemIds = new int[width * height];
                            itemAmounts = new int[width * height];
                            textAlignX = buf.readUnsignedByte(0);
                            fontId = buf.readUnsignedShort((byte) 24);
                            if (fontId == 65535) {
                                   fontId = -1;
                            }
                            textShadowed = buf.readUnsignedByte(0) == 1;
                            textColor = buf.readInt((byte) -93);
                            paddingX = buf.readShort((byte) -99);
                            paddingY = buf.readShort((byte) -99);
                            if (buf.readUnsignedByte(0) == 1) {
                                   // Sets the same bit 30 as the second type 2 flag byte.
                                   baseValue |= 0x40000000;
                            }
                            // Type 7 reads the same five action strings as type 2 and sets the
                            // same bits 23 to 27.
                            actions = new u[5];
                            int model = 0;
                            int checkModel = flowFlag ? 0 : 1;
                            while (true) {
                                   if (checkModel != 0) {
                                          if (model >= 5)
                                                 break;
                                          checkModel = 0;
                                   } else {
                                          u text = buf.readString(-101);
                                          if (text.length(-64) > 0) {
                                                 actions[model] = text;
                                                 baseValue |= 1 << model + 23;
                                          }
                                          model++;
                                          checkModel = 1;
                                   }
                            }
                     }
                     if (type == 8)
                            text = buf.readString(-12);
                     // buttonType 2 or type 2 adds two strings and six flag bits.
                     if (buttonType == 2 || type == 2) {
                            targetVerb = buf.readString(104);
                            spellName = buf.readString(117);
                            int bits = 63 & buf.readUnsignedShort((byte) 24);
                            // The six masked bits land in bits
                            // 11 to 16 of baseValue. Example: a read of 69 keeps 5 and ORs in
                            // 0x2800.
                            baseValue |= bits << 11;
                     }
                     // buttonType 1, 4, 5 and 6 read an action string. An empty one is replaced by a
                     // default chosen by buttonType, and 4 and 5 share TileScene.selectedLabel.
                     if (buttonType == 1 || buttonType == 4 || buttonType == 5 || buttonType == 6) {
                            tooltip = buf.readString(-86);
                            if (tooltip.length(-64) == 0) {
                                   if (buttonType == 1)
                                          tooltip = ActionTexts.defaultAction;
                                   if (buttonType == 4)
                                          tooltip = TileScene.selectedLabel;
                                   if (buttonType == 5)
                                          tooltip = TileScene.selectedLabel;
                                   if (buttonType == 6)
                                          tooltip = ObjectDefinition2.continueLabel;
                            }
                     }
                     if (buttonType == 1 || buttonType == 4 || buttonType == 5)
                            baseValue |= 0x400000;
                     // Only buttonType 6 sets bit 0; bit 22 above covers buttonType 1, 4 and 5.
                     if (buttonType != 6)
                            return;
                     baseValue |= 1;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.B(" + mode + ',' + ((buf != null) ? "{...}" : "null") + ')'));
              }
       }

       static final boolean isFlagSet(int flags, boolean check) {
              try {
                     copyToCalls++;
                     // A false check nulls mapBackName, addIgnoreText, addIgnoreLabel and
                     // optionFlags before the test. The returned value does not depend on check.
                     if (!check)
                            clearCaches(true);
                     // This tests the sign bit. The method
                     // returns true exactly when flags is negative; isFlagSet(-66, true) returns
                     // true.
                     if ((1 & flags >> 31) == 0)
                            return false;
                     return true;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.J(" + flags + ',' + check + ')'));
              }
       }

       /**
        * Reads the format marked by scripted true. It discards the first byte and reads no
        * buttonType. Unlike decodeDefinition it assigns baseValue outright from the stream instead of
        * ORing into it. The tail after baseValue is read for every type and ends with 19
        * object arrays in wire order.
        */
       final void decodeAltDefinition(Buffer stream, int mode) {
              boolean flowFlag = client.flowFlag;
              try {
                     // The leading byte is read and dropped, so this format's type byte comes one
                     // byte further into the stream than in decodeDefinition.
                     stream.readUnsignedByte(0);
                     decodeTicks++;
                     // Set before the reads, so a decode that throws part way still leaves
                     // scripted true.
                     scripted = true;
                     type = stream.readUnsignedByte(0);
                     contentType = stream.readUnsignedShort((byte) 24);
                     x = baseX = stream.readShort((byte) -99);
                     y = baseY = stream.readShort((byte) -99);
                     width = stream.readUnsignedShort((byte) 24);
                     // Type 9 reads height with readShort; every other type uses readUShort.
                     if (type != 9) {
                            height = stream.readUnsignedShort((byte) 24);
                            if (flowFlag)
                                   height = stream.readShort((byte) -99);
                     } else
                            height = stream.readShort((byte) -99);
                     // This format reads no hoverTarget, conditions or script groups, so those
                     // fields keep the values they already held.
                     parentId = stream.readUnsignedShort((byte) 24);
                     if (parentId != 65535) {
                            // The same offset as decodeDefinition: the upper 16 bits of
                            // id are added to the read value.
                            parentId = (~0xffff & id) + parentId;
                            if (flowFlag)
                                   parentId = -1;
                     } else
                            parentId = -1;
                     // hidden is read for every type here, whereas decodeDefinition reads it only
                     // for type 0.
                     hidden = stream.readUnsignedByte(0) == 1;
                     if (type == 0) {
                            // Only this format reads scrollWidth.
                            scrollWidth = stream.readUnsignedShort((byte) 24);
                            scrollHeight = stream.readUnsignedShort((byte) 24);
                     }
                     if (type == 5) {
                            // Type 5 reads sprite but not altSprite. borderThickness, shadowColor
                            // and both flips, read here, select the effects that getSprite applies
                            // and caches.
                            sprite = stream.readInt((byte) 127);
                            rotation = stream.readUnsignedShort((byte) 24);
                            tiled = stream.readUnsignedByte(0) == 1;
                            transparency = stream.readUnsignedByte(0);
                            borderThickness = stream.readUnsignedByte(0);
                            shadowColor = stream.readInt((byte) 126);
                            flippedHorizontally = stream.readUnsignedByte(0) == 1;
                            flippedVertically = stream.readUnsignedByte(0) == 1;
                     }
                     if (type == 6) {
                            // modelType is set to 1 here, but altModelId, altModelType and
                            // altAnimationId are not read, so getModel with isOutline set uses
                            // whatever those fields held.
                            modelType = 1;
                            modelId = stream.readUnsignedShort((byte) 24);
                            if (modelId == 65535) {
                                   modelId = -1;
                            }
                            modelOffsetX = stream.readShort((byte) -99);
                            modelOffsetY = stream.readShort((byte) -99);
                            modelAngleX = stream.readUnsignedShort((byte) 24);
                            modelAngleY = stream.readUnsignedShort((byte) 24);
                            modelAngleZ = stream.readUnsignedShort((byte) 24);
                            modelZoom = stream.readUnsignedShort((byte) 24);
                            animationId = stream.readUnsignedShort((byte) 24);
                            if (animationId == 65535) {
                                   animationId = -1;
                            }
                            hasSpecial = stream.readUnsignedByte(0) == 1;
                     }
                     if (type == 4) {
                            // Type 4 reads a single text here. altText, activeColor, hoverColor
                            // and activeHoverColor keep their existing values.
                            fontId = stream.readUnsignedShort((byte) 24);
                            if (fontId == 65535) {
                                   fontId = -1;
                            }
                            text = stream.readString(72);
                            lineHeight = stream.readUnsignedByte(0);
                            textAlignX = stream.readUnsignedByte(0);
                            textAlignY = stream.readUnsignedByte(0);
                            textShadowed = stream.readUnsignedByte(0) == 1;
                            textColor = stream.readInt((byte) 127);
                     }
                     if (type == 3) {
                            textColor = stream.readInt((byte) 121);
                            filled = stream.readUnsignedByte(0) == 1;
                            transparency = stream.readUnsignedByte(0);
                     }
                     if (type == 9) {
                            // Type 9 reads lineWidth, which the constructor starts at 1, and
                            // textColor.
                            lineWidth = stream.readUnsignedByte(0);
                            textColor = stream.readInt((byte) -28);
                     }
                     baseValue = stream.read24BitInt(true);
                     name = stream.readString(-13);
                     // A child count of 0 keeps any ops array already present.
                     int childCount = stream.readUnsignedByte(0);
                     if (childCount > 0) {
                            // ops is replaced by an array of exactly childCount entries. setOption
                            // can grow it afterwards, one index at a time.
                            ops = new u[childCount];
                            int child = 0;
                            int checkChild = flowFlag ? 0 : 1;
                            while (true) {
                                   if (checkChild != 0) {
                                          if (child >= childCount)
                                                 break;
                                          checkChild = 0;
                                   } else {
                                          ops[child] = stream.readString(-125);
                                          child++;
                                          checkChild = 1;
                                   }
                            }
                     }
                     threshold = stream.readUnsignedByte(0);
                     dragTicks = stream.readUnsignedByte(0);
                     contourFlag = stream.readUnsignedByte(0) == 1;
                     targetVerb = stream.readString(127);
                     // Every non-empty array read here sets readDone, so readDone ends true if any
                     // of the nineteen arrays had entries and otherwise keeps its earlier value.
                     loadScript = readObjectArray((byte) -121, stream);
                     // A mode below 82 calls isFlagSet(-66, true). With check true it clears
                     // nothing and its result is discarded, so the only effect is the copyToCalls
                     // increment.
                     if (mode < 82)
                            isFlagSet(-66, true);
                     // Every readObjectArray call in this tail passes a mode below -119, so none
                     // of them clears handler1410.
                     handler1400 = readObjectArray((byte) -126, stream);
                     handler1401 = readObjectArray((byte) -123, stream);
                     handler1402 = readObjectArray((byte) -127, stream);
                     handler1403 = readObjectArray((byte) -126, stream);
                     handler1404 = readObjectArray((byte) -125, stream);
                     handler1405 = readObjectArray((byte) -124, stream);
                     handler1406 = readObjectArray((byte) -126, stream);
                     handler1407 = readObjectArray((byte) -128, stream);
                     handler1408 = readObjectArray((byte) -128, stream);
                     handler1409 = readObjectArray((byte) -120, stream);
                     handler1410 = readObjectArray((byte) -125, stream);
                     handler1411 = readObjectArray((byte) -120, stream);
                     handler1412 = readObjectArray((byte) -125, stream);
                     handler1413 = readObjectArray((byte) -122, stream);
                     handler1414 = readObjectArray((byte) -126, stream);
                     handler1415 = readObjectArray((byte) -128, stream);
                     handler1416 = readObjectArray((byte) -121, stream);
                     handler1417 = readObjectArray((byte) -127, stream);
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.L(" + ((stream != null) ? "{...}" : "null") + ',' + mode + ')'));
              }
       }

       /**
        * Builds the frame buffers and sprites once. Panel.assetsLoaded is set only after the last
        * scan, so a failure part way leaves it false and the next call starts over. With
        * guard 0 every createBuffer call receives 17433, since 0x4419 is 17433 and 0
        * ^ 0x4419 equals 0 + 17433.
        */
       static final void loadAssets(int guard, Component component, CacheArchive loaderCallback) {
              boolean flowFlag = client.flowFlag;
              try {
                     buildCalls++;
                     // Once the flag is set, every later call only counts itself and returns.
                     if (Panel.assetsLoaded)
                            return;
                     CollisionMap.backLeft = ActionHandler.createFrame(Buffer.mediaArchive, AssetNames.backLeftName, (byte) -102, loaderCallback);
                     Network.backTop = ActionHandler.createFrame(Buffer.mediaArchive, SceneRenderer2.backLabel, (byte) -110, loaderCallback);
                     // Network.mapBack, loaded under mapBackName, is drawn after the minimap
                     // buffer is created and then supplies the pixels for both row scans at the
                     // end.
                     Network.mapBack = ActionHandler.createFrame(Buffer.mediaArchive, mapBackName, (byte) -127, loaderCallback);
                     Cache.backRight = ActionHandler.createFrame(Buffer.mediaArchive, Config.backRightName, (byte) 38, loaderCallback);
                     GameScreen.cachedImage = ActionHandler.createFrame(Buffer.mediaArchive, SpriteText.backBottomName, (byte) -122, loaderCallback);
                     GameLoader2.pendingTarget = ActionHandler.createFrame(Buffer.mediaArchive, SampleResampler.spriteName, (byte) -121, loaderCallback);
                     // createBuffer takes a height first and a width third, as the calls sized
                     // from image.height and image.width below show, so the chatbox buffer is 479
                     // wide and 96 high.
                     Engine.chatboxBuffer = Bank.createBuffer(96, guard ^ 0x4419, 479, component);
                     Network.backTop.draw(0, 0);
                     Input.minimapBuffer = Bank.createBuffer(156, 17433, 172, component);
                     Canvas3.refresh();
                     Network.mapBack.draw(0, 0);
                     ChunkTable.display = Bank.createBuffer(261, guard + 17433, 190, component);
                     CollisionMap.backLeft.draw(0, 0);
                     IntHashTable.gameBuffer = Bank.createBuffer(334, 17433, 512, component);
                     Canvas3.refresh();
                     ResourceLoader.leftBuffer = Bank.createBuffer(50, guard + 17433, 496, component);
                     GameLoop.rightBuffer = Bank.createBuffer(37, guard + 17433, 269, component);
                     HudBuffers.topBuffer = Bank.createBuffer(45, 17433, 249, component);
                     // From here on, each buffer is sized from the sprite loaded just before it,
                     // and that sprite is drawn right after the buffer is created.
                     Sprite image = ItemCount.loadSprite(guard, FrameNames.tabTopName, loaderCallback, Buffer.mediaArchive);
                     FrameBuffers.tabTopBuffer = Bank.createBuffer(image.height, 17433, image.width, component);
                     image.draw(0, 0);
                     image = ItemCount.loadSprite(0, Colors.tabBottomName, loaderCallback, Buffer.mediaArchive);
                     Mark.tabBottomBuffer = Bank.createBuffer(image.height, 17433, image.width, component);
                     image.draw(0, 0);
                     image = ItemCount.loadSprite(0, AnimationSequence.chatTopName, loaderCallback, Buffer.mediaArchive);
                     ChatFrame.chatTopBuffer = Bank.createBuffer(image.height, 17433, image.width, component);
                     image.draw(0, 0);
                     image = ItemCount.loadSprite(0, LruCache.chatBottomName, loaderCallback, Buffer.mediaArchive);
                     Engine.chatBottomBuffer = Bank.createBuffer(image.height, guard + 17433, image.width, component);
                     image.draw(0, 0);
                     image = ItemCount.loadSprite(guard, CameraState.mapTopName, loaderCallback, Buffer.mediaArchive);
                     WorldLoader.mapTopBuffer = Bank.createBuffer(image.height, guard + 17433, image.width, component);
                     image.draw(0, 0);
                     image = ItemCount.loadSprite(guard, Config.mapBottomName, loaderCallback, Buffer.mediaArchive);
                     TextFactory.mapBottomBuffer = Bank.createBuffer(image.height, guard + 17433, image.width, component);
                     image.draw(0, 0);
                     image = ItemCount.loadSprite(0, Animation.mapLeftName, loaderCallback, Buffer.mediaArchive);
                     Background.mapLeftBuffer = Bank.createBuffer(image.height, 17433, image.width, component);
                     image.draw(0, 0);
                     image = ItemCount.loadSprite(0, Cache.mapRightName, loaderCallback, Buffer.mediaArchive);
                     CollisionMap.mapRightBuffer = Bank.createBuffer(image.height, 17433, image.width, component);
                     image.draw(0, 0);
                     image = ItemCount.loadSprite(0, Panel.compassName, loaderCallback, Buffer.mediaArchive);
                     FrameBuffers.compassBuffer = Bank.createBuffer(image.height, 17433, image.width, component);
                     // Unlike the other sprites, the compass is drawn at x = guard rather than at
                     // 0.
                     image.draw(guard, 0);
                     MenuBuilder.cornerSprite = ActionHandler.createFrame(Buffer.mediaArchive, Layout.cornerName, (byte) 52, loaderCallback);
                     FrameSprites.edgeSprite = ActionHandler.createFrame(Buffer.mediaArchive, ModelCache.edgeSpriteName, (byte) 76, loaderCallback);
                     Input.sideSprite = ActionHandler.createFrame(Buffer.mediaArchive, FontLookup.sideName, (byte) 10, loaderCallback);
                     // Seven variants are built from copy(): the corner flipped horizontally,
                     // vertically and both ways, the edge the same three ways, and the side
                     // vertically only.
                     FrameSprites.cornerFlippedH = MenuBuilder.cornerSprite.copy();
                     FrameSprites.cornerFlippedH.flipHorizontal();
                     ColorCodes.edgeFlippedH = FrameSprites.edgeSprite.copy();
                     ColorCodes.edgeFlippedH.flipHorizontal();
                     FrameCopies.cornerFlippedV = MenuBuilder.cornerSprite.copy();
                     FrameCopies.cornerFlippedV.flipVertical();
                     SceneRenderer.currentLayer = FrameSprites.edgeSprite.copy();
                     SceneRenderer.currentLayer.flipVertical();
                     CursorState.sideFlippedV = Input.sideSprite.copy();
                     CursorState.sideFlippedV.flipVertical();
                     ItemCount.cornerFlippedBoth = MenuBuilder.cornerSprite.copy();
                     ItemCount.cornerFlippedBoth.flipHorizontal();
                     ItemCount.cornerFlippedBoth.flipVertical();
                     SceneRenderer.pendingLayer = FrameSprites.edgeSprite.copy();
                     SceneRenderer.pendingLayer.flipHorizontal();
                     SceneRenderer.pendingLayer.flipVertical();
                     Projectile.tabIcons = (SpriteLoader.loadSpriteGroup(SceneRenderer3.sideIconsResource, 918, loaderCallback, Buffer.mediaArchive));
                     // The tables are sized for the two scans below: 33 rows for the first, and
                     // 151 rows for the second, rows 5 to 155.
                     Colors.rowStarts = new int[33];
                     SceneRenderer3.mapRowWidths = new int[151];
                     CursorState.rowWidths = new int[33];
                     SampleResampler.mapRowStarts = new int[151];
                     // per row, find the first run of zero pixels in the map background
                     int row = 0;
                     int checkRow = flowFlag ? 0 : 1;
                     while (true) {
                            if (checkRow == 0) {
                                   // runStart 999 means no zero pixel has been seen yet. The first
                                   // zero pixel starts the run, and the first non-zero pixel after
                                   // it sets runEnd and ends the row. Example: zeros at columns 10
                                   // to 19 and a non-zero pixel at 20 give rowStarts 10 and
                                   // rowWidths 10.
                                   int runEnd = 0;
                                   int runStart = 999;
                                   int column = 0;
                                   int checkColumn = flowFlag ? 0 : 1;
                                   while (true) {
                                          if (checkColumn == 0) {
                                                 scan: {
                                                        if (Network.mapBack.pixels[row * Network.mapBack.width + column] == 0) {
                                                               if (runStart != 999) {
                                                                      break scan;
                                                               }
                                                               runStart = column;
                                                               if (!flowFlag) {
                                                                      break scan;
                                                               }
                                                        }
                                                        if (runStart != 999) {
                                                               runEnd = column;
                                                               if (!flowFlag) {
                                                                      break;
                                                               }
                                                        }
                                                 }
                                                 column++;
                                                 checkColumn = 1;
                                                 continue;
                                          }
                                          // Columns 0 to 33 are examined. A run still open at
                                          // column 33 leaves runEnd at 0, so the width becomes
                                          // -runStart, and a row with no zero pixel stores 999 and
                                          // -999.
                                          if (column >= 34) {
                                                 break;
                                          }
                                          checkColumn = 0;
                                   }
                                   Colors.rowStarts[row] = runStart;
                                   CursorState.rowWidths[row] = -runStart + runEnd;
                                   row++;
                                   checkRow = 1;
                                   continue;
                            }
                            if (row >= 33) {
                                   // The second scan covers rows 5 to 155 and columns 25 to 171.
                                   // Results go to index mapRow - 5, and run starts are made
                                   // relative to column 25.
                                   int mapRow = 5;
                                   int checkMapRow = flowFlag ? 0 : 1;
                                   while (true) {
                                          if (checkMapRow == 0) {
                                                 int mapRunEnd = 0;
                                                 int mapRunStart = 999;
                                                 int mapColumn = 25;
                                                 int checkMapColumn = flowFlag ? 0 : 1;
                                                 while (true) {
                                                        if (checkMapColumn == 0) {
                                                               mapScan: {
                                                                      // Zero pixels in the block of rows 5 to 34 and
                                                                      // columns 25 to 34 count as non-zero, so they
                                                                      // neither start a run nor extend one. Example: row
                                                                      // 40 with zeros from column 30 to 140 and a non-zero
                                                                      // pixel at 141 stores start 5 and width 111 at index
                                                                      // 35.
                                                                      if (Network.mapBack.pixels[mapRow * Network.mapBack.width + mapColumn] == 0 && (mapColumn > 34 || mapRow > 34)) {
                                                                             if (mapRunStart != 999) {
                                                                                    break mapScan;
                                                                             }
                                                                             mapRunStart = mapColumn;
                                                                             if (!flowFlag) {
                                                                                    break mapScan;
                                                                             }
                                                                      }
                                                                      if (mapRunStart != 999) {
                                                                             mapRunEnd = mapColumn;
                                                                             if (!flowFlag) {
                                                                                    break;
                                                                             }
                                                                      }
                                                               }
                                                               mapColumn++;
                                                               checkMapColumn = 1;
                                                               continue;
                                                        }
                                                        if (mapColumn >= 172) {
                                                               break;
                                                        }
                                                        checkMapColumn = 0;
                                                 }
                                                 SampleResampler.mapRowStarts[mapRow - 5] = -25 + mapRunStart;
                                                 SceneRenderer3.mapRowWidths[-5 + mapRow] = -mapRunStart + mapRunEnd;
                                                 mapRow++;
                                                 checkMapRow = 1;
                                                 continue;
                                          }
                                          if (mapRow >= 156) {
                                                 Panel.assetsLoaded = true;
                                                 return;
                                          }
                                          checkMapRow = 0;
                                   }
                            }
                            checkRow = 0;
                     }
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.G(" + guard + ',' + ((component != null) ? "{...}" : "null") + ',' + ((loaderCallback != null) ? "{...}" : "null") + ')'));
              }
       }

       /**
        * Returns the lit model for modelId and modelType, or for altModelId and altModelType when
        * isOutline is set, posed by sequence at frame when sequence is given. Kind 0 returns null, and so does
        * kind 1 with id -1. A failed load sets Config.assetMissing. A kind 3 miss with a null builder
        * returns null without setting it.
        */
       final AnimatedModel getModel(int frame, boolean isOutline, int guard, AnimationSequence sequence, ModelCache builder) {
              try {
                     Config.assetMissing = false;
                     textureCalls++;
                     int id;
                     int kind;
                     if (!isOutline) {
                            id = modelId;
                            kind = modelType;
                            if (client.flowFlag) {
                                   id = altModelId;
                                   kind = altModelType;
                            }
                     } else {
                            id = altModelId;
                            kind = altModelType;
                     }
                     if (kind == 0)
                            return null;
                     // Kind 0 has already returned. Any guard other than -1 hands readObjectArray
                     // a null stream, whose first read then throws, so a model comes back only
                     // when guard is -1.
                     if (guard != -1)
                            readObjectArray((byte) -50, null);
                     if (kind == 1 && id == -1)
                            return null;
                     // The put below writes the same key. Example: kind 1 and id 300
                     // give 65836.
                     AnimatedModel model = ((AnimatedModel) (Panel.modelCache.get(9325, id + (kind << 16))));
                     if (model == null) {
                            if (kind == 1) {
                                   Model2 unlit = Model2.load(ActorMover.modelArchive, id, 0);
                                   if (unlit == null) {
                                          Config.assetMissing = true;
                                          return null;
                                   }
                                   // Kinds 1 to 3 light with the same fixed arguments; kind 4 adds
                                   // the definition's ambientOffset and contrastOffset to the
                                   // first two.
                                   model = unlit.illuminate(64, 768, -50, -10, -50);
                            }
                            // Kind 2 loads through GameScreen.loadNpcDefinition(id), and kind 4 through the
                            // ChunkTable definition for id.
                            if (kind == 2) {
                                   Model2 unlit = (GameScreen.loadNpcDefinition((byte) 124, id).getHeadModel((byte) 25));
                                   if (unlit == null) {
                                          Config.assetMissing = true;
                                          return null;
                                   }
                                   model = unlit.illuminate(64, 768, -50, -10, -50);
                            }
                            // The cache key leaves out builder. After the first load, a kind 3 model
                            // comes from the cache for any builder, including null; the null check only
                            // runs on a miss.
                            if (kind == 3) {
                                   if (builder == null)
                                          return null;
                                   Model2 unlit = builder.buildParts(26515);
                                   if (unlit == null) {
                                          Config.assetMissing = true;
                                          return null;
                                   }
                                   model = unlit.illuminate(64, 768, -50, -10, -50);
                            }
                            if (kind == 4) {
                                   ChunkTable definition = ChunkTableCache.get(-72, id);
                                   Model2 unlit = definition.getModel(10, -20704);
                                   if (unlit == null) {
                                          Config.assetMissing = true;
                                          return null;
                                   }
                                   model = unlit.illuminate(64 + definition.ambientOffset, 768 + definition.contrastOffset, -50, -10, -50);
                            }
                            // A kind outside 1 to 4 loads nothing, so this put receives a null
                            // model under its key.
                            Panel.modelCache.put(model, 0, (kind << 16) + id);
                     }
                     // The cache holds the unposed model, so frame and sequence never affect the
                     // key, and the pose is applied again on every call.
                     if (sequence != null)
                            model = sequence.apply(model, true, frame);
                     return model;
              } catch (RuntimeException runtimeexception) {
                     throw (ErrorWrapper.wrap(runtimeexception, ("ve.I(" + frame + ',' + isOutline + ',' + guard + ',' + ((sequence != null) ? "{...}" : "null") + ',' + ((builder != null) ? "{...}" : "null") + ')')));
              }
       }

       /**
        * Clears this class's static references, including optionFlags and addIgnoreLabel. A false
        * argument recurses once with true, so both values end the same. isFlagSet(x, false)
        * reaches this, and afterwards getSprite and loadAssets see mapBackName as null.
        */
       public static void clearCaches(boolean bool) {
              try {
                     if (!bool) {
                            clearCaches(true);
                     }

                     /* Drop the static references */
                     mapBackName = null;
                     addIgnoreText = null;
                     addIgnoreLabel = null;
                     optionFlags = null;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, "ve.K(" + bool + ')');
              }
       }

       /**
        * Reads a count byte, then a kind byte per entry. Kind 0 is followed by an int stored as
        * Integer, kind 1 by a string. Any other kind leaves the slot null and reads no payload, so
        * the next byte is taken as the following kind. A count of 0 returns null, not an empty
        * array, and leaves readDone and handler1410 untouched.
        */
       private final Object[] readObjectArray(byte mode, Buffer stream) {
              boolean flowFlag = client.flowFlag;
              try {
                     combatCount++;
                     int count = stream.readUnsignedByte(0);
                     if (count == 0)
                            return null;
                     Object[] objects = new Object[count];
                     int index = 0;
                     int checkEnd = flowFlag ? 0 : 1;
                     while (true) {
                            if (checkEnd != 0) {
                                   if (index >= count) {
                                          // A mode of -119 or higher clears handler1410 once the
                                          // array is complete.
                                          if (mode >= -119)
                                                 handler1410 = null;
                                          readDone = true;
                                          return objects;
                                   }
                                   checkEnd = 0;
                                   continue;
                            }
                            // Example: count 2, then kind 0 with int 7, then kind 1 with a string,
                            // gives {Integer 7, the string}. A kind of 2 between them would leave
                            // its slot null and consume only its kind byte.
                            int kind = stream.readUnsignedByte(0);
                            // kind 0 holds an integer, kind 1 a string
                            entry: {
                                   if (kind != 0) {
                                          if (kind != 1)
                                                 break entry;
                                          objects[index] = stream.readString(-97);
                                          // With client.flowFlag false, kind 1 stops after its
                                          // string and never reaches the int read.
                                          if (!flowFlag)
                                                 break entry;
                                   }
                                   objects[index] = new Integer(stream.readInt((byte) 127));
                            }
                            index++;
                            checkEnd = 1;
                     }
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.D(" + mode + ',' + ((stream != null) ? "{...}" : "null") + ')'));
              }
       }

       /**
        * Five entries at class load; clearCaches sets the reference to null.
        */
       static boolean[] optionFlags = new boolean[5];
       Object[] handler1412;
       static int textureCalls;
       private int altModelType;
       int modelOffsetX;
       int hoverColor;
       int lineHeight;
       int auxValue;
       int modelAngleY;
       Object[] handler1403;
       /**
        * Both decoders add its upper 16 bits to a read parentId, so it must hold the interface
        * before either decoder runs. With the default -1, the added part is -65536.
        */
       int id;
       Object[] handler1405;
       /**
        * Sized width * height for type 2 and 7 and indexed together with itemAmounts; swapItems
        * exchanges entries of both in step.
        */
       int[] itemIds;
       Object[] handler1408;
       boolean tiled;
       int rotation;
       int contentType;
       int auxTarget;
       int lineWidth;
       Object[] handler1415;
       int hoverTarget;
       int shadowColor;
       int modelOffsetY;
       static int bufferCalls;
       /**
        * Starts as ActionTexts.defaultAction. decodeDefinition reads it for buttonType 1, 4, 5 and
        * 6 and falls back to a default when the read is empty.
        */
       u tooltip;
       Object[] handler1400;
       /**
        * -1 means no parent. Otherwise it holds the read index plus the upper 16 bits of id, as
        * both decoders compute it.
        */
       int parentId;
       static int combatCount;
       Object[] handler1413;
       int auxOffset;
       ObjectDef linkedDef;
       Object[] handler1409;
       /**
        * Set true by readObjectArray after each non-empty array; in this class only the
        * constructor sets it false.
        */
       boolean readDone;
       /**
        * -1 from the constructor; getSlotSprite sets it to -6 whenever its offset is 67 or less
        * and the index is in range.
        */
       int scaleMode;
       int scrollHeight;
       int activeColor;
       /**
        * decodeDefinition ORs in bit 0 for buttonType 6, bits 11 to 16 for the six masked bits,
        * bit 22 for buttonType 1, 4 and 5, and bits 23 to 27 for non-empty actions. It also sets
        * bits 28 to 31 from the type 2 flags, with bit 30 also set by type 7. decodeAltDefinition
        * replaces the whole value with one 24-bit read.
        */
       int baseValue;
       /**
        * Five slots for type 2 and 7; a slot stays null when its string was empty, and its bit 23
        * + slot in baseValue stays clear.
        */
       u[] actions;
       int width;
       int animationId;
       int modelId;
       Object[] handler1417;
       static int applyCalls;
       /**
        * Records which decoder ran last: false after decodeDefinition, true after
        * decodeAltDefinition.
        */
       boolean scripted;
       /**
        * Read as a byte only by decodeAltDefinition type 5. getSprite places it at bit 36 of its
        * cache key and outlines the sprite when it is above 0.
        */
       int borderThickness;
       boolean flippedHorizontally;
       Object[] handler1407;
       int y;
       /**
        * Key into Layout.fontCache for getFont; -1 means no font, and getFont then returns null
        * without any load.
        */
       int fontId;
       /**
        * Incremented on each scaleColour call. The other static counters here pair with one method
        * each: applyCalls with searchItems, spriteCalls with getSprite, typeCalls with
        * getSlotSprite, textureCalls with getModel and combatCount with readObjectArray.
        */
       static int scaleCalls;
       int textColor;
       int x;
       int[] slotOffsetsY;
       static int defineCalls;
       /**
        * Per-slot sprite ids for getSlotSprite, with -1 for an absent slot. It is null until a
        * type 2 decode, so getSlotSprite throws for any index of 0 or more before then.
        */
       int[] spriteIdList;
       int[] values;
       boolean filled;
       Object[] handler1411;
       Object[] handler1406;
       boolean auxToggle;
       Object[] handler1404;
       static int buildCalls;
       static int typeCalls;
       u targetVerb;
       int textAlignX;
       /**
        * Created from the literal "Add ignore". The static block then copies it into
        * addIgnoreLabel, and clearCaches nulls both.
        */
       private static u addIgnoreText = TextFactory.create((byte) -109, "Add ignore");
       boolean flippedVertically;

       /**
        * Only check 1 does a lookup; any other value returns null after counting the call. A
        * fontId of -1 returns null without setting assetMissing. Loaded entries are cached by
        * fontId and failures are not. check - 1 is 0 here, the same second argument the other
        * cache puts pass.
        */
       final Canvas2 getFont(int check) {
              try {
                     textureEntryCalls++;
                     if (check != 1)
                            return null;
                     Config.assetMissing = false;
                     if (fontId == -1)
                            return null;
                     Canvas2 entry = ((Canvas2) Layout.fontCache.get(9325, fontId));
                     if (entry != null)
                            return entry;
                     entry = FrameBuffers.loadFont(Actor.mediaStore, 3, 0, fontId);
                     if (entry != null) {
                            Layout.fontCache.put(entry, check - 1, fontId);
                            if (!client.flowFlag)
                                   return entry;
                     }
                     Config.assetMissing = true;
                     return entry;
              } catch (RuntimeException runtimeexception) {
                     throw ErrorWrapper.wrap(runtimeexception, ("ve.C(" + check + ')'));
              }
       }

       /**
        * Name that loadAssets passes to createFrame for Network.mapBack. It becomes null after
        * clearCaches, and after a cache miss in getSprite(int, int) with flags other than -65536.
        */
       static u mapBackName = TextFactory.create((byte) -126, "mapback");
       u altText;
       int modelAngleX;
       int modelZoom;
       boolean contourFlag;
       int[] itemAmounts;
       int sprite;
       int altSprite;
       int buttonType;
       int height;
       static int textureEntryCalls;
       int transparency;
       int auxLevel;
       Object[] handler1416;
       int textAlignY;
       Object[] handler1401;
       Object[] handler1414;
       int baseY;
       static int spriteCalls;
       int auxState;

       static {
              // Static initialisers run in text order, so addIgnoreText, declared earlier, is
              // already set when addIgnoreLabel copies it.
              addIgnoreLabel = addIgnoreText;
       }

       /**
        * Defaults use -1 for absent ids, texture, sequence and model indexes. Both decoders
        * overwrite only the fields their type reads, so these values stay for all the
        * others. modelZoom starts at 100 and lineWidth at 1.
        */
       public ObjectDef() {
              // Field initialisers such as paddingY = 0 and textShadowed = false have already run
              // when this body starts.
              altModelId = -1;
              spellName = Strings.empty;
              dragTicks = 0;
              auxCount = 0;
              altAnimationId = -1;
              text = Strings.empty;
              auxFlag = false;
              hasSpecial = false;
              id = -1;
              // An interface's own components are child -1 (ComponentFinder.find); script opcode
              // 100 numbers the children it makes.
              childIndex = -1;
              contentType = 0;
              hoverColor = 0;
              modelOffsetX = 0;
              activeHoverColor = 0;
              auxId = -1;
              lineHeight = 0;
              modelOffsetY = 0;
              shadowColor = 0;
              parentId = -1;
              baseValue = 0;
              auxValue = 0;
              activeColor = 0;
              rotation = 0;
              // modelType and altModelType start at 1 with both ids at -1, so getModel called with
              // guard -1 on a fresh object returns null without any load.
              modelType = 1;
              paddingX = 0;
              tiled = false;
              modelId = -1;
              altModelType = 1;
              hoverTarget = -1;
              auxIndex = 0;
              animationId = -1;
              scrollHeight = 0;
              scaleMode = -1;
              hidden = false;
              borderThickness = 0;
              modelAngleY = 0;
              scripted = false;
              lineWidth = 1;
              x = 0;
              name = Strings.empty;
              readDone = false;
              threshold = 0;
              altText = Strings.empty;
              scrollWidth = 0;
              altSprite = -1;
              fontId = -1;
              modelZoom = 100;
              y = 0;
              // The same text that decodeDefinition substitutes when a buttonType 1 action string
              // is empty.
              tooltip = ActionTexts.defaultAction;
              auxTarget = -1;
              modelAngleX = 0;
              auxOffset = 0;
              modelAngleZ = 0;
              auxToggle = false;
              targetVerb = Strings.empty;
              textColor = 0;
              contourFlag = false;
              height = 0;
              textAlignX = 0;
              transparency = 0;
              sprite = -1;
              width = 0;
              auxLevel = 0;
              baseY = 0;
              textAlignY = 0;
              filled = false;
              linkedDef = null;
              baseX = 0;
              buttonType = 0;
              auxState = 0;
       }
}
