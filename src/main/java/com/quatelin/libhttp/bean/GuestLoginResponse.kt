/*
 * Holds the user id and token returned by a guest login.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class GuestLoginResponse (
    @SerializedName("user_id")
    val userId:Int,
    val token:String,
)
