/*
 * Event carrying a buffering status code, a buffering flag and a song.
 */
package com.fs.media.musicmedia.utils

import com.fs.controler.bean.MediaBeanImp

data class MusicBuffIngEvent(var status:Int,var isBuffering:Boolean,var song: MediaBeanImp?):MusicEvent()
