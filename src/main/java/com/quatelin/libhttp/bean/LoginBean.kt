/*
 * Token, user id and new-user flag from a login; all are nullable, so a missing JSON key leaves
 * the field null.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class LoginBean(
    @SerializedName("token")
    val token: String?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("is_new")
    val isNew: Int?
)
