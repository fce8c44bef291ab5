final class WalkRequest {
	static int target = -1;
	static int type;
}
