/*
 * Keeps one shared instance that holds a queue of pending dialogs, which can be plain Dialog
 * objects or TabListBottomSheet objects. Each show call adds the dialog and tries to show the head
 * of the queue. A head that is shown gets a dismiss listener that removes it from the queue and
 * then tries the next entry.
 */
package com.fs.browser.tab.ui.pop

import android.app.Dialog
import android.content.Context
import java.util.LinkedList
import java.util.Queue

class DialogManager {

    companion object {
        private var instance: DialogManager? = null

        /**
         * Synchronized so that two threads calling this for the first time at once still create
         * only one instance.
         */
        @Synchronized
        fun getInstance(): DialogManager {
            return instance ?: DialogManager().also { instance = it }
        }
    }

    /**
     * Typed as Any because it holds both Dialog and TabListBottomSheet; any other type would sit
     * at the head without ever being shown.
     */
    private val pendingDialogs: Queue<Any> = LinkedList()

    private fun showNextDialog(context: Context, isIncognito: Boolean) {
        // peek leaves the head in the queue until its dismiss listener removes it; an empty queue
        // returns at once.
        val dialog = pendingDialogs.peek() ?: return

        when (dialog) {
            is Dialog -> {
                if (!dialog.isShowing) {
                    dialog.show()
                    // Set after show, and it replaces any dismiss listener the caller had set on
                    // this dialog.
                    dialog.setOnDismissListener {
                        pendingDialogs.remove(dialog)
                        showNextDialog(context, isIncognito)
                    }
                }
            }
            is TabListBottomSheet -> {
                if (!dialog.isShowing()) {
                    dialog.show()
                    dialog.setDissmissListener { _ ->
                        pendingDialogs.remove(dialog)
                        showNextDialog(context, isIncognito)
                    }
                }
            }
        }
    }

    /**
     * Null dialogs are ignored, and plain dialogs are always passed on with the incognito flag
     * false.
     */
    fun showDialog(context: Context, dialog: Dialog?) {
        dialog ?: return

        pendingDialogs.offer(dialog)
        if (pendingDialogs.size >= 1) {
            showNextDialog(context, false)
            if (pendingDialogs.size > 1) {
                pendingDialogs.clear()
            }
        }
    }

    fun showTabDialog(context: Context, dialog: TabListBottomSheet?, isIncognito: Boolean) {
        dialog ?: return

        pendingDialogs.offer(dialog)
        if (pendingDialogs.size >= 1) {
            showNextDialog(context, isIncognito)
            if (pendingDialogs.size > 1) {
                pendingDialogs.clear()
            }
        }
    }
}
