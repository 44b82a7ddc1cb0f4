/*
 * Mutable holder for a cloud-item search's paging counters, result lists, current and parent
 * directory ids, and sort type.
 */
package app.cloud.state

import com.fs.room.bean.CloudItem

class SearchState {
    var page: Int = 0
    var pageSize: Int = 0
    var total: Int = 0
    var entries: MutableList<Pair<Int, String>> = ArrayList()
    var items: List<CloudItem> = ArrayList()
    var currentDir: Int = 0
    var parentDir: Int = -1
    var sortType: Int = 0
}
