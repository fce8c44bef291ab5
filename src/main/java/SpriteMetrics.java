/**
 * Holds the y offsets of the decoded frames, which SpriteLoader.decodedSprites reads by index.
 */
final class SpriteMetrics {
	static int[] spriteOffsetsY;
}
