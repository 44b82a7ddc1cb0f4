/*
 * Fetches the URL with the headers that SnifferNet builds for this tag and page, then passes the
 * response body to block as Base64 text. Non-success responses and exceptions never reach block.
 */
package com.quatelin.libparse.sniffer

import com.blankj.utilcode.util.EncodeUtils

suspend fun fetchIframeContent(
    tagID: Long, href: String, url: String, block: (String) -> Unit
) {
    try {
        val headers = SnifferNet.getHeaders(tagID, href)
        val response = SnifferNet.request(url, headers)
        if (response.isSuccessful) {
            // The body is read as a string, then turned back into UTF-8 bytes before Base64
            // encoding.
            val bytes = response.body?.string()?.toByteArray(Charsets.UTF_8)
            block(EncodeUtils.base64Encode2String(bytes))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
