package com.quatelin.cloud.media;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;

/**
 * What the media screen asks of a media tab page: its selection, whether it has items and which
 * tab it shows, plus reset when the page is shown again.
 */
public interface MediaPlaylist {

    @NonNull
    List<Integer> getSelectedIds();

    boolean hasRootItemSelected();

    void reset();

    boolean hasItems();

    @NonNull
    Pair<String, LinkedHashMap<String, String>> getSelectedItemInfo();

    int getSourceType();
}
