final class Dimensions {
	static Unk__[] dims;
}
