/*
 * Hosts a list video player built on the GSY video library and hands playback off to a floating
 * window or to audio-only playback. The static entry point packs the playlist, start index, seek
 * position, speed and a next-enabled flag into a Bundle and starts the local-file or online
 * subclass. onCreate finds the player view, calls initVideo, reads those extras in initPlayer to
 * configure the player, then starts playback 200 ms later through player(). The playlist in plays,
 * the start time and speed read from the intent, and touchTime are shared by the list dialog, the
 * float-window path and the audio path. Both hand-off paths set clearCache to false before
 * finish(), so finish() keeps the player cache.
 */
package com.fs.media.video

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.fs.base_lib.base.BarStyle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libbase.common.setClick
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showNoTitleCusAlertDialog
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.event.EventPost
import com.fs.media.R
import com.fs.media.databinding.ActivityDetailExoListPlayerBinding
import com.fs.media.databinding.VideoListViewBinding
import com.fs.media.video.common.CoreDesDialog
import com.fs.media.video.common.PlayListVideoBottomSheetDialog
import com.fs.media.video.common.VideoPlayerModel
import com.fs.media.video.player.ab.AbMediasPlayer
import com.fs.media.video.player.audio.AudioManager
import com.fs.media.video.player.floating.FloatViewManager
import com.fs.media.video.player.normal.MediasPlayer
import com.fs.media.video.player.normal.OnGsyVideoPlayControlListener
import com.google.gson.reflect.TypeToken
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

/**
 * Base activity for list playback. The companion starts one of its two subclasses depending on
 * whether the videos are local.
 */
open class DetailExoListPlayer : GSYBaseActivityDetail<MediasPlayer>(),
    OnGsyVideoPlayControlListener {

    /**
     * 设置播放内容view，也就是 R.id.detail_player
     */
    override fun getGSYVideoPlayer(): MediasPlayer? {
        // Null until onCreate looks up R.id.detail_player.
        return detailPlayer
    }



    override fun onPause() {
        super.onPause()
    }



    fun prepareVideo() {}

    /**
     * 配置模式，是否全屏按钮，是否锁屏按钮等
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder? {
        return null
    }


    override fun getDetailOrientationRotateAuto(): Boolean {
        return false
    }

    override fun clickForFullScreen() {

    }

    override fun coreChangeView(){
        // The dialog is created once and reused on later calls.
        if(coreDesDialog==null){
            coreDesDialog= CoreDesDialog(this@DetailExoListPlayer)
        }


        // It is shown only while the config allows it and the activity is alive. If
        // orientationUtils is null, null != 0 is true, so the landscape argument is passed as
        // true.
        if (VideoPlayerConfig.showCoreDialog() && ActivityUtils.isActivityAlive(this@DetailExoListPlayer)){
            coreDesDialog?.showView(orientationUtils?.isLand != 0)
        }
    }


    var detailPlayer: MediasPlayer? = null

    var playListVideoBottomSheetDialog:PlayListVideoBottomSheetDialog?= null

    var coreDesDialog:CoreDesDialog?= null

    /**
     * Set in onCreate. toAudioPlay and switchToFloatWindow compare against it to find the first
     * 1500 ms after the page opened.
     */
    var touchTime = 0L



    override fun getBarStyle(): Int {
        return BarStyle.immersiveBar
    }

    override fun initIntent() {
    }

    /**
     * Start position read from PLAY_CURRENT_POSITION. It is also reused as the hand-off position
     * during the first 1500 ms.
     */
    var playPositionTime:Long=0L
    override fun initViewBinding(): View {
        return ActivityDetailExoListPlayerBinding.inflate(layoutInflater).root
    }

    override fun releaseVideos() {
        super.releaseVideos()
    }

    /**
     * 是否边播边缓存
     */
    var cacheWithPlay = false

    override fun finish() {
        super.finish()
        LogUtils.eTag("GSYVideoPlayer", "----->finish")
        // clearCache is true by default. The float-window and audio paths set it to false before
        // finishing, so the cached data survives for the player that takes over.
        if (clearCache){
            GSYVideoManager.instance().clearAllDefaultCache(Utils.getApp())
        }
    }

    override fun onDestroy() {
        LogUtils.e("GSYVideoPlayer", "----->onDestroy")
        // The ads event is posted only when no floating player is running.
        if (!VideoPlayerConfig.isFloatPlaying()){
            EventPost.showXAds()
        }
        super.onDestroy()
        playListVideoBottomSheetDialog?.dismiss()
        coreDesDialog?.dismiss()
    }



    override fun startPlayLogic(videoPlayerModel: VideoPlayerModel) {
        super.startPlayLogic(videoPlayerModel)
        // A null filePath is posted as an empty string.
        EventPost.postNewFileEvent(videoPlayerModel.filePath?:"", false)
    }

    var mFloatPermissionDialog: CusDialog? = null


    fun initPlayer() {
        // From API 33 the typed getParcelableArrayList overload is used. Older versions use the
        // untyped call. A missing list becomes an empty ArrayList.
        plays = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelableArrayList(
                "DetailExoListPlayer",
                VideoPlayerModel::class.java
            )
                ?: ArrayList()
        } else {
            intent.extras?.getParcelableArrayList("DetailExoListPlayer") ?: ArrayList()
        }

        nextEnable=intent.extras?.getBoolean("NEXT_ENABLE", true)?:true
        val videosJson =
            intent.extras?.getString("VIDEOS_JSON", "")
        // Entries parsed from VIDEOS_JSON are appended after the parcelable list, so PLAY_INDEX
        // counts positions in the combined list. A parse failure is only printed, and the list
        // keeps whatever was added before the failure.
        if (!videosJson.isNullOrEmpty()) {
            try {
                val list: ArrayList<MediaBeanImp> = GsonUtils.fromJson<ArrayList<MediaBeanImp>>(
                    videosJson,
                    object : TypeToken<ArrayList<MediaBeanImp>>() {
                    }.type
                )
                list.forEach { item ->

                    LogUtils.e("GSYVideoPlayer", "----->position=" + GsonUtils.toJson(item))

                    plays.add(VideoPlayerModel(item.url, item.title, item))

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 获取播放列表index
        val position = intent.extras?.getInt("PLAY_INDEX", 0) ?: 0
        // An index past the end closes the activity. With 3 videos, PLAY_INDEX 3 calls finish()
        // and returns before any player setup. Negative values are not checked here.
        if (position >= plays.size) {
            LogUtils.eTag("GSYVideoPlayer", "----->position >= (plays?.size ?: 0)")
            finish()
            return
        }
        // 获取播放速度
        speed = intent.extras?.getFloat("PLAY_SPEED", 1f) ?: 1f

        playPositionTime= intent.extras?.getLong("PLAY_CURRENT_POSITION", 0) ?: 0

        //增加封面
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        prepareVideo()

        detailPlayer?.setIsTouchWiget(true)

        detailPlayer?.setIsTouchWigetFull(true)
        detailPlayer?.setOnlyRotateLand(false)

        detailPlayer?.setRotateWithSystem( false)

        (detailPlayer as? AbMediasPlayer)?.setMPlayMode(AbMediasPlayer.PLAY_MODE_NORMAL)
        detailPlayer?.setRotateViewAuto(false)
        detailPlayer?.setLockLand(false)
        detailPlayer?.setAutoFullWithSize(false)
        detailPlayer?.setShowFullAnimation(false)
        detailPlayer?.setNeedLockFull(true)
        detailPlayer?.setReleaseWhenLossAudio(false)
        // Player lifecycle callbacks (fullscreen enter and quit, stop) come back to this activity.
        detailPlayer?.setVideoAllCallBack(this)

        detailPlayer?.setDialogProgressColor(ContextCompat.getColor(this, R.color.video_text_select_color_theme), ContextCompat.getColor(this, R.color.white))

        // While the screen is locked, automatic rotation through orientationUtils is disabled.
        detailPlayer?.setLockClickListener { view, lock ->
            orientationUtils?.setEnable(!lock)
        }
        detailPlayer?.backButton.setClick {
            onBackPressed()
        }

        detailPlayer?.setOnGsyVideoPlayControlListener(this)

        // setSpeed runs only when the player reports a non-null speed. It applies the speed taken
        // from the intent, not the player's own value.
        detailPlayer?.speed?.toFloat()?.let { detailPlayer?.setSpeed(speed ) }

        // The saved position is set both as the seek-on-start value and through seekTo before
        // setUp, so the chosen item starts from PLAY_CURRENT_POSITION.
        detailPlayer?.setSeekOnStart(playPositionTime)
        detailPlayer?.seekTo(playPositionTime)
        // Loads the whole list and selects the entry at position. cacheWithPlay is false here.
        detailPlayer?.setUp(plays, cacheWithPlay, position)
        detailPlayer?.setNextEnable(nextEnable)

    }
    override fun showVideoList(isShow: Boolean) {
        try {
            val detailTime = getCurPlay()?.currentPositionWhenPlaying?:0L
            val dur = getCurPlay()?.duration?:0L
            // Progress as a percentage. For example, 30000 ms of 120000 ms gives 25. A zero
            // duration divides by 1 instead.
            val detailProgress =(detailTime*100/ if(dur == 0L) 1L else dur).toInt()
            // Leaves without showing or refreshing the list when the current index is outside
            // plays.
            if((getCurPlay()?.playPosition?:0) >= plays.size || (getCurPlay()?.playPosition?:0)<0) return
            val currentModel = plays[getCurPlay()?.playPosition?:0]
            val isFull = getCurPlay()?.isIfCurrentIsFullscreen
            val showList = arrayListOf<VideoPlayerModel>()
            (plays as ArrayList<VideoPlayerModel>).forEach {
                if (it.isValidLink()){
                    showList.add(it)
                }
            }
            // 当前视频在有效列表中的位置
            var index=-1
            // Finds the first valid entry with the same url as the current video. The index stays
            // -1 when there is no match.
            run loop@{
                showList.forEachIndexed { i, m ->
                    if(currentModel.url==m.url){
                        index=i
                        return@loop
                    }
                }
            }
            // Showing builds the dialog lazily and opens it at the current index. A hide-or-update
            // call only refreshes the highlight and progress, and only while the dialog is open.
            if (isShow){
                if (playListVideoBottomSheetDialog == null) {
                    playListVideoBottomSheetDialog = PlayListVideoBottomSheetDialog(
                        VideoListViewBinding.inflate(this.layoutInflater),
                        this
                    )
                }
                // A tap maps the filtered position back to plays by identity. With plays [a,
                // b(invalid), c], showList is [a, c], so tapping 1 selects c and plays index 2.
                playListVideoBottomSheetDialog?.renderVideosView(showList) { com, position ->
                    (getCurPlay() as? MediasPlayer)?.toPlayPosition(plays.indexOfFirst { it === showList[position] })
                }?.show(index, detailProgress, getCurPlay(), isFull?:false)
            }else{
                if (playListVideoBottomSheetDialog?.isShowing == true) {
                    playListVideoBottomSheetDialog?.notify( index , detailProgress)

                }
            }

        } catch (e: Exception) {
            // Any failure while building or updating the list is printed and otherwise ignored.
            e.printStackTrace()
        }
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
        super.onEnterFullscreen(url, *objects);
        LogUtils.e("gsyVideoPlayer", "----->onEnterFullscreen")
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
        super.onQuitFullscreen(url, *objects)

    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
        super.onClickStop(url, *objects)

    }

    /**
     * The fullscreen window player takes precedence, so position, speed and index are read from
     * whichever player is on screen.
     */
    open fun getCurPlay(): GSYVideoPlayer? {
        if (detailPlayer?.fullWindowPlayer != null) {
            return detailPlayer?.fullWindowPlayer
        }
        return detailPlayer
    }


    var plays: ArrayList<VideoPlayerModel> = arrayListOf()
    /** 记录播放速度 */
    var speed: Float = 1f

    var clearCache=true

    fun player() {
        // Playback starts 200 ms after onCreate, once initPlayer has run setUp.
        detailPlayer?.postDelayed({
            detailPlayer?.startPlayLogic()
        }, 200)
    }

    override fun onBackPressed() {
        // While the current player is in A-B mode, back presses are swallowed.
        if (detailPlayer?.currentPlayer is AbMediasPlayer){
            LogUtils.eTag("onBackPressed",(detailPlayer?.currentPlayer as AbMediasPlayer).mPlayMode)
            if ((detailPlayer?.currentPlayer as AbMediasPlayer).mPlayMode ==AbMediasPlayer.PLAY_MODE_AB){
                return
            }
        }
        // The screen returns to portrait first. If backFromWindowFull reports a fullscreen window
        // was closed, that back press ends here.
        orientationUtils?.backToProtVideo()

        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        detailPlayer?.clearUI()
        // Clears the shared-element transition name before the activity finishes.
        detailPlayer?.let { ViewCompat.setTransitionName(it, "") }
        super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        touchTime = System.currentTimeMillis()
        // The view is looked up after super.onCreate. initPlayer then configures it, and player()
        // starts it, in that order.
        detailPlayer = findViewById<MediasPlayer>(R.id.detail_player)
        initVideo()
        orientationUtils?.setRotateWithSystem(false)
        initPlayer()
        player()

    }

    var nextEnable:Boolean=true

    companion object {

        fun playerFileVideos(
            playView: View?,
            videos: java.util.ArrayList<VideoPlayerModel>?,
            position: Int,
            currentPositionWhenPlaying:Long=0L,
            speed: Float = 1f,
            isLocal: Boolean = true,
            nextEnable:Boolean=true
        ) {
            // A null or empty list starts nothing.
            if (videos.isNullOrEmpty()) {
                return
            }
            // Any floating or audio playback is cleared before the new activity opens.
            FloatViewManager.instance().clearFloatPlayer()
            AudioManager.getInstance().clearAudio()
            val bundle = Bundle()
            // A new ArrayList copy of the videos is put into the bundle under the key initPlayer
            // reads.
            bundle.putParcelableArrayList(
                "DetailExoListPlayer", java.util.ArrayList(
                    videos
                )
            )
            bundle.putInt("PLAY_INDEX", position)
            bundle.putLong("PLAY_CURRENT_POSITION", currentPositionWhenPlaying)
            bundle.putFloat("PLAY_SPEED", speed)

            bundle.putBoolean("NEXT_ENABLE", nextEnable)
            if (playView != null) {
                // Scale-up animation that starts from the center of playView, with a 0x0 starting
                // size.
                val act = ActivityOptionsCompat.makeScaleUpAnimation(
                    playView,
                    playView.width / 2,
                    playView.height / 2,
                    0,
                    0
                )
                // isLocal picks the file subclass or the online subclass.
                ActivityUtils.startActivity(
                    bundle,
                    if (isLocal) DetailExoListFileActivity::class.java else DetailExoListOnlineActivity::class.java,

                        act.toBundle()

                )
            } else {
                ActivityUtils.startActivity(
                    bundle,
                    if (isLocal) DetailExoListFileActivity::class.java else DetailExoListOnlineActivity::class.java
                )
            }
        }

    }

    override fun onFloatWindow() {
        // Without overlay permission, an explanatory dialog is shown first. The switch happens
        // only after the user confirms and permission is granted.
        if (PermissionUtils.checkPermission(this)) {
            switchToFloatWindow()
        } else {
            mFloatPermissionDialog = showNoTitleCusAlertDialog(
                this,
                getString(R.string.float_pop_des),
                confirmText = getString(R.string.battery_ok),
                cancelable = true,
                cancelOutside = true
            ){
                // Only a callback value of 1 leads to the permission request.
                if (it==1){
                    openFloatPermission {
                        switchToFloatWindow()
                    }
                }
            }
        }
    }

    override fun skipVideo(skip: Float) {

    }

    fun switchToFloatWindow() {

        // An index outside plays falls back to 0.
        var player = detailPlayer?.currentPlayer?.playPosition ?: 0
        try {
            if (player >= plays.size || player < 0) {
                player = 0
            }
            detailPlayer?.currentPlayer?.onVideoPause()
            // Within 1500 ms of onCreate the player's position may not be in effect yet, so
            // playPositionTime is used instead. A switch 1000 ms after opening passes the intent's
            // start time.
            val currentPosition: Long = (detailPlayer?.currentPlayer?.currentPositionWhenPlaying ?: 0).toLong()
            var curSpeed = detailPlayer?.currentPlayer?.speed ?: 1.0f
            // 刚进入页面时播放器进度尚未生效，沿用传入的进度
            var time=if (System.currentTimeMillis() - 1500 < touchTime) playPositionTime else currentPosition;

            // This must be set before finish() so the cache is not cleared for the floating
            // player.
            clearCache=false
            // The activity finishes before the floating view is configured with the same list,
            // index, time, speed, isLocal and nextEnable.
            finish()
            //使用小窗口播放
            FloatViewManager.instance().configFloatView(
                time,
                curSpeed,
                plays,
                player,
                isLocal,
                nextEnable
            )

        } catch (e: Exception) {
            e.printStackTrace()
            // Failures are only logged, with the index that was used.
            Debuger.printfLog("startWindowFullscreen = " + e.message + "      " + player)
        }

    }

    /**
     * 是否本地视频
     */
    var isLocal=true

    override fun abMode() {
        super.abMode()
    }

    override fun toAudioPlay() {
        // Gathers the current position, index and speed, finishes this screen without clearing the
        // cache, and passes the same playlist to the audio player.
        val js: () -> Unit = {
            var currentPositionWhenPlaying = 0L
            try {
                currentPositionWhenPlaying =
                    (getCurPlay()?.currentPositionWhenPlaying ?: 0).toLong()
                // Same 1500 ms rule as the float-window path: right after opening, the intent's
                // start position is used.
                if (System.currentTimeMillis() - 1500 < touchTime) currentPositionWhenPlaying =
                    playPositionTime;

            } catch (e: Exception) {
                e.printStackTrace()
            }
            val player = getCurPlay()?.playPosition?:0
            val curSpeed = getCurPlay()?.speed ?: 1.0f
            val playList = plays
            clearCache=false
            finish()
            AudioManager.getInstance().startAudioView(
                playList,
                player,
                currentPositionWhenPlaying,
                curSpeed,
                isLocal,
                nextEnable
            )

        }

        // Audio playback also requires overlay permission, requested through the same dialog flow
        // as the floating window.
        if (PermissionUtils.checkPermission(this)) {
            js()
        } else {
            mFloatPermissionDialog = showNoTitleCusAlertDialog(
                this,
                getString(R.string.float_pop_des),
                confirmText = getString(R.string.battery_ok),
                cancelable = true,
                cancelOutside = true
            ){
                if (it==1){
                    openFloatPermission {
                        js()
                    }
                }
            }
        }

    }

    fun openFloatPermission(block:()->Unit) {
        // The block runs only when permission is granted. Denial does nothing.
        PermissionUtils.requestPermission(this, object : OnPermissionResult {
            override fun permissionResult(isOpen: Boolean) {
                if (isOpen) {
                    block()
                }
            }
        })
    }
}
