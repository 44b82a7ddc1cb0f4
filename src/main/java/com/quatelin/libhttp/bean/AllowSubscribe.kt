/*
 * Holds a subscription check result that Gson parses from snake_case JSON keys; otherUser may be
 * null, while the other two fields are non-null.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 谷歌支付结果
 */
data class AllowSubscribe(
    @SerializedName("check_res") val checkRes: Int,
    @SerializedName("other_user") val otherUser: OtherUser?,
    @SerializedName("effect_third_product_id") val effectThirdProductId: String,
) : Serializable {
    /**
     * Named values for checkRes; other numbers have no constant.
     */
    companion object {
        const val ALLOW_SUBSCRIBE = 1
        const val SUBSCRIBED_BY_OTHER_USER = 2
        const val SUBSCRIBED_BY_OTHER_PLATFORM = 3
        const val SUBSCRIBED_BY_OTHER_GOOGLE_ACCOUT = 4
    }
}
