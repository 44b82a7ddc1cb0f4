/*
 * Reads a DASH MPD manifest with an XML pull parser and builds an MPD whose adaptation sets hold
 * representations with fully resolved init and segment URLs. parseMpd walks start and end tags in
 * document order. Between tags it keeps the current AdaptationSet and the latest SegmentTemplate's
 * initialization and media patterns as shared state. For each Representation it expands those
 * patterns against the manifest's parent from parentUrl via resolveUrl, and sizes the segment list
 * from parseDuration of the MPD's mediaPresentationDuration. Any parse or conversion exception
 * makes the whole result null.
 */
package dash.manifest

import app.media.SegmentCountCalculator
import java.io.InputStream
import java.net.URI
import java.util.regex.Pattern
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object MpdParser {

    /**
     * 解析 ISO 8601 时长
     * @param isoDuration ISO 8601格式要求：如"P2YT10H2M5S"
     * @return 将时长转化为秒数
     */
    fun parseDuration(isoDuration: String?): Int {
        // A missing duration counts as zero seconds rather than failing.
        if (isoDuration == null) return 0
        // Groups 1 to 6 hold years, months, days, hours, minutes and seconds; group 6 keeps an
        // optional fraction, and group 7 is only its inner fractional part and is not read.
        val pattern = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(\\.\\d+)?)S)?")
        val matcher = pattern.matcher(isoDuration)

        // matches() needs the whole string to fit the pattern, and the IllegalArgumentException
        // thrown otherwise is caught by parseMpd, which then returns null.
        if (!matcher.matches()) {
            throw IllegalArgumentException("Invalid ISO 8601 duration format")
        }

        val years = matcher.group(1)?.toIntOrNull() ?: 0
        val months = matcher.group(2)?.toIntOrNull() ?: 0
        val days = matcher.group(3)?.toIntOrNull() ?: 0
        val hours = matcher.group(4)?.toIntOrNull() ?: 0
        val minutes = matcher.group(5)?.toIntOrNull() ?: 0
        val seconds = matcher.group(6)?.toDoubleOrNull() ?: 0.0

        // Years count as 365 days and months as 30 days; e.g. PT1H2M5.5S gives 3600 + 120 + 5.5 =
        // 3725.5.
        val totalSeconds = years * 31536000 + months * 2592000 + days * 86400 +
                hours * 3600 + minutes * 60 + seconds
        // Fractional seconds are truncated, so 3725.5 becomes 3725.
        return totalSeconds.toInt()
    }

    /**
     * 计算相对路径
     *@param mpdUrl mpd链接或者存在本地的mpd文件路径
     * @param relativePath 相对路径
     * @return 绝对路径
     */
    fun resolveUrl(mpdUrl: String, relativePath: String): String {
        // A malformed URL string throws URISyntaxException here.
        val mpbUri = URI(mpdUrl)
        val resolvedUri = mpbUri.resolve(relativePath).normalize()
        return resolvedUri.toString()
    }

    /**获取Mpd(url或路径)的父路径 **/
    fun parentUrl(mpdUrl: String): String {
        val lastSlashIndex = mpdUrl.lastIndexOf('/')
        return if (lastSlashIndex != -1) {
            mpdUrl.substring(0, lastSlashIndex + 1)
        } else {
            mpdUrl
        }
    }

    /** 解析 MPD 清单，出错或文档不完整时返回 null */
    fun parseMpd(mpdUrl: String, inputStream: InputStream): MPD? {
        // Parse state shared across events: initialization and media hold the latest
        // SegmentTemplate patterns, set is the AdaptationSet being filled, and sets is the same
        // list handed to the MPD.
        var mpd: MPD? = null
        var initialization = ""
        var media = ""
        val sets: MutableList<AdaptationSet> = mutableListOf()
        var set: AdaptationSet? = null
        val urls: MutableList<String> = mutableListOf()
        var parser: XmlPullParser
        var eventType: Int
        try {
            val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
            parser = factory.newPullParser()
            // A null encoding lets the parser detect it from the stream.
            parser.setInput(inputStream, null)
            eventType = parser.eventType
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        while (eventType != XmlPullParser.END_DOCUMENT) {
            try {
                when (eventType) {
                    XmlPullParser.START_TAG -> when (parser.name) {
                        "MPD" -> {
                            // Passing sets itself rather than a copy lets AdaptationSets closed
                            // after this tag still reach the result.
                            mpd = MPD(
                                id = parser.getAttributeValue(null, "id"),
                                profiles = parser.getAttributeValue(null, "profiles"),
                                type = parser.getAttributeValue(null, "type"),
                                availabilityStartTime = parser.getAttributeValue(
                                    null,
                                    "availabilityStartTime"
                                ),
                                publishTime = parser.getAttributeValue(null, "publishTime"),
                                mediaPresentationDuration = parser.getAttributeValue(
                                    null,
                                    "mediaPresentationDuration"
                                ),
                                minBufferTime = parser.getAttributeValue(null, "minBufferTime"),
                                bitmovinVersion = parser.getAttributeValue(null, "bitmovin:version"),
                                adaptationSets = sets
                            )
                        }

                        "AdaptationSet" -> {
                            // seqDuration and startNumber stay zero until a SegmentTemplate inside
                            // this set overwrites them.
                            set = AdaptationSet(
                                mimeType = parser.getAttributeValue(null, "mimeType"),
                                codecs = parser.getAttributeValue(null, "codecs"),
                                seqDuration = 0,
                                startNumber = 0,
                                representations = mutableListOf()
                            )
                        }

                        "SegmentTemplate" -> {
                            val d = parser.getAttributeValue(null, "duration")?.toLong()
                            val timescale = parser.getAttributeValue(null, "timescale")?.toLong() ?: 0L
                            // With no open AdaptationSet the set fields are skipped, but the
                            // shared initialization and media patterns are still updated.
                            set?.seqDuration = SegmentCountCalculator.calculate(d, timescale).toInt()
                            // An absent startNumber defaults to 1, so the first segment URL gets
                            // $Number$ replaced with 1.
                            set?.startNumber = parser.getAttributeValue(null, "startNumber")?.toInt() ?: 1
                            initialization = parser.getAttributeValue(null, "initialization")
                            media = parser.getAttributeValue(null, "media")
                        }

                        "Representation" -> {
                            // frameRate uses toIntOrNull, so a fractional form such as 30000/1001
                            // becomes null, while non-numeric text in the other numeric attributes
                            // throws and nulls the whole manifest.
                            val representation = Representation(
                                id = parser.getAttributeValue(null, "id"),
                                bandwidth = parser.getAttributeValue(null, "bandwidth")?.toInt()
                                    ?: 0,
                                width = parser.getAttributeValue(null, "width")?.toInt() ?: 0,
                                height = parser.getAttributeValue(null, "height")?.toInt() ?: 0,
                                frameRate = parser.getAttributeValue(null, "frameRate")?.toIntOrNull(),
                                urls = urls,
                                initUrl = "",
                                seqDuration = set?.seqDuration,
                                duration = 0f,
                                audioSamplingRate = parser.getAttributeValue(
                                    null,
                                    "audioSamplingRate"
                                )
                                    ?.toInt()
                            )
                            val parent = parentUrl(mpdUrl)
                            val url =
                                initialization.replace("\$RepresentationID\$", representation.id ?: "")
                            representation.initUrl = resolveUrl(parent, url)
                            // The duration is read from the MPD element, so the MPD start tag must
                            // come before any Representation or the duration is zero.
                            representation.duration = parseDuration(mpd?.mediaPresentationDuration).toFloat()
                            // The number of segment URLs is derived from the presentation duration
                            // and the set's segment duration.
                            val seqCount = SegmentCountCalculator.calculate(representation.duration.toLong(),set?.seqDuration?.toLong()).toInt()
                            // A fresh list replaces the shared urls list given to the constructor,
                            // so representations do not share URL lists.
                            representation.urls = mutableListOf()
                            for (i in 0 until seqCount) {
                                // Each URL substitutes the representation id and startNumber + i;
                                // e.g. startNumber 1, three segments and media seg-$Number$.m4s
                                // give seg-1.m4s, seg-2.m4s and seg-3.m4s.
                                val u = media.replace(
                                    "\$RepresentationID\$",
                                    representation.id ?: ""
                                )
                                    .replace("\$Number\$", (set?.startNumber?.plus(i)).toString())
                                representation.urls.add(resolveUrl(parent, u))
                            }
                            set?.representations?.add(representation)
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        if (parser.name == "AdaptationSet") {
                            // A set is added only on its end tag, and set keeps pointing at it
                            // afterwards.
                            set?.let { sets.add(it) }
                        } else if (parser.name == "MPD") {
                            // Returning at the MPD end tag ignores anything after it.
                            return mpd
                        }
                    }
                }
                eventType = parser.next()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        // Reached only when the document ends without a closing MPD tag.
        return null
    }
}
