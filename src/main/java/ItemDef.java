final class ItemDef {
	static boolean[] flags;
}
