/*
 * Holds a sort index plus quality and duration sets as Serializable filter state.
 */
package com.quatelin.cloud.media.videos

import java.io.Serializable

data class VideoFilter(
    var sortByIndex: Int = 0,
    var qualityList: MutableSet<Int> = mutableSetOf(),
    var durationList: MutableSet<Int> = mutableSetOf()
) : Serializable
