/*
 * Fetches the label at a position from the incognito or the regular table, then passes it, or null
 * if there is none, to the callback.
 */
package com.fs.browser.tab.ui

import com.fs.room.XDMDataBase
import com.fs.room.entry.Label

object LabelLoader {
    suspend fun getLabel(isIncognito: Boolean,fromPosition: Long,function: (Label?)->Unit){
        val label = if (isIncognito) {
            XDMDataBase.incognitoLabelDao().getByPosition(fromPosition)
        } else {
            XDMDataBase.labelDao().getByPosition(fromPosition)
        }
        function(label)
    }
}
