/*
 * Sends analytics events through EventTracker and posts feedback and action reports through
 * SingNetWorkUtils. Many event methods check mIsFastSave first. When it is false they log a
 * shorter event or nothing, and when it is true they log a more detailed event with URLs, task ids
 * or formatted timestamps. openWebPage and snifferParserSuccess throttle repeated calls by keeping
 * their last send time in the shared fields mOpenURLTag and mSnifferParserTag. The two network
 * methods build a HashMap of app and device details and hand it to SingNetWorkUtils.doNetWork.
 */
package com.example.firebase.eventPoint

import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.example.firebase.BuildConfig
import com.example.firebase.SingNetWorkUtils
import app.eventpoint.EventTracker
import com.fs.base_lib.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.fs.base_lib.utils.TimeUtil
import com.blankj.utilcode.util.Utils

import java.net.URL
import java.net.URLDecoder
import java.util.HashMap

/**
 * Analytics helper that sends tracking events through EventTracker; most methods pick an event
 * name and bundle keys by build mode.
 */
object EventPointUtil {

    /**
     * Time in milliseconds of the last open-website event sent by openWebPage. Both of its
     * branches read and update it, and it starts at 0, so the first call passes the 300 ms gap.
     */
    var mOpenURLTag = 0L
    /**
     * Last send time in milliseconds for snifferParserSuccess, kept apart from mOpenURLTag so the
     * two throttles do not block each other.
     */
    var mSnifferParserTag = 0L
    /**
     * Set from BuildConfig.APP_MODE_TYPE when the object is first initialised. It is a var, so
     * assigning it later switches which event every mode-checking method sends.
     */
    var mIsFastSave = BuildConfig.APP_MODE_TYPE == 1

    /**
     * 打开网页
     */
    fun openWebPage(openURL: String?, domainName: String?) {
        LogUtils.eTag("openwebpag","11111111")
        // The non-fast branch sends open_website with its own keys and returns, so the open_url
        // event below is only reached in fast mode.
        if (!mIsFastSave){
            // Sends if more than 300 ms have passed since the last send, or if the clock now reads
            // earlier than the stored time, so moving the clock back cannot block events. Example:
            // a send at 1000 and a call at 1200 means the call is skipped and the tag stays 1000,
            // so a call at 1350 sends.
            if (System.currentTimeMillis() - mOpenURLTag > 300 || System.currentTimeMillis() - mOpenURLTag < 0) {
                LogUtils.eTag("埋点", "埋点域名：$domainName")
                EventTracker.getInstance().logToAnalytics("open_website", Bundle().apply {
                    // A null openURL is replaced by a fixed placeholder string, so the key is
                    // always present.
                    putString("open_url", "${prefix()}${openURL ?: "无数据"}")
                    putString("open_website_host_url", "${prefix()}${domainName}")
                })
                mOpenURLTag = System.currentTimeMillis()
            }
            return
        }
        // 判断两次点击的间隔并设置打开网页时间
        if (System.currentTimeMillis() - mOpenURLTag > 300) {
            LogUtils.eTag("埋点", "埋点域名：$domainName")
            // A null domain skips the event, but the timestamp is still updated below, so the
            // skipped call also starts a new 300 ms window.
            if (domainName != null) {
                EventTracker.getInstance().logToAnalytics("open_url", Bundle().apply {
                    putString("open_url_url", "${prefix()}${openURL ?: "无数据"}")
                    putString("open_url_domain_name", "${prefix()}${domainName}")
                })
            }
            mOpenURLTag = System.currentTimeMillis()
        }
    }

    /**
     * Paired with showOpenWebPageDialog: both log only when mIsFastSave is true and send nothing
     * otherwise.
     */
    fun clickOpenWebPageDialog(url: String) {
        if (!mIsFastSave){
            return
        }
        EventTracker.getInstance().logToAnalytics("popup_clicked", Bundle().apply {
            putString("popup_clicked_url", "${prefix()}${url}")
        })
    }

    fun showOpenWebPageDialog(url: String) {
        if (!mIsFastSave){
            return
        }
        EventTracker.getInstance().logToAnalytics("popup_displayed", Bundle().apply {
            putString("popup_displayed_url", "${prefix()}${url}")
        })
    }

    /**
     * The start time is formatted by TimeUtil.minTimeToStr as year-month-day hour:minute:second
     * from the current clock, and is sent only in fast mode, like guideEnd.
     */
    fun guideStart() {
        if (!mIsFastSave){
            return
        }
        EventTracker.getInstance().logToAnalytics("guide_start", Bundle().apply {
            putString(
                "guide_start_time",
                TimeUtil.minTimeToStr(
                    currentTime = System.currentTimeMillis(),
                    pattern = "yyyy-MM-dd HH:mm:ss"
                )
            )
        })
    }

    fun guideEnd() {
        if (!mIsFastSave){
            return
        }

        EventTracker.getInstance().logToAnalytics("guide_end", Bundle().apply {
            putString(
                "guide_end_time",
                TimeUtil.minTimeToStr(
                    currentTime = System.currentTimeMillis(),
                    pattern = "yyyy-MM-dd HH:mm:ss"
                )
            )
        })
    }

    /**
     * Sent in every mode, unlike guideStart and guideEnd, with the same timestamp pattern.
     */
    fun startApp() {
        EventTracker.getInstance().logToAnalytics("start_app", Bundle().apply {
            putString(
                "start_app_time",
                TimeUtil.minTimeToStr(
                    currentTime = System.currentTimeMillis(),
                    pattern = "yyyy-MM-dd HH:mm:ss"
                )
            )
        })
    }

    fun tabCreateNew() {
        EventTracker.getInstance()
            .logToAnalytics("tab_create_new", Bundle().apply { putString("", "") })
    }

    fun tabClose() {
        EventTracker.getInstance()
            .logToAnalytics("tab_close", Bundle().apply { putString("", "") })
    }

    /**
     * Logs one tab_close event per tab, so closing three tabs sends three events. A size of zero
     * or less sends nothing.
     */
    fun tabClose(size: Int) {
        for (i in 0 until size) {
            tabClose()
        }

    }

    fun storageHomepage() {
        EventTracker.getInstance()
            .logToAnalytics("storage_homepage", Bundle().apply { putString("", "") })
    }

    fun storageVideosPlay() {
        EventTracker.getInstance()
            .logToAnalytics("storage_videos_play", Bundle().apply { putString("", "") })
    }

    fun storageVideosManage() {
        EventTracker.getInstance()
            .logToAnalytics("storage_videos_manage", Bundle().apply { putString("", "") })
    }

    fun storageMusicPlay() {
        EventTracker.getInstance()
            .logToAnalytics("storage_music_play", Bundle().apply { putString("", "") })
    }

    fun storageMusicManage() {
        EventTracker.getInstance()
            .logToAnalytics("storage_music_manage", Bundle().apply { putString("", "") })
    }

    fun storageDownloadsPage() {
        EventTracker.getInstance()
            .logToAnalytics("storage_downloads_page", Bundle().apply { putString("", "") })
    }

    /**
     * Maps gameType to one of three event names: 0 (the default) for the navigation game, 8 for
     * the shortcut game and 9 for the shortcut interaction ad. Any other value logs nothing.
     */
    fun playNavigationH5game(gameType: Int = 0) {
        when (gameType) {
            0 -> EventTracker.getInstance()
                .logToAnalytics("play_navigation_h5game", Bundle().apply { putString("", "") })
            8 -> EventTracker.getInstance()
                .logToAnalytics("play_shortcut_h5game", Bundle().apply { putString("", "") })
            9 -> EventTracker.getInstance()
                .logToAnalytics("play_shortcut_interaction_ad", Bundle().apply { putString("", "") })
        }
    }

    /**
     * Sent in every mode with the host URL as given, not joined with prefix(). A null host is
     * replaced by the placeholder string.
     */
    fun clickDownloadButton(hostUrl: String?) {
        EventTracker.getInstance().logToAnalytics("sniff_download", Bundle().apply {
            putString("sniff_download_host_url", hostUrl ?: "无数据")
        })
    }

    fun sniffVideoPlay(mediaType: String?) {
        // Only the exact string audio_only counts as music. A null or any other media type is
        // logged as a video play.
        if (mediaType == "audio_only") {
            EventTracker.getInstance()
                .logToAnalytics("sniff_music_play", Bundle().apply { putString("", "") })
        } else {
            EventTracker.getInstance()
                .logToAnalytics("sniff_video_play", Bundle().apply { putString("", "") })
        }
    }

    /**
     * Non-fast mode sends only the extracted host under sniff_download_fail. Fast mode adds the
     * task id and the full URL under download_fail.
     */
    fun downloadFail(taskID: Long, downLoadTaskUrl: String) {
        if (!mIsFastSave){
            EventTracker.getInstance().logToAnalytics("sniff_download_fail", Bundle().apply {
                putString("sniff_download_fail_host_url", ExtractDomainUtil.extractDomain(downLoadTaskUrl))
            })
            return
        }
        EventTracker.getInstance().logToAnalytics("download_fail", Bundle().apply {
            putString("download_fail_task_id", "${prefix()}$taskID")
            putString("download_fail_host_url", ExtractDomainUtil.extractDomain(downLoadTaskUrl))
            putString("download_fail_url", "${prefix()}${downLoadTaskUrl}")
        })
    }

    /**
     * Non-fast mode sends a bare success event. The task id and both URLs are used only in fast
     * mode.
     */
    fun downloadSuccess(taskID: Long, downLoadVideoTaskUrl: String, downLoadTaskUrl: String) {
        if (!mIsFastSave){
            EventTracker.getInstance().logToAnalytics("sniff_download_ok", Bundle().apply { putString("", "") })
            return
        }
        EventTracker.getInstance().logToAnalytics("download_ok", Bundle().apply {
            putString("download_ok_task_id", "${prefix()}$taskID")
            putString("download_ok_video_url", "${prefix()}$downLoadVideoTaskUrl")
            putString("download_ok_url", "${prefix()}$downLoadTaskUrl")
        })
    }

    /**
     * Logged only in fast mode, with the same three fields as downloadSuccess but under merge_ok
     * keys.
     */
    fun m3u8MergeSuccess(taskID: Long, downLoadVideoTaskUrl: String, downLoadTaskUrl: String) {
        if (!mIsFastSave){
            return
        }
        EventTracker.getInstance().logToAnalytics("merge_ok", Bundle().apply {
            putString("merge_ok_task_id", "${prefix()}$taskID")
            putString("merge_ok_video_url", "${prefix()}$downLoadVideoTaskUrl")
            putString("merge_ok_url", "${prefix()}$downLoadTaskUrl")
        })
    }

    /**
     * Non-fast mode sends a bare sniff_click. Fast mode sends the sniffer URL without prefix()
     * plus the click time.
     */
    fun clickFloatingButton(snifferURL: String) {
        if (!mIsFastSave){
            EventTracker.getInstance().logToAnalytics("sniff_click", Bundle().apply { putString("", "") })
            return
        }
        EventTracker.getInstance().logToAnalytics("click_floating_button", Bundle().apply {
            putString("click_floating_button_url", snifferURL)
            putString(
                "click_floating_button_time",
                TimeUtil.minTimeToStr(
                    currentTime = System.currentTimeMillis(),
                    pattern = "yyyy-MM-dd HH:mm:ss"
                )
            )
        })
    }

    /**
     * Only the resolution URL is joined with prefix(); the page url is sent unchanged.
     */
    fun clickResolutionButton(resolutionURL: String, url: String) {
        if (!mIsFastSave){
            return
        }
        EventTracker.getInstance().logToAnalytics("click_download_button", Bundle().apply {
            putString("click_download_button_video_url", "${prefix()}${resolutionURL}")
            putString("click_download_button_url", url)
        })
    }

    /**
     * Throttled like openWebPage but through mSnifferParserTag. Both branches reject a backwards
     * clock, and a skipped call leaves the stored time unchanged.
     */
    fun snifferParserSuccess(snifferURL: String) {
        if (!mIsFastSave){
            if (System.currentTimeMillis() - mSnifferParserTag > 300) {
                EventTracker.getInstance().logToAnalytics("sniff_success", Bundle().apply { putString("", "") })
                mSnifferParserTag = System.currentTimeMillis()
            }
            return
        }
        if (System.currentTimeMillis() - mSnifferParserTag > 300) {
            EventTracker.getInstance().logToAnalytics("sniffer_parser_success", Bundle().apply {
                putString("sniffer_parser_success_url", snifferURL)
                putString(
                    "sniffer_parser_success_end_time",
                    TimeUtil.minTimeToStr(
                        currentTime = System.currentTimeMillis(),
                        pattern = "yyyy-MM-dd HH:mm:ss"
                    )
                )
            })
            mSnifferParserTag = System.currentTimeMillis()
        }
    }

    fun downloadTaskCount(taskID: Long, downLoadVideoTaskUrl: String, downLoadTaskUrl: String) {
        if (!mIsFastSave){
            return
        }
        // The host is parsed here with java.net.URL rather than ExtractDomainUtil. A string that
        // URL cannot parse prints its stack trace and is logged with a fixed fallback string in
        // place of the host.
        val domain: String = try {
            val url = URL(downLoadTaskUrl)
            url.host.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "错误主域名"
        }
        EventTracker.getInstance().logToAnalytics("download_task", Bundle().apply {
            putString("download_task_id", "${prefix()}${taskID}")
            // Decoding happens after the prefix is joined; malformed percent escapes become a
            // replacement character and plus signs are kept as they are.
            putString(
                "download_task_video_url",
                Uri.decode("${prefix()}${downLoadVideoTaskUrl}")
            )
            putString("download_task_url", Uri.decode("${prefix()}${downLoadTaskUrl}"))
            putString("download_task_domain_name", "${prefix()}${domain}")
        })
    }

    fun allowNotification() {
        if (!mIsFastSave){
            return
        }
        EventTracker.getInstance().logToAnalytics("allow_notice", Bundle().apply {
            putString(
                "allow_notice_time",
                TimeUtil.minTimeToStr(
                    currentTime = System.currentTimeMillis(),
                    pattern = "yyyy-MM-dd HH:mm:ss"
                )
            )
        })
    }

    fun allowBackgroundDownload() {
        if (!mIsFastSave){
            return
        }
        EventTracker.getInstance().logToAnalytics("allow_dl_in_background", Bundle().apply {
            putString(
                "allow_in_background_time",
                TimeUtil.minTimeToStr(
                    currentTime = System.currentTimeMillis(),
                    pattern = "yyyy-MM-dd HH:mm:ss"
                )
            )
        })
    }

    /**
     * firebase上传自定义崩溃
     */
    fun pythonError(errorMSg: String) {
        // Reports the error message together with the SDK level, the release string, the device
        // model and the JVM os.arch property. It is sent in every mode.
        EventTracker.getInstance().logToAnalytics("pythonError", Bundle().apply {
            putString("androidSdkInt", Build.VERSION.SDK_INT.toString())
            putString("androidVersion", Build.VERSION.RELEASE.toString())
            putString("deviceModel", Build.MODEL)
            putString("cpuArch", System.getProperty("os.arch"))
            putString("errorMSg", errorMSg)
        })
    }

    /**
     * Many URL and id values above are joined after its result, so changing it changes all of them
     * at once.
     */
    fun prefix() = ""

    /**
     * Posts the star rating and memo together with the app name, version, device id, IPv4 address,
     * millisecond timestamp, model and a fixed OS name.
     */
    fun netWorkPostFeedBack(starNum: Int, memo: String) {
        val map = HashMap<String, Any>()
        // Built as the app_name string resource followed by the package name in square brackets,
        // for example Browser[com.example.app].
        val appName =
            Utils.getApp().getString(R.string.app_name) + "[" + AppUtils.getAppPackageName() + "]"
        val appVersion = AppUtils.getAppVersionName()
        val uuid = DeviceUtils.getUniqueDeviceId()
        val ip = NetworkUtils.getIPAddress(true)
        // Milliseconds since the epoch, sent as a decimal string rather than a number.
        val ts = System.currentTimeMillis().toString()
        val device = Build.MODEL
        val device_os = "Android"
        map.put("appName", appName)
        map.put("appVersion", appVersion)
        map.put("uuid", uuid)
        map.put("ip", ip)
        map.put("ts", ts)
        map.put("device", device)
        map.put("device_os", device_os)
        map.put("starNum", starNum)
        map.put("memo", memo)
        SingNetWorkUtils.doNetWork("https://feedback.example/v1/star/add", map)
    }

    /**
     * Posts a named action with a free-form data string. Unlike netWorkPostFeedBack, it leaves out
     * the device id, model and OS name.
     */
    fun netWorkPostEvent(eventName: String, data: String) {
        val map = HashMap<String, Any>()
        val appName =
            Utils.getApp().getString(R.string.app_name) + "[" + AppUtils.getAppPackageName() + "]"
        val appVersion = AppUtils.getAppVersionName()
        val ts = System.currentTimeMillis().toString()
        val ip = NetworkUtils.getIPAddress(true)
        map["appName"] = appName
        map["appVersion"] = appVersion
        map["actName"] = eventName
        map["ts"] = ts
        map["data"] = data
        map["ip"] = ip
        SingNetWorkUtils.doNetWork("https://feedback.example/v1/action/add ", map)
    }
}
