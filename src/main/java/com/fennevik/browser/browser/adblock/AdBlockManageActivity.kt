/*
 * Shows the ad blocker's blocked items as a list, or an empty view when there are none. initView
 * sets the title, back button, adapter and layout manager, then hands the first load to an idle
 * handler. updateRecyclerView then reads the items from AdBlocker, switches between the empty view
 * and the scroll view, and gives the items to the adapter. start opens the screen from any
 * Context.
 */
package com.fennevik.browser.browser.adblock

import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.base.BaseActivity
import app.ui.binding.ActivityAdBlockManageBinding
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import jp.syvozo.yuzubrowser.adblock.AdBlocker

class AdBlockManageActivity :
    BaseActivity<ActivityAdBlockManageBinding>(ActivityAdBlockManageBinding::inflate) {

    /**
     * Assigned in initView, so updateRecyclerView must not run before initView has finished.
     */
    private lateinit var recyclerViewAdapter: AdBlockAdapter

    /**
     * Public, so it can be called again to refresh the list. Each call reads the current items
     * from the AdBlocker singleton.
     */
    fun updateRecyclerView() {
        LogUtils.eTag("tabShow", "start updateRecyclerView")
        val blockedItems = AdBlocker.getInstance().blockedItems
        if (blockedItems.isEmpty()) {
            binding.emptyView.setVisible()
            binding.scrollView.setGone()
        } else {
            binding.emptyView.setGone()
            binding.scrollView.setVisible()
        }
        // The list is submitted even when it is empty, so rows shown earlier are cleared.
        recyclerViewAdapter.submitList(blockedItems)
        LogUtils.eTag("tabShow", "end updateRecyclerView")
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.topLayout.tvTitle.setTextIfChanged(getString(com.quatelin.libresource.R.string.ads_blocked))
        binding.topLayout.ivBack.setOnClickListener { finish() }
        recyclerViewAdapter = AdBlockAdapter()
        binding.recyclerView.apply {
            adapter = recyclerViewAdapter
            layoutManager = LinearLayoutManager(this@AdBlockManageActivity)
        }
        // The handler is registered after the adapter is assigned, so updateRecyclerView always
        // finds it initialised.
        Looper.myQueue().addIdleHandler {
            // 主线程空闲时才执行（主线程没有要处理的消息时）
            updateRecyclerView()
            false // 返回false表示只执行一次
        }
    }

    companion object {
        fun start(context: android.content.Context) {
            val intent = android.content.Intent(context, AdBlockManageActivity::class.java)
            context.startActivity(intent)
        }
    }
}
