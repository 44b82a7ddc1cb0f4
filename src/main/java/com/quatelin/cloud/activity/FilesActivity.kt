/*
 * Hosts a FilesFragment that shows either one folder, picked by the id and name in the intent, or
 * the entries held in StateStore when the intent marks the listing as specified. handleIntent
 * reads the intent flags, and initView restores the folder id and name from saved state, removes
 * any earlier FilesFragment, and adds a newly configured one. onSaveInstanceState writes the id
 * and name back. The activity passes itself to the fragment as its FileListPager, and back presses
 * go to the fragment first.
 */
package com.quatelin.cloud.activity

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.cloud.R
import app.databinding.ActivityFilesBinding
import com.quatelin.cloud.file.FilesFragment
import com.quatelin.libparseui.activity.BaseParseActivity
import app.common.ext.getStringSafe
import filelist.FileListPager
import router.CommonRouter
import store.StateStore

class FilesActivity : BaseParseActivity<ActivityFilesBinding>(ActivityFilesBinding::inflate),FileListPager {

    private var folderId: Int = 0
    private var folderName: String = ""
    private var isSpecified: Boolean = false
    private var addMain: Boolean = true
    private var filesFragment: FilesFragment? = null
    private var fromList : Boolean = false

    /**
     * fromList wins over everything else and always finishes. Otherwise the parameter, not the
     * field of the same name, decides: false finishes, true opens the cloud tab.
     */
    override fun onFilesRefresh(isSpecified: Boolean) {
        if(fromList){
            finish()
            return
        }
        if (!isSpecified) {
            finish()
        } else {
            CommonRouter.openCloudTab(this)
        }
    }

    /**
     * Missing extras fall back to folderId 0, an empty name, isSpecified false, addMain true and
     * fromList false.
     */
    override fun handleIntent(intent: Intent, isFirstStart: Boolean) {
        folderId = intent.getIntExtra("folderId", 0)
        folderName = intent.getStringExtra("folderName") ?: ""
        isSpecified = intent.getBooleanExtra("is_specified",false)
        addMain = intent.getBooleanExtra("add_main",true)
        fromList = intent.getBooleanExtra("fromList",false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 恢复文件夹状态
        savedInstanceState?.let {
            // Only the id and name are restored from the bundle. getInt gives 0 if the key is
            // absent.
            folderId = it.getInt("folderId")
            folderName = it.getString("folderName") ?: ""
        }

        // 检查是否已有Fragment，避免重复创建
        val existingFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        // 如果已有FilesFragment，先移除
        if (existingFragment is FilesFragment) {
            // After recreation the fragment manager restores the old fragment. Removing it
            // synchronously keeps it from sharing the container with the new one added below.
            supportFragmentManager.beginTransaction()
                .remove(existingFragment)
                .commitNow()  // 立即执行，确保移除完成
        }

        // 创建FilesFragment
        filesFragment = FilesFragment().apply {
            if (isSpecified) {
                // If StateStore.entries is null, no page is configured and the fragment is added
                // with nothing set.
                StateStore.entries?.let {
                    // Inside apply, this is the fragment itself, so the fragment acts as its own
                    // listener.
                    showFolderPage(it,true,true,fromList,true,listener = this,pager = this@FilesActivity)
                }
            } else{
                showFolder(folderId,folderName,true,true,true,this,this@FilesActivity)
                if(addMain)
                // Prepends a path pair of id 0 and the localized label. This is skipped when the
                // add_main extra is false.
                addPathPrefix(listOf(0 to getStringSafe(com.quatelin.libresource.R.string.str_cloud_galtavel)))
            }

        }

        // 提交Fragment事务
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, filesFragment!!)
            .commit()
    }

    override fun onBackPressed() {
        // 让Fragment处理返回键
        if (filesFragment?.onBackPressedSupport() != true) {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("folderId", folderId)
        outState.putString("folderName", folderName)
    }

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.fitsSystemWindows(true) // 使用该属性,必须指定状态栏颜色
        immersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
        // 设置状态栏颜色为白色
        immersionBar.statusBarColor(com.quatelin.libresource.R.color.color_white)
        immersionBar.statusBarDarkFont(true) // 设置状态栏字体为深色，适配白色背景
        immersionBar.init()
    }

    override fun openFilesFolder(folderId: Int, folderName: String) {
    }

    override fun setUploadVisible(busy: Boolean) {

    }
}
