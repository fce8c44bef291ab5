/**
 * Holds one static option counter, zero until some code sets it.
 */
final class InventoryStats {
	static int optionCount;
}
