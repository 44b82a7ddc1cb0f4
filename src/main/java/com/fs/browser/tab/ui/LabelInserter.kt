/*
 * Inserts a label into either the incognito or the regular label table, whichever isIncognito
 * selects, unless that table already has a label at the same position.
 */
package com.fs.browser.tab.ui

import app.mapper.IncognitoLabelConverter
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.entry.Label

object LabelInserter {
    suspend fun insertLabel(isIncognito: Boolean,label:Label){
        if (isIncognito) {
            // A position that is already taken is treated as a duplicate: it is logged as an error
            // and the method returns without telling the caller.
            if (XDMDataBase.incognitoLabelDao().getByPosition(label.position) != null) {
                LogUtils.eTag("tabShow", "already has label")
                return
            }
            // The incognito table stores a converted label type, not the Label itself.
            val incognitoLabel = IncognitoLabelConverter.toIncognitoLabel(label)

            XDMDataBase.incognitoLabelDao().insert(incognitoLabel)
            LogUtils.dTag("tabShow", "insertLabel: $label")
        } else {
            LogUtils.dTag("tabShow", "start insertLabel")
            if (XDMDataBase.labelDao().getByPosition(label.position) != null) {
                LogUtils.eTag("tabShow", "already has label")
                return
            }
            XDMDataBase.labelDao().insert(label)
            LogUtils.dTag("tabShow", "end insertLabel: $label")

        }
    }
}
