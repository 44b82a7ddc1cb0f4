/*
 * Reaches player and audio singletons by class name through reflection, so this module compiles
 * without them. Each call loads the class again through a getter, gets its instance, invokes one
 * method with no arguments, and logs and swallows any failure. isFloatPlaying casts the result to
 * Boolean.
 */
package com.fs.controler.config

import com.blankj.utilcode.util.LogUtils
import com.fs.controler.Test
import com.fs.controler.bean.MediaBeanImp

object VideoConfig {
    // The older video player is reached by name only: it is not part of the build, so these
    // calls end in the catch blocks below.
    private val VideoPlayerConfig get() = Class.forName("com.fs.media.video.VideoPlayerConfig")
    private val AudioManager get() = Class.forName("com.fs.media.video.player.audio.AudioManager")

    /**
     * A shared, mutable list open to any caller; no method in this object reads or changes it.
     */
    var playMediaList: ArrayList<MediaBeanImp> = ArrayList()

    fun clearVideos() {
        try{
            val instance = VideoPlayerConfig.getDeclaredField("INSTANCE").get(null)
            VideoPlayerConfig.getDeclaredMethod("clearVideos").invoke(VideoPlayerConfig.cast(instance))
        }catch (e: Exception){
            LogUtils.eTag("video", "floats清理:" + e.message)
            e.printStackTrace()
        }
    }

    fun clearAudio() {
        try{
            // Obtains the instance from a getInstance method, unlike the INSTANCE field read for
            // the video config.
            val instance = AudioManager.getDeclaredMethod("getInstance").invoke(AudioManager)
            AudioManager.getDeclaredMethod("clearAudio").invoke(AudioManager.cast(instance))
        }catch (e: Exception){
            LogUtils.eTag("video", "video报错:" + e.message)
            e.printStackTrace()
        }
    }

    fun isFloatPlaying(): Boolean {
        return try{
            val instance = VideoPlayerConfig.getDeclaredField("INSTANCE").get(null)
            VideoPlayerConfig.getDeclaredMethod("isFloatPlaying").invoke(VideoPlayerConfig.cast(instance)) as Boolean
        }catch (e: Exception){
            LogUtils.eTag("video", "video报错:" + e.message)
            e.printStackTrace()
            // If the call fails, this reports that the float window is not playing.
            false
        }
    }

    fun initVideo(){
        // Test.test() runs outside the try, so an exception from it is not caught here and stops
        // initPlayer from being called.
        Test.test()
        try{
            val instance = VideoPlayerConfig.getDeclaredField("INSTANCE").get(null)
            VideoPlayerConfig.getDeclaredMethod("initPlayer").invoke(VideoPlayerConfig.cast(instance))
        }catch (e: Exception){
            LogUtils.eTag("video", "video实例化成功:" + e.message)
            e.printStackTrace()
        }
    }

}
