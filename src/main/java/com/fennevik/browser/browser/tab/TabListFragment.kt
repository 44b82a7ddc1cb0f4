/*
 * Shows the open tabs in a two-column grid fed by the activity's MainViewModel, and sends tab
 * selection, tab closing and tab-bar visibility back through that ViewModel's LiveData fields. The
 * shared selectedPosition is set by item clicks and recomputed from curPosition on every list
 * submission, and scrolling and the snapshot transition both rely on it. A transition runs
 * showSnapshot, then animateFromView once the selected holder is laid out, then
 * startSnapshotAnimation, which animates the margins of transView inside flAnimView. The animator
 * is kept in a field so it can be cancelled when the view is destroyed or the fragment is hidden.
 */
package com.fennevik.browser.browser.tab

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import statusbar.applyStatusBarPadding
import statusbar.getStatusBarHeight
import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.dipToPx
import app.common.ext.setInvisible
import app.common.ext.setMargins
import app.common.ext.setVisible
import app.ui.binding.TabListBinding
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.quatelin.libbase.base.BaseFragment
import com.quatelin.libbase.widget.BottomSpaceAdapter
import com.fennevik.biubiubiu.R
import com.fennevik.browser.main.MainViewModel

class TabListFragment : BaseFragment<TabListBinding>(TabListBinding::inflate) {

    companion object {
        const val GRID_SPAN_COUNT        = 2
        const val ANIM_DURATION_MS       = 200L
        /**
         * Keys name the four PropertyValuesHolder channels, which the update listener reads back
         * by the same keys.
         */
        const val ANIM_TOP_KEY    = "animTop"
        const val ANIM_BOTTOM_KEY = "animBottom"
        const val ANIM_LEFT_KEY   = "animLeft"
        const val ANIM_RIGHT_KEY  = "animRight"
        val interpolator           = AccelerateDecelerateInterpolator()
    }

    private val viewModel: MainViewModel by activityViewModels()
    /**
     * The latest transition animator, kept so onDestroyView and onHiddenChanged can cancel it.
     */
    private var animator: ValueAnimator? = null
    val adapter = TabsAdapter()

    /** 顶部状态栏高度 + 54dp */
    private val topOffset: Int by lazy {
        // Computed once on first use; it is the starting top margin when useTopOffset is true, and
        // getTransitionSource reports it.
        getStatusBarHeight() + dipToPx(54f)
    }

    /**
     * -1 means no selection; indexOfFirst also yields -1 when no tab has curPosition set.
     */
    private var selectedPosition = -1

    /**
     * -1 marks that no list has been submitted yet, so the first submission can be told apart from
     * later ones.
     */
    private var lastItemCount = -1

    // ── 生命周期 ──────────────────────────────────────────

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        // The RecyclerView is configured before observeTabs, so the first submitted list lands in
        // an attached adapter.
        binding?.statusBarView?.let { applyStatusBarPadding(it) }
        setupRecyclerView()
        observeTabs()
    }


    override fun onDestroyView() {
        // ValueAnimator.cancel also fires onAnimationEnd, so the overlay cleanup runs while the
        // binding is still present.
        animator?.cancel()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding stops any transition; showing again brings the selected tab back into view.
        if (isHidden) {
            animator?.cancel()
        } else {
            scrollToSelected(selectedPosition)
        }
    }


    // ── setup ─────────────────────────────────────────────

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        // When context is null the grid is left unconfigured, but the click listeners below are
        // still registered on the adapter.
        val context = context
        if (context != null) {
            binding?.tabListView?.setHasFixedSize(true)
            binding?.tabListView?.layoutManager   = QuickGridLayoutManager(context, GRID_SPAN_COUNT)
            val helper = QuickAdapterHelper.Builder(adapter).build()
            binding?.tabListView?.adapter = helper.adapter
            // The bottom-space adapter is added after the tabs, so it sits after the last tab,
            // built with 9dp.
            helper.addAfterAdapter(BottomSpaceAdapter(dipToPx(9f)))
        }

        // Clicks are debounced at 500 ms. The ViewModel update is posted to the view's queue, so
        // it runs after this handler and its scroll request have returned.
        adapter.setOnDebouncedItemClick(500) { a, v, pos ->
            selectedPosition = pos
            scrollToSelected(pos)
            binding?.tabListView?.post {
                viewModel.newTabLabel.value = adapter.getItem(pos)
            }
        }
        // 关闭按钮点击
        adapter.addOnDebouncedChildClick(R.id.ivTabsClose) { a, v, pos ->
            viewModel.closeTabLabel.value = adapter.getItem(pos)
        }

        // ACTION_DOWN only shows the tab bar; returning false leaves scrolling and clicks to the
        // RecyclerView.
        binding?.tabListView?.setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                viewModel.tabBarVisible.value = true
            }
            false
        }
    }


    private fun scrollToSelected(pos: Int) {
        // Out-of-range positions, including -1, are ignored.
        if (pos !in adapter.items.indices) return
        val layoutManager = binding?.tabListView?.layoutManager as? GridLayoutManager ?: return
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        // NO_POSITION means no item is fully visible, for example before layout, so the fallback
        // just puts pos at the top.
        if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
            if (pos in firstVisible..lastVisible) {
                // 已经在可见区域，不滚动
                return
            }
            LogUtils.wTag("devtag", "fitScroll: " + pos)
            // A target above the visible range is placed 1px below the top; a target below it is
            // placed so that it ends at the bottom edge.
            if (pos < firstVisible) {
                layoutManager.scrollToPositionWithOffset(pos, 1)
            } else {
                val itemView = layoutManager.findViewByPosition(lastVisible)
                val rvHeight = binding!!.tabListView.height
                val availHeight = rvHeight - binding!!.tabListView.paddingTop - binding!!.tabListView.paddingBottom
                // The last visible item's height and margins stand in for the target's. Example:
                // height 1000, no padding, item 300 with margins 10 and 10 gives offset 680, so
                // the item's top sits at 680.
                val offset = availHeight - (itemView?.height ?: 0) - ((itemView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((itemView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                LogUtils.wTag("devtag", "fitScroll offset: " + offset)
                layoutManager.scrollToPositionWithOffset(pos, offset)

            }
        } else {
            layoutManager.scrollToPositionWithOffset(pos, 1)
        }
    }


    private fun observeTabs() {
        // The observer is tied to the view lifecycle. The submitList callback runs after the diff
        // is applied, so adapter.items already holds the new list.
        viewModel.allLabels.observe(viewLifecycleOwner) { it ->
            adapter.submitList(it) {
                updateEmptyState(it.isEmpty())

                // 首次加载时滚动到当前选中的页面
                selectedPosition = it.indexOfFirst { it.curPosition }
                // On the first list the grid jumps to the current tab; when the list grows it
                // scrolls to the last tab; when it shrinks or keeps its size it does not scroll.
                if(lastItemCount == -1) {
                    if (adapter.items.size > selectedPosition && selectedPosition >= 0){
                        (binding?.tabListView?.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(selectedPosition, 1)
                    }
                } else if (lastItemCount < it.size) {
                    // 新增页面后滚动到底部
                    binding?.tabListView?.scrollToPosition(it.lastIndex)
                }
                lastItemCount = it.size
            }
        }
    }

    /** 列表为空时隐藏列表，并同步到 ViewModel */
    fun updateEmptyState(isEmpty: Boolean) {
        // INVISIBLE keeps the list's layout space, and the picker visibility flag follows the same
        // emptiness.
        binding?.tabListView?.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        viewModel.tabPickerVisible.value = !isEmpty
    }

    /**
     * Builds a rectangle with a white fill, the given corner radius and a dark stroke of
     * strokeWidth pixels.
     */
    fun createRoundedBackground(cornerRadius: Float, strokeWidth: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius

            // 设置背景颜色为白色
            setColor(Color.WHITE)

            // 设置边框
            val borderColor: Int = Color.parseColor("#FF191A1B")
            setStroke(strokeWidth, borderColor) // 设置边框宽度和颜色
        }
    }

    /**
     * Looks up the selected holder when none is passed. If its view is laid out, the animation
     * starts at once; otherwise it waits for one layout change. With no view, the overlay is
     * hidden and nothing is animated.
     */
    private fun animateFromView(
        bitmap: Bitmap?,
        viewHolder: TabsAdapter.TabViewHolder?,
        useTopOffset: Boolean,
    ) {
        val holder = viewHolder
            ?: binding?.tabListView?.findViewHolderForLayoutPosition(selectedPosition)
                    as? TabsAdapter.TabViewHolder

        val selectedView = holder?.binding?.ivSnapshot

        if (selectedView != null) {
            // Only a laid-out view with no pending layout request gives current screen
            // coordinates.
            if (selectedView.isLaidOut && !selectedView.isLayoutRequested) {
                binding?.run { startSnapshotAnimation(selectedView, bitmap, this, useTopOffset) }
            } else {
                selectedView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)  // 每次用完必须移除
                        binding?.run { startSnapshotAnimation(v, bitmap, this, useTopOffset) }
                    }
                })
            }
        } else {
            binding?.flAnimView?.setInvisible()
        }
    }

    /**
     * Animates margins from the full overlay down to the thumbnail's bounds. Example: overlay
     * 1080x2000, thumbnail at (40,300) sized 480x600 gives left 0→40, right 0→560, top
     * offsetTop→300, bottom 0→1100. Screen coordinates are used as margins inside flAnimView.
     */
    private fun startSnapshotAnimation(
        ivSnapshot: View, bitmap: Bitmap?, b: TabListBinding, useTopOffset: Boolean
    ) {
        val offsetTop = if (useTopOffset) topOffset else 0

        val loc = IntArray(2)
        ivSnapshot.getLocationOnScreen(loc)
        val viewX = loc[0];
        val viewY = loc[1]
        val tX = b.flAnimView.width - (viewX + ivSnapshot.width)
        val tY = b.flAnimView.height - (viewY + ivSnapshot.height)
        val animator = ValueAnimator().apply {
            this.interpolator = TabListFragment.interpolator
            duration = TabListFragment.ANIM_DURATION_MS
        }
        this.animator = animator
        animator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationCancel(p0: android.animation.Animator) {
            }

            // A null binding means the view is gone, so no views are touched.
            override fun onAnimationEnd(p0: android.animation.Animator) {
                if (binding == null) return
                binding?.flAnimView?.setInvisible()
                ivSnapshot.setVisible()
                binding?.transView?.setImageBitmap(null)
            }

            override fun onAnimationRepeat(p0: android.animation.Animator) {
            }


            // While the animation runs, the overlay shows the bitmap and the real thumbnail is
            // hidden; onAnimationEnd reverses this and clears the bitmap from transView.
            override fun onAnimationStart(p0: android.animation.Animator) {
                binding?.flAnimView?.setVisible()
                binding?.transView?.setImageBitmap(bitmap)
                ivSnapshot.setInvisible()
            }

        })
        val holder0 = PropertyValuesHolder.ofInt(ANIM_LEFT_KEY, 0, viewX)
        val holder1 = PropertyValuesHolder.ofInt(ANIM_RIGHT_KEY, 0, tX)
        val holder2 = PropertyValuesHolder.ofInt(ANIM_TOP_KEY, offsetTop, viewY)
        val holder3 = PropertyValuesHolder.ofInt(ANIM_BOTTOM_KEY, 0, tY)

        animator.setValues(holder0, holder1, holder2,holder3)
        animator.addUpdateListener { animation ->
            val left = (animation.getAnimatedValue(ANIM_LEFT_KEY) as Int)
            val top = (animation.getAnimatedValue(ANIM_TOP_KEY) as Int)
            val right = (animation.getAnimatedValue(ANIM_RIGHT_KEY) as Int)
            val bottom = (animation.getAnimatedValue(ANIM_BOTTOM_KEY) as Int)
            b.transView.setMargins(left, top,  right, bottom)
        }
        animator.start()
    }

    /**
     * 显示截图并开始过渡动画
     *
     * 布局变更等待策略：
     * - holder 已存在 → 直接开始动画
     * - holder 不存在 → 等 OnGlobalLayoutListener 布局完成后再读坐标
     *
     * @param useTopOffset 是否从顶部偏移处开始动画
     */
    fun showSnapshot(bitmap: Bitmap?, useTopOffset: Boolean) {
        // A missing, empty or recycled bitmap cannot be drawn, so the overlay is hidden instead.
        if (bitmap == null || bitmap.height <= 0 || bitmap.isRecycled) {
            binding?.flAnimView?.setInvisible()
            return
        }

        val holder = binding?.tabListView?.findViewHolderForLayoutPosition(selectedPosition)
                as? TabsAdapter.TabViewHolder


        // No holder means the selected item is not laid out yet. The listener removes itself, so
        // it fires once; animateFromView then looks the holder up again and hides the overlay if
        // it is still missing.
        if (holder == null) {
            // holder 不存在：等 RecyclerView 布局完成后再取坐标
            binding?.tabListView?.viewTreeObserver
                ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding?.tabListView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        animateFromView(bitmap, null, useTopOffset)
                    }
                })
        } else {
            // holder 已存在：直接用
            animateFromView(bitmap, holder, useTopOffset)
        }
    }


    /**
     * Returns the selected thumbnail's screen rectangle paired with topOffset, or null when the
     * view is destroyed or the selected item has no bound holder.
     */
    fun getTransitionSource(): Pair<android.graphics.RectF, Int>? {
        if (binding == null) return null
        val holder = binding?.tabListView?.findViewHolderForLayoutPosition(selectedPosition)
                as? TabsAdapter.TabViewHolder
        val view = holder?.binding?.ivSnapshot ?: return null
        val loc = IntArray(2); view.getLocationOnScreen(loc)
        val rect = android.graphics.RectF(
            loc[0].toFloat(), loc[1].toFloat(),
            (loc[0] + view.width).toFloat(), (loc[1] + view.height).toFloat(),
        )
        return Pair(rect, topOffset)
    }
}
