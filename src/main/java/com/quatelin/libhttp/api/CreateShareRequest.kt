/*
 * Requests a share URL by passing the caller's map unchanged to createMyShare, returning
 * ShareUrlBean.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.ShareUrlBean

/**
 * 创建分享 url
 */
suspend fun createShareRequest(map: HashMap<String, Any?>): ApiResponse<ShareUrlBean> {
    return OkRepository.getPrimaryApi().createMyShare(map)
}
