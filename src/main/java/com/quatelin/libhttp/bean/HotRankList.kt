/*
 * Wraps the HotRank entries of a response under one list field.
 */
package com.quatelin.libhttp.bean

data class HotRankList(
    val list:List<HotRank>
)
