/*
 * Fetches bookmark records from the remote repository, starting after the update time and record
 * id stored in preferences.
 */
package com.fennevik.browser.history.manager

import app.preference.OkPreferences
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.BookMarkRemoteResponseBean

suspend fun getRemoteBookMarkRecordRequest(): ApiResponse<BookMarkRemoteResponseBean> {
    // Both values are read from preferences on each call.
    val timestamp = OkPreferences.bookMarkLastUpdateTime
    val lastRecord = OkPreferences.bookMarkLastRecordId
    return OkRepository.getBookMarkRecord(timestamp, lastRecord)
}
