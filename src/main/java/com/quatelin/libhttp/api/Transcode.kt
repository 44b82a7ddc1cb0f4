/*
 * Sends a file id to the secondary API's transcodeOffline as a map with only key file_id.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.TransBean
import java.util.HashMap

suspend fun transcode(fileId: Any): ApiResponse<TransBean> {
    return OkRepository.getSecondaryApi().transcodeOffline(HashMap<String, Any>().apply {
        set("file_id", fileId)
    })
}
