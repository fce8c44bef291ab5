final class ActorList {
	static int code9First;
}
