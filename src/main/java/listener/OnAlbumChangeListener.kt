/*
 * The picture picker's album popup calls this listener when it is shown or dismissed and when the
 * albums are reloaded.
 */
package listener

/** The picture picker's album list: its popup shown or dismissed, and the albums (re)loaded. */
interface OnAlbumChangeListener {
    fun onShowPopupWindow()

    fun onDismissPopupWindow()

    fun onAlbumChanged()
}
