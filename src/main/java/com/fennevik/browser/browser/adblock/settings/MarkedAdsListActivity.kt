/*
 * Shows the user's manually marked ads in a list and lets them delete entries. onCreate wires both
 * a right-side swipe delete menu and a tap on a row's arrow view to the same steps: ask the view
 * model to delete the entry from storage, then remove the row from the adapter at once. The view
 * model's live list of marks then drives the adapter and the empty view. Each emission replaces
 * the whole list and decides which of the two views is shown.
 */
package com.fennevik.browser.browser.adblock.settings

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.quatelin.libbase.base.BaseActivity
import app.ui.binding.MarkedAdsListBinding
import com.yanzhenjie.recyclerview.SwipeMenuItem
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity
import app.common.ext.setGone
import app.common.ext.setVisible
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenu
import android.view.ViewGroup
import app.common.ToastHelper

class MarkedAdsListActivity : BaseActivity<MarkedAdsListBinding>(MarkedAdsListBinding::inflate) {

    /**
     * Created lazily on first access and scoped to this activity by ViewModelProvider.
     */
    val viewModel by lazy { ViewModelProvider(this).get(MarkedAdsViewModel::class.java) }

    /**
     * Nullable so onDestroy can drop it; every use goes through ?. and turns into a no-op once it
     * is null.
     */
    private var adapter: SiteIconAdapter? = SiteIconAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Swipe menu with a single delete action on the right side
        val menuCreator = SwipeMenuCreator { leftMenu: SwipeMenu?, rightMenu: SwipeMenu, position: Int ->
            val width = SizeUtils.dp2px(74f)
            val deleteItem = SwipeMenuItem(this)
            deleteItem.setText(getString(com.quatelin.libresource.R.string.delete))
                .setTextColor(Color.WHITE) // 文字颜色
                .setBackgroundColor(Color.parseColor("#E82C3F")) // 背景颜色
                .setWidth(width) // 宽度
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            rightMenu.addMenuItem(deleteItem) // 右侧菜单
        }
        // A tap on the arrow child view also deletes: the database delete runs asynchronously
        // while removeAt updates the list immediately; if getItem returns null, only the local
        // removal happens.
        adapter?.addOnItemChildClickListener(com.fennevik.biubiubiu.R.id.arrow) { quickAdapter, view, position ->
            val mark = adapter?.getItem(position)
            if (mark != null) {
                viewModel.deleteMark(mark)
            }
            adapter?.removeAt(position)
        }
        binding.topLayout.ivBack?.let { back ->
            ClickUtils.applySingleDebouncing(back, 500) {
                finish()
            }
        }
        binding.topLayout.tvTitle.text = getString(com.quatelin.libresource.R.string.manually_marked_ads)
        setGone(binding.topLayout.ivTitleRight)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@MarkedAdsListActivity)
            setSwipeMenuCreator(menuCreator)
            // position is the adapter position of the swiped row, read from the adapter's current
            // items.
            setOnItemMenuClickListener { menuBridge, position ->
                menuBridge.closeMenu()
                val item = this@MarkedAdsListActivity.adapter?.items?.get(position)
                // A null item skips the delete, the removal and the toast.
                item?.let {
                    viewModel.deleteMark(item)
                    this@MarkedAdsListActivity.adapter?.remove(it)
                    ToastHelper.showShort(getString(com.quatelin.libresource.R.string.deleted))
                }
            }
            adapter = this@MarkedAdsListActivity.adapter
        }

        observeMarks()
    }

    private fun observeMarks() {
        // Bound to this activity's lifecycle; each emission replaces the whole adapter list,
        // including rows already removed locally.
        viewModel.marks.observe(this) { list ->
            adapter?.submitList(list)
            // A null or empty list shows the empty view instead of the list.
            updateEmptyState(list.isNullOrEmpty())
        }
    }

    private fun updateEmptyState(empty: Boolean) {
        if (empty) {
            setVisible(binding.emptyView)
            setGone(binding.recyclerView)
        } else {
            setGone(binding.emptyView)
            setVisible(binding.recyclerView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter reference, so any later ?. calls on it do nothing.
        adapter = null
    }
}
