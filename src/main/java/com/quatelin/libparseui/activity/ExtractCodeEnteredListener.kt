/*
 * Receives an extract code entered in the dialog and passes it to the activity's
 * reportShareContent.
 */
package com.quatelin.libparseui.activity

class ExtractCodeEnteredListener(private val activity: QuateLinSharingActivity) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        onExtractCodeEntered(p1)
    }

    fun onExtractCodeEntered(extractCode: String) {
        activity.reportShareContent(extractCode)
    }
}
