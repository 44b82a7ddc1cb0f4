/*
 * String tags for media kinds, with a check of which tags count as supported.
 */
package app.bean

object MediaTypes {
    const val TYPE_M3U8 = "m3u8"
    const val TYPE_MPD = "mpd"
    const val TYPE_MP4 = "mp4"
    const val TYPE_AUDIO = "audio"
    const val TYPE_GIF = "gif"
    const val TYPE_VTT = "vtt"
    const val TYPE_IMAGE = "image"
    const val TYPE_OTHER  = "other"

    /**
     * True only for m3u8, mp4, mpd, audio and image; gif, vtt, other and any unknown string give
     * false.
     */
    fun isSupportedType(downloadType: String): Boolean {
        return downloadType == TYPE_M3U8 ||
                downloadType == TYPE_MP4 ||
                downloadType == TYPE_MPD ||
                downloadType == TYPE_AUDIO ||
                downloadType == TYPE_IMAGE
    }
}
