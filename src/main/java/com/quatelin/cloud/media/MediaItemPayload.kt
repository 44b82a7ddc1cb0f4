/*
 * Serializable set of nullable flags recording which parts of a media item changed.
 */
package com.quatelin.cloud.media

import java.io.Serializable

data class MediaItemPayload(
    var checkChange: Boolean? = null,
    var titleChange: Boolean? = null,
    var fileInfoChange: Boolean? = null,
    var fileNameChange: Boolean? = null
) : Serializable
