/*
 * Holds a titled list of SnifferParseRes results with an optional cover and current item, and
 * derives a file name and a cover check from them.
 */
package com.quatelin.libbase.bean

import app.common.ext.md5Short
import java.io.Serializable
import java.util.UUID

data class ParseMediaRes(
    var title: String,
    var displayTitle: String? = null,
    var loadCover: Any? = null,
    val list: MutableList<SnifferParseRes>,
    var curItem: SnifferParseRes? = null

) : Serializable {

    // 判断是否为同一条目：标题相同且首个解析结果的 session 相同
    fun areItemsTheSame(other: ParseMediaRes): Boolean {
        return title == other.title && list.firstOrNull()?.session == other.list.firstOrNull()?.session
    }

    fun getPreviewItem(position: Int): SnifferParseRes? {
        return list.getOrNull(position)
    }

    val fileName: String
        get() {
            // A blank title gets a new random UUID shortened by md5Short, so each read returns a
            // different name.
            var name = if (title.isBlank()) UUID.randomUUID().toString().md5Short() else title
            list.firstOrNull()?.showExtension?.also {
                name += ".$it"
            }
            return name
        }

    /**
     * True only when loadCover is null.
     */
    val isBadCover: Boolean
        get() = loadCover == null
}
