/*
 * Tests VideoPlayActivity end to end under Robolectric: each test opens an item through
 * CommonRouter.openVideoPlay from a plain host screen, starts the resulting screen and turns the
 * main looper until its player reports playing. Each test runs against a fresh loopback HTTP
 * server that serves a generated MP4 and honours open-ended Range requests. An audio item is a WAV
 * file written into the cache directory. Every started screen is kept in screens so that the
 * teardown can destroy it, and tests that destroy a screen themselves take it out of that list
 * first.
 */
package com.quatelin.media.video

import a.RouterMap__TheRouter__669242566
import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.media.video.player.NewAudioPlayer
import com.quatelin.media.video.player.NewVideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer
import router.CommonRouter

/**
 * A video served from 127.0.0.1 and an audio file on the device, opened the way the app
 * opens them (CommonRouter.openVideoPlay), are played by VideoPlayActivity's players.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VideoPlayActivityTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    private lateinit var server: HttpServer
    /**
     * Each screen's controller is recorded by play(); stop() takes every controller still listed
     * through pause, stop and destroy.
     */
    private val screens = mutableListOf<ActivityController<VideoPlayActivity>>()

    @Before
    fun start() {
        // What the manifest's FirebaseInitProvider does on a device (the player's analytics calls need it).
        com.google.firebase.FirebaseApp.initializeApp(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        RouterMap__TheRouter__669242566.addRoute()
        // Clips long enough not to end (and wrap to the list's start) while the tests turn frames.
        val video = mp4(durationMs = 600_000)
        // Port 0 makes the system choose a free port, which the tests read back from
        // server.address.port when they build the clip URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { exchange ->
            val from = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
            exchange.responseHeaders.add("Content-Type", "video/mp4")
            // For a 1000-byte clip and from = 500, the header is "bytes 500-999/1000", and 500
            // bytes follow with status 206.
            if (from > 0) exchange.responseHeaders.add("Content-Range", "bytes $from-${video.size - 1}/${video.size}")
            exchange.sendResponseHeaders(if (from > 0) 206 else 200, (video.size - from).toLong())
            exchange.responseBody.use { it.write(video, from, video.size - from) }
        }
        server.start()
    }

    @After
    fun stop() {
        // Ends every screen as a device does (onDestroy releases its player), so no player keeps
        // looping its list into the tests that follow.
        screens.forEach { it.pause().stop().destroy() }
        // A delay of 0 closes the server at once, after the players have been released above.
        server.stop(0)
    }

    /** Opens the list through the router from a screen and runs the player until it plays. */
    private fun play(item: VideoItemBean): VideoPlayActivity {
        // A bare Activity is enough as the host because the test only needs the Intent the router
        // starts, and reads it back through the shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonRouter.openVideoPlay(host, listOf(item))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, intent.component?.className)
        // The controller is added to screens before setup(), so the teardown still destroys it if
        // setup or the wait below fails.
        val activity = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).also { screens += it }.setup().get()
        val player = activity.player!!
        // The player prepares on other threads and posts back to the main looper. The loop runs
        // one posted task at a time and sleeps 5 ms when nothing is queued, so that background
        // work can post. It gives up after 10 s and returns the screen whatever its state, leaving
        // the callers' assertions to report a timeout.
        val deadline = System.currentTimeMillis() + 10_000
        while (player.currentState != GSYVideoView.CURRENT_STATE_PLAYING && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(5)
        }
        return activity
    }

    @Test
    fun playsAVideoFromTheNetworkAndAnAudioFile() {
        val video = play(VideoItemBean(videoName = "clip.mp4", videoUrl = "http://127.0.0.1:${server.address.port}/clip.mp4"))
        val videoPlayer = video.player!!
        assertTrue(videoPlayer is NewVideoPlayer && videoPlayer !is NewAudioPlayer)
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, videoPlayer.currentState)
        // The duration read from the player matches the durationMs written into the generated
        // MP4's headers.
        assertEquals(600_000L, videoPlayer.duration)
        // The video screen is destroyed, and dropped from screens, before the audio one opens. Its
        // player is then released before the next one starts, and stop() does not destroy it a
        // second time.
        screens.removeAt(0).pause().stop().destroy()

        // A local file path, with no videoUrl, is what makes the screen create a NewAudioPlayer.
        val song = File(app.cacheDir, "tone.wav").apply { writeBytes(wav(seconds = 60)) }
        val audio = play(VideoItemBean(videoName = "tone.wav", filePath = song.path))
        val audioPlayer = audio.player!!
        assertTrue(audioPlayer is NewAudioPlayer)
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, audioPlayer.currentState)
        // 60 seconds of samples at 8000 per second give the 60,000 ms duration.
        assertEquals(60_000L, audioPlayer.duration)
    }

    @Test
    fun speedMenuChoiceSetsThePlayersSpeedOnce() {
        val video = play(VideoItemBean(videoName = "clip.mp4", videoUrl = "http://127.0.0.1:${server.address.port}/clip.mp4"))
        val player = video.player!!
        // The speed is read from the shared GSYVideoManager's media player rather than from the
        // view, so the check sees what playback actually uses.
        val media = GSYVideoManager.instance().player!!.mediaPlayer as IjkExo2MediaPlayer
        assertEquals(1.0f, media.speed)
        // The toast count is global across the run, so the checks below compare against this
        // baseline rather than an absolute number.
        val toasts = ShadowToast.shownToastCount()
        // What SpeedPortraitPop hands on for its fourth option.
        player.setSpeedAndToast(3)
        assertEquals(2.0f, media.speed)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        // Choosing the speed that plays already changes and shows nothing.
        player.setSpeedAndToast(3)
        assertEquals(2.0f, media.speed)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
    }

    @Test
    fun closingThePlayerKeepsTheWatchedPosition() {
        val url = "http://127.0.0.1:${server.address.port}/clip.mp4"
        val player = play(VideoItemBean(videoName = "clip.mp4", videoUrl = url)).player!!
        // The seek goes through the shared manager. The loop then turns the main looper until the
        // reported position reaches 30 s, giving up after 10 s.
        GSYVideoManager.instance().seekTo(30_000)
        val deadline = System.currentTimeMillis() + 10_000
        while (player.currentPositionWhenPlaying < 30_000 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(5)
        }
        screens.removeAt(0).pause().stop().destroy()
        // Closing the screen must store the offset under the clip's URL. A missing entry turns
        // into 0 and fails the check.
        assertTrue((WatchedUtil.getOffset(url) ?: 0L) >= 30_000L)
    }

    @Test
    fun downloadButtonKeepsTheVideoPlaying() {
        val player = play(VideoItemBean(videoName = "clip.mp4", videoUrl = "http://127.0.0.1:${server.address.port}/clip.mp4")).player!!
        val download = player.getIvVideoDownload()!!
        assertEquals(android.view.View.VISIBLE, download.visibility)
        download.performClick()
        // idle() runs everything the click posted to the main looper before the state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The tap asks for a download; the video is neither released nor shown as removed.
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)
        assertEquals(android.view.View.GONE, player.playErrorView!!.visibility)
    }

    /** 8 kHz 16-bit mono PCM, a square tone. */
    private fun wav(seconds: Int): ByteArray {
        // For 60 seconds this gives 480,000 samples, which are 960,000 data bytes.
        val samples = 8000 * seconds
        val out = ByteArrayOutputStream()
        // The value is written little-endian, lowest byte first, in n bytes. Only the low 8 bits
        // of each shifted value are written.
        fun le(v: Int, n: Int) = repeat(n) { out.write(v shr (8 * it)) }
        // The RIFF size counts everything after its own 8-byte header: 36 bytes of header fields
        // plus the data bytes, so 960,036 for 60 seconds.
        out.write("RIFF".toByteArray()); le(36 + samples * 2, 4); out.write("WAVEfmt ".toByteArray())
        // These are the fmt chunk fields: chunk size, PCM format, 1 channel, 8000 Hz, 16,000 bytes
        // per second (8000 × 2), 2-byte blocks and 16 bits per sample.
        le(16, 4); le(1, 2); le(1, 2); le(8000, 4); le(16000, 4); le(2, 2); le(16, 2)
        out.write("data".toByteArray()); le(samples * 2, 4)
        // The sign flips every 20 samples, so one period lasts 40 samples, which is 200 Hz at 8000
        // samples per second.
        repeat(samples) { le(if ((it / 20) % 2 == 0) 8000 else -8000, 2) }
        return out.toByteArray()
    }

    /** An MP4 with one 16x16 H.263 video track of two samples. */
    private fun mp4(durationMs: Int): ByteArray {
        // Each box is its body prefixed by a 4-byte big-endian size, which counts itself and the
        // 4-byte type. A 4-byte body therefore gives a 12-byte box.
        fun box(type: String, body: DataOutputStream.() -> Unit): ByteArray {
            val content = ByteArrayOutputStream().also { DataOutputStream(it).body() }.toByteArray()
            return ByteArrayOutputStream().also {
                DataOutputStream(it).apply { writeInt(content.size + 8); writeBytes(type); write(content) }
            }.toByteArray()
        }
        fun DataOutputStream.matrix() = intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach { writeInt(it) }
        val ftyp = box("ftyp") { writeBytes("isom"); writeInt(0x200); writeBytes("isommp41") }
        val samples = byteArrayOf(0, 0, -128, 2, 0, 0, -128, 2)
        fun moov(chunkOffset: Int) = box("moov") {
            write(box("mvhd") { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(durationMs); writeInt(0x10000); writeShort(0x100); write(ByteArray(10)); matrix(); write(ByteArray(24)); writeInt(2) })
            write(box("trak") {
                write(box("tkhd") { writeInt(7); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(durationMs); write(ByteArray(8)); writeInt(0); writeInt(0); matrix(); writeInt(16 shl 16); writeInt(16 shl 16) })
                write(box("mdia") {
                    write(box("mdhd") { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(durationMs); writeShort(0x55c4); writeShort(0) })
                    write(box("hdlr") { writeInt(0); writeInt(0); writeBytes("vide"); write(ByteArray(13)) })
                    write(box("minf") {
                        write(box("vmhd") { writeInt(1); write(ByteArray(8)) })
                        write(box("dinf") { write(box("dref") { writeInt(0); writeInt(1); write(box("url ") { writeInt(1) }) }) })
                        write(box("stbl") {
                            write(box("stsd") {
                                writeInt(0); writeInt(1)
                                write(box("s263") {
                                    write(ByteArray(6)); writeShort(1); write(ByteArray(16)); writeShort(16); writeShort(16)
                                    writeInt(0x480000); writeInt(0x480000); writeInt(0); writeShort(1); write(ByteArray(32)); writeShort(0x18); writeShort(-1)
                                    write(box("d263") { writeBytes("none"); writeByte(0); writeByte(10); writeByte(0) })
                                })
                            })
                            // The two samples share the whole duration, each lasting durationMs /
                            // 2 in the 1000-per-second timescale, so 300,000 each for the tests'
                            // clip.
                            write(box("stts") { writeInt(0); writeInt(1); writeInt(2); writeInt(durationMs / 2) })
                            write(box("stsc") { writeInt(0); writeInt(1); writeInt(1); writeInt(2); writeInt(1) })
                            write(box("stsz") { writeInt(0); writeInt(0); writeInt(2); writeInt(4); writeInt(4) })
                            // This is the file offset of the only chunk, where both samples are
                            // read from.
                            write(box("stco") { writeInt(0); writeInt(1); writeInt(chunkOffset) })
                        })
                    })
                })
            })
        }
        // moov is built once with a dummy offset only to learn its size, which the offset's value
        // does not change.
        val moovSize = moov(0).size
        val mdat = box("mdat") { write(samples) }
        // ftyp, then moov, then mdat's 8-byte header come before the samples. The offset therefore
        // points at the first sample byte inside mdat.
        return ftyp + moov(ftyp.size + moovSize + 8) + mdat
    }
}
