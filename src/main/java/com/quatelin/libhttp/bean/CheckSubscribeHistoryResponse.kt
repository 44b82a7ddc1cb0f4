/*
 * Holds a subscription history check code, where isSubscribed treats only check_res 1 as
 * subscribed and any other value as not.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class CheckSubscribeHistoryResponse(
    @SerializedName("check_res")
    val checkRes: Int
) {
    fun isSubscribed(): Boolean {
        return checkRes == 1
    }
}
