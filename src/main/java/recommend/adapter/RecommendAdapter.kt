/*
 * Binds RecommendBean items into tab cells that show an icon and a title, and receives drag
 * callbacks through DragAndSwipeDataCallback. The icon comes from a resource id when one is set;
 * otherwise it is loaded through GlideUtils with a TextBadgeDrawable built from languageTitle. A
 * drag move only swaps two items when both report isAction().
 */
package recommend.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.GlideUtils
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.visible
import app.ui.binding.TabViewItemBinding
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.room.entry.RecommendBean
import com.quatelin.libbase.widget.TextBadgeDrawable
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback

class RecommendAdapter : BaseQuickAdapter<RecommendBean, RecommendAdapter.RecommendViewHolder>(), DragAndSwipeDataCallback {
    var dragListener: QuickDragAndSwipe? = null
    override fun dataRemoveAt(position: Int) {

    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {
        // A move is applied only when the items at both positions report isAction() as true. If
        // either is not an action, or getItem returns null, the data stays in place. For example,
        // dragging position 2 onto 4 swaps them only if both are actions.
        if (getItem(toPosition)?.isAction() == true && getItem(fromPosition)?.isAction() == true)
            swap(fromPosition, toPosition)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int, item: RecommendBean?) {
        if (item != null) {
            // A value of -1 marks a bean with no local drawable. Any other value is used directly
            // as a resource id, and the Glide load is skipped.
            if (item.iconRes != -1) holder.binding.ivIcon.setImageResource(item.iconRes)
            else {
                LogUtils.eTag("TabRecommendAdapter", "item${item}--->${item.languageTitle}")
                // The TextBadgeDrawable passed beside the icon is built from languageTitle.
                GlideUtils.loadAvatar(
                    holder.binding.ivIcon, item.icon,
                    TextBadgeDrawable(item.languageTitle)
                )
            }

            // Visibility is decided by title, but the text shown is languageTitle. An item with an
            // empty title is therefore hidden even when languageTitle has text.
            if (item.title.isNotEmpty())
                holder.binding.tvTitle.visible()
            else
                holder.binding.tvTitle.gone()
            holder.binding.tvTitle.text = item.languageTitle
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecommendViewHolder {
        // Every viewType gets the same holder.
        return RecommendViewHolder(parent)
    }


    /**
     * The binding defaults to TabViewItemBinding, inflated into parent without being attached, so
     * callers pass only the parent. Its root becomes the holder's itemView.
     */
    class RecommendViewHolder(
        var parent: ViewGroup,
        var binding: TabViewItemBinding = TabViewItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
