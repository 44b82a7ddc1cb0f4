/*
 * Shows the recently played list with search, multi-select deletion, a slide-in clear-all action
 * and a per-row popup menu. The view model's list LiveData feeds the observer in initData, which
 * copies each emitted list into allItems and the adapter. Searching filters allItems by title, and
 * deletions update the view model, the adapter and allItems together. The mode field decides what
 * back, delete and row taps do. EventBus progress events either reload or re-filter the list, or
 * patch single rows in place.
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

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bskj.m3u8library.utils.LogUtils
import com.fs.base_lib.base.BaseFragment
import com.fs.base_lib.utils.ClickUtils
import com.fs.base_lib.utils.ClipboardUtils
import com.fs.base_lib.utils.GsonUtils
import com.fs.base_lib.utils.ShareUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.utils.toJson
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.event.EventPost
import com.fs.controler.event.UpdateMediaPlayProgressEvent
import com.fs.controler.router.MediaRouter
import com.fs.room.entry.RecentlyPlayedBean
import com.fs.widget.adpter.LabelDecoration
import com.fs.widget.pop.DeleteDownloadBottomSheet
import com.fs.widget.pop.SimpleListPop
import com.fs.xdm.R
import com.fs.xdm.databinding.FragmentWebsiteHistoryBinding
import com.fs.xdm.history.activity.HistoryActivity
import com.fs.xdm.history.adapter.RecentlyPlayedAdapter
import com.fs.xdm.history.dialog.ViewDownloadListBottomSheet
import com.fs.xdm.history.interface_.HistoryInter
import com.fs.xdm.history.viewmodel.RecentlyPlayedViewModel
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecentlyPlayedFragment : BaseFragment() {
    /**
     * mode only ever holds normalMode or chooseMode; the back button, delete button, title text
     * and row taps all branch on it.
     */
    private val chooseMode = 1
    private val normalMode = 0
    private var mode = normalMode
    /**
     * Being lazy, this sheet is first built when it is accessed, which in the shown code is only
     * the dismiss call in onDestroy.
     */
    val deleteDownloadBottomSheet by lazy {
        DeleteDownloadBottomSheet(
            activity
        )
    }

    private var itemOpened = false
    /**
     * Filled in initView, and written back to the title by updateTitle whenever the fragment is
     * not in choose mode.
     */
    private var title = ""

    val viewModel by lazy {
        ViewModelProvider(this)[RecentlyPlayedViewModel::class.java]
    }
    private val adapter by lazy {
        RecentlyPlayedAdapter()
    }
    /**
     * Set in initViewBinding; every view access goes through safe calls, so a null binding turns
     * those UI updates into no-ops.
     */
    var viewBind: FragmentWebsiteHistoryBinding? = null
    private var downloadListSheet: ViewDownloadListBottomSheet? = null
    var searching = false
    private var listPop: SimpleListPop? = null
    private var historyInter: HistoryInter? = null

    companion object {
        private const val TAG = "RecentlyPlayedFragment"

        /**
         * Returns a fresh instance with no arguments.
         */
        fun getIntent(): RecentlyPlayedFragment {
            return RecentlyPlayedFragment()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun setHistoryInter(inter: HistoryInter) {
        historyInter = inter
    }

    override fun initData(savedInstanceState: Bundle?) {
        // An empty list enables the empty view and unselects the delete and search icons, and
        // those selected states later gate clear-all and opening search.
        viewModel.recentlyBeanListLiveData.observe(this) {
            if (it.isEmpty()) {
                adapter.setEmptyViewEnable(true)
                viewBind?.ivDelete?.isSelected = false
                viewBind?.ivSearch?.isSelected = false
            } else {
                viewBind?.ivDelete?.isSelected = true
                viewBind?.ivSearch?.isSelected = true
            }
            // allItems mirrors the full list rather than the adapter's contents, so searches
            // always filter the latest unfiltered data.
            allItems.clear()
            allItems.addAll(it)
            adapter.submitList(it)
            adapter.notifyDataSetChanged()
        }
        viewModel.getRecentlyPlayedList()
    }

    override fun initView() {
        title = getString(R.string.recently_played)
        viewBind?.tvTitle.textFix(title)
        viewBind?.editText?.hint = getString(R.string.search_recently_played)
        // In normal mode the host handles back; in choose mode back only leaves choose mode.
        viewBind?.ivBack.setClick {
            if (mode == normalMode) {
                historyInter?.backEvent()
            } else {
                exitChooseMode()
            }
        }

        viewBind?.clDelete.setClick {
            // In normal mode with a non-empty list, the first tap slides in the clear-all label
            // and a tap while it is visible clears everything; in choose mode the tap deletes the
            // selected rows.
            if (mode == normalMode) {
                if (viewBind?.ivDelete?.isSelected == true) {
                    if (viewBind?.tvClearAll?.isVisible == true) {
                        // The UI is emptied right away instead of waiting for the view model to
                        // report back.
                        viewModel.clearRecentlyPlayed()
                        adapter.setEmptyViewEnable(true)
                        adapter.submitList(arrayListOf())
                        viewBind?.ivDelete?.isSelected = false
                        viewBind?.ivSearch?.isSelected = false
                        hideClearAll()
                    } else {
                        showClearAll()
                    }
                }

            } else {
                LogUtils.e(TAG, "删除数量  size=" + adapter.mChooseList.size)
                // Selection is cleared and choose mode exited only on success while still
                // attached, but the chosen rows are removed from the adapter and allItems straight
                // after the call, outside the callback.
                viewModel.deleteRecentlyPlayed(adapter.mChooseList) { success ->
                    if (success && activity != null) {
                        adapter.cleanChoose()
                        exitChooseMode()
                    }
                }
                for (item in adapter.mChooseList) {
                    adapter.remove(item)
                    allItems.remove(item)
                }
            }
        }

        // With change animations off, in-place updates such as upDateItem redraw rows without a
        // crossfade.
        viewBind?.rvBrowserHistory?.let { mRecyclerview ->
            mRecyclerview.addItemDecoration(LabelDecoration(R.color.text_main))
            val layoutManager = LinearLayoutManager(mRecyclerview.context)
            mRecyclerview.layoutManager = layoutManager
            val animator = mRecyclerview.itemAnimator as SimpleItemAnimator
            // 关闭动画
            animator.supportsChangeAnimations = false
            mRecyclerview.adapter = adapter
        }
        // Type 0 is the normal history empty view; search swaps in type 1.
        setEmptyLayout(0)

        adapter.addOnItemChildLongClickListener(R.id.clContent) { _, _, position ->
            // 点击逻辑
            if (mode == normalMode && viewBind?.clSearch?.isGone == true) {
                enterChooseMode()
                adapter.addChooseItem(position)
                updateTitle()
            }
            true
        }
        adapter.addOnItemChildClickListener(R.id.clContent) { adapter, view, position ->
            if (this.adapter.chooseModel) {
                this.adapter.addChooseItem(position)
                updateTitle()
                if (this.adapter.mChooseList?.size ?: 0 == 0) {
                    exitChooseMode()
                }
                LogUtils.e(TAG, ":1")
                return@addOnItemChildClickListener
            }
            // Playback only proceeds when ClickUtils.isFastClick() returns true.
            if (ClickUtils.isFastClick()) {
                val item = adapter.getItem(position) as RecentlyPlayedBean? ?: return@addOnItemChildClickListener
                itemOpened = true
                // For type 0 the stored record is fetched again by url so playback resumes from
                // its saved currentPosition, or from 0 when no record is found; a row with an
                // empty media string opens nothing.
                if (item.type == 0) {
                    if (!TextUtils.isEmpty(item.mediaBeanImpsStr)) {
                        viewModel.findRecentlyPlayed(item.url) {
                            MediaRouter.playVideos(
                                activity,
                                null,
                                0,
                                item.mediaBeanImpsStr,
                                it?.currentPosition ?: 0,
                                1f,
                                false
                            )
                        }
                    }
                } else {
                    // Other types parse the stored JSON into MediaBeanImp objects and seek the
                    // first to the row's position; a parse failure is caught and printed, so the
                    // tap simply does nothing.
                    try {
                        val medias: ArrayList<MediaBeanImp> =
                            GsonUtils.fromJson(
                                item.mediaBeanImpsStr,
                                object : TypeToken<ArrayList<MediaBeanImp?>?>() {}.type
                            )
                        if (medias.size > 0) {
                            medias[0].seek = item.currentPosition
                        }
                        LogUtils.e(TAG, ":2---->" + medias.toJson())
                        MediaRouter.playMusicWithPosition(activity, null, 0, medias, 0, true)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        adapter.addOnItemChildClickListener(R.id.ivMore) { adapter, view, position ->
            if (this.adapter.chooseModel) {
                this.adapter.addChooseItem(position)
                updateTitle()
                if (this.adapter.mChooseList.size ?: 0 == 0) {
                    exitChooseMode()
                }
                return@addOnItemChildClickListener
            }
            // A popup that is still showing is dismissed and dropped before a new one is built for
            // this row.
            listPop?.let {
                if (listPop?.isShowing == true) {
                    listPop?.dismiss()
                    listPop = null
                }
            }
            if (context == null) return@addOnItemChildClickListener
            val item = adapter.getItem(position) as RecentlyPlayedBean? ?: return@addOnItemChildClickListener
            // The callback matches the chosen entry by its label text in the when below, so these
            // six strings must stay distinct or an earlier branch would catch a later entry.
            val items = listOf(
                SimpleListPop.Item(getString(R.string.open_in_new_tab)),
                SimpleListPop.Item(getString(R.string.openinbackgroundtab)),
                SimpleListPop.Item(getString(R.string.share)),
                SimpleListPop.Item(getString(R.string.copy_link)),
                SimpleListPop.Item(getString(R.string.download)),
                SimpleListPop.Item(getString(R.string.delete))
            )

            // 创建 SimpleListPop 并监听点击事件
            listPop = SimpleListPop(requireContext(), items) { selected ->
                // 处理选中的事件
                when (selected) {
                    // Opens the page in a new tab and then leaves the history screen; the
                    // background-tab entry stays here.
                    getString(R.string.open_in_new_tab) -> {
                        (activity as? HistoryActivity)?.openInNewTab(item.href, item.title)
                        historyInter?.backEvent()
                    }

                    getString(R.string.openinbackgroundtab) -> (activity as? HistoryActivity)?.openInBackgroundTab(item.href, item.title)

                    getString(R.string.share) -> ShareUtils.shareUrl(requireActivity(), item.href)

                    getString(R.string.copy_link) -> {
                        ClipboardUtils.copyText(item.href)
                        ToastUtils.showShort(getString(R.string.copy_suc))
                    }

                    // Only the first media object of the stored list is sent for download; an
                    // empty string or an empty list does nothing.
                    getString(R.string.download) -> {
                        val mediaBeanImpsStr = item.mediaBeanImpsStr
                        if(mediaBeanImpsStr.isNotEmpty()){
                            val mediaList: List<MediaBeanImp> =
                                GsonUtils.fromJson(
                                    mediaBeanImpsStr,
                                    object : TypeToken<List<MediaBeanImp>>() {}.type
                                )
                            if(mediaList.isNotEmpty()){
                                EventPost.downLoadVideo(mediaList[0])
                            }
                        }
                    }

                    // Removes the row from storage, the adapter and allItems, then refreshes the
                    // icons so removing the last row disables delete and search.
                    getString(R.string.delete) -> {
                        // 删除操作
                        viewModel.deleteRecentlyPlayed(item)
                        this.adapter.remove(item)
                        allItems.remove(item)
                        this.adapter.notifyDataSetChanged()
                        updateDeleteIcon()
                    }
                }
            }
            listPop?.showPopupWindow(view)
        }

        // 搜索按钮
        viewBind?.ivSearch?.setOnClickListener {
            // Search opens only when the icon is selected, meaning the list is non-empty. It hides
            // the header, host menu and clear-all label, switches to the search empty layout and
            // shows an empty list until something is typed.
            if (viewBind?.ivSearch?.isSelected == true) {
                viewBind?.clHead?.showViewFix(View.GONE)
                viewBind?.clSearch?.showViewFix(View.VISIBLE)
                historyInter?.changeMenuShow(HistoryActivity.MENU_HIDE)
                searching = true
                hideClearAll()
                setEmptyLayout(1)
                adapter.setEmptyViewEnable(false)
                adapter.submitList(arrayListOf())
                adapter.notifyDataSetChanged()
                viewBind?.editText?.requestFocus()
                showKeyboard(viewBind?.editText)
            }
        }
        viewBind?.tvSearchCancel?.setOnClickListener {
            // Cancel restores the whole normal state, including a fresh reload of the list.
            setNormalStatus()
        }
        viewBind?.editText?.addTextChangedListener(textWatcher)

        viewBind?.editText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val key = viewBind?.editText?.text
                filterByTitle(key.toString().trim())
            }
            true
        }
        downloadListSheet = ViewDownloadListBottomSheet(activity)
    }

    override fun initViewBinding(container: ViewGroup?): View? {
        viewBind = FragmentWebsiteHistoryBinding.inflate(layoutInflater, container, false)
        return viewBind?.root
    }

    //是否需要显示删除
    fun updateDeleteIcon() {
        // Icons are only touched in normal mode outside search, so choose mode and search results
        // keep their own icon state.
        if (mode == normalMode && viewBind?.clSearch?.isGone == true) {
            if (adapter.items.isEmpty()) {
                adapter.setEmptyViewEnable(true)
                viewBind?.ivDelete?.isSelected = false
                viewBind?.ivSearch?.isSelected = false
            } else {
                viewBind?.ivDelete?.isSelected = true
                viewBind?.ivSearch?.isSelected = true
            }
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Cleared text empties the results; otherwise the untrimmed text is filtered, so "abc
            // " with a trailing space only matches titles containing "abc " (unlike the IME
            // action, which trims).
            if (TextUtils.isEmpty(editable.toString())) {
                adapter.submitList(arrayListOf())
            } else {
                // 创建筛选后的列表
                filterByTitle(editable.toString())
            }
        }
    }

    /**
     * allItems holds the full unfiltered list as the search source; searchResults is rebuilt on
     * every filter call.
     */
    private val allItems: MutableList<RecentlyPlayedBean> = mutableListOf()
    private val searchResults: MutableList<RecentlyPlayedBean> = mutableListOf()
    /**
     * Matching is a case-sensitive substring test, so "Song" matches "My Song" but not "my song".
     * With allItems empty it returns before touching the adapter, and a new list is submitted so
     * the adapter never holds searchResults, which the next call clears.
     */
    private fun filterByTitle(keyword: String) {
        searchResults.clear()
        if (allItems.isEmpty()) return
        for (item in allItems) {
            if (item.title.contains(keyword)) {
                searchResults.add(item)
            }
        }
        if (searchResults.isEmpty()) {
            adapter.setEmptyViewEnable(true)
        }
        val list = arrayListOf<RecentlyPlayedBean>()
        list.addAll(searchResults)
        adapter.submitList(list)
    }

    private fun setEmptyLayout(type: Int) {
        // Type 0 shows the history empty view with its icon and text; any other value uses the
        // search empty layout.
        if (type == 0) {
            adapter.setEmptyViewLayout(requireContext(), R.layout.empty_view_history)
            adapter.emptyView?.findViewById<ImageView>(R.id.empty_iv)?.setBackgroundResource(R.drawable.ic_empty_history_recently_played)
            adapter.emptyView?.findViewById<TextView>(R.id.empty_tv)?.let {
                it.textFix(R.string.no_recently_played)
            }
        } else {
            adapter.setEmptyViewLayout(requireContext(), R.layout.empty_view_history_search)
        }
    }

    fun normalStatusUI() {
        // Exceptions from resetting the search views are caught and printed so restoring the
        // header cannot abort the caller.
        try {
            viewBind?.editText.textFix("")
            viewBind?.editText?.clearFocus()
            viewBind?.clHead?.showViewFix(View.VISIBLE)
            viewBind?.clSearch?.showViewFix(View.GONE)
            searching = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteDownloadBottomSheet.dismiss()
    }

    /**
     * The reload is followed by exitChooseMode(true), which skips title and icon updates; the
     * observer sets the icons once the reloaded list arrives.
     */
    fun setNormalStatus() {
        setEmptyLayout(0)
        adapter.setEmptyViewEnable(true)
        normalStatusUI()
        viewModel.getRecentlyPlayedList()
        exitChooseMode(true)
    }

    private fun exitChooseMode(isSearClear: Boolean = false) {
        // Clears the selection and restores the search icon and host menu; isSearClear true stops
        // here, otherwise the title and delete/search icons are recomputed.
        adapter.chooseModel = false
        adapter.cleanChoose()
        mode = normalMode
        viewBind?.ivSearch?.showViewFix(View.VISIBLE)
        historyInter?.changeMenuShow(HistoryActivity.MENU_SHOW)
        if (isSearClear) return
        updateTitle()
        updateDeleteIcon()
    }

    private fun showClearAll() {
        // Returns early if the label is already visible, then slides the header left by the
        // label's width over 150 ms; a width of 0 (not yet laid out) gives no movement.
        if (viewBind?.tvClearAll?.visibility == View.VISIBLE) return
        viewBind?.tvClearAll?.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(
            viewBind?.clHeadAnim,
            "translationX",
            0f,
            -(viewBind?.tvClearAll?.width?.toFloat() ?: 0f)
        ).apply {
            duration = 150
            start()
        }
    }

    fun hideClearAll() {
        // Reverse of showClearAll; the label only becomes INVISIBLE when the slide-back animation
        // ends, and the early return skips work when it already is.
        if (viewBind?.tvClearAll?.visibility == View.INVISIBLE) return
        ObjectAnimator.ofFloat(
            viewBind?.clHeadAnim, "translationX",
            -(viewBind?.tvClearAll?.width?.toFloat() ?: 0f),
            0f
        ).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator1: Animator) {
                    viewBind?.tvClearAll?.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            duration = 150
            start()
        }
    }

    private fun enterChooseMode() {
        adapter.chooseModel = true
        mode = chooseMode
        // INVISIBLE rather than GONE keeps the icon's space so the header layout does not shift.
        viewBind?.ivSearch?.showViewFix(View.INVISIBLE)
        updateTitle()
        historyInter?.changeMenuShow(HistoryActivity.MENU_HIDE)
    }

    private fun showKeyboard(et: EditText?) {
        if (et != null) {
            val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
        }
    }


    private fun updateTitle() {
        // In choose mode with 3 rows chosen, the title is the Selected string formatted with 3 and
        // delete is highlighted; with 0 chosen it is not. Normal mode uses the size of
        // adapter.recentlyPlayedList.
        if (mode == chooseMode) {
            val chooseSize = adapter.mChooseList.size
            val string = String.format(getString(R.string.Selected), chooseSize)
            viewBind?.tvTitle.textFix(string)
            viewBind?.ivDelete?.isSelected = chooseSize > 0
        } else {
            val listSize = adapter.recentlyPlayedList.size
            viewBind?.ivDelete?.isSelected = listSize > 0
            viewBind?.tvTitle.textFix(title)
        }
    }

    fun checkTouchView(v: View?, ev: MotionEvent) {
        // Any touch whose view is not the animated header hides the clear-all label.
        if (v?.id != R.id.clHeadAnim) {
            hideClearAll()
        }
    }


    /**
     * Runs on the main thread. A null upList while the search bar is visible or in choose mode
     * with non-empty text re-filters the current allItems instead of reloading; otherwise the list
     * is reloaded. A non-null upList looks up each path and updates only rows that have a stored
     * record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downLoadEvent(updateMediaPlayHistoryEvent: UpdateMediaPlayProgressEvent) {
        LogUtils.e(TAG, "UpdateMediaPlayHistoryEvent")
        val upList = updateMediaPlayHistoryEvent.upList
        if (upList == null) {
            if (viewBind?.clSearch?.isVisible == true || mode == chooseMode) {
                val key = viewBind?.editText?.text
                if (key.toString().isNotEmpty()) {
                    filterByTitle(viewBind?.editText?.text.toString())
                    return
                }
            }
            viewModel.getRecentlyPlayedList()
        } else {
            for (path in upList) {
                viewModel.findRecentlyPlayed(path) {
                    it?.let {
                        adapter.upDateItem(it)
                    }
                }
            }
        }
    }
}
