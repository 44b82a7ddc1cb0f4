/*
 * Declares ReservedDimen, an empty final class with no declared members.
 */
package app.common;

public final class ReservedDimen {
}
