/*
 * Holds an open-addressing table that maps int keys back to their positions in the array it was
 * built from, alongside static client routines that share global game state. The largest builds a
 * region's scene from per-tile flags, heights, shading and underlay and overlay ids: it sets
 * collision floor flags, lights and colours each tile with a sliding 10×10 underlay blend, then
 * merges flagged runs into wall and floor occluders, releasing its per-plane input arrays as it
 * goes. Another answers queued reflection checks by reading, writing or invoking static members
 * and writing a reply packet, and leaves a check queued until all its references are resolved.
 * Smaller routines step through a 20-entry chat history ring, pick a text tag from a level
 * difference, fetch indexed values and clear caches or static references.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class IntHashTable {
	static int a;
	static int b;
	static int baseY;
	static u captionText;
	static int d_2;
	static int e_2;
	static ScreenBuffer gameBuffer;
	static u headingText;
	static int j_2;
	static u labelText;
	static int m;
	static u titleText;
	static int u_2;
	static int x;
	/**
	 * Each of these counters is bumped on entry by one method: loadCalls by fetchLocal, boolCalls
	 * by lookupSlot, stateCalls by resetCaches, tileCalls by levelColourTag, lookupCalls by
	 * findValue, drawCalls by writeReflectedMembers, tabCalls by cycleChatHistory, and renderCalls
	 * by renderTiles once its floor pass ends.
	 */
	static int loadCalls;
	static int boolCalls;
	/**
	 * The only instance field. Its length is twice a power of two, which findValue's mask relies
	 * on, and −1 in a pair marks it as empty.
	 */
	private int[] slots;
	static IndexedSprite[] entries;
	static int stateCalls;
	static int tileCalls;
	static int loopCycle = 0;
	static u pendingText;

	// Open addressing: keys sit at even slots, their values at the following odd slot.
	final int findValue(int key, int salt) {
		try {
			lookupCalls++;
			if (salt < 106)
				slots = null;
			// With slots.length equal to 2·capacity and capacity a power of two, mask is
			// 2·capacity−2, which keeps indices even and in range; e.g. capacity 8 gives length 16
			// and mask 14 (binary 1110).
			int mask = slots.length - 2;
			// Starts at twice key & (capacity−1), the same home pair the constructor used; e.g.
			// key 13 with capacity 8 gives 13 & 7 = 5, so index 10.
			int index = key << 1 & mask;
			while (true) {
				int entry = slots[index];
				// A match returns the stored insertion index. With duplicate keys the earliest
				// inserted copy is met first, because a later copy was placed further along the
				// same probe chain.
				if (key == entry)
					return slots[index + 1];
				// An empty key ends the chain: the constructor fills pairs in probe order and
				// nothing is ever removed, so a key cannot lie beyond a gap. Fewer than two thirds
				// of the pairs are filled, so a gap always exists and the loop ends.
				if (entry == -1)
					break;
				// Linear probing two ints at a time; the mask wraps past the last pair back to
				// index 0.
				index = mask & index + 2;
			}
			return -1;
		} catch (RuntimeException runtimeexception) {
			// Each method here rethrows runtime failures through ErrorWrapper.wrap with a tag and
			// its argument values; array and object arguments appear only as {...} or null.
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("sc.A(").append(key).append(',').append(salt).append(')').toString());
		}
	}

	/**
	 * Picks one of nine text tags from ownLevel − targetLevel, in bands: below −9, −9..−7, −6..−4,
	 * −3..−1, exactly 0, 1..3, 4..6, 7..9 and above 9. E.g. target 50 and own 45 give −5 and
	 * ModelData.lowTierTag; own 61 against 50 gives 11 and TileScene.greenLabel.
	 */
	static final u levelColourTag(byte seed, int targetLevel, int ownLevel) {
		try {
			tileCalls++;
			int levelDiff = -targetLevel + ownLevel;
			int guard = 17 / ((seed - 67) / 43);
			// Negative differences are tested from the lowest band upward, so each test needs only
			// the upper edge of its band.
			if (levelDiff < -9)
				return Storage.lowestTierTag;
			if (levelDiff < -6)
				return Dims.lowerTierTag;
			if (levelDiff < -3)
				return ModelData.lowTierTag;
			if (levelDiff < 0)
				return tagText;
			// Positive differences are tested from the highest band downward for the same reason;
			// a difference of zero passes none of the eight tests.
			if (levelDiff > 9)
				return TileScene.greenLabel;
			if (levelDiff > 6)
				return Animation.higherTierTag;
			if (levelDiff > 3)
				return Chatbox.highTierTag;
			if (levelDiff > 0)
				return Projectile.slightlyHigherTag;
			return ModelCache.yellowTag;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, new StringBuffer("sc.E(").append(seed).append(',').append(targetLevel).append(',').append(ownLevel).append(')').toString());
		}
	}

	/**
	 * Returns entry index of the values array held by the EntityRenderer stored under key in
	 * ErrorWrapper.inventories, or −1 when no object is stored there or index lies outside
	 * 0..length−1; e.g. a values array of length 28 with index 28 gives −1.
	 */
	static final int lookupSlot(boolean flag, int index, int key) {
		try {
			boolCalls++;
			EntityRenderer owner = (EntityRenderer) ErrorWrapper.inventories.get(key, 126);
			if (owner == null)
				return -1;
			// flag only decides the write to updateCount; the result does not depend on it.
			if (!flag)
				updateCount = 61;
			if (index >= 0 && owner.values.length > index)
				return owner.values[index];
			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer("sc.H(").append(flag).append(',').append(index).append(',').append(key).append(')').toString());
		}
	}

	/**
	 * Delegates to SceneView.loadText with key and flag; seed affects nothing but the guard
	 * computation.
	 */
	static final u fetchLocal(int key, boolean flag, byte seed) {
		try {
			int guard = -48 % ((seed - 10) / 56);
			loadCalls++;
			return SceneView.loadText(flag, key, -1001, 10);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer("sc.D(").append(key).append(',').append(flag).append(',').append(seed).append(')').toString());
		}
	}

	/**
	 * Builds the scene for planes 0–3 in a fixed order: floor collision flags for all planes, then
	 * for each plane the tile lighting, underlay blending with addTile calls, and render planes,
	 * and finally scene lighting, bridge marking and occluders. It reads client.tileFlags,
	 * FontLookup.tileHeights and the per-plane id arrays, writes TerrainData.tileLight, the five
	 * blend-sum arrays and Player2.occlusionFlags, and hands the results to sink and to
	 * Scene.addOccluder.
	 */
	static final void renderTiles(CollisionMap[] maps, int salt, Scene sink) {
		boolean flag = client.flowFlag;
		try {
			int plane = 0;
			// The loops here use phase variables instead of for statements: a nonzero phase tests
			// the bound and zero runs the body. With flowFlag false each phase starts at 1, so the
			// bound is checked before the first pass, as in an ordinary while; with it true the
			// first pass runs unchecked and several labelled breaks below fall through into the
			// next branch.
			int phase = flag ? 0 : 1;
			outer: while (true) {
				if (phase == 0) {
					// floor collision flags for the current plane
					int floorX = 0;
					int floorXPhase = flag ? 0 : 1;
					while (true) {
						if (floorXPhase != 0) {
							if (floorX >= 104) {
								plane++;
								phase = 1;
								continue outer;
							}
							floorXPhase = 0;
							continue;
						}
						int floorY = 0;
						int floorYPhase = flag ? 0 : 1;
						while (true) {
							if (floorYPhase != 0) {
								if (floorY >= 104) {
									floorX++;
									floorXPhase = 1;
									break;
								}
								floorYPhase = 0;
								continue;
							}
							// A tile's floor flag goes to the collision map when bit 1 of its flag
							// byte is set on this plane; if the same column has bit 2 set on plane
							// 1, the flag moves one plane down, and a plane 0 tile moved to −1 is
							// dropped.
							if ((1 & client.tileFlags[plane][floorX][floorY]) == 1) {
								int targetPlane = plane;
								if ((2 & client.tileFlags[1][floorX][floorY]) == 2)
									targetPlane--;
								if (targetPlane >= 0)
									maps[targetPlane].setFloorFlag(floorY, floorX, salt ^ 0xfed38973);
							}
							floorY++;
							floorYPhase = 1;
						}
					}
				}
				if (plane >= 4) {
					renderCalls++;
					// (int)(5·random) is 0..4, so each call shifts lightnessOffset by −2..+2,
					// clamped to −16..16; hueOffset gets the same step clamped to −8..8. Both
					// offsets tint only the minimap colours computed later.
					client.lightnessOffset += -2 + (int) (5.0 * Math.random());
					if (client.lightnessOffset < -16)
						client.lightnessOffset = -16;
					if (client.lightnessOffset > 16)
						client.lightnessOffset = 16;
					Storage.hueOffset += (int) (5.0 * Math.random()) - 2;
					if (Storage.hueOffset < -8)
						Storage.hueOffset = -8;
					if (Storage.hueOffset > 8)
						Storage.hueOffset = 8;
					int planeIndex = 0;
					int planePhase = flag ? 0 : 1;
					planes: while (true) {
						if (planePhase == 0) {
							byte[][] shading = SceneView.tileShading[planeIndex];
							// Length of the light vector (−50, −10, −50) used below and in
							// applyLighting, scaled: sqrt(5100) truncates to 71, and 768·71 >> 8 =
							// 213, since multiplication binds before the shift.
							int base = 768 * (int) Math.sqrt(5100.0) >> 8;
							int shadeY = 1;
							int shadeYPhase = flag ? 0 : 1;
							while (true) {
								if (shadeYPhase != 0) {
									if (shadeY >= 103) {
										// blend underlay colours over a sliding window and add the tiles
										int clearIndex = 0;
										int clearPhase = flag ? 0 : 1;
										while (true) {
											if (clearPhase != 0) {
												if (clearIndex >= 104) {
													// blendX runs from −5 to 108 so the 10-column window
													// blendX−4..blendX+5 fills before column 1 and
													// empties after column 102. At each step the per-row
													// sums gain column blendX+5 and lose column
													// blendX−5; e.g. at blendX 10 they hold columns
													// 6..15.
													int blendX = -5;
													int blendXPhase = flag ? 0 : 1;
													while (true) {
														if (blendXPhase != 0) {
															if (blendX >= 109) {
																int levelRow = 1;
																int levelRowPhase = flag ? 0 : 1;
																while (true) {
																	if (levelRowPhase != 0) {
																		if (levelRow >= 103) {
																			// Once a plane is finished its source arrays are
																			// released; a later build finds them null, so they
																			// must be loaded again before it.
																			Underlays.underlayIds[planeIndex] = null;
																			Player2.overlayIds[planeIndex] = null;
																			TileShapes.overlayShapes[planeIndex] = null;
																			Animation.overlayRotations[planeIndex] = null;
																			SceneView.tileShading[planeIndex] = null;
																			planeIndex++;
																			planePhase = 1;
																			continue planes;
																		}
																		levelRowPhase = 0;
																		continue;
																	}
																	int levelCol = 1;
																	int levelColPhase = flag ? 0 : 1;
																	while (true) {
																		if (levelColPhase != 0) {
																			if (levelCol >= 103) {
																				levelRow++;
																				levelRowPhase = 1;
																				break;
																			}
																			levelColPhase = 0;
																			continue;
																		}
																		// Each interior tile gets the plane value that
																		// resolvePlane computes for it.
																		sink.setRenderPlane(planeIndex, levelCol, levelRow,
																				SceneView.resolvePlane(planeIndex, levelCol, levelRow, salt ^ 0xffff882c));
																		levelCol++;
																		levelColPhase = 1;
																	}
																}
															}
															blendXPhase = 0;
															continue;
														}
														int blendY = 0;
														int blendYPhase = flag ? 0 : 1;
														while (true) {
															if (blendYPhase != 0) {
																if (blendY >= 104) {
																	// Only columns 1..102 get tiles; the outer columns
																	// just feed the blend window.
																	if (blendX >= 1 && blendX < 103) {
																		int satSum = 0;
																		int lightSum = 0;
																		int hueSum = 0;
																		int count = 0;
																		int weightSum = 0;
																		int tileY = -5;
																		int tileYPhase = flag ? 0 : 1;
																		while (true) {
																			if (tileYPhase != 0) {
																				if (tileY >= 109)
																					break;
																				tileYPhase = 0;
																			} else {
																				// The same sliding window runs along y over the
																				// per-row sums: at tileY the totals cover rows
																				// tileY−4..tileY+5, a 10×10 block that includes the
																				// tile itself, so count is at least 1 whenever the
																				// tile has an underlay.
																				int ahead = 5 + tileY;
																				if (ahead >= 0 && ahead < 104) {
																					satSum += ColorCodes.saturationSums[ahead];
																					lightSum += BlendSums.lightnessSums[ahead];
																					weightSum += u.hueWeightSums[ahead];
																					hueSum += Magic.hueSums[ahead];
																					count += BlendCounts.counts[ahead];
																				}
																				int behind = -5 + tileY;
																				if (behind >= 0 && behind < 104) {
																					lightSum -= BlendSums.lightnessSums[behind];
																					weightSum -= u.hueWeightSums[behind];
																					count -= BlendCounts.counts[behind];
																					satSum -= ColorCodes.saturationSums[behind];
																					hueSum -= Magic.hueSums[behind];
																				}
																				tile: {
																					// A tile is added when tileY is interior and either
																					// detail is not low, or bit 2 of its plane 0 flags
																					// is set, or bit 0x10 of this plane's flags is clear
																					// and resolvePlane returns ClientUtil.setupFlag (any
																					// result passes while flowFlag is true).
																					if (tileY >= 1 && tileY < 103 && (!DetailSettings.lowDetail
																							|| (2 & client.tileFlags[0][blendX][tileY]) != 0
																							|| (client.tileFlags[planeIndex][blendX][tileY] & 0x10) == 0
																							&& (SceneView.resolvePlane(planeIndex, blendX, tileY, 113) == ClientUtil.setupFlag
																							|| flag))) {
																						// minPlane keeps the lowest plane that had any tile
																						// pass this filter.
																						if (planeIndex < DisplayFlags.minPlane)
																							DisplayFlags.minPlane = planeIndex;
																						int tileUnderlay = 0xff & Underlays.underlayIds[planeIndex][blendX][tileY];
																						int tileOverlay = 0xff & Player2.overlayIds[planeIndex][blendX][tileY];
																						if (tileUnderlay > 0 || tileOverlay > 0) {
																							// The four corners are read at (x, y), (x+1, y),
																							// (x+1, y+1) and (x, y+1), for both the height and
																							// the light.
																							int heightSW = FontLookup.tileHeights[planeIndex][blendX][tileY];
																							int heightSE = FontLookup.tileHeights[planeIndex][blendX + 1][tileY];
																							int heightNW = FontLookup.tileHeights[planeIndex][blendX][1 + tileY];
																							int lightSW = TerrainData.tileLight[blendX][tileY];
																							int lightSE = TerrainData.tileLight[blendX + 1][tileY];
																							int heightNE = FontLookup.tileHeights[planeIndex][blendX + 1][1 + tileY];
																							int lightNE = TerrainData.tileLight[1 + blendX][1 + tileY];
																							int lightNW = TerrainData.tileLight[blendX][tileY + 1];
																							int underlayHsl = -1;
																							int underlayMinimapHsl = -1;
																							if (tileUnderlay > 0) {
																								// Blended underlay colour: hue is the hue sum times
																								// 256 over the hue weight sum, while saturation and
																								// lightness are plain averages over count; e.g.
																								// satSum 600 over count 4 gives saturation 150.
																								int hue = 256 * hueSum / weightSum;
																								int saturation = satSum / count;
																								int lightness = lightSum / count;
																								underlayHsl = ClientUtil.packHsl(1, saturation, lightness, hue);
																								// The minimap copy adds the random offsets:
																								// lightness is clamped to 0..255 and hue wraps with
																								// & 0xff, so hue 250 with offset 8 becomes 2.
																								int minimapLightness = lightness + client.lightnessOffset;
																								int minimapHue = 0xff & hue + Storage.hueOffset;
																								clamp: {
																									if (minimapLightness < 0) {
																										minimapLightness = 0;
																										if (!flag)
																											break clamp;
																									}
																									if (minimapLightness > 255)
																										minimapLightness = 255;
																								}
																								underlayMinimapHsl = ClientUtil.packHsl(1, saturation, minimapLightness, minimapHue);
																							}
																							// Above plane 0 a tile becomes a floor occluder
																							// candidate unless it is a shaped overlay without an
																							// underlay or its overlay type does not occlude, and
																							// only when all four corner heights are equal.
																							if (planeIndex > 0) {
																								int occludable = 1;
																								if (tileUnderlay == 0 && TileShapes.overlayShapes[planeIndex][blendX][tileY] != 0)
																									occludable = 0;
																								if (tileOverlay > 0 && !GameLoop.loadOverlay(-4, tileOverlay - 1).occludes)
																									occludable = 0;
																								// 2340 is 4 | 32 | 256 | 2048, the floor bit for
																								// each of the four occluder planes, since floorMask
																								// starts at 4 and shifts by 3 per plane below.
																								if (occludable != 0 && heightSW == heightSE && heightSW == heightNE
																										&& heightNW == heightSW)
																									Player2.occlusionFlags[planeIndex][blendX][tileY] = BitMath.or(
																											Player2.occlusionFlags[planeIndex][blendX][tileY], 2340);
																							}
																							int underlayMinimapRgb = 0;
																							if (underlayMinimapHsl != -1)
																								underlayMinimapRgb = SinCosTable.hslToRgb[Player2.clampScale(-6, 96, underlayMinimapHsl)];
																							// Without an overlay the tile is added with shape 0,
																							// rotation 0 and texture −1, the four underlay
																							// colours lit per corner by clampScale, and only the
																							// underlay minimap colour.
																							if (tileOverlay == 0) {
																								sink.addTile(planeIndex, blendX, tileY, 0, 0, -1, heightSW, heightSE, heightNE,
																										heightNW, Player2.clampScale(-6, lightSW, underlayHsl),
																										Player2.clampScale(-6, lightSE, underlayHsl),
																										Player2.clampScale(salt + 30591, lightNE, underlayHsl),
																										Player2.clampScale(salt ^ 0x7781, lightNW, underlayHsl), 0, 0, 0, 0,
																										underlayMinimapRgb, 0);
																								if (!flag)
																									break tile;
																							}
																							// The overlay path passes the stored shape plus one,
																							// while the plain path above passes 0.
																							int shape = 1 + TileShapes.overlayShapes[planeIndex][blendX][tileY];
																							byte rotation = Animation.overlayRotations[planeIndex][blendX][tileY];
																							OverlayType overlay = GameLoop.loadOverlay(-4, -1 + tileOverlay);
																							int texture = overlay.texture;
																							int overlayMinimapHsl;
																							int overlayHsl;
																							overlayColor: {
																								// A textured overlay takes its minimap colour from
																								// the texture loader and has no HSL colour (−1).
																								if (texture >= 0) {
																									overlayMinimapHsl = SinCosTable.textureLoader.getColor(-4078, texture);
																									overlayHsl = -1;
																									if (!flag)
																										break overlayColor;
																								}
																								// When the overlay's rgb equals 16711935 both
																								// colours become −2 and the texture −1; −2 then
																								// skips the minimap RGB lookup below, which leaves
																								// it 0.
																								if (overlay.rgb == 16711935) {
																									overlayHsl = -2;
																									texture = -1;
																									overlayMinimapHsl = -2;
																									if (!flag)
																										break overlayColor;
																								}
																								// Otherwise the overlay's own HSL is packed
																								// unchanged, and its minimap copy gets the hue and
																								// lightness offsets, with lightness kept within
																								// 0..255.
																								overlayHsl = ClientUtil.packHsl(1, overlay.saturation, overlay.lightness, overlay.hue);
																								int adjustedHue = 0xff & overlay.hue + Storage.hueOffset;
																								int adjustedLightness = overlay.lightness + client.lightnessOffset;
																								if (adjustedLightness >= 0) {
																									if (adjustedLightness > 255) {
																										adjustedLightness = 255;
																										if (flag)
																											adjustedLightness = 0;
																									}
																								} else {
																									adjustedLightness = 0;
																								}
																								overlayMinimapHsl = ClientUtil.packHsl(1, overlay.saturation, adjustedLightness, adjustedHue);
																							}
																							int overlayMinimapRgb = 0;
																							if (overlayMinimapHsl != -2)
																								overlayMinimapRgb = SinCosTable.hslToRgb[ObjectDef.scaleColour(96, overlayMinimapHsl, false)];
																							// A second colour on the overlay replaces only the
																							// minimap RGB, using the same offsets and clamping.
																							if (overlay.altRgb != -1) {
																								int altLightness = overlay.altLightness + client.lightnessOffset;
																								if (altLightness >= 0) {
																									if (altLightness > 255) {
																										altLightness = 255;
																										if (flag)
																											altLightness = 0;
																									}
																								} else {
																									altLightness = 0;
																								}
																								int altHue = overlay.altHue + Storage.hueOffset & 0xff;
																								int altMinimapHsl = ClientUtil.packHsl(1, overlay.altSaturation, altLightness, altHue);
																								overlayMinimapRgb = SinCosTable.hslToRgb[ObjectDef.scaleColour(96, altMinimapHsl, false)];
																							}
																							// Underlay colours are lit through clampScale and
																							// overlay colours through scaleColour, each with its
																							// corner light; both minimap RGB values go along.
																							sink.addTile(planeIndex, blendX, tileY, shape, rotation, texture, heightSW, heightSE,
																									heightNE, heightNW, Player2.clampScale(-6, lightSW, underlayHsl),
																									Player2.clampScale(-6, lightSE, underlayHsl),
																									Player2.clampScale(salt ^ 0x7781, lightNE, underlayHsl),
																									Player2.clampScale(-6, lightNW, underlayHsl),
																									ObjectDef.scaleColour(lightSW, overlayHsl, false),
																									ObjectDef.scaleColour(lightSE, overlayHsl, false),
																									ObjectDef.scaleColour(lightNE, overlayHsl, false),
																									ObjectDef.scaleColour(lightNW, overlayHsl, false), underlayMinimapRgb,
																									overlayMinimapRgb);
																						}
																					}
																				}
																				tileY++;
																				tileYPhase = 1;
																			}
																		}
																	}
																	blendX++;
																	blendXPhase = 1;
																	break;
																}
																blendYPhase = 0;
																continue;
															}
															// Column blendX+5 enters the window for row blendY:
															// its underlay definition (ids are stored one-based,
															// hence −1) adds hue, saturation, lightness and hue
															// weight, and the row count grows by one. Id 0 means
															// no underlay and adds nothing.
															int addX = blendX + 5;
															if (addX >= 0 && addX < 104) {
																int underlayId = 0xff & Underlays.underlayIds[planeIndex][addX][blendY];
																if (underlayId > 0) {
																	ConfigDefinition underlay = PacketHandler.getDefinition(15318, -1 + underlayId);
																	Magic.hueSums[blendY] += underlay.hue;
																	ColorCodes.saturationSums[blendY] += underlay.saturation;
																	BlendSums.lightnessSums[blendY] += underlay.lightness;
																	u.hueWeightSums[blendY] += underlay.hueMultiplier;
																	BlendCounts.counts[blendY]++;
																}
															}
															// Column blendX−5 leaves the window, undoing exactly
															// what its entry added.
															int removeX = blendX - 5;
															if (removeX >= 0 && removeX < 104) {
																int underlayId = 0xff & Underlays.underlayIds[planeIndex][removeX][blendY];
																if (underlayId > 0) {
																	ConfigDefinition underlay = PacketHandler.getDefinition(salt ^ 0xffffb3ad, -1 + underlayId);
																	Magic.hueSums[blendY] -= underlay.hue;
																	ColorCodes.saturationSums[blendY] -= underlay.saturation;
																	BlendSums.lightnessSums[blendY] -= underlay.lightness;
																	u.hueWeightSums[blendY] -= underlay.hueMultiplier;
																	BlendCounts.counts[blendY]--;
																}
															}
															blendY++;
															blendYPhase = 1;
														}
													}
												}
												clearPhase = 0;
												continue;
											}
											// The sums start from zero for each plane's window.
											Magic.hueSums[clearIndex] = 0;
											ColorCodes.saturationSums[clearIndex] = 0;
											BlendSums.lightnessSums[clearIndex] = 0;
											u.hueWeightSums[clearIndex] = 0;
											BlendCounts.counts[clearIndex] = 0;
											clearIndex++;
											clearPhase = 1;
										}
									}
									shadeYPhase = 0;
									continue;
								}
								int shadeX = 1;
								int shadeXPhase = flag ? 0 : 1;
								while (true) {
									if (shadeXPhase != 0) {
										if (shadeX >= 103) {
											shadeY++;
											shadeYPhase = 1;
											break;
										}
										shadeXPhase = 0;
										continue;
									}
									// Height differences across the tile's y and x neighbours;
									// only tiles 1..102 are shaded, so the ±1 indices stay in
									// range.
									int slopeY = -FontLookup.tileHeights[planeIndex][shadeX][-1 + shadeY] + FontLookup.tileHeights[planeIndex][shadeX][shadeY + 1];
									int slopeX = -FontLookup.tileHeights[planeIndex][-1 + shadeX][shadeY] + FontLookup.tileHeights[planeIndex][1 + shadeX][shadeY];
									// The surface normal is (slopeX, slopeY, 256) with length
									// normalLength; normalZ and normalY are its components scaled
									// to 256. On flat ground both slopes are 0, normalLength is
									// 256 and normalZ is 256.
									int normalLength = (int) Math.sqrt(slopeY * slopeY + slopeX * slopeX + 65536);
									int normalZ = 65536 / normalLength;
									int normalY = (slopeY << 8) / normalLength;
									// Weighted blend of the shading bytes: a quarter of the y−1
									// and x−1 neighbours, an eighth of x+1 and y+1, and half of
									// the tile itself, with each shift truncating its term
									// separately.
									int shadeSum = (shading[shadeX][-1 + shadeY] >> 2) + (shading[-1 + shadeX][shadeY] >> 2)
											- (-(shading[shadeX + 1][shadeY] >> 3)
											- ((shading[shadeX][1 + shadeY] >> 3) + (shading[shadeX][shadeY] >> 1)));
									// Dot product of the normal with the light vector, divided by
									// its length 213, plus 96. On flat ground −10·256 = −2560, and
									// /213 gives −12 (truncated toward zero), so light is 84
									// before the shading sum is subtracted.
									int light = (normalZ * -10 + (slopeX << 8) / normalLength * -50 + -50 * normalY) / base + 96;
									TerrainData.tileLight[shadeX][shadeY] = -shadeSum + light;
									shadeX++;
									shadeXPhase = 1;
								}
							}
						}
						if (planeIndex >= 4) {
							// With all four planes done, the scene is lit with the same (−50, −10,
							// −50) vector that the tile shading used.
							sink.applyLighting(-50, -10, -50);
							int bridgeX = 0;
							int bridgeXPhase = flag ? 0 : 1;
							bridges: while (true) {
								if (bridgeXPhase == 0) {
									int bridgeY = 0;
									int bridgeYPhase = flag ? 0 : 1;
									while (true) {
										if (bridgeYPhase != 0) {
											if (bridgeY >= 104) {
												bridgeX++;
												bridgeXPhase = 1;
												continue bridges;
											}
											bridgeYPhase = 0;
											continue;
										}
										// Columns whose plane 1 flags have bit 2 set, the same
										// ones shifted down in the floor pass, are passed to
										// markBridge.
										if ((client.tileFlags[1][bridgeX][bridgeY] & 2) == 2)
											sink.markBridge(bridgeX, bridgeY);
										bridgeY++;
										bridgeYPhase = 1;
									}
								}
								if (bridgeX >= 104) {
									if (salt != -30597)
										fetchLocal(-16, false, (byte) 63);
									// merge runs of flagged tiles into occluders, one mask set per plane
									int yWallMask = 1;
									int xWallMask = 2;
									int floorMask = 4;
									int occluderPlane = 0;
									int occluderPhase = flag ? 0 : 1;
									levels: while (true) {
										if (occluderPhase == 0) {
											if (occluderPlane > 0) {
												// Each occluder plane uses its own three bits: plane
												// 0 uses 1, 2 and 4, plane 1 uses 8, 16 and 32, and
												// so on, matching the 2340 pattern set while
												// building tiles.
												floorMask <<= 3;
												xWallMask <<= 3;
												yWallMask <<= 3;
											}
											int level = 0;
											int levelPhase = flag ? 0 : 1;
											while (true) {
												if (levelPhase != 0) {
													// Levels 0..occluderPlane are scanned for runs
													// marked with this plane's bits; a run that becomes
													// an occluder has its bits cleared, so a tile feeds
													// at most one occluder of each kind per plane.
													if (occluderPlane < level) {
														occluderPlane++;
														occluderPhase = 1;
														continue levels;
													}
													levelPhase = 0;
													continue;
												}
												int scanY = 0;
												int scanYPhase = flag ? 0 : 1;
												while (true) {
													if (scanYPhase != 0) {
														// These bounds are inclusive, so x and y run over
														// 0..104 here, one more than in the tile loops
														// above.
														if (scanY > 104) {
															level++;
															levelPhase = 1;
															break;
														}
														scanYPhase = 0;
														continue;
													}
													int scanX = 0;
													int scanXPhase = flag ? 0 : 1;
													while (true) {
														if (scanXPhase != 0) {
															if (scanX > 104) {
																scanY++;
																scanYPhase = 1;
																break;
															}
															scanXPhase = 0;
															continue;
														}
														// A wall run along y in column scanX: startY walks
														// back and endY forward while the neighbouring tiles
														// carry the same bit.
														if ((Player2.occlusionFlags[level][scanX][scanY] & yWallMask) != 0) {
															int endY = scanY;
															int startY = scanY;
															int startPhase = flag ? 0 : 1;
															while (true) {
																if (startPhase != 0) {
																	if (startY > 0 && (yWallMask & Player2.occlusionFlags[level][scanX][-1 + startY]) != 0) {
																		startPhase = 0;
																		continue;
																	}
																	int lowLevel = level;
																	int highLevel = level;
																	int endPhase = flag ? 0 : 1;
																	while (true) {
																		if (endPhase != 0) {
																			int downPhase;
																			if (endY < 104) {
																				if ((Player2.occlusionFlags[level][scanX][1 + endY] & yWallMask) != 0) {
																					endPhase = 0;
																					continue;
																				}
																				downPhase = flag ? 0 : 1;
																			} else {
																				downPhase = 1;
																			}
																			int upPhase;
																			down: while (true) {
																				if (downPhase == 0) {
																					int checkY = startY;
																					int checkPhase = flag ? 0 : 1;
																					while (true) {
																						if (checkPhase != 0) {
																							if (checkY > endY) {
																								lowLevel--;
																								downPhase = 1;
																								continue down;
																							}
																							checkPhase = 0;
																							continue;
																						}
																						// lowLevel drops while every tile of the run carries
																						// the bit on the level below, and highLevel rises
																						// the same way on the level above, stopping at
																						// occluderPlane.
																						if ((yWallMask & Player2.occlusionFlags[-1 + lowLevel][scanX][checkY]) == 0 && !flag) {
																							upPhase = 1;
																							break;
																						}
																						checkY++;
																						checkPhase = 1;
																					}
																				} else {
																					if (lowLevel > 0) {
																						downPhase = 0;
																						continue;
																					}
																					upPhase = flag ? 0 : 1;
																				}
																				break;
																			}
																			up: while (true) {
																				if (upPhase == 0) {
																					int checkY = startY;
																					int checkPhase = flag ? 0 : 1;
																					while (true) {
																						if (checkPhase != 0) {
																							if (endY < checkY) {
																								highLevel++;
																								upPhase = 1;
																								continue up;
																							}
																							checkPhase = 0;
																							continue;
																						}
																						if ((yWallMask & Player2.occlusionFlags[highLevel + 1][scanX][checkY]) == 0 && !flag)
																							break;
																						checkY++;
																						checkPhase = 1;
																					}
																				} else if (occluderPlane > highLevel) {
																					upPhase = 0;
																					continue;
																				}
																				break;
																			}
																			// Emitted only when levels × length reaches 8: e.g.
																			// 4 tiles over 2 levels give 8 and are added, while
																			// 3 tiles over 2 levels give 6 and are not. Tile
																			// coordinates are scaled by 128, and the heights
																			// passed are highLevel's ground height minus 240 and
																			// lowLevel's ground height.
																			if ((-lowLevel + 1 + highLevel) * (endY + (-startY + 1)) >= 8) {
																				Scene.addOccluder(occluderPlane, 1, 128 * scanX, 128 * scanX, startY * 128,
																						128 * endY + 128, -240 + FontLookup.tileHeights[highLevel][scanX][startY],
																						FontLookup.tileHeights[lowLevel][scanX][startY]);
																				int fillLevel = lowLevel;
																				int fillPhase = flag ? 0 : 1;
																				fill: while (true) {
																					if (fillPhase == 0) {
																						int fillY = startY;
																						int fillYPhase = flag ? 0 : 1;
																						while (true) {
																							if (fillYPhase != 0) {
																								if (endY < fillY) {
																									fillLevel++;
																									fillPhase = 1;
																									continue fill;
																								}
																								fillYPhase = 0;
																								continue;
																							}
																							// Clears the bit over every level and tile of the
																							// block, so later scans skip it.
																							Player2.occlusionFlags[fillLevel][scanX][fillY] = ActorMover.bitAnd(
																									Player2.occlusionFlags[fillLevel][scanX][fillY], ~yWallMask);
																							fillY++;
																							fillYPhase = 1;
																						}
																					}
																					if (highLevel < fillLevel)
																						break;
																					fillPhase = 0;
																				}
																			}
																			break;
																		}
																		endY++;
																		endPhase = 1;
																	}
																	break;
																}
																startY--;
																startPhase = 1;
															}
														}
														// The same procedure for runs along x in row scanY,
														// emitted as kind 2 with the wall placed at
														// 128·scanY.
														if ((xWallMask & Player2.occlusionFlags[level][scanX][scanY]) != 0) {
															int endX = scanX;
															int lowLevel = level;
															int endPhase = flag ? 0 : 1;
															while (true) {
																if (endPhase != 0) {
																	if (endX < 104 && (xWallMask & Player2.occlusionFlags[level][endX + 1][scanY]) != 0) {
																		endPhase = 0;
																		continue;
																	}
																	int startX = scanX;
																	int highLevel = level;
																	int startPhase = flag ? 0 : 1;
																	while (true) {
																		if (startPhase != 0) {
																			int downPhase;
																			if (startX > 0) {
																				if ((xWallMask & Player2.occlusionFlags[level][-1 + startX][scanY]) != 0) {
																					startPhase = 0;
																					continue;
																				}
																				downPhase = flag ? 0 : 1;
																			} else {
																				downPhase = 1;
																			}
																			int upPhase;
																			down: while (true) {
																				if (downPhase == 0) {
																					int checkX = startX;
																					int checkPhase = flag ? 0 : 1;
																					while (true) {
																						if (checkPhase != 0) {
																							if (endX < checkX) {
																								lowLevel--;
																								downPhase = 1;
																								continue down;
																							}
																							checkPhase = 0;
																							continue;
																						}
																						if ((Player2.occlusionFlags[-1 + lowLevel][checkX][scanY] & xWallMask) == 0 && !flag) {
																							upPhase = 1;
																							break;
																						}
																						checkX++;
																						checkPhase = 1;
																					}
																				} else {
																					if (lowLevel > 0) {
																						downPhase = 0;
																						continue;
																					}
																					upPhase = flag ? 0 : 1;
																				}
																				break;
																			}
																			up: while (true) {
																				if (upPhase == 0) {
																					int checkX = startX;
																					int checkPhase = flag ? 0 : 1;
																					while (true) {
																						if (checkPhase != 0) {
																							if (checkX > endX) {
																								highLevel++;
																								upPhase = 1;
																								continue up;
																							}
																							checkPhase = 0;
																							continue;
																						}
																						if ((xWallMask & Player2.occlusionFlags[1 + highLevel][checkX][scanY]) == 0 && !flag)
																							break;
																						checkX++;
																						checkPhase = 1;
																					}
																				} else if (highLevel < occluderPlane) {
																					upPhase = 0;
																					continue;
																				}
																				break;
																			}
																			// The threshold is 8, as for the y walls; e.g. 8
																			// tiles on a single level qualify.
																			if (((endX - startX + 1) * (1 + (highLevel - lowLevel))) >= 8) {
																				Scene.addOccluder(occluderPlane, 2, 128 * startX, 128 + 128 * endX, 128 * scanY,
																						scanY * 128, FontLookup.tileHeights[highLevel][startX][scanY] - 240,
																						FontLookup.tileHeights[lowLevel][startX][scanY]);
																				int fillLevel = lowLevel;
																				int fillPhase = flag ? 0 : 1;
																				fill: while (true) {
																					if (fillPhase == 0) {
																						int fillX = startX;
																						int fillXPhase = flag ? 0 : 1;
																						while (true) {
																							if (fillXPhase != 0) {
																								if (fillX > endX) {
																									fillLevel++;
																									fillPhase = 1;
																									continue fill;
																								}
																								fillXPhase = 0;
																								continue;
																							}
																							Player2.occlusionFlags[fillLevel][fillX][scanY] = ActorMover.bitAnd(
																									Player2.occlusionFlags[fillLevel][fillX][scanY], ~xWallMask);
																							fillX++;
																							fillXPhase = 1;
																						}
																					}
																					if (highLevel < fillLevel)
																						break;
																					fillPhase = 0;
																				}
																			}
																			break;
																		}
																		startX--;
																		startPhase = 1;
																	}
																	break;
																}
																endX++;
																endPhase = 1;
															}
														}
														// Floor runs are first stretched along y in column
														// scanX, then widened one column at a time, left and
														// right, while every row of the current span carries
														// the bit.
														if ((floorMask & Player2.occlusionFlags[level][scanX][scanY]) != 0) {
															int endX = scanX;
															int startX = scanX;
															int endY = scanY;
															int startY = scanY;
															int startYPhase = flag ? 0 : 1;
															while (true) {
																if (startYPhase != 0) {
																	int endYPhase;
																	if (startY > 0) {
																		if ((Player2.occlusionFlags[level][scanX][startY - 1] & floorMask) != 0) {
																			startYPhase = 0;
																			continue;
																		}
																		endYPhase = flag ? 0 : 1;
																	} else {
																		endYPhase = 1;
																	}
																	while (true) {
																		if (endYPhase != 0) {
																			int startXPhase;
																			if (endY < 104) {
																				if ((Player2.occlusionFlags[level][scanX][endY + 1] & floorMask) != 0) {
																					endYPhase = 0;
																					continue;
																				}
																				startXPhase = flag ? 0 : 1;
																			} else {
																				startXPhase = 1;
																			}
																			int endXPhase;
																			down: while (true) {
																				if (startXPhase == 0) {
																					int checkY = startY;
																					int checkPhase = flag ? 0 : 1;
																					while (true) {
																						if (checkPhase != 0) {
																							if (endY < checkY) {
																								startX--;
																								startXPhase = 1;
																								continue down;
																							}
																							checkPhase = 0;
																							continue;
																						}
																						if ((Player2.occlusionFlags[level][-1 + startX][checkY] & floorMask) == 0 && !flag) {
																							endXPhase = 1;
																							break;
																						}
																						checkY++;
																						checkPhase = 1;
																					}
																				} else {
																					if (startX > 0) {
																						startXPhase = 0;
																						continue;
																					}
																					endXPhase = flag ? 0 : 1;
																				}
																				break;
																			}
																			up: while (true) {
																				if (endXPhase == 0) {
																					int checkY = startY;
																					int checkPhase = flag ? 0 : 1;
																					while (true) {
																						if (checkPhase != 0) {
																							if (endY < checkY) {
																								endX++;
																								endXPhase = 1;
																								continue up;
																							}
																							checkPhase = 0;
																							continue;
																						}
																						if ((floorMask & Player2.occlusionFlags[level][endX + 1][checkY]) == 0 && !flag)
																							break;
																						checkY++;
																						checkPhase = 1;
																					}
																				} else if (endX < 104) {
																					endXPhase = 0;
																					continue;
																				}
																				break;
																			}
																			// Floors need an area of at least 4 tiles (e.g. 2×2
																			// or 4×1); the occluder lies flat at the height of
																			// the start corner, and only this level's bits are
																			// cleared.
																			if (((-startX + endX + 1) * (endY + (-startY + 1))) >= 4) {
																				int height = FontLookup.tileHeights[level][startX][startY];
																				Scene.addOccluder(occluderPlane, 4, startX * 128, 128 + 128 * endX, startY * 128,
																						128 * endY + 128, height, height);
																				int fillX = startX;
																				int fillXPhase = flag ? 0 : 1;
																				fill: while (true) {
																					if (fillXPhase == 0) {
																						int fillY = startY;
																						int fillYPhase = flag ? 0 : 1;
																						while (true) {
																							if (fillYPhase != 0) {
																								if (fillY > endY) {
																									fillX++;
																									fillXPhase = 1;
																									continue fill;
																								}
																								fillYPhase = 0;
																								continue;
																							}
																							Player2.occlusionFlags[level][fillX][fillY] = ActorMover.bitAnd(
																									Player2.occlusionFlags[level][fillX][fillY], ~floorMask);
																							fillY++;
																							fillYPhase = 1;
																						}
																					}
																					if (endX < fillX)
																						break;
																					fillXPhase = 0;
																				}
																			}
																			break;
																		}
																		endY++;
																		endYPhase = 1;
																	}
																	break;
																}
																startY--;
																startYPhase = 1;
															}
														}
														scanX++;
														scanXPhase = 1;
													}
												}
											}
										}
										// After the last occluder plane the build ends here; this
										// is the method's only normal exit.
										if (occluderPlane >= 4)
											return;
										occluderPhase = 0;
									}
								}
								bridgeXPhase = 0;
							}
						}
						planePhase = 0;
					}
				}
				phase = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer("sc.C(").append(maps != null ? "{...}" : "null").append(',').append(salt).append(',').append(sink != null ? "{...}" : "null").append(')').toString());
		}
	}

	static u bannerText = TextFactory.create((byte) -96, "Bitte benutzen Sie eine andere Welt)3");
	static int spare1;
	static int drawCalls;
	private static u tagText = TextFactory.create((byte) -90, "@or1@");
	static int updateCount = 0;
	private static u errorText = TextFactory.create((byte) -120, "No response from server)3");
	static boolean isEnabled = false;
	static u statusText = TextFactory.create((byte) -74, "gelb:");
	private static u retryText = TextFactory.create((byte) -63, "Please try again)3");
	static int tabCalls;
	static u lastText;
	static Magic sceneState;
	static int lookupCalls;
	static int renderCalls;

	static {
		// Static initializers run in textual order, so this block sees retryText and errorText
		// already created above it; placed higher, it would copy null.
		pendingText = retryText;
		lastText = errorText;
	}

	/**
	 * Clears the Config, Panel and TerrainData caches; any argument other than 7187 also sets
	 * updateCount to 5.
	 */
	static final void resetCaches(int unused) {
		try {
			stateCalls++;
			Config.cache.clear(-22666);
			Panel.cache.clear(-22666);
			TerrainData.cache.clear(-22666);
			if (unused == 7187)
				return;
			updateCount = 5;
			return;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, new StringBuffer().append("sc.B(").append(unused).append(')').toString());
		}
	}

	/**
	 * Sets the text fields, entries, lastText and sceneState to null, including the ones the
	 * static initializer filled; with flag true, cycleChatHistory(−13) runs between the two groups
	 * and, since −13 is not 4, calls lookupSlot.
	 */
	public static void clearState(boolean flag) {
		try {
			pendingText = null;
			statusText = null;
			errorText = null;
			bannerText = null;
			tagText = null;
			retryText = null;
			if (flag)
				cycleChatHistory(-13);
			entries = null;
			lastText = null;
			sceneState = null;
			return;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, new StringBuffer("sc.I(").append(flag).append(')').toString());
		}
	}

	// Answers queued reflection checks: reads, writes or invokes the requested members and reports the outcome.
	static final void writeReflectedMembers(int opcode, AngleIndex out, int mode2) {
		// The loops here use the same phase pattern as renderTiles: with flowFlag false, each
		// bound is checked before its body runs.
		boolean flag = client.flowFlag;
		try {
			drawCalls++;
			if (mode2 < 6)
				updateCount = 126;
			outer: while (true) {
				// Looks at the head check without removing it; the check is unlinked only after
				// its reply is written, so one that is not ready stays queued for a later call.
				ReflectionCheck check = (ReflectionCheck) Globals.nodeQueue.peekForward((byte) 50);
				if (check == null)
					return;
				boolean pending = false;
				int idx = 0;
				int idxPhase = flag ? 0 : 1;
				while (true) {
					if (idxPhase != 0) {
						if (idx >= check.memberCount) {
							// pending is set when any field or method reference still has status
							// 0; the method then returns without writing, and any checks behind
							// that one wait as well.
							if (pending)
								return;
							// Reply layout: one placeholder byte, the request id, then one entry
							// per member in order, then a checksum over everything from start.
							out.beginPacket(opcode, -14044);
							out.writeByte(0, 255);
							int start = out.bufferPosition;
							out.writeIntSwapped(42, check.requestId);
							int memberIndex = 0;
							int memberPhase = flag ? 0 : 1;
							while (true) {
								if (memberPhase != 0) {
									if (check.memberCount <= memberIndex) {
										// The checksum covers the bytes from start, and
										// writeByteAt is passed the number of bytes written since
										// start.
										out.checksum((byte) -81, start);
										out.writeByteAt(-start + out.bufferPosition, false);
										check.unlink(4071);
										continue outer;
									}
									memberPhase = 0;
									continue;
								}
								member: {
									// A nonzero precomputed result is sent as the member's only
									// byte.
									if (check.results[memberIndex] != 0) {
										out.writeByte(check.results[memberIndex], 255);
										if (!flag)
											break member;
									}
									try {
										int kind = check.operations[memberIndex];
										fieldOps: {
											// Kind 0 reads a static int field and sends status
											// byte 0 followed by the value.
											if (kind == 0) {
												int value = ((Field) check.fieldRefs[memberIndex].member).getInt(null);
												out.writeByte(0, 255);
												out.writeIntSwapped(96, value);
												if (!flag)
													break fieldOps;
											}
											// Kind 1 stores newValues into the static int field
											// and reports 0; kind 2 reports 0 followed by the
											// field's modifiers.
											if (kind != 1) {
												if (kind == 2) {
													int modifiers = ((Field) check.fieldRefs[memberIndex].member).getModifiers();
													out.writeByte(0, 255);
													out.writeIntSwapped(121, modifiers);
													if (flag) {
														((Field) check.fieldRefs[memberIndex].member).setInt(null, check.newValues[memberIndex]);
														out.writeByte(0, 255);
													}
												}
											} else {
												((Field) check.fieldRefs[memberIndex].member).setInt(null, check.newValues[memberIndex]);
												out.writeByte(0, 255);
											}
										}
										// Field kinds end the member here; kind 4 sends the
										// method's modifiers, kind 3 goes on to the call, and any
										// other kind writes nothing for the member.
										if (kind != 3) {
											if (kind != 4)
												break member;
											int modifiers = ((Method) check.methodRefs[memberIndex].member).getModifiers();
											out.writeByte(0, 255);
											out.writeIntSwapped(61, modifiers);
											if (!flag)
												break member;
										}
										Method method = (Method) check.methodRefs[memberIndex].member;
										byte[][] serialized = check.argumentData[memberIndex];
										// Each argument is deserialized from its own byte array
										// before the static call is made with them.
										Object[] args = new Object[serialized.length];
										int argIndex = 0;
										int argPhase = flag ? 0 : 1;
										while (true) {
											if (argPhase != 0) {
												if (argIndex >= serialized.length) {
													Object result = method.invoke(null, args);
													// Result tags: 0 for null, 1 plus the long value for
													// any Number, 2 plus the buffer for a u, and 4 for
													// anything else.
													if (result == null) {
														out.writeByte(0, 255);
														if (!flag)
															break;
													}
													if (!(result instanceof Number)) {
														if (!(result instanceof u)) {
															out.writeByte(4, 255);
															if (!flag)
																break;
														}
														out.writeByte(2, 255);
														out.writeBuffer((u) result, 19);
														if (!flag)
															break;
													}
													out.writeByte(1, 255);
													out.writeLongBE(11739, ((Number) result).longValue());
													break;
												}
												argPhase = 0;
											} else {
												// Only java.lang's classes (the boxed numbers and texts) are read; any other class
												// fails as an InvalidClassException.
												ObjectInputStream argStream = new ObjectInputStream(new ByteArrayInputStream(serialized[argIndex]));
												argStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;!*"));
												args[argIndex] = argStream.readObject();
												argIndex++;
												argPhase = 1;
											}
										}
									} catch (ClassNotFoundException e) {
										// Any failure is reported as one negative code for the
										// member, from −10 for a missing class up to −21 for a
										// throwable that is not an Exception; the IOException
										// subclasses come before IOException and Exception, as
										// Java requires.
										out.writeByte(-10, 255);
									} catch (InvalidClassException e) {
										out.writeByte(-11, 255);
									} catch (StreamCorruptedException e) {
										out.writeByte(-12, 255);
									} catch (OptionalDataException e) {
										out.writeByte(-13, 255);
									} catch (IllegalAccessException e) {
										out.writeByte(-14, 255);
									} catch (IllegalArgumentException e) {
										out.writeByte(-15, 255);
									} catch (InvocationTargetException e) {
										out.writeByte(-16, 255);
									} catch (SecurityException e) {
										out.writeByte(-17, 255);
									} catch (IOException e) {
										out.writeByte(-18, 255);
									} catch (NullPointerException e) {
										out.writeByte(-19, 255);
									} catch (Exception e) {
										out.writeByte(-20, 255);
									} catch (Throwable throwable) {
										out.writeByte(-21, 255);
									}
								}
								memberIndex++;
								memberPhase = 1;
							}
						}
						idxPhase = 0;
						continue;
					}
					// Reference status 2 becomes a fixed result, −5 for a field and −6 for a
					// method; such members are reported by that code and never touched.
					if (check.fieldRefs[idx] != null) {
						if (check.fieldRefs[idx].status == 2)
							check.results[idx] = -5;
						if (check.fieldRefs[idx].status == 0)
							pending = true;
					}
					if (check.methodRefs[idx] != null) {
						if (check.methodRefs[idx].status == 2)
							check.results[idx] = -6;
						if (check.methodRefs[idx].status == 0)
							pending = true;
					}
					idx++;
					idxPhase = 1;
				}
			}
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, new StringBuffer("sc.F(").append(opcode).append(',').append(out != null ? "{...}" : "null").append(',').append(mode2).append(')').toString());
		}
	}

	/**
	 * Steps through a 20-entry ring of chat history: key code 104 goes back and 105 goes forward,
	 * baseIndex marks where browsing starts and ends, and selectedIndex −1 means no entry is
	 * selected.
	 */
	static final void cycleChatHistory(int unused) {
		try {
			tabCalls++;
			if (unused != 4)
				lookupSlot(true, -11, -20);
			if (KeyState.keyCode == 104) {
				int tab;
				// With no selection, the first step back begins at baseIndex.
				if (SceneUpdater.selectedIndex == -1) {
					tab = WorldLoader.baseIndex;
					if (client.flowFlag)
						tab = SceneUpdater.selectedIndex;
				} else
					tab = SceneUpdater.selectedIndex;
				// Going back stops once the selection has come round to baseIndex; e.g. baseIndex
				// 3 with nothing selected gives tab 2, which is shown if that entry exists.
				if (WorldLoader.baseIndex != SceneUpdater.selectedIndex) {
					tab--;
					// Wraps from 0 to 19.
					if (tab < 0)
						tab = 19;
					// An empty entry leaves both the text and the selection unchanged.
					if (LruCache.chatHistory[tab] != null) {
						InputBuffers.chatText = LruCache.chatHistory[tab];
						Combat.redrawFlag = true;
						SceneUpdater.selectedIndex = tab;
					}
				}
			}
			if (KeyState.keyCode != 105 || SceneUpdater.selectedIndex == -1)
				return;
			// Going forward works only while an entry is selected, and it wraps from 19 to 0.
			SceneUpdater.selectedIndex++;
			if (SceneUpdater.selectedIndex >= 20)
				SceneUpdater.selectedIndex = 0;
			// Arriving back at baseIndex ends browsing and empties the input.
			if (WorldLoader.baseIndex == SceneUpdater.selectedIndex) {
				SceneUpdater.selectedIndex = -1;
				Combat.redrawFlag = true;
				InputBuffers.chatText = BufferedFile.emptyText;
				return;
			}
			// Unlike going back, an empty entry here still moves the selection, just without
			// changing the text.
			if (LruCache.chatHistory[SceneUpdater.selectedIndex] == null)
				return;
			InputBuffers.chatText = LruCache.chatHistory[SceneUpdater.selectedIndex];
			Combat.redrawFlag = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer("sc.G(").append(unused).append(')').toString());
		}
	}

	/**
	 * Builds the table so that findValue(keys[i], …) returns i.
	 */
	IntHashTable(int[] keys) {
		try {
			int capacity;
			// capacity becomes the smallest power of two above 1.5 × keys.length; e.g. with 4 keys
			// the bound is 4+2 = 6, so 1, 2 and 4 are too small and capacity is 8 (16 ints). An
			// empty array gives capacity 1.
			for (capacity = 1; (keys.length + (keys.length >> 1)) >= capacity; capacity <<= 1) {
			}
			// Two ints per pair, all set to −1 so both key and value halves read as empty.
			slots = new int[capacity + capacity];
			for (int i = 0; i < capacity + capacity; i++)
				slots[i] = -1;
			for (int i = 0; i < keys.length; i++) {
				int slot;
				// The home pair is key & (capacity−1), matching findValue. A pair counts as taken
				// when its value half is not −1, which holds for each stored entry since the
				// values are indices ≥ 0. Fewer than two thirds of the pairs are in use, so a free
				// one is always found.
				for (slot = -1 + capacity & keys[i]; slots[1 + (slot + slot)] != -1; slot = slot + 1 & capacity - 1) {
				}
				slots[slot + slot] = keys[i];
				// The value is the key's position in keys, so findValue maps a key back to its
				// array index, or to −1 if it is absent.
				slots[slot + slot + 1] = i;
			}
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, new StringBuffer("sc.<init>(").append(keys != null ? "{...}" : "null").append(')').toString());
		}
	}
}
