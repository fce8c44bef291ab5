/**
 * An empty final class that declares no fields and no methods.
 */
final class EntityTable {
}
