/*
 * Runs a bottom sheet where the user browses grouped recommended sites, searches URLs, or enters a
 * custom site, and toggles each entry into or out of the recommendation set held by the
 * RecommendViewModel. show() inflates the root binding and creates the dialog only once; later
 * calls just reshow it, and every call then reloads data, focuses the search box and hooks the
 * soft keyboard. Two asynchronous sources feed the lists: the moreRecommends observer goes into
 * updateMoreList, and the SearchEditUtils callback rebuilds searchList. Both end in
 * refreshContentUI, which picks one of three states: the custom-entry form, the grouped list, or
 * the search results. The grouped and search child views are inflated lazily into bottomView the
 * first time they are needed.
 */
package com.fennevik.browser.browser.recommend

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.UrlUtils
import app.common.ext.dipToPxInt
import app.common.ext.addAfterTextChangedListener
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.mode.showBottomSheet
import app.ui.binding.BottomRecommendAddBinding
import app.ui.binding.RecommendMoreListBinding
import app.ui.binding.RecommendMoreSearchViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.fs.room.bean.RecommendMore
import com.fs.room.entry.RecommendBean
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libcommon.search.SearchEditUtils
import com.quatelin.libresource.R
import recommend.adapter.RecommendTagAdapter
import recommend.adapter.RecommendAdapter2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Activity and view model are nullable vars so release() can drop them; every step that goes
 * through activity or binding silently does nothing once they are null.
 */
class RecommendMoreBottomSheet(
    var activity: FragmentActivity?,
    var recommendManager: RecommendViewModel?
) {

    // 视图绑定
    var binding: BottomRecommendAddBinding? = null
    /**
     * Inflated on first use by initSearchView and added to bottomView once; null means that view
     * has not been built yet.
     */
    var searchBinding: RecommendMoreSearchViewBinding? = null
    /**
     * Inflated on first use by initMoreView, under the same null-means-not-built rule as
     * searchBinding.
     */
    var moreBinding: RecommendMoreListBinding? = null
    /**
     * A non-null dialog tells show() that the one-time inflation and wiring have already run.
     */
    var bottomSheetDialog: CusBottomSheetDialog? = null

    // 数据管理
    var searchEditUtils = SearchEditUtils()
    private val moreAdapter = RecommendTagAdapter()
    var searchAdapter = RecommendAdapter2()
    /**
     * Both lists are replaced as a whole, never edited in place, and click handlers index them by
     * adapter position, so each must be the same list last submitted to its adapter.
     */
    var moreList: MutableList<RecommendBean> = mutableListOf()
    var searchList: MutableList<RecommendBean> = mutableListOf()

    //搜索和自定义互斥
    var searchFocused = false

    /**
     * 显示对话框
     */
    fun show() {
        // First call: inflate the root, create the dialog and wire the search bar. On later calls
        // only the else branch runs.
        if (bottomSheetDialog == null) {
            binding = BottomRecommendAddBinding.inflate(LayoutInflater.from(activity))
            binding?.let { b ->
                b.root?.let { root ->
                    bottomSheetDialog =
                        showBottomSheet(
                            activity, root, true, R.style.mxx_tran_app_dialog_no_input
                        )
                    // Fixes the sheet at 85% of the screen height, e.g. a 2400 px screen gives
                    // 2040 px.
                    root.layoutParams = root.layoutParams.apply {
                        val screenHeight = ScreenUtils.getScreenHeight()
                        height =  (screenHeight * 0.85).toInt()
                    }
                    initSearchBar()
                    // On dismiss, the form fields, search text, search words and keyboard are
                    // cleared, so the next show() starts in grouped-list mode.
                    bottomSheetDialog?.setOnDismissListener { resetInputs()
                        clearSearch()
                        activity?.let { KeyboardUtils.hideSoftInput(it) }
                    }
                }
            }
        } else {
            // Reshows the existing dialog only while the activity is still alive.
            activity?.let { act ->
                if (ActivityUtils.isActivityAlive(act)) {
                    bottomSheetDialog?.show()
                }
            }
        }
        // Tapping empty space on the sheet hides the keyboard; clicks within 500 ms of each other
        // are dropped.
        binding?.let { b ->
            b.root?.let { root ->
                ClickUtils.applySingleDebouncing(root, 500) {
                    KeyboardUtils.hideSoftInput(root)
                }
            }
        }

        // Runs on every show(), so the recommendation list is reloaded each time the sheet opens.
        initRecommendData()
        binding?.searchEditText?.requestFocus()
        // Focus changes mark rootLayout as selected and swap the right-hand cancel, search or
        // clear control through updateClearIcon.
        binding?.searchEditText?.setOnFocusChangeListener { _, hasFocus ->
            binding?.rootLayout?.isSelected = hasFocus
            updateClearIcon()
        }
        // The keyboard is opened 350 ms after the focus request rather than in the same step.
        binding?.searchEditText?.postDelayed({
            binding?.searchEditText?.let { KeyboardUtils.showSoftInput(it) }
        }, 350)
        activity?.let {
            // A positive keyboard height means the keyboard is open, so the search box takes
            // focus. A closed keyboard clears focus, which fires the focus listener above.
            KeyboardUtils.registerSoftInputChangedListener(it) { height ->
                if (height > 0) {
                    binding?.searchEditText?.requestFocus()
                } else {
                    binding?.searchEditText?.clearFocus()
                }
            }
        }
    }

    /**
     * The first call builds and wires the search view. Every call resubmits searchList and
     * switches between the list and the empty placeholder.
     */
    fun initSearchView() {
        activity?.let { fragmentActivity ->
            if (searchBinding == null) {
                searchBinding = RecommendMoreSearchViewBinding.inflate(fragmentActivity.layoutInflater)
                searchBinding?.let { sb ->
                    // 初始化RecyclerView
                    sb.searchRecycler.layoutManager = LinearLayoutManager(activity)
                    sb.searchRecycler.adapter = searchAdapter

                    // 设置自定义网站点击监听
                    ClickUtils.applySingleDebouncing(sb.addCusWebSite, 500) {
                        searchFocused = true
                        refreshContentUI()
                    }
                    // Hides the keyboard only for scroll jumps over 10 px, e.g. scrollY 40 against
                    // oldScrollY 25 is a step of 15, so it hides.
                    sb.searchRecycler.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                        if (abs(scrollY - oldScrollY) > 10) { // 差值大于10时才处理
                            KeyboardUtils.hideSoftInput(searchBinding!!.searchRecycler)
                        }
                    }
                    // 添加到视图
                    binding?.bottomView?.addView(sb.root)
                    // The recycler's maximum height is capped at bottomView's current height minus
                    // 100 dp. For example, 1500 px minus 300 px at density 3 gives 1200 px.
                    val dis = binding?.bottomView?.height ?: 0
                    val layoutParams = sb.searchRecycler.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.matchConstraintMaxHeight = dis - dipToPxInt(100)
                    sb.searchRecycler.layoutParams = layoutParams
                    LogUtils.eTag("RecommendMoreBottomSheet","recommendSearchUI------->${dis}")
                    // 设置搜索结果点击监听
                    searchAdapter.addOnItemChildClickListener(com.fennevik.biubiubiu.R.id.action) { adapter, view, position ->
                        val item = searchList[position]
                        // Toggles membership: an entry already in the set is removed; otherwise it
                        // is added unless the limit is reached, in which case nothing changes and
                        // the row is not refreshed.
                        if (RecommendUtils.containsRecommend(item)) {
                            item.included = false
                            recommendManager?.removeRecommend(item)
                            LogUtils.eTag("RecommendMoreBottomSheet", "删除recommendSearchAdapter------->${item.tag}")
                        } else {
                            val addNotAllow = recommendManager?.isRecommendLimitReached() == true
                            if (addNotAllow) {
                                return@addOnItemChildClickListener
                            }
                            item.included = true
                            recommendManager?.addRecommend(item, false)
                            LogUtils.eTag("RecommendMoreBottomSheet", "添加recommendSearchAdapter------->${item.tag}")
                        }
                        // Redraws only the tapped row so its included flag shows the new state.
                        searchAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
        searchList.forEach {
            LogUtils.eTag("RecommendMoreBottomSheet","recommendSearchUI:${it}")
        }
        searchAdapter.submitList(searchList)
        // An empty result list shows the empty placeholder in place of the recycler.
        if (searchList.size == 0) {
            searchBinding?.empty?.setVisible()
            searchBinding?.searchRecycler?.setGone()
        } else {
            searchBinding?.empty?.setGone()
            searchBinding?.searchRecycler?.setVisible()
        }
    }

    fun refreshContentUI() {
        // The body runs later on the main dispatcher in the application scope, not inline, so
        // callers on any thread can use it. Each call re-reads the current state.
        BaseApplication.applicationScope.launch(Dispatchers.Main) {
            // Empty search text selects the grouped list; any text selects the search results.
            val isHistoryShowing = binding?.searchEditText?.text.toString().isEmpty()
            if (searchFocused) {
                // 显示自定义输入框，隐藏其他内容
                binding?.addWebsite?.root?.setVisible()
                binding?.rootLayout?.setGone()
                binding?.bottomView?.setGone()
                // Entering the form wires its inputs and moves focus to the name field.
                initInputListeners()
            } else {
                // 显示常规内容，隐藏自定义输入框
                binding?.addWebsite?.root?.setGone()
                binding?.rootLayout?.setVisible()
                binding?.bottomView?.setVisible()

                // Only one of the two child views is visible at a time; the one shown is built or
                // refreshed just before being made visible.
                if (isHistoryShowing) {
                    initMoreView()
                    moreBinding?.root?.setVisible()
                    searchBinding?.root?.setGone()
                } else {
                    initSearchView()
                    moreBinding?.root?.setGone()
                    searchBinding?.root?.setVisible()
                }
            }
        }
    }

    /**
     * 初始化搜索框
     */
    fun initSearchBar() {
        // 设置搜索框基础功能
        binding?.searchEditText?.let { editText ->
            editText.highlightColor = ColorUtils.getColor(R.color.text_highlight_color)

            // 初始化搜索工具类
            activity?.let {
                // The callback gets the matched paths and builds one RecommendBean per path. The
                // title is the path's main label, the icon is the host's favicon URL at size 32,
                // and the tag is label, a pipe, then the path. included comes from the current
                // recommendation set.
                searchEditUtils.editCallbackFlow(it.lifecycleScope, 1, 30, editText) { selectionState ->
                    searchList = ArrayList<RecommendBean>()
                    selectionState.selectedPaths.forEach { s ->
                        val searchItem = RecommendBean()
                        val label = UrlUtils.getMainLabel(s)
                        searchItem.title = label
                        searchItem.href = s
                        searchItem.icon = UrlUtils.getFaviconUrl(UrlUtils.getHost(s), 32)
                        searchItem.tag = label + "|" + s
                        searchItem.included = RecommendUtils.containsRecommend(searchItem)
                        searchList.add(searchItem)
                        LogUtils.eTag("RecommendMoreBottomSheet", "searchResult :${s}      searchItem:${searchItem}")
                    }
                    // Results are rendered through refreshContentUI, which shows them only while
                    // the search text is non-empty and the form is closed.
                    refreshContentUI()
                }
            }

            // 设置清除按钮逻辑
            editText.addAfterTextChangedListener { updateClearIcon() }
            // This control has two jobs, matching updateClearIcon. While focused with empty text
            // it acts as cancel: it hides the keyboard and drops focus. When there is text, it
            // clears the text.
            binding?.searchRightTV?.let { view ->
                ClickUtils.applySingleDebouncing(view, 500) {
                    val isTextEmpty = binding?.searchEditText?.text.toString().isEmpty()
                    val isFocused = binding?.searchEditText?.hasFocus() ?: false
                    if (isFocused && isTextEmpty) {
                        KeyboardUtils.hideSoftInput(binding?.searchEditText!!)
                        binding?.searchEditText?.clearFocus()
                    }
                    if (!isTextEmpty) {
                        binding?.searchEditText?.setText("")
                        updateClearIcon()
                    }
                }
            }
            updateClearIcon()
        }
    }

    /**
     * Wires the custom-site form. It focuses the name field and opens the keyboard after 350 ms.
     * Both inputs strip spaces and revalidate the add button on each change.
     */
    fun initInputListeners() {
        activity?.let {
            val callback = {
                updateConfirmButton()
            }
            binding?.addWebsite?.nameInput?.requestFocus()
            binding?.addWebsite?.nameInput?.postDelayed({
                binding?.addWebsite?.nameInput?.let { input -> KeyboardUtils.showSoftInput(input) }
            }, 350)
            // 设置名称监听
            binding?.addWebsite?.nameInput?.addAfterTextChangedListener { s ->
                val pureStr: String = s.replace(Regex(" "), "")
                // Rewriting the text fires this listener again with the stripped string, which
                // then matches, so it stops after one round. The cursor is moved to the end, e.g.
                // "a b" becomes "ab" with the cursor at 2.
                if (s != pureStr) {
                    binding?.addWebsite?.nameInput?.setText(pureStr)
                    binding?.addWebsite?.nameInput?.setSelection(pureStr.length)
                }
                callback.invoke()
            }

            // 设置URL监听
            binding?.addWebsite?.urlInput?.addAfterTextChangedListener { s ->
                val pureStr: String = s.replace(Regex(" "), "")
                if (s != pureStr) {
                    binding?.addWebsite?.urlInput?.setText(pureStr)
                    binding?.addWebsite?.urlInput?.setSelection(pureStr.length)
                }
                callback.invoke()
            }
            // Sets the add button's state once from the fields' current contents before any edit.
            callback.invoke()

            // 取消按钮点击
            binding?.addWebsite?.cancelButton?.let { button ->
                ClickUtils.applySingleDebouncing(button, 500) {
                    // Leaves the form, clears both fields and the search text, so refreshContentUI
                    // falls back to the grouped list.
                    searchFocused = false
                    binding?.addWebsite?.nameInput?.setText("")
                    binding?.addWebsite?.urlInput?.setText("")
                    binding?.addWebsite?.nameInput?.clearFocus()
                    binding?.addWebsite?.urlInput?.clearFocus()
                    binding?.searchEditText?.setText("")
                    binding?.addWebsite?.nameInput?.let { input -> KeyboardUtils.hideSoftInput(input) }
                    refreshContentUI()
                }
            }

            // 添加按钮点击
            binding?.addWebsite?.addButton?.let { button ->
                ClickUtils.applySingleDebouncing(button, 500) {
                    val item = RecommendBean()
                    item.href = binding?.addWebsite?.urlInput?.text.toString().let { u ->
                        if (!URLUtil.isHttpsUrl(u) && !URLUtil.isHttpUrl(u)) {
                            "https://${u}"
                        } else u
                    }
                    item.icon = UrlUtils.getFaviconUrl(UrlUtils.getHost(item.href), 32)
                    item.title = binding?.addWebsite?.nameInput?.text.toString()
                    item.customAdd = true
                    // The site is added only below the limit, and the fields are cleared only
                    // then. The form stays open either way.
                    if (recommendManager?.isRecommendLimitReached() != true) {
                        recommendManager?.addRecommend(item, true, false)
                        binding?.addWebsite?.urlInput?.setText("")
                        binding?.addWebsite?.nameInput?.setText("")
                    }

                }
            }
        }
    }

    /**
     * The warning appears only for a non-empty, invalid URL. The add button is enabled only when
     * the name and URL are both non-empty and the URL is valid.
     */
    private fun updateConfirmButton() {
        val nE = binding?.addWebsite?.nameInput?.text
        val nameEmpty = nE.toString().isEmpty()
        val uE = binding?.addWebsite?.urlInput?.text
        val urlEmpty = uE.toString().isEmpty()
        // 验证URL
        val isUrlValid = UrlUtils.isValidWebUrl(uE.toString())
        binding?.addWebsite?.urlWarn.setTextIfChanged(
            if (!isUrlValid && !urlEmpty) StringUtils.getString(R.string.str_url_un_legal_warn) else ""
        )
        // 更新按钮状态
        binding?.addWebsite?.addButton?.isEnabled =
            !nameEmpty && !urlEmpty && isUrlValid
    }

    /**
     * 重置所有输入状态
     */
    fun resetInputs() {
        // Clearing the fields fires their text listeners, so the clear icon and the form's button
        // state are recomputed as well.
        searchFocused = false
        binding?.addWebsite?.nameInput?.clearFocus()
        binding?.addWebsite?.urlInput?.clearFocus()
        binding?.searchEditText?.clearFocus()
        binding?.searchEditText?.setText("")
        binding?.addWebsite?.nameInput?.setText("")
        binding?.addWebsite?.urlInput?.setText("")
    }

    /**
     * 释放资源
     */
    fun release() {
        // Only binding and activity are cleared here. Afterwards the methods that go through them
        // do nothing.
        binding = null
        activity = null
    }

    // 初始化内容视图（带防抖）
    fun initMoreView() {
        // The first call builds the grouped grid and its handlers. Every call resubmits moreList.
        activity?.let {
            if (moreBinding == null) {
                moreBinding = RecommendMoreListBinding.inflate(it.layoutInflater)
                moreBinding?.recyclerView?.let { recyclerView ->
                    val gridLayoutManager = GridLayoutManager(it, 4) // 4列布局
                    // View type 0 is a group header and spans all 4 columns; every site takes 1
                    // column. For example, a group of 6 sites renders as a header row, then a row
                    // of 4 and a row of 2.
                    gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                         return if (moreAdapter.getItemViewType(position) == 0){
                                4 // 占4列
                            }else{
                                1 // 其他占1列
                            }
                        }
                    }
                    recyclerView.layoutManager = gridLayoutManager
                }
                moreBinding?.recyclerView?.adapter = moreAdapter
                binding?.bottomView?.addView(moreBinding?.root)
                moreBinding?.root?.let { root ->
                    ClickUtils.applySingleDebouncing(root, 500) {
                        KeyboardUtils.hideSoftInput(root)
                    }
                }
                // Hides the keyboard on any touch in the grid, but returns false so scrolling and
                // clicks still go through.
                moreBinding?.recyclerView?.addOnItemTouchListener(object: RecyclerView.SimpleOnItemTouchListener() {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        binding?.searchEditText?.let { editText -> KeyboardUtils.hideSoftInput(editText) }
                        return false
                    }
                })
                // Header beans carry no href, so taps on them are ignored. Site taps toggle
                // membership with the same limit rule as the search list.
                moreAdapter.setOnItemClickListener { adapter, view, position ->
                    val item: RecommendBean = moreList[position]
                    if (!item.href.isNullOrEmpty()){
                        if (RecommendUtils.containsRecommend(item)) {
                            item.included = false
                            recommendManager?.removeRecommend(item)
                            LogUtils.eTag("RecommendMoreBottomSheet", "删除recommendMoreAdapter------->${item.tag}")
                        } else {
                            val addNotAllow = recommendManager?.isRecommendLimitReached() == true
                            if (addNotAllow) {
                                return@setOnItemClickListener
                            }
                            item.included = true
                            recommendManager?.addRecommend(item, false)
                            LogUtils.eTag("RecommendMoreBottomSheet", "添加recommendMoreAdapter------->${item.tag}")
                        }
                        moreAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
        // The adapter receives whatever moreList currently holds, including an empty list before
        // data arrives.
        moreAdapter.submitList(moreList)
    }

    // 搜索框清除操作
    fun clearSearch() {
        // Clears the words kept by SearchEditUtils; the dismiss listener calls this.
        searchEditUtils.clearSearchWords()
    }

    // 搜索框Icon处理
    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateClearIcon() {
        // The result is one of four states. Focused with empty text shows the cancel text with no
        // icon. Unfocused with empty text shows the search icon. Focused with text shows the clear
        // icon. Unfocused with text has neither text nor icon, so the view is gone.
        val isTextEmpty = binding?.searchEditText?.text.toString().isEmpty()
        val hasFocus = binding?.searchEditText?.hasFocus() ?: false
        val searchTV = binding?.searchRightTV

        when {
            hasFocus && isTextEmpty -> {
                searchTV?.text = activity?.getString(R.string.cancel) ?: ""
                searchTV?.setPadding(0, 0, dipToPxInt(16), 0)
            }
            else -> {
                searchTV?.text = ""
            }
        }

        when {
            !hasFocus && isTextEmpty -> {
                Utils.getApp().getDrawable(R.drawable.ic_edit_search)?.let { d ->
                    d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    searchTV?.setCompoundDrawables(null, null, d, null)
                    searchTV?.setVisible()
                }
                searchTV?.setPadding(0, 0, dipToPxInt(6), 0)
            }
            !isTextEmpty && hasFocus -> {
                Utils.getApp().getDrawable(R.drawable.ic_history_search_clear_text)?.let { d ->
                    d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    searchTV?.setCompoundDrawables(null, null, d, null)
                    searchTV?.setVisible()
                }
                searchTV?.setPadding(0, 0, dipToPxInt(6), 0)
            }
            else -> {
                searchTV?.setCompoundDrawables(null, null, null, null)
                searchTV?.visibility = if (searchTV?.text.toString().length > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Makes sure the moreRecommends observer is registered only once per instance, even though
     * show() calls initRecommendData repeatedly.
     */
    private var moreObserved = false

    // 初始化推荐数据
    fun initRecommendData() {
        activity?.let {
            recommendManager?.apply {
                if (!moreObserved) moreRecommends?.observe(it) { data ->
                    LogUtils.eTag("recommend", "Success data: $data")
                    updateMoreList(data)
                }
                moreObserved = true
                // Loading is requested on every call; the result reaches updateMoreList through
                // the observer.
                loadRecommendList()
            }
            // Runs SearchEditUtils' URL-list load in the activity's lifecycle scope.
            searchEditUtils.loadWebUrlList(it.lifecycleScope)
        }
    }

    // 按分组生成推荐列表
    fun updateMoreList(data: List<RecommendMore>?) {
        // Flattens the groups into one list: each group adds a header bean holding only tagTitle,
        // followed by its sites with included recomputed. Two groups of 3 and 2 sites give 7 rows;
        // null data gives an empty list.
        moreList = mutableListOf<RecommendBean>()
        data?.forEach { moreItem ->
            val titleItem = RecommendBean()
            titleItem.tagTitle = moreItem.languageTitle
            moreList.add(titleItem)
            moreItem.indexs?.forEach { item ->
                item.included = RecommendUtils.containsRecommend(item)
                moreList.add(item)
            }
        }
        // Redraws through refreshContentUI, which shows the grouped list only when the search text
        // is empty.
        refreshContentUI()
    }

}
