/*
 * Exposes a static init method whose empty body makes calling it a no-op.
 */
package app.incognito;

public final class StartupInitializer {
    public static void init() {}
}
