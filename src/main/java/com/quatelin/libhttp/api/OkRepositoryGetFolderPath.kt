/*
 * Fetches a folder path by handing the query map unchanged to getPrimaryApi().getFilePath.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.FilePathBean

suspend fun OkRepository.getFolderPath(map: HashMap<String, Any>): ApiResponse<FilePathBean> {
    return getPrimaryApi().getFilePath(map)
}
