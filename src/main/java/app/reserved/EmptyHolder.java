/*
 * Declares EmptyHolder, an empty final class with no declared members.
 */
package app.reserved;

public final class EmptyHolder {
}
