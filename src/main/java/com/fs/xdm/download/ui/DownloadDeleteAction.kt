/*
 * Deletes one download row when invoked. It asks the fragment's view model to delete the adapter
 * item at a fixed position and removes that row in the callback. If the callback reports
 * needEnough, it waits briefly and refreshes the list when refEnough(true) holds.
 */
package com.fs.xdm.download.ui

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.fs.libdownload.utils.DiskSpaceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadDeleteAction(
    private val fragment: DownloadingFragment,
    private val adPosition: Int
) : (() -> Unit) {
    override fun invoke() {
        try {
            // The position is fixed at construction, so the action targets whatever item sits
            // there when it runs. A null item means nothing is deleted.
            val xdmDownLoadBean = fragment.mAdapter.getItem(adPosition)
            if (xdmDownLoadBean != null) {
                fragment.viewModel?.downloadDelete(arrayListOf(xdmDownLoadBean)) { needEnough: Boolean ->
                    fragment.mAdapter.removeAt(adPosition)
                    if (needEnough) {
                        // Re-check the free disk space shortly after the deletion and refresh the list
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            // If the coroutine is cancelled during the delay, runCatching captures
                            // it and onSuccess is skipped, so no refresh happens.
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
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
