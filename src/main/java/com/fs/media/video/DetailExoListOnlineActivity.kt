package com.fs.media.video

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.fs.controler.config.VideoConfig
import com.fs.controler.event.UpdateMediaPlayProgressEvent
import com.fs.media.databinding.ActivityDetailExoListOnlineBinding
import com.fs.media.utils.MediaPlayHistoryManager
import com.fs.media.video.common.VideoPlayerModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * Online playback screen on top of DetailExoListPlayer that records per-item play history, unless
 * the intent extra "is_incognito" is true.
 */
class DetailExoListOnlineActivity : DetailExoListPlayer() {


    private var progress = 0L
    private var position = 0L
    private var duration = 0L
    private var preparedTime = 0L



    private var isIncognito = false


    fun updateProgress(progress: Long, secProgress: Long, position: Long, duration: Long) {
        this.progress = progress
        this.position = position
        this.duration = duration
        if (!isIncognito) {
            recordPlayHistory()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, com.fs.base_lib.R.anim.anim_right_out)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Configuration must run before super.onCreate, which builds the player from these
        // settings; the listener below needs detailPlayer, so it is attached only after
        // super.onCreate.
        VideoConfig.clearVideos()
        setLocal(false)
        setCacheWithPlay(true)
        setClearCache(false)
        isIncognito = intent?.getBooleanExtra("is_incognito", false) ?: false
        VideoPlayerConfig.setExoPlayer()

        super.onCreate(savedInstanceState)

        detailPlayer?.setGSYVideoProgressListener {  progress, secProgress, position, duration->
            updateProgress(progress, secProgress, position, duration) }
    }

    override fun onDestroy() {
        super.onDestroy()
        //如果在播放，并且在播放之后一秒才销毁，那么发送更新播放历史的事件
        if (preparedTime!= 0L && System.currentTimeMillis()-preparedTime>1000){
            val playPosition = detailPlayer?.currentPlayer?.playPosition ?:0
            val mediaBean = (getPlays()[playPosition] as VideoPlayerModel).mediaBeanImp?: return
           val urls = arrayListOf<String>()
            urls.add(mediaBean.url)
            EventBus.getDefault().post(UpdateMediaPlayProgressEvent(urls))
        }
    }

    override fun onPause() {
        super.onPause()

    }


    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        super.onAutoComplete(url, *objects)
        if (!isIncognito) recordPlayHistory(true)
    }



    override fun onPlayError(url: String?, vararg objects: Any?) {
        super.onPlayError(url, *objects)
        ToastUtils.showShort("media play fail")
        try {
            val playPosition = detailPlayer?.currentPlayer?.playPosition ?: 0
            // Position 0 is skipped here, so a failure on the first item never removes its
            // recently played record.
            if (playPosition > 0) {
                val mediaBean = (getPlays()[playPosition] as VideoPlayerModel).mediaBeanImp ?: return
                MediaPlayHistoryManager.checkRemoveRecentlyPlayedRecord(mediaBean)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        super.onPrepared(url, *objects)
        //播放解析成功，插入播放历史到数据库
            val playPosition = detailPlayer?.currentPlayer?.playPosition ?: 0
            val mediaBean = (getPlays()[playPosition] as VideoPlayerModel).mediaBeanImp?: return
        // The insert waits one second off the main thread, then switches back to Main; because it
        // runs in lifecycleScope, it is dropped if the activity is destroyed first.
        lifecycleScope.launch (Dispatchers.IO){
            delay(1000)
            withContext(Dispatchers.Main){
               if (!isIncognito) MediaPlayHistoryManager.insertRecentlyPlayedDb(mediaBean,0)
            }
        }
        preparedTime = System.currentTimeMillis()
    }

    fun recordPlayHistory(cpmplate:Boolean = false) {
        if (cpmplate) {
            val playPosition = detailPlayer?.currentPlayer?.playPosition ?: 0
            val mediaBean = (getPlays()[playPosition] as VideoPlayerModel).mediaBeanImp?: return
            val url = mediaBean.url
            //播放完成直接把进度说为最大
            MediaPlayHistoryManager.updateRecentlyByUrl(mediaBean, 100, duration, duration)
        }else {
            // All three zero means no progress callback has arrived yet, so nothing is written.
            if (progress == 0L && position == 0L && duration == 0L)return
            val playPosition = detailPlayer?.currentPlayer?.playPosition ?: 0
            val mediaBean = (getPlays()[playPosition] as VideoPlayerModel).mediaBeanImp?: return
            val url = mediaBean.url
            MediaPlayHistoryManager.updateRecentlyByUrl(mediaBean, progress, position, duration)
        }

    }

    override fun initViewBinding(): View {
        return ActivityDetailExoListOnlineBinding.inflate(layoutInflater).root
    }


}
