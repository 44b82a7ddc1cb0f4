/*
 * Tells the picker when its grid's data has changed.
 */
package listener

/** The picture picker's grid (its RecyclerView) got new or changed items. */
interface OnRyDataChangeListener {
    fun onDataChanged()
}
