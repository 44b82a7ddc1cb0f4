package com.quatelin.libbase.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each list may be null when its key is missing, so treat null as empty.
 */
data class BlacklistBean(
    @SerializedName("download_sites")
    val downloadSites: List<String>?,
    @SerializedName("upload_sites")
    val uploadSites: List<String>?,
    @SerializedName("sniffing_sites")
    val sniffingSites: List<String>?,
    @SerializedName("copyright_sites")
    val copyRightSites: List<String>?,
):Serializable {
}
