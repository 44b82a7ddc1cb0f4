/*
 * Lists one kind of recent plays and keeps its layouts, its selection and the host activity's
 * title bar in step with the shared mode field. Setup reads the page type, picks a grid or a list,
 * observes the view model's list and loads it. Each emission goes to the adapter and then to
 * updateState. load sends the search keyword only in search mode. Deletion removes the copied
 * selection once the view model reports success, and EventBus events drive search and reloads.
 */
package com.fennevik.browser.history.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ext.setGone
import app.common.ext.setVisible
import app.net.events.NetEventsRegistry
import app.ui.binding.FragmentNewRecentPlayBinding
import bookmark.ui.RecentlyPlayedAdapter
import com.fennevik.browser.history.activity.RecentPlayedActivity
import com.fennevik.browser.history.viewmodel.RecentlyPlayedViewModel
import com.quatelin.libbase.base.BaseFragment
import com.quatelin.libbase.common.setClick
import event.SearchEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import router.CommonRouter

/**
 * One page of the recently played screen: the plays of one source (1 web, 2 cloud, 3 downloads),
 * newest first. Tapping a play opens the player on the plays of its kind; the title bar of
 * RecentPlayedActivity drives select, delete and search (mode 0 normal, 1 select, 2 search).
 */
class NewRecentlyPlayedFragment :
    BaseFragment<FragmentNewRecentPlayBinding>(FragmentNewRecentPlayBinding::inflate) {

    /**
     * Fetched lazily, after the fragment is attached; with the fragment as owner, every page keeps
     * its own list.
     */
    private val viewModel by lazy { ViewModelProvider(this)[RecentlyPlayedViewModel::class.java] }
    private val adapter = RecentlyPlayedAdapter()
    private var type = 1
    private var mode = 0
    /**
     * Null when the host is another activity, so every call through it does nothing there.
     */
    private val recentActivity get() = activity as? RecentPlayedActivity

    override fun onFragmentViewCreated(savedInstanceState: Bundle?) {
        // A missing bundle and a missing key both give type 1.
        type = arguments?.getInt(TYPE_KEY, 1) ?: 1
        // Cloud files show as a grid of covers (view type 2), the others as a list (view type 1).
        adapter.maxTitleLines = if (type == 2) 2 else 1
        binding?.recyclerView?.layoutManager =
            if (type == 2) GridLayoutManager(context, 3) else LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
        binding?.ivDelete.setClick(500L) { deleteSelected() }
        binding?.tvDelete.setClick(500L) { deleteSelected() }
        // Observing with the view's lifecycle stops updates when the view is destroyed and avoids
        // a second observer when the view is recreated.
        viewModel.recentlyPlayed.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            updateState()
        }
        load()
    }

    private fun load() {
        // Outside search mode the keyword is always empty, so a reload in select mode still shows
        // every play.
        viewModel.getRecentlyPlayedList(type, if (mode == 2) recentActivity?.searchKeyword ?: "" else "")
    }

    private fun onItemClick(position: Int) {
        if (adapter.isInEditMode()) {
            adapter.toggleSelection(position)
            updateSelection()
            return
        }
        val item = adapter.items[position]
        // The play list is built from the items currently shown, so during a search only the
        // matching plays can be stepped through.
        val (index, list) = viewModel.buildPlayList(item.uuid, item.contentType, adapter.items)
        CommonRouter.openVideoPlay(activity, list, index)
    }

    private fun updateSelection() {
        recentActivity?.setTitleBarState(adapter.getSelectedCount(), adapter.isAllSelected())
        binding?.ivDelete?.isEnabled = !adapter.isSelectionEmpty()
        binding?.tvDelete?.isEnabled = !adapter.isSelectionEmpty()
    }

    private fun updateState() {
        val hasData = adapter.items.isNotEmpty()
        binding?.apply {
            if (hasData) hasDataLayout.setVisible() else hasDataLayout.setGone()
            // For example, an empty search result in mode 2 shows the no-result view, while an
            // empty list in mode 0 or 1 shows the empty view.
            if (!hasData && mode != 2) emptyDataLayout.setVisible() else emptyDataLayout.setGone()
            if (!hasData && mode == 2) llSearchNoResult.setVisible() else llSearchNoResult.setGone()
        }
        // Only normal mode enables or disables the activity's action, so it keeps its state while
        // the user is selecting or searching.
        if (mode == 0) recentActivity?.setActionEnabled(hasData)
    }

    fun enterEditMode() {
        mode = 1
        adapter.updateEditMode(true)
        recentActivity?.setTitleBarStatus(1)
        binding?.menuActionView?.setVisible()
        updateSelection()
    }

    /** Leaves select mode, or with [fromSearch] leaves search and shows every play again. */
    fun restoreList(fromSearch: Boolean) {
        // Read before mode is reset, because afterwards a search can no longer be told apart.
        val wasSearching = mode == 2
        mode = 0
        adapter.updateEditMode(false)
        binding?.menuActionView?.setGone()
        recentActivity?.setTitleBarStatus(0)
        // A search filtered the list, so it is loaded again. Leaving select mode keeps the same
        // list, so only the layouts are refreshed.
        if (fromSearch || wasSearching) load() else updateState()
    }

    fun selectAll() {
        adapter.selectAll()
        updateSelection()
    }

    fun unselectAll() {
        adapter.clearSelection()
        updateSelection()
    }

    private fun deleteSelected() {
        if (adapter.isSelectionEmpty()) return
        // A copy, so taps made while the delete runs cannot change which plays are removed.
        val selected = adapter.selectedItems.toList()
        // When deleted is false, the list and select mode stay as they are.
        viewModel.deleteRecentPlay(selected) { deleted ->
            if (deleted) adapter.removeItems(selected) { restoreList(false) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: SearchEvent) {
        // Only the page on screen follows the search bar.
        if (recentActivity?.getCurrentPageType() != type) return
        // Code 0 only switches to search mode, code 1 loads with the current keyword, and code 2
        // leaves search and reloads; other codes are ignored.
        when (event.code) {
            0 -> {
                mode = 2
                recentActivity?.setTitleBarStatus(2)
            }
            1 -> load()
            2 -> restoreList(true)
        }
    }

    /** Plays synced from the account were merged in, so the page is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecentPlaySynced(event: NetEventsRegistry) = load()

    override fun isEventBusEnabled(): Boolean = true

    companion object {
        private const val TYPE_KEY = "type"

        fun newInstance(type: Int): NewRecentlyPlayedFragment {
            return NewRecentlyPlayedFragment().apply { arguments = Bundle().apply { putInt(TYPE_KEY, type) } }
        }
    }
}
