/*
 * Hosts the transfer list screen: it adds a TransferFragment to flContainer, fetches user info
 * when logged in, and shows a low-cloud-space bar. Intent extras choose the starting page and
 * example mode, and in example mode the ScreenListener onChange callback shows a guide popup. The
 * bar is visible only when the last storage check raised an alert and the fragment has left its
 * first page. Page changes, onOpen and changed storage results recompute that visibility from
 * isLowSpaceVisible, while onClose and VIP results hide the bar. Back press first clears the
 * fragment's selection.
 */
package com.quatelin.transfer

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import com.quatelin.libbase.bean.UserInfoBean
import com.quatelin.libbase.common.setClick
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R
import app.transfer.binding.TransferActivityBinding
import event.TaskNotifyEvent
import event.VipResultEvent
import app.common.ext.AppGlobals
import app.common.ext.formatFileSize
import app.common.ext.getStringSafe
import com.quatelin.libbase.common.gone
import app.vip.listener.ScreenListener
import app.preference.OkPreferences
import router.CommonRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferActivity : BaseParseActivity<TransferActivityBinding>(TransferActivityBinding::inflate), ScreenListener {
    /**
     * 是否为示例教程模式
     */
    private var isExample = false

    override fun onClose() {
        // Hides the bar but leaves isLowSpaceAlerted as it is, so onOpen can show it again.
        binding.lowSpaceView.gone()
    }

    /**
     * 启用 EventBus，用于接收 VIP 结果事件。
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onOpen() {
        // Visibility is recomputed here, so any page change or VIP result since onClose is
        // reflected.
        binding.lowSpaceView.isVisible = isLowSpaceVisible()
    }

    /**
     * 3.初始化沉浸式状态栏。
     * - 此方法使用 ImmersionBar 类来设置状态栏的样式、颜色和导航栏行为。
     */
    override fun initImmersionBar() {
        immersionBar {
            statusBarDarkFont(true)
            statusBarColor(R.color.main_grey_color)
            fitsSystemWindows(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            navigationBarColor(R.color.color_white)
            navigationBarDarkIcon(true)
        }
    }

    /**
     * 1.处理传入的 Intent 中的数据。
     * - 从 Intent 中获取 `type` 和 `isExample` 的值，并根据它们的值更新相关的状态和属性。
     * 2.处理教程示例跳转过来的数据
     * Int 类型参数用来区分类型
     */
    override fun handleIntent(intent: Intent, isNewIntent: Boolean) {
        super.handleIntent(intent, isNewIntent)
        // When fragment is still null the selectPage call is skipped, and the stored type is what
        // initView passes to TransferFragment.newInstance.
        type = intent.getIntExtra("type", 0)
        fragment?.selectPage(type)
        isExample = intent.getBooleanExtra("isExample", false)
        // 处理通知栏移除消息
        intent.getIntExtra("notifyId", 0).takeIf { it != 0 }?.let { notifyId ->
            EventBus.getDefault().post(TaskNotifyEvent(notifyId, false, false))
        }
    }

    // 当前低空间提示是否已弹出
    private var isLowSpaceAlerted = false

    // 低空间提示已弹出且 Fragment 不在第一页时才显示
    fun isLowSpaceVisible(): Boolean {
        // Returns false whenever fragment is null, so the bar stays hidden until the fragment
        // exists and has left its first page.
        return isLowSpaceAlerted && fragment?.isNotAtFirstPage() == true
    }

    private fun postUserInfo() {
        // When not logged in no request is made, and the storage text and the bar keep their
        // initial state.
        if (!OkPreferences.isLogin()) return
        launchAndCollect({
            OkRepository.postUserInfo()
        }) {
            onSuccess = { it1 ->
                OkPreferences.saveUserInfo(it1)
                updateStorageInfo(it1)
            }
            // Failures and errors are ignored, so the last saved user info and the current UI stay
            // as they were.
            onFailed { _, _ -> }
            onError { }
        }
    }

    /**
     * 初始化视图：扩容点击、添加传输 Fragment 并拉取用户信息。
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // 开启vip的点击事件，传入来源
        binding.tvExpand?.setClick(500) {
            CommonRouter.openVipOpen(this@TransferActivity, "transfer_expand")
        }
        // Takes type as it stands when initView runs; later intents change the page through
        // selectPage instead.
        val fragment = TransferFragment.newInstance(true, type)
        // Page changes recompute the bar because its visibility also depends on the fragment's
        // current page.
        fragment.setPageChangeListener {
            binding.lowSpaceView.isVisible = isLowSpaceVisible()
        }
        FragmentUtils.add(supportFragmentManager, fragment, com.quatelin.transfer.R.id.flContainer)
        // From here on, handleIntent, onBackPressed and isLowSpaceVisible see a non-null fragment.
        this.fragment = fragment
        postUserInfo()
    }

    /**
     *  展示教程popWindow
     */
    override fun onChange(y: Int) {
        LogUtils.wTag("devuser", "onGetViewY: $y")
        // Outside example mode the callback only logs.
        if (!isExample) return
        // 初始化 DownloadGuidePop 的实例。
        if (popupWindow == null) {
            // The popup is built only once, with the first y received; later calls show the same
            // instance and do not pass it the new y.
            DownloadGuidePop(this, y).apply {
                this@TransferActivity.popupWindow = this
            }
        }
        popupWindow?.showPopupWindow()
    }

    private fun updateStorageInfo(userInfo: UserInfoBean?) {
        // 1. 基础数据计算
        val maxBytes = userInfo?.userStorage?.maxStorage ?: 0L
        val availableBytes = userInfo?.userStorage?.availableStorage ?: 0L
        // Example: a max of 10 GiB with 512 MiB available gives 9.5 GiB used; with no storage data
        // all three values are 0.
        val usedBytes = maxBytes - availableBytes

        // 2. 格式化文件大小 (优化对 GB 的处理)
        val totalSpaceStr = if (maxBytes > 1073741824L && maxBytes % 1073741824L == 0L) {
            "${maxBytes / 1073741824L}GB"
        } else {
            maxBytes.formatFileSize()
        }
        val usedSpaceStr = usedBytes.formatFileSize()

        // 3. 判定是否需要低空间提醒 (判断逻辑：剩余空间 < 1GB)
        val isLowSpaceCondition = availableBytes < 1024 * 1024 * 1024 && !CommonRouter.isCloudBusy()

        // 4. 仅在提示状态发生改变时才更新 UI
        if (isLowSpaceCondition != isLowSpaceAlerted) {
            isLowSpaceAlerted = availableBytes < 1024 * 1024 * 1024 && !CommonRouter.isCloudBusy()
            // 底部提示
            binding.lowSpaceView.isVisible = isLowSpaceVisible()
        }

        // 5. 构造动态拼接的提醒文字
        val tipText = if (usedBytes > maxBytes) {
            getStringSafe(R.string.insufficient_cloud_storage_space)
        } else {
            getStringSafe(R.string.cloud_space_is_running_out)
        }

        // 使用 SpanUtils 渲染空间信息
        SpanUtils.with(binding.tvLowSpaceTip)
            .append(tipText).appendLine()
            .append(usedSpaceStr).setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.color_red))
            .append("/$totalSpaceStr").setBold()
            .setForegroundColor(ColorUtils.getColor(R.color.main_text_color))
            .create()
    }

    override fun onBackPressed() {
        // Back clears the fragment's checked items first; the activity handles back only when
        // nothing is checked.
        if (fragment?.hasAnyChecked() == true) fragment?.clearSelection() else super.onBackPressed()
    }

    private var fragment: TransferFragment? = null
    private var type = 0
    /**
     * 教程引导弹窗
     */
    private var popupWindow: DownloadGuidePop? = null


    override fun onPause() {
        super.onPause()
        AppGlobals.vipEnabled = false
    }

    override fun onResume() {
        super.onResume()
        AppGlobals.vipEnabled = true
    }

    /**
     * 5.接收 VIP 结果事件。
     *  - 收到事件后重置低空间提示状态并隐藏提示视图。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipResultEvent(event: VipResultEvent) {
        // Clearing the flag also stops onOpen and page changes from showing the bar until a later
        // storage check raises it again.
        isLowSpaceAlerted = false
        binding.lowSpaceView.gone()
    }


}
