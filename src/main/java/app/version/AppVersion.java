/*
 * Holds the app version as one constant string, "1.7".
 */
package app.version;

public class AppVersion {

    public static final String version="1.7";

}
