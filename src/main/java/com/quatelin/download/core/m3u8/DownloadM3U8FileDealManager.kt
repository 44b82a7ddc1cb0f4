/*
 * Rewrites a finished download's M3U8 playlist so its segment, map and key URIs point at the
 * downloaded local files, then stores the result and closes the parent task. changeLocalM3U8File
 * is the entry point: on the IO dispatcher it loads the task's TsDownLoadTask rows, and
 * fillPathMaps sorts their local paths into three index-keyed maps. processM3U8File then walks the
 * source lines and routes each tag to a helper, and every helper appends to the shared outputLines
 * buffer. Counters such as segmentIndex, mapCount and keyCount advance as lines are read, so each
 * lookup depends on the order of lines in the playlist. Success writes 0__change_success.m3u8 with
 * status 1, while any exception creates 0__change_fail.m3u8 with status 0.
 */
package com.quatelin.download.core.m3u8

import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.TsDownLoadTask
import com.quatelin.libbase.base.BaseApplication
import download.DownloadUtils
import status.DownloadStatusHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 描述: 下载 M3U8 文件处理管理器，负责处理 M3U8 文件的替换和保存
 */
class DownloadM3U8FileDealManager(
    private var downLoadTask: CustomDownLoadTask,
    private var mTsQueueControl: DownloadTsQueueControl
) {
    private var segmentDuration: Float = 0.0f//每个ts的时长
    /**
     * True between an #EXTINF line and its URI line; while it is set, tags other than the
     * specially handled ones are buffered in pendingLines instead of going to output.
     */
    private var pendingSegment: Boolean = false
    /**
     * Counts segment URI lines consumed, kept or dropped alike, and serves as the index for
     * segment and discontinuity lookups.
     */
    private var segmentIndex: Int = 0
    /**
     * Sum of the durations of kept segments only; it is truncated to whole seconds into
     * videoDuration when saving.
     */
    private var totalDuration: Float = 0.0f
    // 为 初始化片段 MAP 准备的单独计数器
    private var mapCount: Int = 0
    /**
     * Index of the next #EXT-X-KEY tag, used as the key into keyPaths; it is incremented after
     * each tag, so the first key looks up index 0.
     */
    private var keyCount: Int = 0
    //初始化状态
    private val mapPaths = mutableMapOf<Int, String>()
    // 每一个 ts 文件路径
    private val segmentPaths = mutableMapOf<Int, String>()
    // key 文件路径
    private val keyPaths = mutableMapOf<Int, String>()

    //存储每一个segment的ts
    private val pendingLines = mutableListOf<String>()
    /**
     * Lines of the rewritten playlist, built across the helpers and joined with "\n" on save.
     * Nothing clears this buffer or the counters, so one instance handles one conversion.
     */
    private val outputLines = mutableListOf<String>()

    /**
     * 标记本地M3U8文件不连续（#EXT-X-DISCONTINUITY）
     * */
    private var isFirstDiscontinuity = true

    companion object {
        const val TAG = "DownloadM3U8FileDealManager"
    }

    /**
     * 填充文件路径映射
     * 格式为：
     * key: tsIndex  value: localPath
     * */
    private fun fillPathMaps(ts: List<TsDownLoadTask>) {
        // Unfinished tasks still get an entry with an empty path, which later fails the isFile
        // check, so the original line is kept or the segment dropped.
        ts.forEach { tsTask ->
            val localPath = if (DownloadStatusHelper.isFinished(tsTask.downloadStatus)) {
                tsTask.localPath
            } else {
                null // 片段未下载完成时没有本地路径
            } ?: "" // 本地路径为空时使用空字符串

            // A task that is neither segment nor key lands in mapPaths; a duplicate tsIndex in the
            // same map overwrites the earlier path.
            when {
                tsTask.isSegmentUri -> {
                    segmentPaths[tsTask.tsIndex] = localPath
                }
                tsTask.isKeyUri -> {
                    keyPaths[tsTask.tsIndex] = localPath
                }
                else -> {
                    mapPaths[tsTask.tsIndex] = localPath
                }
            }
        }
    }

    /**
     * 处理 M3U8 文件，替换所有ts片段为本地文件路径
     * */
    private suspend fun processM3U8File(sourceFile: File, targetFile: File, ts: List<TsDownLoadTask>) {
        val lines = sourceFile.readLines()
        var hasEndList = false
        for (line in lines) {
            // Branch order matters: MAP, KEY, EXTINF and DISCONTINUITY are matched before the
            // pendingSegment check and are never buffered, while other tags between #EXTINF and
            // its URI, such as #EXT-X-BYTERANGE, are buffered.
            when {
                line.startsWith("#EXT-X-MAP") -> {
                    appendMapTag(line)
                    mapCount++
                }

                // 合并 key
                line.startsWith("#EXT-X-KEY") -> {
                    appendKeyTag(line)
                    keyCount++
                }

                line.startsWith("#EXTINF") -> {
                    pendingSegment = true
                    pendingLines.clear()
                    pendingLines.add(line)
                    // "#EXTINF:9.5,title" yields 9.5; an unparsable value counts as 0.
                    val duration = line.substringAfter(":").substringBefore(",").toFloatOrNull() ?: 0f
                    segmentDuration = duration
                }

                line == "#EXT-X-DISCONTINUITY" -> {//处理本地M3U8文件不连续标签
                    handleDiscontinuity(line, ts)
                }

                pendingSegment -> {
                    appendSegmentLine(line)
                }

                // Only reached when no segment is pending.
                line.startsWith("#EXT-X-ENDLIST", ignoreCase = true) -> {
                    outputLines.add(line)
                    hasEndList = true
                }

                else -> {
                    outputLines.add(line)
                }
            }
        }
        // Marks the local playlist as complete even if the source had no end tag.
        if (!hasEndList) {
            outputLines.add("#EXT-X-ENDLIST")
        }
        LogUtils.wTag("下载", "processM3U8File: 是否有结束标签：$hasEndList")
        saveNewM3U8File(targetFile)
    }

    // 合并 key
    private fun appendKeyTag(line: String) {
        // If the key file is missing, the tag keeps its remote URI.
        val keyPath = keyPaths.getOrDefault(keyCount, "")
        val uriInKey = DownloadUtils.matchFirstGroup(line, M3u8Tags.URI_PATTERN)
        val properties = File(keyPath)
        if (!uriInKey.isNullOrEmpty() && FileUtils.isFile(properties)) {
            outputLines.add(line.replace(uriInKey, properties.name))
        } else {
            outputLines.add(line)
        }
    }

    private fun appendMapTag(line: String) {
        val uriInMap = DownloadUtils.matchFirstGroup(line, M3u8Tags.URI_PATTERN)
        //直接是m3u8文件
        if (downLoadTask.specialTaskStatus == 1) {
            val mapPath = mapPaths[0] ?: ""
            val mapFile = File(mapPath)

            if (!uriInMap.isNullOrEmpty() && FileUtils.isFile(mapFile)) {
                val newMapLine = line.replace(uriInMap, mapFile.name)
                outputLines.add(newMapLine)
            } else {
                outputLines.add(line)
            }
        } else {
            //变身之后的
            val mapFile = File(segmentPaths.getOrDefault(mapCount, ""))
            if (!uriInMap.isNullOrEmpty() && FileUtils.isFile(mapFile)) {
                val newMapLine = line.replace(uriInMap, mapFile.name)
                outputLines.add(newMapLine)
            } else {
                outputLines.add(line)
            }
        }
    }

    private fun appendSegmentLine(line: String) {
        if (pendingSegment) {
            // A non-comment, non-blank line is the segment URI that closes the pending block; tags
            // and blank lines before it are buffered with the #EXTINF.
            if (!line.startsWith("#") && !line.isBlank()) {
                // 找到对应的本地文件路径
                val localTsPath = if (downLoadTask.specialTaskStatus!=-1) mapPaths[0] else mapPaths[segmentIndex]
                val tsFile = File(localTsPath ?: "")
                if (FileUtils.isFile(tsFile)) {
                    // The buffered #EXTINF and its tags are written only when the file exists, so
                    // a missing segment disappears entirely and its duration is not counted.
                    outputLines.addAll(pendingLines)
                    // 使用本地文件路径
                    outputLines.add(tsFile.name)
                    totalDuration += segmentDuration
                } else {
                    // 找不到本地文件时跳过并记录
                    LogUtils.dTag(TAG, "警告: 找不到索引 $segmentIndex 的路径")
                }
                // Advances even for dropped segments, so later indexes stay aligned with source
                // order.
                segmentIndex++
                pendingSegment = false
            } else {
                pendingLines.add(line)
            }
        } else {
            outputLines.add(line)
        }
    }

    /**
     * 处理本地M3U8文件不连续标签
     * */
    private fun handleDiscontinuity(line: String, ts: List<TsDownLoadTask>) {
        // Only the first discontinuity is evaluated; later ones are copied through unchanged.
        if (isFirstDiscontinuity) {
            isFirstDiscontinuity = false
            //判断两个 ts 是否在同一个域名下
            val preTs = ts.getOrNull(segmentIndex - 1)
            val preHost = preTs?.url?.let { Uri.parse(it).host } ?: ""
            val nextTs = ts.getOrNull(segmentIndex)
            val curHost = nextTs?.url?.let { Uri.parse(it).host } ?: ""
            // A real break needs both hosts known and different: "a.com" then "b.com" gives true,
            // while a missing URL or host on either side gives false.
            val isDiscontinuity = !((preHost == curHost) || (preHost.isEmpty() || curHost.isEmpty()))
            LogUtils.wTag(TAG, "TAG_DISCONTINUITY: $isDiscontinuity $totalDuration $preHost $curHost")
            // 删除前面片段，特殊处理封面（头图），将后续的 m3u8 作为最新文件
            if (isDiscontinuity) {
                // The removal keeps header tags but drops every earlier #EXTINF, #EXT-X-BYTERANGE
                // and non-tag line, blank lines included, so the playlist restarts at the
                // post-break segments; the discontinuity tag itself is not written.
                totalDuration = 0.0f
                // 注意这里 删除的都是有extinf标签的或者ts文件地址
                outputLines.removeIf { newLine ->
                    newLine.startsWith("#EXTINF") ||
                            newLine.startsWith("#EXT-X-BYTERANGE") ||
                            !newLine.startsWith("#")
                }
                // 更新封面
                if (!downLoadTask.hasEncryption()) {
                    // An index with no entry leaves the cover as an empty string.
                    downLoadTask.cover = mapPaths[segmentIndex] ?: ""
                    downLoadTask.coverChange = true
                }
            } else {
                //保留前面的片段
                outputLines.add(line)
            }
        } else {
            //保留后续不连续的片段
            outputLines.add(line)
        }

    }

    /**
     * 保存新的M3U8文件
     * */
    private suspend fun saveNewM3U8File(targetFile: File) {
        // For example, kept durations 9.5 + 9.5 give 19.0, stored as 19.
        downLoadTask.videoDuration = totalDuration.toLong()
        targetFile.writeText(outputLines.joinToString("\n"))
        LogUtils.dTag(TAG, "下载完成文件替换成功")
        // The task fields are set on Main before finishParent is told the parent is done.
        withContext(Dispatchers.Main) {
            downLoadTask.totalLength = downLoadTask.currentOffset
            downLoadTask.localPath = targetFile.absolutePath
            downLoadTask.downloadStatus = 1
            // The ts rows are deleted only on success and only after finishParent; the failure
            // path keeps them.
            mTsQueueControl.finishParent()
        }
        //m3u8 下载完成 删除 ts 数据库记录
        XDMDataBase.tsDownloadTaskDao().deleteByParentId(downLoadTask.id)
    }

    /**
     * 处理文件处理错误
     * */
    private suspend fun handleFileProcessingError(sourceFile: File, e: Exception) {
        LogUtils.eTag(TAG, "文件处理出现错误: ${e.message}")
        // Empty marker file in the source directory, created only if it does not already exist.
        val failFile = File(sourceFile.parent, "0__change_fail.m3u8")
        if (!failFile.exists()) {
            withContext(Dispatchers.IO) {
                failFile.createNewFile()
            }
        }
        withContext(Dispatchers.Main) {
            downLoadTask.localPath = failFile.absolutePath
            downLoadTask.downloadStatus = 0
            mTsQueueControl.finishParent()
        }
    }

    /**
     * 替换本地M3U8文件
     * */
    fun changeLocalM3U8File() {
        // When the original playlist cannot be read the task is reset to status 0 without starting any file work.
        if (!DownloadUtils.isM3u8Readable(downLoadTask)) {
            LogUtils.dTag(TAG, "本地 M3U8 文件不存在，无法进行替换")
            downLoadTask.downloadStatus = 0
            mTsQueueControl.finishParent()
            return
        }

        LogUtils.dTag(TAG, "下载完成进行文件替换")
        // Runs in the application-wide scope on the IO dispatcher, since it reads the database and
        // files.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            delay(100)
            val ts = XDMDataBase.tsDownloadTaskDao().getByParentId(downLoadTask.id)

            fillPathMaps(ts)//拼装 path
            val sourceFile = File(downLoadTask.originalM3U8FileLocalPath)
            val targetFile = File(sourceFile.parent, "0__change_success.m3u8")

            // Any exception from reading, rewriting or saving, including the database delete that
            // follows finishParent, goes to handleFileProcessingError.
            try {
                processM3U8File(sourceFile, targetFile, ts)
            } catch (e: Exception) {
                e.printStackTrace()
                handleFileProcessingError(sourceFile, e)
            }
        }
    }
}
