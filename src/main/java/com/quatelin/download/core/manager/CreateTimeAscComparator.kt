/*
 * Orders download tasks by createTime from oldest to newest, using compareValues, so equal times
 * compare as zero.
 */
package com.quatelin.download.core.manager

import com.fs.room.bean.CustomDownLoadTask

internal class CreateTimeAscComparator : Comparator<CustomDownLoadTask> {

    override fun compare(o1: CustomDownLoadTask, o2: CustomDownLoadTask): Int {
        return compareValues(o1.createTime, o2.createTime)
    }

}
