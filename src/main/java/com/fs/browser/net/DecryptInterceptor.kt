/*
 * Decrypts every response body before later converters read it. The first 16 characters are the IV
 * and the rest is the ciphertext.
 */
package com.fs.browser.net

import com.fs.base_lib.utils.LogUtils
import com.fs.browser.utils.AESUtils

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class DecryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response = chain.proceed(chain.request())
        // A body can be read only once, so both branches must rebuild the response with a fresh
        // body.
        val content: String = response.body?.string() ?: ""
        var decryptedString = ""
        // Content of 16 characters or fewer has no ciphertext and passes through unchanged.
        if (content.length > 16) {
            val iv: String = content.substring(0, 16)
            val toDecrypt: String = content.substring(16)
            // If decryption throws, the error is printed and the body becomes an empty string.
            try {
                decryptedString = "${AESUtils.decrypt(toDecrypt, iv)}"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LogUtils.dTag("net--", "decryptedString: $decryptedString")
            response = response.newBuilder().body(
                decryptedString.toResponseBody(response.body?.contentType())
            ).build()
        } else {
            response = response.newBuilder().body(
                content.toResponseBody(response.body?.contentType())
            ).build()
        }
        return response
    }
}
