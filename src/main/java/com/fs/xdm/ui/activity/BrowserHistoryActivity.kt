/*
 * Shows the browser history list and lets the user open, delete or clear entries. onCreate sets up
 * the title bar, the swipe-to-delete menu and item clicks, then observes the view model's history
 * LiveData and calls getHistory so that the observer fills the adapter. Clearing and single
 * deletes go to the view model and also change the adapter directly, without waiting for a new
 * LiveData value. Opening an entry posts a TabEvent that carries the entry's url and title in a
 * Label, then closes the screen.
 */
package com.fs.xdm.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.ClickUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.utils.ext.showViewFix
import com.fs.base_lib.utils.ext.textFix
import com.fs.controler.event.TabEvent
import com.fs.room.entry.HistoryRecordBean
import com.fs.room.entry.Label
import com.fs.widget.adpter.LabelDecoration
import com.fs.widget.pop.DeleteDownloadBottomSheet
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityHistoryBinding
import com.fs.xdm.history.viewmodel.BrowserHistoryViewModel
import com.fs.xdm.ui.adapter.BrowserHistoryAdapter
import com.yanzhenjie.recyclerview.SwipeMenuItem
import org.greenrobot.eventbus.EventBus

@Deprecated("")
class BrowserHistoryActivity :
    BaseViewBindingActivity<ActivityHistoryBinding>({ inflater, group, attach ->
        ActivityHistoryBinding.inflate(inflater, group, attach)
    }) {

    // The sheet is built on first use. onDestroy reads it through the getter, so it is also built
    // there if it was never shown.
    private val deleteSheetLazy: Lazy<DeleteDownloadBottomSheet> = lazy {
        DeleteDownloadBottomSheet(this)
    }

    val deleteDownloadBottomSheet get() = deleteSheetLazy.value

    // ViewModelProvider(this) scopes the view model to this activity, so it outlives configuration
    // changes.
    private val viewModelLazy: Lazy<BrowserHistoryViewModel> = lazy {
        ViewModelProvider(this).get(BrowserHistoryViewModel::class.java)
    }

    val viewModel get() = viewModelLazy.value

    private val historyAdapterLazy: Lazy<BrowserHistoryAdapter> = lazy {
        BrowserHistoryAdapter()
    }

    val historyAdapter: BrowserHistoryAdapter
        get() = historyAdapterLazy.value

    companion object {
        fun redirectTo(cxt: Context) {
            cxt.startActivity(Intent(cxt, BrowserHistoryActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.include.tvTitle.textFix(R.string.history)
        binding.include.ivBack.setClick {
            finish()
        }
        binding.include.ivTitleRight.showViewFix(0)
        binding.include.ivTitleRight.setImageResource(R.drawable.icon_history_deleteall)
        binding.include.ivTitleRight.setClick {
            // The confirm callback clears the stored history and empties the adapter locally. The
            // cancel callback does nothing.
            deleteDownloadBottomSheet.showDelete(
                getString(R.string.clearallhistory),
                getString(R.string.clearallhistorycontent),
                R.string.delete,
                {
                    viewModel.clearBrowserHistory()
                    // The empty view is enabled before the empty list is submitted, so the empty
                    // layout appears at once.
                    historyAdapter.setEmptyViewEnable(true)
                    historyAdapter.submitList(mutableListOf())
                    ToastUtils.showShort(getString(R.string.cleanhistory))
                },
                {

                })
        }

        val recyclerView = binding.rvBrowserHistory
        recyclerView.addItemDecoration(LabelDecoration())
        recyclerView.layoutManager = LinearLayoutManager(this@BrowserHistoryActivity)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Each row gets one right-side swipe item, 74dp wide and as tall as the row. It is added
        // only when the list has a context.
        recyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            run {
                val context = recyclerView.context
                if (context != null) {
                    val deleteItem = SwipeMenuItem(context)
                    deleteItem.setText(getString(R.string.delete))
                    deleteItem.setTextColor(Color.WHITE)
                    deleteItem.setBackgroundColor(Color.parseColor("#E82C3F"))
                    deleteItem.setWidth(SizeUtils.dp2px(74f))
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    rightMenu.addMenuItem(deleteItem)
                }
            }
        }
        // Only one swipe item is created, so every menu click means delete. If adapterPosition has
        // no item, nothing happens. Otherwise the record is deleted in the view model and the row
        // is removed from the adapter.
        recyclerView.setOnItemMenuClickListener { bridge, adapterPosition ->
            run {
                run {
                    historyAdapter.getItem(adapterPosition)?.let {
                        viewModel.deleteHistory(it)
                        historyAdapter.setEmptyViewEnable(true)
                        historyAdapter.removeAt(adapterPosition)
                    }
                }
            }
        }
        recyclerView.adapter = historyAdapter
        historyAdapter.setEmptyViewLayout(this@BrowserHistoryActivity, R.layout.empty_view)
        // The empty layout's text is set only if that layout contains empty_tv.
        historyAdapter.emptyView?.findViewById<TextView>(R.id.empty_tv)?.let {
            it.textFix(R.string.nohistory)
        }
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }
            // A null item still posts the event, with an empty url and title.
            val historyRecordBean = adapter.getItem(position) as HistoryRecordBean?
            EventBus.getDefault().post(
                (TabEvent().apply {
                    this.action = 2
                    this.actionLabel = Label().apply {
                        this.url = historyRecordBean?.url ?: ""
                        this.title = historyRecordBean?.title ?: ""
                        // The label's position is filled with the current time in milliseconds,
                        // not a list index.
                        this.position = System.currentTimeMillis()
                    }
                })
            )
            finish()
        }
        // The list is sorted in place before it is shown. For example, timestamps 100 and 200 show
        // the 200 entry first. The empty view is enabled only when the list is empty.
        viewModel.historyBeanListLiveData.observe(this) {
           it.sortWith(sortDownloadTime)
            if (it.isEmpty()) {
                historyAdapter.setEmptyViewEnable(true)
            }
            historyAdapter.submitList(it as MutableList<HistoryRecordBean>)
        }
        // This starts the load. The result arrives through the observer above.
        viewModel.getHistory()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the sheet from staying attached to a destroyed activity.
        deleteDownloadBottomSheet.dismiss()
    }

    // Newest first; equal timestamps are ordered by title
    val sortDownloadTime = Comparator<HistoryRecordBean> { o1, o2 ->
        if (o2.timestamp == o1.timestamp) {
            // Ties fall back to String.compareTo, which is case-sensitive, so "Zoo" sorts before
            // "apple".
            return@Comparator o1.title.compareTo(o2.title)
        }
        // The arguments are reversed, which gives descending time order.
        o2.timestamp.compareTo(o1.timestamp)
    }
}
