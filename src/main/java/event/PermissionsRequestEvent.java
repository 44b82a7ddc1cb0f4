/*
 * Event with a mutable granted flag; DownloadProgressTask posts it with true when a simulated
 * download finishes.
 */
package event;

public final class PermissionsRequestEvent {

    public boolean granted;

    public PermissionsRequestEvent(boolean granted){
        this.granted = granted;
    }

    public final void setGranted(boolean granted) {
        this.granted = granted;
    }

    public final boolean getGranted() {
        return this.granted;
    }


}
