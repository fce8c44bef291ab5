final class WorldFlags {
	static boolean members;
}
