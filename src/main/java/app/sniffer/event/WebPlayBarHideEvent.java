/*
 * Immutable event value carrying one label id; equality, hashing and the string form all depend on
 * that id alone.
 */
package app.sniffer.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WebPlayBarHideEvent {
    public final long labelID;

    public WebPlayBarHideEvent(long labelID) {
        this.labelID = labelID;
    }

    /**
     * A clear low bit in mask takes the given labelID and a set bit keeps the event's own, so mask
     * 1 with labelID 9 on an event holding 4 returns a copy holding 4, while mask 0 returns one
     * holding 9; the last argument is ignored.
     */
    public static WebPlayBarHideEvent copy$default(WebPlayBarHideEvent event, long labelID, int mask, Object unused) {
        return event.copy((mask & 1) != 0 ? event.labelID : labelID);
    }

    @NonNull
    public final WebPlayBarHideEvent copy(long labelID) {
        return new WebPlayBarHideEvent(labelID);
    }

    public final long component1() {
        return labelID;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebPlayBarHideEvent)) {
            return false;
        }
        WebPlayBarHideEvent other = (WebPlayBarHideEvent) o;
        return labelID == other.labelID;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(labelID);
    }

    public final long getLabelID() {
        return this.labelID;
    }

    @Override
    @NonNull
    public String toString() {
        return "WebPlayBarHideEvent(labelID=" + labelID + ")";
    }
}
