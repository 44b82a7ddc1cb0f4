/*
 * Mutable box pairing an int count with a boolean flag; both are public fields with matching
 * getters and setters, so holders can share and update them.
 */
package app.net.events;

public final class CountFlagHolder {
    public int count;
    public boolean flag;

    public CountFlagHolder(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
