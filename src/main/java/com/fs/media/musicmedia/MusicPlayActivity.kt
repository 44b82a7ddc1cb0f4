/*
 * Shows a full-screen player for the track held by MusicPlayManager, with play/pause, next,
 * previous, play-mode and playlist buttons, plus a "more" popup for sharing or opening the track.
 * On create it registers with the progress helper and the default EventBus. It then goes through
 * checkBindService, and only once the service is bound does it start playback and wire the
 * controls in renderUI. Playback events start or stop the progress ticker and refresh the title,
 * artist, cover and buttons, while the helper's callback moves the seek bar and time labels. On
 * destroy it either releases the player or just unbinds, depending on the "musicClose" extra.
 */
package com.fs.media.musicmedia

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import com.fs.base_lib.base.BarStyle
import com.fs.base_lib.base.BaseActivity
import com.fs.base_lib.utils.GlideUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.MediaFileUtil
import com.fs.base_lib.utils.OpenFiles
import app.common.ShareUtils
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.setClick
import com.fs.controler.event.UpdateMediaPlayProgressEvent
import com.fs.media.R
import com.fs.media.databinding.ActivityMusicPlayBinding
import com.fs.media.musicmedia.player.MusicProgressViewUpdateHelper
import com.fs.media.musicmedia.utils.MusicBuffIngEvent
import com.fs.media.musicmedia.utils.MusicModeChange
import com.fs.media.musicmedia.utils.MusicPlayConfig
import com.fs.media.musicmedia.utils.MusicPlayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicPlayActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener,
    MusicProgressViewUpdateHelper.Callback {

    /**
     * Every view access goes through a safe call, so any update made while this is null is
     * skipped.
     */
    var viewBind: ActivityMusicPlayBinding? = null

    private var musicMorePop: MusicMorePop? = null
    override fun initViewBinding(): View {
        viewBind = ActivityMusicPlayBinding.inflate(layoutInflater)
        return viewBind!!.root
    }

    /**
     * Maps the three playMode codes 9, 99 and 999 to the order, loop and random icons; any other
     * value leaves the current icon as it is.
     */
    fun updatePlayModeIcon() {
        when (MusicPlayConfig.playMode) {
            9 -> viewBind?.ivPlayMode?.setImageResource(R.drawable.icon_music_play_order)
            99 -> viewBind?.ivPlayMode?.setImageResource(R.drawable.icon_music_play_loop)
            999 -> viewBind?.ivPlayMode?.setImageResource(R.drawable.icon_music_play_random)
        }
    }

    override fun getBarStyle(): Int {
        return BarStyle.immersiveBar
    }

    /**
     * The transport buttons go through checkBindService, so a tap with no bound service binds
     * first and runs the action once connected. The method ends by starting the progress ticker,
     * filling the views and attaching the seek listener.
     */
    fun renderUI() {
        viewBind?.ivStart?.setClick {
            checkBindService { MusicPlayManager.changePlay() }
        }
        viewBind?.ivBack?.setClick {
            finish()
        }
        viewBind?.ivNext?.setClick {
            checkBindService { MusicPlayManager.next() }
        }
        viewBind?.ivPrevious?.setClick {
            checkBindService { MusicPlayManager.pre() }
        }
        // Changing the mode is not wrapped in checkBindService, and the icon is refreshed at once
        // rather than waiting for a MusicModeChange event.
        viewBind?.ivPlayMode?.setClick {
            MusicPlayManager.changePlayMode()
            updatePlayModeIcon()
        }
        viewBind?.ivPlayList?.setClick {
            showPlayList()
        }
        viewBind?.ivMore?.setClick {
            showMusicMorePop()
        }
        MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.start()
        updatePlayerViews()
        viewBind?.progress?.setOnSeekBarChangeListener(this)
    }

    private var editSubmitListener: MusicMorePop.OnEditSubmitListener =
        object : MusicMorePop.OnEditSubmitListener {
            override fun onRename() {
            }

            // Local tracks are shared as a file through the system share sheet; any other track
            // shares its URL as text, or an empty string when nothing is playing.
            override fun onShare() {
                val musicBean = MusicPlayManager.playingMusic
                if (musicBean?.isLocal == true) {
                    com.fs.base_lib.utils.ShareUtils.shareBySystem(this@MusicPlayActivity, mutableListOf(musicBean.url))
                } else {
                    ShareUtils.shareUrl(this@MusicPlayActivity, musicBean?.url ?: "")
                }
            }

            // A local track is opened as audio only when its url is non-null; any other track is
            // opened as an HTML page.
            override fun onOpenWith() {
                val musicBean = MusicPlayManager.playingMusic
                if (musicBean?.isLocal == true) {
                    musicBean.url?.let {
                        startActivity(OpenFiles.getAudioIntent(it, this@MusicPlayActivity))
                    }
                } else {
                    //openHtml
                    startActivity(OpenFiles.getHtmlIntent(musicBean?.url ?: ""))
                }
            }

        }

    /**
     * The popup is created once and reused. Each call refreshes whether "open with" is shown from
     * the current track's isLocal, which is false when nothing is playing, and anchors it at the
     * more button offset by 45 dp and -15 dp.
     */
    fun showMusicMorePop() {
        if (musicMorePop == null) {
            musicMorePop = MusicMorePop(this)
        }
        musicMorePop?.isShowOpenWith = MusicPlayManager.playingMusic?.isLocal ?: false
        musicMorePop?.listener = editSubmitListener
        musicMorePop?.setPopupGravity(Gravity.START or Gravity.BOTTOM)
        musicMorePop?.setOffsetX(dp2px(45f))
        musicMorePop?.setOffsetY(dp2px(-15f))
        musicMorePop?.setBackground(null)
        musicMorePop?.showPopupWindow(viewBind?.ivMore)
    }

    /**
     * The progress is read before the block because the block may run later, after the service
     * connects.
     */
    private fun seekToProgress(seekBar: SeekBar?, activity: MusicPlayActivity) {
        val progress = seekBar?.progress ?: 0
        activity.checkBindService {
            val duration = MusicPlayManager.getDuration()
            // With the bar's max at 100, progress is a percentage; for example, progress 25 with
            // duration 200000 gives 5000000 / 100 = 50000.
            val seekTo = (progress * duration) / 100
            LogUtils.eTag("MusicPlayActivity", "duration:$duration  progress:$progress   seekTo:$seekTo")
            MusicPlayManager.seekTo(seekTo)
        }
    }

    /**
     * Holds the token from the last bind; it is checked by isBindService and handed to
     * unBindToService in onDestroy.
     */
    var serviceToken: MusicPlayManager.ServiceToken? = null
    /**
     * When the service is not bound, the block is deferred to onServiceConnected rather than
     * dropped. Each unbound call makes a new binding and overwrites serviceToken.
     */
    fun checkBindService(block: () -> Unit) {
        if (MusicPlayManager.isBindService(serviceToken)) {
            LogUtils.eTag("MusicPlayActivity", "isBindService")
            block()
        } else {
            LogUtils.eTag("MusicPlayActivity", "toBindService")
            serviceToken = MusicPlayManager.bindToService(
                this@MusicPlayActivity,
                object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        LogUtils.eTag("MusicProvider", "toplay")
                        block()
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                    }

                })
        }
    }

    /**
     * Built at construction with this activity, before onCreate runs.
     */
    var musicBottomSheet = MusicBottomSheet(this)

    fun showPlayList() {
        musicBottomSheet.showBottomDialog()
    }

    /**
     * Read from the "musicClose" extra; it decides between release and unbind in onDestroy.
     */
    var closeMusic: Boolean = false

    var closeMusicAnimation: Boolean = false
    override fun initIntent() {
    }

    /**
     * Registering with the helper and EventBus before binding lets events sent after the
     * connection reach this activity. Playback and renderUI both wait for the bound service.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.register(this)
        closeMusic = intent.getBooleanExtra("musicClose", false)
        closeMusicAnimation = intent.getBooleanExtra("musicCloseAnimation", false)
        LogUtils.eTag("MusicPlayActivity", "closeMusic:$closeMusic")
        EventBus.getDefault().register(this)
        viewBind?.ivPlayList?.setClick {
            musicBottomSheet.showBottomDialog()
        }
        // Fixing the max at 100 is what lets seekToProgress treat the bar's progress as a
        // percentage.
        viewBind?.progress?.max = 100
        checkBindService {
            MusicPlayManager.play()
            initData()
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    fun musicEvent(musicEvent: MusicPlayEvent) {
        // Statuses at or below 300 keep the progress ticker running and higher ones stop it; the
        // views are refreshed either way.
        if (musicEvent.status <= 300)
            MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.start() else MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.stop()
        updatePlayerViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun musicModeChange(tabEvent: MusicModeChange) {
        updatePlayModeIcon()
    }
    /**
     * With no current track the title is null, the artist falls back to the unknown_author string,
     * and both image loads are given the same default drawable. The pause icon shows while playing
     * and the play icon otherwise.
     */
    fun updatePlayerViews() {
        val mediaBeanImp = MusicPlayManager.playingMusic
        viewBind?.tvEndTime?.text = MediaFileUtil.parseDurationFromHms(MusicPlayManager.getDuration(), true)
        viewBind?.tvName?.text = mediaBeanImp?.title
        viewBind?.ivStart?.setImageResource(if (MusicPlayManager.isPlaying) R.drawable.icon_music_pause else R.drawable.icon_music_play)
        viewBind?.tvAuthor?.text =
            if (mediaBeanImp?.singer.isNullOrEmpty()) resources.getString(R.string.unknown_author) else mediaBeanImp?.singer

        GlideUtils
            .blurTransformation(
                mediaBeanImp?.songCoverUri,
                viewBind?.ivBackground,
                R.drawable.icon_music_detail_default,
                R.drawable.icon_music_detail_default
            )

        GlideUtils.load(
            mediaBeanImp?.songCoverUri,
            viewBind?.ivCover,
            R.drawable.icon_music_detail_default,
            R.drawable.icon_music_detail_default
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Swaps the default exit animation for the slide-out-to-bottom one.
        overridePendingTransition(
            0,
            com.fs.base_lib.R.anim.anim_bottom_out
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        musicBottomSheet.dismiss()
        MusicProgressViewUpdateHelper.musicProgressViewUpdateHelper.unRegister(this)
        EventBus.getDefault().unregister(this)
        // Releases the player only when closeMusic is set; otherwise only this activity's binding
        // is dropped.
        if (closeMusic)
            MusicPlayManager.release()
        else
            MusicPlayManager.unBindToService(serviceToken)
        // Posts the event with a null payload after teardown.
        EventBus.getDefault()
            .post(UpdateMediaPlayProgressEvent(null))

    }

    fun initData() {
        renderUI()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Seeking happens only when the drag ends, not on every onProgressChanged.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        runOnUiThread {
            seekToProgress(seekBar, this)
        }
    }

    override fun onUpdateProgressViews(progress: Int, currentPosition: Long, total: Long) {
        // Ignores the passed currentPosition and total and reads the position and duration again
        // from MusicPlayManager.
        val currentPosition1 = MusicPlayManager.getCurrentPosition()
        viewBind?.progress?.progress = progress
        viewBind?.tvStartTime?.text =
            MediaFileUtil.parseDurationFromHms(currentPosition1, false)
        viewBind?.tvEndTime?.text =
            MediaFileUtil.parseDurationFromHms(MusicPlayManager.getDuration(), true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun musicModeChange(tabEvent: MusicBuffIngEvent) {
        if (tabEvent.isBuffering) {
            viewBind?.progressBar?.show()
        } else viewBind?.progressBar?.hide()
    }


}
