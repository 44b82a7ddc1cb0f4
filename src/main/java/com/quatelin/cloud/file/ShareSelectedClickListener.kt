package com.quatelin.cloud.file

import android.view.View
import com.fs.room.bean.CloudItem
import share.ShareHelper

class ShareSelectedClickListener(
    val anchorView: View, val fragment: FilesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.getFileAdapter().getSelectedMap().isNotEmpty()) {
            // 按位置排序
            val selectlist: MutableList<Int> = fragment.getFileAdapter().getSelectedPositions()
            // Positions are sorted so the shared items follow their order in the list rather than
            // the order they were selected.
            selectlist.sort()
            val list = mutableListOf<CloudItem>()
            for (item in selectlist) {
                // Positions with no item are skipped instead of failing.
                fragment.getFileAdapter().getItem((item))?.let { list.add(it) }
            }
            fragment.activity?.let {
                ShareHelper.shareFiles(
                    it,
                    list, RefreshFilesCallback(fragment)
                )
            }
        }

    }

}
