package com.fs.room.bean

import kotlin.math.abs

/**
 * The same createTime always gives the same id, and different times can share one, since the hash
 * is folded into an Int.
 */
fun UploadTask.getNotifyId(): Int {
    val hashCode = this.createTime.hashCode()
    return abs(hashCode)
}
