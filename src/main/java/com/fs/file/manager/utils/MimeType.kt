/*
 * Lookups are case-sensitive, so only these eight lowercase suffixes match; any other, such as
 * ".PDF" or ".gif", gets null from map.
 */
package com.fs.file.manager.utils

/** MIME type of a file by its suffix, dot included (".apk"). */
object MimeType {
    val map: Map<String, String> = mapOf(
        ".apk" to "application/vnd.android.package-archive",
        ".pdf" to "application/pdf",
        ".txt" to "text/plain",
        ".zip" to "application/zip",
        ".mp3" to "audio/mpeg",
        ".mp4" to "video/mp4",
        ".jpg" to "image/jpeg",
        ".png" to "image/png"
    )
}
