final class SoundStore {
	static NodeDeque emitters = new NodeDeque();
	static CacheArchive musicArchive;
	static Unk__[] sounds;
}
