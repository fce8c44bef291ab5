final class Archives {
	static Unk__ fonts;
}
