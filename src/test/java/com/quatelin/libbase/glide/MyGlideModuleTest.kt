package com.quatelin.libbase.glide

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MyGlideModuleTest {

    @Test
    fun glideStartsWithTheAppModuleAndItsVideoFrameLoader() {
        val glide = Glide.get(RuntimeEnvironment.getApplication())
        val model = VideoFrameModel("https://example.invalid/v.mp4", 12_300, 60_000)
        val loaders = glide.registry.getModelLoaders(model)
        assertEquals(listOf(VideoFrameModelLoader::class.java), loaders.map { it.javaClass })
        // Without a video player bridge registered there is no fetcher, so Glide gets no load data
        // (an app started by an earlier test in this JVM leaves TheRouter's bridge registered).
        val loadData = loaders[0].buildLoadData(model, 100, 100, Options())
        assertEquals(com.therouter.TheRouter.get(player.VideoPlayerBridge::class.java) == null, loadData == null)
    }

    /** A video frame shown in one view: later loads through the same screen's Glide keep no frame time or crop. */
    @Test
    fun aVideoFrameLeavesTheScreensLaterLoadsAlone() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        com.fs.base_lib.utils.GlideUtils.loadVideoFrame("https://example.invalid/v.mp4", 1_000_000L, ImageView(screen), 0)
        val later = Glide.with(screen).load("https://example.invalid/a.png")
        assertEquals(-1L, later.options.get(VideoDecoder.TARGET_FRAME))
        assertFalse(later.isTransformationSet)

        val other = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        app.common.GlideUtils.loadWithFadeDuration("https://example.invalid/v.mp4", 1_000_000L, ImageView(other), 0)
        val otherLater = Glide.with(other).load("https://example.invalid/a.png")
        assertEquals(-1L, otherLater.options.get(VideoDecoder.TARGET_FRAME))
        assertFalse(otherLater.isTransformationSet)
    }

    /** An image with request headers but no address shows the fail icon. */
    @Test
    fun anImageWithHeadersButNoAddressShowsTheFailIcon() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val headers = hashMapOf("Referer" to "https://example.invalid/")
        val view = ImageView(screen)
        com.fs.base_lib.utils.GlideUtils.loadWithHeaders(null, headers, view, android.R.drawable.ic_delete)
        assertNotNull(view.drawable)
        val other = ImageView(screen)
        app.common.GlideUtils.loadImageWithHeaders(null, headers, other, errorResource = android.R.drawable.ic_delete)
        assertNotNull(other.drawable)
    }
}
