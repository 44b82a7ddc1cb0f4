/*
 * Gets the Glide instance for the Robolectric application and checks that a VideoFrameModel has
 * VideoFrameModelLoader as its only loader. It also checks that the loader builds load data
 * exactly when TheRouter has a VideoPlayerBridge registered.
 */
package com.quatelin.libbase.glide

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MyGlideModuleTest {

    @Test
    fun glideStartsWithTheAppModuleAndItsVideoFrameLoader() {
        val glide = Glide.get(RuntimeEnvironment.getApplication())
        // The model only reaches the registry and the loader; nothing is loaded, so its URL is
        // never fetched.
        val model = VideoFrameModel("https://example.invalid/v.mp4", 12_300, 60_000)
        val loaders = glide.registry.getModelLoaders(model)
        // Exactly one loader, of this class, must be registered.
        assertEquals(listOf(VideoFrameModelLoader::class.java), loaders.map { it.javaClass })
        // Without a video player bridge registered there is no fetcher, so Glide gets no load data
        // (an app started by an earlier test in this JVM leaves TheRouter's bridge registered).
        val loadData = loaders[0].buildLoadData(model, 100, 100, Options())
        assertEquals(com.therouter.TheRouter.get(player.VideoPlayerBridge::class.java) == null, loadData == null)
    }
}
