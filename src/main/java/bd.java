/**
 * Five static int fields, all zero until some code assigns them.
 */
final class bd {
	static int e;
	static int i;
	static int o;
	static int r_2;
	static int s;
}
