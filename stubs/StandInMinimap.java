/**
 * A plain stand-in (not the real server): the 14 bytes that follow the path of a walk from the
 * minimap (ActorMover writes them after Projectile.findPath's packet), decoded for the walk's log
 * line: the click in the minimap round its centre, the yaw, the minimap's angle and zoom
 * offsets (signed bytes) and the player's fine position, between the fixed bytes 57, 89 and 63.
 */
final class StandInMinimap {
	static final int WALK = 41;

	static String extras(Buffer buffer) {
		int clickX = buffer.readByte(-49152);
		int clickY = buffer.readByte(-49152);
		int yaw = buffer.readUnsignedShort((byte) 24);
		buffer.readByte(-49152);
		int angle = buffer.readByte(-49152);
		int zoom = buffer.readByte(-49152);
		buffer.readByte(-49152);
		int fineX = buffer.readUnsignedShort((byte) 24);
		int fineY = buffer.readUnsignedShort((byte) 24);
		return "; minimap click " + clickX + "," + clickY + ", yaw " + yaw + ", angle offset " + angle + ", zoom offset " + zoom + ", from " + fineX + "," + fineY;
	}
}
