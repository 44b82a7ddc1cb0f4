/*
 * An immutable value object whose type is fixed when it is built.
 */
package app.net.events;

/**
 * Asks the main screen to show the tab of the given type.
 */
public final class DriveFileAdapter {
    public final int type;

    public DriveFileAdapter(int type) {
        this.type = type;
    }
}
