/*
 * Loads the user's share list page by page through OkRepository, optionally filtered by one file
 * id and one status. Each result is posted as a pair of isFirstPage and the list, or null on
 * failure. loading is true from the start of a request until its onComplete. refreshFirstPage
 * resets the page counter, loadNextPage advances it before requesting, and reload repeats the
 * current page.
 */
package com.quatelin.my.viewmodel

import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.common.ToastHelper
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.MyShareList
import com.quatelin.libhttp.bean.MySharePage
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.util.PostTrackUtil
import com.quatelin.libresource.R

class MySharingViewModel : BaseViewModel() {

    var loading = false

    val pageSize = 40

    private var pageIndex = 1

    var hasMoreLiveData = MutableLiveData<Boolean>()

    // page to data
    var shareListLiveData = MutableLiveData<Pair<Boolean, MyShareList?>>()

    var fileId: Int = -1
    var statusFilter: Int = -1

    fun getMyShareList(pageIndex: Int) {
        loading = true
        // -1 means no filter for either field, and the repository then receives null instead of a
        // one-element list.
        val fileIds = if (fileId != -1) listOf(fileId) else null
        val statusList = if (statusFilter != -1) listOf(statusFilter) else null
        launchAndCollect({
            OkRepository.getMyShareList(
                MySharePage(pageIndex, pageSize),
                fileIds,
                statusList
            )
        }) {
            onSuccess {
                // The first-page flag lets observers replace the list on page 1 and append on
                // later pages.
                shareListLiveData.postValue(Pair(pageIndex == 1, it))
            }
            onFailure { _, _ ->
                shareListLiveData.postValue(Pair(pageIndex == 1, null))
            }
            onException {
                // After an exception, posts true only for pages past the first.
                hasMoreLiveData.postValue(pageIndex > 1)
            }
            onComplete {
                loading = false
            }
        }
    }

    /**
     * The toast and track reporting run only on success, while cb runs in onComplete in every
     * case.
     */
    fun cancelSharing(ids: List<Int>, postList: List<Pair<String, String>>, cb: () -> Unit) {
        launchAndCollect({
            OkRepository.cancelShare(ids)
        }) {
            onSuccess {
                ToastHelper.showShortRes(R.string.canceled_successfully)
                PostTrackUtil.reportPairList(postList)
            }
            onComplete {
                cb.invoke()
            }
        }
    }

    fun hasFileFilter() = fileId != -1

    fun reload() {
        getMyShareList(pageIndex)
    }

    fun refreshFirstPage() {
        pageIndex = 1
        getMyShareList(1)
    }

    fun loadNextPage() {
        // The counter advances before the request, and a failed page is not rolled back, so reload
        // asks for the advanced page again.
        getMyShareList(++pageIndex)
    }
}
