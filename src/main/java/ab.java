/**
 * A single static int field that starts at zero, as nothing initializes it.
 */
final class ab {
	static int e;
}
