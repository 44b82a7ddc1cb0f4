/*
 * Lets modules that do not contain the cloud code open its folder dialog, move to a folder,
 * refresh it and remove files, with results coming back through callbacks.
 */
package app.service

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Cloud drive actions that other modules reach through TheRouter (CommonRouter); the cloud module
 * provides them.
 */
interface CloudService {

    /**
     * May return null. The callback gets a folder id and a name, and either one can be null.
     */
    fun createUploadDirDialog(
        hasMakeDir: Boolean,
        isUpload: Boolean,
        isBatch: Boolean,
        callBack: ((dirId: Int?, dirName: String?) -> Unit)
    ): DialogFragment?

    fun goToDir(context: Context, folderId: Int, isShare: Boolean, callBack: () -> Unit)

    fun refreshCloud()

    fun checkFolderIsInShare(folderId: Int, share: Boolean, act: FragmentActivity?, callBack: () -> Unit)

    fun removeFiles(ids: List<Int>)
}
