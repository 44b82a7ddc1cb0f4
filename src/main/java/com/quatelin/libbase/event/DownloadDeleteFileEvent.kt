package com.quatelin.libbase.event

import java.io.Serializable

/**
 * 离线文件删除事件
 *
 * @property pathList 离线文件路径
 */
class DownloadDeleteFileEvent(val pathList: List<String>) : Serializable
