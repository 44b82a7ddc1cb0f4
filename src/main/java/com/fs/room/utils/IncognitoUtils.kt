/*
 * Asynchronously checks whether the incognito label table has any rows and hands the answer to a
 * callback on the main thread.
 */
package com.fs.room.utils

import com.fs.room.XDMDataBase
import com.quatelin.libbase.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object IncognitoUtils {

    fun hasIncognito(callback: (Boolean) -> Unit) {
        BaseApplication.applicationScope.launch {
            val dataBase = XDMDataBase.incognitoLabelDao()
            val webLabels = dataBase.getCount()
            // A count of zero gives false.
            val result = webLabels > 0
            // The callback is invoked on the main thread.
            withContext(Dispatchers.Main) {
                callback.invoke(result)
            }
        }
    }

}
