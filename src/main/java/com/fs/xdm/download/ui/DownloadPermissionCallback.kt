/*
 * Handles the result of a permission request for one download row. On denial it only shows a
 * toast. On grant it reads the adapter item at the stored position and acts on its download state:
 * waiting, preparing and running downloads are paused, a stopped one is resumed and a failed one
 * is retried. DiskSpaceUtils checks decide between acting on the item and marking its file with
 * setEnough and redrawing the row.
 */
package com.fs.xdm.download.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.fs.controler.bean.DownloadStatus
import com.fs.libdownload.utils.DiskSpaceUtils
import com.fs.room.entry.XdmDownLoadBean
import com.fs.xdm.R
import com.fs.xdm.download.DownloadModel

class DownloadPermissionCallback(
    private val adapter: BaseQuickAdapter<XdmDownLoadBean, *>,
    private val position: Int,
    private val fragment: DownloadingFragment
) : PermissionUtils.SimpleCallback {

    override fun onDenied() {
        LogUtils.eTag("PermissionUtils", "onDenied")
        ToastUtils.showShort(Utils.getApp().getString(R.string.open_permission_first))

    }

    override fun onGranted() {
        LogUtils.eTag("PermissionUtils", "onGranted")
        val data = adapter!!.getItem(position)

        // These five states take the same path as the running state below: the file's mark is
        // cleared when refEnough(false) holds, and the download is paused either way.
        if (data?.downloadState == DownloadStatus.STATE_WAIT ||
            data?.downloadState == DownloadStatus.STATE_PRE ||
            data?.downloadState == DownloadStatus.STATE_POST_PRE ||
            data?.downloadState == DownloadStatus.STATE_OTHER_NET_WAIT ||
            data?.downloadState == DownloadStatus.STATE_OTHER_NET
        ) {
            if (DiskSpaceUtils.refEnough(false)) {
                DiskSpaceUtils.clearEnough(data.fileName)
            }
            fragment.viewModel?.downloadPause(data)
        } else if (data?.downloadState == DownloadStatus.STATE_RUNNING) {
            if (DiskSpaceUtils.refEnough(false)) {
                DiskSpaceUtils.clearEnough(data.fileName)
            }
            fragment.viewModel?.downloadPause(data)
        } else if (data?.downloadState == DownloadStatus.STATE_STOP) {
            // A stopped download resumes only when refEnough(false) holds. Otherwise setEnough
            // marks the file and the row is redrawn without resuming.
            if (DiskSpaceUtils.refEnough(false)) {
                DiskSpaceUtils.clearEnough(data.fileName)
                fragment.viewModel?.downloadResume(data)
            } else {
                DiskSpaceUtils.setEnough(data.fileName)
                adapter.notifyItemChanged(position)
            }

        } else if (data?.downloadState == DownloadStatus.STATE_FAIL) {
            if (DiskSpaceUtils.refEnough(false)) {
                // When needRetry is set, a grant only clears the flag and redraws the row. A later
                // grant, with the flag now false, calls downloadRetry.
                if (!data.needRetry) {
                    fragment.viewModel?.downloadRetry(data)
                } else {
                    try {
                        data.needRetry = false
                        adapter.set(position, data!!)
                        adapter.notifyItemChanged(position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } else {
                DiskSpaceUtils.setEnough(data.fileName)
                adapter.notifyItemChanged(position)
            }
        }

    }
}
