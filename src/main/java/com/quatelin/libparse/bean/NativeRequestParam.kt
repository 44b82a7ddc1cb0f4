/*
 * Immutable serializable request description; only url, callback and isLogin are required, and
 * timeout is kept as a String.
 */
package com.quatelin.libparse.bean

import java.io.Serializable

data class NativeRequestParam(
    val url: String,
    val callback: String,
    val callbackParam: String?,
    val isLogin: Int, // 0=非登录、1=登录
    val method: String?,
    val timeout: String?,
    val header: Map<String, String>?,
    val bodyParam: Map<String, String>?
) : Serializable
