final class MinimapImages {
	static Unk__ mask;
}
