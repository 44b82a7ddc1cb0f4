/*
 * Mutable box for one boolean, so several places can share and update it.
 */
package app.net.events;

public final class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    public final void setValue(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }
}
