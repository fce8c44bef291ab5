/**
 * Creates one shared instance at class load and holds an instance int and two static ints.
 */
final class gd {
	static gd c = new gd();
	int l_2;
	static int d;
	static int h;
}
