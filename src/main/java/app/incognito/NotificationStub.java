/*
 * Declares another empty final class that holds no state or methods.
 */
package app.incognito;

public final class NotificationStub {
}
