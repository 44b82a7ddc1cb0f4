/*
 * Serializable bundle of page, CloudItem list, sortType and dirId; only page is read-only.
 */
package com.quatelin.libhttp.bean

import com.fs.room.bean.CloudItem
import java.io.Serializable

data class CloudBean(
    val page:MySharePage?,
    var list:MutableList<CloudItem>?,
    var sortType:Int,
    var dirId:Int,
):Serializable
