/*
 * Declares an empty final class in the placeholder package, without members.
 */
package app.placeholder;

public final class PlaceholderStub {
}
