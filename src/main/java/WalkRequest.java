final class WalkRequest {
	static int target;
	static int type;
}
