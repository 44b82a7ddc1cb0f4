/*
 * Shows RecommendBean entries as two kinds of row: header rows that display tagTitle, and action
 * rows with a cover, a label and an include/add icon. Each row's kind is decided from the data
 * itself. A null or empty tagTitle makes it an action row; otherwise it is a header. Both kinds
 * are registered in init through chained addItemType calls, each with a listener that creates and
 * binds its holder. onItemViewType then routes every position to one of them through getItemType.
 * Action rows without a tag collapse to GONE rather than leaving the list.
 */
package recommend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.GlideUtils
import app.common.ext.setViewVisibility
import app.ui.binding.ItemRecommendMoreHeadViewBinding
import app.ui.binding.RecommendMoreViewBinding
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.fs.room.entry.RecommendBean
import com.quatelin.libbase.widget.TextBadgeDrawable
import com.quatelin.libresource.R

class RecommendTagAdapter : BaseMultiItemAdapter<RecommendBean>() {
    companion object {
        /**
         * These are the keys passed to addItemType and returned by getItemType, so the two values
         * must stay distinct.
         */
        const val TYPE_TAG = 0
        const val TYPE_ACTION = 1
    }

    init {
        addItemType(TYPE_TAG, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<RecommendBean, TagViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TagViewHolder {
                return TagViewHolder(parent)
            }

            override fun onBind(holder: TagViewHolder, position: Int, item: RecommendBean?) {
                // A null item or a null tagTitle both fall back to empty text, so a reused header
                // never keeps an earlier title.
                holder.binding.textView.text = item?.tagTitle ?: ""
            }

            override fun onBind(
                holder: TagViewHolder,
                position: Int,
                item: RecommendBean?,
                payloads: List<Any>,
            ) {
                // This payload overload ignores payloads and binds the same way as the full bind.
                holder.binding.textView.text = item?.tagTitle ?: ""
            }
        }).addItemType(
            TYPE_ACTION,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<RecommendBean, ActionViewHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): ActionViewHolder {
                    return ActionViewHolder(parent)
                }

                override fun onBind(
                    holder: ActionViewHolder,
                    position: Int,
                    item: RecommendBean?,
                ) {
                    // An action row whose tag is null or empty is hidden and left unbound. Because
                    // holders are reused, the VISIBLE call below must run for every other item to
                    // undo an earlier hide.
                    if (item?.tag.isNullOrEmpty()) {
                        holder.binding.parentView.setViewVisibility(View.GONE)
                        return
                    }
                    holder.binding.parentView.setViewVisibility(View.VISIBLE)
                    // The cover is loaded with a TextBadgeDrawable of languageTitle passed beside
                    // the icon.
                    GlideUtils.loadAvatar(
                        holder.binding.cover, item?.icon,
                        TextBadgeDrawable(item?.languageTitle ?: "")
                    )
                    holder.binding.label.text = item?.languageTitle ?: ""
                    // The icon reflects included: true shows the include drawable, while false or
                    // null shows the add drawable.
                    holder.binding.action.setImageResource(
                        if (item?.included == true) R.drawable.icon_homepop_include
                        else R.drawable.icon_homepop_add
                    )
                }

                override fun onBind(
                    holder: ActionViewHolder,
                    position: Int,
                    item: RecommendBean?,
                    payloads: List<Any>,
                ) {
                    // With no payloads, the bind is delegated to the adapter's onBindViewHolder. A
                    // non-empty payload list leaves the row as it is.
                    if (payloads.isEmpty()) {
                        onBindViewHolder(holder, position, item)
                    }
                }
            }).onItemViewType { position, data ->
            return@onItemViewType getItemType(data, position)
        }
    }

    /**
     * Reads data[position] directly, so position must lie within data. For example, tagTitle
     * "Games" gives TYPE_TAG, and a null tagTitle gives TYPE_ACTION.
     */
    private fun getItemType(data: List<RecommendBean>, position: Int): Int {
        return if (data[position].tagTitle.isNullOrEmpty()) TYPE_ACTION else TYPE_TAG
    }


    /**
     * The holder for header rows inflates ItemRecommendMoreHeadViewBinding into parent without
     * attaching it.
     */
    class TagViewHolder(
        var parent: ViewGroup,
        var binding: ItemRecommendMoreHeadViewBinding = ItemRecommendMoreHeadViewBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The holder for action rows inflates RecommendMoreViewBinding the same way.
     */
    class ActionViewHolder(
        var parent: ViewGroup,
        var binding: RecommendMoreViewBinding = RecommendMoreViewBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
