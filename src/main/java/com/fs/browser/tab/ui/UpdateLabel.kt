/*
 * Writes a label's url, title and icon into the incognito or normal label table, choosing the row
 * by the label's position.
 */
package com.fs.browser.tab.ui

import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label

suspend fun updateLabel(isIncognito: Boolean, label: Label) {
    LogUtils.dTag("tabShow", "updateLabel: $isIncognito, $label")
    // Only these three fields are passed, so curPosition is not written.
    if (isIncognito) {
        XDMDataBase.incognitoLabelDao().updateByPosition(
            label.position,
            label.url,
            label.title,
            label.iconUrl
        )
    } else XDMDataBase.labelDao().updateUrlTitleIcon(
        label.position,
        label.url,
        label.title,
        label.iconUrl
    )
}
