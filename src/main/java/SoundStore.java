final class SoundStore {
	static NodeDeque emitters = new NodeDeque();
	static CacheArchive musicArchive;
	static SoundEffect[] sounds = new SoundEffect[50];
}
