/*
 * Click listener that asks the activity to rename the selected item on each click.
 */
package com.quatelin.cloud.media

import android.view.View

class RenameRequestedClickListener(
    private val view: View,
    private val activity: CloudMediaActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.renameSelectedItem()
    }
}
