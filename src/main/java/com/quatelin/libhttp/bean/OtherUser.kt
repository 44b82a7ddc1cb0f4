package com.quatelin.libhttp.bean

/**
 * 已绑定该谷歌订阅的其他账号
 */
data class OtherUser(
    val email: String?,
)
