/*
 * Counts stored labels on viewModelScope, reading the incognito or normal label table by the flag,
 * and passes the count to the callback.
 */
package com.fs.browser.tab.ui

import androidx.lifecycle.viewModelScope
import com.fs.room.XDMDataBase
import kotlinx.coroutines.launch

fun TabViewModel.labelSize(isIncognito: Boolean, callback: (Int) -> Unit) {
    viewModelScope.launch {
        val size = if (isIncognito) {
            XDMDataBase.incognitoLabelDao().getCount()
        } else {
            XDMDataBase.labelDao().getCount()
        }
        callback.invoke(size)
    }
}
