final class ObjectText {
	static u namePrefix = TextFactory.create((byte) -60, "@cya@");
}
