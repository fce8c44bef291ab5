final class FlagDefinition {
	int flagIndex;
	int highBit;
	int lowBit;
}
