/*
 * Shows the open tabs as Label rows in a bottom sheet dialog, in normal or incognito styling. On
 * the first show call the dialog is built and sized; later calls only redisplay it. Either way,
 * show wires the click listeners, list, theme and scroll position. Callers push tab state through
 * setData and update, which keep the local labels list and the TabListAdapter in step. User
 * actions such as select, close, swipe, add and delete all change that state and report to
 * eventListener, and most then dismiss the dialog. Exactly one label is meant to carry the
 * curPosition flag, and that label is the selected tab.
 */
package com.fs.browser.tab.ui.pop

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter.base.dragswipe.listener.OnItemSwipeListener
import com.example.firebase.eventPoint.EventPointUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.browser.R
import com.fs.browser.databinding.BottomSheetTabListBinding
import com.fs.browser.tab.ui.TabListAdapter
import com.fs.room.entry.Label
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * binding is lateinit and only initView assigns it, so show must run before any method that
 * touches views; setData and update do not touch binding and are safe before that.
 */
class TabListBottomSheet(val activity: Activity, val incognito: Boolean) {
    private lateinit var binding: BottomSheetTabListBinding
    private val adapter = TabListAdapter()
    /**
     * Null until the first show, so isShowing and setDissmissListener do nothing useful before
     * then.
     */
    var dialog: CusBottomSheetDialog? = null
    /**
     * True between the first and second tap on delete all; the second tap is what clears the tabs.
     */
    private var inDeleteMode = false
    /**
     * Local copy of the caller's tabs; selectTab, fallbackIndex and update index into it.
     */
    private var labels = mutableListOf<Label>()
    var eventListener: EventListener? = null

    /**
     * Callbacks the sheet uses to report user actions to its owner; the add and delete-all
     * callbacks receive this sheet's incognito flag.
     */
    interface EventListener {
        fun selectEvent(label: Label)
        fun addEvent(isIncognito: Boolean)
        fun deleteEvent(label: Label)
        fun deleteAllEvent(isIncognito: Boolean)
        fun enterIncognitoSilent()
        fun exitIncognitoSilent()
    }



    private fun initView() {
        LogUtils.eTag("tabList", "initView---> ")
        // Only the first call inflates the layout and creates the dialog; later calls reuse both
        // and just redisplay the dialog.
        if (dialog == null) {
            binding = BottomSheetTabListBinding.inflate(activity.layoutInflater)
            dialog = showBottomDialog(
                activity,
                binding.root,
                true,
                com.fs.base_lib.R.style.mxx_tran_app_dialog
            )
            val screenHeight = ScreenUtils.getScreenHeight()
            // The sheet takes 85% of the screen height, so a 2000 px screen gives a 1700 px sheet.
            val dialogHeight = (screenHeight * 0.85).toInt()

            binding.root.layoutParams = binding.root.layoutParams.apply {
                height = dialogHeight
            }
        } else {
            dialog?.show()
        }
        // Listeners are set again on each show, and each setter replaces the one set by the
        // previous call.
        binding.ltDeleteAll.setOnClickListener {
            onDeleteAllClick(binding, it)
        }

        binding.root.setOnClickListener {
            onRootClick(it)
        }

        binding.ivAdd.setOnClickListener {
            onAddClick(it)
        }

        binding.ivArrowDown.setOnClickListener {
            onArrowDownClick(it)
        }

        setupRecyclerView()

        applyTheme(incognito)

        adapter.isIncognito = incognito
        // Scrolls to the selected row only when its index is above 0, since row 0 is already at
        // the top.
        adapter.items.filter { it.curPosition }.let {
            if (it.isNotEmpty()) {
                val selectedIndex = adapter.itemIndexOfFirst(it[0])
                if (selectedIndex > 0) {
                    binding.recyclerView.scrollToPosition(selectedIndex)
                }
            }
        }

    }

    /**
     * Swaps backgrounds, icons and text colours between the incognito and normal resources. It
     * also styles the system bars for the dialog's window through ImmersionBar, with light status
     * icons in incognito and dark ones otherwise.
     */
    private fun applyTheme(isIncognito: Boolean) {
        if (isIncognito) {
            activity.apply {
                binding.ltRoot.setBackgroundResource(R.drawable.bg_bottom_dialog_inco)
                binding.ltBottom.setBackgroundResource(R.drawable.bg_bottom_dialog_inco)
                binding.topLine.setBackgroundResource(R.drawable.bg_pop_top_line_inco)
                binding.divider2.setBackgroundColor(getColor(R.color.color_333333))
                val color = getColor(R.color.text_main)
                binding.overlay.setBackgroundColor(color)
                binding.tvDeleteAll.setTextColor(getColor(com.fs.base_lib.R.color.white))
                binding.ivDeleteAll.setImageResource(R.drawable.icon_delete_inco)
                binding.ivAdd.setImageResource(R.mipmap.icon_add_inco)
                binding.ivArrowDown.setImageResource(R.mipmap.icon_arrow_down_inco)
                dialog?.let {
                    ImmersionBar.with(this, it, true)
                        .statusBarDarkFont(false)
                        .fitsSystemWindows(true)
                        .navigationBarColor(R.color.text_main)
                        .navigationBarDarkIcon(true)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .init()
                }
            }
        } else {
            activity.apply {
                binding.ltRoot.setBackgroundResource(R.drawable.bg_bottom_dialog)
                binding.topLine.setBackgroundResource(R.drawable.bg_pop_top_line)
                binding.ltBottom.setBackgroundColor(getColor(com.fs.base_lib.R.color.white))
                binding.divider2.setBackgroundColor(getColor(com.fs.base_lib.R.color.e5e5e5))
                binding.overlay.setBackgroundColor(getColor(com.fs.base_lib.R.color.white))
                binding.tvDeleteAll.setTextColor(getColor(R.color.text_main))
                binding.ivDeleteAll.setImageResource(R.mipmap.icon_delete)
                binding.ivAdd.setImageResource(R.mipmap.icon_add)
                binding.ivArrowDown.setImageResource(R.mipmap.icon_arrow_down)
                dialog?.let {
                    ImmersionBar.with(this, it, true)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .navigationBarColor(com.fs.base_lib.R.color.background_white)
                        .navigationBarDarkIcon(true)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .init()
                }
            }
        }
    }

    private fun onArrowDownClick(it: View?) {
        dismiss()
    }

    private fun onAddClick(it: View?) {
        eventListener?.addEvent(incognito)
        dismiss()
    }

    /**
     * Tapping outside the controls leaves delete mode and slides both views back with an
     * animation.
     */
    private fun onRootClick(it: View?) {
        resetDeleteAnimation(true)
    }

    /**
     * Delete all takes two taps. The first tap slides the button 26 dp left and moves the overlay
     * 1000 px right. The second tap reports deleteAllEvent, resets the views at once and
     * dismisses.
     */
    private fun onDeleteAllClick(binding: BottomSheetTabListBinding, it: View?) {
        if (!inDeleteMode) {
            inDeleteMode = true
            binding.ltDeleteAll.animate()
                .translationX(-SizeUtils.dp2px(26f).toFloat())
                .setDuration(200)
                .start()

            binding.overlay.animate()
                .translationX(1000f)
                .setDuration(200)
                .start()
        } else {
            eventListener?.deleteAllEvent(incognito)
            resetDeleteAnimation()
            dismiss()
        }
    }

    fun dismiss() {
        // Only the flag is reset here; the next show puts the translated views back through
        // resetDeleteAnimation.
        inDeleteMode = false
        dialog?.dismiss()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // With no item animator, rows refreshed by adapter.set change in place without a change
        // animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter

        val drag = QuickDragAndSwipe()
            .setSwipeMoveFlags(ItemTouchHelper.LEFT)

        drag.attachToRecyclerView(binding.recyclerView)
            .setDataCallback(adapter)
            .setItemSwipeListener(object : OnItemSwipeListener {
                override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                }

                // A swiped row goes through the same removeTab path as the close button.
                override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, bindingAdapterPosition: Int) {
                    adapter.getItem(bindingAdapterPosition)?.let {
                        removeTab(bindingAdapterPosition, it)
                    }
                }

                override fun onItemSwipeMoving(
                    canvas: Canvas,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    isCurrentlyActive: Boolean
                ) {
                }

                override fun onItemSwipeEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                }

            })

        adapter.apply {
            addOnItemChildClickListener(R.id.ivClose) { _, _, position ->
                getItem(position)?.let {
                    removeTab(position, it)
                }
            }

            // Marks the tapped row as selected, reports it to the owner, then closes the sheet.
            setOnItemClickListener { _, view, position ->
                selectTab(position)
                getItem(position)?.let {
                    eventListener?.selectEvent(it)
                }
                dismiss()
            }
        }
    }

    /**
     * When the closed tab is the selected one, another tab is selected before removal, while
     * positions still match. For example, closing selected index 2 of four tabs selects index 1
     * and then removes index 2. The sheet closes once the adapter is empty.
     */
    private fun removeTab(position: Int, label: Label) {
        if (label.curPosition) {
            selectTab(fallbackIndex(position))
        }
        adapter.removeAt(position)
        if (adapter.items.isEmpty()) {
            dismiss()
        }
        EventPointUtil.tabClose()
        eventListener?.deleteEvent(label)
    }

    /**
     * Positions outside labels are ignored. With a single tab, fallbackIndex(0) returns 1, so
     * nothing gets selected.
     */
    private fun selectTab(position: Int) {
        LogUtils.dTag("tabShow", "select: $position")
        if (position !in labels.indices) return
        // Clears the old flag first so that only one label stays selected.
        labels.firstOrNull { it.curPosition }?.curPosition = false
        labels[position].curPosition = true
        adapter.set(position, labels[position])
    }

    /**
     * Prefers the previous tab, and the next one when closing index 0. With three labels, 2 gives
     * 1, 0 gives 1, and an index of 3 or more gives 0.
     */
    private fun fallbackIndex(current: Int): Int = when {
        current == 0 -> 1
        current > 0 && current <= labels.size - 1 -> current - 1  // 优先选前一个
        else -> 0
    }

    /**
     * Mutates the labels it is given. The first flagged label wins and every label not equal to it
     * is cleared; if none is flagged, the first label is flagged. An empty list is left unchanged.
     */
    private fun ensureOnlyOneSelected(labels: List<Label>) {
        if (labels.isEmpty()) return

        val selected = labels.firstOrNull { it.curPosition }

        if (selected != null) {
            LogUtils.eTag("tabShow", "ensureOnlyOneSelected 选中：$selected")
            labels.forEach { tab ->
                tab.curPosition = (tab == selected)
            }
        } else {
            labels.first().curPosition = true
        }
    }

    fun show() {
        LogUtils.eTag("tabList", "show ")
        // Returns early while the dialog is visible, so repeated calls do not rewire listeners or
        // reset state.
        if (dialog?.isShowing == true) {
            return
        }
        initView()
        resetDeleteAnimation()

    }

    /**
     * needAnima true slides the views back over 200 ms; false snaps them back at once, which is
     * what show uses.
     */
    private fun resetDeleteAnimation(needAnima: Boolean = false) {
        inDeleteMode = false
        if (needAnima) {
            binding.ltDeleteAll.animate()
                .translationX(0f)
                .setDuration(200)
                .start()

            binding.overlay.animate()
                .translationX(0f)
                .setDuration(200)
                .start()
        } else {
            binding.ltDeleteAll.translationX = 0f
            binding.overlay.translationX = 0f
        }
    }

    /**
     * Matches on the position field, not the list index, and copies only the title, URL and icon
     * before refreshing that row; when nothing matches, nothing changes.
     */
    fun update(label: Label) {
        LogUtils.dTag("tabShow", "TabListFragment update: $label")

        labels.withIndex()
            .find { it.value.position == label.position }?.let {
                labels[it.index].apply {
                    title = label.title
                    url = label.url
                    iconUrl = label.iconUrl
                }
                adapter.set(it.index, labels[it.index])
            }
    }

    fun setData(labels: List<Label>) {
        // An incoming list with the same size as the stored one is ignored unless both hold
        // exactly one label. For example, three stored and three incoming makes no change.
        if (labels.size == this.labels.size && labels.size != 1) {
            return
        }
        if (labels.isNotEmpty()) {
            LogUtils.dTag("tabShow", "TabListFragment setData: ${labels.size}, first:${labels.last()}")
        }
        ensureOnlyOneSelected(labels)
        // While visible, the change is applied as additions and removals found with contains, so
        // rows are not rebuilt. When a removed label was the selected one, the row of the newly
        // selected incoming label is refreshed.
        if (dialog?.isShowing == true) {
            labels.filter { !this.labels.contains(it) }.forEach {
                adapter.add(it)
            }
            this.labels.filter { !labels.contains(it) }.forEach {
                adapter.remove(it)
                if (it.curPosition) {
                    labels.withIndex().firstOrNull { it.value.curPosition }?.let {
                        val index = it.index
                        adapter.set(index, it.value)
                    }
                }

            }

        } else {
            // While hidden, the stored list is replaced by a new mutable copy and handed to the
            // adapter in full.
            this.labels = labels.toMutableList()
            adapter.submitList(this.labels)
        }
    }

    /**
     * Has effect only once the dialog exists, which is why DialogManager calls show before setting
     * this.
     */
    fun setDissmissListener(listener: DialogInterface.OnDismissListener?) {
        dialog?.setOnDismissListener(listener)
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }
}
