/*
 * Lets the user pick a destination folder on shared storage by drilling into directories shown as
 * breadcrumb tabs. Each opened directory becomes one StorageMoveFileFragment page in the ViewPager
 * and one title in the horizontal RecyclerView, and the two lists are kept in step by index. The
 * external storage root starts both lists, NewFileTabEvent appends to both, and a title click or
 * back press trims both. Every page is given the same "listData" file list and mediaType from the
 * launching intent.
 */
package com.fs.file.manager.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.RecyclerViewAnimUtil
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.setClick
import com.fs.controler.bean.NewFileTabEvent
import com.fs.file.manager.adapter.StorageFileTitleAdapter
import com.fs.file.manager.adapter.XdFragmentPagerAdapter
import com.fs.file.manager.bean.XdFile
import com.fs.file.manager.databinding.ActivityStorageMoveFileBinding
import com.fs.libapplovin.ApplovinUtils

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StorageMoveFileActivity :
    BaseViewBindingActivity<ActivityStorageMoveFileBinding>(ActivityStorageMoveFileBinding::inflate) {

    /**
     * Read only by the title click handler, which replays them onto the page shown after trimming;
     * nothing here sets them.
     */
    var editMode: Boolean = false
    var allChecked: Boolean = false
    var titleAdapter = StorageFileTitleAdapter()
    val fragments: MutableList<StorageMoveFileFragment> = mutableListOf()
    private var pagerAdapter: XdFragmentPagerAdapter<StorageMoveFileFragment> =
        XdFragmentPagerAdapter(supportFragmentManager, fragments)
    private var mediaType: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setClick { finish() }

        binding.tvCancel.setClick {
            finish()
        }

        // A missing extra falls back to an empty string, which is then passed to every page.
        mediaType = intent.getStringExtra("mediaType") ?: ""

        // Keeps up to 99 pages on each side alive, so returning to a shallower tab does not
        // recreate its fragment.
        binding.viewPager.offscreenPageLimit = 99
        binding.viewPager.adapter = pagerAdapter
        // Pages change only from code below (title click, back press, new-tab event).
        binding.viewPager.isScrollable = false
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        RecyclerViewAnimUtil.closeDefaultAnimator(binding.recyclerView)
        titleAdapter.onAttachedToRecyclerView(binding.recyclerView)
        titleAdapter.setOnItemClickListener(itemClickListener)
        binding.recyclerView.adapter = titleAdapter

        // The root entry is built from the external storage directory. A suffix is set only for
        // files; for example "notes.txt" gives ".txt", while a dotless name like "README" gives
        // ".README" because substringAfterLast returns the whole name.
        val externalStorageDirectory = File(Environment.getExternalStorageDirectory().absolutePath)
        val xdFile = XdFile()
        externalStorageDirectory.let {
            xdFile.name = it.name
            xdFile.path = it.path
            xdFile.isFile = it.isFile
            xdFile.isDirectory = it.isDirectory
            xdFile.length = it.length()
            xdFile.lastModified = it.lastModified()
            xdFile.canWrite = it.canWrite()
            if (it.isFile) {
                xdFile.suffix = "." + it.name.substringAfterLast(".")
            }
        }
        // The root page sits at pager index 0, paired with title index 0.
        pagerAdapter.addData(
            StorageMoveFileFragment.newInstance(xdFile, intent.getSerializableExtra("listData") as ArrayList<XdFile>,
                mediaType)
        )
        titleAdapter.add(xdFile)
    }


    /**
     * Clicking title p drops every title and page with an index above p, walking from the end so
     * lower indices stay valid. For example, with 4 tabs and a click on 1, indices 3 and 2 go and
     * the pager moves to 1. With only one title, clicks do nothing.
     */
    private val itemClickListener: BaseQuickAdapter.OnItemClickListener<XdFile> =
        BaseQuickAdapter.OnItemClickListener<XdFile> { adapter: BaseQuickAdapter<XdFile, *>, view: View, position: Int ->
            if (titleAdapter.items.size > 1) {
                // Iterate over reversed copies so removing entries does not disturb the iteration
                titleAdapter.items.withIndex().reversed().forEach { (index, any) ->
                    if (index > position) {
                        titleAdapter.remove(any)
                    }
                }
                pagerAdapter.fragments.withIndex().reversed().forEach { (index, _) ->
                    if (index > position) {
                        pagerAdapter.delData(index)
                    }
                }
                titleAdapter.notifyDataSetChanged()
                binding.viewPager.setCurrentItem(position, true)

                // After trimming, the current edit and select-all state is pushed to the page now
                // shown.
                if (editMode) {
                    val fragment = fragments[binding.viewPager.currentItem] as StorageFileManageFragment
                    fragment.editFile(
                        editMode
                    )
                    fragment.checkAll(
                        allChecked
                    )
                }
            }
        }

    /**
     * Set before super.onCreate so the flag is in place during the base class's creation work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        register = true
        super.onCreate(savedInstanceState)
    }
    /**
     * Only XdFile payloads with editType 0 that are not already a title (by equality) open a new
     * tab. The new page gets the same listData and mediaType, and scrolling is posted 125 ms later
     * rather than done at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newFileTabEvent(event: NewFileTabEvent) {
        val file = event.file
        if (file is XdFile) {
            if (!titleAdapter.items.contains(file)) {
                if (event.editType == 0) {
                    pagerAdapter.addDataLast(
                        StorageMoveFileFragment.newInstance(file, intent.getSerializableExtra("listData") as ArrayList<XdFile>, mediaType)
                    )
                    titleAdapter.add(file)
                    titleAdapter.notifyDataSetChanged()
                    binding.viewPager.postDelayed({ this.scrollToLatest() }, 125)
                }
            }
        }
    }

    /**
     * Back pops the last title and last page and shows the new last page; only when just the root
     * remains does the default back behaviour run.
     */
    override fun onBackPressed() {
        if (titleAdapter.items.size > 1) {
            titleAdapter.removeAt(titleAdapter.items.size - 1)
            titleAdapter.notifyDataSetChanged()
            pagerAdapter.delData(pagerAdapter.fragments.size - 1)
            binding.viewPager.setCurrentItem(pagerAdapter.fragments.size - 1, true)
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // The banner is attached once; later resumes return early while the container has a child.
        if (binding.fileManageBanner.childCount > 0) return
        val bannerAdView = ApplovinUtils.instance.getBannerAd()
        bannerAdView?.let {
            binding.fileManageBanner.layoutParams.height =
                ApplovinUtils.instance.mBannerHeight.dp2px()
            binding.fileManageBanner.removeAllViews()
            binding.fileManageBanner.addView(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
    companion object {
        /**
         * Starts the activity directly and returns nothing; listData must be serializable as it
         * travels in the intent.
         */
        fun intentFor(context: Context, listData: ArrayList<XdFile>,  mediaType: String = "") {
            val intent = Intent(context, StorageMoveFileActivity::class.java)
            intent.putExtra("mediaType", mediaType)
            intent.putExtra("listData", listData)
            context.startActivity(intent)
        }
    }
    /**
     * Moves both the title strip and the pager to their last entries.
     */
    private fun scrollToLatest() {
        binding.recyclerView.scrollToPosition(titleAdapter.items.size - 1)
        binding.viewPager.setCurrentItem(pagerAdapter.count - 1, true)
    }
}
