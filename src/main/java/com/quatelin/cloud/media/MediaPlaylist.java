package com.quatelin.cloud.media;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;

/**
 * Read-only view of a parsed playlist, plus reset to clear its state.
 */
public interface MediaPlaylist {

    @NonNull
    List<Integer> getSequenceNumbers();

    boolean isLive();

    void reset();

    boolean isEndList();

    @NonNull
    Pair<String, LinkedHashMap<String, String>> getKeyInfo();

    int getTargetDuration();
}
