/*
 * Makes a decryption key URL absolute. Keys that start with http pass through, and any other key
 * has the overlap between the playlist folder and the key path removed before the two are joined.
 */
package com.fs.libdownload.aria

import com.arialyy.aria.core.processor.IKeyUrlConverter

/**
 *
 *@description 解密Key链接转换器
 **/
class KeyUrlConverter : IKeyUrlConverter {
    override fun convert(m3u8Url: String, tsListUrl: String, keyUrl: String): String {
        if (keyUrl.startsWith("http")){
            return  keyUrl
        }
        var beginIndex = 0
        val baseUrl = m3u8Url.substring(0, m3u8Url.lastIndexOf("/") + 1)
        for (i in 0 until baseUrl.length) {
            val curTsKey = baseUrl.substring(i)
            if (keyUrl.startsWith(curTsKey)) {
                beginIndex = baseUrl.length - i;
                break
            }
        }
        val suffix = keyUrl.substring(beginIndex)
        return baseUrl + suffix
    }
}
