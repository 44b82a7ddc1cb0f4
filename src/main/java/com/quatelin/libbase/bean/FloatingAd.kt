package com.quatelin.libbase.bean

import java.io.Serializable

/**
 * 浮标广告
 */
data class FloatingAd(
    //是否显示
    val isShow: Int,
    //点击跳转的链接
    val urltarget: String?,
    //浮标图片链接
    val urlIcon: String?
) : Serializable
