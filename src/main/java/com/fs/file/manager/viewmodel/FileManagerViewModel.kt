/*
 * Sorts a list of files in place by modification date, title or size, in the direction chosen by
 * the caller. The caller's list itself is reordered and nothing is returned.
 */
package com.fs.file.manager.viewmodel

import android.app.Application
import com.fs.base_lib.base.BaseViewModel
import com.fs.file.manager.bean.XdFile
import java.util.Collections

class FileManagerViewModel(app: Application) : BaseViewModel(app) {

    //sortMethod 为 0 时倒序，其余为正序
    fun sort(sortType: String, sortMethod: Int, taskItemList: MutableList<XdFile>) {
        // An unrecognised sortType leaves the list untouched. Collections.sort is stable, so items
        // with equal keys keep their previous relative order.
        when (sortType) {
            "ByDate" -> {
                // Sort method 0 compares b to a, giving newest first: dates 5, 9, 7 become 9, 7,
                // 5. A null element throws NullPointerException through the !! operators.
                when (sortMethod) {
                    0 -> {
                        Collections.sort(
                            taskItemList
                        ) { itemA, itemB -> itemB?.lastModified!!.compareTo(itemA?.lastModified!!) }
                    }
                    else -> {
                        Collections.sort(
                            taskItemList
                        ) { itemA, itemB -> itemA?.lastModified!!.compareTo(itemB?.lastModified!!) }
                    }
                }
            }
            "ByName" -> {
                when (sortMethod) {
                    0 -> {
                        // Titles are compared with String.compareTo, which is case-sensitive, so
                        // uppercase titles sort before lowercase ones in ascending order. A null
                        // item compares as equal to anything.
                        Collections.sort(taskItemList) { itemA, itemB -> if (itemA != null && itemB != null) itemB.title.compareTo(itemA.title) else 0 }
                    }
                    else -> {
                        Collections.sort(taskItemList) { itemA, itemB -> if (itemA != null && itemB != null) itemA.title.compareTo(itemB.title) else 0 }
                    }
                }
            }

            "BySize" -> {
                // As with dates, 0 gives largest first, and a null element fails on !!.
                when (sortMethod) {
                    0 -> {
                        Collections.sort(
                            taskItemList
                        ) { itemA, itemB -> itemB?.size!!.compareTo(itemA?.size!!) }
                    }
                    else -> {
                        Collections.sort(
                            taskItemList
                        ) { itemA, itemB -> itemA?.size!!.compareTo(itemB?.size!!) }
                    }
                }
            }
        }

    }
}
