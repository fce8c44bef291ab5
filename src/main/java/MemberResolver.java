/**
 * Finds a field or method declared directly on a class by reflection. Each lookup returns a new
 * MemberRef: status 1 with the member, or status 2 with member null if the lookup throws.
 */
final class MemberResolver {
	MemberRef findField(Class owner, String name, int guard) {
		MemberRef ref = new MemberRef();
		try {
			ref.member = owner.getDeclaredField(name);
			ref.status = 1;
		} catch (Exception e) {
			ref.status = 2;
		}
		return ref;
	}
	MemberRef findMethod(Class owner, byte guard, Class[] parameterTypes, String name) {
		MemberRef ref = new MemberRef();
		try {
			ref.member = owner.getDeclaredMethod(name, parameterTypes);
			ref.status = 1;
		} catch (Exception e) {
			ref.status = 2;
		}
		return ref;
	}
}
