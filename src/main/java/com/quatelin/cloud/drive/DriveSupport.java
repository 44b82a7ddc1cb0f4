package com.quatelin.cloud.drive;

import Nullability.NonNull;

/**
 * Shared single instance. The class declares no other members.
 */
public final class DriveSupport {
    @NonNull
    public static final DriveSupport INSTANCE = new DriveSupport();
}
