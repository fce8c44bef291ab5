/**
 * Declares no fields or methods and holds no state.
 */
final class Collision {
}
