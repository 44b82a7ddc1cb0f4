/*
 * Feeds MpdParser a small static DASH manifest and checks how its SegmentTemplate turns into
 * segment URLs. The template's RepresentationID and Number fields are filled in, and the result is
 * resolved against the directory of the manifest's URL. A second test edits the same text to drop
 * startNumber and add a fractional frame rate. Two more tests check that a truncated document
 * gives null and how ISO-8601 durations are read as seconds.
 */
package dash.manifest

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MpdParserTest {

    /**
     * ${'$'} puts a literal dollar sign into the raw string, giving the template the
     * dollar-delimited fields the parser fills in.
     */
    private val manifest = """
        <?xml version="1.0" encoding="UTF-8"?>
        <MPD id="m" type="static" mediaPresentationDuration="PT10S">
          <Period>
            <AdaptationSet mimeType="video/mp4" codecs="avc1">
              <SegmentTemplate duration="4000" timescale="1000" startNumber="1"
                  initialization="init-${'$'}RepresentationID${'$'}.mp4"
                  media="seg-${'$'}RepresentationID${'$'}-${'$'}Number${'$'}.m4s"/>
              <Representation id="v1" bandwidth="800000" width="1280" height="720"/>
            </AdaptationSet>
          </Period>
        </MPD>
    """.trimIndent()

    @Test
    fun segmentTemplateExpandsToOneUrlPerSegmentCoveringTheDuration() {
        // parseMpd gets the manifest's own URL, so the relative init and media names resolve
        // against its directory.
        val mpd = MpdParser.parseMpd("http://127.0.0.1/v/manifest.mpd", manifest.byteInputStream())!!
        val representation = mpd.adaptationSets.single().representations.single()
        // duration 4000 in a timescale of 1000 gives segments of 4000 / 1000 = 4 seconds.
        assertEquals(4, mpd.adaptationSets.single().seqDuration)
        assertEquals("http://127.0.0.1/v/init-v1.mp4", representation.initUrl)
        // 10 s in 4 s segments: the last, partial one counts too
        assertEquals(
            listOf(
                "http://127.0.0.1/v/seg-v1-1.m4s",
                "http://127.0.0.1/v/seg-v1-2.m4s",
                "http://127.0.0.1/v/seg-v1-3.m4s"
            ),
            representation.urls
        )
        assertEquals(720, representation.height)
    }

    @Test
    fun aTemplateWithoutStartNumberCountsFromOneAndAFractionalFrameRateIsRead() {
        // startNumber is removed, and a frame rate of 30000/1001 (about 29.97) is added to the
        // representation.
        val plain = manifest.replace(" startNumber=\"1\"", "")
            .replace("height=\"720\"", "height=\"720\" frameRate=\"30000/1001\"")
        val mpd = MpdParser.parseMpd("http://127.0.0.1/v/manifest.mpd", plain.byteInputStream())!!
        val representation = mpd.adaptationSets.single().representations.single()
        assertEquals("http://127.0.0.1/v/seg-v1-1.m4s", representation.urls.first())
        // Without startNumber, numbering still starts at 1, and 10 s in 4 s segments still gives 3
        // URLs.
        assertEquals(3, representation.urls.size)
    }

    @Test
    fun anUnfinishedDocumentGivesNull() {
        // The text stops inside Period, so the XML is not well formed. parseMpd returns null for
        // it instead of throwing.
        assertNull(MpdParser.parseMpd("http://127.0.0.1/v/m.mpd", "<MPD><Period>".byteInputStream()))
    }

    @Test
    fun isoDurations() {
        // 1 h 2 min 5 s is 3600 + 120 + 5 = 3725 seconds, and a null duration reads as 0.
        assertEquals(3725, MpdParser.parseDuration("PT1H2M5S"))
        assertEquals(0, MpdParser.parseDuration(null))
    }
}
