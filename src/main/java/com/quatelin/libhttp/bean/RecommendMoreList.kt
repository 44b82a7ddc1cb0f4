/*
 * Wraps a list of RecommendMore items in one object.
 */
package com.quatelin.libhttp.bean

import com.fs.room.bean.RecommendMore

data class RecommendMoreList(
    val list: List<RecommendMore>
)
