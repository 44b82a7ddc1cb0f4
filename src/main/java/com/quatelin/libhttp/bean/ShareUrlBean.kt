/*
 * Carries a share link and its extraction code, read from one JSON object.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class ShareUrlBean(
    @SerializedName("share_url") val shareUrl: String,
    @SerializedName("extract_code") val extractCode: String
)
