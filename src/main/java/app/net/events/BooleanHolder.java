package app.net.events;

/**
 * Mutable boolean box; the public field and the setter write the same value.
 */
public final class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean b) {
        this.value = b;
    }

    public final void setValue(boolean z) {
        this.value = z;
    }

    public final boolean getValue() {
        return this.value;
    }
}
