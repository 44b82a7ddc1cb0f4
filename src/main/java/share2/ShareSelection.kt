package share2

import com.quatelin.libhttp.bean.ShareFile

class ShareSelection {
    /**
     * One folder level of a share being browsed: its id, its parent's id (-1 at the root), the
     * breadcrumb path from the root and the files last loaded for it.
     */
    var folderId: Int = 0
    var parentId: Int = 0
    var path: MutableList<Pair<Int, String>> = mutableListOf()
    var fileList: MutableList<ShareFile> = mutableListOf()
}
