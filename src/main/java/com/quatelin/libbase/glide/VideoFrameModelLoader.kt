package com.quatelin.libbase.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import lL999L9u67e56.u67e59l99l9_2
import network.EventTracker

class VideoFrameModelLoader : ModelLoader<VideoFrameModel, Bitmap> {
    /**
     * Every VideoFrameModel is accepted; a failed fetch shows up as null LoadData instead.
     */
    override fun handles(model: VideoFrameModel): Boolean = true

    override fun buildLoadData(
        model: VideoFrameModel,
        width: Int,
        height: Int,
        options: u67e59l99l9_2
    ): ModelLoader.LoadData<Bitmap>? {
        // No fetcher means no LoadData, so Glide moves to other loaders or fails this request.
        val fetcher = EventTracker.instance.createVideoFrameFetcher(model) ?: return null
        return ModelLoader.LoadData(
            lL96.u67e59l99l9_2(model.cacheKey),
            fetcher
        )
    }

    class Factory : ModelLoaderFactory<VideoFrameModel, Bitmap> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<VideoFrameModel, Bitmap> = VideoFrameModelLoader()

        override fun teardown() {}
    }
}
