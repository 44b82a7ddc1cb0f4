/*
 * Hosts two download pages, in progress at position 0 and finished at position 1, in a ViewPager2
 * under one shared title bar that switches between a normal mode and a multi-select edit mode. Two
 * fields hold the shared state: mFragmentStatus is the mode and currentTab is the visible page,
 * and titleStatus redraws the bar from both, so a mode change is always followed by that call.
 * Title bar clicks go to whichever fragment matches currentTab, while the public icon-status and
 * changeDeleteIcon methods let the bar be updated from outside. onCreate must read the starting
 * tab before initViewPager, which builds the pages, wires the listeners and only then selects that
 * tab.
 */
package com.fs.xdm.download.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.base.BaseActivity
import app.preference.AppSettings
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.setStoragePermissionClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.libapplovin.ApplovinUtils
import com.fs.libdownload.DownloadDataControl
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityDownloadBinding
import com.fs.xdm.widget.notify.NotifyUtils
import org.greenrobot.eventbus.EventBus

class DownLoadActivity : BaseActivity() {
    val viewBind by lazy { ActivityDownloadBinding.inflate(layoutInflater) }

    /**
     * Keyed by page position, but the adapter gets values.toList(), so a page's position comes
     * from the map's iteration order, not from its key.
     */
    val fragmentList = hashMapOf<Int, Fragment>()
    /**
     * Held so title bar clicks can call into the live fragments; both stay null until
     * initViewPager runs.
     */
    var mDownloadingFragment: DownloadingFragment? = null
    var mDownloadedFragment: DownloadedFragment? = null

    /**
     * Holds PAGE_NORMAL or PAGE_SELECT, and every click handler branches on it before acting.
     */
    var mFragmentStatus = PAGE_NORMAL
    /**
     * 0 means the downloading page and 1 the downloaded page; it is set from the "notifyTab" extra
     * and then kept current by onPageSelected.
     */
    private var currentTab = 0

    /**
     * 初始化头部下载tab
     */
    fun downloadingInitTopIconStatus(status: Boolean) {
        // Only acts while the downloading page is shown, so a call made while the other page is
        // visible cannot change the management icon that both pages share.
        if (currentTab == 1) return
        // Enabling leaves the images unchanged, so the icons keep whatever titleStatus or
        // changeDeleteIcon last drew.
        if (status) {
            viewBind.ivDownloadingFileManagement.isEnabled = true
            viewBind.ivDownloadingMore.isEnabled = true
        } else {
            viewBind.ivDownloadingFileManagement.isEnabled = false
            viewBind.ivDownloadingMore.isEnabled = false

            viewBind.ivDownloadingFileManagement.setImageResource(R.drawable.bg_file_management_enable)
            viewBind.ivDownloadingMore.setImageResource(R.drawable.bg_dpwmlading_top_more_enable)
            viewBind.tvDownloadingTitle.textFix(R.string.downloading)
        }
        // Runs in both branches, so the back icon returns to the plain arrow even if edit mode had
        // set the close icon.
        viewBind.ivBack.setImageResource(onebrowser.downloader.player.R.drawable.icon_back_black)

    }

    /**
     * 初始化头部已下载tab
     */
    fun downloadedInitTopIconStatus(status: Boolean) {
        // Mirrors the guard above: it only acts while the downloaded page is shown.
        if (currentTab == 0) return
        if (status) {
            viewBind.ivDownloadingFileManagement.isEnabled = true
        } else {
            viewBind.ivDownloadingFileManagement.isEnabled = false
            // With management disabled the delete icon is hidden as well.
            viewBind.ivDownloadedDelete.showViewFix(View.GONE)

            viewBind.ivDownloadingFileManagement.setImageResource(R.drawable.bg_file_management_enable)
            viewBind.tvDownLoadTitle.textFix(R.string.downloaded)
        }

    }

    /**
     * 根据正常/编辑模式刷新标题栏
     */
    fun titleStatus() {
        // Normal mode shows both titles with their default text, resets both icons, and then calls
        // reductionTitle on the current page's fragment.
        if (mFragmentStatus == PAGE_NORMAL) {//正常模式
            viewBind.ivBack.setImageResource(onebrowser.downloader.player.R.drawable.icon_back_black)
            viewBind.tvDownloadingTitle.showViewFix(View.VISIBLE)
            viewBind.tvDownLoadTitle.showViewFix(View.VISIBLE)
            viewBind.tvDownloadingTitle.textFix(R.string.downloading)
            viewBind.tvDownLoadTitle.textFix(R.string.downloaded)

            viewBind.ivDownloadingFileManagement.setImageResource(R.drawable.bg_file_management_enable)
            viewBind.ivDownloadingMore.setImageResource(R.drawable.icon_downloading_top_more)

            if (currentTab == 0) {
                mDownloadingFragment?.reductionTitle()
            } else {
                viewBind.ivDownloadedDelete.showViewFix(View.GONE)
                mDownloadedFragment?.reductionTitle()
            }
            // Swiping is enabled again here because edit mode turns it off.
            viewBind.vpDownload.isUserInputEnabled = true
        } else {//编辑模式 禁止滑动
            // Edit mode locks the pager so a selection cannot leave the page it was made on.
            viewBind.vpDownload.isUserInputEnabled = false
            viewBind.ivDownloadingFileManagement.setImageResource(R.drawable.icon_file_seleteall)
            if (currentTab == 0) {
                // Hides the other tab's title so only the selection count title is left; the
                // downloaded branch hides the downloading title in the same way.
                viewBind.tvDownLoadTitle.showViewFix(View.GONE)
                // On the downloading page the "more" icon becomes the delete icon, shown disabled
                // until something is chosen.
                viewBind.ivDownloadingMore.setImageResource(R.drawable.icon_file_delete_disable)

            } else {
                viewBind.tvDownloadingTitle.showViewFix(View.GONE)
            }
            // The close icon marks edit mode; while it is shown, ivBack leaves edit mode instead
            // of finishing.
            viewBind.ivBack.setImageResource(onebrowser.downloader.player.R.drawable.icon_recent_close)
        }
    }

    /**
     * 进入编辑模式并按已选数量刷新删除、全选图标和标题
     */
    fun changeDeleteIcon(chooseSize: Int, allSize: Int) {
        // Always forces edit mode and redraws the bar before applying the counts, so calling this
        // also enters edit mode.
        mFragmentStatus = PAGE_SELECT
        titleStatus()
        // Caps the shown count: 150 becomes "99+" and 7 stays "7".
        val showCount = if (chooseSize > 99) {
            "99+"
        } else {
            chooseSize.toString()
        }
        if (currentTab == 0) {
            if (chooseSize > 0) {
                viewBind.ivDownloadingMore.setImageResource(R.drawable.icon_file_delete)
            } else {
                viewBind.ivDownloadingMore.setImageResource(R.drawable.icon_file_delete_disable)
            }
            // When everything is chosen the icon turns to unselect-all; an empty list with nothing
            // chosen (0 == 0) also gets unselect-all.
            if (chooseSize == allSize) {
                viewBind.ivDownloadingFileManagement.setImageResource(R.drawable.icon_file_unseletedall)
            } else {
                viewBind.ivDownloadingFileManagement.setImageResource(R.drawable.icon_file_seleteall)
            }
            // itemchoosenum2 is used for two or more items and itemchoosenum for 0 or 1, for
            // example 3 uses the first and 1 uses the second.
            if (chooseSize >= 2) {
                viewBind.tvDownloadingTitle.textFix(
                    String.format(
                        getString(R.string.itemchoosenum2),
                        showCount
                    )
                )
            } else {
                viewBind.tvDownloadingTitle.textFix(
                    String.format(
                        getString(R.string.itemchoosenum),
                        showCount
                    )
                )
            }
        } else {
            // The downloaded page has its own delete icon, which is made visible here instead of
            // reusing the "more" icon.
            viewBind.ivDownloadedDelete.showViewFix(View.VISIBLE)

            if (chooseSize > 0) {
                viewBind.ivDownloadedDelete.setImageResource(R.drawable.icon_file_delete)
            } else {
                viewBind.ivDownloadedDelete.setImageResource(R.drawable.icon_file_delete_disable)
            }
            if (chooseSize == allSize) {
                viewBind.ivDownloadingFileManagement.setImageResource(R.drawable.icon_file_unseletedall)
            } else {
                viewBind.ivDownloadingFileManagement.setImageResource(R.drawable.icon_file_seleteall)
            }
            if (chooseSize >= 2) {
                viewBind.tvDownLoadTitle.textFix(
                    String.format(
                        getString(R.string.itemchoosenum2),
                        showCount
                    )
                )
            } else {
                viewBind.tvDownLoadTitle.textFix(
                    String.format(
                        getString(R.string.itemchoosenum),
                        showCount
                    )
                )
            }
        }
    }

    /**
     * 设置点击事件
     */
    fun setupClickListeners() {
        //顶部管理点击
        viewBind.ivDownloadingFileManagement.setClick {
            // Pressing management always enters edit mode first, before the fragment is told about
            // the click.
            mFragmentStatus = PAGE_SELECT
            titleStatus()
            // Holds the fragment's mManagementStatus value, and it stays null if the fragment is
            // missing.
            var chooseCount: Int? = null
            if (currentTab == 0) {
                chooseCount = mDownloadingFragment?.mManagementStatus
                // The title is reset to a zero count only when the status is PAGE_NORMAL or 2; any
                // other value leaves the current title as it is.
                if (chooseCount != null && chooseCount == PAGE_NORMAL) {
                    viewBind.tvDownloadingTitle.textFix(
                        String.format(
                            getString(R.string.itemchoosenum),
                            "0"
                        )
                    )
                } else if (chooseCount != null && chooseCount == 2) {
                    viewBind.tvDownloadingTitle.textFix(
                        String.format(
                            getString(R.string.itemchoosenum),
                            "0"
                        )
                    )
                }
                // The click goes to the fragment only after the bar is redrawn, so the fragment
                // can overwrite the title with its own count.
                mDownloadingFragment?.downloadingFileManagementClick()
            } else {
                chooseCount = mDownloadedFragment?.mManagementStatus
                if (chooseCount != null && chooseCount == PAGE_NORMAL) {
                    viewBind.tvDownLoadTitle.textFix(
                        String.format(
                            getString(R.string.itemchoosenum),
                            "0"
                        )
                    )
                    // A reset to zero also means nothing is left to delete, so the delete icon is
                    // shown disabled.
                    viewBind.ivDownloadedDelete.setImageResource(R.drawable.icon_file_delete_disable)
                } else if (chooseCount != null && chooseCount == 2) {
                    viewBind.tvDownLoadTitle.textFix(
                        String.format(
                            getString(R.string.itemchoosenum),
                            "0"
                        )
                    )
                    viewBind.ivDownloadedDelete.setImageResource(R.drawable.icon_file_delete_disable)
                }
                mDownloadedFragment?.downloadedFileManagementClick()
                // Shown after the fragment call whatever the status, so the delete icon stays
                // visible in edit mode on this page.
                viewBind.ivDownloadedDelete.showViewFix(View.VISIBLE)
            }
        }

        //下载更多Tab 点击
        viewBind.ivDownloadingMore.setStoragePermissionClick {
            // Only the downloading page uses this icon; onPageSelected hides it on the other page.
            if (currentTab == 0) {
                mDownloadingFragment?.downloadingMoreOrDeleteClick(it)
            }
        }

        viewBind.tvDownloadingTitle.setOnClickListener {
            // In normal mode a title tap switches pages, and onPageSelected then repeats this
            // styling; in edit mode, tapping either title leaves edit mode.
            if (mFragmentStatus == PAGE_NORMAL) {//正常模式
                viewBind.tvDownloadingTitle.setTextColor(resources.getColor(R.color.text_main))
                viewBind.tvDownloadingTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                viewBind.tvDownLoadTitle.setTextColor(resources.getColor(R.color.text_content))
                viewBind.tvDownLoadTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                // Setting the item fires onPageSelected, which updates currentTab.
                viewBind.vpDownload.currentItem = 0
            } else {
                mFragmentStatus = PAGE_NORMAL
                titleStatus()
            }

        }
        viewBind.tvDownLoadTitle.setOnClickListener {
            if (mFragmentStatus == PAGE_NORMAL) {//正常模式
                viewBind.tvDownloadingTitle.setTextColor(resources.getColor(R.color.text_content))
                viewBind.tvDownloadingTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                viewBind.tvDownLoadTitle.setTextColor(resources.getColor(R.color.text_main))
                viewBind.tvDownLoadTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                viewBind.vpDownload.currentItem = 1
            } else {
                mFragmentStatus = PAGE_NORMAL
                titleStatus()
            }
        }

        //已下载Tab 删除点击
        viewBind.ivDownloadedDelete.setClick {
            // The downloaded fragment handles the delete and the chosen items.
            mDownloadedFragment?.downloadedFileDeletedClick()
        }
        viewBind.ivBack.setClick {
            // Back first leaves edit mode, and only finishes the activity from normal mode.
            if (mFragmentStatus == PAGE_NORMAL) {
                finish()
            } else {
                mFragmentStatus = PAGE_NORMAL
                titleStatus()
            }
        }

    }


    /**
     * 初始化ViewPager和Fragment
     */
    fun initViewPager() {
        // FragmentStateAdapter tags restored pages "f" plus the item id, which here is the
        // position, so after recreation the fields point at the restored fragments instead of new
        // copies that would not be shown.
        mDownloadingFragment = supportFragmentManager.findFragmentByTag("f0") as? DownloadingFragment
            ?: DownloadingFragment.getIntent(
            1, DownloadDataControl.instance.getNotCompleteList().size
        )
        mDownloadingFragment?.let { fragmentList[0] = it }
        mDownloadedFragment = supportFragmentManager.findFragmentByTag("f1") as? DownloadedFragment
            ?: DownloadedFragment.getIntent(1)
        mDownloadedFragment?.let { fragmentList[1] = it }
        viewBind.vpDownload.adapter = DownloadFragmentAdapter(
            supportFragmentManager,
            lifecycle,
            fragmentList.values.toList()
        )
        // With two pages this is 1, which keeps both fragments alive so the fields stay usable
        // from either tab.
        viewBind.vpDownload.offscreenPageLimit = fragmentList.size - 1
        viewBind.vpDownload.isUserInputEnabled = true
        viewBind.vpDownload.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // PAGE_DOWNLOADING is 0, so every other position gets the downloaded styling and
                // hides the "more" icon.
                if (position == PAGE_DOWNLOADING) {
                    viewBind.tvDownloadingTitle.setTextColor(resources.getColor(R.color.text_main))
                    viewBind.tvDownloadingTitle.typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                    viewBind.tvDownLoadTitle.setTextColor(resources.getColor(R.color.text_content))
                    viewBind.tvDownLoadTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    viewBind.ivDownloadingMore.showViewFix(View.VISIBLE)
                } else {
                    viewBind.tvDownloadingTitle.setTextColor(resources.getColor(R.color.text_content))
                    viewBind.tvDownloadingTitle.typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                    viewBind.tvDownLoadTitle.setTextColor(resources.getColor(R.color.text_main))
                    viewBind.tvDownLoadTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    viewBind.ivDownloadingMore.showViewFix(View.GONE)
                }
                // Updated after restyling; every click handler and icon method reads currentTab to
                // choose its page.
                currentTab = position
            }
        })

        setupClickListeners()
        // Applies the tab read from the intent; selecting 1 switches page and triggers the
        // callback above.
        viewBind.vpDownload.currentItem = currentTab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to the downloading page; this has to run before
        // initViewPager, which reads currentTab.
        currentTab = intent.getIntExtra("notifyTab", PAGE_DOWNLOADING)

        initViewPager()
        // Task changes reach the download notifications from here on, for the rest of the process.
        if (!EventBus.getDefault().isRegistered(NotifyUtils)) EventBus.getDefault().register(NotifyUtils)
        EventPointUtil.storageDownloadsPage()

        // Opening this screen clears the new-task flag.
        AppSettings.haveNewDownloadTask = false

    }

    override fun initViewBinding(): View {
        return viewBind.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is stopped when the activity is destroyed; onResume attaches it again on the
        // next visit.
        ApplovinUtils.instance.stopBannerAd()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            // An activity that is reused reads the extra again, so an intent without it goes back
            // to the downloading page.
            currentTab = it.getIntExtra("notifyTab", PAGE_DOWNLOADING)
            viewBind.vpDownload.currentItem = currentTab
        }
    }


    /**
     * ViewPager适配器
     */
    class DownloadFragmentAdapter(
        fragmentManager: FragmentManager, lifecycle: Lifecycle, private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * Returns the prebuilt instances, so positions follow the order of the list passed in.
         */
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    override fun onResume() {
        super.onResume()
        // Attaches the banner on every resume, only when one is available.
        ApplovinUtils.instance.getBannerAd()?.let { bannerAd ->
            viewBind.nativeAdDownload.layoutParams.height =
                ApplovinUtils.instance.mBannerHeight.dp2px()
            if (viewBind.nativeAdDownload != null) {
                // Cleared first so the same banner view is not added to the container a second
                // time.
                viewBind.nativeAdDownload?.removeAllViews()
                viewBind.nativeAdDownload?.addView(bannerAd)
            }
        }
    }

    companion object {
        /**
         * The mode pair and the page pair share the values 0 and 1, so PAGE_NORMAL and
         * PAGE_DOWNLOADING compare as equal.
         */
        const val PAGE_NORMAL = 0
        const val PAGE_SELECT = 1
        const val PAGE_DOWNLOADING = 0
        const val PAGE_DOWNLOADED = 1

        /**
         * Passes no "notifyTab" extra, so the screen opens on the downloading page; a null context
         * starts nothing.
         */
        fun redirectTo(cxt: Context?) {
            cxt?.startActivity(Intent(cxt, DownLoadActivity::class.java))
        }
    }
}
