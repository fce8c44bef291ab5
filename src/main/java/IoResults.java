/**
 * Holds one shared NodeDeque, created when the class is first loaded.
 */
final class IoResults {
	static NodeDeque completed = new NodeDeque();
}
