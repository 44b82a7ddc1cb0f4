/*
 * Saves sniffed resources to the cloud: it checks network and login, refreshes user info, checks
 * the per-file size limit and the cloud quota, then sends one batch request. Four fields hold a
 * pending request while the login screen or VIP popup is open. A later EventBus login or VIP event
 * replays that request through saveCloudWhenLoginOrVip. When each batch request ends, user info
 * and user config are reloaded so the next check reads fresh figures. Single downloads skip all of
 * this and go straight to the local download manager.
 */
package com.fennevik.browser.utils

import app.preference.OkPreferences
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.quatelin.download.core.manager.DownloadManager
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libresource.R
import app.common.ext.AppGlobals
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import task.TaskFactory
import event.VipResultEvent
import app.eventpoint.EventPointReporter
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import parse.prefs.ParsePreferences
import router.CommonRouter
import app.sniffer.SnifferResultStore
import app.common.ToastHelper
import transferstatus.TransferStatusHelper

class ResOperateUtils {

    /**
     * This field and the next three hold the replay state; saveCloudWhenLoginOrVip acts only when
     * all four are non-null, and clearPending resets all four together.
     */
    private var pendingResources: List<SnifferParseRes>? = null
    private var saveCloudListener: (() -> Unit)? = null
    private var context: Context? = null
    private var fromType: String? = null

    /**
     * Only the latest user-info request is kept: each postUserInfo call cancels the previous job
     * before it starts a new one.
     */
    private var userInfoJob: Job? = null

    companion object {
        /**
         * The instance registers itself with the default EventBus on first access, so the login
         * and VIP subscribers only react after something has used instance; the shown code never
         * unregisters it.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ResOperateUtils().also { EventBus.getDefault().register(it) } }

    }

    fun saveCloudList(context: Context, data: List<SnifferParseRes>, fromType: String, saveCloudListener: () -> Unit = {}) {
        this.context = context
        this.fromType = fromType
        this.pendingResources = data
        this.saveCloudListener = saveCloudListener
        // When offline, the state is cleared and nothing is retried; when logged out, the state
        // stays so that the LoginInEvent can resume it; the button event is reported in every
        // branch.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            clearPending()
        } else if (!OkPreferences.isLogin()) {
            CommonRouter.openLogin(context, fromType = fromType)
        } else
            postUserInfo { startBatchDownload(context, data, fromType, saveCloudListener) }
        EventPointReporter.reportButtonCloudSave(fromType)

    }

    fun batchDownload(list: List<SnifferParseRes>, fromType: String, saveCloudListener: () -> Unit) {
        // 构建批量下载的参数
        val listMap = arrayListOf<HashMap<String, Any>>()
        list.forEachIndexed { index, it ->
            val map = hashMapOf<String, Any>()
            // A nonzero bandwidth sends parentUrl as the main URL and the item's own url as the
            // sub URL, with the bandwidth as text; bandwidth 0 sends url for both and an empty
            // band_width.
            map["resource_url"] = if (it.bandwidth == 0) it.url else it.parentUrl
            map["resource_sub_url"] = it.url
            map["resource_name"] = it.title.ifBlank { it.originalTitle }
            map["resource_referrer"] = it.headers["Referer"] ?: ""
            map["band_width"] = if (it.bandwidth == 0) "" else it.bandwidth.toString()
            map["total_size"] = it.fileSize
            map["duration"] = it.duration
            map["media_type"] = if (it.isImageType()) 1 else 2
            listMap.add(map)
        }
        // The list must be non-empty, since first() throws on an empty list; the first item's
        // href, cookie and User-Agent are used for the whole batch.
        val first = list.first()
        val userAgent = first.headers["User-Agent"]
        globalLaunchAndCollect({ OkRepository.batchDownload(first.href, listMap, first.cookie, userAgent) }) {
            onSuccess {
                // The cloud service is refreshed only if at least one returned item already has a
                // finished transfer status.
                if (it?.list?.any { bean -> TransferStatusHelper.isTransferFinished(bean.transferStatus) } == true) {
                    CommonRouter.refreshCloudService()
                }
                saveCloudListener.invoke()
                CommonRouter.showSnack(getStringSafe(R.string.addded_to_cloud_save_list), 2)
            }
            onFailure { code, message ->
                //满次数或空间超额
                if (code == 4003 || code == 4001) {
                    if (CommonRouter.isCloudBusy())
                        ToastHelper.showShort(message)
                    else
                        CommonRouter.openVipPop(ActivityUtils.getTopActivity(), getTrackEvent(fromType, code == 4001))
                } else
                    ToastHelper.showShort(message)
            }
            // Runs once the request ends, so the quota figures used by the next save come from the
            // server.
            onComplete {//完成后重新请求接口
                postUserInfo()
                postUserConfig()
            }
        }
        // 上报资源
        reportResources(list)
        ParsePreferences.hasAddToCloud = true
        OkPreferences.hasSaveCloud = true
    }

    /**
     * The callback runs only from onComplete; when logged out, it returns before the callback, so
     * the caller's step never runs.
     */
    private fun postUserInfo(callback: () -> Unit = {}) {
        if (!OkPreferences.isLogin()) {
            return
        }
        userInfoJob?.cancel()
        userInfoJob = globalLaunchAndCollect({ OkRepository.postUserInfo() }) {
            onSuccess {
                OkPreferences.saveUserInfo(it)
            }
            onFailure { code, message -> }
            onError {}
            onComplete { callback.invoke() }
        }
    }

    private fun getTrackEvent(fromType: String, isSpaceFull: Boolean): String {
        // For example, "sniffer" with isSpaceFull true gives "sniffer_space", and "web_button"
        // shares the fullscreen_player names.
        return when (fromType) {
            "sniffer" -> if (isSpaceFull) "sniffer_space" else "sniffer_save"
            "fullscreen_player", "web_button" -> if (isSpaceFull) "fullscreen_player_space" else "fullscreen_player_save"
            "sniffer_add_link" -> if (isSpaceFull) "add_link_space" else "add_link_save"
            else -> "unknown"
        }
    }

    private fun reportResources(list: List<SnifferParseRes>) {
        list.forEach {
            val refer = if (it.bandwidth == 0) it.url else it.parentUrl
            EventPointReporter.reportCloudSaveAdd(it.href, refer, it.getRealExtension())
        }
    }

    /**
     * 保存到云端列表
     */
    private fun startBatchDownload(context: Context, list: List<SnifferParseRes>, fromType: String, saveCloudListener: () -> Unit = {}) {
        val totalSize = list.sumOf { it.fileSize }
        //判定文件大小是否超过限制
        val fileSize = OkPreferences.getUserInfo()?.userStorage?.maxOfflineFileSize ?: 0L
        // A limit of 0, including missing user info, means no limit. With a limit of 1000 and
        // files of 600 and 500, the sum of 1100 exceeds it, so a toast is shown and the save
        // stops.
        if (fileSize != 0L && totalSize > fileSize) {
            ToastHelper.showShort(getStringSafe(R.string.file_size_exceeds_limit, fileSize.formatFileSize()))
            clearPending()
            return
        }
        val status = checkCloudQuota(context, list, fromType)
        // Only a positive quota status proceeds; negative results have already shown a toast or
        // the VIP popup.
        if (status > 0) {
            batchDownload(list, fromType, saveCloudListener)
            SnifferResultStore.setStatus(2)
        }
    }


    /**
     * Returns 1 when the save may proceed, -1 when the cloud is busy and space is short, -4 when
     * the count is short, and -2 when space is short. The busy path checks space only; otherwise
     * count is checked before space.
     */
    private fun checkCloudQuota(context: Context, list: List<SnifferParseRes>, fromType: String): Int {
        val availableSize = OkPreferences.getUserInfo()?.userStorage?.availableStorage ?: 0L
        val totalSize = list.map { it.fileSize }.sum()
        if (CommonRouter.isCloudBusy()) {
            if (totalSize > availableSize) {
                ToastHelper.showShortRes(R.string.insufficient_cloud_space_delete_free_space)
                clearPending()
                return -1
            }
        } else {
            val size = list.size
            val availableNum = AppGlobals.userConfig?.offlineAvailableNum ?: 0
            // 检查可用次数是否充足
            if (availableNum in 0 until size) {
                // Pending state is kept, not cleared, so a later LoginInEvent or VipResultEvent can
                // retry the same list.
                pendingResources = list
                // With offlineAvailableNum 2 and 3 items, 2 is in 0 until 3, so this returns -4. A
                // missing config gives 0, which blocks any non-empty list. A negative count is
                // outside the range and passes.
                CommonRouter.openVipPop(context, getTrackEvent(fromType, false))
                return -4
            }
            // 检查云空间
            if (totalSize > availableSize) {
                pendingResources = list
                CommonRouter.openVipPop(context, getTrackEvent(fromType, true))
                return -2
            }
        }
        // Success also clears the state, so a later login or VIP event does not send the same list
        // again.
        clearPending()
        return 1
    }

    //清除当前数据 相当于中断当前流程，清除当前状态，保持纯净
    private fun clearPending() {
        pendingResources = null
        saveCloudListener = null
        context = null
        fromType = null
    }


    private fun postUserConfig() {
        if (!OkPreferences.isLogin()) {
            return
        }
        globalLaunchAndCollect({ OkRepository.getUserConfig() }) {
            onSuccess {
                AppGlobals.userConfig = it
            }
            onFailure { code, message -> }
            onError {}
        }
    }

    /**
     * 启动单个下载
     */
    fun startSingleDownload(snifferParseRes: SnifferParseRes, fromType: String) {
        // The task gets fromType attached and goes straight to DownloadManager, with no login,
        // network or quota checks, and the status store is set to 0.
        DownloadManager.startDownloadTasks(listOf(TaskFactory.createTask(snifferParseRes).apply { putFromType(fromType) }))
        EventPointReporter.reportDownloadButton(fromType)
        SnifferResultStore.setStatus(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LoginInEvent) {
        saveCloudWhenLoginOrVip()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenVip(event: VipResultEvent) {
        saveCloudWhenLoginOrVip()
    }

    private fun saveCloudWhenLoginOrVip() {
        LogUtils.eTag("ResOperateUtils", "saveCloudWhenLoginOrVip: $pendingResources, $saveCloudListener, $context, $fromType")
        // After clearPending, or before any save has been started, nothing happens here.
        if (pendingResources != null && saveCloudListener != null && context != null && fromType != null) {
            val ctx = context!!
            val resources = pendingResources!!
            val type = fromType!!
            val listener = saveCloudListener!!
            postUserInfo {
                // Runs after postUserInfo completes, so the size and quota checks read refreshed
                // storage figures; the values are taken before the request, while the fields are
                // known to be non-null on the main thread.
                startBatchDownload(ctx, resources, type, listener)
            }
        }
    }

}
