/*
 * Wraps the JSON shortcut_list array as a list of ShortCut items.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName
import com.quatelin.libbase.bean.ShortCut

data class ShortCuts(
    @SerializedName("shortcut_list")val shortCuts: List<ShortCut>
)
