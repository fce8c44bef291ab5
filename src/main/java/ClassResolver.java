/**
 * Maps the one-letter JVM descriptors of eight primitive types to their classes. Any other name is
 * loaded with Class.forName, which throws ClassNotFoundException when no such class is found.
 */
final class ClassResolver {
	static Class resolve(String name, int guard) throws ClassNotFoundException {
		if (name.equals("B")) {
			return byte.class;
		}
		if (name.equals("I")) {
			return int.class;
		}
		if (name.equals("S")) {
			return short.class;
		}
		if (name.equals("J")) {
			return long.class;
		}
		if (name.equals("Z")) {
			return boolean.class;
		}
		if (name.equals("F")) {
			return float.class;
		}
		if (name.equals("D")) {
			return double.class;
		}
		if (name.equals("C")) {
			return char.class;
		}
		return Class.forName(name);
	}
}
