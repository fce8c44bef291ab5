final class ModelStore {
	static Prefix archive7;
	static u captionText;
	static Unk__ models;
	static u titleText;
}
