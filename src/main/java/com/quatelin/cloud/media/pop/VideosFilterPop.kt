/*
 * A popup for picking one sort option and any number of quality and duration filters for videos.
 * The starting filter is read from MediaFilterUtil when the popup is built. onViewCreated wires
 * the reset and confirm buttons and fills the three option-view lists with their click handlers.
 * onShowing copies currentFilter into working selections, which clicks then change, and
 * refreshViews redraws them. Confirm builds a VideoFilter from that working state and reports it
 * through filterCallback; closing without confirming drops the edits.
 */
package com.quatelin.cloud.media.pop

import app.ui.base.PopupWindowDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.databinding.VideosFilterPopBinding
import com.blankj.utilcode.util.ClickUtils
import com.quatelin.cloud.media.MediaFilterUtil
import com.quatelin.cloud.media.videos.VideoFilter

class VideosFilterPop(context: Context) : PopupWindowDialog(context) {

    private lateinit var binding: VideosFilterPopBinding

    /**
     * Working quality choices as indexes into qualityViews; 0 means "all" and is never kept
     * alongside other indexes.
     */
    private var qualitySelection: MutableSet<Int> = mutableSetOf(0)

    private var durationSelection: MutableSet<Int> = mutableSetOf(0)

    private lateinit var currentFilter: VideoFilter

    /**
     * Index into sortViews, in the order initViews adds them: 0 modified, 1 nameType, 2 sizeType.
     */
    private var sortIndex: Int = 0

    var filterCallback: ((filter: VideoFilter) -> Unit)? = null

    private val sortViews = mutableListOf<TextView>()

    private val qualityViews = mutableListOf<TextView>()

    private val durationViews = mutableListOf<TextView>()

    init {

        binding = VideosFilterPopBinding.inflate(LayoutInflater.from(context))

        // Read only once here; after that only applyFilter replaces it.
        currentFilter = MediaFilterUtil.videoFilter

        val view = binding.root

        setContentView(view)

    }

    private fun bindClicks() {
        ClickUtils.applySingleDebouncing(binding.reset, 500L) {
            resetSelection()
        }
        ClickUtils.applySingleDebouncing(binding.confirm, 500L) {
            applyFilter()
        }
    }

    private fun applyFilter() {
        val newFilter = VideoFilter(sortIndex, qualitySelection, durationSelection)
        // The callback fires only when the built filter differs from currentFilter, but the popup
        // is dismissed either way.
        if (newFilter != currentFilter) {
            currentFilter = newFilter
            filterCallback?.invoke(currentFilter)
        }
        dismiss()
    }


    /**
     * Resets the working state and redraws; nothing is reported until confirm is pressed.
     */
    private fun resetSelection() {
        sortIndex = 0
        qualitySelection = mutableSetOf(0)
        durationSelection = mutableSetOf(0)
        refreshViews()
    }

    override fun onShowing() {
        super.onShowing()
        sortIndex = currentFilter.sortByIndex

        // Copied into fresh sets, so later clicks do not change the sets held by currentFilter,
        // which applyFilter may have stored.
        qualitySelection = mutableSetOf<Int>().apply {
            addAll(currentFilter.qualityList)
        }

        durationSelection = mutableSetOf<Int>().apply {
            addAll(currentFilter.durationList)
        }
        refreshViews()
    }

    private fun refreshViews() {
        sortViews.forEachIndexed { index, textView ->
            textView.isSelected = index == sortIndex
        }

        // An empty set falls back to "all": selecting only index 2 and then tapping it again
        // leaves {} and becomes {0}.
        if (qualitySelection.isEmpty()) {
            qualitySelection.add(0)
        }
        qualityViews.forEachIndexed { index, textView ->
            textView.isSelected = qualitySelection.contains(index)
        }

        if (durationSelection.isEmpty()) {
            durationSelection.add(0)
        }
        durationViews.forEachIndexed { index, textView ->
            textView.isSelected = durationSelection.contains(index)
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        bindClicks()
        initViews()
    }

    fun initViews() {

        sortViews.apply {
            add(binding.modified)
            add(binding.nameType)
            add(binding.sizeType)
        }
        // Each sort view captures its own list index, so a tap makes it the only selected sort.
        sortViews.forEachIndexed { index, textView ->
            ClickUtils.applySingleDebouncing(textView, 500L) {
                sortIndex = index
                refreshViews()
            }
        }

        qualityViews.apply {
            add(binding.allWidth)
            add(binding.width4k)
            add(binding.width2k)
            add(binding.width1080)
            add(binding.width720)
            add(binding.width360)
            add(binding.width240)
        }
        // Index 0 means "all" and excludes the other options
        qualityViews.forEachIndexed { index, textView ->
            ClickUtils.applySingleDebouncing(textView, 500L) {
                // Tapping "all" clears every other choice; tapping any other option removes "all"
                // and toggles that option, so {0} plus a tap on 3 gives {3}.
                if (index == 0) {
                    qualitySelection = mutableSetOf(0)
                } else {
                    if (qualitySelection.contains(0)) {
                        qualitySelection.remove(0)
                    }
                    if (qualitySelection.contains(index)) {
                        qualitySelection.remove(index)
                    } else {
                        qualitySelection.add(index)
                    }
                }
                refreshViews()
            }
        }

        durationViews.apply {
            add(binding.allDuration)
            add(binding.duration1m)
            add(binding.width10m)
            add(binding.width30m)
            add(binding.width60m)
            add(binding.width1h)
        }
        // Same selection rules as quality: index 0 excludes the rest, and an empty set falls back
        // to {0} in refreshViews.
        durationViews.forEachIndexed { index, textView ->
            ClickUtils.applySingleDebouncing(textView, 500L) {
                if (index == 0) {
                    durationSelection = mutableSetOf(0)
                } else {
                    if (durationSelection.contains(0)) {
                        durationSelection.remove(0)
                    }
                    if (durationSelection.contains(index)) {
                        durationSelection.remove(index)
                    } else {
                        durationSelection.add(index)
                    }
                }
                refreshViews()
            }
        }

    }

}
