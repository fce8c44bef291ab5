final class FrameSprites {
	static Unk__ cornerFlippedH;
	static int edgeSprite;
}
