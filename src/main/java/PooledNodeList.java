final class PooledNodeList {
	static void flush(boolean arg0, int arg1) {
	}
}
