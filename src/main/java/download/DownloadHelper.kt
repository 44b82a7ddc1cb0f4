/*
 * Small download helpers: a per-call random hash for a URL, and a byte-count formatter that picks
 * a 1024-based unit.
 */
package download

import app.common.ext.md5
import java.util.UUID

class DownloadHelper {

    companion object {

        fun hashUrl(url: String): String {
            // The random UUID is appended before hashing, so two calls with the same URL give
            // different names.
            return "${url}${UUID.randomUUID()}".md5()
        }

        // 格式化大小
        fun formatSize(size: Double): String {
            if (size <= 0) return "0B"
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            var value = size
            var index = 0
            // Divides by 1024 until the value is below 1024 or the unit is TB, so 1536.0 becomes
            // 1.50 in KB and 2048.0 becomes 2.00 in KB.
            while (value >= 1024 && index < units.size - 1) {
                value /= 1024
                index++
            }
            // 保留 2 位小数
            val formatted = String.format("%.2f", value)
            // 去掉 .00
            return if (formatted.endsWith(".00")) {
                // Drops a trailing ".00", so 2048.0 gives "2KB" while 1536.0 keeps "1.50KB".
                formatted.substring(0, formatted.length - 3) + units[index]
            } else {
                formatted + units[index]
            }
        }
    }
}
