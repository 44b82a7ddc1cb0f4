/*
 * Wraps BigDecimal arithmetic so sizes and counts never lose precision to floating point. Zero
 * divisors give zero instead of throwing.
 */
package app.media

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic for media sizes, durations and segment counts; a value that is not a
 * number counts as 0.
 */
object SegmentCountCalculator {

    // how many parts of length part cover total (rounded up); 0 when either is missing or 0
    fun calculate(total: Long?, part: Long?): BigDecimal {
        if (total == null || part == null || part == 0L) return BigDecimal.ZERO
        // For example, 1,000 over 300 is 3.33…, which rounds up to 4.
        return BigDecimal(total).divide(BigDecimal(part), 0, RoundingMode.CEILING)
    }

    // a resolution given as its height alone, e.g. "720"
    fun isValidResolution(text: String?): Boolean =
        !text.isNullOrEmpty() && text.all { it.isDigit() } && text.toLong() > 0

    fun divide(number: Long, number2: Long, scale: Int = 8): BigDecimal {
        if (number2 == 0L) return BigDecimal.ZERO
        // Truncates to scale places, so 1 over 3 gives 0.33333333.
        return BigDecimal(number).divide(BigDecimal(number2), scale, RoundingMode.DOWN)
    }

    fun multiply(number: Long, number2: Long): BigDecimal =
        BigDecimal(number).multiply(BigDecimal(number2))

    // a Content-Length header value in bytes
    fun calculateFileSize(contentLength: String?): Long = toDecimal(contentLength).toLong()

    // contentLength times factor, both given as text
    fun calculateFileSizeOr(contentLength: String?, factor: String): BigDecimal =
        toDecimal(contentLength).multiply(toDecimal(factor))

    /**
     * Trims first, so " 1024 " parses. "abc" and null give 0. calculateFileSize then drops any
     * fraction, so "12.7" becomes 12.
     */
    private fun toDecimal(text: String?): BigDecimal =
        text?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
}
