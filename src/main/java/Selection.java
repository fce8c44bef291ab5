final class Selection {
	static u keyLabel;
}
