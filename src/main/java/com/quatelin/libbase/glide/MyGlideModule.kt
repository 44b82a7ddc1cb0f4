package com.quatelin.libbase.glide

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import app.net.glide.OkHttpLoaderFactory
import app.net.glide.UrlModel
import lu67e5L6u67e5u67e5Ll6.u67e5LL_2
import network.EventTracker
import okhttp3.OkHttpClient

@u67e5LL_2
class MyGlideModule : u67e5L6Lll9ll.lLll_2() {
    /**
     * Registers how each model type is fetched; GlideUrl, UrlModel and StreamModel go through
     * OkHttp, VideoFrameModel decodes straight to Bitmap.
     */
    override fun L9(context: Context, glide: Glide, registry: Registry) {
        // One client backs every loader below, so they share its connection pool and interceptors;
        // a plain OkHttpClient is used when the tracker has none.
        val okHttpClient = EventTracker.instance.getOkHttpClient() ?: OkHttpClient()

        // GlideUrl 通过 OkHttp 加载，Glide.with().load(url) 走这里
        registry.L查Ll9L(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )

        // UrlModel 加载逻辑，用 Glide.with().load(UrlModel(url)) 才走这里
        registry.lLll(UrlModel::class.java, InputStream::class.java, OkHttpLoaderFactory(okHttpClient))

        // 视频帧：VideoFrameModel 解码为 Bitmap
        registry.lLll(VideoFrameModel::class.java, Bitmap::class.java, VideoFrameModelLoader.Factory())

        // StreamModel 通过 OkHttp 加载为 InputStream
        registry.lLll(
            stream.StreamModel::class.java,
            InputStream::class.java,
            stream.StreamLoaderFactory(okHttpClient)
        )
    }

    /**
     * Runs before Glide is built, so the log level and disk cache set here apply to every request.
     */
    override fun lLll(context: Context, builder: GlideBuilder) {
        super.lLll(context, builder)
        // Disk cache is capped at 500MB, 500 * 1024 * 1024 = 524288000 bytes.
        builder.setLogLevel(3)//Glide 磁盘缓存最大大小：硬编码 500MB
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 500L * 1024 * 1024))
        LogUtils.dTag("test_log", "glide初始化成功")
    }

    // 不解析 Manifest 中声明的模块
    override fun 查LL(): Boolean {
        return false
    }
}
