/**
 * Holds one shared IndexedSprite, cornerFlippedV, which is null until assigned.
 */
final class FrameCopies {
	static IndexedSprite cornerFlippedV;
}
