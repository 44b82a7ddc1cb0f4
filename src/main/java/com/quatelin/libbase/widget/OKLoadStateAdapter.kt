/*
 * Renders the trailing load-more row of a RecyclerView list on top of the library's
 * TrailingLoadStateAdapter. It uses one inflated layout that holds a complete, loading, fail and
 * end view inside a state container, plus an optional bottom spacer. onCreateViewHolder builds the
 * holder and wires taps, with the complete view requesting another page and the fail view a retry.
 * onBindViewHolder maps each LoadState to one visible child or hides the container, and showFooter
 * is read both there and in displayLoadStateAsItem.
 */
package com.quatelin.libbase.widget

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatelin.libresource.R
import com.chad.library.adapter4.loadState.LoadState

class OKLoadStateAdapter(
    @JvmField var showFooter: Boolean = false,
    private val footerHeight: Int? = null
) : TrailingLoadStateAdapter<OKLoadStateAdapter.TrailingLoadStateVH>(showFooter) {
    /**
     * Rebinds every row because the flag changes both whether the row exists and whether the
     * spacer shows; no finer-grained notification is issued.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setShowFooter(showFooter: Boolean) {
        this.showFooter = showFooter
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): TrailingLoadStateVH {
        // Click listeners are attached once per holder here rather than in onBindViewHolder, so
        // rebinding never adds more handlers.
        return TrailingLoadStateVH(parent, footerHeight).apply {
            failView.setOnClickListener {
                onLoadFailClick(it)
            }
            completeView.setOnClickListener {
                onLoadCompleteClick(it)
            }
        }
    }

    private fun onLoadCompleteClick(view: View) {
        invokeLoadMore()
    }


    private fun onLoadFailClick(view: View) {
        invokeFailRetry()
    }


    override fun onBindViewHolder(holder: TrailingLoadStateVH, loadState: LoadState) {
        // The spacer follows showFooter on every bind, independent of the load state, so with
        // showFooter true it stays visible even when the state container is hidden.
        holder.bottomSpaceView?.visibility = if (showFooter) View.VISIBLE else View.GONE
        when (loadState) {
            is LoadState.NotLoading -> {
                // Reaching the end hides the whole state container, so no end-of-list hint is
                // shown; only an idle state that can still page shows the complete view.
                if (loadState.endOfPaginationReached) {
                    holder.completeView.visibility = View.GONE
                    holder.loadingView.visibility = View.GONE
                    holder.failView.visibility = View.GONE
                    // invisible the end of Pagination (without no more data hint)
                    holder.endView.visibility = View.GONE
                    // invisible the whole state layout (include end of Pagination)
                    holder.stateView.visibility = View.GONE
                } else {
                    holder.completeView.visibility = View.VISIBLE
                    holder.loadingView.visibility = View.GONE
                    holder.failView.visibility = View.GONE
                    holder.endView.visibility = View.GONE
                    holder.stateView.visibility = View.VISIBLE
                }
            }

            is LoadState.Loading -> {
                holder.completeView.visibility = View.GONE
                holder.loadingView.visibility = View.VISIBLE
                holder.failView.visibility = View.GONE
                holder.endView.visibility = View.GONE
                holder.stateView.visibility = View.VISIBLE
            }

            is LoadState.Error -> {
                holder.completeView.visibility = View.GONE
                holder.loadingView.visibility = View.GONE
                holder.failView.visibility = View.VISIBLE
                holder.endView.visibility = View.GONE
                holder.stateView.visibility = View.VISIBLE
            }

            is LoadState.None -> {
                holder.completeView.visibility = View.GONE
                holder.loadingView.visibility = View.GONE
                holder.failView.visibility = View.GONE
                holder.endView.visibility = View.GONE
                holder.stateView.visibility = View.GONE
            }
        }
    }

    /**
     * Every state returns the same view type, the layout id, so one holder kind serves all states.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return R.layout.transfer_trailing_load_more
    }

    /**
     * With showFooter true the row stays in the list for every state, including None, where only
     * the spacer is visible.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return showFooter || super.displayLoadStateAsItem(loadState)
    }

    class TrailingLoadStateVH(
        parent: ViewGroup,
        footerHeight: Int? = null,
        view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.transfer_trailing_load_more, parent, false)

    ) :
        RecyclerView.ViewHolder(view) {

        val completeView: View = itemView.findViewById(R.id.load_more_load_complete_view)

        val loadingView: View = itemView.findViewById(R.id.load_more_loading_view)

        val failView: View = itemView.findViewById(R.id.load_more_load_fail_view)

        val endView: View = itemView.findViewById(R.id.load_more_load_end_view)

        val stateView: View = itemView.findViewById(R.id.flState)

        /**
         * The spacer is optional in the layout; when it exists and footerHeight is given, its
         * layout height is set to that pixel value, e.g. 120 gives a 120 px spacer.
         */
        val bottomSpaceView: View? = itemView.findViewById<View>(R.id.bottomSpace)?.apply {
            footerHeight?.let {
                layoutParams = layoutParams.apply {
                    height = it
                }
            }
        }
    }
}
