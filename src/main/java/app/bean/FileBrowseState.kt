/*
 * Mutable browsing state for a file list: current and root paths, both starting at
 * AppGlobals.storageRoot, breadcrumb pairs and shown items.
 */
package app.bean

import app.common.ext.AppGlobals
import com.quatelin.libbase.bean.FileManageItem

class FileBrowseState {
    var currentPath: String = AppGlobals.storageRoot
    var rootPath: String = AppGlobals.storageRoot
    var breadcrumbs: List<Pair<String, String>> = arrayListOf()
    var items: List<FileManageItem> = arrayListOf()
}
