/*
 * Holds one community activity mapped from JSON, with promo configs keyed by app position.
 * checkCommunityCount shows the community dialog to non-VIP users at most three times, counting in
 * preferences. getCloudVipLottie returns the cloud right-top image with a Lottie flag, while
 * previewDiscordImg starts loading every network image. All three methods wrap their work in
 * runCatching, so errors are dropped silently.
 */
package com.quatelin.libbase.bean

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.webkit.URLUtil
import app.net.glide.CacheKeyGlideUrl
import app.preference.OkPreferences
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import com.quatelin.libbase.dialog.CommunityActDialog
import java.io.Serializable

/**
 *      desc    :  社群活动数据
 */
data class CommunityActDetail(
    @SerializedName("activity_id")
    val activityId: Int?,
    @SerializedName("config_list")
    val configList: List<InnerConfig>?,
    @SerializedName("create_time")
    val createTime: Int?,
    @SerializedName("name")
    val name: String?,
) : Serializable {

    /**
     * Values compared with InnerConfig.position; only the cloud file one is read in this class.
     */
    companion object {
        const val POSITION_CLOUD_FILE_RIGHT_TOP = "cloud_file_right_top"
        const val POSITION_COMMON_BOTTOM_BANNER = "common_bottom_banner"
        const val POSITION_PAYMENT_DIALOG_BOTTOM = "payment_dialog_bottom"
        const val POSITION_VIP_DIALOG_CENTER = "vip_dialog_center"
    }

    /**
     * One promo entry: the image shown at a position of the app and the page its click opens.
     */
    data class InnerConfig(
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("position")
        val position: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("content")
        val content: String? = null,
    ) : Serializable

    /**
     * 检查社群对话框是否应该显示
     * 如果条件满足（非VIP用户且显示次数小于3次），则显示对话框
     */
    @SuppressLint("CheckResult")
    fun checkCommunityCount(isVip: Boolean) {
        if (isVip) return
        val count = OkPreferences.communityActWithoutVipCount
        // The counter persists across launches: with count 2 the dialog shows once more and stores
        // 3, after which this returns early.
        if (count >= 3) return

        runCatching {
            val activityList = ActivityUtils.getActivityList()
            // The first live activity in the list hosts the dialog; if none is alive nothing
            // happens and the counter stays unchanged.
            activityList?.firstOrNull { ActivityUtils.isActivityAlive(it) }
                ?.run {
                    // 增加显示次数并显示对话框
                    OkPreferences.communityActWithoutVipCount = count + 1
                    // The counter is written before show(), so a throwing show still uses up one
                    // of the three.
                    CommunityActDialog(this).show()
                }
        }
    }

    /**
     * 获取Cloud位置的LOTTIE动画或预览图
     * 判断资源类型是图片还是动画文件
     * @return Pair<Boolean, String> -> Boolean表示是否为动画文件(LOTTIE/JSON), String为资源URL
     */
    fun getCloudVipLottie(): Pair<Boolean, String>? {
        runCatching {
            // The return inside forEach leaves the whole method at the first match; no match or an
            // exception gives null.
            configList.orEmpty().forEach {
                // 检查URL是否有效并且位置是cloud_file_right_top
                if (URLUtil.isNetworkUrl(it?.imageUrl) && it?.position == POSITION_CLOUD_FILE_RIGHT_TOP) {
                    // 判断是否为lottie或json动画文件
                    val isLottie =
                        it.imageUrl.orEmpty().endsWith(".lottie") || it.imageUrl.orEmpty()
                            .endsWith(".json")
                    // For example an https URL ending in .json gives (true, url), and one ending
                    // in .png gives (false, url).
                    return Pair(isLottie, it.imageUrl.orEmpty())
                }
            }
        }
        return null
    }

    /**
     * 预览Discord图像
     * 预加载配置列表中的所有网络图片并处理不同类型的动画文件
     */
    fun previewDiscordImg(context: Context) {
        runCatching {
            configList.orEmpty().forEach {
                // 检查图片URL是否有效
                if (URLUtil.isNetworkUrl(it?.imageUrl)) {
                    // 检查是否为cloud_file_right_top位置的资源
                    val isLottie = it?.position == POSITION_CLOUD_FILE_RIGHT_TOP

                    // 如果是lottie文件，直接加载动画
                    if (isLottie && it.imageUrl.orEmpty().endsWith(".lottie")) {
                        LottieCompositionFactory.fromUrl(context, it.imageUrl)
                    } else if (isLottie && it.imageUrl.orEmpty().endsWith(".json")) {
                        LottieCompositionFactory.fromUrl(context, it.imageUrl)
                    } else {
                        // 使用Glide预加载其他类型图片
                        Glide.with(context).load(CacheKeyGlideUrl(it?.imageUrl.orEmpty())).preload()
                    }
                }
            }
        }
    }

}
