/*
 * As a no-argument callback it only calls the fragment's exitSelectMode; nothing else is refreshed
 * here.
 */
package com.quatelin.cloud.file

/**
 * 处理文件刷新的处理器类
 */
class RefreshFilesAction(private val fragment: FilesFragment) : () -> Unit {
    override fun invoke() {
        refreshFiles()
    }

    private fun refreshFiles() {
        fragment.exitSelectMode()
    }
}
