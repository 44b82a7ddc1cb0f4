/*
 * Carries two shortcut lists from one JSON object, one under the normal_mode key and one under
 * audit_mode.
 */
package com.quatelin.libbase.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShortCutList(
    @SerializedName("normal_mode")
    val normalModeList: List<ShortCut>,
    @SerializedName("audit_mode")
    val auditModeList: List<ShortCut>
): Serializable
