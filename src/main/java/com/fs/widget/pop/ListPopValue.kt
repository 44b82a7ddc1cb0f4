/*
 * Shows a list of PopItemValue entries in a popup window and runs each entry's callback when it is
 * tapped or long-pressed. The constructor sets up the layout binding, the popup window and the
 * adapter. popType chooses both the row layout and the layout manager. After that, showAsDropDown
 * or showAtLocationValue loads a list, measures the content and sizes the window before showing
 * it. Optional drag reordering sends moves through dataMove, and only rows marked dragAndSwipe can
 * move. popView, popupWindow, adapter and avatarMap are shared by every method.
 */
package com.fs.widget.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter.base.dragswipe.listener.DragAndSwipeDataCallback
import com.chad.library.adapter.base.dragswipe.listener.OnItemDragListener
import com.fs.base_lib.utils.AvatarTarget
import com.fs.base_lib.utils.GlideUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.textFix
import com.fs.widget.R
import com.fs.widget.databinding.PopItemHorizontalTextBinding
import com.fs.widget.databinding.PopItemMiddleTextBinding
import com.fs.widget.databinding.PopItemTextBinding
import com.fs.widget.databinding.PopListContentBinding
import grid.GridSpaceItemDecoration as GridSpaceDecoration
import java.util.HashMap

/**
 * When w is true, the card turns gray_242424 and titles turn white. popType 0 or 1 gives a
 * vertical list, and 3 gives a grid with spanCount columns. For any other popType the init block
 * sets no layout manager and no adapter. dragAndSwipe attaches quickDragAndSwipe to the list.
 */
open class ListPopValue<T> (
    var activity: Context,
    w: Boolean = false,
    var popType: Int = 0,
    spanCount: Int = 1,
    dragAndSwipe: Boolean = false,
) {
    /**
     * Keyed by each holder's icon view, so a recycled holder reuses one AvatarTarget instead of
     * creating a new one for every bind. Entries are added but never removed.
     */
    var avatarMap = HashMap<View, AvatarTarget>()

    /**
     * Implements DragAndSwipeDataCallback so quickDragAndSwipe can reorder items through dataMove.
     */
    private inner class PopAdapter(private val w: Boolean) :
        BaseQuickAdapter<PopItemValue<T>, PopVH>(), DragAndSwipeDataCallback {

        //子项点击事件
        private fun handleItemClick(item: PopItemValue<T>, holder: PopVH, it: View) {
            LogUtils.eTag("ListPop", "setClick")
            // Passes the row's itemView, not the clicked view, together with the item's data.
            item.actionValue.invoke(holder.itemView, item.data)
        }

        override fun dataMove(fromPosition: Int, toPosition: Int) {
            // A move happens only when both the source and the target allow dragging. getItem
            // returns null outside the list, so an invalid position leaves the order unchanged.
            if (getItem(fromPosition)?.dragAndSwipe == true && getItem(toPosition)?.dragAndSwipe == true) {
                move(fromPosition, toPosition)
            }
        }

        // Swiping is disabled on quickDragAndSwipe, so nothing calls for removal and nothing is
        // removed.
        override fun dataRemoveAt(position: Int) {

        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(
            holder: PopVH,
            position: Int,
            item: PopItemValue<T>?
        ) {
            // A null item binds nothing, so the recycled view keeps its previous content.
            if (item != null) {
                //隐藏图标布局
                if (item.ic == 0 && item.icURL.isEmpty() ) {
                    holder.popIcon.visibility = View.GONE
                } else {
                    holder.popIcon.visibility = View.VISIBLE
                    //资源图标
                    if (item.ic > 0) {
                        holder.popIcon.setImageResource(item.ic)
                    } else {
                        //无法找到图标，查找用户头像配置
                        val iconDes = holder.itemView.findViewById<TextView>(R.id.iconDes)
                        // Only layouts that contain an iconDes view load the URL as an avatar.
                        // Other layouts load it directly, with defIc (or bg_gray_round when defIc
                        // is -1) passed for both drawable arguments.
                        if (iconDes != null) {
                            //判断Map集合中是否存在该ImageView为key的AvatarTarget，存在直接使用
                            if (avatarMap.containsKey(holder.popIcon)) {
                                val get = avatarMap.get(holder.popIcon)
                                // The holder was recycled for a new item, so only the title on the
                                // existing target needs updating.
                                get?.avaTagName = item.title
                            } else {
                                //不存在进行初始化后使用
                                var target =
                                    AvatarTarget(
                                        holder.popIcon,
                                        iconDes = iconDes,
                                        item.title,
                                        if (item.defIc != -1) item.defIc else com.fs.base_lib.R.drawable.bg_gray_round
                                    )

                                avatarMap.put(holder.popIcon, target)
                            }
                            // The target is read back after either branch, so both paths share the
                            // same load call.
                            val target = avatarMap[holder.popIcon]
                            target?.let {
                                val url: String = item.icURL
                                GlideUtils.loadAvatar(holder.popIcon, url, it)
                            }
                        } else {
                            GlideUtils.load(
                                item.icURL,
                                holder.popIcon,
                                if (item.defIc != -1) item.defIc else com.fs.base_lib.R.drawable.bg_gray_round,
                                if (item.defIc != -1) item.defIc else com.fs.base_lib.R.drawable.bg_gray_round
                            )
                        }
                    }
                }
                //黑暗主题下修改文字颜色为白色
                if (w) {
                    // The color is only ever set, never reset. This stays consistent because every
                    // holder comes from one adapter with one w value.
                    holder.popName.setTextColor(
                        
                        ContextCompat.getColorStateList(
                            Utils.getApp(),
                            com.fs.base_lib.R.color.white
                        )
                    )
                }
                holder.popName.textFix(item.title)
                // The listener is set on every bind so it captures the current item rather than
                // one left over from recycling.
                holder.itemView.setOnClickListener {
                    handleItemClick(item, holder, it)
                }
            }
        }

        // viewType is ignored. popType 0 gives the large row, 1 the middle row, 3 the horizontal
        // row, and any other value falls back to the large row.
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): PopVH {
            if (popType == 0) {
                return PopVHLarge(parent)
            }
            if (popType == 1) {
                return PopVHMiddle(parent)
            }

            if (popType == 3) {
                return PopHorizontalVH(parent)
            }
            return PopVHLarge(parent)
        }
    }


    /**
     * These helpers change the adapter directly and can be used while the popup is showing. Unlike
     * notifySpanCount, they do not resize the window.
     */
    fun addValue(value: PopItemValue<T>) = adapter.add(value)
    /**
     * Does nothing unless the list uses a grid (popType 3) and spanCount is positive, so the
     * default of -1 is a no-op. The content is re-measured at its natural size and the open window
     * is resized to fit it.
     */
    fun notifySpanCount(spanCount: Int = -1) {
        //重新设置列数并更新弹窗尺寸
        if (popView?.recycler?.layoutManager is GridLayoutManager && spanCount > 0) {
            (popView?.recycler?.layoutManager as GridLayoutManager).spanCount = spanCount
            popView?.root?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popupWindow?.update(
                popView?.root?.measuredWidth ?: 0,
                popView?.root?.measuredHeight ?: 0
            )
        }
    }

    fun remove(value: PopItemValue<T>) = adapter.remove(value)
    fun setList(list: List<PopItemValue<T>>) = adapter.submitList(list)
    fun setValue(p: Int, value: PopItemValue<T>) = adapter.set(p, value)

    @SuppressLint("SuspiciousIndentation")
    open fun showAsDropDown(
        v: View,
        list: List<PopItemValue<T>>,
        x: Int = 0,
        y: Int = 0,
        gravity: Int = Gravity.RIGHT
    ) {
        // The list is submitted before measuring so the measured size includes the new items.
        adapter.submitList(list)
        // x is used twice: converted from dp for the right padding, and as a raw pixel offset
        // below. For example, x = 10 adds dp2px(10) of right padding and shifts the popup by 10
        // px. The padding call also clears the left, top and bottom padding.
        popView?.root?.setPadding(0, 0, SizeUtils.dp2px(x.toFloat()), 0)
        popView?.root?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // An explicit size replaces WRAP_CONTENT. If popView is null, the width and height become
        // 0.
        popupWindow?.height = popView?.root?.measuredHeight ?: 0
        popupWindow?.width = popView?.root?.measuredWidth ?: 0

        popupWindow?.showAsDropDown(v, x, y, gravity)
    }

    fun showAtLocationValue(
        v: View,
        list: List<PopItemValue<T>>,
        gravity: Int,
        x: Int,
        y: Int
    ) {
        // Same sizing steps as showAsDropDown, with x again used as dp padding as well as the
        // pixel offset.
        adapter.submitList(list)
        popView?.root?.setPadding(0, 0, SizeUtils.dp2px(x.toFloat()), 0)
        popView?.root?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popupWindow?.height = popView?.root?.measuredHeight ?: 0
        popupWindow?.width = popView?.root?.measuredWidth ?: 0

        popupWindow?.showAtLocation(v, gravity, x, y);
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    /**
     * Returns false if no window was created.
     */
    fun isShowIng(): Boolean = popupWindow?.isShowing ?: false

    /**
     * Returns null for a position outside the list.
     */
    fun getValue(position: Int) = adapter.getItem(position)

    /**
     * Declared before the init block, so the adapter already exists when init attaches it to the
     * RecyclerView.
     */
    private var adapter: PopAdapter = PopAdapter(w)

    companion object {
        // With the defaults, ic 0 and an empty icURL hide the icon, and defIc -1 selects
        // bg_gray_round. Taps do nothing, long presses return false, and the row cannot be
        // dragged.
        open class PopItemValue<T>(
            var data: T,
        ) {
            var ic = 0
            var dragAndSwipe = false
            var title = ""
            var defIc = -1
            var icURL: String = ""
            var actionValue: (View, T) -> Unit = { i, j -> }
            var actionLongClickValue: (Int, View, T) -> Boolean = { pos, it, data -> false }
        }

        // Lives in the companion, which has no T, so the item is cast to PopItemValue<Any?>. The
        // long press returns the item's callback result.
        private fun handleLongClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int): Boolean {
            (adapter.getItem(i) as PopItemValue<Any?>?)?.let {
                val actionLongClickValue =
                    it.actionLongClickValue.invoke(i, view, it.data)
                //未处理返回true代表事件被拦截，不响应点击
                return actionLongClickValue
            }
            // With no item at that position, the long press is still reported as consumed.
            return true
        }
    }

    /**
     * Returns a copy, so changing it does not change the adapter.
     */
    val values: MutableList<PopItemValue<T>> get() = adapter.items.toMutableList()


    /**
     * Dragging in all four directions allows reordering across grid columns.
     */
    var quickDragAndSwipe = QuickDragAndSwipe().setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN
            or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT ).setItemViewSwipeEnabled(false)
    /**
     * An optional outside listener. The listener below forwards every drag event to it.
     */
    var onItemDragListener: OnItemDragListener? = null

    //绑定拖拽排序功能
    val listener = object : OnItemDragListener {
        override fun onItemDragEnd(vh: RecyclerView.ViewHolder, pos: Int) {
            // Casts the holder to PopVH, which throws if the holder is of another type. The result
            // is unused.
            val popVH = vh as PopVH
            onItemDragListener?.onItemDragEnd(vh,pos)
            LogUtils.eTag("ItemDragMoving","onItemDragEnd")
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int
        ) {
            onItemDragListener?.onItemDragMoving( source,  from,  target,  to )
            // Logs the holders' current adapter positions, which can differ from the from and to
            // values that are forwarded.
            LogUtils.eTag("ItemDragMoving","move from: " + source.bindingAdapterPosition + " to: " + target.bindingAdapterPosition)
        }

        override fun onItemDragStart(vh: RecyclerView.ViewHolder?, pos: Int) {
            onItemDragListener?.onItemDragStart(vh,pos)
            LogUtils.eTag("ItemDragMoving","drag start")

        }

    }

    /**
     * Assigned in init. The other methods use safe calls on it.
     */
    var popView: PopListContentBinding? = null

    /**
     * The row is inflated with its parent but not attached to it, because the RecyclerView adds
     * the view itself. The same applies to the two holder classes below.
     */
    inner class PopVHLarge(
        var parent: ViewGroup,
        var binding: PopItemTextBinding = PopItemTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : PopVH(binding.root)
    inner class PopVHMiddle(
        var parent: ViewGroup,
        var binding: PopItemMiddleTextBinding = PopItemMiddleTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : PopVH(binding.root)

    inner class PopHorizontalVH(
        var parent: ViewGroup,
        var binding: PopItemHorizontalTextBinding = PopItemHorizontalTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : PopVH(binding.root)

    /**
     * Created in init. Until then, or if creation fails, the show, dismiss and isShowIng methods
     * do nothing or report false.
     */
    var popupWindow: MyBasePopupWindow? = null

    /**
     * Placed after the adapter, quickDragAndSwipe and listener declarations, so all of them are
     * set when this block uses them.
     */
    init {
        if (popupWindow == null) {
            popView = PopListContentBinding.inflate(LayoutInflater.from(activity))
            popView?.let { popView ->
                if (w) {
                    popView.card.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            com.fs.base_lib.R.color.gray_242424
                        )
                    )
                }
                // Starts with WRAP_CONTENT, but the show methods replace this with the measured
                // size.
                popupWindow = MyBasePopupWindow(
                    popView.root,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                when (popType) {
                    // Both list types share a vertical layout with 5 dp of padding on every side.
                    0, 1 -> {
                        popView.recycler.layoutManager = LinearLayoutManager(activity)
                        val padding =
                            SizeUtils.dp2px(5f)
                        popView.recycler.setPadding(padding, padding, padding, padding)
                        popView.recycler.adapter = adapter
                    }
                  3 -> {
                        // Column count is taken from spanCount here, and only notifySpanCount can
                        // change it later.
                        popView.recycler.layoutManager =
                            GridLayoutManager(activity, spanCount)
                        val padding =
                            SizeUtils.dp2px(10f)
                        // The decoration receives values built from dp2px(10): two doubled and
                        // four single.
                        popView.recycler.addItemDecoration(
                            GridSpaceDecoration(
                                padding * 2,
                                padding * 2,
                                padding * 1,
                                padding * 1,
                                padding * 1,
                                padding * 1
                            )
                        )
                        popView.recycler.adapter = adapter
                    }
                }

                adapter.setOnItemLongClickListener { vh, viww, i ->
                    handleLongClick(vh,viww,i)
                }
                // The handler on the card only logs.
                popView.card.setClick {
                    LogUtils.eTag("ListPop", "setClick:" +"card")

                }

                if (dragAndSwipe){
                    // The adapter is the data callback, so every move goes through dataMove's
                    // dragAndSwipe check.
                    quickDragAndSwipe.attachToRecyclerView(popView.recycler).setDataCallback(adapter)
                        .setItemDragListener(listener)

                }
                popupWindow?.isOutsideTouchable = true
                popupWindow?.isTouchable = true
            }
        }
    }
}
