/*
 * Shows the files of one category, read from FileManagerPreference, in a ViewPager that holds one
 * or two FileManageFragment pages: page 0 is the full list and page 1 the folder view. The header
 * labels tvAllFile and tvFolder act as tabs and stay in step with the pager. goToEdit switches the
 * current page into selection mode, and back presses or an EditFileEvent leave that mode instead
 * of closing the screen. A fragment reports its selection back through isAllCheck. A banner ad is
 * attached on the first resume that can supply one.
 */
package com.fs.file.manager.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.Window

import androidx.viewpager.widget.ViewPager

import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.preference.FileManagerPreference
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.fs.base_lib.utils.ext.setClick
import com.quatelin.libbase.common.visible
import com.fs.controler.bean.EditFileEvent
import com.fs.file.manager.R
import com.fs.file.manager.adapter.XdFragmentPagerAdapter
import com.fs.file.manager.databinding.ActivityFileManageBinding
import com.fs.libapplovin.ApplovinUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FileManageActivity : BaseViewBindingActivity<ActivityFileManageBinding>(ActivityFileManageBinding::inflate) {

    /**
     * True while the current page is in selection mode; onBackPressed checks it to decide whether
     * to close or just leave edit mode.
     */
    private var isEditing = false
    /**
     * Mirrors the select-all toggle shown by ivCheck; it is reset to false on entering and on
     * leaving edit mode.
     */
    private var isAllChecked = false
    var path: String? = null
    /**
     * Category key taken from preferences in initView; initData and onBackPressed branch on it to
     * decide which pages and header controls exist.
     */
    private var fileType: String? = null
    /**
     * The same list is passed to the adapter below, and the click handlers index it by
     * viewPager.currentItem to reach the visible fragment.
     */
    private val fragments = ArrayList<FileManageFragment>()

    //创建adapter
    private var pagerAdapter: XdFragmentPagerAdapter<FileManageFragment> = XdFragmentPagerAdapter(supportFragmentManager, fragments)

    /**
     * Holds the type of the last EditFileEvent until onBackPressed consumes it; -1 means nothing
     * is pending.
     */
    private var pendingEditType = -1 //-1 表示没有待处理的编辑事件

    companion object {
        /**
         * Only places the path string under the "path" extra and starts the activity, so the
         * caller's context must be able to start activities; the default is an empty path.
         */
        fun intentFor(context: Context, path: String = "") {
            val intent = Intent(context, FileManageActivity::class.java)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }
    }

    /**
     * Runs on the main thread. It stores the event type so that onBackPressed takes its reset
     * branch: for any type other than -1 this exits edit mode instead of finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editFile(event: EditFileEvent) {
        pendingEditType = event.type
        onBackPressed()
    }

    /**
     * The guard makes repeated calls harmless. Swiping is turned off so the selection stays on one
     * page, and select-all starts cleared each time.
     */
    fun goToEdit() {
        if (!isEditing) {
            isEditing = true
            binding.viewPager.isScrollable = false
            val fragment = fragments[binding.viewPager.currentItem]
            fragment.goToEdit(isEditing)
            fragment.editFile(isEditing)
            isAllChecked = false
            fragment.checkAll(isAllChecked)
            binding.ivCheck.isSelected = isAllChecked
            binding.ivBack.setImageResource(com.fs.base_lib.R.drawable.icon_recent_close)
            binding.tvAllFile.gone()
            binding.tvFolder.gone()
            binding.ivSort.gone()
            binding.ivSearch.gone()
            binding.ivEdit.gone()
            binding.ivCheck.visible()
            binding.tvSelectCount.visible()
        }

    }

    /**
     * Video, image and audio get two pages (indexes 0 and 1). The other listed categories get a
     * single page and hide the folder tab, and "recent" also hides sort and edit. A value not
     * listed here adds no page.
     */
    fun initData() {
        when (fileType) {
            "other" -> {
                binding.tvAllFile.text = getString(R.string.others)
                binding.tvFolder.gone()
                pagerAdapter.addData(FileManageFragment.newInstance(0))
            }

            "apps" -> {
                binding.tvAllFile.text = getString(R.string.apps)
                binding.tvFolder.gone()
                pagerAdapter.addData(FileManageFragment.newInstance(0))
            }

            "video" -> {
                binding.tvAllFile.text = getString(R.string.all_videos)
                pagerAdapter.addData(FileManageFragment.newInstance(0))
                pagerAdapter.addDataLast(FileManageFragment.newInstance(1))
            }

            "image" -> {
                binding.tvAllFile.text = getString(R.string.images)
                pagerAdapter.addData(FileManageFragment.newInstance(0))
                pagerAdapter.addDataLast(FileManageFragment.newInstance(1))
            }

            "audio" -> {
                binding.tvAllFile.text = getString(R.string.audios)
                pagerAdapter.addData(FileManageFragment.newInstance(0))
                pagerAdapter.addDataLast(FileManageFragment.newInstance(1))
            }

            "documents" -> {
                binding.tvAllFile.text = getString(R.string.documents)
                binding.tvFolder.gone()
                pagerAdapter.addData(FileManageFragment.newInstance(0))
            }

            "zipped" -> {
                binding.tvAllFile.text = getString(R.string.zipped)
                binding.tvFolder.gone()
                pagerAdapter.addData(FileManageFragment.newInstance(0))
            }

            "recent" -> {
                binding.tvAllFile.text = getString(R.string.recent)
                binding.tvFolder.gone()
                binding.ivSort.gone()
                binding.ivEdit.gone()
                pagerAdapter.addData(FileManageFragment.newInstance(0))
            }
        }

    }

    /**
     * fileType has to be read before initData runs further down, because initData branches on it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        fileType = FileManagerPreference.getFileType()
        setClick(binding.tvAllFile) {
            binding.ivSort.visible()
            binding.tvAllFile.setTextColor(resources.getColor(R.color.text_main))
            binding.tvAllFile.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.tvFolder.setTextColor(resources.getColor(R.color.text_content))
            binding.tvFolder.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // Changing currentItem also fires onPageSelected below, which applies the same styling
            // a second time.
            binding.viewPager.currentItem = 0
        }
        setClick(binding.tvFolder) {
            binding.ivSort.gone()
            binding.tvAllFile.setTextColor(resources.getColor(R.color.text_content))
            binding.tvAllFile.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.tvFolder.setTextColor(resources.getColor(R.color.text_main))
            binding.tvFolder.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.viewPager.currentItem = 1
        }

        setClick(binding.ivBack) {
            onBackPressed()
        }

        setClick(binding.ivSort) {
            val fragment = fragments[binding.viewPager.currentItem]
            fragment.showFileSortPop(binding.ivSort)
        }

        setClick(binding.ivSearch) {
            FileSearchActivity.intentFor(this@FileManageActivity)
        }

        setClick(binding.ivEdit) {
            goToEdit()
        }

        // Toggles select-all on the visible fragment and keeps ivCheck's selected state equal to
        // isAllChecked.
        setClick(binding.ivCheck) {
            val fragment = fragments[binding.viewPager.currentItem]
            if (!isAllChecked) {
                isAllChecked = true
                fragment.checkAll(isEditing)
                binding.ivCheck.isSelected = isAllChecked
            } else {
                isAllChecked = false
                fragment.checkAll(isAllChecked)
                binding.ivCheck.isSelected = isAllChecked
            }
        }
        //设置ViewPager的最大缓存页面数目
        binding.viewPager.offscreenPageLimit = 99
        // Adapter
        binding.viewPager.adapter = pagerAdapter
        initData()
        // Keeps the tab styling in step when the user swipes. Position 0 bolds the all-files tab
        // and shows sort; any other position bolds the folder tab and hides sort.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.ivSort.visible()
                    binding.tvAllFile.setTextColor(resources.getColor(R.color.text_main))
                    binding.tvAllFile.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    binding.tvFolder.setTextColor(resources.getColor(R.color.text_content))
                    binding.tvFolder.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                } else {
                    binding.ivSort.gone()
                    binding.tvAllFile.setTextColor(resources.getColor(R.color.text_content))
                    binding.tvAllFile.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    binding.tvFolder.setTextColor(resources.getColor(R.color.text_main))
                    binding.tvFolder.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
        })
    }

    /**
     * Takes a select-all flag and a count from outside the activity, syncs ivCheck to the flag,
     * and shows the count text, for example the string for 3 selected items.
     */
    fun isAllCheck(isAllCheck: Boolean, selectCount: Int) {
        isAllChecked = isAllCheck
        binding.ivCheck.isSelected = isAllChecked
        binding.tvSelectCount.visible()
        binding.tvSelectCount.text = String.format(getString(R.string.selected, selectCount))
    }

    /**
     * Finishes only when not editing and no EditFileEvent is pending. Otherwise it restores the
     * browsing header, shows sort only if the current fragment's isAllOrFolder is 0, and lets the
     * fragment leave its own edit state.
     */
    override fun onBackPressed() {
        if (!isEditing && pendingEditType == -1) {
            super.onBackPressed()
        } else {
            pendingEditType = -1
            isEditing = false
            binding.viewPager.isScrollable = true
            binding.ivCheck.gone()
            binding.ivEdit.visible()
            isAllChecked = false
            binding.ivCheck.isSelected = isAllChecked
            binding.ivBack.setImageResource(com.fs.base_lib.R.drawable.icon_back_black)
            val fragment = fragments[binding.viewPager.currentItem]
            if (fragment.isAllOrFolder == 0) {
                binding.ivSort.visible()
            } else {
                binding.ivSort.gone()
            }
            binding.ivSearch.visible()
            binding.tvAllFile.visible()
            binding.tvFolder.visible()
            fragment.onBackPressed()
            binding.tvSelectCount.gone()
            // Runs after the generic restore above so each category's hidden controls, matching
            // initData, are hidden again.
            when (fileType) {
                "other" -> {
                    binding.tvFolder.gone()
                }

                "apps" -> {
                    binding.tvFolder.gone()
                }

                "documents" -> {
                    binding.tvFolder.gone()
                }

                "zipped" -> {
                    binding.tvFolder.gone()
                }

                "recent" -> {
                    binding.tvFolder.gone()
                    binding.ivSort.gone()
                    binding.ivEdit.gone()
                }
            }
        }

    }

    /**
     * requestFeature must be called before any content is added to the window, so the transitions
     * are set up ahead of super.onCreate. New screens slide in from the end edge over 250 ms, and
     * on exit the window slides toward the start edge.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        val slideIn = Slide(Gravity.END).apply {
            duration = 250
        }
        window.setEnterTransition(slideIn); //窗口进入效果

        val slideOut = Slide(Gravity.START).apply {
            duration = 250
        }
        window.setExitTransition(slideOut); //窗口退出效果
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // A child already present means the banner was attached on an earlier resume, so it is not
        // added twice.
        if (binding.fileManageBanner.childCount > 0) return
        // If no banner is ready, nothing is added and the next resume tries again. The container
        // height is set from the ad helper's banner height, converted from dp to pixels.
        ApplovinUtils.instance.getBannerAd()?.let { adView ->
            binding.fileManageBanner.layoutParams.height = dp2px(ApplovinUtils.instance.mBannerHeight)
            binding.fileManageBanner.removeAllViews()
            binding.fileManageBanner.addView(adView)
        }
    }
}
