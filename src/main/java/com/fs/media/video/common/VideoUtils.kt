/*
 * Stateless helpers for exact decimal arithmetic, clock-style time text and the physical screen
 * size. The arithmetic functions wrap BigDecimal, cut results to a fixed number of decimals (eight
 * by default) and return zero instead of throwing when an input cannot be parsed or a divisor is
 * zero. The screen functions read the real display size, which includes areas such as system bars
 * that an app window may not cover.
 */
package com.fs.media.video.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.blankj.utilcode.util.Utils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object VideoUtils {
    /**
     *保留8位小数 相除
     */
    fun divide(
        number: Int,
        number2: Int,
        scale: Int = 8,
        roundingMode: RoundingMode = RoundingMode.DOWN
    ): BigDecimal {
        // BigDecimal(Int) is exact, so only a zero divisor can fail here; divide(1, 3) gives
        // 0.33333333, with DOWN dropping every digit past the eighth.
        return try {
            BigDecimal(number).divide(BigDecimal(number2), scale, roundingMode)
        } catch (e: Exception) {
            e.printStackTrace()
            BigDecimal(0)
        }
    }

    /**
     *保留8位小数 相除
     */
    fun divideS(
        number: String,
        number2: String,
        scale: Int = 8,
        roundingMode: RoundingMode = RoundingMode.DOWN
    ): BigDecimal {
        // Strings that are not valid numbers throw NumberFormatException, which is caught and also
        // turned into zero.
        return try {
            BigDecimal(number).divide(BigDecimal(number2), scale, roundingMode)
        } catch (e: Exception) {
            e.printStackTrace()
            BigDecimal(0)
        }
    }

    /**
     *保留8位小数 相除
     */
    fun divideL(number: Long, number2: Long, scale: Int = 8): BigDecimal {
        // Rounding is always DOWN, toward zero, so -1 / 3 gives -0.33333333.
        return try {
            BigDecimal(number).divide(BigDecimal(number2), scale, RoundingMode.DOWN)
        } catch (e: Exception) {
            e.printStackTrace()
            BigDecimal(0)
        }
    }

    /**
     *保留8位小数 相乘
     */
    fun multiply(number: Int, number2: Int, scale: Int = 8): BigDecimal {
        // Multiplying in BigDecimal avoids Int overflow; setScale then only pads zeros, so 6 * 7
        // gives 42.00000000.
        return try {
            BigDecimal(number).multiply(
                BigDecimal(number2)
            ).setScale(scale, RoundingMode.DOWN)
        } catch (e: Exception) {
            e.printStackTrace()
            BigDecimal(0)
        }
    }

    /**
     *保留8位小数 相乘
     */
    fun multiply(
        number: String,
        number2: String,
        scale: Int = 8,
        roundingMode: RoundingMode = RoundingMode.DOWN
    ): BigDecimal {
        return try {
            // The product can carry more decimals than scale, and those are cut by the given mode:
            // "0.123" times "0.123" at scale 4 gives 0.0151.
            BigDecimal(number).multiply(
                BigDecimal(number2)
            ).setScale(scale, roundingMode)
        } catch (e: Exception) {
            e.printStackTrace()
            BigDecimal(0)
        }
    }

    @SuppressLint("DefaultLocale")
    fun formatTime(seconds: Int): String? {
        // Each range picks a wider format: 75 gives 01:15, 3725 gives 01:02:05, and 90061 gives 1d
        // 01:01 with seconds dropped. A week or more gives ∞.
        if (seconds <= 0) {
            return "00:00"
        } else if (seconds < 60) {
            return String.format(Locale.getDefault(), "00:%02d", seconds % 60)
        } else if (seconds < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
        } else if (seconds < 86400) {
            return String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                seconds / 3600, (seconds % 3600) / 60, seconds % 60
            )
        } else if (seconds < 604800) {
            return String.format(
                Locale.getDefault(),
                "%dd %02d:%02d",
                seconds / 86400, ((seconds % 86400) / 3600), (seconds % 3600) / 60
            )
        }
        return "∞"
    }

    fun getScreenWidth(): Int {
        val windowManager = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // The real size follows the current orientation, so width and height swap when the device
        // rotates.
        windowManager.defaultDisplay.getRealSize(point)
        return point.x
    }

    fun getScreenHeight(): Int {
        val windowManager = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getRealSize(point)
        return point.y
    }
}
