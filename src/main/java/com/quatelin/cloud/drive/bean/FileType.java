/*
 * Five file kinds, from folder through other, exposed to Kotlin callers as EnumEntries.
 */
package com.quatelin.cloud.drive.bean;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileType {

    FOLDER,

    VIDEO,
    AUDIO,
    IMAGE,
    OTHER;

    /**
     * Built once from values() when the class loads, so getEntries returns this same list on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<FileType> getEntries() {
        return $ENTRIES;
    }
}
