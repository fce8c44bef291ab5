/**
 * Holds one shared ObjectDef, current; the class has no logic.
 */
final class SecondaryComponent {
	static ObjectDef current;
}
