/*
 * Starts the media screens through TheRouter: an image viewer, a music player and a local or
 * online video player. Each navigating method packs its arguments into a Bundle, copies it into
 * the route with fillParams and navigates inside a try that only prints exceptions, so navigation
 * failures are not thrown to the caller. Video calls carry a JSON string with an index, start
 * time, speed and next flag, and the two playVideos overloads choose the local or online screen by
 * isLocal. Local video and music calls run VideoConfig.clearVideos() first, and music also starts
 * playback through MusicProvider before its screen opens.
 */
package com.fs.controler.router

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityOptionsCompat

import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.R
import com.blankj.utilcode.util.LogUtils
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.config.VideoConfig
import com.fs.controler.provider.MusicProvider
import com.fs.room.bean.MediaBean
import com.therouter.TheRouter

/**
 * 多媒体模块
 */
object MediaRouter {

    const val MEDIA_PLAY = "/media/DetailExoListFileActivity"
    const val MEDIA_PLAY_ONLINE = "/media/DetailExoListOnlineActivity"
    const val MEDIA_PLAY_IMAGE = "/media/ImageViewActivity"
    const val MEDIA_PLAY_MUSIC = "/media/MusicPlayActivity"
    const val MUSIC_PLAY = "/router/musicControler"

    /**
     * Variant with no activity: navigation() gets no context, and when transView is given the
     * viewer scales up from that view's centre starting at zero size, e.g. a 200×100 view starts
     * at offset (100, 50).
     */
    fun playImageAboutFile( transView: View?, position: Int, images: ArrayList<MediaBean>){
        try {
            val param = Bundle()
            param.putInt("image_show_position", position)
            param.putParcelableArrayList("PLAYERS", images)
            var option: ActivityOptionsCompat? = null
            transView?.let{
                option =  ActivityOptionsCompat.makeScaleUpAnimation(transView, it.width / 2, it.height / 2, 0, 0)
            }

            TheRouter.build(MEDIA_PLAY_IMAGE).fillParams { it: Bundle ->
                it.putAll(param)
            }.withOptionsCompat(option?.toBundle()).navigation()
            // option is logged as null when no transView was given.
            LogUtils.eTag("playMedias", "position=" + position + "   " + option)
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    fun  playMusic(activiy: Activity, compat: ActivityOptionsCompat?, song: MediaBeanImp, songs: ArrayList<MediaBeanImp>, playTime: Long = 0L, close: Boolean = false) {
        // Matches song by url and takes the first hit; no hit gives -1, which becomes 0. E.g. urls
        // [a, b, b] with song url b give index 1, and url d gives 0.
        val index = songs.withIndex().find { it.value.url == song.url }?.index ?: -1
        playMusicWithPosition(activiy,compat, if (index < 0) 0 else index,songs,playTime,close)
    }

    /**
     * Starts playback before opening the music screen; musicClose and musicCloseAnimation pass
     * close and animotion to that screen.
     */
    fun  playMusicWithPosition(activiy: Activity?, compat: ActivityOptionsCompat?, position: Int, songs: ArrayList<MediaBeanImp>, playTime: Long = 0L, close: Boolean = false,animotion: Boolean = true) {
        try {
            VideoConfig.clearVideos() // 清空视频播放缓存
            val param = Bundle()
            param.putBoolean("musicClose", close)
            param.putBoolean("musicCloseAnimation", animotion)
            // Plays from position at playTime with speed 1F; if no provider is returned, playback
            // is skipped but the screen still opens.
            MusicProvider.getMusicProviderImp()?.playMusics(activiy, position, songs, playTime, 1F, false)

            // With animotion the screen slides in from the bottom and opens from activiy, and
            // compat is only logged; otherwise compat's options are used and navigation() gets no
            // activity.
            if(animotion) {
                TheRouter.build(MEDIA_PLAY_MUSIC).fillParams { it: Bundle ->
                    it.putAll(param)
                }.withInAnimation(R.anim.anim_bottom_in).navigation(activiy)
                LogUtils.eTag("playMedias", "position=" + position + "   " + compat)
            }else{
                TheRouter.build(MEDIA_PLAY_MUSIC).fillParams { it: Bundle ->
                    it.putAll(param)
                }.withOptionsCompat(compat?.toBundle()).navigation()
                LogUtils.eTag("playMedias", "position=" + position + "   " + compat)
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * Dispatches on isLocal; incognito is only forwarded on the online path.
     */
    fun  playVideos( activiy: Activity?, compat: ActivityOptionsCompat?,  position: Int, videos: String, playTime: Long = 0L, playSpeed: Float =  1F, isLocal: Boolean = true, nextEnable: Boolean = true, incognito: Boolean = false) {
        if(isLocal) {
            playVideosAboutFile( activiy, compat, position, videos, playTime, playSpeed, nextEnable)
        }else {
            playVideosAboutOnline( activiy, compat, position, videos, playTime, playSpeed, nextEnable, incognito )
        }
    }

    /**
     * Opens the local player with compat's options; the online path reuses these five keys and
     * adds is_incognito.
     */
    fun playVideosAboutFile( activiy: Activity?, compat: ActivityOptionsCompat?,  position: Int, videoJson: String, playTime: Long = 0L, playSpeed: Float =  1F, nextEnable: Boolean = true) {
        try {
            VideoConfig.clearVideos() // 清空视频播放缓存
            val param = Bundle()
            param.putString("VIDEOS_JSON", videoJson)
            param.putInt("PLAY_INDEX", position)
            param.putLong("PLAY_CURRENT_POSITION", playTime)
            param.putFloat("PLAY_SPEED", playSpeed)
            param.putBoolean("NEXT_ENABLE", nextEnable)

            TheRouter.build(MEDIA_PLAY).fillParams { it: Bundle ->
                it.putAll(param)
            }.withOptionsCompat(compat?.toBundle()).navigation(activiy)
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * Unlike the local path, this does not clear VideoConfig first and uses a right-in slide
     * instead of compat, which is only logged.
     */
    fun playVideosAboutOnline( activiy: Activity?, compat: ActivityOptionsCompat?,  position: Int, videoJson: String, playTime: Long = 0L, playSpeed: Float =  1F, nextEnable: Boolean = true,incognito: Boolean = false) {
        try {
            val param = Bundle()
            param.putString("VIDEOS_JSON", videoJson)
            param.putInt("PLAY_INDEX", position)
            param.putLong("PLAY_CURRENT_POSITION", playTime)
            param.putFloat("PLAY_SPEED", playSpeed)
            param.putBoolean("NEXT_ENABLE", nextEnable)
            param.putBoolean("is_incognito", incognito)

            TheRouter.build(MEDIA_PLAY_ONLINE).fillParams { it: Bundle ->
                it.putAll(param)
            }.withInAnimation(R.anim.anim_right_in).navigation(activiy)
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
        // Sits outside the try, so it logs even when navigation failed.
        LogUtils.eTag("playMedias", "position=" + position + "   " + compat)
    }

    /**
     * Builds the scale-up option from transView's centre, then delegates with nextEnable left true
     * and, online, incognito left false.
     */
    fun playVideos( activiy: Activity?, transView: View?,  position: Int, videos: String, playTime: Long = 0L, playSpeed: Float =  1F, isLocal: Boolean = true) {
        var option: ActivityOptionsCompat? = null
        transView?.let{
            option =  ActivityOptionsCompat.makeScaleUpAnimation(transView, it.width / 2, it.height / 2, 0, 0)
        }
        if(isLocal) {
            playVideosAboutFile( activiy, option, position, videos, playTime, playSpeed)
            // Records the play event only for local videos, after navigation was attempted;
            // failures there are caught inside playVideosAboutFile.
            EventPointUtil.storageVideosPlay()
        }else {
            playVideosAboutOnline( activiy, option, position, videos, playTime, playSpeed)
        }
    }

    /**
     * Same extras as the View overload, but the caller supplies the options and navigation starts
     * from activiy.
     */
    fun playImageAboutFile( activiy: Activity?, compat: ActivityOptionsCompat?, position: Int, images: ArrayList<MediaBean>){
        try {
            val param = Bundle()
            param.putInt("image_show_position", position)
            param.putParcelableArrayList("PLAYERS", images)
            TheRouter.build(MEDIA_PLAY_IMAGE).fillParams { it: Bundle ->
                it.putAll(param)
            }.withOptionsCompat(compat?.toBundle()).navigation(activiy)
            LogUtils.eTag("playMedias", "position=" + position + "   " + compat)
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }
}
