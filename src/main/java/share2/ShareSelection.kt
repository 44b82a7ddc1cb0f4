package share2

import com.quatelin.libhttp.bean.ShareFile

class ShareSelection {
    /**
     * Index into shareOptions of the chosen option; starts at 0, the first entry.
     */
    var selectedIndex: Int = 0
    var totalCount: Int = 0
    var shareOptions: MutableList<Pair<Int, String>> = mutableListOf()
    var shareFiles: MutableList<ShareFile> = mutableListOf()
}
