/*
 * Gives app code one shared entry point to the music playback service. bindToService starts the
 * service and binds it, and each connection's ServiceBinder stores the service interface in
 * mService. Nearly every command checks mService for null, and most catch RemoteException and
 * return a fallback value. The playlist is read and written through PlayList directly rather than
 * through the service. The play mode lives in MusicPlayConfig. Callers should bind before sending
 * commands and keep the returned token to unbind later; mService is cleared once the last recorded
 * binding goes away.
 */
package com.fs.media.musicmedia

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.fs.controler.bean.MediaBeanImp
import com.fs.media.IMusicService
import com.fs.media.musicmedia.player.PlayList
import com.fs.media.musicmedia.service.MusicPlayService
import com.fs.media.musicmedia.utils.MusicModeChange
import com.fs.media.musicmedia.utils.MusicPlayConfig
import java.util.WeakHashMap
import org.greenrobot.eventbus.EventBus

object MusicPlayManager {
    /**
     * 音频播放的服务，需要手动启动和绑定
     */
    var mService: IMusicService? = null
    /**
     * Maps each bound ContextWrapper to its connection. Keys are held weakly, so an entry can only
     * be relied on while the ServiceToken holding that wrapper is still referenced.
     */
    private val mConnectionMap = WeakHashMap<Context, ServiceBinder>()

    /**
     * 播放列表中的下一首
     */
    operator fun next() {
        try {
            if (mService != null) {
                mService!!.next()
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 播放列表中的上一首
     */
    fun pre() {
        if (mService != null) {
            mService!!.prev()
        }
    }

    /**
     * Reads the shared PlayList object in this process and returns an empty list if a
     * RemoteException is thrown.
     */
    val playList: List<MediaBeanImp> get() {
        return try {
            PlayList.playList
        } catch (e: RemoteException) {
            e.printStackTrace()
            mutableListOf()
        }
    }

    val playingMusic: MediaBeanImp? get() {
        try {
            return PlayList.currentAudio()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return null
    }

    fun nextPlay(songData: MediaBeanImp?) {
        try {
            mService?.nextPlay(songData)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun playMusic(music: MediaBeanImp) {
        try {
            LogUtils.eTag("MusicPlayManager", "playMusic:" + mService + " music:" + music)
            mService?.playMusic(music)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun play(position: Int, musicList: MutableList<MediaBeanImp>, pid: String = "") {
        try {
            LogUtils.eTag("MusicPlayManager", "setDataSource:" + mService + " ")
            mService?.playPlaylist(musicList, position, pid)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun remove(song: MediaBeanImp) {
        try {
            mService?.remove(song)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun removeFromQueue(position: Int) {
        try {
            mService?.removeFromList(position)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun clearQueue() {
        try {
            mService?.clearMusicList()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * @return 是否正在播放
     */
    val isPlaying: Boolean
        get() {
            try {
                return mService?.isPlaying ?: false
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            return false
        }

    /**
     * Returns -1 both when no service is bound and when the remote call fails.
     */
    fun position(): Int {
        try {
            return mService?.position() ?: -1
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return -1
    }

    fun seekTo(time: Long) {
        try {
            mService?.seekTo(time)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns 0 when no service is bound or the call fails, so callers cannot tell that case apart
     * from a zero-length track.
     */
    fun getDuration(): Long {
        try {
            return mService?.duration ?: 0L
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return 0L
    }

    fun getCurrentPosition(): Long {
        try {
            return mService?.currentPosition ?: 0L
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return 0L

    }


    /**
     * With no context, nothing is started and null is returned. For an Activity that has a parent,
     * the parent is used, and it is wrapped in a new ContextWrapper. Each call therefore creates a
     * new map key, and the returned token is the only handle to that binding.
     */
    fun bindToService(context: Context? = Utils.getApp(), callback: ServiceConnection? = null): ServiceToken? {
        context ?: return null
        var realActivity = context
        if (realActivity is Activity) {
            realActivity = realActivity.parent ?: realActivity
        }
        val contextWrapper = ContextWrapper(realActivity)
        val intent = Intent(contextWrapper, MusicPlayService::class.java)
        // The plain start is tried first, using the original context. If it throws, the service is
        // started as a foreground service instead, and binding continues either way.
        try {
            context.startService(intent)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            ContextCompat.startForegroundService(context, intent)
        }

        val binder = ServiceBinder(callback)
        // BIND_AUTO_CREATE creates the service if needed. Only a successful bind is recorded and
        // returns a token; a failed bind returns null and leaves the map unchanged.
        if (contextWrapper.bindService(Intent().setClass(contextWrapper, MusicPlayService::class.java), binder, Context.BIND_AUTO_CREATE)) {
            mConnectionMap.put(contextWrapper,   binder)
            LogUtils.eTag("MusicPlayManager", "${hashCode()}   bindToService:   $realActivity mConnectionMap:${mConnectionMap.size}")
            return ServiceToken(contextWrapper)
        }
        return null
    }

    /**
     * A null token, or one whose wrapper is not in the map, does nothing. Any exception from
     * unbinding is printed and swallowed.
     */
    fun unBindToService(token: ServiceToken?) {
        token ?: return
        try {
            val contextWrapper: ContextWrapper = token.mWrappedContext
            val binder = mConnectionMap[contextWrapper] ?: return
            contextWrapper.unbindService(binder)
            mConnectionMap.remove(contextWrapper)
            LogUtils.eTag("MusicPlayManager", "${hashCode()}   unBindToService:  mConnectionMap:${mConnectionMap.size}")
            // The last binding has just been removed, so the shared interface is dropped and later
            // commands become no-ops.
            if (mConnectionMap.isEmpty()) {
                mService = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    fun pause() {
        try {
            mService?.pause()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun play() {
        try {
            LogUtils.eTag("MusicPlayManager", "play:" + mService + " ")
            mService?.start()

        } catch (e: RemoteException) {
            e.printStackTrace()
        }

    }

    fun changePlay() {
        LogUtils.eTag("MusicPlayManager", "changePlay:" + mService + " changePlay")
        mService?.playPause()
    }

    val isActiveService: Boolean get() {
        var iis =  mService?.isActiveService() ?: false
        LogUtils.eTag("MusicPlayManager", "isActiveService:$iis")
        return iis
    }

    fun playById(id: Long) {
        try {
            mService?.play(id)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Connection for one bind call. Every connection writes the same shared mService and then
     * forwards the event to the optional caller callback.
     */
    class ServiceBinder(
            private val callback: ServiceConnection?
    ) : ServiceConnection {


        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mService = IMusicService.Stub.asInterface(service)
            callback?.onServiceConnected(className, service)
            LogUtils.eTag("MusicPlayManager", "onServiceConnected")
        }

        /**
         * mService is left as it is here; only unBindToService and release set it to null.
         */
        override fun onServiceDisconnected(className: ComponentName) {
            callback?.onServiceDisconnected(className)
            LogUtils.eTag("MusicPlayManager", "onServiceDisconnected")
        }
    }

    /**
     * Any play mode outside the three listed values is left unchanged, but the change event is
     * still posted and that value is returned.
     */
    fun changePlayMode(): Int {
        // Cycles the play mode 9 -> 99 -> 999 -> 9
        when (MusicPlayConfig.playMode) {
            9 -> {
                MusicPlayConfig.playMode = 99
            }
            99 -> {
                MusicPlayConfig.playMode = 999
            }
            999 -> {
                MusicPlayConfig.playMode = 9
            }
        }
        EventBus.getDefault().post(MusicModeChange)
        return MusicPlayConfig.playMode
    }


    /**
     * The list is copied into a new mutable list before it is stored. The start index is set after
     * the list, so the index applies to the new contents.
     */
    fun setPlaylist(musicList: List<MediaBeanImp>, startPosition: Int = 0) {
        try {

            PlayList.setPlayList(musicList.toMutableList())
            PlayList.setCurrentIndex(startPosition)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    val playMode: Int
        get() = MusicPlayConfig.playMode

    /**
     * Stops playback, unbinds every recorded connection and forgets them all. An exception at any
     * step is printed, and the remaining steps are skipped.
     */
    fun release() {
        try {
            LogUtils.eTag("MusicPlayManager", "release:------>" + mService + " release")
            mService?.stop()

            for ((key, value) in mConnectionMap) {
                key.unbindService(value)
            }

            mConnectionMap.clear()
            mService = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null token looks up a null key, which bindToService never stores, so it yields false.
     */
    fun isBindService(mToken: ServiceToken?): Boolean {
        val wrappedContext: ContextWrapper? = mToken?.mWrappedContext
        val isB = mConnectionMap.containsKey(wrappedContext)
        LogUtils.eTag("MusicPlayManager", "${hashCode()}   isBindService:   mConnectionMap:${mConnectionMap.size}")

        return isB
    }
    /**
     * Holds the exact wrapper used as the map key, which lets unBindToService and isBindService
     * find the matching connection.
     */
    class ServiceToken( var mWrappedContext: ContextWrapper)
}
