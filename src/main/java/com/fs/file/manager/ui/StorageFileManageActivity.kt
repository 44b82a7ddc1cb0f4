/*
 * Shows a directory browser as a row of path titles above a pager with one
 * StorageFileManageFragment per level, and the two are kept in step by index. initView builds the
 * first tabs, either from the "path" extra through initData or as a single storage-root tab.
 * NewFileTabEvent appends a tab, and tapping a title or pressing back removes tabs, never below
 * minIndex. The flags editMode, allChecked and editType are shared by the toolbar handlers,
 * onBackPressed and the current fragment, which learns them through editFile and checkAll.
 */
package com.fs.file.manager.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.R
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.visible
import com.fs.controler.bean.EditFileEvent
import com.fs.controler.bean.NewFileTabEvent
import com.fs.file.manager.adapter.StorageFileTitleAdapter
import com.fs.file.manager.adapter.XdFragmentPagerAdapter
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.ActivityStorageFileManageBinding
import com.fs.libapplovin.ApplovinUtils

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StorageFileManageActivity : BaseViewBindingActivity<ActivityStorageFileManageBinding>(
    ActivityStorageFileManageBinding::inflate
) {

    companion object {
        /**
         * With the default empty path, initView opens a single tab for the external storage root.
         */
        fun intentFor(context: Context, path: String = "") {
            val intent = Intent(context, StorageFileManageActivity::class.java)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }

        /**
         * Does nothing unless a tab exists past minIndex and the clicked index is at least
         * minIndex. For example, with minIndex 2 and five tabs, clicking index 3 removes title 4
         * and fragment 4 and shows page 3. Clicking the last tab removes nothing and only
         * reselects it.
         */
        private fun handleItemClick(
            activity: StorageFileManageActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            i: Int
        ) {
            val size = activity.titleAdapter.items.size
            val h = activity.minIndex
            if (size > h + 1 && i >= h) {
                // Drop every tab after the clicked one, last first so indices stay valid
                activity.titleAdapter.items.withIndex().reversed().forEach { (i1, xdFile) ->
                    if (i1 > i) activity.titleAdapter.remove(xdFile)
                }
                activity.pagerAdapter.fragments.withIndex().reversed().forEach { (i1, _) ->
                    if (i1 > i) activity.pagerAdapter.delData(i1)
                }
                activity.titleAdapter.notifyDataSetChanged()
                activity.binding.viewPager.setCurrentItem(i, true)
                // The page now shown may have been left outside edit mode, so the current edit and
                // check state is applied to it again.
                if (activity.editMode) {
                    val fragment = activity.fragments[activity.binding.viewPager.currentItem]
                    fragment.editFile(activity.editMode)
                    fragment.checkAll(activity.allChecked)
                }
            }
        }

        /**
         * The pager is moved to its last page, so the newest tab becomes visible.
         */
        private fun scrollToLast(activity: StorageFileManageActivity) {
            activity.binding.recyclerView.scrollToPosition(activity.titleAdapter.items.size - 1)
            val i = activity.pagerAdapter.count - 1
            activity.binding.viewPager.setCurrentItem(i, true)
        }
    }

    private val titleAdapter by lazy { StorageFileTitleAdapter() }
    var path: String? = null
    /**
     * This is the index of the starting path's tab, and back presses and title clicks never remove
     * it or any tab before it. For /storage/emulated/0/Download/a the tabs are root, Download and
     * a, so it is 2.
     */
    var minIndex = 0
    val fragments: MutableList<StorageFileManageFragment> = mutableListOf()
    var pagerAdapter = XdFragmentPagerAdapter(supportFragmentManager, fragments)
    var editMode = false
    private var allChecked = false
    /**
     * -1 means no edit type. EditFileEvent sets it and onBackPressed resets it. While it is not
     * -1, NewFileTabEvent is ignored.
     */
    private var editType = -1

    /**
     * Because editType is now usually not -1, onBackPressed takes its edit-exit branch instead of
     * popping a tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editFile(event: EditFileEvent) {
        this.editType = event.type
        onBackPressed()
    }

    /**
     * Does nothing if already in edit mode. Otherwise it clears all checks and switches the
     * toolbar to a selection count that starts at 0.
     */
    fun goToEdit() {
        val fragment = fragments[binding.viewPager.currentItem]
        if (!editMode) {
            editMode = true
            fragment.editFile(editMode)
            allChecked = false
            fragment.checkAll(allChecked)
            binding.ivCheck.isSelected = allChecked
            binding.ivBack.setImageResource(R.drawable.icon_recent_close)
            binding.tvName.gone()
            binding.ivSearch.gone()
            binding.tvSelectCount.visible()
            binding.tvSelectCount.text = String.format(getString(com.fs.file.manager.R.string.selected, 0))
            binding.ivEdit.gone()
            binding.ivCheck.visible()
        }
    }

    // Adds a tab for the path and then for each parent up to the external storage root
    fun initData(path: String) {
        val file = File(path)
        val xdFile = XdFile()
        xdFile.name = file.name
        xdFile.path = file.path
        xdFile.isFile = file.isFile
        xdFile.isDirectory = file.isDirectory
        xdFile.length = file.length()
        xdFile.lastModified = file.lastModified()
        xdFile.canWrite = file.canWrite()
        if (file.isFile) {
            // The suffix keeps the dot plus the text after the last dot, so "a.txt" gives ".txt".
            // A name with no dot gives "." plus the whole name, so "README" gives ".README".
            xdFile.suffix = ".".plus(file.name.substringAfterLast("."))
        }
        pagerAdapter.addData(StorageFileManageFragment.newInstance(xdFile))
        // Each recursive call handles the parent, so inserting at 0 leaves the root title first
        // and the starting path's title last.
        titleAdapter.add(0, xdFile)
        // The recursion stops only on an exact string match with the external storage root. A path
        // outside that root goes on through its parents and stops at the topmost one.
        if (path == Environment.getExternalStorageDirectory().absolutePath)
            return
        // The filesystem root has no parent, so the walk also ends there.
        val parentPath = file.parent ?: return
        initData(parentPath)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setClick {
            if (this.editMode) {
                this.editMode = false
                binding.ivCheck.gone()
                binding.tvName.visible()
                binding.ivEdit.visible()
                val fragment = fragments[binding.viewPager.currentItem]
                fragment.editFile(editMode)
                allChecked = false
                fragment.checkAll(allChecked)
                binding.ivCheck.isSelected = allChecked

                binding.ivBack.setImageResource(R.drawable.icon_back_black)
                binding.tvSelectCount.gone()
                binding.ivSearch.visible()
            } else {
                finish()
            }
        }
        binding.ivEdit.setClick {
            goToEdit()
        }
        binding.ivCheck.setClick {
            val fragment = fragments[binding.viewPager.currentItem]
            if (!allChecked) {
                allChecked = true
                fragment.checkAll(editMode)
            } else {
                allChecked = false
                fragment.checkAll(allChecked)
            }
            binding.ivCheck.isSelected = allChecked
        }
        binding.ivSearch.setClick {
            FileSearchActivity.intentFor(this)
        }
        binding.tvName.text = resources.getString(com.fs.file.manager.R.string.storage)
        // Up to 99 pages on each side of the current one stay alive in the pager.
        binding.viewPager.offscreenPageLimit = 99
        binding.viewPager.adapter = pagerAdapter
        // Swiping is off, so pages change only through title clicks, back presses and new tabs.
        binding.viewPager.isScrollable = false
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerView)
        titleAdapter.onAttachedToRecyclerView(binding.recyclerView)
        titleAdapter.setOnItemClickListener { adapter, view, i ->
            handleItemClick(this@StorageFileManageActivity, adapter, view, i)
        }
        binding.recyclerView.adapter = titleAdapter
        this.path = intent.getStringExtra("path")
        // A missing or empty extra gives one root tab and leaves minIndex at 0.
        if (TextUtils.isEmpty(this.path)) {
            val file = File(Environment.getExternalStorageDirectory().absolutePath)
            val xdFile = XdFile()
            xdFile.name = file.name
            xdFile.path = file.path
            xdFile.isFile = file.isFile
            xdFile.isDirectory = file.isDirectory
            xdFile.length = file.length()
            xdFile.lastModified = file.lastModified()
            xdFile.canWrite = file.canWrite()
            if (file.isFile) {
                xdFile.suffix = ".".plus(file.name.substringAfterLast("."))
            }
            pagerAdapter.addData(StorageFileManageFragment.newInstance(xdFile))
            titleAdapter.add(xdFile)
        } else {
            this.path?.let { initData(it) }
            // The starting path's tab is the last one created, so its index becomes the floor for
            // removals.
            minIndex = pagerAdapter.fragments.size - 1
            binding.recyclerView.scrollToPosition(titleAdapter.items.size - 1)
            binding.viewPager.setCurrentItem(pagerAdapter.fragments.size - 1, true)
        }
    }

    /**
     * Updates the check icon and the count text with the selection state passed in.
     */
    fun isAllCheck(isAllCheck: Boolean, selectCount: Int) {
        allChecked = isAllCheck
        binding.ivCheck.isSelected = allChecked
        binding.tvSelectCount.visible()
        binding.tvSelectCount.text = String.format(getString(com.fs.file.manager.R.string.selected, selectCount))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newFileTabEvent(event: NewFileTabEvent) {
        val file = event.file
        // Events are ignored when the file is not an XdFile, when the title list already contains
        // it (by equals), or when the event carries an edit type.
        if (file !is XdFile || titleAdapter.items.contains(event.file) || event.editType != -1)
            return
        pagerAdapter.addDataLast(StorageFileManageFragment.newInstance(file))
        titleAdapter.add(file)
        titleAdapter.notifyDataSetChanged()
        // The scroll runs 125 ms later on the view's message queue, not right after the adapters
        // change.
        binding.viewPager.postDelayed({
            scrollToLast(this)
        }, 125)
    }

    override fun onBackPressed() {
        // An active edit mode or a pending edit type is cleared first, so this back press neither
        // closes the screen nor pops a tab.
        if (this.editMode || editType != -1) {
            editType = -1
            this.editMode = false
            binding.ivCheck.gone()
            binding.ivEdit.visible()
            binding.tvName.visible()
            val fragment = fragments[binding.viewPager.currentItem]
            fragment.editFile(editMode)
            allChecked = false
            fragment.checkAll(allChecked)
            binding.ivCheck.isSelected = allChecked
            binding.ivBack.setImageResource(R.drawable.icon_back_black)
            binding.tvSelectCount.gone()
            binding.ivSearch.visible()
        } else {
            // With minIndex 2, three tabs let the system handle back, while four tabs drop the
            // last title and fragment and show the new last page.
            if (titleAdapter.items.size <= minIndex + 1) {
                super.onBackPressed()
            } else {
                titleAdapter.removeAt(titleAdapter.items.size - 1)
                titleAdapter.notifyDataSetChanged()
                pagerAdapter.delData(pagerAdapter.fragments.size - 1)
                binding.viewPager.setCurrentItem(pagerAdapter.fragments.size - 1, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class's register flag is set before super.onCreate runs.
        register = true
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The banner is attached only when getBannerAd returns a view. The container is emptied
        // first because onResume runs on every return to this screen.
        val maxAdView = ApplovinUtils.instance.getBannerAd()
        maxAdView?.let {
            binding.fileManageBanner.layoutParams.height =
                ApplovinUtils.instance.mBannerHeight.dp2px()
            binding.fileManageBanner.removeAllViews()
            binding.fileManageBanner.addView(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
