/*
 * All three callbacks default to doing nothing; a screen implements only those its selection bar
 * uses.
 */
package filelist

/**
 * A screen that shows a cloud file list with a selection bar: the list tells it when selection
 * mode starts or ends (normal = false while selecting), how many items are selected and whether
 * all of them are.
 */
interface FileListView {
    fun onSelectModeChanged(normal: Boolean, empty: Boolean) {}
    fun onSelectedCountChanged(count: Int) {}
    fun onAllSelectedChanged(allSelected: Boolean) {}
}
