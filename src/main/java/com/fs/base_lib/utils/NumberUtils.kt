package com.fs.base_lib.utils

import java.math.BigDecimal

/**
 * Number helpers of the older classes that com.blankj.utilcode.util.NumberUtils does not have.
 */
object NumberUtils {
    /** a times b, computed in decimal so that screen fractions round as written. */
    fun multiply(a: Int, b: Float): Float =
        BigDecimal(a.toString()).multiply(BigDecimal(b.toString())).toFloat()

    /** The string as an Int, 0 when it is no whole number. */
    fun str2I(str: String?): Int = str?.trim()?.toIntOrNull() ?: 0

    /** True when the string is a whole number of digits. */
    fun isNumber(str: String?): Boolean = !str.isNullOrEmpty() && str.all { it.isDigit() }
}
