/*
 * Runs after a multi-selection delete. It removes every chosen item from the adapter and, if
 * needEnough is set, rechecks disk space after a short delay. It then clears the selection and
 * restores the fragment's title state, and also the activity's when fragmentStatus is 1.
 */
package com.fs.xdm.download.ui

import com.blankj.utilcode.util.LogUtils
import com.fs.libdownload.utils.DiskSpaceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadingMoreOrDeleteCallback(private val fragment: DownloadingFragment) :
        ((Boolean) -> Unit) {
    override fun invoke(needEnough: Boolean) {
        for (xdmDownLoadBean in fragment.mAdapter.mChooseList) {
            fragment.mAdapter.remove(xdmDownLoadBean)
        }
        if (needEnough) {
            // Re-check the free disk space shortly after the deletion and refresh the list
            CoroutineScope(Dispatchers.Main).launch {
                runCatching {
                    withContext(Dispatchers.IO) {
                        delay(500)
                    }
                }.onSuccess {
                    if (DiskSpaceUtils.refEnough(true)) {
                        LogUtils.eTag("deleteTask", "____" + DiskSpaceUtils.isEnough())
                        fragment.mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // The selection is cleared only after the removal loop, because that loop reads
        // mChooseList.
        fragment.mAdapter.cleanChoose()
        fragment.refreshAfterDelete()
        fragment.reductionTitle()
        if (fragment.fragmentStatus == 1){
            (fragment.activity as DownLoadActivity?)?.run {
                mFragmentStatus = 0
                titleStatus()
            }
        }
    }
}
