/*
 * Formats epoch timestamps as day/month/year text or as English month abbreviations, and compares
 * two timestamps either by calendar day or by fixed spans of milliseconds. Day checks format both
 * values in the device's default time zone and compare the strings. Span checks subtract raw
 * milliseconds and use a strict greater-than, so a gap of exactly one day does not count as over.
 * Receivers are in milliseconds except in the InSeconds and EpochSeconds variants, which multiply
 * by 1000 first.
 */
package app.common

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {
    fun Long.formatDayMonthYear(): String {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        return dateFormat.format(calendar.time)
    }

    fun Long.isSameDay(inMillis: Long): Boolean {
        // Values 23:59 and 00:01 of the next day give different strings even though they are two
        // minutes apart.
        return formatDayMonthYear() == inMillis.formatDayMonthYear()
    }

    /**
     * 相差1天
     * true 相差大于1天
     * false 相差不超过24小时
     */
    fun Long.isOverOneDay(date: Long): Boolean {
        val d = (1000 * 60 * 60 * 24).toLong()
        // The threshold is 86,400,000 ms; when this is earlier than date the difference is
        // negative, so the result is false.
        return this - date > d
    }

    fun Long.isSameDayInSeconds(inSeconds: Long): Boolean {
        return (this * 1000).formatDayMonthYear() == (inSeconds * 1000).formatDayMonthYear()
    }

    /**
     * Expects a yyyy-MM-dd string; null or any other format gives false.
     */
    fun String?.isYesterday(): Boolean {
        return this?.let {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val today = Date()
            val calendar = Calendar.getInstance()
            calendar.time = today
            calendar.add(Calendar.DATE, -1)
            val yesterdayDate: Date = calendar.time
            it == sdf.format(yesterdayDate)
        } ?: false
    }

    /**
     * 相差一周
     */
    fun Long.isOverOneWeek(date: Long): Boolean {
        return this - date > (1000L * 60 * 60 * 24 * 7)
    }

    /**
     * 相差一月
     */
    fun Long.isOverOneMonth(date: Long): Boolean {
        // A month is a fixed 30 days, which is 2,592,000,000 ms, whatever the length of the
        // calendar month.
        return this - date > (1000L * 60 * 60 * 24 * 30)
    }

    fun Long.formatWithPattern(pattern: String?): String {
        val simpleDateFormat = SimpleDateFormat(pattern)
        val date = Date(this)
        return simpleDateFormat.format(date)
    }

    fun Long.formatMonthDayYear(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        val year = calendar[Calendar.YEAR]
        // Calendar months start at zero, so adding 1 maps January to 1; a timestamp on day 5 of
        // March gives "Mar 5, " followed by the year.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        return "${monthAbbreviation(month)} $day, $year"
    }

    fun Long.formatEpochSeconds(context: Context?): String {
        val calendar = Calendar.getInstance()
        //传入的是秒数，转为毫秒
        calendar.timeInMillis = this * 1000
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        return "${monthAbbreviation(month)} $day, $year"
    }

    fun monthAbbreviation(month: Int): String {
        var name = ""
        // A month outside 1..12 returns an empty string.
        when (month) {
            1 -> name = "Jan"
            2 -> name = "Feb"
            3 -> name = "Mar"
            4 -> name = "Apr"
            5 -> name = "May"
            6 -> name = "Jun"
            7 -> name = "Jul"
            8 -> name = "Aug"
            9 -> name = "Sep"
            10 -> name = "Oct"
            11 -> name = "Nov"
            12 -> name = "Dec"
            else -> {}
        }
        return name
    }
}
