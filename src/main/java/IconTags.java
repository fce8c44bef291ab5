final class IconTags {
	static u firstIconTag;
}
