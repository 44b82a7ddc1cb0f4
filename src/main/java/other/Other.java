/*
 * A final class declaring no members and no behavior.
 */
package other;

public final class Other {
}
