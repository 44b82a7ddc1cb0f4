/*
 * Keeps shared match lists for the sniffer in one object; the lists are mutable, so entries added
 * at run time are seen by every reader.
 */
package com.fs.parse.utils

/**
 * Lists the sniffer's filters match against. The content types are those of the media formats the
 * sniffer keeps; the host and URL lists start empty (their entries come with the parse rules, which
 * are not in this build) and may be filled at run time.
 */
object SnifferFilter {
    /** Regex matched against a content type: audio of any kind. */
    const val typeAudio = "audio/.*"

    /**
     * Fragment of the generic binary content type.
     */
    const val typeByte = "octet-stream"

    /**
     * Each type list pairs a content-type fragment with its file extension, e.g. typeMp4 holds
     * "video/mp4" and "mp4".
     */
    val typeM3u8 = arrayListOf("mpegurl", "m3u8")
    val typeMp4 = arrayListOf("video/mp4", "mp4")
    val typeFlv = arrayListOf("video/x-flv", "flv")
    val typeMpeg = arrayListOf("video/mpeg", "mpeg")

    /** URL parts whose audio is no media to offer. */
    val sbURLS = arrayListOf<String>()
    /** Hosts whose requests are never sniffed. */
    val filterURL = arrayListOf<String>()
    /** URL parts whose requests are sent without a Range header. */
    val ignoreRangeParams = arrayListOf<String>()
    /** URL parts, and whole URLs, that are page refreshes rather than media. */
    val ignorePullRefreshURL = arrayListOf<String>()
    val ignorePullRefreshURL1 = arrayListOf<String>()

    /** True when the URL belongs to the named site, e.g. "weibo". */
    fun specialURL(url: String?, site: String): Boolean = url?.contains(site, true) == true
}
