/*
 * Checks that TSMergeManager joins downloaded ts segments in a folder into merged.mp4. playlist
 * builds an M3U8 with one entry per segment, and merge starts the manager and blocks on a latch
 * until its completion callback fires. The callback captures the merged bytes and the folder
 * listing. The second test writes only segments 0 and 2, then expects no completion within a
 * second and no merged file.
 */
package com.arialyy.aria.m3u8.merge

import android.app.Application
import app.m3u8.parse.TsSegment
import com.quatelin.libparse.m3u8.M3U8
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TSMergeManagerTest {

    private fun playlist(count: Int) = M3U8("http://127.0.0.1/v/index.m3u8").apply {
        for (i in 0 until count) {
            addTs(TsSegment().apply { setSegment("http://127.0.0.1/v/$i.ts", 2f, i, i, false) })
        }
    }

    // the merged file, as the callback sees it (the manager clears its folder afterwards)
    private fun merge(dir: File, count: Int): Pair<ByteArray?, List<String>> {
        val done = CountDownLatch(1)
        var merged: ByteArray? = null
        var names = emptyList<String>()
        // Constructing the manager is all it takes to start the merge; nothing else is called on
        // it.
        TSMergeManager(playlist(count), dir.path, null, object : TSMergeCallback {
            override fun tsMergeProgress(progress: Float) {}
            override fun tsMergeComplete(isSuccess: Boolean) {
                if (isSuccess) merged = File(dir, "merged.mp4").readBytes()
                names = dir.list()!!.toList()
                done.countDown()
            }
        }, TSMergeType.TS, false)
        // Fails instead of hanging if the callback does not come within ten seconds.
        assertTrue("merge did not finish", done.await(10, TimeUnit.SECONDS))
        return merged to names
    }

    @Test
    fun downloadedSegmentsAreJoinedInOrderIntoTheMergedFile() {
        val dir = Files.createTempDirectory("ts").toFile()
        // ts packets are 188 bytes; each segment holds distinct bytes
        val parts = (0 until 3).map { i -> ByteArray(188 * 2) { (i * 7 + it).toByte() } }
        parts.forEachIndexed { i, bytes -> File(dir, "video_$i.ts").writeBytes(bytes) }

        val (merged, names) = merge(dir, 3)

        // The merged bytes equal segments 0, 1 and 2 concatenated, and afterwards the folder holds
        // only merged.mp4.
        assertArrayEquals(parts.reduce { a, b -> a + b }, merged)
        assertEquals(listOf("merged.mp4"), names)
    }

    @Test
    fun aMissingSegmentLeavesNoMergedFile() {
        val dir = Files.createTempDirectory("ts").toFile()
        File(dir, "video_0.ts").writeBytes(ByteArray(188))
        File(dir, "video_2.ts").writeBytes(ByteArray(188))
        val done = CountDownLatch(1)
        TSMergeManager(playlist(3), dir.path, null, object : TSMergeCallback {
            override fun tsMergeProgress(progress: Float) {}
            override fun tsMergeComplete(isSuccess: Boolean) = done.countDown()
        }, TSMergeType.TS, false)
        // A full second with no callback counts as the merge not completing.
        assertTrue(!done.await(1, TimeUnit.SECONDS))
        assertTrue(!File(dir, "merged.mp4").exists())
    }
}
