final class Projectile2 {
	static int[] varps;

	static EnumDef getEnum(int arg0, int arg1) {
		return null;
	}
}
