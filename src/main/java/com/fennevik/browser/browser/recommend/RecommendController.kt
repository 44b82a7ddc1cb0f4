/*
 * Drives the speed-dial area of a browser tab: a four-column grid of recommend entries, an
 * overflow popup, an edit dialog, a horizontal list of most-visited records and a floating ad
 * image. Entries arrive from the activity-scoped RecommendViewModel through observeViewModel.
 * buildDisplayList cuts them into at most seven tiles plus one add or more tile, and the full list
 * stays in recommendList for the popup and for reordering. Taps and menu choices end in
 * onRecommendAction, updateRecommend or view-model calls, whose new data comes back through the
 * same observer. Drag start opens an item menu and sets locked, drag end rebuilds and saves the
 * order, and onDestroy must run to unregister from EventBus and drop the observers.
 */
package com.fennevik.browser.browser.recommend

import router.CommonRouter
import event.RecommendADDEvent
import event.RecommendVisitedEvent
import app.ui.binding.BrowserTabViewBinding
import app.ui.binding.DiaTabEditBinding
import recommend.adapter.RecommendAdapter
import recommend.adapter.VisitedRecordAdapter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.fs.room.XDMDataBase
import com.fs.room.entry.RecommendBean
import com.fs.room.entry.VisitedRecordBean
import com.quatelin.libbase.dialog.CusDialogBuilder
import com.quatelin.libbase.widget.LinearSpaceItemDecoration
import com.quatelin.libresource.R
import com.fennevik.browser.browser.tab.RecommendItemListener
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.AppGlobals
import app.common.ext.dipToPxInt
import app.common.ext.addAfterTextChangedListener
import app.common.ext.setInvisible
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import grid.GridSpaceItemDecoration
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import app.common.GlideUtils
import app.common.UrlUtils
import Evverix.ListPopup
import app.functional.CoroutineBlock
import Evverix.ListPopup.Companion.PopupItem
import Evverix.PopItemHolder
import Evverix.StringPopup
import Evverix.StringPopup.Companion.ClickItem
import app.home.speeddial.HomeSpeedDialUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.view.Gravity
import android.view.View

/**
 * The constructor registers with EventBus and wires both lists, but data only flows once
 * observeViewModel is called; onDestroy undoes the registration.
 */
class RecommendController(
    private var activity:FragmentActivity,
    private var tabView:BrowserTabViewBinding,
    private var itemListener : RecommendItemListener?){
    private var itemLimit:Int = 0
    /**
     * Set once a dragged item actually moves; onItemDragEnd saves a new order only when it is
     * true, so a drag that never moved leaves the stored order alone.
     */
    private var dragging = false
    private var dialogBuilder: CusDialogBuilder ?= null
    private var morePopup: ListPopup<RecommendBean>? = null
    /**
     * True from drag start until drag end; while set, the Edit and Remove entries of the item menu
     * ignore clicks.
     */
    private var locked = false
    private var visitedPopup:StringPopup?= null
    private var dialogBinding: DiaTabEditBinding ?=null
    private val recommendAdapter = RecommendAdapter()
    /**
     * Swipe is off, so the helper only reorders; init connects it to recommendAdapter through
     * setDataCallback, and moves are written into that adapter's items.
     */
    private val dragHelper: QuickDragAndSwipe = QuickDragAndSwipe().setDragMoveFlags(15).setItemViewSwipeEnabled(false)
    private var visitedAdapter = VisitedRecordAdapter()
    /**
     * Full ordered list from the last view-model emission or drag; indices 0 to 6 are the grid
     * tiles and index 7 onward fill the more popup.
     */
    private var recommendList: MutableList<RecommendBean> = ArrayList()
    /**
     * The add tile: more = 2 makes onRecommendAction open moreSheet, and updateRecommend finds it
     * in the popup by equality with this instance.
     */
    private   var addBean = RecommendBean().apply {
        iconRes = R.drawable.tab_add
        more = 2
    }

    /**
     * Shared by the grid helper and the more popup, which showMoreView hands the same callback, so
     * drags in either view run these handlers.
     */
    private val dragCallback = object : OnItemDragListener {
        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            fromPosition: Int,
            target: RecyclerView.ViewHolder,
            toPosition: Int
        ) {
            // The menu opened at drag start is closed as soon as the item moves, and dragging is
            // set so the end handler saves.
            getTabPopup()?.dismiss()
            setDragging(true)
            LogUtils.eTag("RecommendController", "move from: ${source.bindingAdapterPosition} to: ${target.bindingAdapterPosition}")
        }

        // After a drag, the stored order is rebuilt from the grid first and then the popup while it
        // is open (else the entries past 7, as a closed popup may be stale). This matches the
        // split at index 7. Only isAction items are kept, and the result is saved.
        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            LogUtils.eTag("RecommendController", "drag end")
            // A drag that never moved leaves dragging false, so nothing is rewritten; locked is
            // cleared below in both cases.
            if (isDragging()) {
                val recommendList = mutableListOf<RecommendBean>()
                for (item in recommendAdapter.items) {
                    if (item.isAction()){
                        recommendList.add(item)
                    }

                }
                val items = getMorePopup()?.takeIf { it.isShowing() }?.items
                if (items != null) {
                    for (item in items) {
                        val data = item.data
                        if (data.isAction()){
                            recommendList.add(data)
                        }
                    }
                } else {
                    recommendList.addAll(getRecommendList().drop(7).filter { it.isAction() })
                }
                setRecommendList(recommendList)
                HomeSpeedDialUtils.reorderRecommends(getRecommendList())
                setDragging(false)
            }
            setLocked(false)
        }

        // The start handler also opens the item menu: grid holders read the bean from
        // recommendAdapter with isItemMenu true, popup holders read it from morePopup with false,
        // which later picks the removal path in updateRecommend.
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            if (viewHolder is RecommendAdapter.RecommendViewHolder) {
                val recommendBean = recommendAdapter.getItem(pos)
                showItemMenu(pos,recommendBean,viewHolder.itemView,true)
            }
            if (viewHolder is PopItemHolder){
                val recommendBean = getMorePopup()?.getItem(pos)?.data
                showItemMenu(pos,recommendBean,viewHolder.itemView,false)
            }
            // Stays locked until onItemDragEnd, so menu clicks made before then do nothing.
            setLocked(true)
            LogUtils.eTag("RecommendController", "start $viewHolder       pos:$pos ")

        }
    }
    /**
     * Nullable only through setViewModel; init always assigns it.
     */
    private var viewModel :RecommendViewModel? = null
    private var moreSheet: RecommendMoreBottomSheet?  = null
    private var tabPopup : StringPopup? = null
    private var historyPopup: StringPopup? = null

    init {
        EventBus.getDefault().register(this)
        // ViewModelProvider(activity) returns the activity-scoped instance, the same one handed to
        // moreSheet below.
        val model = ViewModelProvider(activity).get(RecommendViewModel::class.java)
        viewModel = model
        moreSheet = RecommendMoreBottomSheet(activity,model)
        // Four columns; buildDisplayList yields at most eight cells, so the grid holds up to two
        // rows.
        tabView.tabList.layoutManager =
            GridLayoutManager(activity, 4)
        tabView.tabList.adapter = recommendAdapter
        val px = SizeUtils.dp2px(5f);
        tabView.tabList.addItemDecoration(
            GridSpaceItemDecoration(0, px, 0, 0, 0, 0)
        )
        dragHelper.attachToRecyclerView(tabView.tabList).setDataCallback(recommendAdapter).setItemDragListener(dragCallback)
        recommendAdapter.dragListener = dragHelper
        // Grid taps pass true, so a tap on the more tile opens the popup and onRecommendAction
        // does not dismiss it again at the end.
        recommendAdapter.setOnItemClickListener { adapter, view, pos ->
            onRecommendAction(recommendAdapter.getItem(pos),view,true)
        }
        // These two popups are made up front; the visited menu popup is made lazily in
        // showVisitedMenu.
        tabPopup = StringPopup(activity, 1)
        historyPopup = StringPopup(activity, 1)
        tabView.visitedView.visitedRecycler
            .setLayoutManager(
                LinearLayoutManager(
                    activity,
                    RecyclerView.HORIZONTAL, false
                )
            )

        tabView.visitedView.visitedRecycler.setAdapter(visitedAdapter)
        tabView.visitedView.visitedRecycler.addItemDecoration(
            LinearSpaceItemDecoration(
                dipToPxInt(12), 0,
                dipToPxInt(16),
                dipToPxInt(16),
                dipToPxInt(16),
                dipToPxInt(16)
            )
        )
        // A visited record is wrapped in a throwaway RecommendBean with more = 0 so
        // onRecommendAction routes it through the special-href checks and then itemListener; a
        // null record gives an empty href.
        visitedAdapter.setOnItemClickListener { adapter, view, pos ->
            val visitedRecord = visitedAdapter.getItem(pos)
            val bean = RecommendBean()
            bean.more = 0
            bean.href = visitedRecord?.lastUrl ?: ""
            onRecommendAction(bean,view,true)
        }
        // Returning true marks the long click as handled.
        visitedAdapter.setOnItemLongClickListener { adapter, view, pos ->
            showVisitedMenu(visitedAdapter.getItem(pos), view)
            true
        }
       // Reads AppGlobals.adBean only as it is when the controller is built.
       loadFloatingAd()
    }
    /**
     * Only asks the view model to reload recommends; no popup is closed here, and the reloaded
     * list reaches the grid through the observer set in observeViewModel.
     */
    fun dismissPopup() {
        viewModel?.loadRecommends()
    }

    fun getDialogBinding(): DiaTabEditBinding? {
        return dialogBinding
    }


    /**
     * Swaps only the reference; the popups created in init and a dialog already built keep the
     * earlier activity.
     */
    fun setActivity(activity: FragmentActivity) {
        this.activity = activity
    }

  /**
   * The dialog and its binding are built on the first call and reused; each later call refills the
   * texts and rebinds the buttons. isRemove goes on to SaveEditClickListener together with
   * position and the bean.
   */
  fun showEditDialog(position: Int, recommendBean: RecommendBean, isRemove:Boolean) {
      if (dialogBuilder == null) {
          dialogBuilder = CusDialogBuilder(activity)
          dialogBinding = DiaTabEditBinding.inflate(activity.layoutInflater)

          dialogBinding?.let {
              dialogBuilder?.setCustomView(it.root)
                  ?.setCancelable(false)
                  ?.createWithSize(0.9f, 0.0f)
          }
          // Focus, cursor-at-end and keyboard run 200 ms after the dialog shows; any exception
          // there is printed and otherwise ignored.
          dialogBuilder?.setOnShowListener {
              dialogBinding?.editName?.labelEdit?.postDelayed({
                  try {
                      dialogBinding?.editName?.labelEdit?.requestFocus()
                      dialogBinding?.editName?.labelEdit?.setSelection(dialogBinding?.editName?.labelEdit?.text?.length ?: 0)
                      dialogBinding?.editName?.labelEdit?.let { KeyboardUtils.showSoftInput(it) }
                  } catch (e: Exception) {
                      e.printStackTrace()
                  }
              }, 200)

          }
      }

    // The dialog is shown before the fields are filled, so the texts set below update the visible
    // dialog.
    dialogBuilder?.show()
    dialogBinding?.defTitle?.setTextFromRes(R.string.edit_speed_dial)
    dialogBinding?.editName?.label.setTextFromRes(R.string.recoeemd_name)
    dialogBinding?.editURL?.label.setTextFromRes(R.string.recoeemd_url)
    dialogBinding?.editName?.labelEdit.setTextIfChanged(recommendBean.languageTitle)


    dialogBinding?.editURL?.labelEdit.setTextIfChanged(recommendBean.href)

    // Only custom-added entries may change their URL; for all others the URL field is disabled and
    // greyed.
    if (recommendBean.customAdd){

        dialogBinding?.editURL?.labelEdit?.isEnabled =  true
        dialogBinding?.editURL?.labelEdit?.setTextColor(ColorUtils.getColor(R.color.black_191a1b))

    }else{
        dialogBinding?.editURL?.labelEdit?.isEnabled =  false
        dialogBinding?.editURL?.labelEdit?.setTextColor(ColorUtils.getColor(R.color.text_color_C5))
    }


    // Debounced to one click per 500 ms, as is the submit button.
    dialogBinding?.defCancel?.let {
        ClickUtils.applySingleDebouncing(it, 500L) {
            dialogBuilder?.dismiss()
        }
    }
    // The submit button is enabled only when both the name and the URL are non-blank
    val updateConfirmEnabled = {
        val nameEmpty = dialogBinding?.editName?.labelEdit?.text.toString().trim().isEmpty()
        val urlEmpty = dialogBinding?.editURL?.labelEdit?.text.toString().trim().isEmpty()
        dialogBinding?.defSubmit?.isEnabled = !nameEmpty && !urlEmpty
    }
    dialogBinding?.editName?.labelEdit?.addAfterTextChangedListener { text ->
        if (text != text) {
            dialogBinding?.editName?.labelEdit?.setText(text)
            dialogBinding?.editName?.labelEdit?.setSelection(text.length)
        }
        updateConfirmEnabled()
    }
    dialogBinding?.editURL?.labelEdit?.addAfterTextChangedListener { text ->
        if (text != text) {
            dialogBinding?.editURL?.labelEdit?.setText(text)
            dialogBinding?.editURL?.labelEdit?.setSelection(text.length)
        }
        updateConfirmEnabled()
    }
    // Run once now so the button reflects the prefilled name and URL before any typing.
    updateConfirmEnabled()
    dialogBinding?.defSubmit?.let {
        ClickUtils.applySingleDebouncing(it, 500L, SaveEditClickListener(it, this, recommendBean, isRemove, position))
    }
    }

    fun getRecommendAdapter(): RecommendAdapter {
        return recommendAdapter
    }

    fun getRecommendList(): MutableList<RecommendBean> {
        return recommendList
    }

    fun getTabView(): BrowserTabViewBinding{
        return tabView
    }

    /**
     * -1 means no record, which showVisitedMenu passes for a null record, and skips the delete.
     * The delete runs in the view model scope, so it is cancelled with the view model; the visited
     * list is not refreshed here.
     */
    fun deleteVisitedRecord(id:Long) {
        if (id == -1L) return
        viewModel?.viewModelScope?.launch {
            XDMDataBase.getDatabase().visitedRecordDao().deleteById(id)
        }

    }
    fun getPopupHistory(): StringPopup? {
        return historyPopup
    }

    fun getActivity(): FragmentActivity {
        return activity
    }

    fun setDialogBinding(dialogBinding: DiaTabEditBinding?) {
        this.dialogBinding = dialogBinding
    }

    fun setTabView(tabView: BrowserTabViewBinding) {
        this.tabView = tabView
    }

    fun getViewModel(): RecommendViewModel? {
        return viewModel
    }

    fun setVisitedAdapter(visitedAdapter: VisitedRecordAdapter) {
        this.visitedAdapter = visitedAdapter
    }

    /**
     * isRemove true, used for grid items, hands the removal straight to the view model with true.
     * False, used for popup items, first edits the open popup in place: it drops the entry matched
     * by tag, appends the add tile if missing, resizes the span, then removes the bean from
     * recommendList and tells the view model with false.
     */
    fun updateRecommend(recommendBean: RecommendBean,
                                isRemove: Boolean) {
        LogUtils.eTag("RecommendController", "item$recommendBean")
        var min = 1
        if (isRemove) {
            viewModel?.removeRecommend(recommendBean,true)
        } else {
            // Matching is by tag, not by instance.
            val removedItem = morePopup?.items?.firstOrNull { recommendBean.tag == it.data.tag }
            if (removedItem != null) {
                morePopup?.let { it.items = it.items - removedItem }
            }
            // Null when no popup exists; then neither branch below runs, and the span update
            // further down does nothing.
            val hasAddItem = morePopup?.items?.any { it.data == addBean }
            if (hasAddItem == false) {
                val popup = morePopup
                if (popup != null) {
                    val item = PopupItem(addBean)
                    item.iconRes = R.drawable.tab_add
                    item.enabled = false
                    item.clickListener = CoroutineBlock { view, bean -> onRecommendAction(bean, view, false) }
                    popup.addItem(item)
                }
            } else if (morePopup?.items?.size == 1) {
                morePopup?.dismiss()
                recommendList.removeIf { it.tag == recommendBean.tag }
                viewModel?.removeRecommend(recommendBean,true)
                return
            }
            // Span follows the remaining item count, add tile included: 1 gives 1, 2 gives 2, 3
            // gives 3, 4 or more give 4. E.g. three overflow entries plus the add tile, one
            // removed, leave 3 items and 3 columns.
            val size = morePopup?.items?.size ?: 0
            if (size == 2) {
                min = 2
            }
             if (size == 3) {
                 min = 3
             }
             if (size>3) {
                min = 4
             }
            morePopup?.notifySpanCount(min)
            recommendList.removeIf { it.tag == recommendBean.tag }
            viewModel?.removeRecommend(recommendBean,false)

        }
    }

    /**
     * Returns true for any non-null bean that is not the more tile (more != 1), including the add
     * tile (more = 2), which gets no menu. Only more = 0 builds a menu, with Edit when allowed and
     * Remove always, and it is shown only with a non-null anchor view.
     */
    fun showItemMenu(
        pos: Int,
        recommendBean: RecommendBean?,
        view: View?,
        isItemMenu: Boolean = false
    ): Boolean {
        LogUtils.eTag("RecommendController", "deit:$recommendBean")
        var handled = false
        if (recommendBean != null && recommendBean.more != 1) {
            if (recommendBean.more == 0) {
                val options: MutableList<ClickItem> =
                    ArrayList<ClickItem>()

                // Internal entries and ads cannot be edited
                if (recommendBean.href.isNotEmpty() &&
                    !recommendBean.href.startsWith(RecommendUtils.getPrefix()) &&
                    !recommendBean.href.startsWith("ad:")
                ) {
                    val item = ClickItem()
                    item.title = activity.getString(R.string.edit)
                    item.iconRes = 0
                    // Clicks are ignored while locked, i.e. between drag start and drag end;
                    // isItemMenu is passed on as the dialog's isRemove.
                    item.onClick = {
                        if (!locked) {
                            showEditDialog(pos, recommendBean,isItemMenu)
                            tabPopup?.dismiss()
                        }
                    }
                    options.add(item);
                }
                val item = ClickItem()
                item.title = activity.getString(R.string.tab_remove)
                item.iconRes = 0
                // Remove goes through updateRecommend with isItemMenu, so grid entries and popup
                // entries take their separate removal paths.
                item.onClick = {
                    if (!locked) {
                        updateRecommend(recommendBean,isItemMenu)
                        tabPopup?.dismiss()
                    }
                }
                options.add(item);
                LogUtils.eTag("RecommendController", "showAsDropDown$view")

                if (view != null) {
                    tabPopup?.showAsDropDown(
                        view,
                        options,
                        0,
                        0,
                        Gravity.BOTTOM
                    )
                }
            }
            handled = true
        }
        return handled
    }

    fun getDragCallback(): OnItemDragListener {
        return dragCallback
    }

    fun getMorePopup(): ListPopup<RecommendBean>? {
        return morePopup
    }

    /**
     * Pairs with the EventBus registration in init. It also drops both LiveData observers bound to
     * activity, releases moreSheet, closes the dialog and the tab, more and history popups, and
     * empties recommendList.
     */
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        viewModel?.recommends?.removeObservers(activity)
        viewModel?.visitedRecords?.removeObservers(activity)
        moreSheet?.release()
        dialogBuilder?.dismiss()
        recommendList.clear()
        tabPopup?.dismiss()
        morePopup?.dismiss()
        historyPopup?.dismiss()
    }

    fun isDragging(): Boolean {
        return  dragging
    }

    fun setAddBean(addBean: RecommendBean) {
        this.addBean = addBean
    }

    fun setMoreSheet(moreSheet: RecommendMoreBottomSheet?) {
        this.moreSheet = moreSheet
    }

    /**
     * Any open visited menu is closed first; the popup is created on first use and reused after
     * that.
     */
    fun showVisitedMenu(
        visitedRecord: VisitedRecordBean?,
        v: View
    ) {

        visitedPopup?.dismiss()

        if (visitedPopup == null) {
            visitedPopup = StringPopup(activity, 1)
        }


        val options: MutableList<ClickItem> =
            ArrayList<ClickItem>()

        val item = ClickItem()
        item.title = activity.getString(R.string.visited_pin)
        item.iconRes = 0
        // Pin copies the record into a new entry. The title is the record title when non-empty,
        // else its last URL. The icon is the saved site image when that file exists, else
        // UrlUtils.getFaviconUrl for displayHost with 64. The entry is saved through addRecommend
        // with true.
        item.onClick = {
            val recommendBean = RecommendBean()
            val name = visitedRecord?.title
            recommendBean.title = if (!name.isNullOrEmpty()) visitedRecord?.title?:"" else visitedRecord?.lastUrl?:""
            recommendBean.href = visitedRecord?.lastUrl?:""
            recommendBean.icon = (
                if (visitedRecord != null && FileUtils.isFileExists(visitedRecord.websiteImg))
                    visitedRecord.websiteImg
                else
                    UrlUtils.getFaviconUrl(
                        visitedRecord?.displayHost,
                        64
                    )
            )
            viewModel?.addRecommend(recommendBean,true)
            visitedPopup?.dismiss()
        }
        options.add(item)

        val item1 = ClickItem()
        item1.title = activity.getString(R.string.tab_remove)
        item1.iconRes = 0
        // Uses visitId, or -1 for a null record, which deleteVisitedRecord ignores.
        item1.onClick = {
            deleteVisitedRecord(visitedRecord?.visitId ?: -1L)
            visitedPopup?.dismiss()
        }
        options.add(item1)


        visitedPopup?.showAsDropDown(
            v,
            options,
            0, 0,
            Gravity.BOTTOM
        )

    }
     /**
      * Also replaces recommendList with a copy of the input, so the popup and drag code see the
      * latest emission. Example: 5 entries give 5 tiles plus the add tile; 10 entries give entries
      * 0 to 6 plus a more tile, and entries 7 to 9 are left for showMoreView. The add tile appears
      * in the grid only when everything fits.
      */
     fun buildDisplayList(recommendBeans: List<RecommendBean>): List<RecommendBean> {
         val displayRecommendList = ArrayList<RecommendBean>()
            this.recommendList = recommendBeans.toMutableList()
            LogUtils.eTag("RecommendController", "showMoreView更新--->")
            // At most 7 entries are shown directly; the rest go behind a "more" entry
            if (recommendList.size <= 7) {
                displayRecommendList.addAll(recommendList)
                displayRecommendList.add(addBean)
            } else {
                for (i in 0..< 7) {
                    displayRecommendList.add(recommendList.get(i))
                }
                // A new more tile is built on each call; onRecommendAction reacts to its more
                // value of 1.
                val bean = RecommendBean()
                bean.title = activity.getString(R.string.more)
                bean.iconRes = R.drawable.tab_more
                bean.more = 1
                displayRecommendList.add(bean)
            }
         return displayRecommendList
     }

    fun getItemLimit(): Int {
        return itemLimit
    }

    fun setHistoryPopup(historyPopup: StringPopup?) {
      this.historyPopup = historyPopup
    }

    /**
     * The popup is rebuilt from scratch on each call from recommendList entries at index 7 and
     * beyond, anchored to the grid's bottom right. Entries failing isAction() are shown disabled.
     */
    fun showMoreView(view: View) {
        morePopup?.dismiss()
        morePopup = null
        val recommendItems: MutableList<PopupItem<RecommendBean>> =
            ArrayList<PopupItem<RecommendBean>>()
        for (i in recommendList.indices) {
            val bean = recommendList.get(i)
            LogUtils.eTag("RecommendController", "showMoreView:$bean")
            if (i < 7) {
                continue
            }
            val item = PopupItem(bean)
            item.title = bean.languageTitle
            item.iconPath = bean.icon
            item.enabled = bean.isAction()
            item.clickListener = CoroutineBlock { view, recommendBean ->
                onRecommendAction(
                    recommendBean,
                    view,
                    false
                )
            }
            recommendItems.add(item)
        }
        // Columns grow with the overflow count up to 4: 0 items give 1, 1 gives 2, 2 give 3, 3 or
        // more give 4. E.g. nine entries leave two in the popup and three columns, with room for
        // the add tile appended below.
        var value = if (recommendItems.size == 1) 2 else 1
        if(recommendItems.size == 2){
            value = 3
        }
        if(recommendItems.size >= 3){
            value = 4
        }
        // The add tile is offered only while the list holds at most getRecommendLimit() entries;
        // it is added disabled, as updateRecommend does.
        if(recommendList.size < RecommendUtils.getRecommendLimit() + 1){
            val item = PopupItem(addBean)
            item.iconRes = R.drawable.tab_add
            item.enabled = false
            item.clickListener = CoroutineBlock { view, recommendBean ->  onRecommendAction(recommendBean, view, false) }
            recommendItems.add(item)
        }


        val popup = ListPopup<RecommendBean>(activity, 3, value, true)
        morePopup = popup
        popup.showAsDropDown(
            tabView.tabList,
            recommendItems,
            0, 0,
            Gravity.BOTTOM or Gravity.RIGHT
        )
        // The popup shares dragCallback, so drags inside it run the same start and end handlers as
        // the grid.
        morePopup?.dragCallback = dragCallback
    }

    /**
     * Replaces the reference only; the grid is not resubmitted and changes on the next view-model
     * emission.
     */
    fun setRecommendList(recommendBeans: MutableList<RecommendBean>) {
        recommendList = recommendBeans
    }

    fun getMoreSheet(): RecommendMoreBottomSheet? {
        return moreSheet
    }

    /**
     * The ad image is shown only when floatingAdRight exists with isShow == 1, and its icon is
     * loaded from the same config; a click only hides it with setInvisible.
     */
    fun loadFloatingAd() {
        val mobileConfig = AppGlobals.adBean
        if (mobileConfig != null) {
            val floatAdRight = mobileConfig.data?.floatingAdRight
            if (floatAdRight != null && floatAdRight.isShow == 1) {
                tabView.ivFloatAdRight.setVisible()
                GlideUtils.loadImage(
                    AppGlobals.adBean?.data?.floatingAdRight?.urlIcon,
                    tabView.ivFloatAdRight
                )
              val imageView = tabView.ivFloatAdRight
                ClickUtils.applySingleDebouncing(imageView, 500L) {
                    tabView.ivFloatAdRight.setInvisible()

                }
            }
        }

    }

    fun getTabPopup(): StringPopup? {
        return tabPopup
    }

    /**
     * Returns a new empty list on every call.
     */
    fun emptyVisitedList(): List<VisitedRecordBean> {
     return    mutableListOf<VisitedRecordBean>()
    }

    fun getItemListener(): RecommendItemListener? { return itemListener }

    fun setMorePopup(morePopup: ListPopup<RecommendBean>?) {
        this.morePopup = morePopup
    }

    /**
     * EventBus delivers on the main thread; the bean goes to the view model, and any change
     * reaches the grid through the recommends observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRecommend(addEvent: RecommendADDEvent) {
        viewModel?.addRecommend(addEvent.mediaBeanImp)
    }

    /**
     * Reloads the top visited records in the view model scope, drops nulls and posts them to
     * visitedRecords, which the observer in observeViewModel applies to the visited list and its
     * title. The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showVisitedRecommend(recommendVisitedEvent: RecommendVisitedEvent) {
        viewModel?.viewModelScope?.launch {
            val visitedRecords = XDMDataBase.getDatabase().visitedRecordDao().getTopVisitedRecords().filterNotNull()
            getViewModel()?.visitedRecords?.postValue(visitedRecords)

        }

    }

    fun setViewModel(viewModel: RecommendViewModel?) {
        this.viewModel = viewModel
    }

    /**
     * Call once after construction. It attaches both observers to the activity lifecycle, then
     * starts loading of recommends and visited records. A null recommends emission is treated as
     * empty, which leaves only the add tile.
     */
    fun observeViewModel() {
        viewModel?.recommends?.observe(activity) { recommendBeans ->
            LogUtils.eTag("onReceive", "observe recommendList: $recommendBeans")

           recommendAdapter.submitList(buildDisplayList(recommendBeans ?: ArrayList()))

        }
        viewModel?.loadRecommends()
        viewModel?.visitedRecords?.observe(activity) { visitedRecords ->
            if (!visitedRecords.isNullOrEmpty()) {

                tabView.visitedView.title.setVisible()
                tabView.visitedView.title.setTextFromRes(R.string.most_visited)
            } else {
                tabView.visitedView.title.setTextIfChanged( "")
                tabView.visitedView.title.setInvisible()
            }
            visitedAdapter.submitList(visitedRecords)
        }
        // Calls the event handler directly to run the first visited-records load.
        showVisitedRecommend(RecommendVisitedEvent(0))
    }

    fun getVisitedAdapter(): VisitedRecordAdapter {
        return   visitedAdapter
    }

    fun isLocked(): Boolean {
         return locked
    }

    fun setDragging(dragging: Boolean) {
        this.dragging = dragging
    }

    /**
     * Routes by more: 0 opens history, bookmarks or recently played for the three special hrefs
     * and passes any other href to itemListener. 1 opens the more popup, 2 closes it and opens
     * moreSheet, and other values go to itemListener. Null beans are ignored. With isRemove false,
     * as for popup items, the more popup is dismissed afterwards.
     */
    fun onRecommendAction(recommendBean: RecommendBean?,view:View?,isRemove:Boolean = false) {
        LogUtils.eTag("RecommendController", "touchEvent:$recommendBean")
        if (recommendBean == null) return
        when (recommendBean.more) {
            0 -> {
                val href = recommendBean.href
                if (href == RecommendUtils.getHistoryHref()) {
                    CommonRouter.openHistory(activity)
                } else if (href == RecommendUtils.getBookmarkHref()) {
                    CommonRouter.openHistoryBookmarks(activity)
                } else if (href == RecommendUtils.getRecentHref()) {
                    CommonRouter.openRecentPlayed(activity)
                } else {
                    itemListener?.onItemClick(recommendBean)
                }
            }

            1 -> {
                // A null view skips the popup.
                view?.let {
                    showMoreView(it)
                }
            }

            2 -> {
                morePopup?.dismiss()
                moreSheet?.show()
            }

            else -> itemListener?.onItemClick(recommendBean)
        }
        if (!isRemove){
            morePopup?.dismiss()
        }

    }

    fun getDialogBuilder(): CusDialogBuilder? {
        return dialogBuilder
    }

    fun getAddBean(): RecommendBean {
        return addBean
    }

    fun setVisitedPopup(visitedPopup: StringPopup?) {
        this.visitedPopup = visitedPopup
    }

    fun setItemLimit(itemLimit: Int) {
        this.itemLimit = itemLimit
    }

    fun setDialogBuilder(create: CusDialogBuilder?) {
        this.dialogBuilder = create

    }

    fun getVisitedPopup(): StringPopup? {
        return visitedPopup
    }

    fun setTabPopup(tabPopup: StringPopup?) {
        this.tabPopup = tabPopup
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    fun setItemListener(listener: RecommendItemListener?) {
       itemListener = listener
    }
}
