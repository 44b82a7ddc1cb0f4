/*
 * Holds a single constant: drive list pages are counted from 1.
 */
package constant

/** Paging of the third-party drive lists: a pushed folder starts at firstPage; the bare root state does not. */
object DriveConstants {
    const val firstPage = 1
}
