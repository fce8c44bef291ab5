/**
 * An empty final class, declaring no fields, methods or constructors.
 */
final class WorldMaps {
}
