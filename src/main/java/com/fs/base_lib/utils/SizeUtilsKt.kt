/*
 * Converts dp to pixels using the system display density, rounding by adding 0.5 before
 * truncating; 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
@file:JvmName("SizeUtilsKt")

package com.fs.base_lib.utils

import android.content.res.Resources

/**
 * dp 转 px（四舍五入）
 */
fun Float.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5F).toInt()

fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5F).toInt()

/**
 * The JVM name keeps these overloads from clashing with the extension functions' static
 * signatures.
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Float): Int = dp.dp2px()

@JvmName("dp2pxOf")
fun dp2px(dp: Int): Int = dp.dp2px()
