/*
 * Called with the chosen target's id and name. It shows a moving indicator, then asks the view
 * model to move the ids of all held items under that id. MoveResultHandler receives the outcome.
 */
package com.quatelin.cloud.file

import androidx.fragment.app.FragmentActivity
import app.common.ext.getStringSafe
import com.fs.room.bean.CloudItem
import com.quatelin.libresource.R

class MoveTargetSelectedListener(
    private val fragment: FilesFragment,
    private val items: List<CloudItem>,
    private val activity: FragmentActivity,
) : (Int, String) -> Unit {

    override fun invoke(id: Int, name: String) {
        fragment.showLoading(getStringSafe(R.string.str_moving))
        fragment.viewModel.moveFile(
            items.map { it.id },
            id,
            MoveResultHandler(fragment, activity),
        )
    }
}
