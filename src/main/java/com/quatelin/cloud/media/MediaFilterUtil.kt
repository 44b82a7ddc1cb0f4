/*
 * Holds the current photo and video filters: each is read from CloudPrefs JSON when the object is
 * first used, and written back as JSON whenever it is assigned. init subscribes the object to the
 * default EventBus, so a logout resets the photo filter through the same persisting setter. The
 * other helpers sort a CloudItem into duration buckets in seconds, or into resolution classes by
 * pixel count plus a width or height check.
 */
package com.quatelin.cloud.media

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.CloudItem
import com.google.gson.reflect.TypeToken
import com.quatelin.cloud.media.photos.PhotoFilter
import com.quatelin.cloud.media.videos.VideoFilter
import com.quatelin.libbase.login.LogOutEvent
import java.util.LinkedHashSet
import utils.CloudPrefs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 保存并读取图片和视频的过滤器
 */
object MediaFilterUtil {
    /**
     * 当前的图片过滤器
     */
    var photoFilter: PhotoFilter = loadPhotoFilter()
        set(value) {
            // The field is set before serialising, so the in-memory filter changes even if Gson
            // throws; a failure stores an empty string instead of propagating.
            field = value
            val json = try {
                GsonUtils.toJson(value)
            } catch (e: Exception) {
                ""
            }
            CloudPrefs.lastPhotoFilter = json
        }

    /**
     * 当前的视频过滤器
     */
    var videoFilter: VideoFilter = loadVideoFilter()
        set(value) {
            // Same write-through as photoFilter, into the video preference.
            field = value
            val json = try {
                GsonUtils.toJson(value)
            } catch (e: Exception) {
                ""
            }
            CloudPrefs.lastVideoFilter = json
        }

    var loadState = 2


    private fun loadPhotoFilter(): PhotoFilter {
        val json = CloudPrefs.lastPhotoFilter
        var filter: PhotoFilter? = null
        // A missing preference, a Gson exception or a null parse result each end in a fresh
        // default PhotoFilter; the TypeToken supplies the target type to Gson.
        if (json != null)
            filter = try {
                GsonUtils.fromJson(json, object : TypeToken<PhotoFilter>() {}.type)
            } catch (e: Exception) {
                null
            }
        return filter ?: PhotoFilter()
    }

    private fun loadVideoFilter(): VideoFilter {
        val json = CloudPrefs.lastVideoFilter
        var filter: VideoFilter? = null
        // Same fallback as loadPhotoFilter, defaulting to VideoFilter().
        if (json != null)
            filter = try {
                GsonUtils.fromJson(json, object : TypeToken<VideoFilter>() {}.type)
            } catch (e: Exception) {
                null
            }
        return filter ?: VideoFilter()
    }

    fun init() {
        // EventBus rejects a second registration of the same subscriber, so this must run only
        // once; the startup flow task calls it.
        EventBus.getDefault().register(this)
        LogUtils.wTag("devtag", "MediaFilterUtil init")
    }

    /**
     * 重置Filter
     */
    fun resetPhotoFilter() {
        val filter = photoFilter
        // Keeps sortByIndex and fileTypeIndex, replaces the middle argument with a new empty
        // LinkedHashSet, and assigns through the setter so the reset is persisted.
        photoFilter =
            PhotoFilter(filter.sortByIndex, LinkedHashSet(), filter.fileTypeIndex)
    }

    /**
     * Delivered on the main thread, so the reset and its preference write run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(event: LogOutEvent) {
        resetPhotoFilter()
    }

    /**
     * 是否超过1小时
     */
    fun isOverOneHour(cloudItem: CloudItem): Boolean {
        // Duration buckets are half-open ranges in seconds; e.g. 600 counts as ten-to-thirty, not
        // one-to-ten, while this check needs strictly more than 3600.
        return cloudItem.duration > 60 * 60 * 1f;
    }

    /**
     * 是否是0-1分钟的视频
     */
    fun isUnderOneMinute(cloudItem: CloudItem): Boolean {
        return cloudItem.duration < 60 * 1f
    }

    /**
     * 是否是1-10分钟的视频
     */
    fun isOneToTenMinutes(cloudItem: CloudItem): Boolean {
        return cloudItem.duration >= 60 * 1f && cloudItem.duration < 10 * 60 * 1f
    }

    /**
     * 是否是720p分辨率
     */
    fun is720p(cloudItem: CloudItem): Boolean {
        val w = cloudItem.width
        val h = cloudItem.height
        val resolution = w * h
        // Bounds are 1280×720=921600 up to 1920×1080=2073600, exclusive; e.g. 1280×720 gives
        // 921600, in range with w≥1280, so true.
        return resolution in 921600 until 2073600 &&
                (w >= 1280 ||
                        h >= 720)
    }

    /**
     * 是否是1440p
     */
    fun is1440p(cloudItem: CloudItem): Boolean {
        val w = cloudItem.width
        val h = cloudItem.height
        val resolution = w * h
        // Bounds are 2560×1440=3686400 up to 3840×2160=8294400, exclusive.
        return resolution in 3686400 until 8294400 &&
                (w >= 2560 ||
                        h >= 1440)
    }

    /**
     * 是否是0.5-1小时的视频
     */
    fun isHalfToOneHour(cloudItem: CloudItem): Boolean {
        return cloudItem.duration >= 30 * 60 * 1f && cloudItem.duration < 60 * 60 * 1f
    }

    /**
     * 是否是360p以下分辨率
     */
    fun isUnder360p(cloudItem: CloudItem): Boolean {
        val w = cloudItem.width
        val h = cloudItem.height
        val resolution = w * h
        // All three must hold; e.g. 600×400 gives 240000, not below 230400, so false here but true
        // for is360p.
        return resolution < 230400 && w < 640 && h < 360
    }

    /**
     * 是否是1080p分辨率
     */
    fun is1080p(cloudItem: CloudItem): Boolean {
        val w = cloudItem.width
        val h = cloudItem.height
        val resolution = w * h
        // Bounds run from 1920×1080 to 2560×1440, so a 1920×1080 item is 1080p, not 720p.
        return resolution in 2073600 until 3686400 &&
                (w >= 1920 ||
                        h >= 1080)
    }

    /**
     * 是否是10-30分钟的视频
     */
    fun isTenToThirtyMinutes(cloudItem: CloudItem): Boolean {
        return cloudItem.duration >= 10 * 60 * 1f && cloudItem.duration < 30 * 60 * 1f
    }

    /**
     * 是否是360p分辨率
     */
    fun is360p(cloudItem: CloudItem): Boolean {
        val w = cloudItem.width
        val h = cloudItem.height
        val resolution = w * h
        return resolution in 230400 until 921600 &&
                (w >= 640 ||
                        h >= 360)
    }

    /**
     * 是否是4k分辨率
     */
    fun is4k(cloudItem: CloudItem): Boolean {
        val w = cloudItem.width
        val h = cloudItem.height
        val resolution = w * h
        // No upper bound: any item from 3840×2160 pixels upward with a wide or tall side
        // qualifies.
        return (resolution >= 8294400 &&
                (w >= 3840 ||
                        h >= 2160))
    }
}
