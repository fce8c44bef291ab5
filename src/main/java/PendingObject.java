final class PendingObject extends BaseBuffer {
	int delay;
	int duration;
	int id;
	int layer;
	int plane;
	int rotation;
	int tileX;
	int tileY;
	int type;
}
