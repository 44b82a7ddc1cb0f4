/*
 * Runs the cloud tab screen, switching between a FilesFragment list and a DriveFragment list that
 * share the top container, while folder pages opened from either are stacked in a separate
 * container above them. The fragments report selection changes and folder opens back through the
 * overridden FileListView and FileListPager callbacks, and these set the toolbar, sort label and
 * select bar. The mode is held in showingFiles and is changed only by setCloudMode, which reads
 * AuthStateManager's current state for the drive type and title. Login, logout, sort and
 * drive-edit events arrive through EventBus, and storage and VIP details come from OkRepository
 * and preferences. StateStore holds pending search results or a drive folder to open on entry, and
 * resetFragments clears both.
 */
package com.quatelin.cloud.file

import clouddrive.result.BrowseState
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.databinding.CloudTabBinding as ActivityCloudTabBinding
import com.quatelin.cloud.drive.DriveFragment
import com.quatelin.cloud.drive.ThirdCloudApi.CloudType
import com.quatelin.cloud.drive.oauth.AuthStateManager
import com.quatelin.libbase.bean.UserInfoBean
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libbase.widget.LetterAvatarDrawable
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R
import com.quatelin.libupload.utlis.SortViewHelper
import java.util.Collections
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import filelist.FileListPager
import filelist.FileListView
import app.common.ToastHelper
import app.common.ext.AppGlobals
import com.fennevik.browser.utils.BrowserUtils
import app.common.ext.dipToPx
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import app.common.ext.loadImageByModel
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.eventpoint.EventPointReporter
import app.preference.OkPreferences
import app.vip.VipPrefs
import cloud.ui.CloudDriveListPop
import event.UserInfoEvent
import store.StateStore
import utils.CloudPrefs
import router.CommonRouter
import event.CloudDriveEditEvent
import event.FileSortChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Both fragment kinds are handed this activity as listener and pager, so the overridden callbacks
 * below are the only way their state reaches the shared toolbar, select bar and folder container.
 */
class CloudTabActivity : BaseParseActivity<ActivityCloudTabBinding>(ActivityCloudTabBinding::inflate), FileListView, FileListPager {

    /**
     * Makes the click listener and the animation load in updateVipLottie happen once per activity
     * instance, although updateVipLottie runs on every mode change and every VIP refresh.
     */
    private var vipAnimationPlayed = false

    /** AppBarLayout 最近一次垂直偏移，resetFragments 时用于刷新顶部状态 */
    private var appBarOffset = 0

    /**
     * Created lazily by getOrCreateFilesFragment into topContainer and then kept; mode switches
     * show and hide it instead of replacing it.
     */
    private var topFilesFragment: FilesFragment? = null

    /**
     * Counterpart of topFilesFragment for drive mode, created lazily by getOrCreateDriveFragment
     * into the same topContainer.
     */
    private var topDriveFragment: DriveFragment? = null

    /**
     * Subfolder or search page added to flContainer above the top list; getSelectedState sends
     * back presses to it, and resetFragments sets it to null.
     */
    private var containerFilesFragment: FilesFragment? = null

    /**
     * Drive folder page added to flContainer by openDriveFolder or addDriveFragment; it takes back
     * presses while drive mode is shown.
     */
    private var containerDriveFragment: DriveFragment? = null

    /** 当前是否展示云盘 Tab（true=FilesFragment，false=DriveFragment） */
    private var showingFiles = true

    /**
     * Last value computed in files mode by updateAppBarState; it is put back onto ivCloudSearch
     * when returning to files mode, because drive mode hides that icon.
     */
    private var searchVisible = false

    /** 云端文件列表 / 二级目录的顶部大圆角（30dp） */
    private val cornerRadius = dipToPx(30f).toFloat()

    /** 云盘切换弹窗（单例复用） */
    private var sortPopup: CloudDriveListPop? = null

    /** 用户信息拉取协程，重新拉取前取消上一次 */
    private var userInfoJob: Job? = null

    override fun isEventBusEnabled() = true

    /**
     * Dark status icons on a white bar; showAuthLoading applies the bar again with a dim colour
     * and then restores this same white, so the two places must stay in sync.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            statusBarColor(R.color.color_white)
            fitsSystemWindows(true)
        }.init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // After recreation, resetFragments removes the folder page restored in flContainer and
        // clears the pending StateStore entries, so the screen starts from its top list.
        if (savedInstanceState != null) {
            resetFragments()
        }
        setupViews()
        // A logged-in user gets the cached profile in the header before loadUserState picks the
        // starting mode; a logged-out user gets the login views, and the login page opens after
        // 300 ms in lifecycleScope, so it is dropped if the activity is destroyed first.
        if (OkPreferences.isLogin()) {
            updateUserInfo(OkPreferences.getUserInfo())
            loadUserState()
        } else {
            updateLoginViews(false)
            lifecycleScope.launch {
                delay(300)
                CommonRouter.openLogin(this@CloudTabActivity, fromType = "cloud")
            }
        }
        // The busy flag from CommonRouter is passed in as the VIP flag, which sets the banner,
        // expiry text and icons.
        updateUpgradeBar(CommonRouter.isCloudBusy())
    }

    /**
     * 视图初始化
     */
    private fun setupViews() {
        // transferView is added as a lifecycle observer so that it follows this activity's
        // lifecycle events.
        ImmersionBar.setStatusBarView(this, binding.statusView)
        lifecycle.addObserver(binding.transferView)
        //关闭按钮
        binding.ivCloudFinish?.setClick {
            finish()
        }
        //点击事件
        binding.tvCancel.setOnClickListener { onViewClick(it) }
        // All these views go through onViewClick, which opens login instead of acting when the
        // user is logged out.
        binding.tvMySharing.setOnClickListener { onViewClick(it) }
        binding.tvSelectAll.setOnClickListener { onViewClick(it) }
        binding.llSort.setOnClickListener { onViewClick(it) }
        binding.tvPhotos.setOnClickListener { onViewClick(it) }
        binding.tvVideos.setOnClickListener { onViewClick(it) }
        binding.tvAudios.setOnClickListener { onViewClick(it) }
        binding.tvSearch.setOnClickListener { onViewClick(it) }
        binding.upgradeBar.setOnClickListener { onViewClick(it) }
        binding.ivCloudSearch.setOnClickListener { onViewClick(it) }
        binding.tvBigTitle.setOnClickListener { onViewClick(it) }
        binding.tvTitle.setOnClickListener { onViewClick(it) }
        binding.ivUnloginBackground.setOnClickListener { onViewClick(it) }
        binding.tvUserName.setOnClickListener { onViewClick(it) }
        binding.ivUser.setOnClickListener { onViewClick(it) }
        binding.tvExpireTime.setOnClickListener { onViewClick(it) }
        binding.tvLoginToOkBrowser.setOnClickListener { onViewClick(it) }
        binding.tvLoginTip.setOnClickListener { onViewClick(it) }
        binding.vipIcon.setOnClickListener { onViewClick(it) }
        binding.tvSelectCount.setTextIfChanged(R.string.item_select_count.getStringSafe(0))
        // The label starts from the file sort type because the screen starts in files mode;
        // updateSortButton changes it on a mode switch.
        SortViewHelper.updateSortLabel(binding.tvSortType, binding.icSortDirection, OkPreferences.fileSortType)
        // 云盘切换弹窗引导标签（未点击过时显示）
        binding.ivCloudTip.isVisible = !CloudPrefs.hasDropCloudDrive

        // updateAppBarState runs before the offset is stored, and resetFragments replays this
        // stored value so the toolbar matches the current scroll after a folder page is removed.
        binding.layoutAppBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            updateAppBarState(appBarLayout, verticalOffset)
            appBarOffset = verticalOffset
        }
        // The bold part is applied only when the localized text contains "2TB" exactly once. For
        // example, "Get 2TB space" splits into "Get " and " space", and "2TB" is put back between
        // them in bold. With any other split count the view keeps its layout text.
        val upgradeDescArr = R.string.upgrade_desc.getStringSafe().split("2TB")
        if (upgradeDescArr.size == 2) {
            SpanUtils.with(binding.tvUpgradeDesc)
                .append(upgradeDescArr[0])
                .append("2TB").setBold()
                .append(upgradeDescArr[1])
                .create()
        }

        // While logged out the app bar is pinned open and the sharing button reads as a login
        // entry; onLoginIn and onLogOut change this state later.
        if (!OkPreferences.isLogin()) {
            setAppBarScrollable(false)
            binding.tvMySharing.text = R.string.log_in.getStringSafe()
            binding.ivAddCloudDownload.setVisible()
        } else {
            binding.tvMySharing.text = R.string.str_my_sharing.getStringSafe()
        }
        // The span covers the "5GB" substring found in the localized text; endIndex is its start
        // plus 3 characters.
        val fullText = R.string.login_for_5g_free.getStringSafe()
        val startIndex = fullText.indexOf("5GB")
        val endIndex = startIndex + "5GB".length
        val spannable = SpannableString(fullText)
        spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvLoginTip.text = spannable
    }

    /**
     * 页面按钮点击事件，未登录时先唤起登录
     */
    private fun onViewClick(view: View) {
        // This gate covers every routed view. Views with no branch below, such as tvLoginTip,
        // tvLoginToOkBrowser and ivUnloginBackground, only open login and do nothing once the user
        // is logged in.
        if (!OkPreferences.isLogin()) {
            //唤起登录页面
            CommonRouter.openLogin(this, fromType = "cloud")
            return
        }

        // The match is by view identity, so each branch must name the exact binding view that the
        // listener was set on.
        when (view) {
            binding.tvCancel -> onAddFileClick()

            // In files mode this calls refreshListView on the top list; in drive mode it toggles
            // select-all and creates the drive fragment if it does not exist yet.
            binding.tvSelectAll -> {
                if (showingFiles) {
                    topFilesFragment?.refreshListView()
                } else {
                    getOrCreateDriveFragment()?.toggleSelectAll()
                }
            }

            binding.llSort -> {
                if (showingFiles) {
                    topFilesFragment?.showSortDialog()
                } else {
                    getOrCreateDriveFragment()?.showSortDialog()
                }
            }

            binding.tvMySharing -> CommonRouter.openMySharing(this)

            // Photos, videos and audios open the same media page with indexes 0, 1 and 2.
            binding.tvPhotos -> CommonRouter.openCloudMedia(this, 0)

            binding.tvVideos -> CommonRouter.openCloudMedia(this, 1)

            binding.tvAudios -> CommonRouter.openCloudMedia(this, 2)

            binding.tvSearch -> CommonRouter.openCloudSearch(this)

            binding.ivCloudSearch -> CommonRouter.openCloudSearch(this)

            // Both titles, the large one and the collapsed one, open the drive switch popup.
            binding.tvBigTitle, binding.tvTitle -> showSortPopup()

            // Every VIP-related view in the header opens the VIP page with the same "cloud_banner"
            // source.
            binding.upgradeBar, binding.tvExpireTime, binding.vipIcon, binding.tvUserName, binding.ivUser -> {
                CommonRouter.openVipOpen(this, "cloud_banner")
            }
        }
    }

    /**
     * 退出选择状态（取消按钮 / 返回键）
     */
    private fun onAddFileClick() {
        // Leaves select mode: files mode calls exitSelectMode on the top list and drive mode calls
        // refreshList. The cancel button and shouldExit both use it.
        if (showingFiles) {
            topFilesFragment?.exitSelectMode()
        } else {
            getOrCreateDriveFragment()?.refreshList()
        }
    }

    /**
     * 云盘切换弹窗：单例复用
     */
    private fun showSortPopup() {
        // The popup is built once and reused; its callback goes through onFolderCreated to
        // setCloudMode, so picking an entry switches the mode.
        if (sortPopup == null) {
            sortPopup = CloudDriveListPop(this) { cloudMode, displayName ->
                onFolderCreated(cloudMode, displayName)
            }
        }
        sortPopup?.showPopupWindow()
        EventPointReporter.reportCloudDropdown()
        // 点击弹窗后永久隐藏引导标签
        if (binding.ivCloudTip.isVisible) {
            // The flag is stored in CloudPrefs, so the hint stays hidden on later visits as well.
            CloudPrefs.hasDropCloudDrive = true
            binding.ivCloudTip.isVisible = false
        }
    }

    /**
     * 选中状态
     * @return true 选中、false 非选中、null 正常状态
     */
    private fun getSelectedState(): Boolean? {
        // Back handling goes to the folder page in flContainer for the current mode, not to the
        // top list. The result is null when no such page exists.
        return if (showingFiles) containerFilesFragment?.onBackPressedSupport()
        else containerDriveFragment?.handleBackNavigation()
    }

    /**
     * 选择
     */
    override fun onAllSelectedChanged(selected: Boolean) {
        // This only relabels the button; the fragment still owns the actual selection state.
        if (selected) {
            binding.tvSelectAll.text = R.string.deselect_all.getStringSafe()
        } else {
            binding.tvSelectAll.text = R.string.select_all.getStringSafe()
        }
    }

    override fun onSelectedCountChanged(count: Int) {
        // Counts of 0 and 1 use the singular string and 2 or more use the plural one.
        if (count > 1) {
            binding.tvSelectCount.setTextIfChanged(R.string.items_select_count.getStringSafe(count.toString()))
        } else {
            binding.tvSelectCount.setTextIfChanged(R.string.item_select_count.getStringSafe(count.toString()))
        }
    }

    /**
     * 顶部按钮 选择/取消
     */
    override fun onSelectModeChanged(selectMode: Boolean, uploadVisible: Boolean) {
        // selectMode true shows llToolbar and hides llSelectView; false does the opposite.
        // isSelectMode reads llSelectView, so it returns true after a call with false.
        binding.statusView.setVisible()
        // Sorting is enabled only while no upload view is shown, the same rule setUploadVisible
        // applies, and nested scrolling is turned on for the top fragment.
        if (selectMode) {
            if (!uploadVisible) {
                SortViewHelper.setEnabledWithAlpha(binding.llSort, true)
            }
            binding.llToolbar.setVisible()
            binding.llSelectView.setGone()
            enterSelectMode()
        } else {
            // This branch turns sorting off, resets the select labels to zero and collapses the
            // app bar with animation through collapseSelectMode.
            SortViewHelper.setEnabledWithAlpha(binding.llSort, false)
            binding.llToolbar.setInvisible()
            binding.llSelectView.setVisible()
            binding.tvSelectAll.text = R.string.select_all.getStringSafe()
            binding.tvSelectCount.setTextIfChanged(R.string.item_select_count.getStringSafe(0))
            collapseSelectMode()
        }
    }

    override fun setUploadVisible(uploadVisible: Boolean) {
        // Sorting is disabled for as long as the upload view is visible.
        if (uploadVisible) {
            SortViewHelper.setEnabledWithAlpha(binding.llSort, false)
        } else {
            SortViewHelper.setEnabledWithAlpha(binding.llSort, true)
        }
    }

    /**
     * CoordinatorLayout + AppBarLayout 滚动状态切换
     * 可滚动：scroll | exitUntilCollapsed；不可滚动：不滚动
     */
    private fun setAppBarScrollable(scrollable: Boolean) {
        // The new flags take effect only when the params are set again on cloudTop. The instant
        // setExpanded then snaps the bar open, so a bar that was collapsed is not left stuck when
        // scrolling is turned off.
        val params = binding.cloudTop.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = if (scrollable) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
        binding.cloudTop.layoutParams = params
        binding.layoutAppBar.setExpanded(true, false)
    }

    //进入选择模式
    private fun enterSelectMode() {
        // Nested scrolling is turned on for the top fragment of the current mode only; the hidden
        // fragment is left as it was.
        if (showingFiles) {
            topFilesFragment?.setNestedScroll(true)
        } else {
            topDriveFragment?.setNestedScrolling(true)
        }
    }

    //退出选择模式
    private fun collapseSelectMode() {
        // Collapses the bar with animation before nested scrolling is turned off for the visible
        // top fragment.
        binding.layoutAppBar.setExpanded(false, true)
        if (showingFiles) {
            topFilesFragment?.setNestedScroll(false)
        } else {
            topDriveFragment?.setNestedScrolling(false)
        }
    }

    private fun updateAppBarState(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The compact toolbar appears once the bar has scrolled past the large title's height
        // minus 5 dp. For example, with a 120 px title and 5 dp = 15 px, any offset of -105 or
        // beyond shows it. The toolbar then takes the status view's background.
        if (abs(verticalOffset) >= binding.tvBigTitle.height - dipToPx(5f)) {
            binding.statusView.setVisible()
            binding.llToolbar.background = binding.statusView.background
            binding.tvTitle.setVisible()
        } else {
            binding.statusView.setInvisible()
            binding.tvTitle.setInvisible()
            binding.llToolbar.background = null
        }
        // In drive mode the large top corners are dropped only when the bar is fully collapsed,
        // and the method returns before the search check, which applies to files mode only.
        if (!showingFiles) {
            // 应用栏完全折叠时去掉顶部大圆角
            if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                binding.filesSort.resetRadii()
            } else {
                binding.filesSort.setRadii(cornerRadius, cornerRadius, 0f, 0f)
            }
            return
        }
        //判断search文本是否在顶部
        val location = IntArray(2)
        // The toolbar search icon appears once tvSearch's bottom edge on screen rises above the
        // toolbar plus the status bar. For example, with a top of 100 and a height of 80 against
        // 150 + 75, the bottom at 180 is less than 225, so the icon is shown.
        binding.tvSearch.getLocationOnScreen(location)
        searchVisible = location[1] + binding.tvSearch.height < binding.llToolbar.height + binding.statusView.height
        binding.ivCloudSearch.visibility = if (searchVisible) View.VISIBLE else View.GONE
    }

    /**
     * 判断当前云盘对象
     */
    private fun getCloudType(): CloudType {
        // Only the exact provider names are matched; a null state or any other name falls back to
        // ONEDRIVE.
        return when (AuthStateManager.getCurrentState()?.providerName) {
            "One Drive" -> CloudType.ONEDRIVE
            "Dropbox" -> CloudType.DROPBOX
            else -> CloudType.ONEDRIVE
        }
    }

    override fun openDriveFolder(folderId: String, folderName: String) {
        // The new page is added to flContainer above the top list with pushFolder already applied,
        // so its back navigation starts at this folder.
        val drive = DriveFragment.newInstance(getCloudType(), folderId, folderName, true).apply {
            setListeners(this, this@CloudTabActivity)
            pushFolder(folderId, folderName)
        }
        supportFragmentManager.beginTransaction().add(com.quatelin.cloud.R.id.flContainer, drive).commit()
        containerDriveFragment = drive
        //隐藏更多的view
        binding.transferView.setGone()
    }

    override fun openFilesFolder(folderId: Int, folderName: String) {
        // The path prefix maps folder id 0 to the cloud title, so the breadcrumb of the new page
        // starts at the root.
        val files = FilesFragment().apply {
            showFolder(folderId, folderName, true, true, false, this, this@CloudTabActivity)
            addPathPrefix(listOf(0 to R.string.str_cloud_galtavel.getStringSafe()))
        }
        supportFragmentManager.beginTransaction().add(com.quatelin.cloud.R.id.flContainer, files).commit()
        containerFilesFragment = files
        //隐藏更多的view
        binding.transferView.setGone()
    }

    //增加Files列表
    private fun createFilesFragment() {
        //隐藏更多的view
        binding.transferView.setGone()
        // containerFilesFragment is set inside apply before the transaction runs. The page is
        // filled only when StateStore holds search entries; loadUserState calls this method only
        // in that case.
        val files = FilesFragment().apply {
            containerFilesFragment = this
            val search = StateStore.entries
            if (search != null) {
                showFolderPage(
                    search, true, isPick = true,
                    finishOnBack = false, isDeepPath = true,
                    listener = this@CloudTabActivity, pager = this@CloudTabActivity
                )
            }
        }
        supportFragmentManager.beginTransaction().add(com.quatelin.cloud.R.id.flContainer, files).commit()
    }

    //添加Drive
    private fun addDriveFragment(browse: BrowseState) {
        binding.transferView.setGone()
        // The folder name is the second element of the last breadcrumb, or an empty string when
        // there are no breadcrumbs.
        val drive = DriveFragment.newInstance(getCloudType(), browse.currentPath, browse.breadcrumbs.lastOrNull()?.second ?: "", true).apply {
            containerDriveFragment = this
            setListeners(this@CloudTabActivity, this@CloudTabActivity)
            openFolder(browse)
        }
        supportFragmentManager.beginTransaction().add(com.quatelin.cloud.R.id.flContainer, drive).commit()
    }

    //移除Fragment
    private fun resetFragments() {
        // Only the fragment that findFragmentById returns for flContainer is removed, and only
        // when it is one of the two page types; the top lists in topContainer are left alone.
        val fragment = supportFragmentManager.findFragmentById(com.quatelin.cloud.R.id.flContainer)
        when (fragment) {
            is DriveFragment -> {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
                LogUtils.dTag("test_log", "执行移除DriveFragment")
                containerDriveFragment = null
            }

            is FilesFragment -> {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
                LogUtils.dTag("test_log", "执行移除fragment")
                containerFilesFragment = null
            }
        }
        // Clearing both pending entries stops loadUserState from opening the same search or folder
        // again.
        StateStore.updateSearch(null)
        StateStore.browse = null
        // The app bar state is replayed with the stored offset because removing the page can
        // change what the toolbar should show.
        updateAppBarState(binding.layoutAppBar, appBarOffset)
    }
    /**
     * Popup callback: cloudMode true returns to files mode, and false shows the drive chosen in
     * AuthStateManager.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onFolderCreated(cloudMode: Boolean, displayName: String) {
        //修改当前的页面状态,在文件/云盘主页面切换
        setCloudMode(cloudMode)
    }

    /**
     * 修改当前模式
     */
    private fun setCloudMode(cloudMode: Boolean) {
        // The target top fragment is made sure to exist first, so that showHideFragments has a
        // fragment to show.
        if (cloudMode) {
        //文件模式：确保顶部 FilesFragment 已创建
           getOrCreateFilesFragment()
        }  else {
            //创建DriveFragment(展示切换云盘的数据)
            val sameType = topDriveFragment != null
            // sameType is read before getOrCreateDriveFragment runs, so it is true only when the
            // drive fragment already existed.
            getOrCreateDriveFragment()?.setCloudType(getCloudType(), sameType)
        }
        // Showing fragments, titles and the sort label are refreshed on every call; the steps
        // after the early return run only when the mode actually changes.
        showHideFragments(cloudMode)
        val title = AuthStateManager.getCurrentState()?.displayName ?: R.string.str_cloud_galtavel.getStringSafe()
        binding.tvBigTitle.setTextIfChanged(title)
        binding.tvTitle.setTextIfChanged(title)
        updateSortButton(cloudMode)
        // For example, a second setCloudMode(false) updates the drive type and title but does not
        // rebuild the background or visibility.
        if (cloudMode == showingFiles) return
        showingFiles = cloudMode
        updateVipLottie()
        // The background is decoded again on each mode change and is not cached.
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_cloud_main_mark)
        if (showingFiles) {
            binding.ivCloudTop.setImageBitmap(bitmap)
            binding.filesSort.resetRadii()
            binding.ivCloudSearch.isVisible = searchVisible
        } else {
            // 裁取上方 58% 作为云盘模式的顶部背景
            val clippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, (bitmap.height * 0.58f).toInt())
            // Drive mode keeps the top 58% of rows; for example, a 1000 px tall image becomes 580
            // px.
            binding.ivCloudTop.setImageBitmap(clippedBitmap)
            binding.filesSort.setRadii(cornerRadius, cornerRadius, 0f, 0f)
            binding.ivCloudSearch.setGone()
        }
        // The user card, media shortcuts and download button are shown in files mode only.
        binding.userInfo.visibility = if (showingFiles) View.VISIBLE else View.GONE
        binding.mediaLayout.visibility = if (showingFiles) View.VISIBLE else View.GONE
        binding.ivAddCloudDownload.visibility = if (showingFiles) View.VISIBLE else View.GONE
    }
    /**
     * 显示/隐藏顶部 Fragment
     */
    private fun showHideFragments(cloudMode: Boolean) {
        // When the fragment to show is null nothing changes; the other fragment is hidden only if
        // it exists.
        if (cloudMode) {
            topFilesFragment?.let {
                //显示files，隐藏drive
                FragmentUtils.showHide(it, topDriveFragment?.let { s -> Collections.singletonList<Fragment>(s) } ?: emptyList())
            }
        } else {
            topDriveFragment?.let {
                //显示drive，隐藏files
                FragmentUtils.showHide(it, topFilesFragment?.let { s -> Collections.singletonList<Fragment>(s) } ?: emptyList())
            }
        }
    }
    /**
     * 修改排序按钮状态
     */
    private fun updateSortButton(cloudMode: Boolean) {
        //Dropbox 云盘模式下隐藏排序按钮
        binding.llSort.isVisible = cloudMode || getCloudType() != CloudType.DROPBOX
        // Files mode uses the stored file sort type and OneDrive its own type; any other drive
        // passes -1 to updateSortLabel. The button itself is hidden for Dropbox.
        val sortType = if (cloudMode) {
            OkPreferences.fileSortType
        } else {
            when (getCloudType()) {
                CloudType.ONEDRIVE -> OkPreferences.oneDriveSortType
                else -> -1
            }
        }
        SortViewHelper.updateSortLabel(binding.tvSortType, binding.icSortDirection, sortType)
    }
    /**
     * Picks the starting mode in this order: pending search entries first, then a current drive
     * auth state, then files mode by default.
     */
    private fun loadUserState() {
        //是否有待打开的搜索结果
        if (StateStore.entries != null) {
            // A search opens above a newly created top list, and the auth state is cleared so that
            // the session counts as files mode.
            getOrCreateFilesFragment()
            createFilesFragment()
            //标记为文件模式
            AuthStateManager.setCurrentState(null)
        }  else {
            // A current auth state means drive mode, and a pending browse folder is then opened
            // above the drive list.
            val listener = AuthStateManager.getCurrentState()
            if (listener != null) {
               setCloudMode(false)
                //有待打开的云盘目录时进入DriveFragment页面
                val browse = StateStore.browse
                if (browse != null) {
                    addDriveFragment(browse)
                }
            } else {
                getOrCreateFilesFragment()
            }
        }
    }

    private fun getOrCreateFilesFragment() {
        if (topFilesFragment == null) {
            // The top list opens the root folder, id 0, with the cloud title and binds the
            // download button as its floating view; it is added to topContainer only once.
            topFilesFragment = FilesFragment().apply {
                //初始化（Fragment + 固定列表页面）
                showFolder(
                    0, R.string.str_cloud_galtavel.getStringSafe(), false, false,
                    listener = this@CloudTabActivity, pager = this@CloudTabActivity
                )
                bindFloatView(this@CloudTabActivity.binding.ivAddCloudDownload, null)
                FragmentUtils.add(supportFragmentManager, this, com.quatelin.cloud.R.id.topContainer)
            }
        }
    }

    /**
     * The return value is never null once this has run; the nullable type only mirrors the field.
     */
    private fun getOrCreateDriveFragment(): DriveFragment? {
        if (topDriveFragment == null) {
            topDriveFragment = DriveFragment.newInstance(getCloudType(), isFromCloudMain = false).apply {
                //创建Fragment
                setListeners(this@CloudTabActivity, this@CloudTabActivity)
                FragmentUtils.add(supportFragmentManager, this, com.quatelin.cloud.R.id.topContainer)
            }
        }
        return topDriveFragment
    }

    /**
     * 刷新Files列表
     */
    override fun onFilesRefresh(isLastFile: Boolean) {
        // Returning to the list shows transferView again, refreshes a top list that is not at its
        // root, updates storage figures and removes the folder page.
        binding.transferView.setVisible()
        if (topFilesFragment?.isNotRoot() == true) {
            topFilesFragment?.refreshFileList()
        }
        postUserInfo()
        resetFragments()
    }

    /**
     * 是否应该退出
     * @return true 退出、false 最顶层的父页面或是选中状态
     */
    private fun shouldExit(): Boolean {
        // Back in select mode leaves select mode and is consumed. Otherwise the activity exits
        // unless the folder page reports true; a null result, meaning no page, also exits.
        return if (isSelectMode()) {
            onAddFileClick()
            false
        } else {
            getSelectedState() != true
        }
    }

    /** llSelectView 是否可见 */
    private fun isSelectMode(): Boolean = binding.llSelectView.visibility == View.VISIBLE

    /**
     * Does nothing while logged out. onResume, login and file refresh call it, so calls can
     * overlap.
     */
    private fun postUserInfo() {
        if (!OkPreferences.isLogin()) return
        // The previous request is cancelled so that an older response cannot overwrite a newer
        // one.
        userInfoJob?.cancel()
        userInfoJob = launchAndCollect({ OkRepository.postUserInfo() }) {
            // On success the profile is cached, the header redrawn and a sticky UserInfoEvent
            // posted. Failures and exceptions are ignored, and the header keeps the cached data.
            onSuccess { userInfo ->
                OkPreferences.saveUserInfo(userInfo)
                updateUserInfo(userInfo)
                EventBus.getDefault().postSticky(UserInfoEvent())
            }
            onFailure { _, _ -> }
            onException { }
        }
    }

    /**
     * 会员状态相关视图刷新：升级横幅、过期时间、会员图标、用户信息背景
     */
    private fun updateUpgradeBar(vip: Boolean) {
        binding.upgradeBar.visibility = if (vip) View.GONE else View.VISIBLE
        // The expiry line needs both the VIP flag and a login; an empty expiry value yields the
        // format string with an empty argument.
        binding.tvExpireTime.visibility = if (vip && OkPreferences.isLogin()) View.VISIBLE else View.GONE
        val expiryVip = VipPrefs.getVipExpiryTime()
        binding.tvExpireTime.text = R.string.str_vip_time.getStringSafe(expiryVip.orEmpty())
        binding.vipIcon.setImageResource(if (vip) R.mipmap.ic_vip_icon else R.mipmap.ic_unvip_icon)
        binding.ivUserInfoBar.setImageResource(if (vip) R.mipmap.bg_cloud_userinfo_vip else R.mipmap.bg_cloud_userinfo)
        binding.tvMySharing.setTextColor(ColorUtils.getColor(if (vip) R.color.color_white else R.color.text_main))
        updateVipLottie()
    }

    /**
     * 文件模式下非会员且未领取社区奖励时，用领取会员动画替换顶部图片
     */
    private fun updateVipLottie() {
        // The check needs files mode, a not-busy state, and a reward flag that is false itself; a
        // null profile or a null reward fails it, just as true does.
        val showVip = showingFiles && !CommonRouter.isCloudBusy() &&
            OkPreferences.getUserInfo()?.userCommunityReward?.hasGrantedDiscordReward == false
        binding.lottieGetVip.visibility = if (showVip) View.VISIBLE else View.GONE
        binding.ivCloudTop.visibility = if (showVip) View.GONE else View.VISIBLE
        // The click listener and the animation source are set up only the first time the condition
        // holds.
        if (showVip && !vipAnimationPlayed) {
            vipAnimationPlayed = true
            binding.lottieGetVip.setClick {
                // The configuration is looked up at click time, so one loaded later still takes
                // effect; with no entry at position "cloud_file_right_top" the click does nothing.
                val config = AppGlobals.communityActDetail?.configList
                    ?.firstOrNull { it?.position == "cloud_file_right_top" }
                if (config != null) {
                    EventPointReporter.reportDiscordVipEnter("cloud_free_vip")
                    BrowserUtils.openUrl(this@CloudTabActivity, config.url)
                }
            }
            val cloudVipLottie = AppGlobals.communityActDetail?.getCloudVipLottie()
            if (cloudVipLottie != null) {
                // first true loads a Lottie composition from the URL and plays it when it arrives,
                // with runCatching around the factory call; false loads second as an image model
                // into the same view.
                if (cloudVipLottie.first) {
                    runCatching {
                        LottieCompositionFactory.fromUrl(this, cloudVipLottie.second)
                            .addListener { composition ->
                                binding.lottieGetVip.setComposition(composition)
                                binding.lottieGetVip.playAnimation()
                            }
                    }
                } else {
                    binding.lottieGetVip.loadImageByModel(cloudVipLottie.second)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posted to the root view's queue, so ensureAuthService runs after onCreate returns and
        // not during it.
        binding.root.post {
            refreshAuth()
        }
    }

    override fun onDestroy() {
        // disposeAuthService here matches the ensureAuthService call made in refreshAuth.
        super.onDestroy()
        //释放引用
        AuthStateManager.disposeAuthService()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen fetches the profile again, so storage and VIP state follow
        // changes made elsewhere.
        postUserInfo()
    }

    override fun onBackPressed() {
        // Back presses are dropped while the auth loading overlay is visible.
        if (binding.authLoading.isVisible) return
        if (shouldExit()) super.onBackPressed()
    }

    private fun updateUserInfo(userInfo: UserInfoBean?) {
        // A null profile leaves the header unchanged, including its logged-out views.
        if (userInfo == null) return
        updateLoginViews(true)
        //设置会员状态
        updateUpgradeBar(CommonRouter.isCloudBusy())
        // An empty nickname falls back to the app name, which is also used for the letter avatar.
        var nickName = userInfo.nickName.orEmpty()
        if (nickName.isEmpty()) nickName = AppUtils.getAppName()
        binding.tvUserName.text = nickName
        binding.ivUser.setImageDrawable(LetterAvatarDrawable(nickName, 14f))

        val maxStorage = userInfo.userStorage?.maxStorage ?: 0L
        val availableStorage = userInfo.userStorage?.availableStorage ?: 0L
        val usedStorage = maxStorage - availableStorage
        // When maxStorage is 0 this division is not a number; the clamping further down handles
        // that value.
        val percent = (usedStorage.toFloat() / maxStorage.toFloat()) * 100

        // 1073741824 = 1GB
        val maxSpaceName = if (maxStorage > 1073741824L) {
            // Sizes above 1 GB that are whole multiples print as plain GB. For example, 5368709120
            // gives "5GB", while 1.5 GB or exactly 1073741824 goes through formatFileSize.
            if (maxStorage % 1073741824L == 0L) "${maxStorage / 1073741824L}GB"
            else maxStorage.formatFileSize()
        } else maxStorage.formatFileSize()
        val desc = usedStorage.formatFileSize() + " / " + maxSpaceName

        val slashIndex = desc.indexOf("/")
        // Styling needs text before the slash; otherwise tvUserSpace keeps its previous text. The
        // used part gets a 24 dp size and the slash and total get 12 dp, each with its own colour.
        if (slashIndex > 0){
            val spannable = SpannableString(desc)
            spannable.setSpan(ForegroundColorSpan(-15132133), 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AbsoluteSizeSpan(24, true), 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(-11429432), slashIndex, desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AbsoluteSizeSpan(12, true), slashIndex, desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.tvUserSpace.text = spannable
        }
        //剩余空间不足 1GB 时显示次要进度，否则显示已使用进度
        val usePercent = availableStorage < 1073741824L
        // Less than 1 GB left moves the bar onto secondary progress and sets primary to 0;
        // otherwise primary carries the value and secondary is 0.
        binding.pbStorageSpace.max = 100
        var progress = 0
        // Any positive share is clamped to the range 1 to 100, so 0.3% shows as 1 and 150% as 100;
        // zero or a negative value stays 0.
        if (!(percent <= 0)) {
            progress = percent.toInt()
            progress = progress.coerceAtLeast(1)
            progress = progress.coerceAtMost(100)
        }
        if (usePercent) {
            binding.pbStorageSpace.secondaryProgress = progress
            binding.pbStorageSpace.progress = 0
        } else {
            binding.pbStorageSpace.secondaryProgress = 0
            binding.pbStorageSpace.progress = progress
        }
    }

    /**
     * 更新登录后的相关View
     */
    private fun updateLoginViews(isLogin: Boolean) {
        // The login prompts and the user details are mutually exclusive, and topContainer is made
        // invisible rather than gone when logged out.
        binding.tvLoginTip.isVisible = !isLogin
        binding.tvLoginToOkBrowser.isVisible = !isLogin
        binding.ivUnloginBackground.isVisible = !isLogin
        binding.pbStorageSpace.isVisible = isLogin
        binding.ivUser.isVisible = isLogin
        binding.tvUserName.isVisible = isLogin
        binding.tvUserSpace.isVisible = isLogin
        binding.vipIcon.isVisible = isLogin
        if (isLogin) {
            binding.topContainer.setVisible()
            binding.tvMySharing.text = R.string.str_my_sharing.getStringSafe()
        } else {
            binding.topContainer.setInvisible()
            binding.tvMySharing.text = R.string.log_in.getStringSafe()
        }
    }

    private fun onAuthResult(showLoading: Boolean, switchToDrive: Boolean) {
        // runOnUiThread keeps these view updates on the main thread whichever thread
        // AuthStateManager calls back on.
        runOnUiThread {
            showAuthLoading(showLoading)
            if (switchToDrive) {
                //刷新顶部tab为云盘模式
                setCloudMode(false)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When offline, a toast is shown and the auth result is not processed at all.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
            return
        }
        //处理云回调
        AuthStateManager.handleAuthActivityResult(requestCode, data) { showLoading, switchToDrive ->
            onAuthResult(showLoading, switchToDrive)
        }
    }

    /**
     * Order matters: the top list must exist before refreshFileList is called on it, and then
     * folder pages are cleared, scrolling enabled and the logged-in views shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginIn(event: LoginInEvent) {
        //进行登录操作，停留云盘的文件列表页面
        getOrCreateFilesFragment()
        postUserInfo()
        topFilesFragment?.refreshFileList()
        resetFragments()
        setAppBarScrollable(true)
        updateLoginViews(true)
    }

    /**
     * Logout forces files mode if a drive was showing, resets the VIP views to non-VIP and pins
     * the app bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        //进行登出操作，如果处于云盘模式，需要切换回文件模式
        updateLoginViews(false)
        if (!showingFiles) {
            setCloudMode(true)
        }
        updateUpgradeBar(false)
        setAppBarScrollable(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fileSortChangeEvent(fileSortChangeEvent: FileSortChangeEvent) {
        // Reads the label again for the current mode, since the event may come from either sort
        // type.
        updateSortButton(showingFiles)
    }

    private fun showAuthLoading(show: Boolean) {
        // The overlay and the dimmed status bar colour change together; hiding the overlay
        // restores the white colour set in initImmersionBar.
        binding.authLoading.visibility = if (show) View.VISIBLE else View.GONE
        ImmersionBar.with(this, false).apply {
            if (show) {
                statusBarColor("#80000000")
            } else {
                statusBarColor(R.color.color_white)
            }
        }.init()
    }

    //刷新auth权限
    private fun refreshAuth() {
        // Called once from onCreate through a post; onDestroy disposes the service again.
        AuthStateManager.ensureAuthService()
    }

    /**
     * 云盘账号编辑事件：1 更新标题为账号名称，2 切换回文件模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onCloudDriveEditEvent(event: CloudDriveEditEvent) {
        // Events that are not valid are ignored. MAIN_ORDERED queues delivery on the main thread
        // even when the event is posted from it.
        if (!event.isValid) return
        // Action 1 retitles both titles with the auth state's display name, action 2 returns to
        // files mode, and other values are ignored.
        when (event.actionType()) {
            1 -> {
                val displayName = event.authState().displayName
                binding.tvTitle.setTextIfChanged(displayName)
                binding.tvBigTitle.setTextIfChanged(displayName)
            }

            2 -> {
                setCloudMode(true)
            }
        }
    }

}
