/*
 * Serializable holder pairing a nullable, mutable CloudItem list with sortType and dirId.
 */
package com.quatelin.libhttp.bean

import com.fs.room.bean.CloudItem
import java.io.Serializable

data class NewCloudBean(var list: MutableList<CloudItem>?, var sortType: Int, var dirId: Int) :
    Serializable
