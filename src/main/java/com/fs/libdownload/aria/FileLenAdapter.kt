/*
 * Gives Aria the total length of an HTTP download, read from the response headers.
 */
package com.fs.libdownload.aria

import com.arialyy.aria.core.processor.IHttpFileLenAdapter

/**
 * Reads the file length from the response headers: the total of a Content-Range
 * ("bytes 0-99/1000" gives 1000), else Content-Length; -1 when neither gives a number.
 */
class FileLenAdapter : IHttpFileLenAdapter {
    override fun handleFileLen(headers: Map<String?, List<String>?>?): Long {
        // Header names match case-insensitively and only the first value counts; a null map, key
        // or value list gives null.
        fun header(name: String) =
            headers?.entries?.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()
        header("Content-Range")?.substringAfterLast('/')?.trim()?.toLongOrNull()?.let { return it }
        return header("Content-Length")?.trim()?.toLongOrNull() ?: -1
    }
}
