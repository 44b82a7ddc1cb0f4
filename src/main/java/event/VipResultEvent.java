/*
 * Data-class style event with one mutable boolean, built like PermissionsDialogEvent: equality,
 * hashing and text output depend only on openState, and copies come from copy or its mask-driven
 * static variant.
 */
package event;

public final class VipResultEvent {
    public boolean openState;
    public VipResultEvent(boolean openState){
        this.openState = openState;
    }

    /**
     * Mask bit 0 set keeps the event's current openState; clear uses the supplied value, so mask 0
     * with false yields a copy holding false.
     */
    public static VipResultEvent copy$default(VipResultEvent event, boolean openState, int mask, Object marker) {
        return event.copy((mask & 1) != 0 ? event.openState : openState);
    }

    public final VipResultEvent copy(boolean openState) {
        return new VipResultEvent(openState);
    }

    public final boolean component1() {
        return openState;
    }

    /**
     * Identity check first, then a type check that also rejects null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VipResultEvent)) {
            return false;
        }
        VipResultEvent other = (VipResultEvent) o;
        return openState == other.openState;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(openState);
    }

    public final boolean getOpenState() {
        return this.openState;
    }

    @Override
    public String toString() {
        return "VipResultEvent(openState=" + openState + ")";
    }

    public final void setOpenState(boolean openState) {
        this.openState = openState;
    }

}
