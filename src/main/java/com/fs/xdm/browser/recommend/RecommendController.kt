/*
 * Shows a browser tab's speed-dial grid of recommended links, a drop-down for links past the first
 * seven, and a horizontal most-visited row, and handles clicks, long-press menus, editing and drag
 * reordering for them. The grid and the "more" drop-down share one drag listener and one
 * `recomends` list, which is rebuilt in display order when a drag ends and is then persisted. Data
 * comes from a `RecommendViewModel` scoped to the activity; EventBus events and the visited DAO
 * feed it. The constructor registers with EventBus, `showRecommend()` must then be called to
 * observe and load data, and `clear()` undoes both.
 */
package com.fs.xdm.browser.recommend

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter.base.dragswipe.listener.OnItemDragListener
import com.fs.base_lib.utils.KeyboardUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.UrlUtils
import com.fs.base_lib.utils.dp2px
import com.fs.base_lib.utils.ext.afterTextChanged
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.widget.dialog.CusDialogBuilder
import com.fs.controler.event.RecommendADDEvent
import com.fs.controler.event.RecommendVisitedEvent
import com.fs.controler.router.HistoryRouter
import com.fs.net.core.ResultState
import com.fs.room.XDMDataBase
import com.fs.room.entry.RecommendBean
import com.fs.room.entry.VisitedRecordBean
import com.fs.widget.decoration.CommonItemDecoration
import com.fs.widget.decoration.GridSpaceDecoration
import com.fs.widget.pop.ListPop
import com.fs.widget.pop.ListPopValue
import com.fs.xdm.R
import com.fs.xdm.browser.recommend.adapter.TabRecommendAdapter
import com.fs.xdm.browser.recommend.adapter.VisitedAdapter
import com.fs.xdm.browser.recommend.utils.HomeSpeedDialUtils
import com.fs.xdm.browser.tab.TabListener
import com.fs.xdm.databinding.BrowserTabViewBinding
import com.fs.xdm.databinding.DiaTabEditBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Owns the speed-dial views of one tab's `BrowserTabViewBinding`; clicks that open a link are
 * forwarded to `tabListener`, and nothing is opened if that is null.
 */
class RecommendController(
    var activity: FragmentActivity,
    var tabView: BrowserTabViewBinding,
    var tabListener: TabListener?,
) {

    /**
     * `recommedPop` is the long-press menu for grid and drop-down items; `recommedMorePop` is the
     * drop-down for items from index 7 on and is rebuilt on each open.
     */
    var recommedPop: ListPop? = null
    var recommedMoreEditPop: ListPop? = null
    var visitedPop: ListPop? = null
    var recommedMorePop: ListPopValue<RecommendBean>? = null
    var editDialog: CusDialogBuilder? = null
    var visitedWith = 0
    /**
     * `dragIng` is true from drag start to drag end. `draged` only becomes true once an item
     * actually moves, so a long press with no move does not rewrite or persist the order.
     */
    var dragIng = false
    var draged = false
    var tabEditBinding: DiaTabEditBinding? = null


    /**
     * Grid adapter; its list is the first seven links plus one extra tile: either the add tile or
     * a "more" tile.
     */
    private val tabAdapter: TabRecommendAdapter = TabRecommendAdapter()
    /**
     * Drag in all four directions with swipe-to-dismiss off, so items can move across grid rows
     * and columns.
     */
    private val dragAndSwipe: QuickDragAndSwipe = CusQuickDragAndSwipe()
        .setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        .setItemViewSwipeEnabled(false)

    var visitedAdapter = VisitedAdapter()


    /**
     * Full ordered list as last received from the view model or rebuilt after a drag; indices 0..6
     * appear in the grid and the rest appear in the drop-down.
     */
    var recomends = mutableListOf<RecommendBean>()

    /**
     * Single shared add tile. It is appended to the grid or the drop-down, and its `more` value of
     * 2 makes `handleItemClick` open the bottom sheet.
     */
    var addRecommend = RecommendBean()
        .apply {
            iconRes = R.drawable.tab_add
            more = 2
        }
    /**
     * One listener serves both the grid and the drop-down, so each callback checks the holder type
     * to know where the position belongs.
     */
    val listener: OnItemDragListener = object : OnItemDragListener {

        // A drag starts on long press, so the item menu is shown here. The menu's actions check
        // `dragIng` and ignore taps while the drag is still in progress.
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            if(viewHolder is TabRecommendAdapter.TabVH) {
                val item = tabAdapter.getItem(pos)
                showItemMenu(pos,item,viewHolder.itemView,true)
            }else if (viewHolder is ListPopValue.PopHorizontalVH<*>){
                val item = recommedMorePop?.getValue(pos)?.data
                showItemMenu(pos,item,viewHolder.itemView,false)
            }
            // Set after the menu is shown so it stays true until `onItemDragEnd` resets it.
            dragIng = true
            LogUtils.eTag("RecommendController", "start $viewHolder       pos:$pos ")
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int,
        ) {
            // When the item really moves, the menu from drag start is closed, and `draged` marks
            // the order for rebuilding.
            recommedPop?.dismiss()
            draged = true
            LogUtils.eTag("RecommendController", "move from: " + source.bindingAdapterPosition + " to: " + target.bindingAdapterPosition)
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            LogUtils.eTag("RecommendController", "drag end")
            // Rebuilds the order from the grid first and then the pop while it shows (else the
            // items past 7, as a closed pop may be stale). Only items whose isAction() is true are kept.
            if(draged){
                val list = mutableListOf<RecommendBean>()
                tabAdapter.items.forEach {
                    if(it.isAction()){
                        list.add(it)
                    }
                }
                recommedMorePop?.takeIf { it.isShowIng() }?.values?.forEach {
                    if(it.data.isAction()){
                        list.add(it.data)
                    }
                } ?: list.addAll(recomends.drop(7).filter { it.isAction() })
                // Replaces the list instead of changing it in place. The grid's next rebuild comes
                // from the view model, and `upRecommend` persists this new order.
                recomends = list
                HomeSpeedDialUtils.upRecommend(recomends)
                draged = false
            }
            dragIng = false
        }
    }


    var viewModel: RecommendViewModel?=null
    var recommendMoreBottomSheet:RecommendMoreBottomSheet?=null

    /**
     * Steps run in this order: EventBus registration, then the activity-scoped view model (the
     * same instance for every controller in this activity), then the bottom sheet, which needs
     * that view model to be non-null.
     */
    init {
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(activity)[RecommendViewModel::class.java]
        recommendMoreBottomSheet = RecommendMoreBottomSheet(activity,viewModel!!)
        // Four columns, so seven links plus the add or "more" tile fill exactly two rows.
        tabView.tabList.layoutManager = GridLayoutManager(activity, 4)
        tabView.tabList.adapter = tabAdapter
        val dp24 = SizeUtils.dp2px(24f)
        tabView.tabList.addItemDecoration(
            GridSpaceDecoration(
                topSpace = 0,
                leftSpace = dp24,
                middleSpace = 0,
                righSpace = 0,
                bottomSpace = dp24,
                footSpaceSize = 0
            )
        )
        // The drag helper reorders through `tabAdapter` as its data callback; the adapter is then
        // given the helper so it can start drags from its items.
        tabView.tabList
            .let {
                dragAndSwipe
                    .attachToRecyclerView(it)
                    .setDataCallback(tabAdapter)
                    .setItemDragListener(listener)
            }
        tabAdapter.setQuickDragAndSwipe(dragAndSwipe)

        tabAdapter.setOnItemClickListener { adapter, view, i ->
            handleItemClick(tabAdapter.getItem(i), view,true)
        }
        recommedPop = ListPop(activity,false, 1, scroll = true)
        recommedMoreEditPop = ListPop(activity,false, 1, scroll = true)
        tabView.visitedView.visitedRecycler.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        tabView.visitedView.visitedRecycler.adapter = visitedAdapter
        tabView.visitedView.visitedRecycler.addItemDecoration(
            CommonItemDecoration(
                dp2px(12),
                0,
                dp2px(16),
                dp2px(16),
                dp2px(16),
                dp2px(16)
            )
        )
        // A visited entry is wrapped in a temporary bean with `more` = 0 and its host as `href`,
        // so it follows the same routing as a grid link.
        visitedAdapter.setOnItemClickListener { _, view, i ->
            val item = visitedAdapter.getItem(i)
            val bean = RecommendBean()
            bean.more = 0
            bean.href = item?.host ?: ""
            handleItemClick(bean, view,true)
        }
        // Returning true consumes the long press, so no click follows the menu.
        visitedAdapter.setOnItemLongClickListener { _, view, i ->
            val item = visitedAdapter.getItem(i)
            showVisitedMenu(item, view!!)
            true
        }
    }

    /**
     * Undoes the EventBus registration from init and the observers from showRecommend. Without it
     * the bus keeps this instance and its activity reachable, and the activity-bound observers keep
     * updating this tab's views.
     */
    fun clear() {
        EventBus.getDefault().unregister(this)
        viewModel?.recommendListLiveData?.removeObservers(activity)
        viewModel?.recommendVisitedLD?.removeObservers(activity)
        recommendMoreBottomSheet?.clear()
        editDialog?.dismiss()
        recomends.clear()
        recommedPop?.dismiss()
        recommedMorePop?.dismiss()
        recommedMoreEditPop?.dismiss()
    }


    /**
     * Grid removals go straight to the view model. Drop-down removals also change the open
     * drop-down in place and trim `recomends` so that it matches.
     */
    private fun removeRecommend(item: RecommendBean, isTabView:Boolean) {
        LogUtils.eTag("RecommendController", "item$item")
        if (isTabView) {
            viewModel?.delRecommend(item,true)
        } else {
            // Values are matched by `tag` because the drop-down holds its own `PopItemValue`
            // wrappers around the beans.
            val recommendBean = recommedMorePop?.values?.firstOrNull { item.tag == it.data.tag }
            if (recommendBean != null) {
                recommedMorePop?.remove(recommendBean)
            }
            // 没有添加按钮时补上；只剩添加按钮时关闭弹窗
            if (recommedMorePop?.values?.any { it.data == addRecommend }==false) {
                recommedMorePop?.addValue(
                    ListPopValue.Companion.PopItemValue(addRecommend).apply {
                        ic = R.drawable.tab_add
                        this.dragAndSwipe = false
                        actionValue = { v, item ->
                            handleItemClick(item, v,false)
                        }
                    }
                )
            } else if(recommedMorePop?.values?.size == 1){
                // The only value left is the add tile, so the drop-down closes and the delete is
                // sent with the same flag the grid path uses.
                recommedMorePop?.dismiss()
                recomends.removeIf { it.tag == item.tag }
                viewModel?.delRecommend(item,true)
                return
            }

            // The column count follows the remaining values, including the add tile. For example,
            // one link plus the add tile gives 2 columns, and four or more values give 4.
            val places = when {
                recommedMorePop?.values?.size == 2 -> 2
                recommedMorePop?.values?.size == 3 -> 3
                recommedMorePop?.values?.size?:0 > 3 -> 4
                else -> 1
            }
            recommedMorePop?.notifySpanCount(places)
            recomends.removeIf { it.tag == item.tag }
            viewModel?.delRecommend(item,false)
        }
    }

    /**
     * Returns false without a menu for a "more" tile (`more` == 1) or a null item. It returns true
     * for other values but builds a menu only when `more` == 0, so the add tile shows nothing.
     */
    private fun showItemMenu(position: Int, item: RecommendBean?, view: View?,isTabView: Boolean): Boolean {
        LogUtils.eTag("RecommendController", "deit:$item")
        if (item == null) return false
        if (item.more == 1) {
            return false
        }
        if (item.more == 0) {
            val list = mutableListOf<ListPop.Companion.PopItem>()
            // Edit is offered only for links with a non-empty `href` that does not start with
            // `RecommendUtils.BASE`. Remove is always offered.
            if (item.href.isNotEmpty() && !item.href.startsWith(RecommendUtils.BASE)) {
                val edit = ListPop.Companion.PopItem().apply {
                    title = activity.getString(R.string.tab_edit)
                    ic = 0
                    action = {
                        if (!dragIng) {
                            showEditDialog(position, item,isTabView)
                            recommedPop?.dismiss()
                        }
                    }
                }
                list.add(edit)
            }
            val remove = ListPop.Companion.PopItem().apply {
                title = activity.getString(R.string.tab_remove)
                ic = 0
                action = {
                    if (!dragIng) {
                        removeRecommend(item,isTabView)
                        recommedPop?.dismiss()
                    }
                }
            }
            list.add(remove)
            LogUtils.eTag("RecommendController", "showAsDropDown$view")
            view?.let { recommedPop?.showAsDropDown(it, list, 0, 0, Gravity.BOTTOM) }
        }
        return true
    }

    //弹窗编辑书签
    private fun showEditDialog(position: Int, item: RecommendBean, isTabView: Boolean) {
        // The dialog and its binding are created once and reused. Every call refills the fields
        // and sets the click and text handlers again for the given item and position.
        if (editDialog == null) {
            editDialog = CusDialogBuilder(activity)
            tabEditBinding = DiaTabEditBinding.inflate(activity.layoutInflater)
            editDialog?.setLayoutView(tabEditBinding!!.root)
                ?.setCancelable(false)
                ?.create(0.9f, .0f)
            // The 200 ms delay gives the dialog time to show before focus is taken and the
            // keyboard opens. The cursor goes to the end of the name.
            editDialog?.setOnShowListener {
                tabEditBinding?.editName?.labelEdit?.postDelayed({
                    try {
                        tabEditBinding?.editName?.labelEdit?.requestFocus()
                        tabEditBinding?.editName?.labelEdit?.setSelection(
                            tabEditBinding?.editName?.labelEdit?.text?.length ?: 0
                        )
                        tabEditBinding?.editName?.labelEdit?.let { KeyboardUtils.showSoftInput(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 200)
            }
        }
        editDialog?.show()
        tabEditBinding?.defTitle?.textFix(R.string.edit_speed_dial)
        tabEditBinding?.editName?.label.textFix(R.string.recoeemd_name)
        tabEditBinding?.editURL?.label.textFix(R.string.recoeemd_url)
        tabEditBinding?.editName?.labelEdit.textFix(item.languageTitle)
        tabEditBinding?.editURL?.labelEdit.textFix(item.href)

        // Only links with `customAdd` set may have their URL edited. For the others the URL field
        // is disabled and greyed out.
        if(item.customAdd){
            tabEditBinding?.editURL?.labelEdit?.isEnabled = true
            tabEditBinding?.editURL?.labelEdit?.setTextColor(activity.resources.getColor(onebrowser.downloader.player.R.color.black_191a1b))
        }else {
            tabEditBinding?.editURL?.labelEdit?.isEnabled = false
            tabEditBinding?.editURL?.labelEdit?.setTextColor(activity.resources.getColor(com.fs.base_lib.R.color.text_color_C5))
        }

        tabEditBinding?.defCancel.setClick {
            LogUtils.eTag("recommend", "editItemView")
            tabEditBinding?.editName?.labelEdit?.clearFocus()
            tabEditBinding?.editURL?.labelEdit?.clearFocus()
            KeyboardUtils.hideSoftInput(tabEditBinding?.editName?.labelEdit)
            editDialog?.dismiss()
        }

        // Submit is enabled only while both name and URL are non-empty after spaces are stripped.
        val enable = {
            val b1 = tabEditBinding?.editName?.labelEdit?.text.toString().isEmpty()
            val b2 = tabEditBinding?.editURL?.labelEdit?.text.toString().isEmpty()
            tabEditBinding?.defSubmit?.isEnabled = !b1 && !b2
        }
        tabEditBinding?.editName?.labelEdit?.apply {
            afterTextChanged {
                // Spaces are removed as the user types. "a b" becomes "ab" with the cursor at 2.
                // The `setText` call fires this handler again, but the text no longer changes, so
                // the recursion stops.
                it.replace(Regex(" "),"").apply {
                    if(it != this){
                        tabEditBinding?.editName?.labelEdit?.setText(this)
                        tabEditBinding?.editName?.labelEdit?.setSelection(this.length)
                    }
                }
                enable()
            }
        }
        tabEditBinding?.editURL?.labelEdit?.apply {
            afterTextChanged {
                it.replace(Regex(" "),"").apply {
                    if(it != this){
                        tabEditBinding?.editURL?.labelEdit?.setText(this)
                        tabEditBinding?.editURL?.labelEdit?.setSelection(this.length)
                    }
                }
                enable()
            }
        }
        enable()
        tabEditBinding?.defSubmit.setClick{
            LogUtils.eTag("recommend", "editItemView")
            tabEditBinding?.editName?.labelEdit?.clearFocus()
            tabEditBinding?.editURL?.labelEdit?.clearFocus()
            KeyboardUtils.hideSoftInput(tabEditBinding?.editName?.labelEdit)
            // The bean is changed in place, so any list holding the same instance sees the new
            // title and URL before the view model saves it.
            item.href = tabEditBinding?.editURL?.labelEdit?.text.toString()
            item.languageTitle = tabEditBinding?.editName?.labelEdit?.text.toString()
            item.orderID = item.orderID
            viewModel?.editRecommend(item)

            // The position is written back to whichever list it came from: a grid position from
            // the grid, or a drop-down value position from the drop-down.
            if(isTabView){
                tabAdapter.set(position,item)
            }else{
                recommedMorePop?.getValue(position)?.apply {
                    title = item.languageTitle
                    data = item
                    recommedMorePop?.setValue(position, this)
                }
            }

            editDialog?.dismiss()
        }
    }

    /**
     * Reuses one menu instance and closes any menu already open before showing it again.
     */
    private fun showVisitedMenu(item: VisitedRecordBean?, view: View) {
        visitedPop?.dismiss()
        if(visitedPop == null){
            visitedPop = ListPop(activity,false, 1)
        }
        val list = mutableListOf<ListPop.Companion.PopItem>()
        val add = ListPop.Companion.PopItem().apply {
            title = activity.getString(R.string.visited_pin)
            ic = 0
            // Pinning uses the visit's title, or the host if the title is null or empty. The icon
            // is a 64 px online favicon of the visit's host.
            action = {
                val bean = RecommendBean()
                bean.title =
                    item?.title?.ifEmpty { item?.host ?:""} ?: item?.host ?: ""
                bean.href = item?.host ?:""
                bean.icon = UrlUtils.urlOnlineFavicon(item?.visitHost(), 64) // web icon
                viewModel?.addRecommend(bean, true)
                visitedPop?.dismiss()
            }
        }
        list.add(add)
        val remove = ListPop.Companion.PopItem().apply {
            title = activity.getString(R.string.tab_remove)
            ic = 0
            // A null record passes -1, which `deleteVisitedRecommend` ignores.
            action = {
                deleteVisitedRecommend(item?.id ?: -1)
                visitedPop?.dismiss()
            }
        }
        list.add(remove)
        visitedPop?.showAsDropDown(view, list,0,0,Gravity.BOTTOM)
    }

    /**
     * Also stores `data` as `recomends`, so the drop-down and drag rebuild read the latest list.
     * With 5 links the grid gets 5 links plus the add tile; with 10 it gets links 0..6 plus a
     * "more" tile, and links 7..9 go to the drop-down.
     */
    private fun rebuildTabList(data: MutableList<RecommendBean>): MutableList<RecommendBean> {
        val list = mutableListOf<RecommendBean>()
        recomends = data
        LogUtils.eTag("RecommendController", "showMoreView更新--->")
        if (recomends.size <= 7) {
            list.addAll(recomends)
            list.add(addRecommend)
        } else {
            for (i in 0..6) {
                list.add(recomends[i])
            }
            list.add(
                RecommendBean().apply {
                    title = activity.getString(R.string.tab_more)
                    iconRes = R.drawable.tab_more
                    more = 1
                }
            )
        }
        return list
    }

    /**
     * Any open drop-down is discarded and built again from `recomends`, so edits and removals made
     * since the last open are shown.
     */
    private fun showMoreMenu(startAnchor: View) {
        recommedMorePop?.dismiss()
        recommedMorePop = null
        val list = mutableListOf<ListPopValue.Companion.PopItemValue<RecommendBean>>()
        recomends.forEachIndexed { i, recommendBean ->
            LogUtils.eTag("RecommendController", "showMoreView:$recommendBean")
            // Index 7 onward matches the seven links `rebuildTabList` puts in the grid. Only items
            // whose `isAction()` is true can be dragged.
            if (i >= 7) {
                list.add(
                    ListPopValue.Companion.PopItemValue(recommendBean).apply {
                        title = recommendBean.languageTitle
                        icURL = recommendBean.icon
                        defIc = R.drawable.ic_default_recommend_icon
                        dragAndSwipe = recommendBean.isAction()
                        actionValue = { v, item -> handleItemClick(item, v,false) }
                    }
                )
            }
        }
        val size = list.size
        // Columns are counted from the links alone, before the add tile is appended. For example,
        // 2 links plus the add tile give 3 columns and fill one row.
        val places = when {
            size >= 3 -> 4
            size == 2 -> 3
            size == 1 -> 2
            else -> 1
        }

        // The add tile is shown only while the total count is at most
        // `RecommendUtils.recommendLimit`.
        if (recomends.size < RecommendUtils.recommendLimit + 1) {
            list.add(
                ListPopValue.Companion.PopItemValue(addRecommend).apply {
                    ic = R.drawable.tab_add
                    // 设置为添加图标
                    dragAndSwipe = false
                    actionValue = { v, item -> handleItemClick(item,v, false) }
                },
            )
        }
        recommedMorePop = ListPopValue(activity,
            isDrag = false,
            spanCount = 3,
            spanCountDef = places,
            scroll = true
        ).apply {
            showAsDropDown(startAnchor, list,0,0,Gravity.BOTTOM)
            // The drop-down shares the grid's drag listener, so a drag inside it shows the same
            // item menu and takes part in the same order rebuild.
            onItemDragListener = listener
        }
    }

    // isTabView 为 false 时点击来自更多弹窗，处理后关闭该弹窗
    private fun handleItemClick(item: RecommendBean?, view:View?,isTabView: Boolean) {
        LogUtils.eTag("RecommendController", "touchEvent:$item")
        if(item == null){
            return
        }
        // `more` chooses the action: 0 is a link, where three reserved `href` values open the
        // history, bookmark and recently played screens; 1 is the "more" tile, which opens the
        // drop-down at the clicked view; 2 is the add tile.
        when (item.more) {
            0 -> {
                if(item.href == RecommendUtils.HISTORY){
                    HistoryRouter.toWebsiteHistory(activity)
                }else if (item.href == RecommendUtils.BOOKMARK){
                    HistoryRouter.toBookmark(activity)
                }else if (item.href == RecommendUtils.RECENTLYPLAYED){
                    HistoryRouter.toRecentlyPlayed(activity)
                } else {
                    tabListener?.tabClickListener(item)
                }
            }

            1 -> {
                view?.let {
                    showMoreMenu(it)
                }
            }
            // The drop-down is closed before the bottom sheet opens, so the two never show
            // together.
            2 -> {
                recommedMorePop?.dismiss()
                recommendMoreBottomSheet?.showView()
            }
            else -> {
                tabListener?.tabClickListener(item)
            }
        }
        if(!isTabView){
            recommedMorePop?.dismiss()
        }
    }

    /**
     * Called on the main thread by EventBus and passes the event's item to the view model's
     * one-argument add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRecommend(addEvent: RecommendADDEvent) {
        viewModel?.addRecommend(addEvent.mediaBeanImp)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showVisitedRecommend(recommendVisitedEvent: RecommendVisitedEvent) {
        // `viewModelScope` runs on the main dispatcher, so the loaded list can be assigned to
        // `value` directly after the DAO call.
        viewModel?.viewModelScope?.launch {
            val list = XDMDataBase.getInstance().visitedDao().loadVisitedByLimit()
            viewModel?.recommendVisitedLD?.value = list
        }
    }

    fun showRecommend() {
        // Observers are tied to the activity's lifecycle, or removed earlier by clear(). Error and
        // Loading are ignored, which leaves the previous grid on screen.
        viewModel?.recommendListLiveData?.observe(activity) {
            // Only `Success` changes the grid. A null list becomes empty, which leaves just the
            // add tile.
            when(it){
                is ResultState.Error ->{}
                is ResultState.Loading ->{}
                is ResultState.Success ->{
                    val data = it.data
                    tabAdapter.submitList(rebuildTabList(data ?: ArrayList()))
                    LogUtils.eTag("onReceive", "1____${data}____")
                }
                else ->{

                }
            }
        }
        viewModel?.loadRecommend()
        viewModel?.recommendVisitedLD?.observe(activity) {
            // With no visits the title is cleared and made `INVISIBLE`, which keeps its layout
            // space instead of collapsing the row.
            if (it.size > 0) {
                tabView.visitedView.title.showViewFix(View.VISIBLE)
                tabView.visitedView.title.textFix( R.string.most_visited)
            } else {
                tabView.visitedView.title.textFix( "")
                tabView.visitedView.title.showViewFix(View.INVISIBLE)
            }
            visitedAdapter.submitList(it)
        }
        // Starts the first visited load by calling the event handler directly with a new event.
        showVisitedRecommend(RecommendVisitedEvent(0))
    }

    /**
     * Despite its name, `host` receives a visited record id. -1 means no record, and the method
     * returns without touching the database.
     */
    fun deleteVisitedRecommend(host: Long) {
        if (host == -1L) {
            return
        }
        // Deletes the record first, then reloads the limited list, so the row is refreshed without
        // the removed entry.
        viewModel?.viewModelScope?.launch {
            val dao = XDMDataBase.getInstance().visitedDao()
            dao.deleteById(host)
            val list = XDMDataBase.getInstance().visitedDao().loadVisitedByLimit()
            viewModel?.recommendVisitedLD?.value = list
        }
    }

    /**
     * Updates the grid only through the observer set up in `showRecommend()`, so that method must
     * have run first.
     */
    fun refreshRecommend(){
        viewModel?.loadRecommend()
    }

}
