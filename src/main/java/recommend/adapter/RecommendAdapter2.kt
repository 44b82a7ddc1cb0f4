/*
 * Binds RecommendBean items into rows inflated from RecommendItemBinding, with BaseQuickAdapter
 * handling the list plumbing. Each bind picks the action icon from the included flag, fills the
 * title and link text, and loads the icon into the cover through GlideUtils together with a text
 * badge drawable.
 */
package recommend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.GlideUtils
import app.common.ext.dipToPx
import app.ui.binding.RecommendItemBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.room.entry.RecommendBean
import com.quatelin.libbase.widget.TextBadgeDrawable
import com.quatelin.libresource.R

class RecommendAdapter2 : BaseQuickAdapter<RecommendBean, RecommendAdapter2.RecommendViewHolder>() {
    override fun onBindViewHolder(
        holder: RecommendViewHolder,
        position: Int,
        item: RecommendBean?
    ) {
        // A null item and an item whose included is false both show the add icon.
        if (item?.included == true) {
            holder.binding.action.setImageResource(R.drawable.icon_homepop_include)
        } else {
            holder.binding.action.setImageResource(R.drawable.icon_homepop_add)
        }

        holder.binding.label.apply {
            text = item?.title
        }
        holder.binding.des.apply {
            text = item?.href
        }

        // The badge text falls back to an empty string when languageTitle is null; its size is 42
        // by 31.5 dp, converted to pixels.
        val drawable = TextBadgeDrawable(
            item?.languageTitle ?: "", width = 42f.dipToPx(), height = 31.5f.dipToPx()
        )
        GlideUtils.loadAvatar(
            holder.binding.cover, item?.icon, drawable
        )

    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): RecommendViewHolder {
        return RecommendViewHolder(parent)
    }

    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches the row root itself.
     */
    inner class RecommendViewHolder(
        var parent: ViewGroup,
        var binding: RecommendItemBinding = RecommendItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
