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
import common.ConfigManager
import app.common.ext.dipToPxInt
import common.setAfterTextChangedListener
import app.common.ext.setInvisible
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import grid.GridSpaceItemDecoration
import dragcallback.DragCallback
import draghelper.DragHelper
import image.FaviconUtils
import image.ImageLoader
import Evverix.ListPopup
import Evverix.ListPopup.Items.GridItem
import Evverix.StringPopup
import Evverix.StringPopup.Items.ClickItem
import store.RecommendStore
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.view.Gravity
import android.view.View

class RecommendController(
    private var activity:FragmentActivity,
    private var tabView:BrowserTabViewBinding,
    private var itemListener : RecommendItemListener?){
    private var itemLimit:Int = 0
    private var dragging = false
    private var dialogBuilder: CusDialogBuilder ?= null
    private var morePopup: ListPopup<RecommendBean>? = null
    private var locked = false
    private var visitedPopup:StringPopup?= null
    private var dialogBinding: DiaTabEditBinding ?=null
    private val recommendAdapter = RecommendAdapter()
    private val dragHelper: DragHelper = DragHelperBuilder().setScrollSpeed(15).build(false)
    private var visitedAdapter = VisitedRecordAdapter()
    private var recommendList: MutableList<RecommendBean> = ArrayList()
    private   var addBean = RecommendBean().apply {
        setIconRes(R.drawable.tab_add)
        setMore(2)
    }

    private val dragCallback = object : DragCallback(){
        // Any move closes the item menu opened by onSelected and marks a real reorder, so
        // onDragEnd knows to save.
        override fun onMove(
            source: RecyclerView.ViewHolder,
            fromPosition: Int,
            target: RecyclerView.ViewHolder,
            toPosition: Int
        ) {
            getTabPopup()?.dismiss()
            setDragging(true)
            LogUtils.eTag("RecommendController", "move from: ${source.bindingAdapterPosition} to: ${target.bindingAdapterPosition}")
        }

        // After a drag, the stored order is rebuilt from the grid first and then the popup. This
        // matches the split at index 7. Only isAction items are kept, and the result is saved.
        override fun onDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            LogUtils.eTag("RecommendController", "drag end")
            if (isDragging()) {
                val recommendList = mutableListOf<RecommendBean>()
                for (item in recommendAdapter.getDisplayItems()) {
                    if (item.isAction){
                        recommendList.add(item)
                    }

                }
                val items = getMorePopup()?.getItems()
                if (items != null) {
                    for (item in items) {
                        val data = item.data
                        if (data.isAction){
                            recommendList.add(data)
                        }
                    }
                }
                setRecommendList(recommendList)
                RecommendStore.saveRecommendList(getRecommendList())
                setDragging(false)
            }
            // Released even when no move happened, so menu clicks work again after a plain long
            // press.
            setLocked(false)
        }

        // A long press picks an item and shows its menu, from the grid or from the popup depending
        // on the holder type. Locking keeps menu actions from running until the drag ends.
        override fun onSelected(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            if (viewHolder is RecommendAdapter.RecommendViewHolder) {
                val recommendBean = recommendAdapter.getItem(pos)
                showItemMenu(pos,recommendBean,viewHolder.itemView,true)
            }
            if (viewHolder is ListPopup.ItemViewHolder){
                val recommendBean = getMorePopup()?.getItem(pos)?.data
                showItemMenu(pos,recommendBean,viewHolder.itemView,false)
            }
            setLocked(true)
            LogUtils.eTag("RecommendController", "start $viewHolder       pos:$pos ")

        }
    }
    private var viewModel :RecommendViewModel? = null
    private var moreSheet: RecommendMoreBottomSheet?  = null
    private var tabPopup : StringPopup? = null
    private var historyPopup: StringPopup? = null

    /**
     * Registered here and unregistered in onDestroy. onDestroy must be called, or the bus keeps a
     * reference to this controller.
     */
    init {
        EventBus.getDefault().register(this)
        // The view model is scoped to the activity, so the bottom sheet and this controller share
        // one instance.
        val model = ViewModelProvider(activity).get(RecommendViewModel::class.java)
        viewModel = model
        moreSheet = RecommendMoreBottomSheet(activity,model)
        tabView.tabList.layoutManager =
            GridLayoutManager(activity, 4)
        tabView.tabList.adapter = recommendAdapter
        val px = SizeUtils.dp2px(5f);
        tabView.tabList.addItemDecoration(
            GridSpaceItemDecoration(0, px, 0, 0, 0, 0)
        )
        dragHelper.attach(tabView.tabList).setAdapter(recommendAdapter).setDragCallback(dragCallback)
        recommendAdapter.setDragHelper(dragHelper)
        recommendAdapter.setOnItemClick { adapter, view, pos ->
            onRecommendAction(recommendAdapter.getItem(pos),view,true)
        }
        tabPopup = StringPopup(activity, 1, focusable = true)
        historyPopup = StringPopup(activity, 1, focusable = true)
        tabView.visitedLayout.visitedList
            .setLayoutManager(
                LinearLayoutManager(
                    activity,
                    RecyclerView.HORIZONTAL, false
                )
            )

        tabView.visitedLayout.visitedList.setAdapter(visitedAdapter)
        tabView.visitedLayout.visitedList.addItemDecoration(
            LinearSpaceItemDecoration(
                dipToPxInt(12), 0,
                dipToPxInt(16),
                dipToPxInt(16),
                dipToPxInt(16),
                dipToPxInt(16)
            )
        )
        // A visited record opens as a temporary regular entry (more = 0) carrying only its href.
        visitedAdapter.setOnItemClick { adapter, view, pos ->
            val visitedRecord = visitedAdapter.getItem(pos)
            val bean = RecommendBean()
            bean.setMore(0)
            bean.setHref(visitedRecord?.href ?: "")
            onRecommendAction(bean,view,true)
        }
        visitedAdapter.setOnItemLongClick { adapter, view, pos ->
            showVisitedMenu(visitedAdapter.getItem(pos), view)
            true
        }
       loadFloatingAd()
    }
    fun dismissPopup() {
        viewModel?.loadRecommends()
    }

    fun getDialogBinding(): DiaTabEditBinding? {
        return dialogBinding
    }


    fun setActivity(activity: FragmentActivity) {
        this.activity = activity
    }

  /**
   * Opens the edit dialog for one entry. The dialog and its binding are built once and reused; the
   * texts, enabled state and click handlers below are set again on every call, so they always act
   * on the entry passed in this time.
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
          dialogBuilder?.setOnShowListener {
              // Focus and the soft keyboard are requested 200 ms after the dialog shows, and the
              // cursor is put at the end of the name.
              dialogBinding?.editName?.editText?.postDelayed({
                  try {
                      dialogBinding?.editName?.editText?.requestFocus()
                      dialogBinding?.editName?.editText?.setSelection(dialogBinding?.editName?.editText?.text?.length ?: 0)
                      dialogBinding?.editName?.editText?.let { KeyboardUtils.showSoftInput(it) }
                  } catch (e: Exception) {
                      e.printStackTrace()
                  }
              }, 200)

          }
      }

    dialogBuilder?.show()
    dialogBinding?.defTitle?.setTextFromRes(R.string.edit_speed_dial)
    dialogBinding?.editName?.label.setTextFromRes(R.string.recoeemd_name)
    dialogBinding?.editURL?.label.setTextFromRes(R.string.recoeemd_url)
    dialogBinding?.editName?.editText.setTextIfChanged(recommendBean.getLanguageTitle())


    dialogBinding?.editURL?.editText.setTextIfChanged(recommendBean.getHref())

    // Only custom-added entries may change their URL. For other entries the URL field is disabled
    // and greyed out.
    if (recommendBean.getCustomAdd()){

        dialogBinding?.editURL?.editText?.isEnabled =  true
        dialogBinding?.editURL?.editText?.setTextColor(ColorUtils.getColor(R.color.black_191a1b))

    }else{
        dialogBinding?.editURL?.editText?.isEnabled =  false
        dialogBinding?.editURL?.editText?.setTextColor(ColorUtils.getColor(R.color.text_color_C5))
    }


    dialogBinding?.defCancel?.let {
        ClickUtils.applySingleDebouncing(it, 500L) {
            dialogBuilder?.dismiss()
        }
    }
    // The submit button is enabled only when both the name and the URL are non-blank
    val updateConfirmEnabled = {
        val nameEmpty = dialogBinding?.editName?.editText?.text.toString().trim().isEmpty()
        val urlEmpty = dialogBinding?.editURL?.editText?.text.toString().trim().isEmpty()
        dialogBinding?.defSubmit?.isEnabled = !nameEmpty && !urlEmpty
    }
    dialogBinding?.editName?.editText?.setAfterTextChangedListener { text ->
        if (text != text) {
            dialogBinding?.editName?.editText?.setText(text)
            dialogBinding?.editName?.editText?.setSelection(text.length)
        }
        updateConfirmEnabled()
    }
    dialogBinding?.editURL?.editText?.setAfterTextChangedListener { text ->
        if (text != text) {
            dialogBinding?.editURL?.editText?.setText(text)
            dialogBinding?.editURL?.editText?.setSelection(text.length)
        }
        updateConfirmEnabled()
    }
    updateConfirmEnabled()
    dialogBinding?.defSubmit?.let {
        ClickUtils.applySingleDebouncing(it, 500L) {

            updateRecommend(
                recommendBean,
                isRemove,
            )

        }
    }
    }

    fun getRecommendList(): MutableList<RecommendBean> {
        return recommendList
    }

    fun getTabView(): BrowserTabViewBinding{
        return tabView
    }

    /**
     * -1 means there is no record id, and nothing is deleted.
     */
    fun deleteVisitedRecord(id:Long) {
        if (id == -1L) return
        viewModel?.viewModelScope?.launch {
            XDMDataBase.getInstance().visitedRecordDao().delete(id)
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
     * Removes an entry. isRemove is true when the entry sits in the main grid, and false when it
     * sits in the "more" popup. In the popup case the popup is kept in step locally before the
     * view model is told.
     */
    fun updateRecommend(recommendBean: RecommendBean,
                                isRemove: Boolean) {
        LogUtils.eTag("RecommendController", "item$recommendBean")
        var min = 1
        if (isRemove) {
            viewModel?.removeRecommend(recommendBean,true)
        } else {
            // Entries are matched by tag, not by identity.
            val removedItem = morePopup?.getItems()?.firstOrNull { recommendBean.tag == it.data.tag }
            if (removedItem != null) {
                morePopup?.removeItem(removedItem)
            }
            // If the add entry is missing from the popup, it is appended. Otherwise, if only one
            // item is left, that item is the add entry, so the popup is closed and the removal
            // ends there.
            val hasAddItem = morePopup?.getItems()?.any { it.data == addBean }
            if (hasAddItem == false) {
                val popup = morePopup
                if (popup != null) {
                    val item = GridItem(addBean)
                    item.setIconRes(R.drawable.tab_add)
                    item.setEnabled(false)
                    item.setOnClick { view, bean -> onRecommendAction(bean, view, false) }
                    popup.addItem(item)
                }
            } else if (morePopup?.getItems()?.size == 1) {
                morePopup?.dismiss()
                recommendList.removeIf { it.tag == recommendBean.tag }
                viewModel?.removeRecommend(recommendBean,true)
                return
            }
            // The column count follows the popup's item count: 2 items give 2 columns, 3 give 3,
            // and more than 3 give 4. With 0 or 1 items it stays at 1.
            val size = morePopup?.getItems()?.size ?: 0
            if (size == 2) {
                min = 2
            }
             if (size == 3) {
                 min = 3
             }
             if (size>3) {
                min = 4
             }
            morePopup?.setSpanCount(min)
            recommendList.removeIf { it.tag == recommendBean.tag }
            viewModel?.removeRecommend(recommendBean,false)

        }
    }

    /**
     * Shows the edit/remove menu for a regular entry (getMore() == 0). Returns true for any
     * non-null entry that is not the "more" entry, even when no menu is shown, as for the add
     * entry.
     */
    fun showItemMenu(
        pos: Int,
        recommendBean: RecommendBean?,
        view: View?,
        isItemMenu: Boolean = false
    ): Boolean {
        LogUtils.eTag("RecommendController", "deit:$recommendBean")
        var handled = false
        // getMore() == 1 marks the "more" entry, which never gets a menu.
        if (recommendBean != null && recommendBean.getMore() != 1) {
            if (recommendBean.getMore() == 0) {
                val options: MutableList<ClickItem> =
                    ArrayList<ClickItem>()

                // Internal entries and ads cannot be edited
                if (recommendBean.getHref().isNotEmpty() &&
                    !recommendBean.getHref().startsWith(RecommendUtils.ID_PREFIX) &&
                    !recommendBean.getHref().startsWith("ad:")
                ) {
                    val item = ClickItem()
                    item.setTitle(activity.getString(R.string.edit))
                    item.setIconRes(0)
                    item.setClickListener {
                        // locked is set while a drag is in progress, so menu clicks made then are
                        // ignored.
                        if (!locked) {
                            showEditDialog(pos, recommendBean,isItemMenu)
                            tabPopup?.dismiss()
                        }
                    }
                    options.add(item);
                }
                val item = ClickItem()
                item.setTitle(activity.getString(R.string.tab_remove))
                item.setIconRes(0)
                item.setClickListener {
                    if (!locked) {
                        // isItemMenu is passed as updateRecommend's isRemove, so grid entries take
                        // the grid removal path and popup entries take the popup path.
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

    fun getDragCallback(): DragCallback {
        return dragCallback
    }

    fun getMorePopup(): ListPopup<RecommendBean>? {
        return morePopup
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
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
     * The visited-record menu popup is created once and reused. Any copy that is already open is
     * closed first.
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
        item.setTitle(activity.getString(R.string.visited_pin))
        item.setIconRes(0)
        item.setClickListener {
            val recommendBean = RecommendBean()
            val name = visitedRecord?.title
            // Falls back to the href when the record has no title.
            recommendBean.setTitle(if (!name.isNullOrEmpty()) visitedRecord?.title?:"" else visitedRecord?.href?:"")
            recommendBean.setHref(visitedRecord?.href?:"")
            // A local site image is used if its file exists. Otherwise a 64 px favicon URL is
            // used, built from the host.
            recommendBean.setIcon(
                if (visitedRecord != null && FileUtils.isFileExists(visitedRecord.websiteImg))
                    visitedRecord.websiteImg
                else
                    FaviconUtils.getFaviconUrl(
                        visitedRecord?.displayHost,
                        64
                    )
            )
            viewModel?.addRecommend(recommendBean,true)
            visitedPopup?.dismiss()
        }
        options.add(item)

        val item1 = ClickItem()
        item1.setTitle(activity.getString(R.string.tab_remove))
        item1.setIconRes(0)
        item1.setClickListener {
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
      * Splits the stored list for the main grid. With 7 or fewer entries, all of them are shown
      * followed by the add entry. With more, the first 7 are shown followed by a "more" entry. For
      * example, 10 entries give 7 entries plus "more", which is 8 cells, or two rows in the
      * 4-column grid. The rest appear in showMoreView.
      */
     fun buildDisplayList(recommendBeans: List<RecommendBean>): List<RecommendBean> {
         val displayRecommendList = ArrayList<RecommendBean>()
            // This replaces the full list kept here, and showMoreView and drag handling index into
            // it.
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
                val bean = RecommendBean()
                bean.setTitle(activity.getString(R.string.more))
                bean.setIconRes(R.drawable.tab_more)
                bean.setMore(1)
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
     * Builds the "more" popup each time from scratch, showing entries at index 7 and above. Those
     * are the ones buildDisplayList left out of the grid.
     */
    fun showMoreView(view: View) {
        morePopup?.dismiss()
        morePopup = null
        val recommendItems: MutableList<GridItem<RecommendBean>> =
            ArrayList<GridItem<RecommendBean>>()
        for (i in recommendList.indices) {
            val bean = recommendList.get(i)
            LogUtils.eTag("RecommendController", "showMoreView:$bean")
            if (i < 7) {
                continue
            }
            val item = GridItem(bean)
            item.setTitle(bean.getLanguageTitle())
            item.setIconPath(bean.getIcon())
            item.setPlaceholderRes(R.drawable.ic_default_recommend_icon)
            item.setEnabled(bean.isAction)
            item.setOnClick { view, recommendBean ->
                onRecommendAction(
                    recommendBean,
                    view,
                    false
                )
            }
            recommendItems.add(item)
        }
        // Columns by entry count: 0 entries give 1 column, 1 gives 2, 2 give 3, and 3 or more give
        // 4.
        var value = if (recommendItems.size == 1) 2 else 1
        if(recommendItems.size == 2){
            value = 3
        }
        if(recommendItems.size >= 3){
            value = 4
        }
        // The add entry is only offered while the list is below TAB_ITEM_LIMIT + 1 entries.
        if(recommendList.size < RecommendUtils.TAB_ITEM_LIMIT + 1){
            val item = GridItem(addBean)
            item.setIconRes(R.drawable.tab_add)
            item.setEnabled(false)
            item.setOnClick { view, recommendBean ->  onRecommendAction(recommendBean, view, false) }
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
        // The popup shares the grid's drag callback, so a drag in either place goes through the
        // same handlers.
        morePopup?.setDragCallback(dragCallback)
    }

    fun setRecommendList(recommendBeans: MutableList<RecommendBean>) {
        recommendList = recommendBeans
    }

    fun getMoreSheet(): RecommendMoreBottomSheet? {
        return moreSheet
    }

    /**
     * The floating icon is shown only when the user config marks it with isShow() == 1. Tapping it
     * hides it for this view only.
     */
    fun loadFloatingAd() {
        val mobileConfig = ConfigManager.getUserConfig()
        if (mobileConfig != null) {
            val floatAdRight = mobileConfig.data?.floatingAdRight
            if (floatAdRight != null && floatAdRight.isShow() == 1) {
                tabView.floatAdRightIcon.setVisible()
                ImageLoader.loadImage(
                    ConfigManager.getUserConfig()?.data?.floatingAdRight?.urlIcon,
                    tabView.floatAdRightIcon
                )
              val imageView = tabView.floatAdRightIcon
                ClickUtils.applySingleDebouncing(imageView, 500L) {
                    tabView.floatAdRightIcon.setInvisible()

                }
            }
        }

    }

    fun getTabPopup(): StringPopup? {
        return tabPopup
    }

    fun emptyVisitedList(): List<VisitedRecordBean> {
     return    mutableListOf<VisitedRecordBean>()
    }

    fun getItemListener(): RecommendItemListener? { return itemListener }

    fun setMorePopup(morePopup: ListPopup<RecommendBean>?) {
        this.morePopup = morePopup
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRecommend(addEvent: RecommendADDEvent) {
        viewModel?.addRecommend(addEvent.recommendBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showVisitedRecommend(recommendVisitedEvent: RecommendVisitedEvent) {
        viewModel?.viewModelScope?.launch {
            val visitedRecords = XDMDataBase.getInstance().visitedRecordDao().getAll()
            getViewModel()?.visitedRecords?.LL(visitedRecords)

        }

    }

    fun setViewModel(viewModel: RecommendViewModel?) {
        this.viewModel = viewModel
    }

    /**
     * Observes the entry list and the visited records. Both loads are started right after, so the
     * views fill in even before any event arrives.
     */
    fun observeViewModel() {
        viewModel?.recommends?.observe(activity) { recommendBeans ->
            LogUtils.eTag("onReceive", "observe recommendList: $recommendBeans")

           recommendAdapter.submitList(buildDisplayList(recommendBeans ?: ArrayList()))

        }
        viewModel?.loadRecommends()
        viewModel?.visitedRecords?.observe(activity) { visitedRecords ->
            if (visitedRecords.size > 0) {

                tabView.visitedLayout.visitedTitle.setVisible()
                tabView.visitedLayout.visitedTitle.setTextFromRes(R.string.most_visited)
            } else {
                tabView.visitedLayout.visitedTitle.setTextIfChanged( "")
                tabView.visitedLayout.visitedTitle.setInvisible()
            }
            visitedAdapter.submitList(visitedRecords)
        }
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
     * Handles a click by entry kind. 0 is a regular entry: the reserved ids open history,
     * bookmarks or recently played, and other entries go to the item listener. 1 opens the "more"
     * popup. 2 is the add entry and opens the bottom sheet.
     */
    fun onRecommendAction(recommendBean: RecommendBean?,view:View?,isRemove:Boolean = false) {
        LogUtils.eTag("RecommendController", "touchEvent:$recommendBean")
        if (recommendBean == null) return
        when (recommendBean.getMore()) {
            0 -> {
                val href = recommendBean.getHref()
                if (href == RecommendUtils.ID_HISTORY) {
                    CommonRouter.openHistory(activity)
                } else if (href == RecommendUtils.ID_BOOKMARK) {
                    CommonRouter.openHistoryBookmarks(activity)
                } else if (href == RecommendUtils.ID_RECENT) {
                    CommonRouter.openRecentPlayed(activity)
                } else {
                    itemListener?.onItemClick(recommendBean)
                }
            }

            1 -> {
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
        // Clicks from the popup (isRemove false) close the popup once the action is done.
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
