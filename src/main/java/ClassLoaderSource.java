/**
 * Holds two shared int values, both zero until set.
 */
final class ClassLoaderSource {
	static int v1;
	static int v2;
}
