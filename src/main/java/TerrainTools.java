/**
 * Terrain, inventory and sprite helpers over shared static tables. sumItemCounts totals an item's
 * counts in one cached inventory entry. createSprite builds a Sprite from slot 0 of shared sprite
 * tables and a palette, and smoothNoise blends a tile height with its eight neighbours. The static
 * initializer creates labels, a 64-entry LruCache and a tile list, which resetAll nulls again.
 */
final class TerrainTools {
	static int a;
	static int c;
	static int cameraOffsetY;
	static int count;
	static int e_2;
	static int[] fireBuffer;
	static int i;
	static int o;
	static NodeDeque projectiles = new NodeDeque();

	static u connectingLabel;
	static u systemUpdateLabel;
	static int pendingX;
	/**
	 * A 104 by 104 grid of ints, nulled by resetAll.
	 */
	static int[][] heightMap = new int[104][104];
	static u addIgnoreTitle;
	static int iterCount;
	static LruCache cache;
	private static u updateTimerLabel;
	static int pendingY;
	static int selectedIndex;
	static int buildCount;
	static u stylePrefix10;
	static u yellowTag;
	static int[] sumTable;
	static int smoothCount;
	static int stepCount;
	static int[] tileBuffer;
	private static u glowKey;
	private static u addNamePrompt;
	static DoublyLinkedNode tileList;

	/**
	 * Sums entry.counts where the parallel entry.values equals itemId. Returns -100 when disabled, and
	 * 0 when there is no entry or itemId is -1. The cache lookup happens before any of
	 * these checks.
	 */
	static final int sumItemCounts(int itemId, int inventoryId, boolean enabled) {
		boolean controlFlag = client.flowFlag;
		try {
			++iterCount;
			EntityRenderer entry = (EntityRenderer) ErrorWrapper.inventories.get(inventoryId, 125);
			if(!enabled) {
				return -100;
			} else if(entry == null) {
				return 0;
			} else {
				if(itemId == -1) {
					return 0;
				}

				int sum = 0;
				// The loop alternates a bounds check with a read. With flowFlag false it checks
				// first; with flowFlag true it reads index 0 before any check. The bound is
				// counts.length, and values is read at the same index. For example, values {5, 7,
				// 5}, counts {2, 1, 3} and itemId 5 give 5.
				boolean checkBounds = !controlFlag;
				int index = 0;

				while(true) {
					if(checkBounds) {
						if(index >= entry.counts.length) {
							return sum;
						}

						checkBounds = false;
						continue;
					}

					if(itemId == entry.values[index]) {
						sum += entry.counts[index];
					}

					++index;
					checkBounds = true;
				}
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ad.C(" + itemId + ',' + inventoryId + ',' + enabled + ')');
		}
	}

	static final void clearPending(int i) {
		try {
			++stepCount;
			// Any i of -91 or above also calls createSprite(93), which returns null because 93
			// is not 1.
			if(i >= -91) {
				createSprite(93);
			}

			// When no dialog is active, nothing is closed.
			if(null == Dialogs.active) {
				return;
			}

			Dialogs.active.close((byte) -94);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ad.D(" + i + ')');
		}
	}

	static final Sprite createSprite(int i) {
		boolean controlFlag = client.flowFlag;

		try {
			++buildCount;
			// width, maxWidth and maxHeight are set before the check on i, but that sprite is
			// dropped when i is not 1.
			Sprite sprite = new Sprite();
			sprite.width = client.spriteWidths[0];
			sprite.maxWidth = GameLoader2.spriteMaxWidth;
			sprite.maxHeight = Friends.spriteMaxHeight;
			if(i != 1) {
				return null;
			}

			sprite.height = ClientUtil.spriteHeights[0];
			sprite.offsetX = Buffer.spriteOffsetsX[0];
			// Each palette index in spritePixels[0] becomes one ARGB int, so pixels has width *
			// height entries.
			int length = sprite.width * sprite.height;
			sprite.pixels = new int[length];
			sprite.offsetY = SpriteMetrics.spriteOffsetsY[0];
			byte[] pixelIndices = IndexedSprite.spritePixels[0];
			int index = 0;
			boolean checkBounds = !controlFlag;

			while(true) {
				if(checkBounds) {
					if(index >= length) {
						// Shared statics are cleared through CacheArchive once every pixel is
						// filled, just before the sprite is returned.
						CacheArchive.clearSharedStatics(109);
						return sprite;
					}

					checkBounds = false;
					continue;
				}

				// The byte is masked to 0..255 so that negative bytes index the palette's upper
				// half.
				sprite.pixels[index] = EntityRenderer.palette[ActorMover.bitAnd(255, pixelIndices[index])];
				++index;
				checkBounds = true;
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ad.E(" + i + ')');
		}
	}

	static {
		addNamePrompt = TextFactory.create((byte) -118, "Enter name of player to add to list");
		addIgnoreTitle = addNamePrompt;
		yellowTag = TextFactory.create((byte) -114, "@yel@*V");
		updateTimerLabel = TextFactory.create((byte) -47, "System update in: ");
		selectedIndex = 0;
		// systemUpdateLabel aliases updateTimerLabel, and stylePrefix10 and connectingLabel both
		// alias glowKey.
		systemUpdateLabel = updateTimerLabel;
		glowKey = TextFactory.create((byte) -43, "glow2:");
		stylePrefix10 = glowKey;
		connectingLabel = glowKey;
		cache = new LruCache(64);
		pendingX = 0;
		pendingY = 0;
		tileList = new DoublyLinkedNode();
	}

	static final int smoothNoise(boolean enabled, int x, int y) {
		try {
			++smoothCount;
			// sum adds the four diagonal neighbours, and gradient below adds the four edge
			// neighbours. The weights are 1/16 for each corner, 1/8 for each edge and 1/4 for the
			// centre, which total 1. A flat height of 80 gives 320/16 + 320/8 + 80/4 = 20 + 40 +
			// 20 = 80.
			int sum = TileRenderer.tileHeight(56, -1 + x, -1 + y) - (-TileRenderer.tileHeight(86, x - 1, y + 1) - TileRenderer.tileHeight(120, x + 1, y - 1) - TileRenderer.tileHeight(-121, 1 + x, 1 + y));
			// When enabled is false, resetAll runs between the corner reads and the edge reads.
			if(!enabled) {
				resetAll((byte) 80);
			}

			int gradient = TileRenderer.tileHeight(-125, x, -1 + y) + TileRenderer.tileHeight(1, x, 1 + y) - (-TileRenderer.tileHeight(57, -1 + x, y) - TileRenderer.tileHeight(-121, x + 1, y));
			int center = TileRenderer.tileHeight(-122, x, y);
			// Each term is divided separately, so the truncation of the three divisions adds up
			// and the result can be slightly below the exact weighted mean.
			return sum / 16 + (gradient / 8) + center / 4;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ad.B(" + enabled + ',' + x + ',' + y + ')');
		}
	}

	public static void resetAll(byte b) {
		try {
			connectingLabel = null;
			stylePrefix10 = null;
			glowKey = null;
			heightMap = null;
			tileList = null;
			tileBuffer = null;
			systemUpdateLabel = null;
			// (71 - b) / 51 is 0 for any b from 21 to 121, which throws an ArithmeticException
			// after the fields above are already nulled, and the catch wraps it.
			int guard = 55 % ((71 - b) / 51);
			addNamePrompt = null;
			addIgnoreTitle = null;
			yellowTag = null;
			sumTable = null;
			cache = null;
			updateTimerLabel = null;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ad.A(" + b + ')');
		}
	}
}
