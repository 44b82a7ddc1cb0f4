/*
 * Defines media type strings and a check that accepts four of them.
 */
package app.bean

object MediaType2 {
    const val VIDEO = "video"
    const val AUDIO_ONLY = "audio_only"
    const val IMAGE = "image"
    const val FILE = "file"
    const val GIF = "gif"
    const val VIDEO_AUDIO = "video_audio"
    const val VIDEO_ONLY = "video_only"
    const val M3U8 = "m3u8"

    /**
     * Matches exact, case-sensitive strings; VIDEO, FILE, GIF and M3U8 return false.
     */
    fun isSupported(mediaType: String): Boolean {
        return mediaType == AUDIO_ONLY || mediaType == VIDEO_ONLY || mediaType == VIDEO_AUDIO || mediaType == IMAGE
    }

}
