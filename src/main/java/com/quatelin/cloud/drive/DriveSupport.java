/*
 * Exposes one eagerly created shared instance through the static INSTANCE field.
 */
package com.quatelin.cloud.drive;

import androidx.annotation.NonNull;

public final class DriveSupport {
    @NonNull
    public static final DriveSupport INSTANCE = new DriveSupport();
}
