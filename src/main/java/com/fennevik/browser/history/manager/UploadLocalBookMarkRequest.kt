/*
 * Passes a JSON array of local bookmarks to OkRepository.syncBookMarkRecord and returns its
 * ApiResponse without inspecting or unwrapping it.
 */
package com.fennevik.browser.history.manager

import com.google.gson.JsonArray
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.WebRecordResponseBean

class UploadLocalBookMarkRequest(private val jsonArray: JsonArray) {
    suspend operator fun invoke(): ApiResponse<WebRecordResponseBean> {
        return OkRepository.syncBookMarkRecord(jsonArray)
    }
}
