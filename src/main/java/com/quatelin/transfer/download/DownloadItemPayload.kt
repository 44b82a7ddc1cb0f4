/*
 * Holds flags naming which parts of a download item to refresh, each defaulting to false and
 * compared by value.
 */
package com.quatelin.transfer.download

import java.io.Serializable

data class DownloadItemPayload(
    var checkChange: Boolean? = false,
    var refreshCover: Boolean? = false,
    var refreshFileName: Boolean? = false,
    var refreshFileType: Boolean? = false,
    var showCompleteCount: Boolean? = false,
) : Serializable
