/*
 * Sets a TextView's text to a file name, measuring each candidate with a StaticLayout at the
 * view's inner width and, when the full name needs more than two lines, trying ever shorter
 * versions of the part before the last dot until one fits in two lines.
 */
package app.common

import android.text.Layout
import android.text.StaticLayout
import android.widget.TextView

/**
 * Shortens a file name by cutting the middle of the part before the last dot, keeping the
 * extension whole.
 */
object FileNameEllipsizer {
    fun ellipsizeFileName(textView: TextView, fileName: String) {
        // lastIndexOf means only the final dot splits the name, so "a.tar.gz" gives prefix "a.tar"
        // and suffix ".gz", and the suffix keeps its dot.
        val dotIndex = fileName.lastIndexOf(".")
        if (dotIndex == -1) {
            // 如果没有点号，直接显示原始文件名
            textView.text = fileName
            return
        }
        val prefix = fileName.substring(0, dotIndex)
        val suffix = fileName.substring(dotIndex)

        // 获取 TextView 宽度和填充
        val paint = textView.paint
        // Width minus horizontal padding is the wrap width every StaticLayout below uses, so the
        // result follows the view's current measured size.
        val maxWidth = textView.width - textView.paddingLeft - textView.paddingRight

        // 尝试直接显示完整文件名
        val fullName = prefix + suffix
        val staticLayout = StaticLayout(fullName, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)

        if (staticLayout.lineCount > 2 || staticLayout.getLineWidth(staticLayout.lineCount - 1) > maxWidth) {
            // 如果超出两行或宽度不合适，使用省略号
            var end = prefix.length
            while (end > 0) {
                // Each pass keeps the first end-3 and last three prefix characters around "...":
                // for "holiday" the passes give "holi...day", "hol...day", "ho...day", "h...day",
                // "...day", then "...ay" and "...y".
                val truncatedPrefix = if (end >= 3) {
                    prefix.substring(0, end - 3) + "..." + prefix.takeLast(3)
                } else {
                    "..." + prefix.takeLast(end)
                }

                val truncatedName = truncatedPrefix + suffix
                val truncatedLayout = StaticLayout(truncatedName, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)

                if (truncatedLayout.lineCount <= 2 && truncatedLayout.getLineWidth(truncatedLayout.lineCount - 1) <= maxWidth) {
                    textView.text = truncatedName
                    break
                }
                // If no candidate fits by the time end reaches 1, the loop ends without assigning,
                // and the view keeps the text it had.
                end--
            }
        } else {
            // 如果不超出两行，直接显示完整文件名
            textView.text = fullName
        }
    }
}
