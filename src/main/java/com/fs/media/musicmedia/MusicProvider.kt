/*
 * Connects screens to the shared music playback service and keeps a bottom playback bar in step
 * with it. Play requests store the calling activity and go through bindServiceThen, so
 * MusicPlayManager is called only once the service is bound. They then call refControlView to show
 * or hide the bar. The bar binding is handed in by bindMusicControlView and filled by
 * renderMusicControlView, while EventBus playback events and progress callbacks keep it current.
 * unbindService removes those registrations and the binding, and after it the instance receives
 * neither.
 */
package com.fs.media.musicmedia

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import com.example.firebase.eventPoint.EventPointUtil
import com.blankj.utilcode.util.ActivityUtils
import com.fs.base_lib.utils.GlideUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.common.setClick
import com.fs.base_lib.utils.ext.setClick
import com.quatelin.libbase.common.showViewFix
import com.fs.controler.R
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.databinding.BottomMusicPlayControlBinding
import com.fs.controler.provider.IMusicProvider
import com.fs.media.musicmedia.player.MusicProgressViewUpdateHelper
import com.fs.media.musicmedia.utils.MusicModeChange
import com.fs.media.musicmedia.utils.MusicPlayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicProvider : IMusicProvider, MusicProgressViewUpdateHelper.Callback {

    /**
     * Activity most recently passed to a play or bind call; the bottom sheet is built against it,
     * and unbindService sets it to null.
     */
    var context: Activity? = null
    /**
     * isBindService checks this token to decide whether a bind is still needed, and it is passed
     * back to unBindToService.
     */
    var serviceToken: MusicPlayManager.ServiceToken? = null
    /**
     * Null until bindMusicControlView is called; every access uses safe calls, so updates before
     * then do nothing.
     */
    var bottomMusicPlayControl: BottomMusicPlayControlBinding? = null
    var mMusicBottomSheet: MusicBottomSheet? = null
    /**
     * Activity the current sheet was built for, compared by reference in musicBottomSheet.
     */
    private var mSheetActivity: Activity? = null

    /**
     * Each instance receives playback events and progress updates from construction until
     * unbindService removes both registrations.
     */
    init {
        EventBus.getDefault().register(this)
        MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.register(this)
    }

    /**
     * Only the ring progress is shown; currentPosition and total are not used by the bar.
     */
    override fun onUpdateProgressViews(progress: Int, currentPosition: Long, total: Long) {
        bottomMusicPlayControl?.circleProgressView?.progress = progress
    }


    // Runs the block right away when the service is bound, otherwise after binding completes
    fun bindServiceThen(compat: Activity?, block: () -> Unit) {
        // When not yet bound, the block runs later from onServiceConnected rather than inside this
        // call.
        if (MusicPlayManager.isBindService(serviceToken)) {
            block.invoke()
        } else {
            serviceToken = MusicPlayManager.bindToService(compat, object : ServiceConnection {
                override fun onServiceConnected(p0: ComponentName?, p1: IBinder?) {
                    LogUtils.eTag("MusicProvider", "onServiceConnected")
                    block.invoke()
                }

                // A disconnect leaves serviceToken unchanged, so the next call still relies on
                // isBindService to decide whether to bind again.
                override fun onServiceDisconnected(p0: ComponentName?) {
                }
            })
        }
    }


    /**
     * Title, play state and cover are read from MusicPlayManager on each call, so the bar matches
     * the current song only after it is called following a change, as musicEvent and
     * showControlView do.
     */
    fun renderMusicControlView() {
        val playingMusic = MusicPlayManager.playingMusic
        bottomMusicPlayControl?.tvMusicName?.text = playingMusic?.title
        bottomMusicPlayControl?.ivPlayStatus?.setImageResource(
            if (MusicPlayManager.isPlaying) {
                R.drawable.song_bottom_status_pause
            } else {
                R.drawable.song_bottom_status_play
            }
        )
        // A missing or empty cover URI clears the image so the previous song's cover does not stay
        // on screen.
        if (playingMusic?.songCoverUri.isNullOrEmpty()) {
            bottomMusicPlayControl?.cover?.setImageDrawable(null)
        } else {
            GlideUtils.load(playingMusic?.songCoverUri, bottomMusicPlayControl?.cover)
        }
        setClick(bottomMusicPlayControl?.ivPlayList) {
            musicBottomSheet()?.showBottomDialog()
        }
        setClick(bottomMusicPlayControl?.rlPlayStatus) {
            MusicPlayManager.changePlay()
        }
        setClick(bottomMusicPlayControl?.llMusic) {
            ActivityUtils.startActivity(MusicPlayActivity::class.java)
        }
    }

    override fun checkBindService(compat: Activity?) {
        this.context = compat
        // Only the binding is restored; the empty block leaves the bar unchanged until
        // refControlView or an event redraws it.
        if (MusicPlayManager.isActiveService && MusicPlayManager.playList.isNotEmpty()) {
            bindServiceThen(context) {}
        }
    }

    fun musicBottomSheet(): MusicBottomSheet? {
        // The sheet is created for the current activity and created again when the activity
        // changes.
        if (null != context && (mMusicBottomSheet == null || mSheetActivity !== context)) {
            mMusicBottomSheet = MusicBottomSheet(context!!)
            mSheetActivity = context
        }
        return mMusicBottomSheet
    }


    override fun playDetailView() {
        ActivityUtils.startActivity(MusicPlayActivity::class.java)
    }

    override fun playMusics(
        compat: Activity?,
        position: Int,
        songs: ArrayList<MediaBeanImp>,
        playTime: Long,
        playSpeed: Float,
        isLocal: Boolean,
    ) {
        this.context = compat
        // Playback always uses "local" whatever isLocal is. When binding is pending, the storage
        // event below is logged before playback starts.
        bindServiceThen(compat) {
            MusicPlayManager.play(position, songs, "local")
            refControlView()
        }
        if (isLocal) {
            EventPointUtil.storageMusicPlay()
        }
    }

    override fun playMusics(
        compat: Activity?,
        serviceConnection: ServiceConnection,
        position: Int,
        songs: ArrayList<MediaBeanImp>,
        playTime: Long,
        playSpeed: Float,
        isLocal: Boolean,
    ) {
        this.context = compat
        bindServiceThen(compat) {
            MusicPlayManager.play(position, songs, "local")
            refControlView()
        }
        // Unlike the other overload, this logs the storage event whatever isLocal is.
        EventPointUtil.storageMusicPlay()
    }


    override fun playNext(compat: Activity?, song: MediaBeanImp) {
        this.context = compat
        bindServiceThen(compat) {
            MusicPlayManager.nextPlay(song)
            refControlView()
        }
    }

    override fun refControlView() {
        // Example: an active service with an empty playlist hides the bar.
        if (MusicPlayManager.isActiveService && MusicPlayManager.playList.isNotEmpty()) {
            showControlView()
        } else {
            hideControlView()
        }
    }

    override fun setMusics(
        position: Int,
        songs: ArrayList<MediaBeanImp>,
        playTime: Long,
        playSpeed: Float,
        isLocal: Boolean,
    ) {
        // This only sets the list, with no binding or bar refresh, so the bar shows the change
        // only after a later refControlView or event.
        MusicPlayManager.setPlaylist(songs, position)
    }

    override fun showControlView() {
        // 显示播放控制面板
        if (MusicPlayManager.isActiveService && MusicPlayManager.playList.isNotEmpty()) {
            // Progress ticks run only while playing, so a paused song shows a still ring.
            bottomMusicPlayControl?.root?.showViewFix(View.VISIBLE)
            if (MusicPlayManager.isPlaying) {
                MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.start()
            } else {
                MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.stop()
            }
            renderMusicControlView()
        }
    }

    override fun unbindService(compat: Context?) {
        // 销毁时手动回收绑定
        this.context = null
        // Because context is cleared first, a later musicBottomSheet call returns the old sheet
        // instead of building one.
        MusicPlayManager.unBindToService(serviceToken)
        EventBus.getDefault().unregister(this)
        MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.unRegister(this)
    }

    override fun bindMusicControlView(musicControlView: BottomMusicPlayControlBinding?) {
        this.bottomMusicPlayControl = musicControlView
    }

    override fun clear() {
        //清除播放数据
        MusicPlayManager.release()
    }

    override fun hideControlView() {
        bottomMusicPlayControl?.root?.showViewFix(View.GONE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun musicEvent(musicEvent: MusicPlayEvent) {
        // Status 500 or above hides the bar and drops the binding. Otherwise the bar is redrawn,
        // and progress updates run only for status 300 or below. Example: status 400 stops the
        // ring but still redraws the title and play icon.
        if (musicEvent.status >= 500) {
            MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.stop()
            hideControlView()
            // serviceToken keeps its value after this unbind.
            MusicPlayManager.unBindToService(serviceToken)
        } else {
            if (musicEvent.status <= 300) {
                MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.start()
            } else {
                MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.stop()
            }
            renderMusicControlView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun musicModeChange(tabEvent: MusicModeChange) {
    }

}
