final class Archives {
	static Unk__ fonts;
	static CacheArchive models;
}
