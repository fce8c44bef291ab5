final class HintArrow {
	// The hint arrow: 0 none, 1 over the NPC Player2.hintNpcIndex, 2 over the tile
	// (HintTarget.hintTileX, ObjectDefinition.hintTileY, in the world) at the fine offsets
	// BaseBuffer.hintOffsetX and ErrorWrapper.hintOffsetY in it and Network.hintHeight above the
	// ground, 10 over the player PlayerInterface.hintPlayerIndex.
	static int type;

	// The hint-arrow packet (Input.HINT_ARROW): the type, then a short index for 1 and 10, or for
	// 2 to 6 the tile's x and y (shorts) and a height byte, 2 placing the arrow at the tile's
	// centre and 3 to 6 at its west, east, south and north edge, each then shown as 2.
	static void readPacket() {
		type = NodeDeque.inBuffer.readUnsignedByte(0);
		if (type == 1) {
			Player2.hintNpcIndex = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
		} else if (type == 10) {
			PlayerInterface.hintPlayerIndex = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
		} else if (type >= 2 && type <= 6) {
			BaseBuffer.hintOffsetX = type == 3 ? 0 : type == 4 ? 128 : 64;
			ErrorWrapper.hintOffsetY = type == 5 ? 0 : type == 6 ? 128 : 64;
			type = 2;
			HintTarget.hintTileX = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
			ObjectDefinition.hintTileY = NodeDeque.inBuffer.readUnsignedShort((byte) 24);
			Network.hintHeight = NodeDeque.inBuffer.readUnsignedByte(0);
		}
	}
}
