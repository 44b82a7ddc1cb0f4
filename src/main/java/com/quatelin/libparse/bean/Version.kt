package com.quatelin.libparse.bean

import java.io.Serializable

/**
 * Every field is nullable with no default, so all four must be passed explicitly.
 */
data class Version(
    var url: String?,//视频资源
    var format: Int?,//视频格式
    var width: Int?,//视频宽度
    var height: Int?,//视频高度
) : Serializable
