/*
 * Orders download tasks by hierarchy, swapping the arguments to compareValues; for example, a task
 * with hierarchy 3 comes before one with 1.
 */
package com.quatelin.download.core.manager

import com.fs.room.bean.CustomDownLoadTask

// Highest hierarchy first
internal class HierarchyComparator : Comparator<CustomDownLoadTask> {

    override fun compare(o1: CustomDownLoadTask, o2: CustomDownLoadTask): Int {
        return compareValues(o2.hierarchy, o1.hierarchy)
    }

}
