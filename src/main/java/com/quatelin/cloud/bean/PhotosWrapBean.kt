/*
 * Holds one row of a date-grouped photo and video list, which is either a media item or a date
 * title row, and turns its date into display text in the app language. dateTitle is a run of
 * year-first digits whose length (4, 6 or 8) picks a year, month or day layout. getFastBarText
 * only rearranges those digits, while getShowDate formats createTime with a pattern chosen from
 * that length.
 */
package com.quatelin.cloud.bean

import android.content.Context
import com.hjq.language.MultiLanguages
import java.io.Serializable
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale

class PhotosWrapBean : Serializable {

    var fileId = 0//在媒体库中文件id
    var createTime: Long = 0
    var isVideo = false
    var duration: Long = 0L
    var itemHeight = 0
    var realPosition = 0
    var idsList: MutableList<Int>? = null//日期相同的文件id集合

    var isTitle = false
    /**
     * Expected to be 4, 6 or 8 digits, year first; getFastBarText returns any other length
     * unchanged.
     */
    var dateTitle = ""
    var titleIndex = 0

    var offsetHeight = 0

    /**
     * 右边日期栏展示文案
     */
    fun getFastBarText(context: Context): String {
        // Both branches below switch to day-first order only when the app language is "in" or
        // "hi".
        val sf = MultiLanguages.getAppLanguage(context)

        var dateStr = dateTitle
        when (dateStr.length) {
            4 -> {
            }

            6 -> {
                val systemLocale = arrayOf(
                    Locale("in").language,
                    Locale("hi").language,
                )
                if(systemLocale.contains(sf.language)) {
                        // For example "202403" becomes "03/2024" here and "2024/03" in the branch
                        // below.
                        dateStr = "${dateStr.substring(4, 6)}/${dateStr.substring(0, 4)}"
                } else {
                    dateStr = "${dateStr.substring(0, 4)}/${dateStr.substring(4, 6)}"
                }
            }

            8 -> {
                val systemLocale = arrayOf(
                    Locale("in").language,
                    Locale("hi").language,
                )
                if(systemLocale.contains(sf.language)) {
                    // For example "20240315" becomes "15/03/2024" here and "2024/03/15" in the
                    // branch below.
                    dateStr =
                        "${dateStr.substring(6, 8)}/${dateStr.substring(4, 6)}/${dateStr.substring(0, 4)}"
                } else {
                    dateStr =
                        "${dateStr.substring(0, 4)}/${dateStr.substring(4, 6)}/${
                            dateStr.substring(
                                6,
                                8
                            )
                        }"
                }
            }
        }
        return dateStr
    }

    /**
     * 按应用语言格式化的日期展示文案
     */
    fun getShowDate(context: Context): String {
        // A year-only title is returned as it is, and createTime is not formatted.
        if (dateTitle.length == 4) {
            return dateTitle
        }
        val sf = MultiLanguages.getAppLanguage(context)
        // The title length only chooses between a month pattern (6 digits) and a full-day pattern
        // (any other length). The shown date itself always comes from createTime.
        val outputDF = when (sf.language) {
            Locale.SIMPLIFIED_CHINESE.language, Locale.TRADITIONAL_CHINESE.language -> {
                if (dateTitle.length == 6) {
                    "yyyy/MM"
                } else {
                    "yyyy/MM/dd EEEE"
                }
            }
            Locale("in").language, Locale("hi").language -> {
                if (dateTitle.length == 6) {
                    "MM/yyyy"
                } else {
                    "dd/MM/yyyy"
                }
            }
            else -> {
                if (dateTitle.length == 6) {
                    "MMM yyyy"
                } else {
                    "EEEE - MMM dd, yyyy"
                }
            }
        }
        // createTime is treated as seconds and scaled to milliseconds for Date. Because the
        // formatter uses the app language, the MMM and EEEE parts come out as localised month and
        // weekday names.
        return SimpleDateFormat(outputDF, sf).format(
            Date(
                createTime * 1000
            )
        )
    }

}
