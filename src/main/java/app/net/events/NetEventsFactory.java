/*
 * Final class with no members beyond the implicit default constructor.
 */
package app.net.events;

public final class NetEventsFactory {}
