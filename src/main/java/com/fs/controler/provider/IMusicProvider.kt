/*
 * Contract for a music playback controller that binds to and unbinds from a playback service, and
 * shows, refreshes or hides a bottom control view. It also queues or plays lists of MediaBeanImp
 * items. Playback calls take a start position, with optional start time, speed and a local flag.
 * MusicProvider obtains implementations of this contract through reflection.
 */
package com.fs.controler.provider

import android.app.Activity
import android.content.Context
import android.content.ServiceConnection
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.databinding.BottomMusicPlayControlBinding
import java.util.ArrayList

interface IMusicProvider {

    /**
     * 解绑服务
     */
    fun unbindService(compat: Context?)


    /**
     * 检查是否进入全局播放界面
     */
    fun checkBindService(compat : Activity?)

    /**
     * 显示播放界面
     */
    fun showControlView()

    fun refControlView()
    fun hideControlView()
    fun playDetailView()

    /**
     * 设置播放歌曲列表
     */
    fun setMusics(position : Int,songs : ArrayList<MediaBeanImp>,playTime : Long = 0,playSpeed : Float = 0f,isLocal:Boolean = true)

    /**
     * 播放指定一首
     */
    fun playNext(compat : Activity?,song : MediaBeanImp)

    /**
     * 播放歌曲列表
     */
    fun playMusics(compat: Activity?, serviceConnection: ServiceConnection, position : Int, songs : ArrayList<MediaBeanImp>, playTime : Long = 0,playSpeed : Float = 0f,isLocal:Boolean = true)

    /**
     * 播放歌曲列表
     */
    fun playMusics(compat: Activity?, position : Int, songs : ArrayList<MediaBeanImp>, playTime : Long = 0,playSpeed : Float = 0f,isLocal:Boolean = true)

    /**
     * 在需要时绑定音乐播放控制View
     */
    fun bindMusicControlView(binding : BottomMusicPlayControlBinding?)

    /**
     * Resets provider state; what gets cleared is left to the implementation.
     */
    fun clear()

}
