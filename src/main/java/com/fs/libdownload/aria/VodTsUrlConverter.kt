/*
 * Resolves each ts URL against the playlist URL through M3U8Utils.resolveUrl and skips any it
 * returns null for, so the result can be shorter than the input.
 */
package com.fs.libdownload.aria

import app.m3u8.parse.M3U8Utils
import com.arialyy.aria.core.processor.IVodTsUrlConverter

/**
 * ts地址转换为绝对地址
 */
class VodTsUrlConverter : IVodTsUrlConverter {
    override fun convert(m3u8Url: String, tsUrls: List<String>): List<String> {
        val newUrls = arrayListOf<String>()
        tsUrls.forEach{
            val fullUrl=M3U8Utils.resolveUrl(m3u8Url,it)
            if (fullUrl!=null){
                newUrls.add(fullUrl)
            }
        }
        return newUrls
    }
}
