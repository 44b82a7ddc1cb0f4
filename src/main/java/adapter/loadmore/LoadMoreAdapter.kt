package adapter.loadmore

import L69lLl.LlLL69L9u67e5_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.R
import u67e566L96L.lLll_2

/**
 * Description: 默认的加载更多的LoadState
 */
class LoadMoreAdapter(alwaysShow: Boolean = true) :
    LlLL69L9u67e5_2<LoadMoreAdapter.LoadMoreViewHolder>(
        alwaysShow
    ) {

    /**
     * The four child views are looked up once here so binding only toggles their visibility.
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

    override fun l6(
        parent: ViewGroup,
        loadState: lLll_2
    ): LoadMoreViewHolder {
        // Click listeners are attached once per created holder, not on each bind, so rebinding
        // never stacks handlers.
        val holder = LoadMoreViewHolder(parent)
        // click handlers on the fail and complete views
        holder.loadFailView.setOnClickListener {
            lL9L9()
        }
        holder.loadCompleteView.setOnClickListener {
            查查6LL9l()
        }
        return holder
    }

    /**
     * Each branch sets all four views explicitly, because a recycled holder keeps the previous
     * state's visibility. Exactly one view is shown, except in the first branch, which hides all.
     * A new child view must be handled in every branch.
     */
    override fun L9l查l查查69(
        holder: LoadMoreViewHolder,
        loadState: lLll_2
    ) = when (loadState) {
        is lLll_2.u67e5LL_2 -> {
            holder.loadCompleteView.visibility = View.GONE
            holder.loadingView.visibility = View.GONE
            holder.loadFailView.visibility = View.GONE
            holder.loadEndView.visibility = View.GONE
        }

        is lLll_2.L9_2 -> {
            holder.loadCompleteView.visibility = View.GONE
            holder.loadingView.visibility = View.VISIBLE
            holder.loadFailView.visibility = View.GONE
            holder.loadEndView.visibility = View.GONE
        }

        is lLll_2.lLll_3 -> {
            holder.loadCompleteView.visibility = View.GONE
            holder.loadingView.visibility = View.GONE
            holder.loadFailView.visibility = View.VISIBLE
            holder.loadEndView.visibility = View.GONE
        }

        is lLll_2.Ll69u67e5l66_2 -> {
            // For the same state class, lLll() alone decides between the end view and the complete
            // view.
            if (loadState.lLll()) {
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
     * Every state returns the same layout, matching what LoadMoreViewHolder inflates.
     */
    override fun LL查查查l6(loadState: lLll_2): Int {
        return R.layout.brvah_trailing_load_more
    }
}
