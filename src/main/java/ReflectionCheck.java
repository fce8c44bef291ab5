final class ReflectionCheck {
	byte[][][] arguments;
	int count;
	int[] errorCodes;
	int[] fieldValues;
	MemberRef[] fields;
	int id;
	MemberRef[] methods;
	static int[][][] tileOverlays;
	int[] types;
}
