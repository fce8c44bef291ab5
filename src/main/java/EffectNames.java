final class EffectNames {
	static u effectAltPrefix5;
	static u effectPrefix5;
}
