/**
 * Serves per-tile pixel arrays, colours and flags through TileProvider, from tiles decoded out of
 * group 0 of an archive at construction. getPixels loads pixels on demand with the stored scale,
 * alpha and source archive, and links loaded tiles into tileBuffer under a budget, pendingTiles,
 * that starts at baseLevel; when the budget is 0, a load clears the tile that takeLast returns
 * instead of spending budget. reset clears every tile and restores the budget, and both setScale
 * and ClientUtil.clearCaches call it. animate advances only tiles that getPixels marked used since
 * its last pass. Static helpers queue object changes, post chat options, join text pieces, drain
 * completed I/O results and read length-prefixed text.
 */
final class TileScene implements TileProvider {
	static int B;
	static int D;
	static int a;
	static int e;
	static int f;
	static int g;
	static int h_2;
	static int i;
	static int k;
	static int m;
	static int n;
	static int stillTicks;
	static int t;
	static int u_2;
	static int x;
   private int alpha = 128;
   static u titleMuteLabel;
   static int flushCount;
   static int parseCount;
   static int updateCount;
   private static u fontsLabel;
   static int resetCount;
   private CacheArchive source;
   private Tile[] tiles;
   static int drawCount;
   /**
    * Counts the loads still allowed before each new load must evict a tile; reset puts it back to
    * baseLevel.
    */
   private int pendingTiles = 0;
   private double scale = 1.0D;
   static int checkCount;
   static u sidePanelLabel;
   static int loadCount;
   static u selectedLabel;
   static int clearCount;
   static int reflowCount;
   static int setupCount;
   static u fpsonLabel = TextFactory.create((byte)-117, "::fpson");
   static int[] currentLevels = new int[25];
   static int enabledFlag = 0;
   static u currentLabel;
   private static u selectLabel;
   private int baseLevel;
   /**
    * Holds tiles whose pixels are loaded; reset swaps in a new empty deque rather than emptying
    * this one.
    */
   private NodeDeque tileBuffer = new NodeDeque();
   static u greenLabel;
   static int layoutCount;
   static LruCache bufferCache;
   static int lookupCount;
   static int probeCount;

   static {
      greenLabel = TextFactory.create((byte)-61, "@gre@");
      fontsLabel = TextFactory.create((byte)-109, "Loaded fonts");
      currentLabel = fontsLabel;
      selectLabel = TextFactory.create((byte)-118, "Select");
      selectedLabel = selectLabel;
      sidePanelLabel = TextFactory.create((byte)-105, "Side panel redrawn");
      bufferCache = new LruCache(64);
      titleMuteLabel = TextFactory.create((byte)-72, "title_mute");
   }

   /**
    * At most one queued entry exists per plane, tileX, tileY and layer when entries come only from
    * here. Calling again for the same cell overwrites the new object's id, type and rotation and
    * both delays instead of queuing a duplicate.
    */
   static final void updateObject(int type, int tileX, int spawnDelay, int restoreDelay, int plane, byte check, int layer, int face, int id, int tileY) {
      try {
         ++updateCount;
         BitFlags entry = (BitFlags)ModelCache.pending.peekForward((byte)50);
         BitFlags found = null;

         // Linear scan of ModelCache.pending that stops at the first entry for the same plane,
         // tileX, tileY and layer.
         for(; entry != null; entry = (BitFlags)ModelCache.pending.peekNext((byte)56)) {
            if(entry.plane == plane && tileX == entry.tileX && entry.tileY == tileY && layer == entry.layer) {
               found = entry;
               break;
            }
         }

         if(found == null) {
            found = new BitFlags();
            found.plane = plane;
            found.tileY = tileY;
            found.layer = layer;
            found.tileX = tileX;
            // Only a newly made entry gets applyTargetState and is appended; a found entry keeps
            // its earlier state.
            NodeList.applyTargetState(found, -109);
            ModelCache.pending.appendNode(found, -27557);
         }

         found.currentId = id;
         if(check < 56) {
            currentLevels = null;
         }

         found.spawnDelay = spawnDelay;
         found.currentType = type;
         found.currentFace = face;
         found.restoreDelay = restoreDelay;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.E(" + type + ',' + tileX + ',' + spawnDelay + ',' + restoreDelay + ',' + plane + ',' + check + ',' + layer + ',' + face + ',' + id + ',' + tileY + ')');
      }
   }

   /**
    * Stores the scale used by later loads, then calls reset so pixels built at the old scale are
    * cleared and the load budget is restored.
    */
   final void setScale(byte check, double scale) {
      try {
         this.scale = scale;
         if(check >= -71) {
            this.tiles = null;
         }

         this.reset(0);
         ++drawCount;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.H(" + check + ',' + scale + ')');
      }
   }

   /**
    * Nulls each static label, the level array and the buffer cache, whatever check is.
    */
   public static void cleanup(int check) {
      try {
         bufferCache = null;
         currentLevels = null;
         selectLabel = null;
         titleMuteLabel = null;
         fontsLabel = null;
         currentLabel = null;
         selectedLabel = null;
         sidePanelLabel = null;
         fpsonLabel = null;
         greenLabel = null;
         if(check != 20079) {
            greenLabel = null;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.K(" + check + ')');
      }
   }

   /**
    * Only check 11040 does anything. Each tile with non-zero speed that was marked used is
    * animated by delta and unmarked, so a tile not fetched through getPixels since the last pass
    * does not advance.
    */
   final void animate(int check, int delta) {
      boolean flowFlag = client.flowFlag;

      try {
         if(check != 11040) {
            return;
         }

         int index = 0;
         // With the flow flag set the first body runs before the bound is checked.
         boolean skipCheck = flowFlag;
         while(skipCheck || index < this.tiles.length) {
            skipCheck = false;
            Tile tile = this.tiles[index];
            if(tile != null && tile.speed != 0 && tile.used) {
               tile.animate(delta);
               tile.used = false;
            }

            ++index;
         }

         ++clearCount;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.G(" + check + ',' + delta + ')');
      }
   }

   /**
    * Decodes each file of group 0 into a Tile stored at its file id, so ids missing from the group
    * leave null slots that getPixels and getColor treat as empty. Every id must be below the count
    * from getFileCount, since it indexes the array.
    */
   TileScene(CacheArchive archive, CacheArchive source, int baseLevel, double scale, int alpha) {
      boolean flowFlag = client.flowFlag;

      try {
         this.source = source;
         this.scale = scale;
         this.alpha = alpha;
         this.baseLevel = baseLevel;
         this.pendingTiles = this.baseLevel;
         int[] fileIds = archive.getFileIndices(0, 0);
         int fileCount = fileIds.length;
         this.tiles = new Tile[archive.getFileCount(0, (byte)-38)];
         int index = 0;
         boolean skipCheck = flowFlag;
         while(skipCheck || fileCount > index) {
            skipCheck = false;
            Buffer data = new Buffer(archive.getFileData(0, fileIds[index], 0));
            this.tiles[fileIds[index]] = new Tile(data);
            ++index;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.<init>(" + (archive != null?"{...}":"null") + ',' + (source != null?"{...}":"null") + ',' + baseLevel + ',' + scale + ',' + alpha + ')');
      }
   }

   /**
    * Types 1-200 and 701-900 post a message built from NodeDeque.names, and 401-500 use the
    * ignored name that SceneUpdater.updateWidgetAction put in the definition's text. Any other
    * type returns false and posts nothing.
    */
   static final boolean addContentOptions(int check, ObjectDef def) {
      boolean flowFlag = client.flowFlag;

      try {
         if(check != 601) {
            return false;
         }

         int typeId = def.contentType;
         ++checkCount;
         if(typeId >= 1 && typeId <= 200 || typeId >= 701 && typeId <= 900) {
            // Map the type id onto an index into the name table.
            adjust: {
               // Without the flow flag, 1-100 and 101-200 both map to 0-99, and 701-800 and
               // 801-900 both map to 100-199. For example, 150 gives 49 and 850 gives 149.
               if(typeId < 801) {
                  if(typeId >= 701) {
                     typeId -= 601;
                     if(!flowFlag) {
                        break adjust;
                     }
                  }

                  if(typeId < 101) {
                     --typeId;
                     if(!flowFlag) {
                        break adjust;
                     }
                  }

                  typeId -= 101;
                  if(flowFlag) {
                     typeId -= 701;
                  }
               } else {
                  typeId -= 701;
               }
            }

            ++ItemCount.count;
            ++ActiveEntities.count;
            // The same name text is posted twice, once with removeLabel and code 25 and once with
            // altText and code 3.
            ChatMessages.addOption(0, (byte)-99, 0, TextUtil.join(2, new u[]{Network.separator, NodeDeque.names[typeId]}), BufferedFile.removeLabel, 0, 25);
            ChatMessages.addOption(0, (byte)-99, 0, TextUtil.join(2, new u[]{Network.separator, NodeDeque.names[typeId]}), MidiSynth.altText, 0, 3);
            return true;
         }

         if(typeId >= 401 && typeId <= 500) {
            ++ObjectDef.announceCount;
            ChatMessages.addOption(0, (byte)-99, 0, TextUtil.join(2, new u[]{Network.separator, def.text}), BufferedFile.removeLabel, 0, 41);
            return true;
         }

         return false;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.I(" + check + ',' + (def != null?"{...}":"null") + ')');
      }
   }

   /**
    * Clears each non-null tile from start to the end of the array, then replaces tileBuffer and
    * restores pendingTiles to baseLevel, so the cache and its budget start over.
    */
   final void reset(int start) {
      boolean flowFlag = client.flowFlag;

      try {
         int index = start;
         boolean skipCheck = flowFlag;
         while(skipCheck || index < this.tiles.length) {
            skipCheck = false;
            if(this.tiles[index] != null) {
               this.tiles[index].clear();
            }

            ++index;
         }

         ++resetCount;
         this.tileBuffer = new NodeDeque();
         this.pendingTiles = this.baseLevel;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.M(" + start + ')');
      }
   }

   /**
    * Only check -11508 is served. A tile that already has pixels is relinked in tileBuffer and
    * marked used for animate. A tile without pixels is loaded, and on success the budget decides
    * whether another tile is cleared first. An empty slot or a failed load returns null.
    */
   public final int[] getPixels(int tileId, int check) {
      try {
         if(check != -11508) {
            return null;
         }

         ++lookupCount;
         Tile tile = this.tiles[tileId];
         if(tile != null) {
            if(tile.pixels != null) {
               // 37872 + check is 37872 - 11508 = 26364, the same value passed after a fresh load.
               this.tileBuffer.linkAfter(tile, 37872 + check);
               tile.used = true;
               return tile.pixels;
            }

            if(tile.load(this.scale, this.alpha, this.source)) {
               // Evict a cached tile once no budget is left.
               if(this.pendingTiles == 0) {
                  ((Tile)this.tileBuffer.takeLast((byte)-119)).clear();
                  if(client.flowFlag) {
                     --this.pendingTiles;
                  }
               } else {
                  --this.pendingTiles;
               }

               this.tileBuffer.linkAfter(tile, 26364);
               tile.used = true;
               return tile.pixels;
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.C(" + tileId + ',' + check + ')');
      }
   }

   /**
    * Joins count pieces of parts, starting at offset, into a new text. One pass sums the lengths
    * and a second copies each piece's data up to its length. Example: pieces of length 3, 2 and
    * null give a 5-byte result.
    */
   static final u join(int offset, u[] parts, byte check, int count) {
      boolean flowFlag = client.flowFlag;

      try {
         ++setupCount;
         int total = 0;
         if(check > -102) {
            flushQueue(90);
         }

         int index = 0;
         boolean skipCheck = flowFlag;
         while(skipCheck || index < count) {
            skipCheck = false;
            if(parts[offset + index] == null) {
               // Null pieces are replaced in the caller's array itself, so that array stays
               // changed after the call.
               parts[index + offset] = BufferedFile.emptyText;
            }

            total += parts[index + offset].length;
            ++index;
         }

         byte[] bytes = new byte[total];
         int position = 0;
         int part = 0;
         skipCheck = flowFlag;
         while(skipCheck || part < count) {
            skipCheck = false;
            u piece = parts[offset + part];
            ArrayUtil.copy(piece.data, 0, bytes, position, piece.length);
            position += piece.length;
            ++part;
         }

         u result = new u();
         result.length = total;
         result.data = bytes;
         return result;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.L(" + offset + ',' + (parts != null?"{...}":"null") + ',' + check + ',' + count + ')');
      }
   }

   public final int getColor(int check, int tileId) {
      try {
         ++reflowCount;
         if(-4078 != check) {
            titleMuteLabel = null;
         }

         // An empty slot gives colour 0; a tileId outside the array throws and is wrapped.
         return this.tiles[tileId] != null?this.tiles[tileId].color:0;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.D(" + check + ',' + tileId + ')');
      }
   }

   public final boolean isEnabled(int tileId, int check) {
      try {
         ++probeCount;
         // (check - 4) / 62 must not be 0, so check must be at most -58 or at least 66; the tile
         // at tileId must also exist.
         int guard = -38 / ((check - 4) / 62);
         return this.tiles[tileId].enabled;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.A(" + tileId + ',' + check + ')');
      }
   }

   public final boolean isLowAlpha(byte check, int tileId) {
      try {
         if(check != -56) {
            addContentOptions(18, null);
         }

         ++loadCount;
         // tileId plays no part: the answer depends only on the alpha given to the constructor,
         // and is true just for 64.
         return this.alpha == 64;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.B(" + check + ',' + tileId + ')');
      }
   }

   /**
    * Takes completed tags from IoResults.completed one at a time, holding the
    * NodeDeque.sharedInstance lock only for the take, and hands each to its handler until the
    * queue is empty. (check - 43) / 59 must not be 0, so check must be at most -16 or at least
    * 102.
    */
   static final void flushQueue(int check) {
      try {
         ++flushCount;
         int guard = 52 % ((check - 43) / 59);

         while(true) {
            Tag tag;
            synchronized(NodeDeque.sharedInstance) {
               tag = (Tag)IoResults.completed.takeFirst(-32);
            }

            if(tag == null) {
               return;
            }

            // The handler runs outside the lock, and the long key is narrowed to int.
            tag.handler.handle((int)tag.key, tag.data, false, tag.extra, (byte)2);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.J(" + check + ')');
      }
   }

   /**
    * Only check 128 reads anything. The length comes from readSmart and is capped at maxLength, so
    * 300 with a maximum of 80 gives an 80-byte chunk. TextCodec then fills the chunk from the
    * buffer's position, and its return value advances that position. Any exception while reading
    * returns u.textOne instead.
    */
   static final u readChunk(Buffer buffer, int maxLength, int check) {
      try {
         ++parseCount;

         try {
            if(check != 128) {
               return null;
            } else {
               u chunk = new u();
               chunk.length = buffer.readSmart((byte)-71);
               if(maxLength < chunk.length) {
                  chunk.length = maxLength;
               }

               chunk.data = new byte[chunk.length];
               buffer.bufferPosition += TextCodec.instance.decode(chunk.length, buffer.bufferPosition, true, buffer.buffer, 0, chunk.data);
               return chunk;
            }
         } catch (Exception ex) {
            return u.textOne;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "mb.F(" + (buffer != null?"{...}":"null") + ',' + maxLength + ',' + check + ')');
      }
   }
}
