/*
 * Logs the label at debug level, then runs the caller's callback.
 */
package com.fs.browser.tab.ui

import com.blankj.utilcode.util.LogUtils
import com.fs.room.entry.Label

suspend fun runDeleteLabelCallback(label: Label, callback: () -> Unit) {
    LogUtils.dTag("tabShow", "end deleteLabel: $label")
    callback()
}
