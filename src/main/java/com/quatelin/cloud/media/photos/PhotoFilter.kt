/*
 * Holds mutable sort, device-id and file-type choices as a Serializable value.
 */
package com.quatelin.cloud.media.photos

import java.io.Serializable

data class PhotoFilter(
    var sortByIndex: Int = 0,
    var deviceIds: MutableSet<Int> = mutableSetOf(),
    var fileTypeIndex: Int = 0
): Serializable
