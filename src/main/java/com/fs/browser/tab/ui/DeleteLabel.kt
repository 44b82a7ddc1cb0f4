/*
 * Deletes a tab label from either the regular or the incognito label store, chosen by isIncognito.
 * If the label is a result message, it first passes the current-position flag to the label it came
 * from. The caller's callback then runs on the main thread, and only after that is the snapshot
 * removed through the view model.
 */
package com.fs.browser.tab.ui

import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.mapper.IncognitoLabelConverter

suspend fun deleteLabel(label: Label, isIncognito: Boolean, model: TabViewModel, callback: () -> Unit) {
    LogUtils.dTag("tabShow", "start deleteLabel: $label")
    // A fromPosition of 0 skips the flag hand-off, and if no label is found at that position the
    // hand-off is skipped silently.
    if (label.isResultMessage && label.fromPosition != 0L) {
        if (!isIncognito) {
            val labelDao = XDMDataBase.labelDao()
            val curPositionLabel = labelDao.getByPosition(label.fromPosition)
            if (curPositionLabel != null) {
                curPositionLabel.curPosition = true
                labelDao.update(curPositionLabel)
            }
        } else {
            val labelDao = XDMDataBase.incognitoLabelDao()
            val curPositionLabel = labelDao.getByPosition(label.fromPosition)
            if (curPositionLabel != null) {
                curPositionLabel.curPosition = true
                labelDao.update(curPositionLabel)
            }
        }
    }

    if (isIncognito) {
        val incognitoLabelDao = XDMDataBase.incognitoLabelDao()
        incognitoLabelDao.delete(IncognitoLabelConverter.toIncognitoLabel(label))
    } else {
        val labelDao = XDMDataBase.labelDao()
        labelDao.delete(label)
    }

    withContext(Dispatchers.Main) {
        callback()
    }
    model.deleteSnapshot(label.snapshot)
}
