/*
 * Defines two int mode codes, MODE_DEFAULT 0 and MODE_CHECK 1, plus a static instance.
 */
package app.mode;

import androidx.annotation.NonNull;

public final class Mode {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_CHECK = 1;

    @NonNull
    public static final Mode INSTANCE = new Mode();
}
