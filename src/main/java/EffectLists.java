final class EffectLists {
	static Unk__ graphicObjects;
}
