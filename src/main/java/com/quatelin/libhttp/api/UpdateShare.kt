/*
 * Forwards the caller's map unchanged to the primary API's updateMyShare, returning an
 * UpdateSharingResponse result.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.UpdateSharingResponse
import java.util.HashMap

suspend fun updateShare(map: HashMap<String, Any>) : ApiResponse<UpdateSharingResponse>{
    return OkRepository.getPrimaryApi().updateMyShare(map)
}
