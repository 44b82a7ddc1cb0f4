/*
 * Captures the URL of each media source the player requests and passes it to every HTTP data
 * source factory the listener builds. initM3U8ParseTSLoader registers one intercept listener with
 * ExoSourceManager. Its getMediaSource callback writes the URL into the listener's parentUrl
 * field, and getHttpDataSourceFactory reads that field when it creates a
 * GSYExoHttpDataSourceFactory. A factory therefore carries only a URL stored by an earlier
 * getMediaSource call on the same listener.
 */
package com.fs.media.video.datasource

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.source.MediaSource
import com.blankj.utilcode.util.LogUtils
import tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener
import tv.danmaku.ijk.media.exo2.ExoSourceManager
import java.io.File

// M3U8 解析处理
object M3U8DataSourceLoader {


    // 记录当前播放的 url，供 TS 分片请求使用
    fun initM3U8ParseTSLoader() {
        // All callbacks below share the parentUrl field of this one anonymous object, and each
        // call of this function creates a new object with its own field.
        ExoSourceManager.setExoMediaSourceInterceptListener(object :
            ExoMediaSourceInterceptListener {

            // Written by getMediaSource and read by getHttpDataSourceFactory; it keeps only the
            // latest URL, so each new source overwrites the previous one.
            var parentUrl: String = ""

            //用于配置有效的header实现鉴权防盗等等
            @UnstableApi
            override fun getHttpDataSourceFactory(
                userAgent: String,
                listener: TransferListener?,
                connectTimeoutMillis: Int,
                readTimeoutMillis: Int,
                mapHeadData: Map<String, String?>,
                allowCrossProtocolRedirects: Boolean
            ): DataSource.Factory? {
                LogUtils.iTag("M3U8DataSourceLoader", "getHttpDataSourceFactory")
                // Builds a new factory on each call from the timeouts, user agent, transfer
                // listener and redirect setting the player supplies.
                val factory = GSYExoHttpDataSourceFactory(
                    userAgent,
                    listener,
                    connectTimeoutMillis,
                    readTimeoutMillis,
                    allowCrossProtocolRedirects
                )
                // The stored URL and the request headers are attached after construction, so each
                // factory gets the URL current at the time it is built.
                factory.setParentUrl(parentUrl)
                factory.setDefaultRequestProperties(mapHeadData)
                return factory
            }

            //自定义mediaSource
            @UnstableApi
            override fun getMediaSource(
                dataSource: String,
                preview: Boolean,
                cacheEnable: Boolean,
                isLooping: Boolean,
                cacheDir: File?
            ): MediaSource? {
                //!!!重点在这里，重点在这里，重点在这里，需要把url获取到
                LogUtils.eTag("M3U8DataSourceLoader", "getMediaSource url $dataSource")
                // Saves the requested URL for the next factory; this callback builds no
                // MediaSource of its own.
                this.parentUrl = dataSource
                return null
            }

            // No cache-write sink factory is supplied for any path or URL.
            override fun cacheWriteDataSinkFactory(
                CachePath: String,
                url: String
            ): DataSink.Factory? {
                return null
            }

        })
    }

}
