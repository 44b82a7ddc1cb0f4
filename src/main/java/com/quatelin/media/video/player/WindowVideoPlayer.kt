/*
 * A floating small-window video player built on FloatVideoPlayer that switches between a large and
 * a small control layout through setCurrentControlView. The host wires drag handling and the
 * small-to-big and to-audio callbacks in through configureZoom, and releaseRenderer clears them
 * again. Every button click is debounced by 500 ms and run through runAfterCheck. That call either
 * runs the action at once, or first opens TransparentActivity and runs it 300 ms later. Visibility
 * changes to mBottomContainer are copied onto whichever control layout is current, and the
 * quality/speed menu is rebuilt from the current video model on each open.
 */
package com.quatelin.media.video.player

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.quatelin.libbase.base.TransparentActivity
import com.quatelin.media.R
import com.quatelin.media.util.VideoUtil
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import app.common.ext.AppGlobals
import app.common.ext.getActivityThemeResId
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.common.ToastHelper
import app.video.menu.FloatMenuPop

/**
 * 悬浮小窗播放器
 */
class WindowVideoPlayer : FloatVideoPlayer {

    private var bigControlLayout: ViewGroup? = null //全屏时的控制组件
    private var smallControlLayout: ViewGroup? = null //小窗口时的控制组件
    /**
     * This starts as bigControlLayout in init, so setViewShowState has a target before
     * setCurrentControlView is first called.
     */
    private var currentControlLayout: ViewGroup? = null //当前的控制组件
    private var currentControlView = 0 // 1:小窗口时的控制 0：全屏时的控制组件
    /**
     * Set only by configureZoom and cleared in releaseRenderer; it is always invoked through
     * runAfterCheck.
     */
    var smallToBigMethod: (() -> Unit)? = null //小窗口到大窗口的方法
    var bigToAudioMethod: (() -> Unit)? = null //转到音频播放的方法
    private var dragIcon: ImageView? = null //拖拽移动的图标
    private var windowToBigIcon: ImageView? = null //小窗口转全屏
    private var smallStartIcon: ImageView? = null

    private var downloadView: View? = null
    private var saveView: View? = null
    /**
     * Non-null only while a menu built by showSelectionMenu exists; its dismiss listener and
     * releaseRenderer set it back to null.
     */
    private var moreMenu: FloatMenuPop? = null //清晰度、播放速度选择
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.window_video_layout
    }

    /**
     * Views are looked up after super.init, so the layout from getLayoutId must already be in
     * place for findViewById to resolve them.
     */
    override fun init(context: Context?) {
        super.init(context)
        bigControlLayout = findViewById<ViewGroup>(R.id.controlLayoutBig)
        smallControlLayout = findViewById<ViewGroup>(R.id.controlLayoutSmall)
        dragIcon = findViewById<ImageView>(R.id.ivToDrag)
        windowToBigIcon = findViewById<ImageView>(R.id.ivWindowToBig)
        currentControlLayout = bigControlLayout

        downloadView = findViewById<View>(R.id.ivWindowVideoDownload)
        saveView = findViewById<View>(R.id.ivWindowVideoSave)
        smallStartIcon = findViewById(R.id.startSmall)
        // Each button gets a 500 ms single debounce, so a second tap on the same view within that
        // time is dropped.
        smallStartIcon?.let { it ->
            ClickUtils.applySingleDebouncing(it, 500, StartClickListener(it, this))
        }
        downloadView?.let { it ->
            ClickUtils.applySingleDebouncing(it, 500, DownloadClickListener(it, this))
        }
        // Save and download both tag the request with "floating_player" but call different
        // VideoUtil methods.
        saveView?.let { it ->
            ClickUtils.applySingleDebouncing(it, 500) { _ ->
                runAfterCheck {
                    VideoUtil.downloadVideoModel(getVideoModelByIndex(), "floating_player")
                }
            }
        }
        windowToBigIcon?.let { it ->
            ClickUtils.applySingleDebouncing(it, 500) { _ ->
                runAfterCheck { smallToBigMethod?.invoke() }
            }
        }
        findViewById<View>(R.id.ivWindowMore)?.let { more ->
            ClickUtils.applySingleDebouncing(more, 500) { _ ->
                runAfterCheck { showSelectionMenu() }
            }
        }
    }

    fun dismissMoreMenu() {
        moreMenu?.dismissDialog()
    }

    /**
     * The callbacks default to null, so calling this without them clears any set before.
     */
    fun configureZoom(
        zoomTouchListener: View.OnTouchListener,
        smallToBig: (() -> Unit)? = null,
        bigToAudio: (() -> Unit)? = null
    ) {
        dragIcon?.setOnTouchListener(zoomTouchListener)
        smallToBigMethod = smallToBig
        bigToAudioMethod = bigToAudio
    }

    class StartClickListener(
        private val view: View,
        private val player: WindowVideoPlayer
    ) :
        View.OnClickListener {
        /**
         * Forwards the tap on the small-mode start icon to the player's own start handling.
         */
        override fun onClick(v: View) {
            player.clickStartIcon()
        }
    }

    class DownloadClickListener(
        private val view: View,
        private val player: WindowVideoPlayer
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            player.runAfterCheck {
                VideoUtil.downloadByFromType(player.getVideoModelByIndex(), "floating_player")
            }
        }
    }

    // 播放中
    val isPlayingNow: Boolean
        get() = mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING

    /**
     * Keeps the start button visible while preparing; the call goes through the setViewShowState
     * override below.
     */
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        setViewShowState(mStartButton, VISIBLE)
    }

    /**
     * Long press is handled only in big mode; with currentControlView == 1 it is ignored.
     */
    override fun touchLongPress(event: MotionEvent?) {
        if (currentControlView != 1) {
            super.touchLongPress(event)
        }
    }

    /**
     * No dialog is shown. The controls are refreshed and the auto-hide timer is cancelled, so they
     * stay on screen while seeking. The current-time text and progress bar then follow the seek
     * position, and the bar is skipped while the user is dragging it (mHadSeekTouch).
     */
    override fun showProgressDialog(
        deltaX: Float,
        seekTime: String?,
        seekTimePosition: Long,
        totalTime: String?,
        totalTimeDuration: Long
    ) {
        resolveUIState(mCurrentState)
        cancelDismissControlViewTimer()
        mCurrentTimeTextView?.setTextIfChanged(seekTime)
        if (!mHadSeekTouch) {
            mProgressBar?.progress = seekTimePosition.toInt()
        }
    }

    /**
     * After the base logic, the volume and brightness gestures are always turned off, and position
     * seeking survives only in big mode. For example, in small mode a swipe that set
     * mChangePosition to true ends with it false.
     */
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        mChangeVolume = false
        mBrightness = false
        if (mChangePosition) {
            mChangePosition = currentControlView != 1
        }
    }

    override fun startAfterPrepared() {
        super.startAfterPrepared()
    }

    /**
     * The super call is left out since no dialog was shown; only the auto-hide timer is restarted,
     * pairing with the cancel in showProgressDialog.
     */
    override fun dismissProgressDialog() {
        startDismissControlViewTimer()
    }

    // 条件不满足时先打开透明页面，延迟后再执行
    private fun runAfterCheck(r: () -> Unit) {
        // When autoRenew is true, r runs synchronously. Otherwise the top activity, if any,
        // launches TransparentActivity, and r is posted to the main thread after 300 ms either
        // way, even when no activity was found.
        if (AppGlobals.autoRenew) {
            r.invoke()
        } else {
            val activity = ActivityUtils.getTopActivity()
            activity?.startActivity(Intent(activity, TransparentActivity::class.java))
            ThreadUtils.getMainHandler().postDelayed(
                { r.invoke() },
                300
            )
        }
    }

    private fun showSelectionMenu() {
        // The menu is anchored to the first alive activity whose theme is not LoginStyle; if none
        // matches, no menu is shown.
        val ctx = ActivityUtils.getActivityList()
            ?.firstOrNull { act -> ActivityUtils.isActivityAlive(act) && act.getActivityThemeResId() != com.quatelin.libresource.R.style.LoginStyle }
            ?: return
        moreMenu = FloatMenuPop(
            ctx,
            { runAfterCheck { bigToAudioMethod?.invoke() } },
            object : FloatMenuPop.Callback {
                // getOrNull drops an index outside the parsed resolution list, so nothing is
                // switched.
                override fun onQualitySelected(index: Int) {
                    getVideoModelByIndex()
                        ?.videoItemBean?.parseMediaRes?.list
                        ?.getOrNull(index)
                        ?.let { switchResolution(it) }
                }

                override fun onSpeedSelected(speed: Int) {
                    // applySpeedLabel is called, and its text toasted, only when the chosen speed
                    // differs from getCurrentSpeed().
                    if (speed != getCurrentSpeed()) ToastHelper.showShort(
                        applySpeedLabel(
                            speed
                        )
                    )
                }
            }).apply {
            // Resetting the field on dismiss keeps isMoreMenuShowing accurate.
            setOnDismissListener { moreMenu = null }
        }
        // Quality labels come from parseMediaRes.list when present, one per entry; otherwise the
        // model's single showResolution is used. The selected index stays 0 when there is no
        // model.
        val q = mutableListOf<String>()
        val sp = NewVideoPlayer.ALL_SPEEDS.toList().map { it.toString() }
        var index = 0
        getVideoModelByIndex()?.let { v ->
            val list = v.videoItemBean.parseMediaRes?.list
            if (v.videoItemBean.parseMediaRes != null && list != null) {
                list.forEach {
                    q.add(it.showResolution)
                }
            } else {
                q.add(v.showResolution)
            }
            index = v.curResolutionIndex
        }
        moreMenu?.show(q, index, sp, getCurrentSpeed())
    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons take no space in the layout.
     */
    override fun setDownloadSaveVisible(showDownload: Boolean, showSave: Boolean) {
        downloadView?.visibility = if (showDownload) VISIBLE else GONE
        saveView?.visibility = if (showSave) VISIBLE else GONE
    }

    /**
     * Hides the big controls, closes any open menu and drops the host callbacks, so the lambdas
     * are not held after release.
     */
    override fun releaseRenderer() {
        super.releaseRenderer()
        bigControlLayout?.setGone()
        if (isMoreMenuShowing()) {
            dismissMoreMenu()
        }
        smallToBigMethod = null
        bigToAudioMethod = null
        moreMenu = null
    }

    fun isMoreMenuShowing(): Boolean = moreMenu?.isShowing() == true

    override fun playNext(): Boolean {
        // The menu lists belong to the current model, so an open menu is closed before moving to
        // the next item.
        if (isMoreMenuShowing()) {
            moreMenu?.dismissDialog()
        }
        return super.playNext()
    }

    /**
     * Only 1 selects small mode; any other value, such as 2, selects the big layout and stores 0.
     */
    fun setCurrentControlView(i: Int) {
        if (i == 1) {
            currentControlLayout = smallControlLayout
            smallControlLayout?.setVisible()
            bigControlLayout?.setGone()
            currentControlView = 1
        } else {
            currentControlLayout = bigControlLayout
            smallControlLayout?.setGone()
            bigControlLayout?.setVisible()
            currentControlView = 0
        }
    }

    /**
     * Null views are ignored. For mBottomContainer, the current control layout mirrors it: VISIBLE
     * stays VISIBLE, while INVISIBLE or GONE both become GONE.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view == null) return
        if (view == mBottomContainer) {
            currentControlLayout?.visibility = if (visibility == VISIBLE) VISIBLE else GONE
        }
        view.visibility = visibility
    }

    /**
     * The main start button and smallStartIcon share drawables; the pause icon appears only in
     * CURRENT_STATE_PLAYING, and every other state shows play.
     */
    override fun updateStartImage() {
        val startImage = mStartButton as? ImageView
        if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            startImage?.setImageResource(com.quatelin.libresource.R.drawable.icon_window_big_pause)
            smallStartIcon?.setImageResource(com.quatelin.libresource.R.drawable.icon_window_big_pause)
        } else {
            startImage?.setImageResource(com.quatelin.libresource.R.drawable.icon_window_big_play)
            smallStartIcon?.setImageResource(com.quatelin.libresource.R.drawable.icon_window_big_play)
        }
    }

    /**
     * Only makes the llWindowErrorView container visible; no super call is made.
     */
    override fun showErrorView(msg: String?, url: String?) {
        findViewById<ViewGroup>(R.id.llWindowErrorView)?.setVisible()
    }
}
