/*
 * Callbacks through which a player reports control actions; every method has an empty default
 * body, so implementers override only what they need.
 */
package com.fs.media.video.player.normal

import com.fs.media.video.common.VideoPlayerModel

interface OnGsyVideoPlayControlListener {
    fun skipVideo( skip:Float){

    }

    fun coreChangeView(){

    }

    fun abMode(){

    }

    fun onFloatWindow(){

    }

    fun releaseVideos() {

    }

    fun toAudioPlay(){

    }
    fun startPlayLogic(videoPlayerModel: VideoPlayerModel){

    }

    fun showVideoList(isFullScreen:Boolean){

    }
}
