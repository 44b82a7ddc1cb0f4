/*
 * Shows the browser history kept by BrowserHistoryViewModel in one list, with a search mode that
 * filters a cached copy into a second list and a choose mode for deleting several entries at once.
 * initData observes the view model's LiveData, copies each emission into the local cache and the
 * main adapter, and sets the selected state of the header search and delete icons, which their
 * click handlers treat as an enabled flag. initView wires both RecyclerViews, the header buttons
 * and the search box. What each tap does depends on mode, the adapter's chooseModel flag and the
 * visibility of clSearch and tvClearAll. The host passes a HistoryInter through setHistoryInter to
 * handle leaving the screen and to show or hide its menu.
 */
package com.fs.xdm.history.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fs.base_lib.base.BaseFragment
import com.fs.base_lib.utils.ClipboardUtils
import com.fs.base_lib.utils.ShareUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.utils.ext.visible
import com.fs.room.entry.HistoryRecordBean
import com.fs.widget.adpter.LabelDecoration
import com.fs.widget.pop.DeleteDownloadBottomSheet
import com.fs.widget.pop.SimpleListPop
import com.fs.xdm.databinding.FragmentWebsiteHistoryBinding
import com.fs.xdm.history.activity.HistoryActivity
import com.fs.xdm.history.adapter.WebsiteHistoryAdapter
import com.fs.xdm.history.interface_.HistoryInter
import com.fs.xdm.history.viewmodel.BrowserHistoryViewModel

/**
 * Fragment whose root view is the lazily inflated binding returned from initViewBinding;
 * BaseFragment calls initView and initData to set it up.
 */
class WebsiteHistoryFragment : BaseFragment() {
    // ========== 常量定义 ==========
    private val normalMode = 0 // 普通模式
    private val chooseMode = 1 // 选择模式

    // ========== 宿主回调 ==========
    private var historyInter: HistoryInter? = null // 历史记录接口

    // ========== 延迟初始化 ViewModel（懒加载）==========
    val deleteDownloadBottomSheet: DeleteDownloadBottomSheet by lazy {
        // Only touched in onDestroy, where it is dismissed.
        DeleteDownloadBottomSheet(activity)
    }
    val viewModel: BrowserHistoryViewModel by lazy {
        // Scoped to this fragment through ViewModelProvider(this), so it is not shared with the
        // host activity.
        ViewModelProvider(this).get(BrowserHistoryViewModel::class.java)
    }

    // ========== 延迟初始化 Adapter ==========
    private val historyAdapter: WebsiteHistoryAdapter by lazy { WebsiteHistoryAdapter() }
    /**
     * Unfiltered cache that filterHistory scans; it is refilled on every LiveData emission and
     * trimmed on single and batch deletes.
     */
    private var histories = mutableListOf<HistoryRecordBean>()
    private val searchHistoryAdapter: WebsiteHistoryAdapter by lazy { WebsiteHistoryAdapter() }
    /**
     * Reused buffer for matches; filterHistory copies it before submitting, so the adapter never
     * holds this list, which the next search clears.
     */
    private val searchResults = mutableListOf<HistoryRecordBean>()

    // ========== 延迟初始化标题文本 ==========
    private var title: String = ""

    // ========== 状态变量 ==========
    private var mode = normalMode // 当前编辑模式（默认普通模式）
    /**
     * Set true when the search bar opens and false in normalStatusUI.
     */
    var searching = false // 是否处于搜索模式

    // ========== ViewBinding 初始化（委托属性，确保线程安全）==========
    val viewBind: FragmentWebsiteHistoryBinding by lazy {
        // Lazy, so every call to initViewBinding returns the same inflated view tree.
        FragmentWebsiteHistoryBinding.inflate(layoutInflater)
    }

    /**
     * Holds the open row menu so that a menu still showing is dismissed before another opens.
     */
    private var listPopup: SimpleListPop? = null

    /**
     * A null item passes a null url and title to the host activity; the tab opens only when the
     * activity is a HistoryActivity. backEvent then leaves the history screen.
     */
    private fun openItem(item: HistoryRecordBean?) {
        (activity as? HistoryActivity)?.openInNewTab(item?.url, item?.title)
        historyInter?.backEvent()
    }

    /**
     * Builds a five-entry menu for one history row; a menu that is still showing is closed and
     * dropped first.
     */
    private fun showItemMenu(view: View, item: HistoryRecordBean) {
        listPopup?.let {
            if (it.isShowing) {
                it.dismiss()
                listPopup = null
            }
        }
        context?.let { ctx ->
            val items = listOf(
                SimpleListPop.Item(getString(com.fs.xdm.R.string.open_in_new_tab)),
                SimpleListPop.Item(getString(com.fs.xdm.R.string.openinbackgroundtab)),
                SimpleListPop.Item(getString(com.fs.xdm.R.string.share)),
                SimpleListPop.Item(getString(com.fs.xdm.R.string.copy_link)),
                SimpleListPop.Item(getString(com.fs.xdm.R.string.delete))
            )
            // The callback gets the tapped label, so each branch compares it with the same string
            // resource used to build the item; the first matching branch wins.
            listPopup = SimpleListPop(ctx, items) { text ->
                when (text) {
                    getString(com.fs.xdm.R.string.open_in_new_tab) -> {
                        (activity as? HistoryActivity)?.openInNewTab(item.url, item.title)
                        historyInter?.backEvent()
                    }

                    // Unlike the open-in-new-tab branch, this does not call backEvent, so the user
                    // stays on the history screen.
                    getString(com.fs.xdm.R.string.openinbackgroundtab) -> {
                        (activity as? HistoryActivity)?.openInBackgroundTab(item.url, item.title)
                    }

                    getString(com.fs.xdm.R.string.share) -> ShareUtils.shareUrl(
                        requireActivity(),
                        item.url
                    )

                    getString(com.fs.xdm.R.string.copy_link) -> {
                        ClipboardUtils.copyText(item.url)
                        ToastUtils.showShort(getString(com.fs.xdm.R.string.copy_suc))
                    }

                    // Deletes from the store, from both adapters and from the cache, so the entry
                    // also disappears from any current search result. updateHeaderButtons then
                    // turns the header icons off if the main list is now empty.
                    getString(com.fs.xdm.R.string.delete) -> {
                        viewModel.deleteHistory(item)
                        historyAdapter.remove(item)
                        searchHistoryAdapter.remove(item)
                        historyAdapter.notifyItemChanged(0)
                        searchHistoryAdapter.notifyItemChanged(0)
                        histories.remove(item)
                        updateHeaderButtons()
                    }
                }
            }
            listPopup?.showPopupWindow(view)
        }
    }

    // ========== 搜索框文本监听器 ==========
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Empty text clears the search list instead of showing everything; deleting "abc" back to
        // nothing leaves an empty result list, not the full history.
        override fun afterTextChanged(s: Editable?) {
            // 搜索框为空则清空结果，否则过滤数据
            if (TextUtils.isEmpty(s.toString())) {
                searchHistoryAdapter.submitList(ArrayList())
            } else {
                filterHistory(s.toString())
            }
        }
    }

    /**
     * 显示“全部清除”按钮，并有平移动画
     */
    private fun showClearAllButton() {
        // Guard against sliding clHeadAnim left a second time while the button is already out.
        if (viewBind.tvClearAll.visibility == View.VISIBLE) return

        viewBind.tvClearAll.visibility = View.VISIBLE
        // hideClearAllButton hides this button with INVISIBLE, which keeps its laid-out width; a
        // 120px button slides clHeadAnim from 0 to -120px, making room for it.
        val w = viewBind.tvClearAll.width
        var animation = ObjectAnimator.ofFloat(viewBind.clHeadAnim, "translationX", 0f, -w * 1f)
        animation.duration = 150
        animation.start()
    }

    /**
     * 显示软键盘（焦点到搜索框时）
     */
    private fun showKeyboard(et: EditText) {
        // SHOW_IMPLICIT asks for the keyboard as an implicit request for the focused search field.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * 根据关键词过滤历史记录（搜索功能核心）
     */
    private fun filterHistory(s: String) {
        // Cleared before the empty check, so an empty cache submits nothing and leaves the old
        // results shown.
        searchResults.clear()
        if (histories.isEmpty()) return

        for (bean in histories) {
            // String.contains is case-sensitive: "Git" does not match "github.com". An entry
            // matching on both url and title is still added once.
            if (bean.url.contains(s) || bean.title.contains(s)) {
                searchResults.add(bean)
            }
        }

        // 提交过滤结果到搜索适配器（复制为新集合后提交）
        val data: MutableList<HistoryRecordBean> = ArrayList<HistoryRecordBean>()
        // Fresh list so the adapter sees a new instance each time and diffs against its previous
        // one.
        data.addAll(searchResults)
        searchHistoryAdapter.submitList(data)
    }

    /**
     * 切换列表显示：
     * - 0：普通历史列表
     * - 1：搜索结果列表
     */
    private fun switchListView(type: Int) {
        // Any value other than 0 shows the search list.
        if (type == 0) {
            viewBind.rvBrowserHistory.visible()
            viewBind.rvBrowserSearchHistory.gone()
        } else {
            viewBind.rvBrowserHistory.gone()
            viewBind.rvBrowserSearchHistory.visible()
        }
    }


    /**
     * Ignores its arguments and only hides the clear-all button, which returns early if it is
     * already invisible.
     */
    fun checkTouchView(v: View?, event: MotionEvent) {

        TAG.toString() + "clDelete onclick_______" + v

        hideClearAllButton()

    }


    companion object {
        /**
         * 创建并返回 WebsiteHistoryFragment 实例
         */
        fun getIntent(): WebsiteHistoryFragment {
            // Returns a new fragment with no arguments; the host must still call setHistoryInter.
            return WebsiteHistoryFragment()
        }
    }

    /**
     * 初始化数据：观察ViewModel数据变化，更新普通历史列表
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 观察ViewModel的历史记录数据变化
        viewModel.historyBeanListLiveData.observe(this) { beanList ->
            // 根据有无数据更新右上角按钮可用状态
            if (beanList.isEmpty()) {
                // Deselected icons act as disabled: the ivSearch and clDelete handlers return at
                // once when not selected.
                viewBind.ivDelete.isSelected = false
                viewBind.ivSearch.isSelected = false
            } else {
                viewBind.ivSearch.isSelected = true
                viewBind.ivDelete.isSelected = true
            }

            // 更新本地缓存和适配器数据
            histories.clear()
            histories.addAll(beanList)
            // The adapter gets the emitted list itself, while histories keeps its own copy for
            // filtering.
            historyAdapter.submitList(beanList)
            // initView turns empty views off, so the placeholders can only appear once the first
            // real result has arrived.
            historyAdapter.isEmptyViewEnable = true
            searchHistoryAdapter.isEmptyViewEnable = true
        }

        // 加载历史记录
        viewModel.getHistory()
    }

    /**
     * 初始化View：配置列表适配器、点击监听、搜索框监听等
     */
    override fun initView() {
        // 初始化标题
        title = getString(com.fs.xdm.R.string.history)
        viewBind.tvTitle.textFix(title)

        // ========== 1. 标题栏返回按钮点击事件 ==========
        viewBind.ivBack.setClick {
            // Back leaves the screen in normal mode, but in choose mode it only leaves choose
            // mode.
            if (mode == normalMode) {
                historyInter?.backEvent()
            } else {
                exitChooseMode()
            }
        }

        // ========== 2. 删除按钮点击事件 ==========
        viewBind.clDelete.setClick {
            TAG.toString()
            // Two-step clear in normal mode: the first tap slides in the clear-all label, and a
            // tap while it is visible wipes the history.
            if (mode == normalMode) {
                // 未选中可用状态，直接返回
                if (!viewBind.ivDelete.isSelected) return@setClick
                // 显示“全部清除”按钮（第一次点击显示，第二次点击执行）
                if (viewBind.tvClearAll.visibility == View.VISIBLE) {
                    // Clears storage and empties the main list; both header icons are then
                    // deselected, so further taps on delete or search do nothing.
                    viewModel.clearBrowserHistory()
                    historyAdapter.submitList(ArrayList())
                    viewBind.ivDelete.isSelected = false
                    viewBind.ivSearch.isSelected = false
                } else {
                    showClearAllButton()
                }
            } else {
                // 选择模式下，删除选中的历史记录
                viewModel.deleteHistory(historyAdapter.mChooseList) { de ->
                    if (de && activity != null) {
                        // Runs only when the view model reports success and the fragment is still
                        // attached; it empties the selection and restores normal mode.
                        historyAdapter.cleanChoose()
                        exitChooseMode()
                    }
                }
                // 从适配器数据源中移除选中项，触发RecyclerView刷新
                for (bean in historyAdapter.mChooseList) {
                    historyAdapter.remove(bean as HistoryRecordBean?)
                    (bean as? HistoryRecordBean)?.let { histories.remove(it) }
                }
            }
        }

        // ========== 3. 普通历史列表配置 ==========
        viewBind.rvBrowserHistory.apply {
            addItemDecoration(LabelDecoration())
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false // 关闭局部刷新的动画
            // The empty-view setup below belongs to historyAdapter, though it sits inside this
            // apply block.
            adapter = historyAdapter

            // 配置空布局：无历史记录时显示
            historyAdapter.setEmptyViewLayout(requireContext(), com.fs.xdm.R.layout.empty_view_history)
            // 自定义空布局图标图标
            historyAdapter.emptyView?.let { view ->
                view.findViewById<ImageView>(com.fs.xdm.R.id.empty_iv)?.setBackgroundResource(com.fs.xdm.R.drawable.ic_empty_history_website)
            }
            // 空布局文字
            historyAdapter.emptyView?.let { view ->
                view.findViewById<TextView>(com.fs.xdm.R.id.empty_tv)?.textFix(com.fs.xdm.R.string.nohistory)
            }
            // 默认禁用空布局，后续根据数据更新
            historyAdapter.isEmptyViewEnable = false
        }

        // ========== 4. 搜索结果列表配置 ==========
        viewBind.rvBrowserSearchHistory.apply {
            addItemDecoration(LabelDecoration())
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The search list has its own empty layout; it is off until the first LiveData
            // emission.
            adapter = searchHistoryAdapter

            // 配置搜索结果空布局
            searchHistoryAdapter.setEmptyViewLayout(requireContext(), com.fs.xdm.R.layout.empty_view_history_search)
            // 默认禁用空布局
            searchHistoryAdapter.isEmptyViewEnable = false
        }

        // 默认显示普通历史列表
        switchListView(0)

        // ========== 5. 配置适配器交互事件 ==========
        // 普通历史列表：长按进入选择模式
        historyAdapter.addOnItemChildLongClickListener(com.fs.xdm.R.id.clContent) { adapter, view, i ->
            if (mode == normalMode && viewBind.clSearch.visibility == View.GONE) {
                // A long press starts choose mode only from normal mode with the search bar
                // hidden; the pressed row becomes the first chosen item.
                enterChooseMode()
                historyAdapter.addChooseItem(i)
                updateSelectionTitle()
            }
            // Returning true consumes the long press so no click follows it.
            true // 消费事件，防止触发点击
        }

        // 搜索结果列表：点击在新标签页打开
        searchHistoryAdapter.addOnItemChildClickListener(com.fs.xdm.R.id.clContent) { adapter, view, i ->
            openItem(adapter.getItem(i) as HistoryRecordBean?)
        }

        // 普通历史列表：点击跳转/选中
        historyAdapter.addOnItemChildClickListener(com.fs.xdm.R.id.clContent) { adapter, view, i ->
            "addOnItemChildClickListener  positions=$i"
            // In choose mode a tap changes the selection instead of opening the page; if the
            // chosen list ends up empty, choose mode ends.
            if (historyAdapter.chooseModel) {
                historyAdapter.addChooseItem(i)
                updateSelectionTitle()
                if (historyAdapter.mChooseList.size == 0) exitChooseMode()
            } else {
                openItem(adapter.getItem(i) as HistoryRecordBean?)
            }
        }

        // 搜索结果列表：更多按钮点击（弹出操作菜单）
        searchHistoryAdapter.addOnItemChildClickListener(com.fs.xdm.R.id.ivMore) { adapter, view, i ->
            (adapter.getItem(i) as HistoryRecordBean?)?.let { item -> showItemMenu(view, item) }
        }

        // 普通历史列表：更多按钮点击（选择模式下切换选中）
        historyAdapter.addOnItemChildClickListener(com.fs.xdm.R.id.ivMore) { adapter, view, i ->
            if (historyAdapter.chooseModel) {
                // Same selection handling as a row tap, so the more icon also changes the
                // selection while choosing.
                historyAdapter.addChooseItem(i)
                updateSelectionTitle()
                if (historyAdapter.mChooseList.size == 0) exitChooseMode()
            } else {
                (adapter.getItem(i) as HistoryRecordBean?)?.let { item -> showItemMenu(view, item) }
            }
        }

        // ========== 6. 搜索入口点击（普通模式下点击搜索图标）==========
        viewBind.ivSearch.setOnClickListener { v ->
            if (!viewBind.ivSearch.isSelected) return@setOnClickListener
            // 隐藏“全部清除”按钮，进入搜索模式
            hideClearAllButton()
            // Entering search hides the header and the host menu and swaps to the search list;
            // long presses are ignored while clSearch is visible.
            searching = true
            viewBind.clHead.showViewFix(View.GONE)
            viewBind.clSearch.showViewFix(View.VISIBLE)
            historyInter?.changeMenuShow(HistoryActivity.MENU_HIDE)

            // 切换到搜索结果列表，聚焦搜索框并显示键盘
            switchListView(1)
            viewBind.editText.requestFocus()
            showKeyboard(viewBind.editText)
        }

        // ========== 7. 搜索框相关事件 ==========
        // 搜索栏取消按钮点击：恢复普通模式
        viewBind.tvSearchCancel.setOnClickListener {
            // Cancel runs the full reset in setNormalStatus, which also reloads history.
            setNormalStatus()
        }

        // 搜索框文本变化监听：实时过滤
        viewBind.editText.addTextChangedListener(textWatcher)
        // 搜索框回车事件：执行过滤
        viewBind.editText.setOnEditorActionListener { tv, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Pressing search trims the text, while typing filters the raw text: " abc" is
                // matched as " abc" while typing and as "abc" after pressing search. Returning
                // true consumes every editor action.
                filterHistory(viewBind.editText.text.toString().trim())
            }
            true
        }
    }

    /**
     * 更新选择模式下的标题（显示已选数量）
     */
    private fun updateSelectionTitle() {
        // Choose mode shows the selection count in the title through the Selected format string,
        // e.g. a count of 3, and enables delete only while something is chosen.
        if (mode == chooseMode) {
            val count = historyAdapter.mChooseList.size
            val str = String.format(getString(com.fs.xdm.R.string.Selected), count)
            viewBind.tvTitle.textFix(str)
            viewBind.ivDelete.isSelected = count > 0 // 有选中项时删除按钮可用
        } else {
            // 普通模式显示原标题，删除按钮状态
            val size = historyAdapter.histories.size
            // Reads the adapter's own histories member, not this fragment's cache.
            viewBind.ivDelete.isSelected = size > 0
            viewBind.tvTitle.textFix(title)
        }
    }

    /**
     * 更新头部按钮状态（搜索/删除按钮是否可用）
     */
    private fun updateHeaderButtons() {
        // Does nothing in choose mode or while searching, so those states keep their own icon
        // states.
        if (mode == normalMode && viewBind.clSearch.visibility == View.GONE) {
            if (historyAdapter.items.isEmpty()) {
                viewBind.ivDelete.isSelected = false
                viewBind.ivSearch.isSelected = false
            } else {
                viewBind.ivSearch.isSelected = true
                viewBind.ivDelete.isSelected = true
            }
        }
    }

    /**
     * 进入选择模式：显示选中UI，隐藏其他元素
     */
    private fun enterChooseMode() {
        // The adapter's chooseModel flag is what the row click handlers test; INVISIBLE hides the
        // search icon without shifting the header layout.
        historyAdapter.chooseModel = true
        mode = chooseMode
        viewBind.ivSearch.showViewFix(View.INVISIBLE) // 隐藏搜索图标
        updateSelectionTitle()
        historyInter?.changeMenuShow(HistoryActivity.MENU_HIDE) // 隐藏外部菜单
    }

    /**
     * 恢复普通状态：从搜索模式返回普通模式
     */
    fun normalStatusUI() {
        // Resets the search bar UI; any exception is printed rather than thrown.
        try {
            viewBind.editText.textFix("") // 清空搜索框
            viewBind.editText.clearFocus() // 清除焦点
            viewBind.clHead.showViewFix(View.VISIBLE) // 显示头部栏
            viewBind.clSearch.showViewFix(View.GONE) // 隐藏搜索栏
            searching = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the bottom sheet so it does not outlive the fragment.
        deleteDownloadBottomSheet.dismiss()
    }

    fun hideClearAllButton() {
        try {
            // Returns early if the button is already hidden. Otherwise it slides clHeadAnim from
            // -width back to 0 and sets INVISIBLE only when the slide ends; until then
            // showClearAllButton sees VISIBLE and does nothing.
            if (viewBind.tvClearAll.visibility == View.INVISIBLE) return

            var w = viewBind.tvClearAll.width
            var animation = ObjectAnimator.ofFloat(
                viewBind.clHeadAnim,
                "translationX",
                -1f * w,
                0f
            )
            animation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    viewBind.tvClearAll.visibility = View.INVISIBLE
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            animation.duration = 150
            animation.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setHistoryInter(inter: HistoryInter) {
        // Until this is called, every historyInter?. call is skipped, so back and menu changes
        // have no effect.
        historyInter = inter
    }

    /**
     * 设置为普通状态并刷新历史列表
     */
    fun setNormalStatus() {
        // Order: show the main list, reset the search UI, reload from the view model, then leave
        // choose mode. The reload's LiveData observer refreshes the header icons, which is why
        // exitChooseMode skips that here.
        switchListView(0)
        normalStatusUI()
        viewModel.getHistory()
        exitChooseMode(true)
    }

    /**
     * 退出选择模式：恢复普通模式UI
     */
    private fun exitChooseMode(isSearchClear: Boolean = false) {
        // Clears the adapter's choose flag and selection first so row taps open pages again, then
        // restores the search icon and the host menu.
        historyAdapter.chooseModel = false
        historyAdapter.cleanChoose()
        mode = normalMode
        viewBind.ivSearch.showViewFix(View.VISIBLE) // 显示搜索图标
        historyInter?.changeMenuShow(HistoryActivity.MENU_SHOW) // 显示外部菜单
        // 搜索完也返回到浏览页面，不更新文本和禁用情况
        if (isSearchClear) {
            // After a search the title and icon state are left alone; the reload started in
            // setNormalStatus updates the icons when it emits.
            return
        }

        updateSelectionTitle()
        updateHeaderButtons()
    }

    override fun initViewBinding(container: ViewGroup?): View {
        // Returns the same lazily inflated root each time it is called.
        return viewBind.root
    }
}
