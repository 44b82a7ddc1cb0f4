/*
 * Holds one playlist segment's address, timing and position, plus its key, init section and byte
 * range as the playlist gave them. The set methods fill those groups and the has methods test
 * them. Because the class is Serializable, every field is written with it, the download and merge
 * state included.
 */
package app.m3u8.parse

import java.io.Serializable

/**
 * One media segment of an m3u8 playlist (#EXTINF and the tags before it), with the download and
 * merge state that TSMergeManager keeps for it.
 */
class TsSegment : Serializable {
    var url: String = ""
    var name: String = ""
    var duration = 0f
    var index = 0
    var sequence = 0
    private var discontinuity = false

    // #EXT-X-KEY
    var method: String? = null
    var keyUri: String? = null
    var keyIV: String? = null
    var isMessyKey = false

    // #EXT-X-MAP
    var initSegmentUri: String? = null
    var initSegmentRange: String? = null

    // #EXT-X-BYTERANGE
    var byteRangeOffset: String? = null

    // 0 not downloaded; 1 or 2 downloaded
    var downloadStatus = 0

    // 1 once merged into a larger ts
    var merge = 0

    /**
     * File names come from index, not from the address. Index 3 gives video_3.ts and local_3.key.
     */
    val indexName: String
        get() = "video_$index.ts"

    val localKeyUri: String
        get() = "local_$index.key"

    fun setSegment(url: String?, duration: Float, index: Int, sequence: Int, hasDiscontinuity: Boolean) {
        // A null address becomes an empty string, and name starts out as that same address.
        this.url = url ?: ""
        this.name = this.url
        this.duration = duration
        this.index = index
        this.sequence = sequence
        this.discontinuity = hasDiscontinuity
    }

    fun setKey(method: String?, keyUri: String?, keyIV: String?) {
        this.method = method
        this.keyUri = keyUri
        this.keyIV = keyIV
    }

    fun setInitSegment(uri: String?, byteRange: String?) {
        initSegmentUri = uri
        initSegmentRange = byteRange
    }

    fun setByteRange(offset: String) {
        byteRangeOffset = offset
    }

    /**
     * A method of NONE counts as no key, and so does a missing or empty method.
     */
    fun hasKey(): Boolean = !method.isNullOrEmpty() && method != "NONE"

    fun hasInitSegment(): Boolean = !initSegmentUri.isNullOrEmpty()

    fun hasDiscontinuity(): Boolean = discontinuity

    override fun toString(): String = "TsSegment{index=$index, url='$url', duration=$duration}"
}
