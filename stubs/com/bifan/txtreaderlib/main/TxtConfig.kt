// Stand-in for HwTxtReader (com.bifan.txtreaderlib, not served): the reader settings, kept in
// SharedPreferences and read by TxtReaderView when it loads a file.
package com.bifan.txtreaderlib.main

import android.content.Context
import android.graphics.Color

object TxtConfig {
    private fun prefs(context: Context) = context.getSharedPreferences("txt_reader", Context.MODE_PRIVATE)

    fun saveTextSize(context: Context, px: Int) = prefs(context).edit().putInt("textSize", px).apply()
    fun saveIsOnVerticalPageMode(context: Context, vertical: Boolean) =
        prefs(context).edit().putBoolean("vertical", vertical).apply()
    fun saveTextColor(context: Context, color: Int) = prefs(context).edit().putInt("textColor", color).apply()
    fun saveIsShowSpecialChar(context: Context, show: Boolean) =
        prefs(context).edit().putBoolean("specialChar", show).apply()

    fun getTextSize(context: Context) = prefs(context).getInt("textSize", 48)
    fun getTextColor(context: Context) = prefs(context).getInt("textColor", Color.BLACK)
    fun isShowSpecialChar(context: Context) = prefs(context).getBoolean("specialChar", true)
}
