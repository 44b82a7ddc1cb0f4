/*
 * Reads the expiry_time key of a sharing update reply as a Long.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class UpdateSharingResponse (
    @SerializedName("expiry_time")
    val expiryTime: Long
)
