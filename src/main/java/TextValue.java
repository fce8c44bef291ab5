/**
 * Declares an empty type with no methods.
 */
interface TextValue {
}
