/*
 * Deferred loading hook for bookmark folders; it does nothing and returns at once.
 */
package com.fennevik.browser.viewmodel

internal suspend fun BookMarksViewModel.bookMarkFoldersDeferredBody() {
    return
}
