package com.quatelin.libhttp.http

import app.common.DigestUtils
import com.quatelin.libhttp.bean.ApiDisabledResponse
import com.quatelin.libhttp.bean.ApiErrorResponse
import com.quatelin.libhttp.bean.ApiFailedResponse
import com.quatelin.libhttp.bean.ApiLoginResponse
import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.ApiSuccessResponse
import kotlinx.coroutines.CancellationException

/**
 * Turns the server's envelope {code, msg, data} into the response kinds that dispatchResponse
 * tells apart, and signs request parameters.
 */
open class BaseRepository {

    /**
     * Code 0 is success; 2000 (login expired) and 2001 (user deleted) are the codes the login
     * screen shows as an expired session; 2002 marks a disabled device or account. Any other code
     * is a business failure, and a thrown exception (network, parsing) becomes ApiErrorResponse.
     */
    suspend fun <T> safeApiCall(call: suspend () -> ApiResponse<T>): ApiResponse<T> {
        return try {
            val response = call()
            when (response.code) {
                CODE_SUCCESS -> ApiSuccessResponse(response.data, response.msg)
                CODE_LOGIN_EXPIRED, CODE_USER_DELETED -> ApiLoginResponse(response.code)
                CODE_DISABLED -> ApiDisabledResponse(response.code)
                else -> ApiFailedResponse(response.code, response.msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiErrorResponse(e)
        }
    }

    /**
     * Keys in sorted order, joined as key=value with no separator, then the salt, hashed with MD5;
     * e.g. {b=2, a=1} signs "a=1b=2" plus the salt.
     */
    fun buildSignature(map: Map<String, Any?>): String {
        val builder = StringBuilder()
        for ((key, value) in map.toSortedMap()) {
            builder.append(key).append("=").append(value)
        }
        return DigestUtils.md5Salted(builder.toString(), SIGN_SALT)
    }

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_LOGIN_EXPIRED = 2000
        const val CODE_USER_DELETED = 2001
        const val CODE_DISABLED = 2002
        const val SIGN_SALT = "YOUR_SIGN_SALT"
    }
}
