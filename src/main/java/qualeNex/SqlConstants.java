/*
 * Declares a final class with no members, so it holds no constants.
 */
package qualeNex;

public final class SqlConstants {
}
