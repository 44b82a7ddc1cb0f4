/*
 * Shows a download snackbar on whatever activity is on top. While a task is in the add, running or
 * wait state, the snackbar shows the file name, a "view" action that opens the download list, and
 * a progress bar. Otherwise it shows a finished message with an "open" action that plays the
 * downloaded file. The mTaskId field links the progress bar to one task, and updates for any other
 * task are ignored. The progress listener is registered in onShown and cleared in onDismissed.
 */
package com.fs.xdm.utils

import android.app.Activity
import com.fs.base_lib.base.AppBaseConfig
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.SnackBarUtil
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.dp2px
import com.fs.controler.bean.DownloadStatus
import com.fs.libapplovin.ApplovinUtils
import com.fs.libdownload.DownloadDataControl
import com.fs.room.entry.XdmDownLoadBean
import com.fs.xdm.R
import com.fs.xdm.download.OpenDownloadedUtils
import com.fs.xdm.download.ui.DownLoadActivity
import com.google.android.material.snackbar.Snackbar
import java.io.File

object MainSnackBarUtils {
    /**
     * Holds the task whose progress the visible snackbar shows. Each startDownLoad call overwrites
     * it, so the newest snackbar takes over progress updates.
     */
    var mTaskId: Long = 0

    /**
     * Drops updates for other tasks. For example, with mTaskId 5, a call with taskId 7 and percent
     * 40 changes nothing.
     */
    fun setProgressBarProgress(taskId: Long, percent: Int) {
        if (mTaskId == taskId) {
            SnackBarUtil.getInstance().setProgressBarProgress(percent)
        }
    }

    /**
     * Any state other than these three (for example, a finished one) selects the "open" message,
     * the open action and a hidden progress bar.
     */
    fun showAdd(state: Int): Boolean {
        return state == DownloadStatus.STATE_ADD
                || state == DownloadStatus.STATE_RUNNING
                || state == DownloadStatus.STATE_WAIT
    }

    fun startDownLoad(
        activity: Activity,
        mDownloadState: Int,
        fileName: String,
        taskId: Long,
        isTop: Boolean = false,
        isIncognito: Boolean = false,
        item: XdmDownLoadBean? = null,
        items: List<XdmDownLoadBean>? = null
    ) {
        // Shows nothing at all while an interstitial ad is on screen.
        if (ApplovinUtils.getInstance().mInterstitialIsShow) {
            return
        }

        // The margin keeps the snackbar above the bottom bars. With a banner height of 50 and
        // isTop set, it is dp2px(102). With no banner and isTop false, it is 0. The value is
        // stored globally in AppBaseConfig.
        if (isTop) {
            AppBaseConfig.mNavigationBottomHeight =
                if (ApplovinUtils.getInstance().mInBannerActivity) dp2px(ApplovinUtils.getInstance().mBannerHeight + 52) else dp2px(52)
        } else {
            AppBaseConfig.mNavigationBottomHeight =
                if (ApplovinUtils.getInstance().mInBannerActivity) dp2px(ApplovinUtils.getInstance().mBannerHeight) else 0
        }
        // Set before showing, so that progress callbacks registered in onShown pass the check in
        // setProgressBarProgress.
        mTaskId = taskId
        // The snackbar is attached to the top activity's root view, not to the activity argument.
        // That argument is used only for strings and navigation.
        SnackBarUtil.getInstance().showSnackBar(
            ActivityUtils.getTopActivity(),
            ActivityUtils.getTopActivity().window.decorView.rootView,
            message = if (showAdd(mDownloadState)) {
                fileName
            } else {
                activity.getString(R.string.snackbar_finished) + fileName
            },
            messageResId = if (showAdd(mDownloadState)) {
                R.string.view
            } else {
                com.fs.base_lib.R.string.open
            },
            bottomMargin = AppBaseConfig.mNavigationBottomHeight,
            listener = object : SnackBarUtil.ISnackBarClickEventKt {
                override fun operaClickEventKt() {
                    if (showAdd(mDownloadState)) {
                        // 去查看
                        DownLoadActivity.redirectTo(activity)
                    } else {
                        // 去打开
                        if (!isIncognito) {
                            // A normal download is looked up again by task id. A missing record or
                            // a missing file on disk only shows a toast.
                            val downLoadBean =
                                DownloadDataControl.getInstance().getDownloadBeanById(taskId)
                            if (downLoadBean != null) {
                                if (!File(downLoadBean.filePath).exists()) {
                                    ToastUtils.showShort(R.string.file_dose_not_exist)
                                } else {
                                    // Clears the task's "new file" flag before playback. The bean
                                    // is fetched again for the call, with the complete list as the
                                    // playlist.
                                    DownloadDataControl.getInstance()
                                        .changeNewFileStatus(taskId, false)
                                    OpenDownloadedUtils.playMedias(
                                        activity,
                                        DownloadDataControl.getInstance().getDownloadBeanById(taskId),
                                        DownloadDataControl.getInstance().getCompleteList(),
                                        null
                                    )
                                }
                            } else {
                                ToastUtils.showShort(R.string.file_dose_not_exist)
                            }
                        } else {
                            // An incognito download is not read from DownloadDataControl. It is
                            // opened from the item and items passed by the caller.
                            if (item != null) {
                                if (!File(item.filePath).exists()) {
                                    ToastUtils.showShort(R.string.file_dose_not_exist)
                                } else {
                                    OpenDownloadedUtils.playMedias(
                                        activity,
                                        item,
                                        items,
                                        null
                                    )
                                }
                            } else {
                                ToastUtils.showShort(R.string.file_dose_not_exist)
                            }
                        }
                    }
                }

                override fun onShown(sb: Snackbar?) {
                    if (showAdd(mDownloadState)) {
                        if (!isIncognito) {
                            // Registered only for normal downloads. In incognito mode the bar is
                            // shown, but nothing here feeds it progress. A null percent is treated
                            // as 0.
                            DownloadDataControl.getInstance().setSingleTaskListener(
                                taskId
                            ) { data ->
                                LogUtils.eTag("onSingleTaskListener", "percent:${data?.percent}")
                                setProgressBarProgress(taskId, data?.percent ?: 0)
                            }
                        }
                        SnackBarUtil.getInstance().setProgressBarGone(false)
                    } else {
                        SnackBarUtil.getInstance().setProgressBarGone(true)
                    }
                }

                // Every dismissal hides the bar. For normal downloads it also clears the
                // single-task listener so that updates stop.
                override fun onDismissed(sb: Snackbar?, event: Int) {
                    SnackBarUtil.getInstance().setProgressBarGone(true)
                    if (!isIncognito) {
                        DownloadDataControl.getInstance().setSingleTaskListener(null, null)
                    }
                }
            }
        )
    }
}
