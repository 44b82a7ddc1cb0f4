/*
 * Wraps a list of RecommendBean entries in one object.
 */
package com.quatelin.libhttp.bean

import com.fs.room.entry.RecommendBean

data class RecommendBeanList(
    val list: List<RecommendBean>
)
