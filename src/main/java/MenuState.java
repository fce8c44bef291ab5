/**
 * Declares no fields or methods.
 */
final class MenuState {
}
