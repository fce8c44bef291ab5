final class Projectiles {
	static Unk__ cache;
}
