/**
 * Holds static client state and routines that re-sort the world list by a column, add visible
 * players to the scene each frame, fill friend and ignore list widgets by content type, queue
 * events on a shared deque, and draw the side panel. Each routine increments its own counter
 * field. Each catches RuntimeException and rethrows it through ErrorWrapper.wrap, with a message
 * built from its arguments. Most routines copy client.flowFlag into a local, which changes where a
 * loop first tests its bound and whether branches fall through. The static block creates the
 * sprites that clearReferences later drops.
 */
final class SceneUpdater
{
	static int a;
	static int b;
	static int f;
	static int fCount;
	static int i;
	static int l_2;
	static int m_2;
	static int n;
    static int cameraYaw;
    static int idleTicks;
    static GameLoader2 audioThread;
    static MapData mapData;
    /**
     * Set in the static block to the same object as loadingBar.
     */
    static u loadingSprite;
    static u modIconsSprite;
    private static u loadingBar;
    /**
     * Incremented once per addPlayers call, before any player is checked.
     */
    static int tileUpdates;
    
    /**
     * Incremented once per flushState call.
     */
    static int flushCount;
    static int frameCounter;
    static int widgetUpdates;
    static int eventCount;
    static int removeCount;
    static int initCount;
    /**
     * Starts at -1 from the static block.
     */
    static int selectedIndex;
    
    /**
     * puts the sort column and its direction in front of the world list's sort keys, then
     * re-sorts the list; unless guard is 108 it only bumps removeCount
     */
    final static void sortWorlds(int direction, int column, byte guard) {
        boolean flowFlag = client.flowFlag;
        try {
            int[] directions = new int[4];
            // Counted before the guard test, so calls that return early are counted too.
            removeCount++;
            if (guard != 108)
                return; 
            int[] columns = new int[4];
            // the new key goes first, the old key on the same column is dropped
            columns[0] = column;
            directions[0] = direction;
            // Starts at 1 because slot 0 already holds the new key; later old keys keep their
            // relative order behind it.
            int count = 1;
            int index = 0;
            int loopState;
            // loopState 1 tests the bound next and 0 runs the body; with client.flowFlag set the
            // body runs once before the first test
            if (!flowFlag) loopState = 1;else loopState = 0;while (true) {
                if (loopState != 0) {
                    // only the first four old entries are read
                    if (index >= 4) {
                        // The new arrays replace the shared sort keys before sortEntries runs, so
                        // the sort reads the updated order.
                        BaseBuffer.directions = directions;
                        ObjectDefinition2.sortColumns = columns;
                        // the sort spans indices 0 to objectTypes.length - 1, by the four keys
                        // in order
                        ColorCodes.sortEntries(-1 + CollisionMap.worlds.length, (byte) -126, 0, CollisionMap.worlds, ObjectDefinition2.sortColumns, BaseBuffer.directions);
                        return;
                    } 
                    loopState = 0;
                } else {
                    // Example: old columns {2,5,1,3} with column 5 give {5,2,1,3}; the old
                    // direction for column 5 is dropped and the new one sits in slot 0.
                    if (ObjectDefinition2.sortColumns[index] != column) {
                        columns[count] = ObjectDefinition2.sortColumns[index];
                        directions[count] = BaseBuffer.directions[index];
                        count++;
                    } 
                    index++;
                    loopState = 1;
                }
            }
        } catch (RuntimeException runtimeexception) {
            // The message has the form d.G(direction,column,guard).
            throw ErrorWrapper.wrap(runtimeexception,
                    ("d.G(" + direction + ',' + column) + ',' + guard + ')');
        } 
    }
    
    /**
     * adds visible players to the render cache: only the local player when localOnly, else the
     * players indexed from start up to ItemCount.playerCount - 1
     */
    static final void addPlayers(boolean localOnly, int start) {
        boolean flowFlag = client.flowFlag;
        try {
            // destinationX resets when the local player's tile equals
            // (destinationX, destinationY)
            if ((Engine.localPlayer.fineX >> 7) == ClientUtil.destinationX && (Engine.localPlayer.fineY >> 7) == DisplayFlags.destinationY) {
                ClientUtil.destinationX = 0;
            }
            
            tileUpdates++;
            // count is the exclusive end of the index loop; i runs from start up to count - 1.
            int count = ItemCount.playerCount;
            if (localOnly) {
                // With only the local player, the loop makes one pass when start is 0. With a
                // larger start it makes none, unless client.flowFlag forces the first pass.
                count = 1;
            }
            
            int i = start;
            int loopState;
            if (!flowFlag) loopState = 1;else loopState = 0;while (true) {
                if (loopState != 0) {
                    if (count <= i) {
                        break;
                    } 
                    loopState = 0;
                } else {
                    Player2 player;
                    int flags;
                    
                    if (!localOnly) {
                        // playerIndices maps the loop position to a slot in ActorTable.players;
                        // that slot may be null, and the null check below handles it.
                        player = ActorTable.players[ActorIndexTable.playerIndices[i]];
                        // the player index lands at bit 14; the local
                        // player gets 2047 << 14 = 33538048
                        flags = ActorIndexTable.playerIndices[i] << 14;
                        // With client.flowFlag set, every pass uses the local player and its fixed
                        // flags instead of the indexed one.
                        if (flowFlag) {
                            player = Engine.localPlayer;
                            flags = 33538048;
                        } 
                    } else {
                        player = Engine.localPlayer;
                        flags = 33538048;
                    } 
                    
                    render: {
                        // Players that are null or have no model are skipped, but i still advances
                        // below.
                        if (player != null && player.hasModel((byte) 55)) {
                            player.simplified = false;
                            // Simplified drawing applies to standing players on the non-local pass
                            // only, when there are more than 200 players, or more than 50 while
                            // NodeList.dirty is set.
                            if (((NodeList.dirty && ItemCount.playerCount > 50)
                                    || ItemCount.playerCount > 200)
                                    && !localOnly
                                    && (player.currentAnim == player.standAnim))
                                player.simplified = true;
                            
                            // a tile spans 128 fine units; fineX 1344
                            // gives tile 10
                            int x = player.fineX >> 7;
                            int y = player.fineY >> 7;
                            
                            // Only tiles 0 to 103 on each axis are drawn; fineX 13312 gives tile
                            // 104 and is skipped.
                            if (x >= 0 && x < 104 && y >= 0 && y < 104) {
                                // the attached model counts while
                                // attachStart <= loopCycle < attachEnd; it is added with its own
                                // bounds and the plain add below is skipped
                                if (player.overlayModel != null && IntHashTable.loopCycle >= player.overlayStart && IntHashTable.loopCycle < player.overlayExpiry) {
                                    player.simplified = false;
                                    player.groundHeight = GameLoader.interpolateValue(player.fineX, player.fineY, Constants.currentPlane, -2);
                                    NodeList.scene.addEntity(Constants.currentPlane, player.fineX,
                                            player.fineY, player.groundHeight, 60, player,
                                            player.angle, flags, player.attachedMinX,
                                            player.attachedMinY, player.attachedMaxX, player.attachedMaxY);

                                    // With client.flowFlag set, the plain add below also runs, so
                                    // the player is added twice.
                                    if (!flowFlag)
                                        break render;
                                }
                                // a unit off its tile centre on either axis is always added
                                if ((player.fineX & 127) != 64 || (player.fineY & 127) != 64) {
                                    player.groundHeight = GameLoader.interpolateValue(player.fineX, player.fineY, Constants.currentPlane, -2);
                                    NodeList.scene.addEntity(Constants.currentPlane, player.fineX,
                                            player.fineY, player.groundHeight, 60, player,
                                            player.angle, flags, player.footprint);
                                } else {
                                    // a unit centred on its tile is added only once per tile stamp
                                    if (EntityRenderer.frameId != Combat.tileStamps[x][y]) {
                                        // Stamping the tile stops a second centred player on it
                                        // from being added under the same frameId. Two players at
                                        // fineX 1344 and fineY 1344 both have 1344 & 127 = 64 on
                                        // each axis and share tile (10, 10), so only the first is
                                        // added.
                                        Combat.tileStamps[x][y] = EntityRenderer.frameId;
                                        player.groundHeight = GameLoader.interpolateValue(player.fineX, player.fineY, Constants.currentPlane, -2);
                                        NodeList.scene.addEntity(Constants.currentPlane, player.fineX,
                                                player.fineY, player.groundHeight, 60,
                                                player, player.angle, flags,
                                                player.footprint);
                                    }
                                }
                            }
                        }
                    }
                    
                    // The index advances for every pass, including skipped players.
                    i++;
                    loopState = 1;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, ("d.B(" + localOnly) + ',' + start + ')');
        }
    }

    /**
     * drops the loading images; loadingSprite and loadingBar hold the same object from the static
     * block, so both are cleared. A code other than 14935 also calls sortWorlds with guard 62,
     * which only bumps removeCount
     */
    public static void clearReferences(int code) {
        try {
            loadingSprite = null;
            // The map data, audio thread and mod icons are dropped as well, whatever the code.
            mapData = null;

            loadingBar = null;

            audioThread = null;
            modIconsSprite = null;

            if (code == 14935)
                return;

            // Guard 62 is not 108, so this call only increments removeCount and returns.
            sortWorlds(95, 55, (byte) 62);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, ("d.D(" + code) + ')');
        }
    }

    /**
     * Activates ChunkTable.display with offset - 66, draws CollisionMap.backLeft at (0, offset),
     * then runs SinCosTable.update. drawSidePanel passes 0, so activate receives -66.
     */
    private static final void flushState(int offset) {
        try {
            ChunkTable.display.activate(offset - 66);
            flushCount++;
            CollisionMap.backLeft.draw(0, offset);
            SinCosTable.update();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,
                    ("d.A(" + offset) + ')');
        }
    }

    /**
     * Sets a widget's text, sprite, angles or scroll height from its contentType. Friend names
     * come from 1-100 and 701-800, friend worlds from 101-200 and 801-900, and ignore names from
     * 401-500. Codes 203 and 503 set scroll heights, 324/325 swap sprites, 327/328 set model
     * angles, and 600/620 set status text. valueMode becomes 1 when a list entry or world text is
     * shown, and 0 for fixed or empty text.
     */
    final static void updateWidgetAction(ObjectDef widget, int guard) {
        boolean flowFlag = client.flowFlag;
        try {
            int action = widget.contentType;
            widgetUpdates++;
            
            if ((action >= 1 && action <= 100)
                    || (action >= 701 && action <= 800)) {
                // In status 0, the first two slots show fixed option text instead of list entries.
                if (FriendListState.status == 0) {
                    if (action == 1) {
                        widget.valueMode = 0;
                        widget.text = Panel.firstOption;
                        return;
                    } 
                    if (action == 2) {
                        widget.valueMode = 0;
                        widget.text = Camera.secondOption;
                        return;
                    } 
                } 
                
                // In status 1, the first three slots show fixed entries.
                if (FriendListState.status == 1) {
                    if (action == 1) {
                        widget.text = FontLookup.firstEntry;
                        widget.valueMode = 0;
                        return;
                    } 
                    if (action == 2) {
                        widget.text = Camera.secondEntry;
                        widget.valueMode = 0;
                        return;
                    } 
                    if (action == 3) {
                        widget.text = ItemCount.thirdEntry;
                        widget.valueMode = 0;
                        return;
                    } 
                } 
                
                // every table lookup below yields empty text
                // outside mode 2
                int depth = Config.friendCount;
                // A status other than 2 sets depth to 0, so every index fails the bound test.
                if (FriendListState.status != 2) {
                    depth = 0;
                }
                
                // with client.flowFlag clear, action 1..100 maps to index 0..99 and 701..800 to
                // 100..199; 701 gives 100
                if (action <= 700) {
                    action--;
                    if (flowFlag) {
                        action -= 601;
                    }
                } else {
                    action -= 601;
                }
                
                // Example: status 2 with friendCount 3 and content type 5 gives index 4, which is
                // at least 3, so the text is empty.
                if (action >= depth) {
                    widget.text = BufferedFile.emptyText;
                    widget.valueMode = 0;
                    return;
                } 
                
                widget.text = NodeDeque.names[action];
                widget.valueMode = 1;
                return;
            } 
            
            if ((action >= 101 && action <= 200)
                    || (action >= 801 && action <= 900)) {
                // With client.flowFlag clear, 801 maps to index 100 and 101 to index 0. With it
                // set, 801 also maps to 0.
                if (action > 800) {
                    action -= 701;
                    if (flowFlag) {
                        action -= 101;
                    }
                } else {
                    action -= 101;
                }
                
                int depth = Config.friendCount;
                if (FriendListState.status != 2) {
                    depth = 0;
                }
                
                if (action >= depth) {
                    widget.text = BufferedFile.emptyText;
                    widget.valueMode = 0;
                    return;
                } 
                
                if (ChunkTable.friendWorlds[action] != 0) {
                    // values below 5000 show the short prefix and v itself,
                    // larger ones the long prefix and v - 5000; a value equal to
                    // SelectionState.current is drawn highlighted, and zero shows the empty label
                    if (ChunkTable.friendWorlds[action] < 5000) {
                       
                        if (SelectionState.current != ChunkTable.friendWorlds[action]) {
                            widget.text = TextUtil.join(2, new u[] { ModelCache.yellowTag, WorldRenderer.shortPrefix, FontLookup.formatNumber(-1, ChunkTable.friendWorlds[action]) });

                            if (!flowFlag) {
                                widget.valueMode = 1;
                                return;
                            }
                        }
                        
                        // The tag here comes from TileScene.greenLabel rather than
                        // ModelCache.yellowTag, the prefix used when the value differs from
                        // SelectionState.current.
                        widget.text = TextUtil.join(2, new u[] { TileScene.greenLabel, WorldRenderer.shortPrefix, FontLookup.formatNumber(guard - 1, ChunkTable.friendWorlds[action]) });
                        if (!flowFlag) {
                            widget.valueMode = 1;
                            return;
                        }
                    }

                    if (SelectionState.current != ChunkTable.friendWorlds[action]) {
                        widget.text = TextUtil.join(guard + 2, new u[] { ModelCache.yellowTag, Layout.longPrefix, FontLookup.formatNumber(-1, -5000 + ChunkTable.friendWorlds[action]) });
                        if (!flowFlag) {
                            widget.valueMode = 1;
                            return;
                        }
                    }

                    widget.text = TextUtil.join(2, new u[] { TileScene.greenLabel, Layout.longPrefix, FontLookup.formatNumber(-1, -5000 + ChunkTable.friendWorlds[action]) });
                    if (flowFlag) {
                        // With client.flowFlag set, the highlighted long-prefix text is replaced
                        // by the empty and offline labels.
                        widget.text = TextUtil.join(guard + 2, new u[] { Storage.emptyLabel, GameConstants.offlineLabel });
                    }
                } else {
                    widget.text = TextUtil.join(guard + 2, new u[] { Storage.emptyLabel, GameConstants.offlineLabel });
                }

                widget.valueMode = 1;
                return;
            }
            
            if (action == 203) {
                int depth = Config.friendCount;
                if (FriendListState.status != 2)
                    depth = 0;

                // Each friend adds 15 and the list adds 20. Ten friends give 170; a widget of
                // height 200 then gets 201, so the scroll height always exceeds the widget height.
                widget.scrollHeight = depth * 15 + 20;
                if (widget.height >= widget.scrollHeight) {
                    widget.scrollHeight = 1 + widget.height;
                }
                return;
            }
            
            if (guard != 0) {
                updateWidgetAction(null, -127);
            }
            
            if (action >= 401 && action <= 500) {
                action -= 401;
                // In status 0, ignore slots 0 and 1 show fixed text, and limit becomes 0 for the
                // rest.
                if (action == 0 && FriendListState.status == 0) {
                    widget.text = Model.defaultEntry;
                    widget.valueMode = 0;
                    return;
                } 
                
                if (action == 1 && FriendListState.status == 0) {
                    widget.valueMode = 0;
                    widget.text = Camera.secondOption;
                    return;
                } 
                
                // Unlike the friend list, any status other than 0 shows ignore entries, bounded by
                // ignoreCount.
                int limit = ObjectDefinition2.ignoreCount;
                if (FriendListState.status == 0)
                    limit = 0;

                if (action >= limit) {
                    widget.text = BufferedFile.emptyText;
                    widget.valueMode = 0;
                    return;
                } 
                
                // The stored name hash is decoded back to a name and shown in title case.
                widget.text = ActorTable.decodeName(false, ItemCount.ignoreHashes[action]).toTitleCase((byte) 56);
                widget.valueMode = 1;
                return;
            } 
            
            if (action == 503) {
                // Four ignored names give 15 * 4 + 20 = 80; the height fix below applies as for
                // the friend list.
                widget.scrollHeight = 15 * ObjectDefinition2.ignoreCount + 20;
                if (widget.scrollHeight <= widget.height) {
                    widget.scrollHeight = widget.height + 1;
                }
                return;
            } 
            
            if (action == 324) {
                // The widget's two sprites are captured only while savedSprite is still -1, and
                // later calls reuse the captured pair.
                if (Camera.savedSprite == -1) {
                    Camera.savedSprite = widget.sprite;
                    AngleIndex.savedAltSprite = widget.altSprite;
                } 

                // Type 324 shows the alternate sprite for a non-female design, while 325 below
                // does the opposite.
                if (!DisplayFlags.designAppearance.female) {
                    widget.sprite = AngleIndex.savedAltSprite;
                    return;
                }
                widget.sprite = Camera.savedSprite;
                return;
            } 
            
            if (action == 325) {

                if (Camera.savedSprite == -1) {
                    AngleIndex.savedAltSprite = widget.altSprite;
                    Camera.savedSprite = widget.sprite;
                } 

                if (!DisplayFlags.designAppearance.female) {
                    widget.sprite = Camera.savedSprite;
                    return;
                }

                widget.sprite = AngleIndex.savedAltSprite;
                return;
            } 

            if (action == 327) {
                widget.modelAngleX = 150;
                // sin * 256 spans -256..256 and the mask wraps it into 0..2047, so -256 becomes
                // 1792; one swing takes about 251 ticks of loopCycle (2 * pi * 40)
                widget.modelAngleY = (int) (Math.sin((IntHashTable.loopCycle) / 40.0) * 256.0) & 0x7ff;
                widget.animationSpeed = 5;
                widget.direction = 0;
                return;
            }

            if (action == 328) {

                widget.modelAngleX = 150;
                // Same angles as type 327, but with direction 1.
                widget.modelAngleY = (int) (256.0 * Math.sin(IntHashTable.loopCycle / 40.0)) & 0x7ff;
                widget.direction = 1;
                widget.animationSpeed = 5;
                return;
            }

            if (action == 600) {
                widget.text = TextUtil.join(2, new u[] { ColorCodes.inputTarget, TerrainTools.yellowTag });

                return;
            }

            if (action != 620)
                return;

            // With TerrainTools.count below 1 the text is empty. Otherwise an active alert shows
            // Globals.alertText in red (0xFF0000) and the normal text is white (0xFFFFFF).
            if (TerrainTools.count >= 1) {

                if (!AlertState.active) {
                    widget.textColor = 16777215;
                    widget.text = Prefix.normalText;
                    return;
                }

                widget.text = Globals.alertText;
                widget.textColor = 16711680;
            } else widget.text = BufferedFile.emptyText;

        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,
                    ("d.F(" + (widget != null ? "{...}" : "null") + ',' + guard) + ')');
        }
    }
    
    /**
     * Fills a new Tag with the event type, handler prefix, data key and panel, and appends it to
     * NodeDeque.sharedInstance. The append holds the deque's monitor, so other code synchronizing
     * on that object sees whole appends. Tag.notifyQueue runs after the lock is released.
     */
    final static void enqueueEvent(int type, Panel panel, int data, Prefix prefix) {
        try {
            eventCount++;
            Tag tag = new Tag();
            tag.state = type;
            tag.handler = prefix;
            tag.key = data;
            tag.file = panel;
            synchronized (NodeDeque.sharedInstance) {
                NodeDeque.sharedInstance.appendNode(tag, -27557);
            }
            Tag.notifyQueue(-127);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,
                    (((((("d.C(" + type + ',') + (panel != null ? "{...}"
                            : "null")) + ',')
                            + data) + ',') + (prefix != null ? "{...}"
                            : "null")) + ')');
        }
    }

    /**
     * Clears caches, enables IntHashTable and flushes the display. It then draws the side
     * interface, or the active tab's interface when there is none, and refreshes definitions or
     * resets the cursor for the overlay. Mark.finish is reached only when code passes the division
     * check.
     */
    final static void drawSidePanel(int code) {
        boolean flowFlag = client.flowFlag;
        try {
            BackgroundLoader.clearCaches(true);
            initCount++;
            IntHashTable.isEnabled = true;
            flushState(0);
            loadCheck: {
                // with no side interface, the slot for Network.activeTab is loaded
                // instead, and a slot of -1 loads nothing and is not a failure
                if (ChatMessages.sideInterface == -1) {
                    if (SceneRenderer2.tabInterfaces[Network.activeTab] == -1
                            || (InterfaceDrawer.draw(1, 0, 261, 190, 0, 0,
                            SceneRenderer2.tabInterfaces[Network.activeTab])))
                    {
                        break loadCheck;
                    }
                    // A failed draw of the tab interface marks u.dirtyFlag. With client.flowFlag
                    // set, control falls through and also draws ChatMessages.sideInterface, which
                    // is -1 here.
                    u.dirtyFlag = true;
                    if (!flowFlag)
                        break loadCheck;
                }

                if (!InterfaceDrawer.draw(1, 0, 261, 190, 0, 0,
                        ChatMessages.sideInterface))
                {
                    u.dirtyFlag = true;
                }
            }

            // Entity.mode 1 refreshes the definitions, any other
            // mode resets the cursor
            if (DisplayFlags.showOverlay && ChunkTable.state == 1) {
                if (Entity.mode != 1) {
                    CursorState.reset(0);
                    if (flowFlag) {
                        ObjectDefinition2.refresh(0);
                    }
                } else ObjectDefinition2.refresh(0);
            }
            // throws ArithmeticException unless code is far enough from 10
            int check = -3 % ((10 - code) / 43);
            Mark.finish(4);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,
                    ("d.E(" + code) + ')');
        } 
    }
    
    static {
        selectedIndex = -1;
        modIconsSprite = TextFactory.create((byte) -96, "mod_icons");
        // Created once and also stored in loadingSprite, so the two fields share one object.
        loadingBar = TextFactory.create((byte) -76, "Loading)3)3)3");
        loadingSprite = loadingBar;
        cameraYaw = 0;
        idleTicks = 0;
    }

}
