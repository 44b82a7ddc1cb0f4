/*
 * Wraps a nullable list of sniffing-site strings read by Gson.
 */
package com.quatelin.libbase.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WhitelistBean(
    @SerializedName("sniffing_sites") val sniffingSites: List<String>?
) : Serializable
