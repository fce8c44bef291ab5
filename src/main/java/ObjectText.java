final class ObjectText {
	static u namePrefix;
}
