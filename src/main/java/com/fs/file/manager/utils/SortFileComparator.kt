package com.fs.file.manager.utils

import java.io.File
import java.util.Comparator

/**
 * Orders directories before files; within each group names compare ignoring case, so "a.txt" and
 * "B.txt" sort as a, B.
 */
class SortFileComparator : Comparator<File> {
    override fun compare(f1: File?, f2: File?): Int {//实现接口中的方法
        // A null on either side counts as equal, so nulls stay where the sort leaves them.
        if (f1 == null || f2 == null) return 0
        return when {
            f1.isDirectory && f2.isDirectory -> {//如果 f1 与 f2 都为文件夹，则比较它们的文件夹名
                f1.name.compareTo(f2.name, true)
            }
            f1.isDirectory && f2.isFile -> {//如果 f1 为文件夹，f2 为文件，则 f1 小于 f2，返回 -1
                -1
            }
            f1.isFile && f2.isDirectory -> {//如果 f1 为文件，f2 为文件夹，则 f1 大于 f2，返回 1
                1
            }
            else -> f1.name.compareTo(f2.name, true)//其余情况比较它们的文件名
        }


    }
}
