final class Canvas2Label {
	static CacheArchive activeMenu;
	static u label;
}
