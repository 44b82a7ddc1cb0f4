package com.fs.browser.tab.ui

import com.fs.room.XDMDataBase
import com.fs.room.entry.Label

object LabelLoader {
    suspend fun getLabel(isIncognito: Boolean,fromPosition: Long,function: (Label?)->Unit){
        // Incognito mode reads from the separate incognito label table.
        val getLabel = if (isIncognito) {
            val incLabel = XDMDataBase.incognitoLabelDao().getByPosition(fromPosition)
            incLabel as Label?
        } else {
            XDMDataBase.labelDao().getByPosition(fromPosition)
        }
        // The callback also runs when nothing sits at that position, and then gets null.
        function(getLabel)
    }
}
