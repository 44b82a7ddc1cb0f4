/*
 * Drives a floating sniff button inside the given FrameLayout and the popups it opens, using
 * FloatUtils for placement and SniffButtonView for the button's own display. show() installs a
 * click handler that picks a popup from the showCopyRight flag and the hasParsedLinks state.
 * onParseSuccess fills a reusable SaveToCloudPop and refreshes the count shown on the button,
 * while reset() and hide() clear that state again. onSnifferWebClick handles in-page buttons by
 * reporting an event, then either opening the player with the first media group or offering a
 * quality choice. The button's position is published as SnifferPositionEvent on EventBus.
 */
package app.sniffer

import android.graphics.Point
import android.webkit.WebView
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libcommon.bean.VideoItemBean
import com.quatelin.libcommon.watch.WatchedUtil
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libparse.SnifferConfig
import com.quatelin.libparse.bean.ParseDownloadEntity
import com.fennevik.browser.browser.pop.AnalyzingPop
import com.fennevik.browser.browser.pop.ChooseQualityAdapter
import com.fennevik.browser.browser.pop.ChooseQualityPop
import com.fennevik.browser.browser.pop.CopyRightWebTipPop
import com.fennevik.browser.browser.pop.SaveToCloudPop
import com.fennevik.browser.browser.pop.SniffTipPop
import com.fennevik.browser.utils.FloatUtils
import com.fennevik.browser.utils.ResOperateUtils
import com.fennevik.browser.widget.SniffButtonView
import app.common.SnifferState
import app.eventpoint.EventPointReporter
import events.SnifferPositionEvent
import app.common.ext.dipToPx
import app.common.ext.setGone
import app.common.ext.setVisible
import app.media.ParseUtils
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import router.CommonRouter

/**
 * 嗅探浮标控制器，负责管理浮标视图的显示、位置管理、浮标点击、以及相关弹窗（转存、解析、质量选择等）。
 *
 * @param floatContent 浮标添加的 [FrameLayout] 容器
 */
class SniffButtonController(private val floatContent: FrameLayout) : SnifferButtonController {
    companion object {
        /** 日志TAG */
        const val TAG = "嗅探-SniffButtonController"
    }

    /** 浮标是否显示 */
    private var visible = false

    /** 最近一次 show 传入的参数 */
    private var showPending = false

    /** 是否已收到有效解析结果 */
    private var hasParsedLinks = false

    /** 浮标拖动/收缩工具 */
    private var floatUtils: FloatUtils? = null

    /** 当前页面地址 */
    private var pageUrl: String? = null

    /** 解析中弹窗 */
    private var analyzingPop: AnalyzingPop? = null

    /** 保存到云盘弹窗 */
    private var saveToCloudPop: SaveToCloudPop? = null

    /** 无结果提示弹窗（懒加载）*/
    private var sniffTipPop: SniffTipPop? = null
    /**
     * Built on first access, which only happens in show's click handler when showCopyRight is
     * true.
     */
    private val copyRightPop: CopyRightWebTipPop by lazy {
        CopyRightWebTipPop(floatContent.context)
    }

    init {
        // Created once here and nulled only by destroy(); every later call goes through ?. so it
        // does nothing after destroy.
        floatUtils = FloatUtils(floatContent)
    }

    /**
     * 展示浮标与保存到云盘弹窗
     *
     * @param showCopyRight true 表示点击时显示版权提示弹窗，否则显示保存弹窗或无结果提示弹窗
     */
    override fun show(showCopyRight: Boolean) {
        LogUtils.eTag(TAG, "show: $showCopyRight")
        showPending = showCopyRight
        visible = true
        // A fresh show starts in the no-results branch until onParseSuccess receives a non-empty
        // link list.
        hasParsedLinks = false

        floatUtils?.show()
        // hasParsedLinks is read when the button is clicked, not when show() runs, so a later
        // onParseSuccess moves clicks from the tip popup to the save popup without reinstalling
        // this listener; showCopyRight is captured here and takes priority over both.
        floatUtils?.setVideoClickListener {
            if (showCopyRight) {
                copyRightPop.showDialog()
            } else if (hasParsedLinks) {
                PostTrackUtil.onShareEmpty()
                saveToCloudPop?.show()
            } else {
                // The tip popup is created once and reused; its url is refreshed on every click so
                // it follows updatePageUrl.
                if (sniffTipPop == null) {
                    sniffTipPop = SniffTipPop(floatContent.context)
                }
                sniffTipPop?.url = pageUrl
                sniffTipPop?.showDialog()
            }
        }
        floatUtils?.onHolderClick { holder ->
            (holder as? SniffButtonView)?.showView()
        }

    }

    /**
     * 保存到云盘弹窗未显示时将其显示
     */
    override fun showSaveToCloud() {
        LogUtils.eTag(TAG, "showSaveToCloud")
        val pop = saveToCloudPop
        // The popup exists only after onParseSuccess has seen links, and the showing check keeps
        // the tracking call from firing again while it is already open.
        if (pop != null && !pop.isDialogShowing()) {
            PostTrackUtil.onShareEmpty()
            saveToCloudPop?.show()
        }
    }

    /**
     * 隐藏浮标并重置状态
     */
    override fun hide() {
        // visible is cleared first so any later postFloatPosition publishes a null point.
        visible = false
        reset()
        floatUtils?.hideFloating()
    }

    /**
     * 浮标显示时开启嗅探
     */
    fun enableSniffer() {
        // Only turns the global flag on while the button is visible; disableSniffer clears it
        // regardless.
        if (visible) {
            SnifferState.audioShown = true
        }
    }

    /**
     * 关闭嗅探
     */
    fun disableSniffer() {
        SnifferState.audioShown = false
    }

    /**
     * 解析成功后更新保存到云盘弹窗的数据，并刷新浮标上的数量
     *
     * @param parseData 解析结果
     */
    override fun onParseSuccess(parseData: ParseDownloadEntity) {
        LogUtils.eTag(TAG, "onParseSuccess: ${parseData.links.size} url:${parseData.href}")
        // An empty link list leaves the previous popup data and hasParsedLinks unchanged.
        if (parseData.links.isNotEmpty()) {
            val mediaList = ParseUtils.groupLinksByTitle(parseData.links)
            ParseUtils.renameDuplicateTitles(mediaList)
            // Links are grouped by title, duplicate titles renamed, and null groups dropped before
            // the popup is filled.
            val allLinks = mediaList.filterNotNull().toMutableList()
            // Created once and kept across resets; its dismiss callback goes to
            // onSaveToCloudDismiss.
            if (saveToCloudPop == null) {
                saveToCloudPop = SaveToCloudPop(floatContent.context) {
                    onSaveToCloudDismiss()
                }
            }
            LogUtils.eTag(TAG, "onParseSuccess. updateDataList：${allLinks.size}")
            saveToCloudPop?.updateDataList(allLinks)

            hasParsedLinks = true

            //更新浮标数量
            floatUtils?.onHolderClick { holder ->
                if (holder is SniffButtonView) {
                    // The count is the number of title groups, not raw links: five links under two
                    // titles gives 2.
                    val size = allLinks.size
                    val hasMoved = floatUtils?.hasMoved() ?: false
                    holder.updateCount(size, floatUtils, hasMoved)
                }
            }
        }
    }

    /**
     * 收起浮标按钮
     */
    override fun collapseButtons() {
        floatUtils?.onHolderClick { holder ->
            if (holder is SniffButtonView) {
                holder.collapseView()
            }
        }
    }

    fun hideFloat() {
        // Only delegates the vertical adjustment to FloatUtils; the container's visibility is not
        // changed here.
        floatUtils?.resetYIfNearBottom()
    }

    /**
     * 隐藏浮标容器
     */
    fun attachToFloat() {
        // refreshFloat shows the container again, but only once FloatUtils reports it as
        // positioned.
        floatContent.setGone()
    }

    /**
     * 重置弹球UI状态
     */
    override fun reset() {
        LogUtils.eTag(TAG, "reset")
        hasParsedLinks = false
        floatUtils?.onHolderClick { holder ->
            if (holder is SniffButtonView) {
                holder.resetView()
            }
        }

        // The popup is dismissed and emptied but not released, so the next onParseSuccess reuses
        // the same instance.
        saveToCloudPop?.dismiss()
        saveToCloudPop?.clearMediaList()
    }

    /**
     * 展示“解析中”弹窗；解析完成时隐藏
     * 弹窗关闭时若为点击外部关闭，设置useLocalJs=true
     *
     * @param analyzingWhiteRes true 表示显示弹窗
     */
    override fun showAnalyzing(analyzingWhiteRes: Boolean, webView: WebView?) {
        LogUtils.eTag(TAG, "analyzingWhiteRes: $analyzingWhiteRes")
        // The dismiss listener is attached only when the popup is first created; an outside touch
        // sets the global SnifferConfig.useLocalJs flag, which stays set.
        if (analyzingPop == null) {
            analyzingPop = AnalyzingPop(floatContent.context)
            analyzingPop?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    LogUtils.eTag(TAG, "onDismiss")

                    if (analyzingPop?.outsideTouched == true) {
                        SnifferConfig.useLocalJs = true
                    }
                }
            })
        }
        if (analyzingWhiteRes) {
            analyzingPop?.showPopupWindow()
        } else if (analyzingPop?.isShowing == true) {
            analyzingPop?.dismiss()
        }
    }

    override fun onSnifferWebClick(parseData: ParseDownloadEntity, what: Int) {
        LogUtils.eTag(TAG, "snifferWebClick: $what")
        // 0 is download, 1 is cloud save and 2 is fullscreen play; other values report nothing and
        // reach the quality chooser below with that code.
        when (what) {
            0 -> {
                //点击下载按钮
                EventPointReporter.reportWebDownload(parseData.href)
            }

            1 -> {
                //点击云盘转存按钮
                EventPointReporter.reportWebCloudSave(parseData.href)
            }

            2 -> {
                //点击全屏播放按钮
                EventPointReporter.reportWebFullscreenPlay(parseData.href)
            }
        }
        // Used only by the quality chooser; a null result is only logged.
        val callback: (SnifferParseRes?) -> Unit = { snifferParseRes ->
            if (snifferParseRes != null) {
                when (what) {
                    0 -> {
                        ResOperateUtils.instance.startSingleDownload(snifferParseRes, "web_button")
                        if (NetworkUtils.isConnected()) {
                            // The default point is the horizontal screen center and 37dp above the
                            // bottom, e.g. x 540 on a 1080-pixel-wide screen; it is posted only
                            // when the network is connected.
                            EventBus.getDefault().post(
                                SnifferPositionEvent(
                                    Point(
                                        ScreenUtils.getScreenWidth() / 2,
                                        ScreenUtils.getScreenHeight() - dipToPx(37f)
                                    )
                                )
                            )
                        }
                    }

                    1 -> {
                        ResOperateUtils.instance.saveCloudList(
                            floatContent.context,
                            listOf(snifferParseRes),
                            "web_button"
                        ) {
                            // For cloud save the position is posted from the completion block of
                            // saveCloudList rather than right away.
                            postDefaultPosition()
                        }
                    }
                }
            } else {
                LogUtils.eTag(TAG, "snifferWebClick: snifferParseRes is null")
            }
        }

        // Both branches use only the first non-null title group.
        val firstMedia = ParseUtils.groupLinksByTitle(parseData.links).filterNotNull().firstOrNull()
        if (what == 2) {
            //用第一个资源跳转到全屏播放页
            if (firstMedia != null) {
                // If the group's list is empty, curItem is null and the entity fields below fall
                // back to null or 0.
                firstMedia.curItem = firstMedia.list.firstOrNull()
                firstMedia.curItem?.apply {
                    // 保存播放进度
                    WatchedUtil.recordProgress(
                        url,
                        (1000 * videProgressTime).toLong(),
                        (1000 * duration).toLong(),
                        false
                    )
                }
                val entity = VideoItemBean().apply {
                    videoName = firstMedia.curItem?.title
                    cover = firstMedia.loadCover as? String
                    videoUrl = firstMedia.curItem?.url
                    fileSize = firstMedia.curItem?.fileSize ?: 0 // 视频大小
                    // Here duration is truncated to a Long without the 1000 factor used for the
                    // recorded progress.
                    duration = (firstMedia.curItem?.duration ?: 0f).toLong()
                    header = firstMedia.curItem?.headers
                    sourcePageUrl = firstMedia.curItem?.href
                    showPageUrlWhenError = false
                    // 带回解析数据
                    parseMediaRes = firstMedia
                    width = firstMedia.curItem?.width ?: 0 //视频宽度
                    height = firstMedia.curItem?.height ?: 0
                    fromType = 1
                    type = "webpage"
                }
                CommonRouter.openVideoPlay(
                    floatContent.context, listOf(entity)
                )
            }
        } else {
            firstMedia?.let { media ->
                ChooseQualityPop(floatContent.context, what) { type, isReplay ->
                    callback(media.list.firstOrNull { it.resolution == type } ?: media.list.firstOrNull())
                }.apply {
                    // LinkedHashSet.add returns false for repeats, so only the first item per
                    // resolution is kept in order: 720p, 1080p, 720p becomes 720p, 1080p.
                    val resolution = LinkedHashSet<String>()
                    val uniqueList = media.list.filter { resolution.add(it.resolution) }
                    updateData(uniqueList.map {
                        ChooseQualityAdapter.ChooseQualityItem(
                            it.resolution, it.suffix, it.fileSize
                        )
                    }, media.list.first().resolution, false)
                    dialog?.show()
                }
            }
        }
    }

    /**
     * 关闭转存弹窗后延迟发送浮标位置
     */
    private fun onSaveToCloudDismiss() {
        saveToCloudPop?.dismissByUser()
        // The position is posted 500 ms after the popup closes, and reflects visibility at that
        // moment.
        floatContent.postDelayed({
            postFloatPosition()
        }, 500)
    }

    override fun onUpdateParseRes(snifferParseRes: SnifferParseRes) {
        LogUtils.eTag(
            TAG, "onUpdateParseRes: ${snifferParseRes.url}, 宽：${snifferParseRes.width}"
        )
        // Updates are dropped if no save popup has been created yet.
        saveToCloudPop?.let {
            it.updateItem(snifferParseRes)
        }
    }

    fun destroy() {
        //销毁十字按钮
        floatUtils?.onHolderClick { holder ->
            if (holder is SniffButtonView) {
                holder.destroyView()
            }
        }
        // After this, floatUtils is null, so show and the other FloatUtils-based calls have no
        // effect, while onParseSuccess would still create a new popup.
        floatUtils?.dismiss()
        floatUtils = null
        saveToCloudPop?.onDestroy()
        saveToCloudPop = null
    }

    fun refreshFloat() {
        if (floatUtils?.isPositioned() == true) {
            floatContent.setVisible()
        }
    }

    private fun postFloatPosition() {
        val centerPoint =
            if (visible) {
                // Visible buttons publish their center; hidden ones publish null.
                floatUtils?.getCenterPoint()
            } else {
                null
            }
        EventBus.getDefault().post(SnifferPositionEvent(centerPoint))
    }

    // 屏幕底部中间的默认位置
    private fun postDefaultPosition() {
        EventBus.getDefault().post(
            SnifferPositionEvent(
                Point(
                    ScreenUtils.getScreenWidth() / 2,
                    ScreenUtils.getScreenHeight() - dipToPx(37f)
                )
            )
        )
    }

    fun onScreenChanged(orientation: Int) {
        // Orientation handling is fully delegated to FloatUtils.
        floatUtils?.onScreenChanged(orientation)
    }

    fun updatePageUrl(url: String?) {
        // Stored for the tip popup, which reads it on each click.
        pageUrl = url
    }

    fun getPageUrlOrNull(): String? = pageUrl

}
