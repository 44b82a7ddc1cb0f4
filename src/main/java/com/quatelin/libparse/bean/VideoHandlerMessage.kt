/*
 * Serializable message naming a method, with optional JSON params and a timestamp, plus getters
 * that read those params as a string or as a ResourceInfo.
 */
package com.quatelin.libparse.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonElement
import com.quatelin.libbase.bean.ResourceInfo
import java.io.Serializable

data class VideoHandlerMessage(
    var method: String = "",
    var params: JsonElement? = null,
    var timestamp: Long = 0L
) : Serializable {
    val paramsAsString: String get() {
        // Null params yield an empty string.
        return params?.asString.orEmpty()
    }

    val paramsAsResourceInfo: ResourceInfo? get() {
        return try {
            GsonUtils.getGson().fromJson(params, ResourceInfo::class.java)
        } catch (e: Exception) {
            // Any exception while converting params gives null instead of being thrown.
            null
        }
    }
}
