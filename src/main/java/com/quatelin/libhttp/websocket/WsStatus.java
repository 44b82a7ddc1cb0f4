/*
 * Lists the websocket connection states, each declared with an integer code, and exposes all of
 * them as Kotlin EnumEntries through getEntries.
 */
package com.quatelin.libhttp.websocket;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WsStatus {
    CONNECTED(1000),
    CONNECTING(2000),
    RECONNECT(3000),
    DISCONNECTED(-999);

    /**
     * Built once when the class loads, from values(), in declaration order.
     */
    private static final EnumEntries<WsStatus> entries = EnumEntriesKt.enumEntries(values());

    WsStatus(int code) {}

    @NonNull
    public static EnumEntries<WsStatus> getEntries() {
        return entries;
    }

}
