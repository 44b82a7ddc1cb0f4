package com.fs.base_lib.utils

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date texts of the file and download lists. A stamp of more than ten digits is in milliseconds,
 * a shorter one in seconds (MediaStore's DATE_MODIFIED).
 */
object TimeUtil {
    private fun millis(stamp: Long) = if (stamp > 9999999999L) stamp else stamp * 1000

    fun minTimeToStr(currentTime: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(currentTime))

    fun isSameDayStamp(stamp1: Long, stamp2: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = millis(stamp1) }
        val b = Calendar.getInstance().apply { timeInMillis = millis(stamp2) }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** The day of the stamp in the user's date format. */
    fun convertStamp(stamp: Long, context: Context): String =
        DateUtils.formatDateTime(context, millis(stamp), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)

    fun convertStampByMillisecond(millis: Long): String = minTimeToStr(millis, "yyyy-MM-dd HH:mm")

    /** The day of a creation time in milliseconds, the section name of the download list. */
    fun convert(millis: Long): String = minTimeToStr(millis, "yyyy-MM-dd")
}
