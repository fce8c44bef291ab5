final class SoundStore {
	static Unk__ emitters;
	static CacheArchive musicArchive;
	static Unk__[] sounds;
}
