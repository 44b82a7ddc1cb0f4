/*
 * A Glide loader that turns a VideoFrameModel into a Bitmap. It accepts every model, gets the
 * frame fetcher from the VideoPlayerBridge found through TheRouter, and keys each load by the
 * model's cacheKey.
 */
package com.quatelin.libbase.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.signature.ObjectKey
import com.therouter.TheRouter
import player.VideoPlayerBridge

class VideoFrameModelLoader : ModelLoader<VideoFrameModel, Bitmap> {
    override fun handles(model: VideoFrameModel): Boolean = true

    override fun buildLoadData(
        model: VideoFrameModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap>? {
        // If no bridge is registered or it returns no fetcher, null means Glide gets no load data
        // for this model.
        val fetcher = TheRouter.get(VideoPlayerBridge::class.java)?.createFrameFetcher(model) ?: return null
        return ModelLoader.LoadData(
            ObjectKey(model.cacheKey),
            fetcher
        )
    }

    class Factory : ModelLoaderFactory<VideoFrameModel, Bitmap> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<VideoFrameModel, Bitmap> = VideoFrameModelLoader()

        override fun teardown() {}
    }
}
