/*
 * Declares the host callbacks with empty default bodies, so an implementer overrides only the ones
 * it needs. A list that never calls a callback leaves the host unchanged.
 */
package filelist

/**
 * The host that stacks folder pages: a list asks it to open a cloud or drive folder on top, to go
 * back to the root page, and tells it when the page shown is empty or busy.
 */
interface FileListPager {
    fun openFilesFolder(folderId: Int, folderName: String) {}
    fun openDriveFolder(folderId: String, folderName: String) {}
    fun onFilesRefresh(isLastFile: Boolean) {}
    fun setUploadVisible(uploadVisible: Boolean) {}
}
