package com.fs.base_lib.utils.ext

import org.json.JSONArray

/**
 * 内联函数扩展JSONArray，使其具备map功能
 *
 * @param map 将JSONArray中的元素转换为新类型的函数
 * @return 转换后的新类型列表
 */
inline fun <T> JSONArray.map(map: (Any) -> T): List<T> =
    (0 until length()).map {
        // Elements are passed as returned by the array, so a JSON null arrives as JSONObject.NULL,
        // not Kotlin null.
        map(this[it])
    }
