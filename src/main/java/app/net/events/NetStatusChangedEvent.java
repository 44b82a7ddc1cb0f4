/*
 * Immutable value holding a single connected flag for a network status change. Equality, hash code
 * and text all come from that one flag, so two events with the same flag behave the same. copy and
 * copyDefault always build a new instance and never change an existing one.
 */
package app.net.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NetStatusChangedEvent {
    public final boolean connected;

    public NetStatusChangedEvent(boolean isConnected) {
        this.connected = isConnected;
    }

    /**
     * Bit 0 of mask set means keep the current flag and ignore isConnected; marker is unused.
     */
    public static NetStatusChangedEvent copyDefault(NetStatusChangedEvent netStatusChangedEvent, boolean isConnected, int mask, Object marker) {
        // Example: for a connected event with isConnected false, mask 1 gives a connected copy,
        // while mask 0 gives a disconnected one.
        if ((mask & 1) != 0) {
            isConnected = netStatusChangedEvent.connected;
        }
        return netStatusChangedEvent.copy(isConnected);
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final boolean component1() {
        return this.connected;
    }

    @NonNull
    public final NetStatusChangedEvent copy(boolean isConnected) {
        return new NetStatusChangedEvent(isConnected);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetStatusChangedEvent)) {
            return false;
        }
        NetStatusChangedEvent that = (NetStatusChangedEvent) other;
        return this.connected == that.connected;
    }

    @Override
    public int hashCode() {
        // Equal events share a flag, so Boolean.hashCode gives them equal hashes, which keeps
        // equals and hashCode consistent.
        return Boolean.hashCode(this.connected);
    }

    @Override
    @NonNull
    public String toString() {
        return "NetStatusChangedEvent(isConnected=" + this.connected + ')';
    }
}
