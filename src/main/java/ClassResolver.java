final class ClassResolver {
	static Class resolve(String arg0, int arg1) {
		return null;
	}
}
