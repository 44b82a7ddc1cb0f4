/*
 * Tells whether the folder with folder_id is shared, and is Serializable for Java object
 * serialization.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckFolderSharingBean(
    @SerializedName("folder_id")
    val folderId: Int,
    @SerializedName("is_share")
    val isShare: Boolean
) : Serializable
