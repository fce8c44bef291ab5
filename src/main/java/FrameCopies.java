final class FrameCopies {
	static Unk__ cornerFlippedV;
}
