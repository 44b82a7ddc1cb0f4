/*
 * Filters files for listing: hidden files are rejected, a null or -1 type accepts all others,
 * otherwise the detected type must match or be 0.
 */
package app.common

import java.io.File
import java.io.FileFilter

class FileTypeFilter @JvmOverloads constructor(val type: Int? = null) : FileFilter {
    override fun accept(file: File): Boolean {
        val ftype = SelectBackupAlbumUtil.getFileType(file)

        return if (!file.isHidden) {
            if (type == null || type == -1) {
                true
            } else (type == null || ftype == type) || ftype == 0
        } else false
    }
}
