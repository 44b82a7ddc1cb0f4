/*
 * Marks the given label as the current one in either the normal or incognito label table. It then
 * clears the flag on previously current rows whose position differs, so rows are matched by
 * position rather than by object.
 */
package com.fs.browser.tab.ui

import app.mapper.IncognitoLabelConverter
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label

/**
 * 将传入的标签设为选中，其余标签取消选中
 */
suspend fun selectLabel(isIncognito: Boolean, label: Label) {
    if (!isIncognito) {
        // Read before the update, so this list holds the rows that were current before the new one
        // was written.
        val oldSelect = XDMDataBase.labelDao().getCurrent()
        label.curPosition = true
        XDMDataBase.labelDao().update(label)
        //旧的
        oldSelect.forEach {
            // Skips the selected position: reselecting position 3 leaves that row true instead of
            // resetting it.
            if (it.position != label.position) {
                it.curPosition = false
                LogUtils.eTag("tabShow", "旧选中的，需要重置：$it")
                XDMDataBase.labelDao().update(it)
            }
        }
        LogUtils.eTag("tabShow", "selectLabel: end ---> $label")
    } else {
        val dao = XDMDataBase.incognitoLabelDao()
        val oldSelect = dao.getCurrent()
        // Only the converted copy is flagged here; the passed label is left unchanged.
        val incognitoLabel = IncognitoLabelConverter.toIncognitoLabel(label)
        incognitoLabel.curPosition = true
        dao.update(incognitoLabel)
        //旧的
        oldSelect.forEach {
            if (it.position != label.position) {
                it.curPosition = false
                dao.update(it)
            }
        }
    }
}
