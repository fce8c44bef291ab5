final class EffectSettings {
	static int loadLimit;
}
