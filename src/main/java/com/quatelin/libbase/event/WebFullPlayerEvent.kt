package com.quatelin.libbase.event

import java.io.Serializable

//WebView全屏视频播放
data class WebFullPlayerEvent (
    val isSave: Boolean,
    val labelId : Long,
    val src: String,
    val duration: Long,
    val videoWidth: Int,
    val videoHeight: Int
) : Serializable
