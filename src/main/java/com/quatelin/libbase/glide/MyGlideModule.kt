package com.quatelin.libbase.glide

import android.content.Context
import android.graphics.Bitmap
import app.glide.drive.CloudImageModelLoader
import cloudimage.CloudImageModel
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.quatelin.cloud.drive.ThirdCloudApi
import com.quatelin.libhttp.util.OkHttpUtil

@GlideModule
class MyGlideModule : AppGlideModule() {
    /**
     * Registers how each model type is fetched; GlideUrl goes through OkHttp, VideoFrameModel
     * decodes straight to Bitmap, a drive thumbnail (CloudImageModel) comes through the drives' client.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The app's client without the backend's request headers backs the URL loader.
        val okHttpClient = OkHttpUtil.sessionClient

        // GlideUrl 通过 OkHttp 加载，Glide.with().load(url) 走这里
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )

        // 视频帧：VideoFrameModel 解码为 Bitmap
        registry.append(VideoFrameModel::class.java, Bitmap::class.java, VideoFrameModelLoader.Factory())

        // Drive thumbnails: CloudImageModel through the drives' client
        registry.append(CloudImageModel::class.java, InputStream::class.java, CloudImageModelLoader.Factory(ThirdCloudApi.client))
    }

    /**
     * Runs before Glide is built, so the log level and disk cache set here apply to every request.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // Disk cache is capped at 500MB, 500 * 1024 * 1024 = 524288000 bytes.
        builder.setLogLevel(3)//Glide 磁盘缓存最大大小：硬编码 500MB
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 500L * 1024 * 1024))
        LogUtils.dTag("test_log", "glide初始化成功")
    }

    // 不解析 Manifest 中声明的模块
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
