/*
 * Forwards the query map unchanged to getPrimaryApi().listRecentPlaylists and returns its
 * RecentlyPlayList response.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.RecentlyPlayList

suspend fun OkRepository.getPlaylist(map: HashMap<String, Any>): ApiResponse<RecentlyPlayList> {
    return getPrimaryApi().listRecentPlaylists(map)
}
