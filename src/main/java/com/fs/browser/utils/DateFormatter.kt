/*
 * Turns millisecond timestamps into display text: a fixed day/month/year form, a today or
 * yesterday label, or a date shaped by the app language. getRelativeDate checks today first, then
 * rewrites the time as yyyy-MM-dd so isYesterday can compare it as text, and only then picks a
 * pattern from the app language; isSameDay compares formatDate's output.
 */
package com.fs.browser.utils

import app.common.ext.getStringSafe
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.language.MultiLanguages
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatter {
    companion object {


        fun formatDate(timestamp: Long): String {
            // The pattern uses the device's default locale and time zone, so the result follows
            // both, and a new formatter is built on every call.
            val dateFormat = SimpleDateFormat("dd/MM/yyyy")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            return dateFormat.format(calendar.time)
        }

        /**
         * 是否是昨天
         *
         * @param date yyyy-MM-dd
         * @return true or false
         */
        fun isYesterday(date: String?): Boolean {
            if (date == null) {
                return false
            }
            val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val today = Date()
            val calendar = Calendar.getInstance()
            calendar.time = today
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val yesterday = formatter.format(calendar.time)
            // This is a plain text comparison, so the input must match yyyy-MM-dd exactly, with
            // zero padding; a single-digit day or any other layout gives false.
            return date == yesterday
        }

        fun getRelativeDate(time: Long): String {
            return if (TimeUtils.isToday(time)) {
                getStringSafe(R.string.str_common_today)
            } else {
                // Rewrites the time into the exact text layout that isYesterday compares against.
                val sdf = TimeUtils.getSafeDateFormat("yyyy-MM-dd")
                val date = sdf.format(time)
                if (isYesterday(date)) {
                    getStringSafe(R.string.yesterday)
                } else { // 今天以前的日期才格式化
                    // Falls back to the application when no activity is on top, so a locale
                    // is always available.
                    val locale = MultiLanguages.getAppLanguage(ActivityUtils.getTopActivity() ?: BaseApplication.instance)
                    // Chinese languages put the year first with slashes, and "in" and "hi" put the
                    // day first. Every other language gets an abbreviated month name, a two-digit
                    // day, a comma with no space, then a four-digit year.
                    val formatString: SimpleDateFormat = if (locale.language == Locale.SIMPLIFIED_CHINESE.language || locale.language == Locale.TRADITIONAL_CHINESE.language) {
                        SimpleDateFormat("yyyy/MM/dd", locale)
                    } else if (locale.language == Locale("in").language) {
                        SimpleDateFormat("dd/MM/yyyy", locale)
                    } else if (locale.language == Locale("hi").language) {
                        SimpleDateFormat("dd/MM/yyyy", locale)
                    } else {
                        SimpleDateFormat("MMM dd,yyyy", locale)
                    }
                    formatString.format(time)
                }
            }
        }

        fun isSameDay(time0: Long, time1: Long): Boolean {
            // Compares calendar days as text in the default time zone: 23:59 and 00:01 on the next
            // day give different strings, while any two times within one day match.
            return formatDate(time0) == formatDate(time1)
        }

    }
}
