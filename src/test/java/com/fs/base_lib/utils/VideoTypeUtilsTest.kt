/*
 * Robolectric test that three separate MIME helpers agree a type names a video only when its
 * top-level type is video: "audio/mpeg" and "video/mpeg" share the subtype, so the prefix alone
 * decides.
 */
package com.fs.base_lib.utils

import app.common.MediaFileTypes
import app.media.MediaFileUtils
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Whether a download's MIME type names a video. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VideoTypeUtilsTest {

    @Test
    fun anMp3IsNotAVideo() {
        assertFalse(VideoTypeUtils.isVideoContainsType("audio/mpeg"))
        assertTrue(VideoTypeUtils.isVideoContainsType("video/mpeg"))
        assertFalse(MediaFileTypes.isVideoMimeType("audio/mpeg"))
        assertTrue(MediaFileTypes.isVideoMimeType("video/mpeg"))
        assertFalse(MediaFileUtils.isVideoMimeType("audio/mpeg"))
        assertTrue(MediaFileUtils.isVideoMimeType("video/mpeg"))
    }
}
