/*
 * Exposes a shared 500 millisecond delay constant and a singleton instance.
 */
package app.common;

import org.jetbrains.annotations.NotNull;

public final class TimingConstants {

    public static final int DELAY_MS = 500;

    @NotNull
    public static final TimingConstants instance = new TimingConstants();

}
