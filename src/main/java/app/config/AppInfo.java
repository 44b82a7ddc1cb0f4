/*
 * Empty final class with no fields, methods or behavior.
 */
package app.config;

public final class AppInfo {
}
