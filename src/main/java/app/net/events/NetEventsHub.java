/*
 * Empty final class; instances carry no state and no behaviour.
 */
package app.net.events;

public final class NetEventsHub {}
