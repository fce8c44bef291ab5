/**
 * Holds one model definition (model id, animation sequence, six recolour pairs, scale,
 * quarter-turn rotation, ambient and contrast offsets), filled field by field from a buffer by
 * readConfig and readField, and turned into a shaded, cached and then transformed AnimatedModel by
 * buildModel, using cacheKey as the key into Caches.modelCache. Alongside this it has static
 * client routines that share only global state: handleInteractions walks widget arrays recursively
 * and adds right-click options for whatever lies under the pointer, readNewPlayers decodes
 * bit-packed player entries from NodeDeque.inBuffer, processTile removes a scene object from one
 * layer of a tile and may place a new one, drawHud draws the marker, tints, panels, debug lines
 * and the system update countdown, and clearStatics and setNetwork reset or set static references.
 * Most methods increment a static call counter and rethrow any RuntimeException through
 * ErrorWrapper.wrap, with a tag and their arguments.
 */
final class SceneRenderer extends ColorCodes {
	static int ab;
	static int eb;
	static int jb;
	static int lb_2;
	static int mainInterface = -1;
	static int mb_2;
	static int nb;
	static int qb_2;
	static int sb_2;
	static int ub;
	static int yb;
    /**
     * clearStatics sets this to null only when called with mode 0.
     */
    static u titleSongName = TextFactory.create((byte) -44, "scape main");
    static IndexedSprite currentLayer;
    static int hCallCount;
    /**
     * Set by opcode 4 and used by buildModel for both the first and third scale axes; the
     * constructor starts it at 128.
     */
    private int scaleXZ;
    /**
     * Indexed in step with recolorFrom by buildModel, six entries each.
     */
    private short[] recolorTo = new short[6];
    /**
     * clearStatics sets this to null in every mode.
     */
    static u codecName = TextFactory.create((byte) -103, "huffman");
    static int applyCallCount;
    static int selectedSlot = -1;
    /**
     * The constructor allocates six entries; opcode 40 + n writes entry n, and buildModel
     * recolours only when entry 0 is nonzero.
     */
    private short[] recolorFrom;
    static u cornerIconName = TextFactory.create((byte) -87, "overlay_multiway");
    /**
     * Set by opcode 7 from one unsigned byte (0..255); buildModel adds it to 64 for the illuminate
     * call.
     */
    private int ambient;
    static int readCallCount;
    /**
     * Set by opcode 8 from one unsigned byte, then added to 850 by buildModel; readConfig
     * overwrites it with 7 when its first argument is 72 or less.
     */
    private int contrast = 0;
    static int getCallCount;
    static int reserveCount;
    static int idleCount;
    /**
     * Set by opcode 6; buildModel turns the mesh only for 90, 180 or 270, so other nonzero values
     * leave it unturned.
     */
    private int rotation;
    /**
     * Set by opcode 1; buildModel loads this id from ActorMover.modelArchive when the cache has no
     * entry.
     */
    private int modelId;
    static int drawCallCount;
    /**
     * Holds at most 128 entries; clearStatics sets it to null in every mode.
     */
    static LruCache entryCache = new LruCache(128);
    static int handleCount;
    /**
     * Key used by buildModel both to look up and to store the illuminated model in
     * Caches.modelCache, so definitions that share a key share one cached model.
     */
    int cacheKey;
    static int renderCount;
    /**
     * Set by opcode 5; 128 together with scaleXZ at 128 means buildModel does not scale.
     */
    private int scaleY;
    static IndexedSprite pendingLayer;
    static int flags = 0;
    static int setCount;
    /**
     * Set by opcode 2; -1, the constructor default, makes buildModel copy the cached model instead
     * of applying a sequence.
     */
    int sequenceId;

    public static void clearStatics(int mode) {
	try {
	    // These three references are dropped before the mode test, so every call clears them.
	    entryCache = null;
	    codecName = null;
	    pendingLayer = null;
	    // Only mode 0 also drops currentLayer, titleSongName and cornerIconName.
	    if (mode != 0) {
		return;
	    }
	    currentLayer = null;
	    titleSongName = null;
	    cornerIconName = null;
	} catch (RuntimeException ex) {
	    // The tag and the mode value go into the wrapped exception, which helps tell apart
	    // failures from different calls.
	    throw ErrorWrapper.wrap(ex, "cd.F("
		    + mode + ')');
	}
    }

    /**
     * Checks the widgets in one array that belong to parentId and lie under the pointer, and adds
     * menu options through ChatMessages.addOption. Container widgets (type 0) recurse with their
     * own rectangle and scroll offsets, so the options for a whole interface tree come from a
     * single call on its root.
     */
    static final void handleInteractions(int parentId, int x, byte check, int layerType, int right, int bottom, int scrollX, int mouseX, int scrollY, int y, ObjectDef[] widgets, int mouseY) {
	boolean clientFlag = client.flowFlag;
	try {
	    // Only -25 gets past this test; each recursive call passes -25 again.
	    if (check != -25) {
		return;
	    }
	    handleCount++;
	    // The container rectangle includes its left and top edges and excludes its right and
	    // bottom edges: with x = 10 and right = 50, mouseX 10 is inside and 50 is outside.
	    if (mouseX < x || y > mouseY || right <= mouseX || bottom <= mouseY) {
		return;
	    }
	    int index = 0;
	    boolean checkBound;
	    // The checkBound flag alternates between the length test and the body of the loop. With
	    // clientFlag set, the first pass runs the body before the length is tested.
	    if (clientFlag) {
		checkBound = false;
	    } else {
		checkBound = true;
	    }
	    while (true) {
		if (checkBound) {
		    if (widgets.length <= index) {
			return;
		    }
		    checkBound = false;
		} else {
		    ObjectDef widget = widgets[index];
		    widgetBlock:
		    {
			// A widget is skipped when it is null, when it has another parent (unless clientFlag
			// is set), or when it is scripted and WidgetState.isHidden reports it hidden.
			if (widget != null && (widget.parentId == parentId || clientFlag)
				&& (!widget.scripted || !WidgetState.isHidden(widget, -1))) {
			    // Screen position is the container origin plus the widget offset minus the
			    // container scroll: x 100, widget.x 20 and scrollX 5 give 115.
			    int widgetX = x + widget.x - scrollX;
			    int widgetY = y + widget.y - scrollY;
			    // When several type-8 widgets lie under the pointer, the last one in the array
			    // sets the tooltip index.
			    if (widget.type == 8 && mouseX >= widgetX && widgetY <= mouseY
				    && widgetX + widget.width > mouseX
				    && (widgetY + widget.height) > mouseY)
				Tooltip.widgetIndex = index;
			    if ((widget.hoverTarget >= 0 || widget.mouseOverMode != 0)
				    && widgetX <= mouseX && mouseY >= widgetY
				    && (widgetX + widget.width) > mouseX
				    && widget.height + widgetY > mouseY) {
				// A non-negative hoverTarget is recorded as the hovered widget id; without one,
				// the widget's own array index is recorded.
				if (widget.hoverTarget >= 0) {
				    Hover.widgetId = widget.hoverTarget;
				    if (clientFlag)
					Hover.widgetId = index;
				} else
				    Hover.widgetId = index;
			    }
			    // A hidden, unscripted container is passed over unless client.isWidgetActive
			    // accepts its index for this layerType.
			    if (widget.type == 0) {
				if (!widget.scripted && WidgetState.isHidden(widget, -1)
					&& !client.isWidgetActive((byte) 123, layerType, index))
				    break widgetBlock;
				// The first recursion scans the same array for widgets whose parent is this one;
				// the second scans this widget's own children array, if it has one.
				handleInteractions(widget.id, widgetX, (byte) -25, layerType, widgetX + widget.width, widgetY + widget.height, widget.scrollX, mouseX, widget.scrollY, widgetY, widgets, mouseY);
				if (widget.children != null)
				    handleInteractions(widget.id, widgetX, (byte) -25, layerType, widgetX + widget.width, widgetY + widget.height, widget.scrollX, mouseX, widget.scrollY, widgetY, widget.children, mouseY);
				// A scrollbar drag is handled only for unscripted containers whose content is
				// taller than the visible height.
				if (widget.scrollHeight > widget.height && !widget.scripted)
				    LoadingScreen.handleScrollbarDrag(layerType, mouseY, widgetX + widget.width, widgetY, mouseX, widget, widget.height, -4, widget.scrollHeight);
				// Unscripted containers end here, so the button and item-grid options below apply
				// only to other widgets or to scripted containers.
				if (!widget.scripted && !clientFlag)
				    break widgetBlock;
			    }
			    if (widget.buttonType == 1 && widgetX <= mouseX && widgetY <= mouseY && mouseX < (widgetX + widget.width) && widgetY + widget.height > mouseY) {
				boolean handled = false;
				if (widget.contentType != 0)
				    handled = TileScene.addContentOptions(check ^ 0xfffffdbe, widget);
				// Option 49 with the tooltip is the fallback when contentType is 0 or
				// addContentOptions returns false.
				if (!handled) {
				    Counters.option49Count++;
				    ChatMessages.addOption(widget.id,
					    (byte) -99, 0, BufferedFile.emptyText,
					    widget.tooltip, 0, 49);
				}
			    }
			    // Option 22 is offered only while no spell is selected, and only when
			    // getTargetVerb returns a verb.
			    if (widget.buttonType == 2 && !GameConstants.spellSelected && mouseX >= widgetX && mouseY >= widgetY && widgetX + widget.width > mouseX && mouseY < (widget.height + widgetY)) {
				u dropMessage = WidgetText.getTargetVerb(widget, -5338);
				if (dropMessage != null) {
				    // With check at -25, check ^ 0xffffffe5 is 2, the same first argument the
				    // other join calls pass.
				    ChatMessages.addOption(widget.id, (byte) -99, -1, TextUtil.join(check ^ 0xffffffe5, new u[]{TileScene.greenLabel, widget.spellName}), dropMessage, 0, 22);
				    SidePanel.option22Count++;
				}
			    }
			    if (widget.buttonType == 3 && widgetX <= mouseX && mouseY >= widgetY && mouseX < (widgetX + widget.width) && mouseY < (widgetY + widget.height)) {
				ButtonStats.option58Count++;
				int action = 58;
				// Layer type 3 switches the action to 55; clientFlag puts it back to 58.
				if (layerType == 3) {
				    action = 55;
				    if (clientFlag)
					action = 58;
				}
				ChatMessages.addOption(widget.id, (byte) -99, 0, BufferedFile.emptyText, WorldRenderer.defaultLabel, 0, action);
			    }
			    if (widget.buttonType == 4 && widgetX <= mouseX && widgetY <= mouseY && (widgetX + widget.width) > mouseX && (widgetY + widget.height) > mouseY) {
				Appearance.option44Count++;
				ChatMessages.addOption(widget.id, (byte) -99, 0, BufferedFile.emptyText, widget.tooltip, 0, 44);
			    }
			    if (widget.buttonType == 5 && widgetX <= mouseX && widgetY <= mouseY && (widgetX + widget.width) > mouseX && (widgetY + widget.height) > mouseY) {
				PlaneState.option21Count++;
				ChatMessages.addOption(widget.id, (byte) -99, 0, BufferedFile.emptyText, widget.tooltip, 0, 21);
			    }
			    // Option 46 is only added while MapTileRenderer.continueComponent is -1.
			    if (widget.buttonType == 6 && MapTileRenderer.continueComponent == -1 && mouseX >= widgetX && widgetY <= mouseY && mouseX < (widgetX + widget.width) && mouseY < (widgetY + widget.height)) {
				ChatMessages.addOption(widget.id, (byte) -99, -1, BufferedFile.emptyText, widget.tooltip, 0, 46);
				Crosshair.option46Count++;
			    }
			    if (widget.type == 2) {
				// item grid: rows of `height` and columns of `width` slots, 32 pixels each plus padding
				int slot = 0;
				int row = 0;
				boolean checkRow;
				if (clientFlag) {
				    checkRow = false;
				} else {
				    checkRow = true;
				}
				// Both loops test their bound before each body, so rows run from 0 to height - 1
				// and columns from 0 to width - 1, unless clientFlag skips the first test.
				while (true) {
				    if (!checkRow) {
					int column = 0;
					boolean checkColumn;
					if (clientFlag) {
					    checkColumn = false;
					} else {
					    checkColumn = true;
					}
					while (true) {
					    if (checkColumn) {
						if (widget.width <= column)
						    break;
						checkColumn = false;
						continue;
					    }
					    // Each step adds 32 plus the padding: paddingX 10 puts column 2 at widgetX
					    // + 84.
					    int slotX = widgetX + (32 + widget.paddingX) * column;
					    int slotY = widgetY + ((widget.paddingY + 32) * row);
					    // Only the first 20 slots take the per-slot offset arrays into account.
					    if (slot < 20) {
						slotY += widget.slotOffsetsY[slot];
						slotX += widget.slotOffsetsX[slot];
					    }
					    slotBlock:
					    {
						// The hit test uses a 32 by 32 box; the hovered slot and interface are
						// recorded even when the slot is empty.
						if (slotX <= mouseX
							&& mouseY >= slotY
							&& mouseX < slotX + 32
							&& mouseY < 32 + slotY) {
						    Sequence.targetSlot = slot;
						    Graphics2.hoveredInterface = widget.id;
						    // A stored value of 0 or less means an empty slot; otherwise the value
						    // minus one is the id passed to ChunkTableCache.get.
						    if (widget.itemIds[slot] > 0) {
							ChunkTable definition = ChunkTableCache.get(-91, widget.itemIds[slot] - 1);
							// The normal item menu is built unless selectionState is 1 with flag
							// 21 set; in that case only the use-with option at the else branch is
							// offered.
							if (ActiveEntities.selectionState != 1
								|| !OptionFlags.hasOption(21, Packets.getFlags(widget, (byte) -123))) {
							    if (GameConstants.spellSelected
								    && OptionFlags.hasOption(21, Packets.getFlags(widget, (byte) -122))) {
								// The cast option needs bit 0x10 of Config.spellTargetFlags.
								if ((Config.spellTargetFlags & 0x10) != 16)
								    break slotBlock;
								SpellStats.option38Count++;
								ChatMessages.addOption(widget.id, (byte) -99, slot, TextUtil.join(2, new u[] {
								    ActorMover.selectedSpellPrefix,
								    NodeDeque.promptLabel,
								    definition.name}), SpriteText.targetVerb, definition.id, 38);
								if (!clientFlag)
								    break slotBlock;
							    }
							    u[] itemActions = definition.inventoryActions;
							    if (Options.filterOptions)
								itemActions = ObjectDefLoader.filterOptions((byte) -122, itemActions);
							    ItemDefinition.itemMenuCount++;
							    // Inventory actions 4 and 3 are walked downwards: index 4 gives
							    // opcode 31 and index 3 gives opcode 47, and a missing entry at
							    // index 4 produces the fallback option 31 instead.
							    if (OptionFlags.hasOption(21, Packets.getFlags(widget, (byte) -128))) {
								int actionIndex = 4;
								boolean checkAction;
								if (clientFlag) {
								    checkAction = false;
								} else {
								    checkAction = true;
								}
								while (true) {
								    if (checkAction) {
									if (actionIndex < 3)
									    break;
									checkAction = false;
								    } else {
									actionBlock:
									{
									    if (itemActions == null || itemActions[actionIndex] == null) {
										if (actionIndex != 4)
										    break actionBlock;
										OptionChecks.option31Count++;
										ChatMessages.addOption(widget.id, (byte) -99, slot, TextUtil.join(2, new u[] {
										    Combat.itemPrefix,
										    definition.name}), Tables.fallbackText, definition.id, 31);
										if (!clientFlag)
										    break actionBlock;
									    }
									    SpellOptions.itemActionCount++;
									    int opcode;
									    if (actionIndex != 3) {
										opcode = 31;
										if (clientFlag)
										    opcode = 47;
									    } else
										opcode = 47;
									    ChatMessages.addOption(widget.id, (byte) -99, slot, TextUtil.join(2, new u[] {
										Combat.itemPrefix,
										definition.name}), itemActions[actionIndex], definition.id, opcode);
									}
									actionIndex--;
									checkAction = true;
								    }
								}
							    }
							    // Option 29 with useLabel is added when ObjectDef.isFlagSet
							    // accepts the widget's flags.
							    if (ObjectDef.isFlagSet(Packets.getFlags(widget, (byte) -123), true)) {
								ChatMessages.addOption(widget.id, (byte) -99, slot, TextUtil.join(2, new u[] {
								    Combat.itemPrefix,
								    definition.name}), SceneRenderer2.useLabel, definition.id, 29);
								Appearance.option29Count++;
							    }
							    // Inventory actions 2, 1 and 0 map to opcodes 57, 36 and 18, in
							    // that order of addition.
							    if (OptionFlags.hasOption(21, Packets.getFlags(widget, (byte) -124))
								    && itemActions != null) {
								int useIndex = 2;
								boolean checkUse;
								if (clientFlag) {
								    checkUse = false;
								} else {
								    checkUse = true;
								}
								while (true) {
								    if (checkUse) {
									if (useIndex < 0)
									    break;
									checkUse = false;
								    } else {
									if (itemActions[useIndex] != null) {
									    InventoryStats.optionCount++;
									    int opcode = 0;
									    if (useIndex == 0)
										opcode = 18;
									    if (useIndex == 1)
										opcode = 36;
									    if (useIndex == 2)
										opcode = 57;
									    // With check at -25, check + 27 is 2.
									    ChatMessages.addOption(widget.id, (byte) -99, slot, TextUtil.join(check + 27, new u[] {
										Combat.itemPrefix,
										definition.name}), itemActions[useIndex], definition.id, opcode);
									}
									useIndex--;
									checkUse = true;
								    }
								}
							    }
							    // Widget actions 4 down to 0 map to opcodes 34, 19, 17, 1 and 8;
							    // null entries are skipped.
							    u[] widgetActions = widget.actions;
							    if (Options.filterOptions)
								widgetActions = ObjectDefLoader.filterOptions((byte) -104, widgetActions);
							    if (widgetActions != null) {
								int widgetActionIndex = 4;
								boolean checkWidgetAction;
								if (clientFlag) {
								    checkWidgetAction = false;
								} else {
								    checkWidgetAction = true;
								}
								while (true) {
								    if (checkWidgetAction) {
									if (widgetActionIndex < 0)
									    break;
									checkWidgetAction = false;
								    } else {
									if (widgetActions[widgetActionIndex] != null) {
									    UseState.widgetActionCount++;
									    int opcode = 0;
									    if (widgetActionIndex == 0)
										opcode = 8;
									    if (widgetActionIndex == 1)
										opcode = 1;
									    if (widgetActionIndex == 2)
										opcode = 17;
									    if (widgetActionIndex == 3)
										opcode = 19;
									    if (widgetActionIndex == 4)
										opcode = 34;
									    ChatMessages.addOption(widget.id, (byte) -99, slot, TextUtil.join(check ^ 0xffffffe5, new u[] {
										Combat.itemPrefix,
										definition.name}), widgetActions[widgetActionIndex], definition.id, opcode);
									}
									widgetActionIndex--;
									checkWidgetAction = true;
								    }
								}
							    }
							    // Every occupied slot in this branch ends with option 1002 and
							    // mainLabel, after all of its action options.
							    ChatMessages.addOption(widget.id, (byte) -99, slot, TextUtil.join(2, new u[] {
								Combat.itemPrefix,
								definition.name}), CacheLoader.mainLabel, definition.id, 1002);
							    if (!clientFlag)
								break slotBlock;
							}
							// The use-with option 52 is not offered on the selected item itself,
							// which is the same widget id and the same slot.
							if (ChunkTable.selectedItemId != widget.id || slot != ObjectDefinition.selectedItemSlot) {
							    ChatMessages.addOption(widget.id, (byte) -99, slot, TextUtil.join(2, new u[] {
								MidiSynth.selectedItemText,
								NodeDeque.promptLabel,
								definition.name}), SceneRenderer2.useLabel, definition.id, 52);
							    SpellState.option52Count++;
							}
						    }
						}
					    }
					    slot++;
					    column++;
					    checkColumn = true;
					}
					row++;
				    }
				    if (row >= widget.height)
					break;
				    checkRow = false;
				}
			    }
			    if (widget.scripted) {
				if (GameConstants.spellSelected) {
				    // Casting on a scripted widget needs bit 0x20 of Config.spellTargetFlags and the
				    // pointer inside the widget.
				    if (!ItemDefinition.isSpellTarget(check ^ 0xffffff96, Packets.getFlags(widget, (byte) -128)) || ((Config.spellTargetFlags & 0x20) != 32)
					    || widgetX > mouseX || widgetY > mouseY || (widgetX + widget.width) <= mouseX
					    || mouseY >= (widgetY + widget.height))
					break widgetBlock;
				    ChatMessages.addOption(widget.id, (byte) -99, widget.childIndex, TextUtil.join(check + 27, new u[] {
					ActorMover.selectedSpellPrefix,
					NodeDeque.promptLabel,
					widget.name}), SpriteText.targetVerb, 0, 14);
				    CastStats.option14Count++;
				    if (!clientFlag)
					break widgetBlock;
				}
				// Actions are passed as 1 + index, so action slots 9..0 become option arguments
				// 10..1.
				if (mouseX >= widgetX && mouseY >= widgetY && mouseX < (widgetX + widget.width) && (widgetY + widget.height) > mouseY) {
				    // The upper loop adds actions from 9 down while the index is at least 5; then
				    // the target verb, actions 4 down to 0, and finally the option-46 entry when
				    // canContinue allows it.
				    int actionIndex = 9;
				    boolean checkAction;
				    if (clientFlag) {
					checkAction = false;
				    } else {
					checkAction = true;
				    }
				    while (true) {
					if (checkAction) {
					    if (actionIndex < 5) {
						u menuLabel = WidgetText.getTargetVerb(widget, -5338);
						if (menuLabel != null) {
						    SidePanel.option22Count++;
						    ChatMessages.addOption(widget.id, (byte) -99, widget.childIndex, widget.name, menuLabel, 0, 22);
						}
						int lowIndex = 4;
						boolean checkLow;
						if (clientFlag) {
						    checkLow = false;
						} else {
						    checkLow = true;
						}
						while (true) {
						    if (checkLow) {
							if (lowIndex < 0) {
							    // With check at -25, check + 215 is 190.
							    if (OptionChecks.canContinue(Packets.getFlags(widget, (byte) -128), check + 215) == true) {
								Crosshair.option46Count++;
								ChatMessages.addOption(widget.id, (byte) -99, widget.childIndex, BufferedFile.emptyText, widget.tooltip, 0, 46);
							    }
							    break;
							}
							checkLow = false;
						    } else {
							u actionText = WidgetActions.get(0, lowIndex, widget);
							if (actionText != null) {
							    ActionStats.option26Count++;
							    ChatMessages.addOption(widget.id, (byte) -99, widget.childIndex, widget.name, actionText, 1 + lowIndex, 26);
							}
							lowIndex--;
							checkLow = true;
						    }
						}
						break;
					    }
					    checkAction = false;
					} else {
					    u actionText = WidgetActions.get(0, actionIndex, widget);
					    if (actionText != null) {
						ActionStats.option26Count++;
						ChatMessages.addOption(widget.id, (byte) -99, widget.childIndex, widget.name, actionText, 1 + actionIndex, 26);
					    }
					    actionIndex--;
					    checkAction = true;
					}
				    }
				}
			    }
			}
		    }
		    // Every widget, whether skipped or handled, advances the index here, and the length
		    // test then runs again.
		    index++;
		    checkBound = true;
		}
	    }
	} catch (RuntimeException ex) {
	    // The widget array is shown only as "{...}" or "null" in the context string.
	    throw ErrorWrapper.wrap(ex, ("cd.G(" + parentId + ',' + x + ',' + check + ','
			    + layerType + ',' + right + ',' + bottom + ',' + scrollX
			    + ',' + mouseX + ',' + scrollY + ',' + y + ','
			    + (widgets != null ? "{...}" : "null") + ',' + mouseY
			    + ')'));
	}
    }

    /**
     * Decodes one field for the given opcode from buf into this definition; unlisted opcodes
     * consume no bytes.
     */
    private final void readField(int opcode, Buffer buf,
				 int group) {
	try {
	    applyCallCount++;
	    if (opcode == 1)
		modelId = buf.readUnsignedShort((byte) 24);
	    else if (opcode == 2)
		sequenceId = buf.readUnsignedShort((byte) 24);
	    else if (opcode != 4) {
		if (opcode != 5) {
		    if (opcode != 6) {
			if (opcode == 7)
			    ambient = buf.readUnsignedByte(0);
			else if (opcode != 8) {
			    // Opcodes 40..49 write recolorFrom[opcode - 40] and 50..59 write recolorTo[opcode -
			    // 50]; any other unlisted opcode reads nothing.
			    if (opcode >= 40 && opcode < 50)
				recolorFrom[opcode - 40] = (short) buf
							       .readUnsignedShort((byte) 24);
			    else if (opcode >= 50 && opcode < 60)
				recolorTo[-50 + opcode] = (short) buf
							    .readUnsignedShort((byte) 24);
			} else
			    contrast = buf.readUnsignedByte(0);
		    } else
			rotation = buf.readUnsignedShort((byte) 24);
		} else
		    scaleY = buf.readUnsignedShort((byte) 24);
	    } else
		scaleXZ = buf.readUnsignedShort((byte) 24);
	    // readConfig passes group 40, so this return ends its calls here; other group values go on
	    // to readConfig with 75 and no buffer.
	    if (group == 40)
		return;
	    readConfig(75, null);
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrap(ex, "cd.D("
		    + opcode + ',' + (buf != null ? "{...}" : "null") + ','
		    + group + ')');
	}
    }

    /**
     * Returns null unless opcode is 30814 or the model fails to load. Otherwise it builds or
     * reuses the cached illuminated model and returns a transformed mesh derived from it.
     */
    final AnimatedModel buildModel(int opcode,
				   int idleAnimId) {
	boolean clientFlag = client.flowFlag;
	try {
	    getCallCount++;
	    if (opcode != 30814)
		return null;
	    AnimatedModel animModel
		= (AnimatedModel) Caches.modelCache.get(9325, cacheKey);
	    // On a cache miss the model is loaded, recoloured and illuminated, then stored under
	    // cacheKey, so a later call with the same key skips these steps.
	    if (animModel == null) {
		Model2 model
		    = Model2.load(ActorMover.modelArchive, modelId, 0);
		if (model == null)
		    return null;
		int i = 0;
		boolean checkBound;
		if (clientFlag) {
		    checkBound = false;
		} else {
		    checkBound = true;
		}
		while (true) {
		    if (checkBound) {
			// Six passes, one for each recolour pair, come before the illuminate call.
			if (i >= 6) {
			    // The cached result is shaded with 64 + ambient and 850 + contrast, e.g. 64
			    // and 850 with constructor defaults.
			    animModel = model.illuminate(64 + ambient, 850 + contrast, -30, -50, -30);
			    Caches.modelCache
				.put(animModel, 0, cacheKey);
			    break;
			}
			checkBound = false;
		    } else {
			// Recolouring is skipped entirely when the first entry is 0; otherwise all six
			// recolorFrom/recolorTo pairs are passed to replaceColor, zero entries included.
			if (recolorFrom[0] != 0)
			    model
				.replaceColor(recolorFrom[i],
					      recolorTo[i]);
			i++;
			checkBound = true;
		    }
		}
	    }
	    AnimatedModel mesh;
	    // scale and rotate below act on mesh, never on the cached animModel reference;
	    // sequenceId or idleAnimId of -1 selects copy instead of an animation.
	    if (-1 == sequenceId || idleAnimId == -1) {
		// The copy path runs when either sequenceId or the idle animation id is -1; with
		// clientFlag set, the sequence is applied anyway.
		mesh = animModel.copy(true);
		if (clientFlag)
		    mesh = ObjectDefLoader.getSequence(sequenceId, 0).apply(animModel, true, idleAnimId);
	    } else
		mesh = ObjectDefLoader.getSequence(sequenceId, 0).apply(animModel, true, idleAnimId);
	    // 128 on both axes is the constructor default and skips scaling; scaleXZ is passed for
	    // both the first and third axes.
	    if (scaleXZ != 128 || scaleY != 128)
		mesh.scale(scaleXZ, scaleY, scaleXZ);
	    // Each rotate call is one step, so 90, 180 and 270 mean one, two and three calls.
	    if (rotation != 0) {
		if (rotation == 90)
		    mesh.rotate();
		if (rotation == 180) {
		    mesh.rotate();
		    mesh.rotate();
		}
		if (rotation == 270) {
		    mesh.rotate();
		    mesh.rotate();
		    mesh.rotate();
		}
	    }
	    return mesh;
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrap(ex, "cd.E("
		    + opcode + ',' + idleAnimId + ')');
	}
    }

    /**
     * Reads entries from the bit stream in NodeDeque.inBuffer, adding each player to the player
     * index list, and ends bit access when done.
     */
    static final void readNewPlayers(int dummy) {
	boolean clientFlag = client.flowFlag;
	try {
	    if (dummy > -16)
		readNewPlayers(-3);
	    // Each entry starts with an 11-bit id, so fewer than 11 remaining bits stop the loop.
	    while (NodeDeque.inBuffer.remainingBits(SceneRenderer2.packetSize, true) >= 11) {
		int playerId = NodeDeque.inBuffer.readBits((byte) 104, 11);
		// Id 2047, all eleven bits set, marks the end of the list.
		if (playerId == 2047)
		    break;
		int created = 0;
		// A new Player2 is created only for an empty slot, and it takes any appearance buffer
		// already stored for that id.
		if (ActorTable.players[playerId] == null) {
		    ActorTable.players[playerId]
			= new Player2();
		    created = 1;
		    if (Appearance.buffers[playerId] != null)
			ActorTable.players[playerId].readUpdate
			    (true, Appearance.buffers[playerId]);
		}
		// The player count grows by one for each entry read, whether the player is new or
		// existing.
		ActorIndexTable.playerIndices[ItemCount.playerCount++] = playerId;
		Player2 player
		    = ActorTable.players[playerId];
		player.lastUpdateTick
		    = IntHashTable.loopCycle;
		// The bits are read in a fixed order: x offset, queue flag, update flag, direction, then y
		// offset. Changing that order would misread every following field.
		int offX = NodeDeque.inBuffer.readBits((byte) 118, 5);
		int hasQueue = NodeDeque.inBuffer.readBits((byte) 118, 1);
		// Five-bit offsets above 15 wrap to negative, giving the range -16..15; a raw 30 becomes
		// -2.
		if (offX > 15)
		    offX -= 32;
		// A set update bit queues the id in Animation.updateIndices for a later update pass.
		if (NodeDeque.inBuffer.readBits((byte) 108, 1) == 1)
		    Animation.updateIndices[IntHashTable.updateCount++] = playerId;
		// Three bits select one of the entries in Tables.directions, which only newly created
		// players take as their target orientation.
		int direction = Tables.directions[NodeDeque.inBuffer.readBits((byte) 105, 3)];
		if (created != 0)
		    player.targetOrientation = direction;
		int offY = NodeDeque.inBuffer.readBits((byte) 112, 5);
		if (offY > 15)
		    offY -= 32;
		// Positions are relative to the first path point of the local player.
		player.move(hasQueue == 1, 101,
		       Engine.localPlayer.pathX[0] + offX,
		       offY + Engine.localPlayer.pathY[0]);
		if (clientFlag)
		    break;
	    }
	    hCallCount++;
	    NodeDeque.inBuffer.endBitAccess((byte) 106);
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrap(ex, "cd.H("
		    + dummy + ')');
	}
    }

    /**
     * Reads opcode bytes until a 0 and passes each one with group 40 to readField, which then
     * reads that field's value.
     */
    final void readConfig(int dummy, Buffer buf) {
	try {
	    readCallCount++;
	    while (true) {
		int opcode = buf.readUnsignedByte(0);
		if (opcode == 0)
		    break;
		readField(opcode, buf, 40);
	    }
	    // The first argument of 75 from readField leaves contrast as read; 72 or less forces
	    // it to 7 afterwards.
	    if (dummy <= 72)
		contrast = 7;
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrap(ex, "cd.A("
		    + dummy + ',' + (buf != null ? "{...}" : "null") + ')');
	}
    }

    final static void processTile(int objectId, int x, int layer, int orientation, byte check, int y, int plane, int shape) {

	try {
	    renderCount++;
	    // This divides by zero and throws, which is then wrapped, when check is between -103 and
	    // -37, since the integer division truncates to 0 there.
	    int tmp = 124 % ((check + 70) / 34);
	    // Only tiles 1..102 on each axis are touched; in low-memory mode, planes other than the
	    // current one are ignored.
	    if (x >= 1 && y >= 1 && x <= 102 && y <= 102) {
		if (WorldState.lowMemory && plane != Constants.currentPlane)
		    return;
		// Layers 0 to 3 query wall, wall decoration, object and floor decoration uids; a uid of 0
		// means nothing to remove.
		int uid = 0;
		if (layer == 0)
		    uid = NodeList.scene.getWallUid(plane, x, y);
		if (layer == 1)
		    uid = NodeList.scene.getWallDecorUid(plane, x, y);
		int unusedId = -1;
		int unusedX = 0;
		int unusedY = 0;
		if (layer == 2)
		    uid = NodeList.scene.getObjectUid(plane, x, y);

		if (layer == 3)
		    uid = NodeList.scene.getFloorDecorUid(plane, x, y);

		if (uid != 0) {
		    int config = NodeList.scene.getObjectConfig(plane, x, y, uid);
		    // The low five bits give the shape type, 0..31.
		    int shapeType = config & 0x1f;
		    // face is 0..3, from bits 6 and 7 of config.
		    int definitionId = (0x1fffcd39 & uid) >> 14;
		    int face = (0xed & config) >> 6;
		    if (layer == 0) {
			NodeList.scene.removeWall(plane, x, y);
			ObjectDefinition2 entityDef
			    = CacheLoader.loadObjectDef
			    (false, definitionId);
			if (entityDef.clipType != 0)
			    WorldLoader.slots[plane].removeWallFlags
				(x, shapeType, y,
				 entityDef.blocksProjectile, face, -5890);
		    }

		    if (layer == 1)
			NodeList.scene.removeWallDecor(plane, x, y);

		    if (layer == 2) {
			NodeList.scene.removeObject(plane, x, y);
			ObjectDefinition2 objectDef
			    = CacheLoader.loadObjectDef(false,
								definitionId);
			// An object whose footprint would reach past 103 is removed from the scene but keeps
			// its clipping, and no replacement is placed: x 100 with sizeX 4 gives 104.
			if ((x + objectDef.sizeX) > 103
			    || y + objectDef.sizeX > 103
			    || (x + objectDef.sizeY) > 103
			    || (y + objectDef.sizeY) > 103)
			    return;
			if (objectDef.clipType != 0)
			    WorldLoader.slots[plane].unmarkArea
				(face, (byte) -38,
				 objectDef.sizeY, x, y,
				 objectDef.sizeX,
				 objectDef.blocksProjectile);
		    }

		    if (layer == 3) {
			NodeList.scene.removeFloorDecor(plane, x, y);
			ObjectDefinition2 entityDef
			    = CacheLoader.loadObjectDef
			    (false, definitionId);
			// Floor decorations clear the block flag only for clipType 1, while walls and objects
			// act on any nonzero clipType.
			if (entityDef.clipType == 1)
			    WorldLoader.slots[plane].clearBlockFlag
				(x, y, false);
		    }
		}

		// A negative objectId only removes; zero or more places a new object after the removal.
		if (objectId >= 0) {
		    int renderPlane = plane;
		    // With bit 2 set in tileFlags[1] for the tile, the object is placed on the next plane
		    // up, so plane 0 renders on plane 1; plane 3 is never raised.
		    if (renderPlane < 3
			&& (client.tileFlags[1][x][y] & 2) == 2)
			renderPlane++;
		    SceneRenderer3.placeSceneObject(plane, shape, x, y,
				     NodeList.scene, 4, objectId, orientation, renderPlane,
				     WorldLoader.slots[plane]);
		}
	    }
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrap(ex, "cd.C("
		    + objectId + ',' + x + ',' + layer + ',' + orientation + ','
		    + check + ',' + y + ',' + plane + ',' + shape + ')');
	}
    }

    /**
     * Draws the overlay for one frame on top of the scene, in a fixed order: marker, flash and
     * tint fills, panels, tabs or tooltip, corner icon, debug lines, then the update countdown.
     */
    final static void drawHud(byte check) {

	try {
	    drawCallCount++;
	    HudPrep.prepare(-111);
	    // The cross frame is markerCycle / 100, offset by 4 for state 2.
	    if (WorldRenderer.markerState == 1)
		ProgressFormat.crossSprites[BitFlags.markerCycle / 100]
		    .draw(LoadingScreen.markerX - 8 - 4,
		       -4 + (Marker.markerY - 8));
	    // Frames for state 2 start four entries after those for state 1; markerCycle 250 selects
	    // frame 2 in state 1 and frame 6 in state 2.
	    if (WorldRenderer.markerState == 2)
		ProgressFormat.crossSprites[BitFlags.markerCycle / 100 + 4]
		    .draw(-12 + LoadingScreen.markerX,
		       -8 + Marker.markerY - 4);
	    
		if (Menu.flashColor != -1) {
		    TextUtil.setTint(true, Menu.flashColor);
		    Canvas.blendRect(4, 0, 334, 512, 0, 0, Menu.flashColor);
		}
		
		if (ScreenTint.tintColor != -1) {
		    TextUtil.setTint(true, ScreenTint.tintColor);
		    Canvas.blendRect(0, 0, 334, 512, 0, 0, ScreenTint.tintColor);
		}
		Panels.draw(0);
		// The do-while(false) lets break skip the tooltip: outside fullscreen, tabs and the side
		// panel are drawn and the tooltip is left out unless clientFlag is set.
		do {
		    if (!Layout.fullscreen) {
			WidgetState.drawTabs((byte) 22);
			SidePanel.draw(408);
			if (!client.flowFlag)
			    break;
		    }
		    if (ItemDefinition.menuState == 0)
			Tooltip.draw(0);
		} while (false);
		if (Timers.iconState == 1)
		    Options.cornerIcon.drawAt(472, 296);

		if (Diagnostics.showDebug) {
		    int xx = 507;
		    int yy = 20;
		    FontCache.smallFont.drawRight
			(TextUtil.join(2, new u[] {
			    Labels.fpsLabel,
			    FontLookup.formatNumber(-1, Game.fps)}), xx, yy, 16776960);
		    int color = 16776960;
		    yy += 15;
		    Runtime runtime = Runtime.getRuntime();
		    int memoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
		    // The colour changes above 32768 KB in low-memory mode, or above 65536 KB otherwise.
		    if (memoryKb > 32768 && WorldState.lowMemory)
			color = 16711680;
		    if (memoryKb > 65536 && !WorldState.lowMemory)
			color = 16711680;
		  FontCache.smallFont.drawRight
		      (TextUtil.join(2, new u[] {
			  Game.memLabel,
			  FontLookup.formatNumber(-1, memoryKb),
			  ObjectDefinition.keyLabel }), xx, yy, color);
		  yy += 15;
		  // These three notices reset their flags once drawn, so each appears for a single frame
		  // per trigger and pushes the lines below it down by 15.
		  if (IntHashTable.isEnabled) {
		      FontCache.smallFont.drawRight
			  (TileScene.sidePanelLabel, xx, yy,
			   16711680);
		      yy += 15;
		      IntHashTable.isEnabled = false;
		  }
		  if (ChatMessages.dirty) {
		      FontCache.smallFont.drawRight
			  (Projectile.chatLabel, xx, yy,
			   16711680);
		      ChatMessages.dirty = false;
		      yy += 15;
		  }
		  if (DisplayFlags.needsRedraw) {
		      FontCache.smallFont.drawRight
			  (Numbers.noticeLabel, xx, yy,
			   16711680);
		      DisplayFlags.needsRedraw = false;
		      yy += 15;
		  }
		}
		// This throws, which is then wrapped, when check is between -82 and -2, where the divisor
		// truncates to 0.
		int tmp = -2 % ((-42 - check) / 41);
		if (PlayerInterface.systemUpdateTicks == 0)
		    return;

		// the timer counts client ticks, 50 per second
		int secondsLeft = PlayerInterface.systemUpdateTicks / 50;
		int minutes = secondsLeft / 60;
		secondsLeft %= 60;
		// Seconds below 10 use colonZeroText instead of colonText, so 3050 ticks (61 seconds) show
		// minute 1 with seconds 1 after that text.
		if (secondsLeft >= 10)
		    FontCache.smallFont.drawString
			(TextUtil.join(2, new u[] {
			    TerrainTools.systemUpdateLabel,
			    FontLookup.formatNumber(-1, minutes),
			    Timers.colonText,
			    FontLookup.formatNumber(-1, secondsLeft) }), 4, 329, 16776960);
		else
		    FontCache.smallFont.drawString
			(TextUtil.join(2, new u[] {
			    TerrainTools.systemUpdateLabel,
			    FontLookup.formatNumber(-1, minutes),
			    TextParts.colonZeroText,
			    FontLookup.formatNumber(-1, secondsLeft) }), 4, 329, 16776960);
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrap(ex, "cd.I("
		    + check + ')');
	}
    }

    /**
     * 128 scale on both axes and a sequenceId of -1 are the defaults buildModel tests against.
     */
    public SceneRenderer() {
	ambient = 0;
	rotation = 0;
	// recolorTo gets its six entries at its declaration; recolorFrom gets them here, so both are
	// six long before any opcode is read.
	recolorFrom = new short[6];
	scaleXZ = 128;
	scaleY = 128;
	sequenceId = -1;
    }

    static final void setNetwork(Network network, boolean dummy) {
	try {
		setCount++;
		// A true flag returns before assignment, leaving Connection.network unchanged.
		if (dummy)
		    return;
		Connection.network = network;
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrap(ex, "cd.B("
		    + (network != null ? "{...}" : "null") + ',' + dummy + ')');
	}
    }
    

}
