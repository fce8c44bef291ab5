/**
 * Holds one shared int array, scores; the class has no logic.
 */
final class Scores {
	static int[] scores;
}
