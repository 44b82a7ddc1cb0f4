/*
 * Holds app-wide video settings and switches the GSYVideoPlayer backend. The chosen core is
 * persisted through CacheUtils under VIDEOTYPE, and getVideoType reads it back, falling back to
 * IJK. changePlayaMode maps that value onto the PlayerFactory, CacheFactory and GSYVideoType
 * flags. initPlayer applies that mode first and then installs a shared list of IJK options on
 * GSYVideoManager. Other helpers report whether any floating or in-app playback is active, tear
 * playback down, and persist whether the core dialog should appear.
 */
package com.fs.media.video

import com.blankj.utilcode.util.ActivityUtils
import com.fs.base_lib.utils.CacheUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.fs.media.video.player.audio.AudioManager
import com.fs.media.video.player.floating.FloatViewManager
import com.lzf.easyfloat.EasyFloat
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager
import tv.danmaku.ijk.media.exo2.ExoSourceManager
import tv.danmaku.ijk.media.player.IjkMediaPlayer

object VideoPlayerConfig {
    const val maxLimitTime: Long = 3 * 60 * 1000

    const val minLimitTime: Long = 3 * 1000

    const val M3U8 = "m3u8"

    const val MEDIA = "mp4"

    const val IMAGE = "image"

    const val IMAGE_GIF = "gif"

    const val maxBitmapCount: Int = 600

    /**
     * Values stored under VIDEOTYPE and matched in changePlayaMode; IJK is also the value returned
     * when nothing is stored.
     */
    const val IJK: Int = 1

    const val ALI: Int = 2

    const val EXO: Int = 3

    const val dismissControlTime = 4000

    /**
     * 6 * 1000 = 6000, longer than the 4000 of dismissControlTime.
     */
    const val abDismissControlTime = 6 * 1000

    const val VIDEOTYPE = "videoType"

    const val VIDEOCORESHOW = "videoCodeShow"


    /**
     * Call before players are created: it picks the backend, clears GSY's default cache for the
     * app, then hands the option list to GSYVideoManager.
     */
    fun initPlayer() {
        // Runs first so the player and cache factories match the stored core before the options
        // are installed.
        changePlayaMode()

        Debuger.enable()

        GSYVideoManager.instance().clearAllDefaultCache(Utils.getApp())
        val fflist = ArrayList<VideoOptionModel>()

        // Restricts the protocols the format layer accepts to this list; a URL that needs any
        // other protocol is refused.
        val fModel1 = VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "protocol_whitelist",
            "crypto,file,http,https,tcp,tls,udp"
        )
        fflist.add(fModel1)

        // 50 * 1024 * 1024 = 52428800 bytes.
        val fModel2 =
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 50 * 1024 * 1024)
        fflist.add(fModel2)

        val fModel3 = VideoOptionModel(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 100
        )
        fflist.add(fModel3)

        val fModel5 =
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1)
        fflist.add(fModel5)

        val fModel6 = VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1)
        fflist.add(fModel6)

        GSYVideoManager.instance().setOptionModelList(fflist)
    }

    fun changePlayaMode() {
        // A stored value other than 1, 2 or 3 matches no branch and leaves the current factories
        // as they are.
        when (getVideoType()) {
            IJK -> {
                LogUtils.eTag("GSYVideoPlayerConfig", "IJK")
                GSYVideoType.disableMediaCodec()
                GSYVideoType.disableMediaCodecTexture()
                PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
                CacheFactory.setCacheManager(ProxyCacheManager::class.java)
            }

            // Same IJK manager with hardware decoding off, but rendering goes through TEXTURE.
            ALI -> {
                LogUtils.eTag("GSYVideoPlayerConfig", "ALI")
                GSYVideoType.disableMediaCodec()
                GSYVideoType.disableMediaCodecTexture()
                PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
                GSYVideoType.setRenderType(GSYVideoType.TEXTURE)
            }

            // Turns on MediaCodec decoding and pairs the Exo2 manager with the Exo cache manager.
            EXO -> {
                GSYVideoType.enableMediaCodec()
                GSYVideoType.enableMediaCodecTexture()
                LogUtils.eTag("GSYVideoPlayerConfig", "EXO")
                PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
                CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
            }
        }
    }

    /**
     * Like the EXO branch of changePlayaMode, but it also calls setSkipSSLChain(false) and does
     * not persist the choice, so a later changePlayaMode reverts to the stored type.
     */
    fun setExoPlayer() {
        GSYVideoType.enableMediaCodec()
        GSYVideoType.enableMediaCodecTexture()
        LogUtils.eTag("GSYVideoPlayer", "EXO")
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
        ExoSourceManager.setSkipSSLChain(false)
    }

    /**
     * Same settings as the IJK branch of changePlayaMode, and also not persisted.
     */
    fun setIjkPlayer() {
        GSYVideoType.disableMediaCodec()
        GSYVideoType.disableMediaCodecTexture()
        LogUtils.eTag("GSYVideoPlayer", "EXO")
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        CacheFactory.setCacheManager(ProxyCacheManager::class.java)
    }

    /**
     * With isChange false only the stored value changes; the active backend switches at the next
     * changePlayaMode or initPlayer.
     */
    fun setVideoType(index: Int, isChange: Boolean = true) {
        CacheUtils.setFSIntValue(VIDEOTYPE, index)
        if (isChange) changePlayaMode()
    }

    fun getVideoType(): Int {
        return CacheUtils.getFSIntValue(VIDEOTYPE, IJK)
    }

    /**
     * True if the video float window or the audio float window is shown, or if GSY reports
     * playback, so a player that plays without a float window still counts.
     */
    fun isFloatPlaying(): Boolean {
        return EasyFloat.isShow(FloatViewManager.floatViewTag) || EasyFloat.isShow(AudioManager.floatAudioViewTag) ||
                GSYVideoManager.instance().isPlaying()
    }

    /**
     * Stops the float player and the audio, then finishes both detail activities if they are open.
     */
    fun clearVideos(){
        FloatViewManager.instance().clearFloatPlayer()
        AudioManager.getInstance().clearAudio()
        ActivityUtils.finishActivity(DetailExoListOnlineActivity::class.java)
        ActivityUtils.finishActivity(DetailExoListFileActivity::class.java)
    }

    fun setCoreDialogShow(isShow: Boolean) {
        CacheUtils.setFSBooleanValue(VIDEOCORESHOW, isShow)
    }

    /**
     * Returns true until a value is stored, so the dialog keeps showing until the cancel button in
     * CoreDesDialog stores false.
     */
    fun showCoreDialog(): Boolean {
        return CacheUtils.getFSBooleanValue(VIDEOCORESHOW, true)
    }
}
