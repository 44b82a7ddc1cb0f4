/*
 * Describes one frame to pull from a video at a given time, rounding that time to a sampling grid
 * whose step grows with the video's duration. The cache key combines the URL path (or the full
 * URI) with the rounded time, so nearby requests for the same video share one cached frame.
 */
package com.quatelin.libbase.glide

import android.net.Uri
import app.common.UrlUtils
import app.common.ext.md5Short
import kotlin.math.roundToLong
import java.io.Serializable

data class VideoFrameModel(
    val videoUri: String, // 视频地址（网络或本地）
    val positionMs: Long, // 目标帧时间（毫秒）
    val duration: Long
) : Serializable {
    /** 本地缓存 key：使用 URL 的 path（不含域名），同视频不同域名/IP 可命中同一缓存 */
    val cacheKey: String
        get() {
            return try {
                val path = Uri.parse(videoUri).path ?: ""
                if (UrlUtils.isUrlLike(path)) (path + "_" + formatMs).md5Short()
                else (videoUri + "_" + formatMs).md5Short()
            } catch (_: Exception) {
                (videoUri + "_" + formatMs).md5Short()
            }
        }

    /**
     * The step for an hour or more grows per whole hour, by integer division: 2.5 h gives 2 ×
     * 20000 = 40000 ms.
     */
    fun getStepMs(): Long {
        return when {
            // 每1小时20秒一帧
            duration >= ONE_HOUR_MS -> (duration / ONE_HOUR_MS) * LONG_STEP_MS
            // 半小时到1小时之间，每10秒一帧
            duration >= HALF_HOUR_MS -> MEDIUM_STEP_MS
            // 不足半小时，每5秒一帧
            else -> SHORT_INTERVAL_MS
        }
    }

    // 格式化为最接近的采样时间点
    val formatMs: Long
        get() {
            // Rounds to the nearest step multiple: 7400 ms in a 10-minute video is 7400 / 5000 =
            // 1.48, which rounds to 1, giving 5000.
            return (positionMs.toFloat() / getStepMs()).roundToLong() * getStepMs()
        }

    companion object {
        // 基础采样间隔：5秒
        const val SHORT_INTERVAL_MS = 5000L

        // 阈值：1小时
        const val ONE_HOUR_MS = 60 * 60 * 1000L

        // 阈值：半小时
        const val HALF_HOUR_MS = 30 * 60 * 1000L

        // 1小时以上视频的间隔增长单位：每小时增加20秒
        const val LONG_STEP_MS = 20000L

        // 半小时以上视频的间隔：10秒
        const val MEDIUM_STEP_MS = 10000L
    }
}
