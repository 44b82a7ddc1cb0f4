/*
 * Robolectric tests of resStrToBean on both WebDownloadRes classes: from a download's address and
 * its disposition header they derive the title and the extension, with the header's file name
 * taking part when there is one.
 */
package com.fs.controler.bean

import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A download the page starts: its name and extension are read from the header or the address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WebDownloadResTest {

    @Test
    fun aFileNameWithAPercentSignKeepsIt() {
        // The "%" is not followed by two hex digits; the title has to keep it as written.
        val header = "attachment; filename=\"100% fun.mp4\""
        val res = WebDownloadRes().resStrToBean("https://example.invalid/get", header, "Page", "https://example.invalid/")
        assertEquals("100% fun", res.title)
        assertEquals(".mp4", res.suffix)
        // The class in the other package gets the same input and must give the same result.
        val newer = com.quatelin.libcommon.bean.WebDownloadRes()
            .resStrToBean("https://example.invalid/get", header, "Page", "https://example.invalid/")
        assertEquals("100% fun", newer.title)
        assertEquals(".mp4", newer.suffix)
    }

    @Test
    fun anAddressWithoutAnExtensionGivesNone() {
        // With no header the name comes from the address's last path segment, "download"; it has
        // no dot, so the extension is empty.
        val res = WebDownloadRes().resStrToBean("https://cdn.example.com/files/download", null, "Page", "https://example.invalid/")
        assertEquals("", res.suffix)
        assertEquals("download", res.title)
    }
}
