/*
 * Shows a video playlist in a floating window that can be dragged and resized, and that stays
 * visible both inside and outside the app (ShowPattern.ALL_TIME). It can also hand playback back
 * to the full player. configFloatView stores the list, start index and flags, works out size
 * limits from the screen and dp values, and creates the window 500 ms later on the UI thread. The
 * window's creation callback takes the floatPlayer view and calls setupFloatPlayer, which
 * configures the player, registers this manager as its control and video callbacks, and starts
 * playback after 200 ms. Progress ticks and auto-completion write the item at the player's current
 * index into MediaPlayHistoryManager. The close button, the enlarge button, dismissal and
 * releaseVideos all end in releaseFloatPlayer, which empties the shared list and drops the player.
 */
package com.fs.media.video.player.floating

import android.app.ActivityManager
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.setClick
import com.fs.controler.event.EventPost
import com.fs.media.R
import com.fs.media.utils.MediaPlayHistoryManager
import com.fs.media.video.DetailExoListPlayer
import com.fs.media.video.common.VideoPlayerModel
import com.fs.media.video.common.VideoUtils
import com.fs.media.video.player.normal.OnGsyVideoPlayControlListener
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.Debuger

/** 悬浮窗视频播放管理 */
class FloatViewManager : OnGsyVideoPlayControlListener, VideoAllCallBack {
    companion object {
        var floatViewTag = "TagVideoPlay"
        var floatViewManager: FloatViewManager? = null

        /**
         * Lazily creates the shared manager, checking again inside the class lock so that
         * concurrent first callers all receive the same instance.
         */
        fun instance(): FloatViewManager {
            if (floatViewManager == null) {
                synchronized(FloatViewManager::class.java) {
                    if (floatViewManager == null) {
                        floatViewManager = FloatViewManager()
                    }
                }
            }
            return floatViewManager!!
        }

        /**
         * Builds the window under floatViewTag, so later updateFloat and dismiss calls that use
         * the same tag reach it. It has no show or hide animator, its layout is wired up by
         * bindFloatViews, and its lifecycle is hooked through the callbacks below.
         */
        private fun showFloat(
            mFloatViewInitLocationX: Int,
            mFloatViewInitLocationY: Int,
            video: FloatViewManager,
            mFloatLayoutMinWidth: Int,
            mFloatLayoutMaxWidth: Int,
            mFloatLayoutMinHeight: Int,
            mFloatLayoutMaxHeight: Int,
            configCurrentPositionWhenPlaying: Long,
            speed: Float,
            nextEnable: Boolean,
            topMinY: Int
        ) {
            EasyFloat.with(Utils.getApp())
                .setTag(floatViewTag)
                .setShowPattern(ShowPattern.ALL_TIME).setLocation(
                    mFloatViewInitLocationX, mFloatViewInitLocationY
                ).setAnimator(null).setLayout(R.layout.float_app_scale) { view ->
                    bindFloatViews(
                        video,
                        mFloatLayoutMinWidth,
                        mFloatLayoutMaxWidth,
                        mFloatLayoutMinHeight,
                        mFloatLayoutMaxHeight,
                        configCurrentPositionWhenPlaying,
                        speed,
                        view
                    )
                }.registerCallback {
                    // Playback is set up only when the window was really created with a view.
                    // Setting touchTime here starts the 1.5 s period in which the enlarge button
                    // trusts the passed-in seek position. If the list was emptied before creation,
                    // setupFloatPlayer simply returns.
                    this.createResult { created, msg, view ->
                        Debuger.printfLog("悬浮窗创建${created}")
                        if (created && view != null) {
                            video.floatPlayer = view.findViewById(R.id.floatPlayer)
                            video.videos?.let {
                                video.touchTime = System.currentTimeMillis()
                                video.setupFloatPlayer(
                                    it.toList(),
                                    configCurrentPositionWhenPlaying,
                                    speed,
                                    nextEnable
                                )
                            }
                        }
                    }

                    // Every dismissal releases the player, including those started by the close
                    // and enlarge buttons. A second release finds floatPlayer already null and
                    // only clears the empty list.
                    dismiss {
                        Debuger.printfLog("悬浮窗 dismiss")
                        video.releaseFloatPlayer()
                    }

                    // 拖拽结束时，浮窗顶部不高于 topMinY
                    this.dragEnd {
                        // screenLocation is filled with the window's on-screen x and y. When y
                        // lies above topMinY, the window is moved down to topMinY and keeps its x.
                        // For example, with density 3, a drop at y = 30 px moves the window to y =
                        // 156 px.
                        it.getLocationOnScreen(video.screenLocation)
                        if (video.screenLocation[1] >= topMinY) {

                        } else {
                            EasyFloat.updateFloat(
                                floatViewTag, video.screenLocation[0], topMinY
                            )
                        }
                    }
                }.show()
        }

        private fun bindFloatViews(
            video: FloatViewManager,
            mFloatLayoutMinWidth: Int,
            mFloatLayoutMaxWidth: Int,
            mFloatLayoutMinHeight: Int,
            mFloatLayoutMaxHeight: Int,
            configCurrentPositionWhenPlaying: Long,
            speed: Float,
            view: View
        ) {
            // The player is released before the window is dismissed; the dismiss callback then
            // releases it again, which does nothing more.
            view.findViewById<View>(R.id.ivClose).setClick {
                video.releaseFloatPlayer()
                EasyFloat.dismiss(floatViewTag)
            }


            // The same layout params object is changed on every scale event, so each drag delta
            // adds to the size left by the previous one.
            val rlContentLayoutParams = view.findViewById<RelativeLayout>(R.id.rlContent)
                .getLayoutParams() as FrameLayout.LayoutParams
            view.findViewById<ScaleImageView>(R.id.ivScale)
                .setOnScaledListener(object : ScaleImageView.OnScaledListener {
                    override fun onScaled(
                        x: Float, y: Float, event: MotionEvent
                    ) {
                        // Each delta is truncated to an int and the result is clamped between the
                        // minimum and maximum. For example, with density 3 and a 1080 px screen, a
                        // width of 540 with x = 40.7 becomes 580, while x = -60 would give 480 and
                        // is clamped back up to 540.
                        rlContentLayoutParams.width = Math.min(
                            Math.max(rlContentLayoutParams.width + x.toInt(), mFloatLayoutMinWidth),
                            mFloatLayoutMaxWidth
                        )
                        rlContentLayoutParams.height = Math.min(
                            Math.max(
                                rlContentLayoutParams.height + y.toInt(), mFloatLayoutMinHeight
                            ), mFloatLayoutMaxHeight
                        )
                        // Resizes the floating window to the clamped content size, so the window
                        // and its content stay the same size.
                        EasyFloat.updateFloat(
                            floatViewTag,
                            width = rlContentLayoutParams.width,
                            height = rlContentLayoutParams.height
                        )
                    }
                })

            view.findViewById<View>(R.id.ivEnlarge).setClick { v ->
                video.bringAppToFront()
                // The player's own index is used unless it reports a negative one, in which case
                // the stored position is used. When floatPlayer is null, the check sees 0, the
                // result is null and playback falls back to index 0.
                val position =
                    if ((video.floatPlayer?.getPlayPosition() ?: 0) >= 0) video.floatPlayer?.getPlayPosition() else video.position
                val currentPositionWhenPlaying = video.floatPlayer?.getCurrentPositionWhenPlaying() ?: 0L
                // 浮窗创建后 1.5 秒内使用传入的播放位置
                val playSeek = if (System.currentTimeMillis() - 1500 < video.touchTime) {
                    configCurrentPositionWhenPlaying
                } else {
                    currentPositionWhenPlaying
                }
                // This call has to come before the dismiss. playVideoAt copies videos, and the
                // dismiss callback then clears that list through releaseFloatPlayer.
                video.playVideoAt(
                    v,
                    position ?: 0, playSeek, speed
                )
                // 关闭浮窗播放器
                EasyFloat.dismiss(floatViewTag)
            }

        }

        /** 开始播放 */
        private fun startPlay(floatPlayer: FloatGsyPlayer) {
            floatPlayer.startPlayLogic()
        }


        /**
         * From its call site, l is the progress, l1 the secondary progress (unused here), l2 the
         * current position and l3 the duration. The item is looked up at the player's current
         * index. Any exception, such as an index past a list that has already been cleared, is
         * caught and printed.
         */
        private fun saveProgress(
            video: FloatViewManager,
            l: Long,
            l1: Long,
            l2: Long,
            l3: Long
        ) {
            try {
                val position = video.floatPlayer?.getPlayPosition() ?: 0
                video.videos?.get(position ?: 0)?.mediaBeanImp?.let { item ->
                    LogUtils.eTag(
                        "floatViewManager",
                        "setGSYVideoProgressListener " + item.getUrl() + "   " + l + "  " + l2 + "  " + l3
                    )
                    MediaPlayHistoryManager.updateRecentlyByUrl(item, l, l2,l3)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The window is dismissed first. Its dismiss callback also runs releaseFloatPlayer, so the
     * direct call here repeats the same cleanup.
     */
    fun clearFloatPlayer() {
        EasyFloat.dismiss(floatViewTag)
        releaseFloatPlayer()
    }


    /**
     * A reused buffer that dragEnd overwrites on every drag.
     */
    val screenLocation = IntArray(2) // 屏幕上的位置，x和y

    /**
     * Copies the caller's list into the shared videos, so later changes to list do not affect the
     * floating playlist. mPlayPosition becomes the index that setupFloatPlayer passes to setUp.
     */
    fun configFloatView(
        configCurrentPositionWhenPlaying: Long,
        speed: Float,
        list: ArrayList<VideoPlayerModel>,
        mPlayPosition: Int = 0,
        isLocal:Boolean=true,
        nextEnable: Boolean = true

    ) {
        this.isLocal = isLocal
        this.nextEnable = nextEnable
        LogUtils.eTag("GSYVideoPlayer", "speed:${speed}")
        this.videos.clear()
        this.videos.addAll(list)
        this@FloatViewManager.position = mPlayPosition
        // 根据屏幕大小计算播放控件拉伸最小和最大尺寸
        val mFloatViewInitLocationX = 16.dp2px()
        // The window starts 16 dp from the left and 260 dp above the bottom. For example, with
        // density 3 and a screen height of 2400 px, it starts at x = 48 and y = 1620.
        val mFloatViewInitLocationY = VideoUtils.getScreenHeight() - 260.dp2px()
        val topMinY = 52.dp2px()
        val mFloatLayoutMinWidth = 180.dp2px()
        val mFloatLayoutMinHeight = 101.dp2px()
        val mFloatLayoutMaxWidth = VideoUtils.getScreenWidth()
        val mFloatLayoutMaxHeight = VideoUtils.getScreenHeight()
        val video = this
        // The window is created 500 ms later on the UI thread. All sizes and flags are captured
        // now, but setup reads videos and position only when the window is created.
        ThreadUtils.runOnUiThreadDelayed({
            showFloat(
                mFloatViewInitLocationX,
                mFloatViewInitLocationY,
                video,
                mFloatLayoutMinWidth,
                mFloatLayoutMaxWidth,
                mFloatLayoutMinHeight,
                mFloatLayoutMaxHeight,
                configCurrentPositionWhenPlaying,
                speed,
                nextEnable,
                topMinY
            )
        },500)

    }

    // 悬浮小屏的视频播放器
    var floatPlayer: FloatGsyPlayer? = null

    /**
     * Creation time of the window, read by the enlarge button to choose the seek position.
     */
    var touchTime = 0L

    /** 播放的位置 */
    var position = 0

    /** 播放文件列表 */
    var videos: ArrayList<VideoPlayerModel> = arrayListOf()
    /**
     * Passed on to DetailExoListPlayer when playback returns to the full player.
     */
    var isLocal = true
    /**
     * Starts at this.position, not at a parameter. It returns quietly if the list is empty or
     * there is no floatPlayer. Speed and the start seek are set before setUp, so they apply to the
     * first play. Any exception is printed, not thrown.
     */
    fun setupFloatPlayer(
        lists: List<VideoPlayerModel>, currentPositionWhenPlaying: Long, speedSet: Float,
        nextEnable: Boolean
    ) {
        try {
            if (lists.isEmpty()) return
            floatPlayer?.let { player ->
                player.setIsTouchWiget(false)
                player.setOnlyRotateLand(false)
                player.setRotateWithSystem(false)
                player.setRotateViewAuto(false)
                player.setLockLand(false)
                player.setAutoFullWithSize(false)
                player.setShowFullAnimation(false)
                player.setNeedLockFull(false)
                player.setNeedShowWifiTip(false)
                player.setShowPauseCover(false)
                // With this value, the timer that hides the controls effectively never fires.
                player.setDismissControlTime(Int.MAX_VALUE)
                player.setSpeed(speedSet)
                player.setSeekOnStart(currentPositionWhenPlaying)
                player.setUp(
                    lists, true, position
                )
                player.setOnGsyVideoPlayControlListener(this@FloatViewManager)
                player.setVideoAllCallBack(this@FloatViewManager)
                // Playback starts 200 ms later through a post on the player view, using the player
                // captured here.
                floatPlayer?.postDelayed(
                    {
                        startPlay(player)
                    }, 200
                )
                floatPlayer?.setNextEnable(nextEnable)
                // Every progress tick is saved to the play history through saveProgress.
                player.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                    saveProgress(
                        this,
                        progress,
                        secProgress,
                        currentPosition,
                        duration

                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 释放悬浮窗播放器并清空播放列表
     */
    fun releaseFloatPlayer() {
        // Resets the index and list before releasing the player and setting it to null. After
        // this, setupFloatPlayer and the history writers find nothing to act on.
        position = 0
        videos.clear()
        floatPlayer?.release()
        floatPlayer = null
    }

    /** 切换到应用 */
    fun bringAppToFront(context: Context = Utils.getApp()) {
        // Returns at once if the app is already in the foreground. Otherwise it scans up to 100
        // tasks and moves the first one whose top activity belongs to this package to the front.
        // Since API 21, getRunningTasks lists only the caller's own tasks.
        if (AppUtils.isAppForeground()) return
        val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = am.getRunningTasks(100)
        for (task in tasks) {
            if (task.topActivity != null &&
                task.topActivity!!.packageName == context.packageName
            ) {
                am.moveTaskToFront(task.id, 0)
                return
            }
        }
    }

    /**
     * Hands a copy of the playlist to DetailExoListPlayer, which keeps the list even after
     * releaseFloatPlayer clears videos. The view passed in may be null.
     */
    fun playVideoAt(view: View?, position: Int, playTime: Long, speed: Float) {
        LogUtils.eTag(
            "GSYVideoPlayer", "playSeek$playTime\ntouchId:${position}\nposition:${position}" + videos
        )
        val list= ArrayList<VideoPlayerModel>()
        list.addAll(videos)
        DetailExoListPlayer.playerFileVideos(view, list, position, playTime, speed,isLocal)
    }


    /**
     * Marks the item at the player's current index as fully watched: progress 100, with both the
     * position and the length set to the duration. A negative index returns early, and any other
     * failure is caught and printed.
     */
    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        try {
            LogUtils.eTag("floatViewManager", "onAutoComplete")
            val position = floatPlayer?.getPlayPosition() ?: 0
            if (position < 0) return
            val item = videos[position].mediaBeanImp ?: return

            val duration = floatPlayer?.getCurrentPlayer()?.getDuration() ?: 0L
            MediaPlayHistoryManager.updateRecentlyByUrl(item, 100, duration, duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only logs; the history write for the end of playback happens in onAutoComplete.
     */
    override fun onComplete(url: String?, vararg objects: Any?) {
        LogUtils.eTag("floatViewManager", "onComplete")


    }

    /**
     * This and the following VideoAllCallBack overrides are intentionally empty; the floating
     * player reacts to none of these events.
     */
    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {

    }


    override fun onClickStartThumb(url: String?, vararg objects: Any?) {

    }

    override fun onClickBlank(url: String?, vararg objects: Any?) {
    }

    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickResume(url: String?, vararg objects: Any?) {
    }

    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickSeekbar(url: String?, vararg objects: Any?) {
    }

    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartError(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
    }

    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
    }

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
    }


    /**
     * After the listener's default handling, both the window and the player are torn down.
     */
    override fun releaseVideos() {
        super.releaseVideos()
        clearFloatPlayer()
    }

    /**
     * After the default start, announces the new file through EventPost, using an empty string
     * when filePath is null.
     */
    override fun startPlayLogic(videoPlayerModel: VideoPlayerModel) {
        super.startPlayLogic(videoPlayerModel)
        EventPost.postNewFileEvent(videoPlayerModel.filePath ?: "", false)
    }
    /**
     * Set by configFloatView. The window itself uses the value captured when configFloatView was
     * called, not this field.
     */
    var nextEnable = true
}
