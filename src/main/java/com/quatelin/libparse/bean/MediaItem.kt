/*
 * One serializable media entry; every field is nullable, including its list of Version entries.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class MediaItem(
    var mediaType: String?,
    var type: String?,
    var cover: String?,
    var url: String?,
    var versions: List<Version>?
) : Serializable
