/*
 * Orders offline items newest first by comparing the second item's create time against the first
 * item's.
 */
package com.quatelin.transfer.offline

import com.quatelin.libhttp.bean.OfflineItem

/**
 * 离线文件降序排序比较器
 * 按创建时间降序排列（最新的在前）
 */
internal class DescendingCreateTimeComparator : Comparator<OfflineItem> {
    override fun compare(o1: OfflineItem, o2: OfflineItem): Int {
        // 降序排列：让新创建的在前
        return compareValues(o2.createTime, o1.createTime)
    }
}
