/*
 * Builds the Aria download options used by this package: an M3U8 option that plugs in the ts, key
 * and bandwidth URL converters and a merge handler, and HTTP options that carry the caller's
 * headers. parseHeader turns a header string into a map, and both HTTP builders strip any Range
 * entry before adding the headers. The video folder getter creates the configured folder when it
 * is needed.
 */
package com.fs.libdownload.aria

import com.alibaba.fastjson.JSON
import com.arialyy.aria.core.common.HttpOption
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.fs.base_lib.config.AppConfig
import com.blankj.utilcode.util.FileUtils
import java.io.File

object AriaOption {
    /**
     * 获取M3U8视频下载参数
     * @param fileSize 指定文件大小
     */
    fun getM3U8Option(fileSize:Long=0): M3U8VodOption {
        val option = M3U8VodOption()
        // 设置合并ts文件
        option.merge(true)
        option.generateIndexFile()
        // 设置合并处理器
        option.setMergeHandler(TsMergeHandler())
        // 设置视频解密key的url转换器
        option.setKeyUrlConverter(KeyUrlConverter())
        // 设置ts地址转换器
        option.setVodTsUrlConvert(VodTsUrlConverter())
        // 设置多视频源转换器
        option.setBandWidthUrlConverter(BandWidthUrlConverter())
        option.ignoreFailureTs();
        option.setUseDefConvert(false)
        // fileSize defaults to 0 when the caller knows no size.
        option.setFileSize(fileSize)
        return option
    }

    /**
     * 获取M3U8多媒体信息下载的http配置信息
     */
    fun getM3u8HttpOption(headers: MutableMap<String, out String?>?): HttpOption {
        val option = HttpOption()
        // Range is removed from the caller's own map, not from a copy, so the caller sees it gone
        // afterwards too.
        if (headers!=null){
            if (headers.containsKey("Range")){
                headers.remove("Range")
            }
            option.addHeaders(headers)
        }
        return option
    }

    /**
     * 获取普通文件下载http配置信息
     */
    fun getNormalOption(map: MutableMap<String, out String?>?): HttpOption {
        val option = HttpOption()
        if (map!=null){
            if (map.containsKey("Range")){
                map.remove("Range")
            }
            option.addHeaders(map)
        }
        option.useServerFileName(true)
        option.addHeader("1", "@").useServerFileName(true).setFileLenAdapter(FileLenAdapter())
        return option
    }

    /**
     * 获取视频下载文件夹, 创建失败时返回null
     */
    val videoDownloadDir: File?
        get() {
            val cacheDir = AppConfig.browserVideDownloadFile
            // Returns null instead of throwing when the folder is absent and cannot be created, so
            // callers must check for null.
            return if (!FileUtils.createOrExistsDir(cacheDir)) {
                null
            } else cacheDir
        }

    fun parseHeader(header: String?): HashMap<String, String?> {
        try {
            // Null, empty and unparseable input all give an empty map. For example,
            // {"Referer":"x"} gives one entry, Referer to x, while "not json" gives {}.
            if (header == null || header.isEmpty()) {
                return hashMapOf()
            }
            val headers = JSON.parseObject<HashMap<String, String?>>(
                header, HashMap::class.java
            )
            return headers
        } catch (e: Exception) {
            e.printStackTrace()
            return hashMapOf()
        }
    }
}
