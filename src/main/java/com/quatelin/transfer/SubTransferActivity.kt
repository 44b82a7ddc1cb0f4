/*
 * Shows the transfer task list for one folder by adding a DownloadFragment built from intent
 * extras, and switches between a toolbar and a selection bar. Clicks write pairs keyed by position
 * to TransferViewModel LiveData, and the observers set up in observeViewModel react by swapping
 * the bars, updating the selected-count text and select-all label, and recording the mode in
 * selectionFlags. Since position is never reassigned here, every pair carries 0. The view model is
 * scoped to this activity through ViewModelProvider(this).
 */
package com.quatelin.transfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FragmentUtils
import com.quatelin.libparseui.activity.BaseParseActivity
import app.transfer.binding.ActivitySubtransferBinding
import com.quatelin.transfer.download.DownloadFragment
import app.common.ext.AppGlobals
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setTruncatedText
import app.common.ext.setVisible

class SubTransferActivity : BaseParseActivity<ActivitySubtransferBinding>(
    ActivitySubtransferBinding::inflate) {

    private val viewModel by lazy { ViewModelProvider(this).get(TransferViewModel::class.java) }
    /**
     * A missing folder id becomes an empty string rather than null, and that value is passed on to
     * the fragment.
     */
    private val folderId by lazy {
        intent?.getStringExtra(EXTRA_FOLDER_ID).orEmpty()
    }
    private val onlyRunning by lazy {
        intent?.getBooleanExtra(EXTRA_ONLY_RUNNING, false) ?: false
    }

    /**
     * Defaults to 1 when the intent or the extra is absent.
     */
    private val hierarchy by lazy {
        intent?.getIntExtra(EXTRA_HIERARCHY, 1) ?: 1
    }

    val folderName by lazy {
        intent?.getStringExtra(EXTRA_FOLDER_NAME).orEmpty()
    }

    /**
     * Mirrors the last value seen by the selectAllLive observer, so the select-all click can send
     * its negation.
     */
    private var allSelected = false

    private var position = 0

    override fun initView(bundle: Bundle?) {
        //销毁当前界面
        ClickUtils.applySingleDebouncing(binding.backIcon, 500L) {
            finish()
        }
        binding.titleText.setTruncatedText(folderName, null, false)
        // Stays disabled until a downloadFlagLive value arrives with true as its second element.
        binding.menuIcon.isEnabled = false
        ClickUtils.applySingleDebouncing(binding.menuIcon, 500L) {
            viewModel.uploadFlagLive.value =Pair(position, true)

        }
        //取消
        ClickUtils.applySingleDebouncing(binding.cancelText, 500L) {
            viewModel.uploadFlagLive.value =Pair(position, false)

            binding.selectCountText.setTextIfChanged(
                getStringSafe(com.quatelin.libresource.R.string.item_select_count,
                    0))
            viewModel.selectAllLive.value = false

        }
        binding.selectCountText.setTextIfChanged(
            getStringSafe(com.quatelin.libresource.R.string.item_select_count,
                0))



        //全选
        ClickUtils.applySingleDebouncing(binding.selectAllText, 500L) {
            // Example: when allSelected is false, both folderFlagLive and selectAllLive receive
            // true, and the observer then relabels the button to deselect all.
            viewModel.folderFlagLive.value =Pair(position, !allSelected)
            viewModel.selectAllLive.value = !allSelected

        }

        observeViewModel()
        addDownloadFragment()

    }

    override fun onPause() {
        super.onPause()
        // vipEnabled is true only while this activity is resumed.
        AppGlobals.vipEnabled =  false
    }

    override fun onResume() {
        super.onResume()
        AppGlobals.vipEnabled =  true
    }


    fun addDownloadFragment() {
        FragmentUtils.add(supportFragmentManager,
            DownloadFragment.createInstance(folderId, onlyRunning, hierarchy),
            R.id.flContainer)
    }


    private fun showSelectAllButton() {
        binding.toolbar.setGone()
        binding.selectView.setVisible()
    }

    private fun showDeselectAllButton() {
        binding.toolbar.setVisible()
        binding.selectView.setGone()
    }

    private fun observeViewModel() {
        // The pair's second element must be non-null, or the !! throws.
        viewModel.downloadFlagLive.observe(this) {
            binding.menuIcon.isEnabled = it.second!!
        }

        viewModel.countLive.observe(this) { pair ->
            val count = pair.second!!
            // Counts of 0 and 1 use the singular resource. A count of 3 uses items_select_count
            // with "3".
            if (count > 1) {
                binding.selectCountText.setTextIfChanged(getStringSafe(
                    com.quatelin.libresource.R.string.items_select_count,
                    count.toString()))

            } else {
                binding.selectCountText.setTextIfChanged(getStringSafe(
                    com.quatelin.libresource.R.string.item_select_count,
                    count.toString()))
            }
        }

        viewModel.selectAllLive.observe(this) {
            if (it) {
                binding.selectAllText.text =
                    getStringSafe(com.quatelin.libresource.R.string.deselect_all)
            } else {
                binding.selectAllText.text =
                    getStringSafe(com.quatelin.libresource.R.string.select_all)

            }
            allSelected = it

        }


        // A true second element hides the toolbar and shows the selection bar. False or null
        // restores the toolbar, but null then throws at the !! below.
        viewModel.uploadFlagLive.observe(this) {
            if (it.second == true) {
                showSelectAllButton()
            } else {
                showDeselectAllButton()
            }

            // Stores the selection mode at index position, which is 0 in this class.
            viewModel.selectionFlags[position] = it.second!!
        }
    }

    companion object {

        const val EXTRA_FOLDER_ID = "extra_folder_id"
        const val EXTRA_ONLY_RUNNING = "extra_only_running"
        const val EXTRA_HIERARCHY = "extra_hierarchy"
        const val EXTRA_FOLDER_NAME = "extra_folder_name"

        /**
         * 执行任务列表界面
         * @param folderId 文件夹
         * @param onlyRunning 是否只是查看运行的任务
         * @param hierarchy 层级
         * @param folderName 文件夹名字
         */
        fun start(context: Context?,
            folderId: String? = null,
            onlyRunning: Boolean = false,
            hierarchy: Int? = 1,
            folderName: String) {
            // Does nothing when context is null. Every extra is written, including a null folderId
            // or hierarchy.
            context?.startActivity(Intent(context, SubTransferActivity::class.java).apply {
                putExtra(EXTRA_FOLDER_ID, folderId)
                putExtra(EXTRA_HIERARCHY, hierarchy)
                putExtra(EXTRA_ONLY_RUNNING, onlyRunning)
                putExtra(EXTRA_FOLDER_NAME, folderName)
            })
        }
    }
}
