/*
 * Empties the sharing screen's edit text field when the attached view is clicked.
 */
package com.quatelin.libparseui.activity

import android.view.View
import app.binding4.ActivityQuatelinSharingBinding

class ClearEditTextClickListener(private val anchorView: View, private val binding: ActivityQuatelinSharingBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.editText.setText("")
    }

}
