/*
 * Shows a list of PopupItem rows in a RecyclerView hosted by a DropDownPopup. The init block
 * inflates the content binding, creates the window, picks a linear or grid layout manager from
 * layoutType, and wires the adapter. It also sends long clicks to each item's clickInterceptor
 * and, when enabled, attaches dragHelper. Callers replace the rows through items or either show
 * method. Each show method submits the list, measures the content, sizes the window to that
 * measurement and then displays it. Drag events pass through innerDragCallback to the optional
 * dragCallback.
 */
package Evverix

import app.binding.PopItemHorizontalTextBinding
import app.binding.PopItemMiddleTextBinding
import app.binding.PopItemTextBinding
import app.binding.PopListContentBinding
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.GlideUtils
import app.common.ext.setTextIfChanged
import app.functional.CoroutineBlock
import app.functional.ParseWhiteCallback
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener
import com.quatelin.libbase.widget.LetterAvatarDrawable
import com.quatelin.libresource.R
import grid.GridSpaceItemDecoration

/**
 * layoutType picks both the row holder and the layout manager, spanCount is read only for the grid
 * layout (3), and enableDrag decides whether dragHelper is attached in init.
 */
open class ListPopup<T>(activity: Context, var layoutType: Int = 0, spanCount: Int = 1, enableDrag: Boolean = false) {

    inner class PopItemTextHolder(var parent: ViewGroup, var binding: PopItemTextBinding = PopItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : PopItemHolder(binding.root)
    inner class PopItemMiddleTextHolder(var parent: ViewGroup, var binding: PopItemMiddleTextBinding = PopItemMiddleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : PopItemHolder(binding.root)
    inner class PopItemHorizontalTextHolder(var parent: ViewGroup, var binding: PopItemHorizontalTextBinding = PopItemHorizontalTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : PopItemHolder(binding.root)
    private inner class Adapter() : BaseQuickAdapter<PopupItem<T>, PopItemHolder>(), DragAndSwipeDataCallback {
        override fun dataRemoveAt(position: Int) {
        }

        /**
         * Layout 3 inflates the horizontal text row, and every value other than 1 or 3 falls back
         * to the plain text row.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): PopItemHolder {
            // 0: text list, 1: middle text list, 3: grid
            return if (layoutType == 0) {
                PopItemTextHolder(parent)
            } else if (layoutType == 1) {
                PopItemMiddleTextHolder(parent)
            } else if (layoutType == 3) {
                PopItemHorizontalTextHolder(parent)
            } else {
                PopItemTextHolder(parent)
            }
        }

        override fun dataMove(fromPosition: Int, toPosition: Int) {
            // A move swaps rows only when both ends have enabled set to true; since enabled
            // defaults to false, dragging over default items leaves the list unchanged.
            if (getItem(fromPosition)?.enabled == true && getItem(toPosition)?.enabled == true) {
                swap(fromPosition, toPosition)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: PopItemHolder, position: Int, item: PopupItem<T>?) {
            if (item != null) {
                // The icon shows when either source is set, and iconRes wins only when positive; a
                // negative iconRes with a path falls through to the path branches.
                if (item.iconRes != 0 || item.iconPath.isNotEmpty()) {
                    holder.iconView.visibility = View.VISIBLE
                    if (item.iconRes > 0) {
                        holder.iconView.setImageResource(item.iconRes)
                    } else {
                        if (!TextUtils.isEmpty(item.iconPath) && FileUtils.isFileExists(item.iconPath)) {
                            // When iconSize is not -1 it is passed in both of the last two slots;
                            // otherwise R.drawable.bg_gray_round fills them.
                            GlideUtils.loadImage(item.iconPath, holder.iconView, if (item.iconSize != -1) item.iconSize else R.drawable.bg_gray_round, if (item.iconSize != -1) item.iconSize else R.drawable.bg_gray_round)
                        } else {
                            // A missing file or empty path falls back to a letter avatar built
                            // from the title, so iconRes 0 with path "/x.png" that doesn't exist
                            // still shows an icon.
                            GlideUtils.loadAvatar(holder.iconView, item.iconPath, LetterAvatarDrawable(item.title))
                        }
                    }
                } else {
                    holder.iconView.visibility = View.GONE
                }
                holder.nameView.setTextIfChanged(item.title)
                // The listener is reset on every bind, so a recycled holder calls the click block
                // of the item it currently shows, passing that item's data.
                holder.itemView.setOnClickListener { view ->
                    LogUtils.eTag("ListPop", "setClick")
                    item.clickListener.invoke(holder.itemView, item.data)
                }
            }
        }
    }

    /**
     * Reads dragCallback at event time, so a listener assigned after construction still receives
     * every start, move and end.
     */
    val innerDragCallback: OnItemDragListener = object : OnItemDragListener {
        override fun onItemDragMoving(source: RecyclerView.ViewHolder, fromPosition: Int, target: RecyclerView.ViewHolder, toPosition: Int) {
            dragCallback?.onItemDragMoving(source, fromPosition, target, toPosition)
            LogUtils.eTag("ItemDragMoving", "move from: " + source.bindingAdapterPosition + " to: " + target.bindingAdapterPosition)
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
            dragCallback?.onItemDragEnd(viewHolder, position)
            LogUtils.eTag("ItemDragMoving", "onItemDragEnd")
        }

        override fun onItemDragStart(holder: RecyclerView.ViewHolder?, position: Int) {
            dragCallback?.onItemDragStart(holder, position)
            LogUtils.eTag("ItemDragMoving", "drag start")
        }
    }

    var dragCallback: OnItemDragListener? = null

    /**
     * The default of -1 does nothing, and a count also has no effect unless the recycler uses a
     * GridLayoutManager (layout 3).
     */
    fun notifySpanCount(spanCount: Int = -1) {
        if (popupBinding?.recycler?.layoutManager is GridLayoutManager && spanCount > 0) {
            (popupBinding?.recycler?.layoutManager as GridLayoutManager).spanCount = spanCount
        }
    }

    /**
     * Must stay above init, which inflates views with it.
     */
    var context: Context = activity
    private var adapter: Adapter
    /**
     * Long press is kept from starting a drag, which leaves long press free for the adapter's
     * long-click listener.
     */
    var dragHelper = QuickDragAndSwipe().setDragMoveFlags(15).setLongPressDragEnabled(false)
    var items: List<PopupItem<T>>
        get() = adapter.items.toMutableList()
        set(value) {
            adapter.submitList(value)
        }

    fun setItem(position: Int, value: PopupItem<T>) {
        adapter.set(position, value)
    }

    fun addItem(value: PopupItem<T>) {
        adapter.add(value)
    }

    fun appendItem(value: PopupItem<T>) {
        // Behaves exactly like addItem.
        adapter.add(value)
    }

    fun getItem(position: Int): PopupItem<T>? {
        return adapter.getItem(position)
    }

    /**
     * These two fields must be declared before init, because Kotlin runs initializers in textual
     * order; a null initializer placed after init would discard the binding and window that init
     * creates.
     */
    var popupBinding: PopListContentBinding? = null

    var popupWindow: DropDownPopup? = null

    init {

        adapter = Adapter()
        if (popupWindow == null) {
            popupBinding = PopListContentBinding.inflate(LayoutInflater.from(context))
            popupWindow = DropDownPopup(popupBinding!!.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            // Only layout types 0, 1 and 3 get a layout manager and the adapter here.
            if (layoutType == 0 || layoutType == 1) {
                popupBinding!!.recycler.setLayoutManager(LinearLayoutManager(context))
                popupBinding!!.recycler.setAdapter(adapter)
            } else if (layoutType == 3) {
                popupBinding!!.recycler.setLayoutManager(GridLayoutManager(context, spanCount))
                // A 10dp gap, converted to pixels, is used for all six spacing arguments.
                val space = SizeUtils.dp2px(10f)
                popupBinding!!.recycler.addItemDecoration(
                    GridSpaceItemDecoration(
                        space,
                        space,
                        space,
                        space,
                        space,
                        space
                    )
                )
                popupBinding!!.recycler.setAdapter(adapter)
            }
            // The long click returns whatever the item's interceptor returns (false by default);
            // when no item exists at that position it returns true.
            adapter.setOnItemLongClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as PopupItem<T>?
                item?.clickInterceptor?.invoke(position, view, item.data) ?: true
            }
            if (enableDrag) {
                dragHelper.attachToRecyclerView(popupBinding!!.recycler).setDataCallback(adapter).setItemDragListener(innerDragCallback)
            }
            popupWindow!!.setOutsideTouchable(true)
            popupWindow!!.setTouchable(true)
        }

    }


    fun isShowing(): Boolean {
        // Returns false when no window exists.
        return popupWindow?.isShowing ?: false
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun showAtLocation(anchor: View, list: List<PopupItem<T>>, gravity: Int, x: Int, y: Int) {
        adapter.submitList(list)
        // x is used twice: as a dp right padding on the content and as the pixel offset for the
        // window, so x = 8 pads by dp2px(8) and also shifts by 8.
        popupBinding?.root?.setPadding(0, 0, SizeUtils.dp2px(x.toFloat()), 0)
        // Measures with unspecified width and height, and the window then takes exactly the
        // measured size, or 0 when there is no binding.
        popupBinding?.root?.measure(0, 0)
        popupWindow?.height = popupBinding?.root?.measuredHeight ?: 0
        popupWindow?.width = popupBinding?.root?.measuredWidth ?: 0
        popupWindow?.showAtLocation(anchor, gravity, x, y)
    }

    @SuppressLint("SuspiciousIndentation")
    open fun showAsDropDown(anchor: View, list: List<PopupItem<T>>, xOffset: Int = 0, yOffset: Int = 0, gravity: Int = Gravity.RIGHT) {
        adapter.submitList(list)
        popupBinding?.root?.setPadding(0, 0, SizeUtils.dp2px(xOffset.toFloat()), 0)
        popupBinding?.root?.measure(0, 0)
        popupWindow?.height = popupBinding?.root?.measuredHeight ?: 0
        popupWindow?.width = popupBinding?.root?.measuredWidth ?: 0
        popupWindow?.showAsDropDown(anchor, xOffset, yOffset, gravity)
    }

    companion object {
        open class PopupItem<T>(var data: T) {
            var title: String = ""
            /**
             * Must be true on both rows for dataMove to swap them.
             */
            var enabled: Boolean = false
            var iconRes: Int = 0
            /**
             * -1 means no size value, and bind then uses the gray round drawable instead.
             */
            var iconSize: Int = -1
            var iconPath: String = ""
            var clickListener: CoroutineBlock<View, T, Unit> = CoroutineBlock { _, _ -> }
            /**
             * The return value becomes the long-click result, so false by default.
             */
            var clickInterceptor: ParseWhiteCallback<Int, View, T, Boolean> = { _, _, _ -> false }
        }
    }
}
