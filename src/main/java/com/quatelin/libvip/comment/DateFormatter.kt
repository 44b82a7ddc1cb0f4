/*
 * Formats timestamps given in seconds as year/month/day text, returning an empty string for null
 * or zero.
 */
package com.quatelin.libvip.comment

import java.text.SimpleDateFormat
import java.util.Date

object DateFormatter {
    const val LEVEL_ONE = 1
    const val LEVEL_TWO = 2
    fun formatDate(time: Long?): String {
        if (time == null || time == 0L) return ""
        return SimpleDateFormat("yyyy/MM/dd").format(Date(time * 1000))
    }


}
