/*
 * No-op popup listener that ignores show and dismiss and returns false on back press.
 */
package com.quatelin.cloud.search

import popup.PopupController

class PopupCallbackAdapter : PopupController.Listener {
    override fun onPopupShown() {}

    override fun onPopupBackPressed(): Boolean {
        return false
    }

    override fun onPopupDismissed() {}
}
