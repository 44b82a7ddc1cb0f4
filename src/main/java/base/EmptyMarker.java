/*
 * Declares a final class with no members, which cannot be subclassed and holds no state.
 */
package base;

public final class EmptyMarker {
}
