/*
 * Declares a final subclass of SignalEvent that adds no members of its own.
 */
package events;

public final class PlainSignalEvent extends SignalEvent {
}
