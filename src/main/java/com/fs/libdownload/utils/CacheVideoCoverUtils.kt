/*
 * Ensures a video cover exists: when the cache file is missing, it asks VideoImageUtils to extract
 * one from the downloaded video into the download folder.
 */
package com.fs.libdownload.utils

import com.blankj.utilcode.util.FileUtils

class CacheVideoCoverUtils {
    /**
     * 检查是否有缓存的视频封面，如果没有则从视频中提取
     */
    fun checkCacheVideoCoverAndDownload(cacheFile: String, filePath: String,fileName: String) {
        if(isCacheFileExists(cacheFile)){
            //有缓存直接return
            return
        }
        //保存到下载目录中
        VideoImageUtils.extractDownloadedFolder(fileName,filePath)
    }

    /**
     * 确认是否存在文件位置
     */
    fun isCacheFileExists(cacheFile: String): Boolean {
        if (FileUtils.isFileExists(cacheFile)) {
            return true
        }
        return false
    }
}
