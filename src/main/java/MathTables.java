final class MathTables {
	static int[] cosTable;
	static int[] sinTable;
}
