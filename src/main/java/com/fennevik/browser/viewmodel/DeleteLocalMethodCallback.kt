/*
 * Reports success to the callback at once without touching any stored data.
 */
package com.fennevik.browser.viewmodel

internal suspend fun BookMarksViewModel.deleteLocalMethodCallback(callBack: (Boolean) -> Unit) {
    callBack.invoke(true)
}
