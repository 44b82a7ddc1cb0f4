/*
 * Provides the CloudService implementation that other modules use to open cloud-drive screens,
 * pick upload folders and check folder sharing. Folder navigation fetches the folder's path from
 * OkRepository, adds the root entry in front, stores it in StateStore as a SearchState, and then
 * routes to the files screen. The share check reads a local flag first and asks the server only
 * when that flag is set; the server's answer may show a tip dialog before the caller's callback
 * runs. Refresh and removal pass straight to CloudFileManager.
 */
package com.quatelin.cloud.service

import com.quatelin.libbase.dialog.LoadingDialogs
import app.service.CloudService
import store.StateStore
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.cloud.state.SearchState
import app.common.ToastHelper
import app.common.ext.getStringSafe
import app.preference.OkPreferences
import com.blankj.utilcode.util.ActivityUtils
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.cloud.pop.SelectUploadDirDialogFragment
import com.quatelin.cloud.pop.ShareTipDialogFragment
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.FilePathItem
import com.quatelin.libhttp.http.globalLaunchAndCollect
import com.quatelin.libhttp.http.launchWithLoadingAndCollect
import com.quatelin.libresource.R
import com.therouter.inject.ServiceProvider
import router.CommonRouter

/**
 * TheRouter registers this function as the CloudService provider, and each call builds a new
 * anonymous object.
 */
@ServiceProvider(returnType = CloudService::class)
fun cloudService(): CloudService {
    return object : CloudService {
        override fun createUploadDirDialog(
            hasMakeDir: Boolean,
            isUpload: Boolean,
            isBatch: Boolean,
            callBack: ((dirId: Int?, dirName: String?) -> Unit)
        ): DialogFragment? {
            // The top activity is used, not a passed-in one. When there is no activity, or it is
            // not a FragmentActivity, the method returns null, so callers must handle null.
            val activity = ActivityUtils.getTopActivity() as? FragmentActivity
            return if (activity != null) {
                return SelectUploadDirDialogFragment(
                    activity,
                    hasMakeDir,
                    isUpload,
                    isBatch,
                    callBack
                )
            } else {
                null
            }
        }

        override fun goToDir(context: Context, folderId: Int, isShare: Boolean,callBack: () -> Unit) {
            // Folder id 0 is the root, so the root listing opens directly with no network call.
            if (folderId == 0) {
                CommonRouter.openFiles(context, 0, getStringSafe(R.string.str_cloud_galtavel), false, isShare)
            } else {
                // For a non-root folder the context must be a LoadingDialogs host. If it is not,
                // the method does nothing and callBack never runs.
                if (context !is LoadingDialogs) {
                    return
                }
                context.launchWithLoadingAndCollect({
                    OkRepository.getFolderPath(folderId)
                }) {
                    setOnSuccess {
                        // On success, callBack runs before any navigation, even when the returned
                        // path is empty.
                        callBack.invoke()
                        if (it?.list != null && it.list!!.isNotEmpty()) {
                            val list = it.list

                            val result: MutableList<FilePathItem> = list?.toMutableList()!!
                            // the path always starts at the cloud root
                            result.add(0, FilePathItem(id = 0, name = getStringSafe(com.quatelin.libresource.R.string.str_cloud_galtavel)))
                            StateStore.updateSearch(SearchState().apply {
                                page = folderId
                                // pageSize holds the parent folder's id, taken from the
                                // second-to-last entry. For example, result [root 0, A 5, B 9]
                                // gives 5. A null id becomes 0.
                                pageSize = if (result.size == 1) -1 else result[result.size - 2].id ?: 0
                                entries = result.map {
                                    Pair(it.id ?: 0, it.name ?: "")
                                }.toMutableList()
                            })
                            CommonRouter.openSpecifiedFiles(context, isShare)
                        } else {
                            // A null or empty path falls back to opening the root listing.
                            CommonRouter.openFiles(context, 0, getStringSafe(R.string.str_cloud_galtavel), false, isShare)
                        }
                    }
                }
            }

        }

        override fun refreshCloud() {
            CloudFileManager.syncCloudFile()
        }

        override fun checkFolderIsInShare(folderId: Int, share: Boolean, act: FragmentActivity?,callBack: () -> Unit) {
            act ?: return
            // The server is queried only when the stored flag for this folder and share value is
            // set. Otherwise callBack runs at once.
            if (OkPreferences.getFolderFlag(folderId,share) ) {
                // Folder id -1 is sent with type 2, and every other id with type 0.
                val folderType = if(folderId == -1)2 else 0
                (act as? BaseActivity<*>)?.showLoading()
                globalLaunchAndCollect({
                    OkRepository.checkFolderSharing(folderId,folderType)
                }) {
                    setOnSuccess {
                        (act as? BaseActivity<*>)?.dismissLoading()
                        // A null result closes the loading indicator but does not invoke callBack.
                        it ?: return@setOnSuccess
                        if (it.isShare) {
                            // The dialog gets the inverse of share, and callBack runs only from
                            // the dialog's own callback.
                            ShareTipDialogFragment(!share,folderId){
                                callBack.invoke()
                            }.show(act.supportFragmentManager, "ShareTipDialogFragment")
                        } else {
                            callBack.invoke()
                        }
                    }

                    // On an exception or failure, loading is dismissed and a toast may be shown,
                    // but callBack is never invoked.
                    setOnException {
                        (act as? BaseActivity<*>)?.dismissLoading()
                        ToastHelper.showShortRes(com.quatelin.libresource.R.string.network_connection_failed)
                    }

                    setOnFailure { code, error ->
                        (act as? BaseActivity<*>)?.dismissLoading()
                        // A failure with a null message shows no toast.
                        error ?: return@setOnFailure
                        ToastHelper.showShort(error)
                    }
                }
            }else{
                callBack.invoke()
            }
        }

        override fun removeFiles(ids: List<Int>) {
            CloudFileManager.deleteLocalCloudFile(ids)
        }
    }
}
