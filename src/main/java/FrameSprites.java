/**
 * Holds two shared IndexedSprite references, each null until some code assigns it.
 */
final class FrameSprites {
	static IndexedSprite cornerFlippedH;
	static IndexedSprite edgeSprite;
}
