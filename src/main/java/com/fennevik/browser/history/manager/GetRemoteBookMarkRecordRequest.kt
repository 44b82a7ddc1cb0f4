package com.fennevik.browser.history.manager

import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.BookMarkRemoteResponseBean
import preference.UserManager

/**
 * Sends the stored last update time and last record id, so the request asks for changes after that
 * point.
 */
suspend fun getRemoteBookMarkRecordRequest(): ApiResponse<BookMarkRemoteResponseBean> {
    val timestamp = UserManager.getBookMarkLastUpdateTime2()
    val lastRecord = UserManager.getBookMarkLastRecordId2()
    return OkRepository.getBookMarkRecord(timestamp, lastRecord)
}
