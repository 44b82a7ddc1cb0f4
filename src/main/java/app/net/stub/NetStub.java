/*
 * Empty final class with no fields, methods or state.
 */
package app.net.stub;

public final class NetStub {}
