final class ModelStore {
	static Prefix archive7;
	static u captionText;
	static LruCache models;
	static u titleText;
}
