/**
 * Extends BaseBuffer with a request id, member references, argument bytes, operations and results.
 */
final class ReflectionCheck extends BaseBuffer {
	byte[][][] argumentData;
	MemberRef[] fieldRefs;
	int memberCount;
	MemberRef[] methodRefs;
	int[] newValues;
	int[] operations;
	int requestId;
	int[] results;
	static int[][][] tileOverlays;
}
