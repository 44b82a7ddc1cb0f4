/*
 * Data-class style event holding one mutable boolean. Equality, hashing and the text form all
 * derive from that flag alone, and new instances come from copy or from its mask-driven static
 * variant, which decides per call whether to keep the existing flag.
 */
package event;

public final class PermissionsDialogEvent {
    public boolean permissionsRequest;

    public PermissionsDialogEvent(boolean permissionsRequest){
        this.permissionsRequest = permissionsRequest;
    }

    /**
     * Bit 0 of mask picks the source: set keeps the event's own flag and ignores the argument,
     * clear takes the argument. Example: mask 1 with false on a true event copies true; mask 0
     * copies false.
     */
    public static PermissionsDialogEvent copy$default(PermissionsDialogEvent event, boolean permissionsRequest, int mask,
            Object marker) {
        return event.copy((mask & 1) != 0 ? event.permissionsRequest : permissionsRequest);
    }

    public final PermissionsDialogEvent copy(boolean permissionsRequest) {
        return new PermissionsDialogEvent(permissionsRequest);
    }

    public final boolean component1() {
        return permissionsRequest;
    }

    /**
     * Identity shortcut first; the instanceof test also makes null return false, then only the
     * flags are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PermissionsDialogEvent)) {
            return false;
        }
        PermissionsDialogEvent other = (PermissionsDialogEvent) o;
        return permissionsRequest == other.permissionsRequest;
    }

    @Override
    public int hashCode() {
        // Depends only on the flag, matching equals.
        return Boolean.hashCode(permissionsRequest);
    }

    public final boolean getPermissionsRequest() {
        return permissionsRequest;
    }

    @Override
    public String toString() {
        return "PermissionsDialogEvent(permissionsRequest=" + permissionsRequest + ")";
    }

    public final void setPermissionsRequest(boolean permissionsRequest) {
        this.permissionsRequest = permissionsRequest;
    }

}
