/*
 * Sorts CloudItems by the position their id maps to in indexMap; ids missing from the map get
 * Int.MAX_VALUE and sort last.
 */
package com.quatelin.cloud.file

import com.fs.room.bean.CloudItem
import kotlin.comparisons.compareValues

class IndexOrderComparator<T>(private val indexMap: Map<Int, Int>
                              ) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val order1 = indexMap[(o1 as CloudItem).id] ?: Int.MAX_VALUE
        val order2 = indexMap[(o2 as CloudItem).id] ?: Int.MAX_VALUE
        return compareValues(order1, order2)
    }
}
