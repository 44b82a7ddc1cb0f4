/*
 * Drives a floating bar over a web view that slides in while a sniffed media resource plays at the
 * current position. Two maps keyed by position hold the resources reported by WebPlayBarEvent and
 * the positions where the user closed the bar. EventBus handlers fill and clear these maps, and
 * the show and hide paths look up the entry for getCurrentPosition before animating. The
 * constructor registers with EventBus, so the owner must call unregisterEventBus when it is done
 * with the controller.
 */
package app.sniffer

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.UrlUtils
import app.common.ext.dipToPx
import app.common.ext.setGone
import app.common.ext.setVisible
import app.functional.Callback2
import app.sniffer.event.WebPlayBarHideEvent
import app.sniffer.event.SnifferWebClickEvent
import app.sniffer.event.WebPlayBarEvent
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.browser.tab.XDWebView
import com.quatelin.libbase.bean.ResourceInfo
import com.quatelin.libparse.SnifferConfig
import com.fennevik.biubiubiu.R
import app.sniffer.event.RefreshSniffEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WebPlayBarController(
    private val webPlayFloatBar: LinearLayoutCompat,
    private val getCurrentPosition: Callback2<Long>,
    private val isFindPageShow: Callback2<Boolean>,
) : XDWebView.WebViewListener {

    /**
     * A true entry makes later play events for that position be logged and skipped, until
     * removeResourceInfo sets it back to false.
     */
    private val closedMap = mutableMapOf<Long, Boolean>()
    private val resourceInfoMap = mutableMapOf<Long, ResourceInfo?>()
    private val topDivider: View
    private val lottiePlayView: LottieAnimationView

    init {
        webPlayFloatBar.findViewById<View>(R.id.ivClose)?.let { v ->
            ClickUtils.applySingleDebouncing(
                v,
                500L
            ) {
                // The position is marked closed before hiding, so new play events for it will not
                // bring the bar back.
                closedMap[getCurrentPosition()] = true
                hideBar()
            }
        }
        webPlayFloatBar.findViewById<View>(R.id.ivDownload)?.let { v ->
            ClickUtils.applySingleDebouncing(v, 500L) { postDownloadEvent() }
        }
        webPlayFloatBar.findViewById<View>(R.id.ivCloudSave)?.let { v ->
            ClickUtils.applySingleDebouncing(v, 500L) { postCloudSaveEvent() }
        }
        webPlayFloatBar.findViewById<View>(R.id.ivFullScreen)?.let { v ->
            ClickUtils.applySingleDebouncing(v, 500L) {
                val currentPosition = getCurrentPosition()
                LogUtils.eTag(
                    TAG,
                    "position: $currentPosition, videoId: ${resourceInfoMap[currentPosition]?.videoId}"
                )
                // The second argument tells the buttons apart: download sends 0, cloud save sends
                // 1 and full screen sends 2, each with the resource stored for the current
                // position.
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(SnifferWebClickEvent(currentPosition, 2, resourceInfoMap[currentPosition]))
            }
        }
        topDivider = webPlayFloatBar.findViewById(R.id.topDivider)
        lottiePlayView = webPlayFloatBar.findViewById(R.id.lottiePlay)
        // Registering here keeps each instance subscribed from construction until
        // unregisterEventBus runs.
        EventBus.getDefault().register(this)
    }

    private fun postDownloadEvent() {
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(SnifferWebClickEvent(getCurrentPosition(), 0, resourceInfoMap[getCurrentPosition()]))
    }

    private fun postCloudSaveEvent() {
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(SnifferWebClickEvent(getCurrentPosition(), 1, resourceInfoMap[getCurrentPosition()]))
    }

    fun hideBar() {
        // The slide-out runs only from a visible state, so repeated calls do nothing once the bar
        // is gone.
        if (webPlayFloatBar.visibility != View.VISIBLE) return

        // The slide-out moves the bar 48dp up from its resting place. When the find page is shown,
        // the bar rests 54dp plus the status bar height lower, so that amount is also subtracted.
        var targetY = -48f.dipToPx().toFloat()
        if (isFindPageShow()) {
            targetY -= (54f.dipToPx() + BarUtils.getStatusBarHeight())
        }

        webPlayFloatBar.animate()
            .translationY(targetY)
            .setDuration(300)
            .withEndAction {
                webPlayFloatBar.setGone()
                // Translation is reset after the bar is gone, so showBarForResource and
                // applyStatusBarOffset start from 0.
                webPlayFloatBar.translationY = 0f
            }
            .start()
        lottiePlayView.cancelAnimation()
    }

    private fun showBarForResource() {
        val info = resourceInfoMap[getCurrentPosition()]
        // With no entry or no src, the method returns and leaves the bar as it is.
        val src = info?.src ?: return
        // The bar stays hidden outside non-audit mode, or when the host of src matches the
        // configured blacklist or the built-in blacklist.
        if (!SnifferConfig.isNotAuditMode() ||
            SnifferConfig.matchesBlackList(UrlUtils.getHost(src)) ||
            SnifferConfig.matchesBuiltinBlacklist(UrlUtils.getHost(src))) {
            LogUtils.eTag(TAG, "isSniffOpen=${SnifferConfig.isNotAuditMode()}，src: $src")
            return
        }

        val newTranslationY = if (isFindPageShow()) {
            (54f.dipToPx() + BarUtils.getStatusBarHeight()).toFloat()
        } else {
            0f
        }

        // The bar re-animates only when it is hidden or sits at the wrong offset. For example, if
        // it is visible at 0 and the find page then opens, the target becomes 54dp plus the status
        // bar height, and the bar slides in again from -48dp.
        if (webPlayFloatBar.visibility != View.VISIBLE || webPlayFloatBar.translationY != newTranslationY) {
            val initialY = -48f.dipToPx().toFloat()
            // Posting defers the slide-in to the view's message queue, after pending layout work.
            webPlayFloatBar.post {
                webPlayFloatBar.translationY = initialY
                webPlayFloatBar.setVisible()
                webPlayFloatBar.animate()
                    .translationY(newTranslationY)
                    .setDuration(300)
                    .start()
            }
            lottiePlayView.playAnimation()
        }
    }

    fun refreshBarForCurrentPosition() {
        if (resourceInfoMap[getCurrentPosition()] != null) {
            showBarForResource()
        } else {
            hideBar()
        }
    }

    fun updateBarOffset(findPageShow: Boolean) {
        // A hidden bar is skipped because hideBar's end action has already reset its offset to 0.
        if (webPlayFloatBar.visibility != View.VISIBLE) return
        applyStatusBarOffset(findPageShow)
    }

    /**
     * The offset is set at once, with no animation and no visibility check, unlike
     * updateBarOffset.
     */
    fun applyStatusBarOffset(findPageShow: Boolean) {
        var target = 0f
        if (findPageShow) {
            target += 54f.dipToPx() + BarUtils.getStatusBarHeight()
        }
        webPlayFloatBar.translationY = target
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onWebPlayBarEvent(event: WebPlayBarEvent) {
        // A null resourceInfo, or any state not listed below, is ignored.
        val state = event.resourceInfo?.state
        when (state) {
            "play", "playing" -> {
                val currentPositionState = getCurrentPosition()
                // Entry is stored for the event's label, but the bar only shows when that label
                // matches the current position.
                if (closedMap.getOrDefault(event.labelID, false)) {
                    LogUtils.eTag(TAG, "用户关闭了播放，videoId: ${event.resourceInfo?.videoId}")
                } else {
                    LogUtils.eTag(TAG, "videoId: ${event.resourceInfo?.videoId} 加入resourceInfoMap")
                    resourceInfoMap[event.labelID] = event.resourceInfo
                    if (event.labelID == currentPositionState) {
                        showBarForResource()
                    }
                }
            }

            "remove", "pause" -> onWebPlayBarHideEvent(WebPlayBarHideEvent(event.labelID))
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onRefreshSniffEvent(event: RefreshSniffEvent) {
        removeResourceInfo(event.labelId)
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onWebPlayBarHideEvent(event: WebPlayBarHideEvent) {
        val currentPositionRemove = getCurrentPosition()
        // Hide events for other positions are dropped, and their entries stay in resourceInfoMap.
        if (event.labelID == currentPositionRemove) {
            LogUtils.eTag(
                TAG,
                "onWebPlayBarHideEvent: position=$currentPositionRemove, labelID=${event.labelID}, 从 resourceInfoMap 移除"
            )
            resourceInfoMap.remove(currentPositionRemove)
            hideBar()
        }
    }

    fun removeResourceInfo(position: Long) {
        // The closed flag is cleared so that a refreshed page can show the bar again for this
        // position.
        closedMap[position] = false
        resourceInfoMap.remove(position)
        if (position == getCurrentPosition()) {
            hideBar()
        }
    }

    private fun showDivider() {
        topDivider.setVisible()
    }

    private fun hideDivider() {
        topDivider.setGone()
    }

    // forceHide wins over show
    fun updateDivider(show: Boolean, forceHide: Boolean) {
        // forceHide is checked first, so it hides the divider even when show is true.
        if (forceHide) {
            hideDivider()
        } else if (show) {
            showDivider()
        } else {
            hideDivider()
        }
    }

    fun unregisterEventBus() {
        // After this call, none of the subscribed handlers receive events.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val TAG = "嗅探-SnifferWebPlayerEvent"
    }

}
