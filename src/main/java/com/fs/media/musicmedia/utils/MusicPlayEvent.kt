/*
 * Event carrying a playback status code, a playing flag and a song.
 */
package com.fs.media.musicmedia.utils

import com.fs.controler.bean.MediaBeanImp

data class MusicPlayEvent(var status: Int,var isPlaying:Boolean,var song:MediaBeanImp?):MusicEvent(){

}
