/*
 * Callbacks that a popup sends to its owner over its lifetime.
 */
package popup

/**
 * A popup's owner side: the listener hears when the popup is shown, when back is pressed while it
 * shows (true = handled) and when it is dismissed.
 */
interface PopupController {
    interface Listener {
        fun onPopupShown()

        /**
         * Returning true consumes the back press.
         */
        fun onPopupBackPressed(): Boolean

        fun onPopupDismissed()
    }
}
