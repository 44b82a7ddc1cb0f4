/*
 * Suspending extension on BookMarksViewModel with an empty body; calling it has no effect.
 */
package com.fs.xdm.viewmodel

internal suspend fun BookMarksViewModel.bookMarksDeferred() {
}
