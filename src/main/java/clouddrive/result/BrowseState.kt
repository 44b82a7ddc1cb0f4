/*
 * Mutable holder for paging position, current path, breadcrumb trail and listed files while
 * browsing.
 */
package clouddrive.result

import com.quatelin.cloud.drive.bean.ThirdCloudFileItem

// ===================== 浏览状态 =====================
class BrowseState {
    var pageNumber = 0
    var pageToken = ""
    var currentPath = ""
    var breadcrumbs = mutableListOf<Pair<String, String>>()
    var files = mutableListOf<ThirdCloudFileItem>()
}
