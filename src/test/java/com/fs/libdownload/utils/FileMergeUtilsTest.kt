/*
 * Checks FileMergeUtils.mergeAllTsFile on segment files the test writes itself: twelve files, 0.ts
 * to 11.ts, in a hidden .clip_0 folder under the video download dir, merged for a task whose
 * entity is named clip. Because the numbers go past 9, a plain text sort (0, 1, 10, 11, 2, …)
 * would join them in a different order, so the check tells text order from numeric order.
 */
package com.fs.libdownload.utils

import com.arialyy.aria.core.download.DTaskWrapper
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.fs.libdownload.DownloadDataControl
import com.fs.libdownload.aria.AriaOption
import com.quatelin.libbase.base.BaseApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older downloader's merge of a finished m3u8 task's segments into one video. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FileMergeUtilsTest {

    @Test
    fun theSegmentsAreJoinedInTheirNumberedOrder() {
        DownloadDataControl.instance // starts the downloader, as the app does
        val dir = AriaOption.videoDownloadDir!!
        val segments = File(dir, ".clip_0").apply { mkdirs() }
        (0..11).forEach { File(segments, "$it.ts").writeText("[$it]") }
        // Only fileName is set on the entity; the merge is expected to read its segments from
        // .clip_0 and write clip.mp4 in the same dir.
        val task = DownloadTask.Builder(DTaskWrapper(DownloadEntity().apply { fileName = "clip" })).build()

        var merged: Boolean? = null
        // The result is asserted right after the call, so the callback must have been invoked
        // before mergeAllTsFile returns, or merged is still null.
        FileMergeUtils.mergeAllTsFile(task) { merged = it }

        assertEquals(true, merged)
        // The expected text is "[0][1]…[11]".
        assertEquals((0..11).joinToString("") { "[$it]" }, File(dir, "clip.mp4").readText())
    }
}
