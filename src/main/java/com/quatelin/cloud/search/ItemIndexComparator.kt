/*
 * Orders cloud items by the index that indexMap holds for their id.
 */
package com.quatelin.cloud.search

import com.fs.room.bean.CloudItem

/**
 * 添加一个比较器用于排序
 */
internal class ItemIndexComparator(
    private val indexMap: Map<Int, Int>
) : Comparator<CloudItem> {
    override fun compare(o1: CloudItem, o2: CloudItem): Int {
        // Unmapped ids get Int.MAX_VALUE and sort last: with {5:0, 9:1}, ids 9, 7, 5 become 5, 9,
        // 7.
        val index1 = indexMap[o1.id] ?: Int.MAX_VALUE
        val index2 = indexMap[o2.id] ?: Int.MAX_VALUE
        return index1.compareTo(index2)
    }
}
