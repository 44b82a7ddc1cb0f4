/*
 * Shows a file-management screen by adding a FileManageFragment to the layout's container, built
 * from the folder id, folder name and select type carried in the launching intent. The back key is
 * passed to that fragment, and the activity closes only when the fragment reports it has nothing
 * left to go back through.
 */
package com.quatelin.cloud.filemanage

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import app.common.ext.getStringSafe
import com.blankj.utilcode.util.FragmentUtils
import app.databinding.ActivityInFragmentBinding
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libresource.R

class FileManageActivity :
    BaseActivity<ActivityInFragmentBinding>(ActivityInFragmentBinding::inflate) {

    private var fragment: FileManageFragment? = null

    /**
     * Defaults to -1 when the intent has no "selectType" extra. initView passes it on, so it holds
     * the intent value only if handleIntent has run first.
     */
    private var selectType: Int = -1

    override fun handleIntent(intent: Intent, restored: Boolean) {
        selectType = intent.getIntExtra("selectType", -1)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)

        val folderId = intent.getIntExtra("folderId", -1)
        // A missing folder name falls back to the localized upload-folder string. A missing
        // folderId stays -1.
        val folderName = intent.getStringExtra("folderName") ?:
        getStringSafe(R.string.cloud_my_upload_folder)

        fragment = FileManageFragment.newInstance(folderId, folderName, selectType)
        FragmentUtils.add(supportFragmentManager, fragment!!, com.quatelin.transfer.R.id.flContainer)
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Super is not called. If the fragment is null or returns false, the press is consumed and
        // the activity stays open.
        if (fragment?.handleBackPress() == true) {
            finish()
        }
    }
}
