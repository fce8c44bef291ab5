/**
 * Declares a final class that has no fields or methods.
 */
final class Resource {
}
