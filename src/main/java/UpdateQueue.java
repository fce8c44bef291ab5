final class UpdateQueue {
	static int indices;
}
