/*
 * Renders a byte count as a short readable size in B, KB, MB or GB with an optional suffix. It
 * picks the largest unit whose threshold the value reaches, formats it to two decimals and then
 * trims trailing zeros.
 */
package app.common

object FileSizeUtils {
    fun Float.formatFileSize(suffix: String = ""): String {
        val result: Float = this // byteNum
        return when {
            this < 1024f -> {
                trimZeros(String.format("%.2f", result)) + "B$suffix"
            }

            // For example, 1536f is below 1048576, so 1536/1024 = 1.5 formats as 1.50 and is
            // trimmed to 1.5KB.
            this < 1024f * 1024f -> {
                trimZeros(String.format("%.2f", result / 1024)) + "KB$suffix"
            }

            this < 1024f * 1024f * 1024f -> {
                trimZeros(String.format("%.2f", result / (1024 * 1024))) + "MB$suffix"
            }

            else -> {
                trimZeros(String.format("%.2f", result / (1024 * 1024 * 1024))) + "GB$suffix"
            }
        }
    }

    private fun trimZeros(s: String): String {
        // Only one trailing zero is removed after a non-zero decimal, so 2.50 becomes 2.5 and 3.00
        // becomes 3.
        val result: String = if (s.endsWith(".00")) {
            s.substring(0, s.length - 3)
        } else if (s.endsWith("0")) {
            s.substring(0, s.length - 1)
        } else {
            s
        }
        return result
    }
}
