/*
 * Passes a JSON array of local bookmark folder records to OkRepository.syncBookMarkRecord, the
 * same call the bookmark request uses, and returns its ApiResponse.
 */
package com.fennevik.browser.history.manager

import com.google.gson.JsonArray
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.WebRecordResponseBean

class UploadLocalBookMarkFolderRequest(private val jsonArray: JsonArray) {
    suspend operator fun invoke(): ApiResponse<WebRecordResponseBean> {
        return OkRepository.syncBookMarkRecord(jsonArray)
    }
}
