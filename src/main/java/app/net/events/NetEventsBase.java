/*
 * Empty class with no fields or methods; it can be subclassed.
 */
package app.net.events;

public class NetEventsBase {}
