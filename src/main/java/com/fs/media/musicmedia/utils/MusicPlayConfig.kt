/*
 * Holds the action strings, channel id and name built from the package name, the stored play mode,
 * and integer codes shared by the player, its events and its notification. Every property that
 * uses Utils.getApp() is computed when the object is first touched.
 */
package com.fs.media.musicmedia.utils

import com.fs.base_lib.utils.CacheUtils
import com.blankj.utilcode.util.Utils
import com.fs.media.R

object MusicPlayConfig {

    /**
     * Prefix for every PlayAction string; for package "a.b", next becomes "a.b.music.OPEN.next".
     */
    val pendingAction = "${Utils.getApp().packageName}.music.OPEN"
    var musicGroup = "${Utils.getApp().packageName}.musicGroup"
    val musicPlayer_Notification_channelId =
        "${Utils.getApp().packageName}.musicNotification"
    val musicPlayer_Notification_name = Utils.getApp().getString(R.string.app_name)

    const val MUSIC_KEY = "music_keys"


    /**
     * Each read and write goes to CacheUtils under the key "playMode", with ORDER_PLAY_MODE (9)
     * passed as the default, so nothing is cached in this object.
     */
    var playMode:Int
        get() {
            return with(CacheUtils) { "playMode".getFSIntValue(PlayMode.ORDER_PLAY_MODE) }
        }
        set(value) {
            with(CacheUtils) { "playMode".setFSIntValue(value) }
        }

    object PlayMode{
        const val ORDER_PLAY_MODE = 9
        const val SINGLE_PLAY_MODE = 99
        const val RANDOM_PLAY_MODE = 999
    }

    object PlayMsg {
        const val TRACK_PLAY_ENDED = 4
        const val AUDIO_FOCUS_CHANGE = 12
        const val VOLUME_FADE_DOWN = 13
        const val VOLUME_FADE_UP = 14
    }

    object BuffingStatus {
        const val MEDIA_INFO_BUFFERING_START = 701
        const val MEDIA_INFO_BUFFERING_END = 702
    }

    object PlayStatus {
        const val NO_STATUS = 0
        const val RELEASE = 100
        const val PLAYING = 200
        const val PAUSE = 400
        const val RESUME = 300
        const val STOP = 500
        const val ERROR = 600
    }

    /**
     * The notification sends previous, change, next and stop as broadcast actions.
     */
    object PlayAction {
        val previous = "${pendingAction}.Previous";
        val play = "${pendingAction}.setDataSource";
        val pause = "${pendingAction}.musicPause";
        val change = "${pendingAction}.Change"
        val next = "${pendingAction}.next";
        val stop = "${pendingAction}.musicStop";
    }

}
