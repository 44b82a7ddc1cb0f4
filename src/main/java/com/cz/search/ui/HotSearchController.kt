/*
 * Fetches hot search rankings as soon as it is constructed and shows them as tabs over a view
 * pager, one page of words per ranking. A successful result goes through collectRanks to
 * applyRankList, which stores it and rebuilds the tabs; errors are ignored. Tab selections and
 * word clicks are reported to tracking, and a clicked word's content and jump URL are passed to
 * doSearch.
 */
package com.cz.search.ui

import app.common.ext.setGone
import app.common.ext.setVisible
import app.search.adapter.HotSearchVpAdapter
import com.google.android.material.tabs.TabLayout
import com.quatelin.libbase.dialog.LoadingDialogs
import com.google.android.material.tabs.TabLayoutMediator
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.HotRankList
import com.quatelin.libhttp.bean.Word
import com.quatelin.libhttp.http.ResultBuilder
import com.quatelin.libhttp.http.launchAndCollect
import com.quatelin.libhttp.util.PostTrackUtil
import search.databinding.ActivitySearchBinding

internal class HotSearchController(
    private val iLifecycleView: LoadingDialogs,
    private val binding: ActivitySearchBinding?,
    private val doSearch: (word: String, jumpUrl: String) -> Unit
) {

    /**
     * Stays null until the first successful fetch; the tab listener reads it when a tab is
     * selected to look up the ranking id.
     */
    private var rankList: HotRankList? = null

    private val adapter by lazy { createAdapter(this) }

    init {
        iLifecycleView.launchAndCollect(OkRepository::getHotRankList) {
            collectRanks(this@HotSearchController, this)
        }
        // The pager gets the lazily created adapter here, before any data arrives, so a later
        // submitList fills a pager that is already attached.
        binding?.viewPager?.adapter = adapter
    }

    private fun refreshTabs() {
        // Without data or views the hot search title stays hidden
        val list = rankList ?: run {
            binding?.tvHotSearch?.setGone()
            return
        }
        val viewBinding = binding ?: return
        val titles = list.list.map { rankList -> rankList.rankName }
        if (titles.isNotEmpty()) {
            // Tab i takes the name of ranking i, and page i gets that ranking's word list from
            // submitList, so titles and pages line up by index.
            TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
                bindTabTitle(titles = titles, tab = tab, position = position)
            }.attach()
            viewBinding.tvHotSearch.setVisible()
            adapter.submitList(list.list.map { rankList -> rankList.wordList })
        } else {
            viewBinding.tvHotSearch.setGone()
        }
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The match is by tab text, so the first ranking with that name wins, and -1 is
                // reported when none matches.
                val id = rankList?.list?.find { it.rankName == tab?.text }?.id
                PostTrackUtil.reportNameOnly(id ?: -1, tab?.text.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    private companion object {
        private fun applyRankList(controller: HotSearchController, list: HotRankList) {
            controller.rankList = list
            controller.refreshTabs()
        }

        private fun handleError(e: Throwable) {}
        private fun collectRanks(controller: HotSearchController, builder: ResultBuilder<HotRankList>) {
            // A null success body is skipped, leaving the previous rankList and tabs unchanged.
            builder.onSuccess { list -> list?.let { applyRankList(controller, it) } }
            builder.onError { e -> handleError(e) }
        }

        private fun bindTabTitle(titles: List<String>, tab: TabLayout.Tab, position: Int) {
            tab.text = titles[position]
        }

        private fun createAdapter(controller: HotSearchController): HotSearchVpAdapter {
            return HotSearchVpAdapter(controller.binding?.viewPager) { word ->
                onWordClick(controller, word)
            }
        }

        private fun onWordClick(controller: HotSearchController, word: Word) {
            PostTrackUtil.reportNameUrl(word.wordId, word.content, word.jumpUrl)
            controller.doSearch(word.content, word.jumpUrl)
        }
    }

}
