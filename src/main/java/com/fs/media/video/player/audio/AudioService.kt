/*
 * A bound Android service that hands out a binder exposing the service instance. Its companion
 * keeps one shared ServiceConnection, and once connected it keeps the binder and the service in
 * static fields. bindService binds every activity that ActivityUtils currently lists, all through
 * that one connection. unBindService unbinds them, drops the connection and clears the
 * AudioManager's audio. getConnection creates the connection lazily, so the bind and unbind calls
 * use the same object.
 */
package com.fs.media.video.player.audio

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.media.video.common.VideoPlayerModel

class AudioService:Service() {

    override fun onCreate() {
        super.onCreate()
        LogUtils.eTag("AudioReceiver","onCreate")
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
    /**
     * One binder instance is returned to every client that binds.
     */
    val binder: IBinder = MusicServiceBinder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        var serviceConnection: ServiceConnection? = null
        private var musicServiceBinder: MusicServiceBinder? = null
        var musicService: AudioService? = null

        fun bindService(list:ArrayList<VideoPlayerModel>, mPlayPosition:Int = 0,speek:Long=0) {
            // Each listed activity binds separately, and BIND_AUTO_CREATE creates the service if
            // it is not yet running.
            for (activity in ActivityUtils.getActivityList()){
            val intent = Intent(activity, AudioService::class.java)

            val bundle = Bundle()
            bundle.putSerializable("list", list)
            bundle.putInt("mPlayPosition",mPlayPosition)
            bundle.putLong("speek",speek)

            intent.data
                activity.bindService(intent, getConnection(), Context.BIND_AUTO_CREATE) //绑定服务
        }}

        /**
         * 解绑
         */
        fun unBindService() {
            for (activity in ActivityUtils.getActivityList()){
                // With no connection stored, this returns from the whole function, so the
                // connection reset and clearAudio below are skipped as well.
                if(serviceConnection==null){
                 return

                }else{
                    try {
                        activity.unbindService(getConnection())
                    } catch (e: IllegalArgumentException) {
                        // This activity was opened after binding and holds no binding to release.
                        LogUtils.eTag("AudioReceiver", "unbindService skipped: " + e.message)
                    }
                }
            }
    // Nulling the connection makes the next getConnection call build a new one.
    serviceConnection = null
            AudioManager.getInstance().clearAudio()
        }

        /**
         * Creates the connection only once and reuses it afterwards. Unbinding has to pass the
         * same object that was used to bind.
         */
        fun getConnection(): ServiceConnection {
            if(serviceConnection==null){

                class MusicConnection : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        // The cast holds because onBind returns this service's MusicServiceBinder.
                        musicServiceBinder = service as MusicServiceBinder
                        musicService = musicServiceBinder?.service
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        // Only the binder is cleared, and musicService keeps the last service it
                        // was given.
                        musicServiceBinder =null
                    }
                }
                serviceConnection = MusicConnection()
            }
            return serviceConnection as ServiceConnection
        }


    }

    /**
     * An inner class, so its service property returns the enclosing AudioService instance.
     */
    inner class MusicServiceBinder : Binder() {
        val service: AudioService
            get() = this@AudioService
    }
}
