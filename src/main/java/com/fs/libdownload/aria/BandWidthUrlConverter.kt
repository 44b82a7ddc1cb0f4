/*
 * Resolves a variant playlist URL against the master playlist's folder and returns absolute http
 * URLs unchanged.
 */
package com.fs.libdownload.aria

import com.arialyy.aria.core.processor.IBandWidthUrlConverter

/**
 * 多码流地址转换
 */
class BandWidthUrlConverter : IBandWidthUrlConverter {
    override fun convert(m3u8Url: String, bandWidthUrl: String): String {
        if (bandWidthUrl.startsWith("http")){
            return  bandWidthUrl
        }
        var beginIndex = 0
        val baseUrl = m3u8Url.substring(0, m3u8Url.lastIndexOf("/") + 1)
        for (i in 0 until baseUrl.length) {
            val curTsKey = baseUrl.substring(i)
            if (bandWidthUrl.startsWith(curTsKey)) {
                beginIndex = baseUrl.length - i;
                break
            }
        }
        val suffix = bandWidthUrl.substring(beginIndex)
        return baseUrl + suffix
    }
}
