// Draws the interfaces: the components of one group (an interface), those with no parent first,
// each layer (type 0) its children inside its box, moved by its scroll and clipped to it.
final class InterfaceDrawer {
	// The marks in a text that stand for its component's CS1 script values (withValues).
	static u[] valueMarks = { TextFactory.create((byte) -60, "%1"), TextFactory.create((byte) -60, "%2"), TextFactory.create((byte) -60, "%3"), TextFactory.create((byte) -60, "%4"), TextFactory.create((byte) -60, "%5") };
	// False once the draw met an item whose picture is not ready yet (its model not here).
	private static boolean complete;

	// Draws interface id into the raster now drawn to, with its top left at (x, y) and clipped to
	// width by height from there; layer is where it shows (0 the view, 1 the side panel, 2 and 3
	// the chat box). False while its group or an item's picture is not here yet, so that the caller
	// draws it again.
	static boolean draw(int layer, int x, int height, int width, int y, int guard, int id) {
		if (!PacketHandler.loadInterface(0, id)) {
			return false;
		}
		int[] clip = new int[4];
		Canvas3.saveClip(clip);
		complete = true;
		drawComponents(TileLoc.groupDefinitions[id], -1, x, y, Math.max(x, clip[0]), Math.max(y, clip[1]), Math.min(x + width, clip[2]), Math.min(y + height, clip[3]));
		Canvas3.restore(clip);
		return complete;
	}

	// The components of the list whose parent is parentId, the parent's box having its origin at
	// (x, y) (its scroll taken off) and showing only left..right, top..bottom.
	static void drawComponents(ObjectDef[] components, int parentId, int x, int y, int left, int top, int right, int bottom) {
		for (int index = 0; index < components.length; index++) {
			ObjectDef component = components[index];
			// A hidden layer of the interface shows while the mouse is over it (client.isWidgetActive).
			if (component == null || component.parentId != parentId || WidgetState.isHidden(component, -1) && (component.type != 0 || component.scripted || !client.isWidgetActive((byte) 123, 0, index))) {
				continue;
			}
			Canvas3.setClip(left, top, right, bottom);
			if (component.contentType > 0) {
				SceneUpdater.updateWidgetAction(component, 0);
			}
			int componentX = x + component.x;
			int componentY = y + component.y;
			boolean active = isActive(component);
			if (component.type == 0) {
				// The scroll that the scrollbar, its arrows and the wheel give
				// (LoadingScreen.handleScrollbarDrag) stays between 0 and the end of the content.
				component.scrollY = Math.max(0, Math.min(component.scrollY, component.scrollHeight - component.height));
				int innerLeft = Math.max(left, componentX);
				int innerTop = Math.max(top, componentY);
				int innerRight = Math.min(right, componentX + component.width);
				int innerBottom = Math.min(bottom, componentY + component.height);
				drawComponents(components, component.id, componentX - component.scrollX, componentY - component.scrollY, innerLeft, innerTop, innerRight, innerBottom);
				if (component.children != null) {
					drawComponents(component.children, component.id, componentX - component.scrollX, componentY - component.scrollY, innerLeft, innerTop, innerRight, innerBottom);
				}
				Canvas3.setClip(left, top, right, bottom);
				if (!component.scripted && component.scrollHeight > component.height) {
					NodeDeque.drawScrollbar(componentX + component.width, componentY, (byte) -10, component.scrollHeight, component.scrollY, component.height);
				}
			} else if (component.type == 2) {
				drawItems(component, componentX, componentY);
			} else if (component.type == 3) {
				drawRectangle(component, componentX, componentY, active ? component.activeColor : component.textColor);
			} else if (component.type == 4) {
				drawText(component, componentX, componentY, active);
			} else if (component.type == 5) {
				drawSprite(component, componentX, componentY, active);
			} else if (component.type == 6) {
				drawModel(component, componentX, componentY, active);
			} else if (component.type == 7) {
				drawItemNames(component, componentX, componentY);
			} else if (component.type == 9) {
				drawLine(componentX, componentY, componentX + component.width, componentY + component.height, component.textColor);
			}
		}
		Canvas3.setClip(left, top, right, bottom);
	}

	// The CS1 conditions: condition i holds when script i's value (MidiSynth.evalScript) compares
	// with values[i] by comparators[i] (1 equal, 2 at least, 3 at most, 4 not equal); a component
	// with conditions is active, and shows its active text, sprite, colour or model, when all of
	// them hold. A script that fails (evalScript's -1 or -2) holds no condition.
	static boolean isActive(ObjectDef component) {
		if (component.comparators == null) {
			return false;
		}
		for (int index = 0; index < component.comparators.length; index++) {
			int value = MidiSynth.evalScript(component, index, -16647);
			int target = component.values[index];
			int comparator = component.comparators[index];
			if (value < 0 && value >= -2) {
				return false;
			}
			if (comparator == 1 && value != target || comparator == 2 && value < target || comparator == 3 && value > target || comparator == 4 && value == target) {
				return false;
			}
		}
		return true;
	}

	// An item grid: width columns and height rows of 32-pixel slots with padding between them, the
	// first 20 slots moved by their offsets; a slot holds item id + 1 (0 empty), drawn as the item's
	// picture with its amount, and an empty slot shows its own sprite when it has one.
	private static void drawItems(ObjectDef component, int x, int y) {
		int slot = 0;
		for (int row = 0; row < component.height; row++) {
			for (int column = 0; column < component.width; column++) {
				int slotX = x + (32 + component.paddingX) * column;
				int slotY = y + (32 + component.paddingY) * row;
				if (slot < 20) {
					slotX += component.slotOffsetsX[slot];
					slotY += component.slotOffsetsY[slot];
				}
				Sprite sprite = null;
				if (component.itemIds[slot] > 0) {
					sprite = Projectile.getItemSprite(false, component.itemAmounts[slot], 1, component.itemIds[slot] - 1, (byte) -126, 0);
				} else if (slot < 20) {
					sprite = component.getSlotSprite(slot, (byte) 127);
				}
				if (sprite != null) {
					sprite.draw(slotX, slotY);
				} else if (component.itemIds[slot] > 0) {
					complete = false;
				}
				slot++;
			}
		}
	}

	// A rectangle, filled or its outline; transparency 0 is opaque, 255 all but invisible.
	private static void drawRectangle(ObjectDef component, int x, int y, int colour) {
		if (!component.filled) {
			Canvas3.drawRect(x, y, component.width, component.height, colour);
		} else if (component.transparency == 0) {
			Canvas3.fillRect(x, y, component.width, component.height, colour);
		} else {
			int alpha = 256 - component.transparency;
			for (int row = Math.max(y, Canvas3.clipTop); row < Math.min(y + component.height, Canvas3.clipBottom); row++) {
				for (int column = Math.max(x, Canvas3.clipLeft); column < Math.min(x + component.width, Canvas3.clipRight); column++) {
					int index = column + row * Canvas3.width;
					int under = Canvas3.pixels[index];
					Canvas3.pixels[index] = ((colour & 0xff00ff) * alpha + (under & 0xff00ff) * (256 - alpha) & 0xff00ff00) + ((colour & 0xff00) * alpha + (under & 0xff00) * (256 - alpha) & 0xff0000) >>> 8;
				}
			}
		}
	}

	// A text in the component's font (nothing while the font is not here), placed in its box by
	// textAlignX (0 left, 1 centre, 2 right) and textAlignY (0 top, 1 middle, 2 bottom).
	private static void drawText(ObjectDef component, int x, int y, boolean active) {
		Canvas2 font = component.getFont(1);
		u text = active ? component.altText : component.text;
		if (font == null || text == null) {
			return;
		}
		text = withValues(component, text);
		int textX = x;
		if (component.textAlignX == 1) {
			textX += (component.width - font.width(text)) / 2;
		} else if (component.textAlignX == 2) {
			textX += component.width - font.width(text);
		}
		int baseline = y + font.lineHeight;
		if (component.textAlignY == 1) {
			baseline = y + (component.height + font.lineHeight) / 2;
		} else if (component.textAlignY == 2) {
			baseline = y + component.height;
		}
		font.drawString(text, textX, baseline, active ? component.activeColor : component.textColor, component.textShadowed);
	}

	// The text with each "%1" to "%5" in it replaced by the value of the component's CS1 script 0
	// to 4 (MidiSynth.evalScript).
	static u withValues(ObjectDef component, u text) {
		for (int script = 0; script < valueMarks.length; script++) {
			for (int at = text.indexOf((byte) 64, valueMarks[script]); at != -1; at = text.indexOf((byte) 64, valueMarks[script])) {
				u value = FontLookup.formatNumber(-1, MidiSynth.evalScript(component, script, -16647));
				text = TextUtil.join(2, new u[] { text.substring(0, at, -27090), value, text.substring(at + 2, text.length(-64), -27090) });
			}
		}
		return text;
	}

	// The component's sprite (its active one when active), tiled over the box when tiled is set.
	private static void drawSprite(ObjectDef component, int x, int y, boolean active) {
		Sprite sprite = component.getSprite(2, active);
		if (sprite == null) {
			return;
		}
		if (!component.tiled || sprite.width <= 0 || sprite.height <= 0) {
			sprite.draw(x, y);
			return;
		}
		for (int tileY = y; tileY < y + component.height; tileY += sprite.height) {
			for (int tileX = x; tileX < x + component.width; tileX += sprite.width) {
				sprite.draw(tileX, tileY);
			}
		}
	}

	// The sequence a model component plays (altAnimationId while active), or null for none or one
	// without frames.
	static AnimationSequence sequenceOf(ObjectDef component, boolean active) {
		int animation = active ? component.altAnimationId : component.animationId;
		AnimationSequence sequence = animation == -1 ? null : ObjectDefLoader.getSequence(animation, 0);
		return sequence == null || sequence.frames == null ? null : sequence;
	}
	// The component's model (its active one when active; content types 327 and 328 show the
	// design screen's appearance, DisplayFlags.designAppearance; kind 3 is the local player's head), posed
	// at the frame of its animation (MenuBuilder.stepAnimations steps it), turned by its angles,
	// moved by its offsets and zoom and drawn through the renderer about the middle of its box.
	private static void drawModel(ObjectDef component, int x, int y, boolean active) {
		AnimationSequence sequence = sequenceOf(component, active);
		if (sequence != null && component.frame >= sequence.frames.length) {
			sequence = null;
		}
		AnimatedModel model = component.contentType == 327 || component.contentType == 328 ? DisplayFlags.designAppearance.resolveModel(-108, 0, null, null, 0) : component.getModel(component.frame, active, -1, sequence, Engine.localPlayer.modelBuilder);
		if (model == null) {
			return;
		}
		int centreX = SinCosTable.centreX;
		int centreY = SinCosTable.centreY;
		SinCosTable.setCentre(x + component.width / 2, y + component.height / 2);
		int across = SinCosTable.sine[component.modelAngleX & 0x7ff] * component.modelZoom >> 16;
		int depth = SinCosTable.cosine[component.modelAngleX & 0x7ff] * component.modelZoom >> 16;
		model.reset();
		model.render(0, component.modelAngleY, component.modelAngleZ, component.modelAngleX, component.modelOffsetX, model.height / 2 + across + component.modelOffsetY, depth + component.modelOffsetY);
		SinCosTable.setCentre(centreX, centreY);
	}

	// Item names (and amounts other than 1) in a grid of width columns and height rows, 115 by 12
	// pixels a cell plus the padding, aligned in the cell by textAlignX.
	private static void drawItemNames(ObjectDef component, int x, int y) {
		Canvas2 font = component.getFont(1);
		if (font == null) {
			return;
		}
		int slot = 0;
		for (int row = 0; row < component.height; row++) {
			for (int column = 0; column < component.width; column++) {
				if (component.itemIds[slot] > 0) {
					ChunkTable item = ChunkTableCache.get(-91, component.itemIds[slot] - 1);
					u text = item.name;
					if (item.stackable == 1 || component.itemAmounts[slot] != 1) {
						text = TextUtil.join(2, new u[] { text, Prefix.amountSeparator, FontLookup.formatNumber(-1, component.itemAmounts[slot]) });
					}
					int cellX = x + column * (115 + component.paddingX);
					if (component.textAlignX == 1) {
						cellX += (115 - font.width(text)) / 2;
					} else if (component.textAlignX == 2) {
						cellX += 115 - font.width(text);
					}
					font.drawString(text, cellX, y + row * (12 + component.paddingY) + font.lineHeight, component.textColor, component.textShadowed);
				}
				slot++;
			}
		}
	}

	// A one-pixel line from (x0, y0) to (x1, y1).
	private static void drawLine(int x0, int y0, int x1, int y1, int colour) {
		int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
		for (int step = 0; step <= steps; step++) {
			int x = steps == 0 ? x0 : x0 + (x1 - x0) * step / steps;
			int y = steps == 0 ? y0 : y0 + (y1 - y0) * step / steps;
			Canvas3.fillRect(x, y, 1, 1, colour);
		}
	}
}
