/*
 * Deletes a snapshot file by path and returns FileUtils' delete result.
 */
package com.fs.browser.tab.ui

import com.blankj.utilcode.util.FileUtils

fun deleteSnapshotFile(snapshotPath: String): Boolean {
    return FileUtils.delete(snapshotPath)
}
