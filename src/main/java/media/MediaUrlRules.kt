package media

import app.media.ParseUtils
import com.quatelin.download.core.m3u8.M3u8Tags

/**
 * The sniffer's rules for particular media addresses.
 */
object MediaUrlRules {

    // addresses whose Content-Length does not give the media's size
    fun isBlockedUrl(url: String): Boolean = ParseUtils.isWeiboVideo(url)

    // the first line of an m3u8 playlist
    fun getM3u8Marker(): String = M3u8Tags.TAG_HEADER

    // hosts that refuse media requests carrying the page's cookies; none is known
    fun getCookieSkipHosts(): Set<String> = emptySet()
}
