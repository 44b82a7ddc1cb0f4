/*
 * Reaches the media module's music provider and player through reflection, logging any Exception
 * instead of throwing it.
 */
package com.fs.controler.provider

import com.blankj.utilcode.util.LogUtils
import com.fs.media.musicmedia.MusicPlayManager

object MusicProvider {

    /**
     * Each call constructs a new instance through the no-argument constructor, and any failure
     * returns null.
     */
    fun getMusicProviderImp(): IMusicProvider? {
        try {
            val clazz = com.fs.media.musicmedia.MusicProvider::class.java
            return clazz.getDeclaredConstructor().newInstance() as IMusicProvider
        } catch (e: Exception) {
            LogUtils.eTag("MusicProvider", "MusicProvider：${e.message}")
            e.printStackTrace()
        }
        return null
    }

    fun release(){
        try {
            // INSTANCE is the static field that holds the Kotlin object, so it is read with a null
            // receiver.
            val field = MusicPlayManager::class.java.getDeclaredField("INSTANCE")
            val instance = field.get(null) // 获取单例实例
            val releaseMethod = MusicPlayManager::class.java.getDeclaredMethod("release")
            releaseMethod.invoke(MusicPlayManager::class.java.cast(instance)) // 调用 release 方法
        } catch (e: Exception) {
            LogUtils.eTag("MusicProvider", "MusicProvider：${e.message}")
            e.printStackTrace()
        }
    }

}
