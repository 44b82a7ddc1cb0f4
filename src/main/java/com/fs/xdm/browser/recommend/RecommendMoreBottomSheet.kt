/*
 * Runs a bottom-sheet dialog for browsing, searching and hand-adding recommended websites.
 * showView builds and shows the dialog once and reuses it later, then initData observes the view
 * model's list and asks it for data. Success results are flattened by renderUI into
 * recommendMoreList, and contentChangeUI then shows one of three panels: the add-website form when
 * addStatus is set, the two-column grid when the search text is empty, or the search results
 * otherwise. Typing in the search box rebuilds searchList through SearchEditUtils and calls
 * contentChangeUI again. Taps in either list toggle an item in the saved set through the view
 * model's add and delete calls, and adding is blocked when isLimit is true.
 */
package com.fs.xdm.browser.recommend

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.browersearch.SearchEditUtils
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.ColorUtils
import com.fs.base_lib.utils.KeyboardUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ScreenUtils
import com.fs.base_lib.utils.UrlUtils
import com.fs.base_lib.utils.Utils
import com.fs.base_lib.utils.dp2px
import com.fs.base_lib.utils.ext.afterTextChanged
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.net.core.ResultState
import com.fs.room.bean.RecommendMore
import com.fs.room.entry.RecommendBean
import com.fs.xdm.browser.recommend.adapter.RecommendMoreAdapter
import com.fs.xdm.browser.recommend.adapter.RecommendSearchAdapter
import com.fs.xdm.databinding.BottomRecommendAddBinding
import com.fs.xdm.databinding.RecommendMoreListBinding
import com.fs.xdm.databinding.RecommendMoreSearchViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import onebrowser.downloader.player.R
import com.fs.base_lib.R as mxxR

/**
 * Both constructor values are nullable vars, and every UI step runs inside activity?.run or reads
 * through viewBind?, so after clear() those steps quietly do nothing.
 */
class RecommendMoreBottomSheet(var activity: FragmentActivity?, var viewModel: RecommendViewModel?) {


    /**
     * Created by the first showView call and reused by every later call, which only calls show()
     * on it again.
     */
    var recommendBottomSheet: CusBottomSheetDialog? = null
    /**
     * Null until showView inflates it. Each method reads views through it with ?., so none of them
     * has any effect before showView.
     */
    var viewBind: BottomRecommendAddBinding? = null
    /**
     * Inflated on first use and added to bottomView only once, because the null check guards both
     * the inflate and the addView.
     */
    var recommendMoreListBinding: RecommendMoreListBinding? = null
    /**
     * Created lazily, like the grid binding, so the search panel is inflated and added to
     * bottomView a single time.
     */
    var recommendMoreSearchViewBinding: RecommendMoreSearchViewBinding? = null
    /**
     * When true, contentChangeUI shows the add-website form in place of the search bar and bottom
     * lists. It is set by the add-custom-site button and cleared by cancel and by clearInputs.
     */
    var addStatus = false
    var searchEditUtils = SearchEditUtils()


    /**
     * Drops the binding and activity references but keeps recommendBottomSheet. A later showView
     * therefore takes its reuse branch, and that branch does nothing once activity is null.
     */
    fun clear() {
        viewBind = null
        activity = null
    }

    /**
     * Besides closing the dialog, this hides the keyboard and drops focus, so the search box does
     * not stay focused for the next show.
     */
    fun dismiss() {
        recommendBottomSheet?.dismiss()
        KeyboardUtils.hideSoftInput(viewBind?.searchEditText)
        viewBind?.searchEditText?.clearFocus()

    }

    /**
     * Backs the grid. Clicks index into recommendMoreList, so the list submitted here and that
     * field must stay the same list.
     */
    private val recommendMoreAdapter = RecommendMoreAdapter()
    var recommendSearchAdapter = RecommendSearchAdapter()

    /**
     * The flat cell list for the grid, replaced with a new list on each renderUI call. The click
     * handler reads it at tap time, so positions match only after initRecommendMoreList has
     * submitted the current list.
     */
    var recommendMoreList: MutableList<RecommendBean> = mutableListOf()
    /**
     * Rebuilt on every search callback. The search item click handler looks up its position in
     * whatever list is current.
     */
    var searchList: MutableList<RecommendBean> = mutableListOf()
    /**
     * Makes sure the LiveData observer is attached once, even though initData runs on every
     * showView.
     */
    private var dataObserved = false

    private fun initData() {
        activity?.run {
            // The activity is the lifecycle owner. Only Success changes the UI; Loading and Error
            // are just logged.
            if (!dataObserved) viewModel?.recommendMoreListLiveData?.observe(this) { state ->
                when (state) {
                    is ResultState.Loading -> {
                        LogUtils.eTag("recommend", "Loading data: ${state.loadingMessage}")
                    }

                    is ResultState.Success -> {
                        LogUtils.eTag("recommend", "Success data: ${state.data}")
                        renderUI(state.data)
                    }

                    is ResultState.Error -> {
                        LogUtils.eTag("recommend", "Error msg: ${state.error}")
                    }
                }
            }
            dataObserved = true
            // Runs on every call, even when the observer was already attached, so each show
            // fetches the list again.
            viewModel?.getRecommendMore()
        }
    }

    /**
     * Wires up the search box. The debounced callback turns each result string into a
     * RecommendBean, and the focus and text listeners keep the right-hand button (cancel, search
     * icon or clear icon) in step with the field's state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun initSearchEditText() {
        viewBind?.searchEditText?.let { editText ->
            editText.highlightColor =
                ColorUtils.getColor(R.color.text_highlight_color)
            activity?.run {
                //编辑事件回调
                searchEditUtils.editCallbackFlow(lifecycleScope, 1, 30, editText) { res ->
                    searchList = mutableListOf()
                    // Each result string becomes one bean. The title is its domain, href is the
                    // raw string, tag is "<domain>|<result>", and included comes from
                    // RecommendUtils so the action button shows whether the site is already saved.
                    for (searchResult in res.results) {
                        val searchItem = RecommendBean()
                        val domain = UrlUtils.getDomain(searchResult)
                        searchItem.title = domain
                        searchItem.href = searchResult
                        // The icon is a favicon URL built from the raw result string at 32 px
                        // size.
                        searchItem.icon =
                            "https://www.google.com/s2/favicons?domain=${searchResult}&sz=32"
                        searchItem.tag = "${domain}|${searchResult}"
                        searchItem.included = RecommendUtils.contains(searchItem)
                        searchList.add(searchItem)
                        LogUtils.eTag(
                            "RecommendMoreBottomSheet",
                            "searchResult :${searchResult}${"      "}searchItem:${searchItem}"
                        )
                    }
                    // The search text is non-empty here, so contentChangeUI will normally pick the
                    // search-results panel and submit the new searchList.
                    contentChangeUI()
                }
            }
            // 监听焦点变化
            editText.setOnFocusChangeListener { v, hasFocus ->
                updateSearchRightView()
                LogUtils.eTag("RecommendMoreBottomSheet", "setOnFocusChangeListener :${hasFocus}")
                // Losing focus also hides the soft keyboard, so the panel is not left covered by
                // it.
                if (!hasFocus) {
                    KeyboardUtils.hideSoftInput(v)
                }
            }
            editText.afterTextChanged {
                updateSearchRightView()
            }
            // The button does two jobs, matching what updateSearchRightView shows. Focused and
            // empty means "cancel": hide the keyboard and drop focus. Focused with text means
            // "clear": empty the field. When the field is unfocused, a tap does nothing.
            viewBind?.searchRightTV?.setClick {
                val text = viewBind?.searchEditText?.text.toString()
                val textLength = text.length
                val emptyText = textLength == 0
                val hasFocus = viewBind?.searchEditText?.hasFocus() ?: false
                // 有焦点，且为空
                if (hasFocus && emptyText) {
                    KeyboardUtils.hideSoftInput(viewBind?.searchEditText)
                    viewBind?.searchEditText?.clearFocus()
                }
                if (!emptyText && hasFocus) {
                    viewBind?.searchEditText?.setText("")
                    updateSearchRightView()
                }
            }
            // Sets the button's first state before the user has touched the field.
            updateSearchRightView()
        }
    }


    /**
     * The first call inflates the grid, gives it a two-column GridLayoutManager, decoration,
     * adapter and click handler, and adds it to bottomView. Every call then resubmits the current
     * recommendMoreList.
     */
    private fun initRecommendMoreList() {
        activity?.run {
            if (recommendMoreListBinding == null) {
                recommendMoreListBinding = RecommendMoreListBinding.inflate(this.layoutInflater)
                recommendMoreListBinding?.recycler?.layoutManager = GridLayoutManager(this, 2)
                recommendMoreListBinding?.recycler?.addItemDecoration(RecommendDecoration())

                recommendMoreListBinding?.recycler?.adapter = recommendMoreAdapter
                viewBind?.bottomView?.addView(recommendMoreListBinding?.root)

                recommendMoreAdapter.setOnItemClickListener { adapter, view, position ->
                    val item = recommendMoreList[position]
                    // Filler cells added by renderUI have no href, so taps on them are ignored.
                    if (item.href.isNullOrEmpty()) {
                        return@setOnItemClickListener
                    }
                    // This toggles the item: if it is already saved it is deleted, otherwise it is
                    // added. The local included flag is updated at the same time so the one
                    // redrawn cell shows the new state.
                    if (RecommendUtils.contains(item)) {
                        item.included = false
                        viewModel?.delRecommend(item)
                        LogUtils.eTag(
                            "RecommendMoreBottomSheet",
                            "删除recommendMoreAdapter------->${item.tag}"
                        )
                    } else {
                        // At the limit the tap is dropped: included stays false and the cell is
                        // not redrawn.
                        if (viewModel?.isLimit() == true) {
                            return@setOnItemClickListener
                        }
                        item.included = true
                        viewModel?.addRecommend(item, false)
                        LogUtils.eTag(
                            "RecommendMoreBottomSheet",
                            "添加recommendMoreAdapter------->${item.tag}"
                        )
                    }
                    recommendMoreAdapter.notifyItemChanged(position)
                }
            }
        }
        // Runs on every call, so the grid always shows the latest list built by renderUI.
        recommendMoreAdapter.submitList(recommendMoreList)
    }

    /**
     * Flattens the language groups into grid cells. A group's first item gets the group's
     * languageTitle as tagTitle and its second gets "--". Odd-sized groups are padded with one
     * empty bean so the next group starts on a fresh row. Example: a group of 3 gives A(title),
     * B("--"), C, empty, which is 4 cells in 2 rows; a group of 1 gives A(title) plus a "--"
     * spacer.
     */
    private fun renderUI(data: MutableList<RecommendMore>?) {
        // Re-registered on every render. It resets add mode and all text before closing.
        viewBind?.close?.setClick {
            clearInputs()
            dismiss()
        }
        // A fresh list each time. The adapter keeps the old list until contentChangeUI leads to
        // initRecommendMoreList submitting this one.
        recommendMoreList = mutableListOf()
        data?.forEach { listItem ->
            listItem.indexs?.forEachIndexed { index, recommendBean ->
                if (index == 0) {
                    recommendBean.tagTitle = listItem.languageTitle
                }
                if (index == 1) {
                    recommendBean.tagTitle = "--"
                }
                // Recomputed from RecommendUtils on every render, so items saved or removed since
                // the last fetch show their current state.
                recommendBean.included = RecommendUtils.contains(recommendBean)
                recommendMoreList.add(recommendBean)
            }
            // 未被双数整除的
            if ((listItem.indexs?.size ?: 0) % 2 != 0) {
                // 只有 开头的
                val onlyHead = listItem.indexs?.size == 1
                // 只有一个且只是开头作为头部
                if (onlyHead) {
                    // With only one item, the spacer takes the "--" tagTitle that a second item
                    // would have had, which keeps row layouts the same.
                    val space = RecommendBean()
                    space.tagTitle = "--"
                    recommendMoreList.add(space)
                }
                // 末尾添加一个空item
                else {
                    // An empty bean with no href, which the grid click handler ignores.
                    recommendMoreList.add(RecommendBean())
                }
            }
        }

        contentChangeUI()
    }


    /**
     * Leaves add mode and empties the search, name and url fields. Because the search text is then
     * empty, the next contentChangeUI shows the grid.
     */
    private fun clearInputs() {
        addStatus = false
        viewBind?.addWebsite?.name?.clearFocus()
        viewBind?.addWebsite?.url?.clearFocus()
        viewBind?.searchEditText?.clearFocus()
        viewBind?.searchEditText?.setText("")
        viewBind?.addWebsite?.name?.setText("")
        viewBind?.addWebsite?.url?.setText("")
    }

    /**
     * 更新右边布局
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateSearchRightView() {
        // Four states. Focused and empty shows the "cancel" text and no icon. Unfocused and empty
        // shows the search icon and no text. Focused with text shows the clear icon with a 4 dp
        // right padding. Unfocused with text has neither text nor icon, so the view is set to
        // GONE.
        val text = viewBind?.searchEditText?.text.toString()
        val textLength = text.length
        val emptyText = textLength == 0
        val hasFocus = viewBind?.searchEditText?.hasFocus() ?: false
        // 有焦点，且为空
        if (hasFocus && emptyText) {
            // Falls back to "" when activity is null. The final branch then finds empty text and
            // hides the button.
            val str = activity?.getString(R.string.cancel) ?: ""
            viewBind?.searchRightTV?.text = str
            viewBind?.searchRightTV?.setPadding(0, 0, 16.dp2px(), 0)
        } else {
            viewBind?.searchRightTV?.text = ""
        }
        // 无焦点，且为空
        if (!hasFocus && emptyText) {
            val drawable = Utils.getApp().getDrawable(com.fs.widget.R.drawable.ic_search_gray)
            drawable?.let {
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are
                // set to the intrinsic size first or the icon would not show.
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                viewBind?.searchRightTV?.setCompoundDrawables(null, null, it, null)
                viewBind?.searchRightTV?.showViewFix(View.VISIBLE)
            }
            viewBind?.searchRightTV?.setPadding(0, 0, 16.dp2px(), 0)
        } else {
            // 有焦点，且不为空
            if (!emptyText && hasFocus) {
                val drawable = Utils.getApp()
                    .getDrawable(R.drawable.ic_history_search_clear_text)
                drawable?.let {
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    viewBind?.searchRightTV?.setCompoundDrawables(null, null, it, null)
                    viewBind?.searchRightTV?.showViewFix(View.VISIBLE)
                }
                viewBind?.searchRightTV?.setPadding(0, 0, 4.dp2px(), 0)
            } else {
                viewBind?.searchRightTV?.setCompoundDrawables(null, null, null, null)
                val visibility =
                    if (viewBind?.searchRightTV?.text.toString().isEmpty()) View.GONE else View.VISIBLE
                viewBind?.searchRightTV?.showViewFix(visibility)
            }

        }

    }

    /**
     * Runs each time contentChangeUI enters add mode. addEnable turns the Add button on only when
     * both the name and url fields are non-empty.
     */
    fun recommendAddUI() {
        activity?.run {
            val addEnable = {
                val nameLength = viewBind?.addWebsite?.name?.text.toString().length
                val urlLength = viewBind?.addWebsite?.url?.text.toString().length
                if ((nameLength == 0) || (urlLength == 0)) {
                    viewBind?.addWebsite?.add?.isEnabled = false
                } else {
                    viewBind?.addWebsite?.add?.isEnabled = true
                }
            }
            viewBind?.addWebsite?.name?.afterTextChanged {
                // 输入自动去除所有的空格
                val resultStr = it.replace(Regex(" "), "")
                if (it != resultStr) {
                    viewBind?.addWebsite?.name?.setText(resultStr)
                    viewBind?.addWebsite?.name?.setSelection(resultStr.length)
                }
                addEnable.invoke()
            }
            viewBind?.addWebsite?.url?.afterTextChanged {
                // 输入自动去除所有的空格
                val resultStr = it.replace(Regex(" "), "")
                if (it != resultStr) {
                    viewBind?.addWebsite?.url?.setText(resultStr)
                    viewBind?.addWebsite?.url?.setSelection(resultStr.length)
                }
                addEnable.invoke()
            }
            // Sets the button's enabled state for the current field contents before the user
            // types.
            addEnable.invoke()
            // Leaves add mode and clears both fields and the search text, so contentChangeUI
            // returns to the grid.
            viewBind?.addWebsite?.cancel.setClick {
                addStatus = false
                viewBind?.addWebsite?.name?.setText("")
                viewBind?.addWebsite?.url?.setText("")
                viewBind?.addWebsite?.name?.clearFocus()
                viewBind?.addWebsite?.url?.clearFocus()
                viewBind?.searchEditText?.setText("")
                KeyboardUtils.hideSoftInput(viewBind?.addWebsite?.name)
                contentChangeUI()
            }
            // The favicon URL is built from the typed url. At the limit the click returns and the
            // typed fields are kept. Otherwise the item is added with customAdd set, the fields
            // are cleared and the form stays open for another entry.
            viewBind?.addWebsite?.add.setClick {
                val item = RecommendBean()
                item.icon =
                    "https://www.google.com/s2/favicons?domain=${viewBind?.addWebsite?.url?.text}&sz=32"
                item.href = viewBind?.addWebsite?.url?.text.toString()
                item.title = viewBind?.addWebsite?.name?.text.toString()
                item.customAdd = true
                if (viewModel?.isLimit() == true) {
                    return@setClick
                }
                viewModel?.addRecommend(item, true, false)
                viewBind?.addWebsite?.url?.setText("")
                viewBind?.addWebsite?.name?.setText("")
            }
        }

    }

    /**
     * The first call inflates the search panel, gives it a vertical list, hooks the
     * add-custom-site button and adds the panel to bottomView. Every call resubmits searchList and
     * switches between the list and the empty view.
     */
    fun recommendSearchUI() {
        activity?.run {
            if (recommendMoreSearchViewBinding == null) {
                recommendMoreSearchViewBinding =
                    RecommendMoreSearchViewBinding.inflate(this.layoutInflater)
                recommendMoreSearchViewBinding?.searchRecycler?.layoutManager =
                    LinearLayoutManager(this)
                recommendMoreSearchViewBinding?.searchRecycler?.adapter = recommendSearchAdapter
                recommendMoreSearchViewBinding?.addCusWebSite.setClick {
                    addStatus = true
                    contentChangeUI()
                }
                viewBind?.bottomView?.addView(recommendMoreSearchViewBinding?.root)
                // Whatever height bottomView has at this moment caps the list. Example: with a
                // 1200 px bottomView and 100 dp = 300 px at density 3, matchConstraintMaxHeight
                // becomes 900 px.
                val bottomViewHeight = viewBind?.bottomView?.getHeight() ?: 0
                val layoutParams =
                    recommendMoreSearchViewBinding?.searchRecycler?.layoutParams as ConstraintLayout.LayoutParams?
                layoutParams?.apply {
                    matchConstraintMaxHeight = bottomViewHeight - 100.dp2px()
                }
                recommendMoreSearchViewBinding?.searchRecycler?.layoutParams = layoutParams
                LogUtils.eTag(
                    "RecommendMoreBottomSheet",
                    "recommendSearchUI------->${bottomViewHeight}"
                )

                // Only the child view with the action id responds. It toggles inclusion as the
                // grid does, but looks up searchList as it is at tap time.
                recommendSearchAdapter.addOnItemChildClickListener(
                    com.fs.xdm.R.id.action,
                    OnItemChildClickListener { adapter, view, position ->
                        val item = searchList[position]
                        if (RecommendUtils.contains(item)) {
                            item.included = false
                            viewModel?.delRecommend(item)
                            LogUtils.eTag(
                                "RecommendMoreBottomSheet",
                                "删除recommendSearchAdapter------->${item.tag}"
                            )
                        } else {
                            if (viewModel?.isLimit() == true) {
                                return@OnItemChildClickListener
                            }
                            item.included = true
                            viewModel?.addRecommend(item, false)
                            LogUtils.eTag(
                                "RecommendMoreBottomSheet",
                                "添加recommendSearchAdapter------->${item.tag}"
                            )
                        }
                        recommendSearchAdapter.notifyItemChanged(position)
                    })
            }
        }
        searchList.forEach {
            LogUtils.eTag("RecommendMoreBottomSheet", "recommendSearchUI:$it")
        }
        recommendSearchAdapter.submitList(searchList)

        // 刷新界面
        if (searchList.size == 0) {
            recommendMoreSearchViewBinding?.empty?.showViewFix(View.VISIBLE)
            recommendMoreSearchViewBinding?.searchRecycler?.showViewFix(View.GONE)
        } else {
            recommendMoreSearchViewBinding?.empty?.showViewFix(View.GONE)
            recommendMoreSearchViewBinding?.searchRecycler?.showViewFix(View.VISIBLE)
        }
    }

    /**
     * The first call inflates the root, shows it through showBottomDialog with the no-input dialog
     * style, and wires up search and dismiss handling. Later calls only re-show the existing
     * dialog, and only while the activity is alive.
     */
    fun showView() {
        if (this.recommendBottomSheet == null) {
            viewBind = BottomRecommendAddBinding.inflate(LayoutInflater.from(this.activity))
            val rootView = viewBind?.root
            if (rootView != null) {
                recommendBottomSheet = this.activity.showBottomDialog(
                    rootView,
                    true,
                    mxxR.style.mxx_tran_app_dialog_no_input
                )
                // Fixes the sheet at 85% of screen height. For example, a 2400 px screen gives
                // 2040 px.
                val height = (ScreenUtils.getScreenHeight() * 0.85).toInt()
                val layoutParams = rootView.layoutParams
                layoutParams.height = height
                rootView.layoutParams = layoutParams
                initSearchEditText()
                // However the dialog closes, the inputs are reset here, so the next show opens on
                // the grid and not on the add form or an old search.
                this.recommendBottomSheet?.setOnDismissListener {
                    clearInputs()
                    this.activity?.run {
                        KeyboardUtils.hideSoftInput(this)
                    }
                }
            }
            viewBind?.closeV.setClick {
                dismiss()
            }
        } else {
            this.activity?.run {
                if (ActivityUtils.isActivityAlive(this)) {
                    recommendBottomSheet?.show()
                }
            }
        }
        // This runs on every show; the observer is registered with the activity only once, and
        // the data is requested again.
        initData()
    }

    /**
     * Posts to the main dispatcher on the application scope, so this can be called from the search
     * callback and still touch views; the work runs after the caller returns. addStatus is checked
     * before the search text, so add mode wins even when text is present.
     */
    fun contentChangeUI() {
        BaseApplication.applicationScope.launch(Dispatchers.Main) {
            val searchText = viewBind?.searchEditText?.text.toString()
            val isEmpty = searchText.isEmpty()
            // 添加UI
            if (addStatus) {
                viewBind?.addWebsite?.root?.showViewFix(View.VISIBLE)
                viewBind?.searchLayout?.showViewFix(View.GONE)
                viewBind?.bottomView?.showViewFix(View.GONE)
                recommendAddUI()
            } else {
                viewBind?.addWebsite?.root?.showViewFix(View.GONE)
                viewBind?.searchLayout?.showViewFix(View.VISIBLE)
                viewBind?.bottomView?.showViewFix(View.VISIBLE)
                // 更多推荐
                if (isEmpty) {
                    // Inflates the grid on first use and resubmits recommendMoreList, so it must
                    // run before the grid root is made visible.
                    initRecommendMoreList()
                    // 上面显示；底部搜索隐藏
                    recommendMoreListBinding?.root?.showViewFix(View.VISIBLE)
                    recommendMoreSearchViewBinding?.root?.showViewFix(View.GONE)
                }
                // 搜索UI
                else {
                    // Inflates the search panel on first use and submits the current searchList
                    // before the grid is hidden.
                    recommendSearchUI()
                    // 上面隐藏；底部搜索显示
                    recommendMoreListBinding?.root?.showViewFix(View.GONE)
                    recommendMoreSearchViewBinding?.root?.showViewFix(View.VISIBLE)
                }
            }
        }
    }
}
