/*
 * Function object that, when invoked, opens the select screen through CommonRouter for the
 * fragment's current directory id and folder name.
 */
package com.quatelin.cloud.file

import router.CommonRouter

class FileActionLauncher(
    val fragment : FilesFragment
):() -> Unit
{
    override fun invoke() {
        openFileAction()
    }

    fun openFileAction(){
        CommonRouter.openSelect(
            fragment.activity,
            0,
            fragment.currentDirId,
            fragment.currentFolderName
        )
    }

}
