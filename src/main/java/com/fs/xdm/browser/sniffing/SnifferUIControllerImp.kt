/*
 * Drives a browser page's sniff button: its icon, its click handling, a tip bubble anchored to it,
 * and the media preview and analysis sheets it owns. Callers push state in through
 * ISnifferUIController: reset when a new URL starts, easyFloatUp when download availability
 * changes, and sniffingImage for sniffed images. A click routes to a black-list tip, the media
 * list, or a no-video tip, depending on loadURl and downloadEnable. All three tip paths share one
 * hideTipRunnable posted on sniffView, which removes the bubble and the page-status observer after
 * 5000 ms. Starting a download can show a battery-optimization dialog, at most once, as gated by a
 * stored preference.
 */
package com.fs.xdm.browser.sniffing

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.fs.base_lib.preference.SystemPreference
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.AppUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.isRunningAboutWebp
import com.fs.base_lib.utils.ext.loadAWebp
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showNoTitleCusAlertDialog
import com.fs.browser.constants.BrowserPreference
import com.fs.browser.tab.PageStatus
import com.fs.parse.SniffingController
import com.fs.parse.data.ParseDownloadEntity
import com.fs.parse.data.SnifferParseRes
import app.media.ParseUtils
import com.fs.room.utils.IncognitoUtils
import com.fs.xdm.R
import com.fs.xdm.browser.pop.SniffTipPop
import com.fs.xdm.download.ImageDownloadManager
import com.fs.controler.event.EventPost
import com.fs.xdm.utils.DataConversion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes itself to the preview sheet as its OnStartDownLoadListener, so download starts come back
 * to onStartDownLoad.
 */
class SnifferUIControllerImp(
    private val context: FragmentActivity,
    private val sniffView: ImageView,
    private var pageStatusListener: PageStatusListener?,
    private val isFragmentShow: () -> Boolean,
) : ISnifferUIController, OnStartDownLoadListener {
    var loadURl: String? = null
    var downloadEnable = false
    var incognito: Boolean = false
    private var sniffTipPop: SniffTipPop? = null
    var batteryDialog: CusDialog? = null
    /**
     * Stops easyFloatUp from creating the automatic tip more than once; reset sets it to the
     * inverse of its load flag, and release clears it.
     */
    private var tipShowedOnce = false

    var snifferVideoBottomSheet: SniffingMediaPreviewBottomSheet? = null
    var imageDownloadManager: ImageDownloadManager? = null
    var snifferVideoAnalysisBottomSheet: SnifferAnalysisFragment? = null

    /**
     * Registered only when a tip is created while the page is not browsing or the fragment is
     * hidden, so the pending bubble appears once the status turns to Browser; it stays registered
     * until hideTipRunnable removes it.
     */
    private val observerForSniff = Observer<PageStatus> { pageStatus ->
        if (pageStatus == PageStatus.Browser) {
            LogUtils.eTag("嗅探", "SnifferUIControllerImp-----> sniffTipPop observerForSniff")
            if (pageStatusListener?.isBrowsing() == true && isFragmentShow()) {
                sniffTipPop?.showPopupWindow(sniffView)
            }
        }
    }
    /**
     * Posted with a 5000 ms delay by every tip path; it also drops observerForSniff, so a tip
     * whose window has passed cannot pop up later.
     */
    private var hideTipRunnable = Runnable {
        LogUtils.eTag("嗅探", "SnifferUIControllerImp-----> sniffTipPop removeTip")
        sniffTipPop?.dismiss()
        pageStatusListener?.removeObserver(observerForSniff)
    }

    init {
        snifferVideoBottomSheet = SniffingMediaPreviewBottomSheet(context, this)
        imageDownloadManager = ImageDownloadManager(context)
        snifferVideoAnalysisBottomSheet = SnifferAnalysisFragment()
        // A black-listed URL takes precedence over the download state.
        sniffView.setOnClickListener {
            if (ParseUtils.isBlack(loadURl)) {
                showBlackTip()
            } else {
                handleSniffClick()
            }
        }
    }

    override fun sniffingController(sniffingController: SniffingController?) {
        snifferVideoAnalysisBottomSheet?.registerSniffingController(sniffingController)
        snifferVideoBottomSheet?.reset()
    }

    override fun downLoadInfo(parseDownloadEntity: ParseDownloadEntity?) {
        snifferVideoBottomSheet?.setDownloadInfo(parseDownloadEntity)
    }

    override fun notify(entity: ParseDownloadEntity?) {
        super.notify(entity)
    }

    override fun startParse() {

    }

    override fun analyzingWhiteRes(isShow: Boolean) {
        if (ActivityUtils.isActivityAlive(context)) {
            try {
                snifferVideoAnalysisBottomSheet?.showAnalyzing(isShow, context.supportFragmentManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun sniffingImage(imageSniffingRes: SnifferParseRes) {
        IncognitoUtils.hasIncognito { hasIncognito ->
            if (hasIncognito) {
                EventPost.downLoadVideo(DataConversion.change2DownloadRes(imageSniffingRes))
            } else {
                imageDownloadManager?.startDownLoad(imageSniffingRes)
            }
        }

    }

    /**
     * Called for a new page; it clears the download state so the icon logic starts from disabled.
     */
    override fun reset(url: String?, id: Long, load: Boolean) {
        downloadEnable = false
        // With load true this becomes false, so the next easyFloatUp(true) may show the automatic
        // tip; with load false the tip is suppressed.
        tipShowedOnce = !load
        loadURl = url
        // 移除旧网址留下的隐藏提示任务
        sniffView.removeCallbacks(hideTipRunnable)
        // Runs immediately as well as cancelling, so the old page's bubble and observer are
        // removed at once rather than after the delay.
        hideTipRunnable.run()
    }

    override fun setWebViewIncognito(isIncognito: Boolean) {
        incognito = isIncognito
        snifferVideoBottomSheet?.setIncognito(isIncognito)
    }

    override fun release() {
        tipShowedOnce = false
        LogUtils.eTag("嗅探", "SnifferUIControllerImp:--->release")
        dismissSniffTipPop()
        sniffView.removeCallbacks(hideTipRunnable)
        snifferVideoBottomSheet?.release()
    }

    override fun easyFloatUp(downloadEnable: Boolean) {
        this.downloadEnable = downloadEnable
        LogUtils.eTag("嗅探", "SnifferUIControllerImp:easyFloatUp--->${this.downloadEnable}")
        val progressTag = sniffView.getTag(R.id.tag_sniffer_status)
        if (downloadEnable) {
            // Restarts the animation if it is not running, or if the tag saved by the previous
            // call says it was disabled; on the first call the tag is null, so only the running
            // check applies.
            if (!sniffView.isRunningAboutWebp() || (progressTag != null && !(progressTag as Boolean))) {
                sniffView.loadAWebp(R.drawable.bottom_download_animation, 1)
            }
        } else {
            sniffView.clearAnimation()
            sniffView.setImageResource(R.mipmap.icon_browser_sniff_download_disabled)
        }
        // Saves the state that the tag check above reads on the next call.
        sniffView.setTag(R.id.tag_sniffer_status, downloadEnable)

        // Losing download availability closes and clears the preview sheet, so stale media is not
        // listed.
        if (!downloadEnable) {
            if (snifferVideoBottomSheet?.isShowing == true) {
                snifferVideoBottomSheet?.dismiss()
            }
            snifferVideoBottomSheet?.reset()
        }
        // An existing bubble is kept only when it is neither the no-detect kind nor marked as not
        // sniffable; those two kinds are replaced.
        if (sniffTipPop?.isShowing == true) {
            if (sniffTipPop?.noDetect == true || sniffTipPop?.sniff == false) {
            } else {
                //如果有sniffTipbubble并且状态是可嗅探，则不再展示
                return
            }
        }
        if (tipShowedOnce) return
        // The automatic tip appears only when downloads are enabled and the preference allows it.
        if (downloadEnable && BrowserPreference.isAlwaysNotifyForDetect()) {
            sniffTipPop = SniffTipPop(context, true, false)
            tipShowedOnce = true
            if (pageStatusListener?.isBrowsing() == true && isFragmentShow()) {
                sniffTipPop?.showPopupWindow(sniffView)
            } else {
                pageStatusListener?.registerObserver(observerForSniff)
            }
            sniffView.removeCallbacks(hideTipRunnable)
            // Cancels any earlier hide first, so the full 5000 ms count starts from this tip.
            sniffView.postDelayed(hideTipRunnable, 5000)
        }
    }


    override fun easyFloatIsShow(show: Boolean) {
    }

    override fun showSnifferVideos() {
        snifferVideoBottomSheet?.showSnifferVideos()
    }

    private fun showNoVideoTip() {
        if (sniffTipPop?.isShowing == true) {
            if (sniffTipPop?.noDetect == true || sniffTipPop?.sniff == false) {
            } else {
                //如果有sniffTipbubble并且状态是可嗅探，则不再展示
                return
            }
        }
        // Unlike the other paths, this one registers no observer when the page is not browsing;
        // the bubble is simply not shown, while the hide task is still scheduled.
        sniffTipPop = SniffTipPop(context, false, false)
        LogUtils.eTag("嗅探", "SnifferUIControllerImp-----> sniffTipPop showNoVideoPlayer")

        sniffTipPop?.let {
            if (ActivityUtils.isActivityAlive(it.context)) {
                if (pageStatusListener?.isBrowsing() == true && isFragmentShow()) {
                    it.showPopupWindow(sniffView)
                }
            }
        }
        //当显示bubble时，5秒后自动去掉
        sniffView.removeCallbacks(hideTipRunnable)
        sniffView.postDelayed(hideTipRunnable, 5000)
        snifferVideoBottomSheet?.reset()
    }

    private fun handleSniffClick() {
        //可以下载页面上的文件时展示列表，否则提示
        if (downloadEnable) {
            showSnifferVideos()
        } else {
            showNoVideoTip()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isBatteryOptimizationIgnored(): Boolean {
        // Queries the top activity, not context; a null PowerManager counts as not ignored.
        val powerManager =
            ActivityUtils.getTopActivity().getSystemService(Context.POWER_SERVICE) as PowerManager?
        return powerManager?.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName()) ?: false
    }

    override fun onStartDownLoad(isSuc: Boolean) {
        // The preference is set right after the launch, whatever the user chooses, so the dialog
        // appears at most once across runs.
        if (!isBatteryOptimizationIgnored() && !SystemPreference.batteryOptimizationPop) {
            context.lifecycleScope.launch(Dispatchers.Main) {
                batteryDialog = showNoTitleCusAlertDialog(
                    context,
                    context.getString(R.string.battery_optimization),
                    null,
                    context.getString(R.string.battery_ok),
                    true,
                    true,
                    0,
                    0
                ) { which ->
                    if (which == 1) {
                        // Only a callback value of 1 posts the request event and closes the
                        // dialog.
                        EventPost.requestOpEvent(true)
                        batteryDialog?.dismiss()
                    }
                }
            }
            SystemPreference.batteryOptimizationPop = true
        }
        // The preview sheet is closed only on success, and always on the main dispatcher.
        if (isSuc)
            context.lifecycleScope.launch(Dispatchers.Main) {
                snifferVideoBottomSheet?.dismiss()
            }
    }

    fun dismissSniffTipPop() {
        sniffTipPop?.dismiss()
    }

    /**
     * Drops the listener after release, so a later hideTipRunnable cannot unregister
     * observerForSniff.
     */
    fun onDestroy() {
        release()
        pageStatusListener = null
    }

    /**
     * Here only an existing no-detect bubble blocks a new one; every other bubble is replaced by
     * the black-list tip.
     */
    private fun showBlackTip() {
        if (sniffTipPop?.isShowing == true) {
            if (sniffTipPop?.noDetect == true) {
                //如果有sniffTipbubble并且状态是嗅探不到，则不再展示
                return
            }
        }
        sniffTipPop = SniffTipPop(context, false, true)
        LogUtils.eTag("嗅探", "SnifferUIControllerImp-----> sniffTipPop showBlack")
        sniffTipPop?.apply {
            if (pageStatusListener?.isBrowsing() == true && isFragmentShow()) {
                showPopupWindow(sniffView)
            } else {
                pageStatusListener?.registerObserver(observerForSniff)
            }
        }
        //当显示bubble时，5秒后自动去掉
        sniffView.removeCallbacks(hideTipRunnable)
        sniffView.postDelayed(hideTipRunnable, 5000)
    }

}
