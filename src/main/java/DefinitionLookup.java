final class DefinitionLookup {
	// The rank of each friend, in the order of NodeDeque.names.
	static int[] friendRanks = new int[200];
	static int packet94Count;
}
