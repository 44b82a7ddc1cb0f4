/*
 * User record parsed by Gson; the JSON key nick_name fills nickName, and both strings may be null.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserInfo(
    val id: Int,
    @SerializedName("nick_name")
    val nickName: String?,
    val avatar: String?
):Serializable
