/*
 * Sorts download tasks oldest first by createTime, the same order as the ascending comparator;
 * equal times compare as zero.
 */
package com.quatelin.download.core.manager

import com.fs.room.bean.CustomDownLoadTask

internal class CreateTimeComparator : Comparator<CustomDownLoadTask> {

    override fun compare(o1: CustomDownLoadTask, o2: CustomDownLoadTask): Int {
        return compareValues(o1.createTime, o2.createTime)
    }

}
