/*
 * Shows the manually marked ads and lets the user delete them, either by swiping a row to reveal a
 * delete button or by tapping the row's arrow view. onCreate sets up the title bar, swipe menu,
 * click handlers and recycler view, then initData observes the view model and asks it to load the
 * list once. Each deletion goes to the view model for the database and is removed from the adapter
 * directly, because the list is not reloaded afterwards.
 */
package com.fs.xdm.browser.adblock.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.setClick
import com.fs.net.core.ResultState
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityMarkedAdsListBinding
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

class MarkedAdsListActivity :
    BaseViewBindingActivity<ActivityMarkedAdsListBinding>(ActivityMarkedAdsListBinding::inflate) {

    /**
     * Created on first use in onCreate; the view model outlives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this)[MarkedAdsViewModel::class.java] }
    var adapter: MarkedAdsAdapter? = MarkedAdsAdapter()
    private fun initData() {

        // Only Success replaces the adapter's list; Loading and Error leave it as it is.
        viewModel.siteAdblockLiveData.observe(this) { resultState ->
            when (resultState) {
                is ResultState.Loading -> {

                }

                is ResultState.Success -> {
                    adapter?.submitList(resultState.data)
                }

                is ResultState.Error -> {

                }
            }
        }

        viewModel.getMarkAdsList()
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.topLayout.apply {
            ivBack.setClick { finish() }
            tvTitle.text = getString(R.string.manually_marked_ads)
            ivTitleRight.gone()
        }
        // Every row gets one right-side menu item: a white-on-red delete button 74dp wide and as
        // tall as the row.
        val mDivider = SwipeMenuCreator { leftMenu, rightMenu, position ->
            val item2 = SwipeMenuItem(this).apply {
                setText(getString(R.string.delete))
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.parseColor("#E82C3F"))
                setWidth(SizeUtils.dp2px(74f))
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            }
            rightMenu.addMenuItem(item2)

        }
        // Tapping the arrow deletes by position: the record goes to the view model first, then the
        // row is removed.
        adapter?.addOnItemChildClickListener(R.id.arrow) { _, _, position ->
            adapter?.getItem(position)?.let {
                viewModel.deleteMark(it)
            }
            adapter?.removeAt(position)

        }
        // 初始化 recyclerView：布局管理器、侧滑菜单点击删除、adapter
        binding.recyclerView.apply {

            layoutManager = LinearLayoutManager(this@MarkedAdsListActivity)
            setSwipeMenuCreator(mDivider)
            setOnItemMenuClickListener { menuBridge, position ->
                menuBridge.closeMenu()

                val entity = this@MarkedAdsListActivity.adapter?.items?.get(position)

                if (entity != null) {
                    viewModel.deleteMark(entity)
                    this@MarkedAdsListActivity.adapter?.remove(entity)
                    ToastUtils.showShort(getString(R.string.deleted))
                }
            }
            // Inside apply a bare adapter names the recycler view's own property, so the
            // activity's adapter needs the qualified this.
            adapter = this@MarkedAdsListActivity.adapter


        }


        initData()

    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }
}
