/*
 * Declares a final subclass of CodeEvent that adds no members of its own.
 */
package events;

public final class PlainCodeEvent extends CodeEvent {
}
