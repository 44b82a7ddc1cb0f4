/*
 * Final class with no body; it defines only the type.
 */
package app.net.events;

public final class NetEventsSink {}
