/*
 * Shows a trailing "load more" footer whose one inflated layout holds four sibling views, and
 * switches which of them is visible as the list's LoadState changes. The base
 * TrailingLoadStateAdapter asks for a holder by state view type, which here is always the same
 * layout id, and then binds that holder for each new state. Taps on the fail view call the
 * inherited retry hook, and taps on the complete view call the inherited load-more hook. The
 * alwaysShow flag is passed unchanged to the base.
 */
package adapter.loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.R
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter

/**
 * Description: 默认的加载更多的LoadState
 */
class LoadMoreAdapter(alwaysShow: Boolean = true) :
    TrailingLoadStateAdapter<LoadMoreAdapter.LoadMoreViewHolder>(
        alwaysShow
    ) {

    /**
     * Inflates with attachToRoot false so RecyclerView can attach the view itself, then looks up
     * the four state views once per holder so binding only toggles visibility.
     */
    class LoadMoreViewHolder(
        parent: ViewGroup,
        view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.brvah_trailing_load_more, parent, false)
    ) :
        RecyclerView.ViewHolder(view) {
        val loadCompleteView: View = itemView.findViewById(R.id.load_more_load_complete_view)
        val loadingView: View = itemView.findViewById(R.id.load_more_loading_view)
        val loadFailView: View = itemView.findViewById(R.id.load_more_load_fail_view)
        val loadEndView: View = itemView.findViewById(R.id.load_more_load_end_view)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadMoreViewHolder {
        val holder = LoadMoreViewHolder(parent)
        // click handlers on the fail and complete views
        holder.loadFailView.setOnClickListener {
            // Shown only in the Error state, so a tap retries the failed page load.
            invokeFailRetry()
        }
        holder.loadCompleteView.setOnClickListener {
            // Shown only for NotLoading when more pages remain, so a tap asks the base to load the
            // next page.
            invokeLoadMore()
        }
        return holder
    }

    /**
     * Every branch sets all four visibilities, so a recycled holder never keeps a view from its
     * earlier state. At most one view is visible, and None hides all four.
     */
    override fun onBindViewHolder(
        holder: LoadMoreViewHolder,
        loadState: LoadState
    ) = when (loadState) {
        is LoadState.None -> {
            holder.loadCompleteView.visibility = View.GONE
            holder.loadingView.visibility = View.GONE
            holder.loadFailView.visibility = View.GONE
            holder.loadEndView.visibility = View.GONE
        }

        is LoadState.Loading -> {
            holder.loadCompleteView.visibility = View.GONE
            holder.loadingView.visibility = View.VISIBLE
            holder.loadFailView.visibility = View.GONE
            holder.loadEndView.visibility = View.GONE
        }

        is LoadState.Error -> {
            holder.loadCompleteView.visibility = View.GONE
            holder.loadingView.visibility = View.GONE
            holder.loadFailView.visibility = View.VISIBLE
            holder.loadEndView.visibility = View.GONE
        }

        is LoadState.NotLoading -> {
            // For the same state class, endOfPaginationReached alone decides between the end view and the complete
            // view.
            if (loadState.endOfPaginationReached) {
                holder.loadCompleteView.visibility = View.GONE
                holder.loadingView.visibility = View.GONE
                holder.loadFailView.visibility = View.GONE
                holder.loadEndView.visibility = View.VISIBLE
            } else {
                holder.loadCompleteView.visibility = View.VISIBLE
                holder.loadingView.visibility = View.GONE
                holder.loadFailView.visibility = View.GONE
                holder.loadEndView.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the layout id for every state, so one holder type serves all states.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return R.layout.brvah_trailing_load_more
    }
}
