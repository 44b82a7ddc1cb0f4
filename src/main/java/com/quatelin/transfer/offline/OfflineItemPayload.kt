/*
 * Serializable change flags for an offline item; each defaults to false but is nullable.
 */
package com.quatelin.transfer.offline

import java.io.Serializable

data class OfflineItemPayload(
    var checkChange: Boolean? = false,
    var refreshCover: Boolean? = false,
    var refreshFileName: Boolean? = false,
    var refreshFileType: Boolean? = false,
) : Serializable
