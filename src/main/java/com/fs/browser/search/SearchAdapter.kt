/*
 * Binds SearchBean rows into a RecyclerView list, choosing the icons, texts, colors and padding
 * from each bean's numeric type and a dark-mode flag. Each holder inflates its own
 * SearchItemBinding. onBindViewHolder first sets the visibilities and theme that depend on the
 * type and the flag. It then runs a when over the type, which reads title and subtitle from a
 * different nested field of the bean for each type.
 */
package com.fs.browser.search

import com.quatelin.libbase.widget.BaseListAdapter
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browser.databinding.SearchItemBinding
import app.common.ext.dipToPxInt
import com.quatelin.libbase.common.gone
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import com.quatelin.libbase.common.visible
import com.blankj.utilcode.util.ColorUtils
import com.fs.browser.favicon.FaviconModel
import com.fs.room.bean.SearchBean
import com.quatelin.libresource.R

class SearchAdapter : BaseListAdapter<SearchBean, SearchAdapter.SearchViewHolder>(SearchDiffCallback()) {

    @JvmField
    var darkMode: Boolean = false

    /**
     * Only stores the flag, so rows already on screen keep their old colors until they are bound
     * again.
     */
    fun setDarkMode(dark: Boolean) {
        darkMode = dark
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SearchViewHolder {
        return SearchViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int, item: SearchBean?) {
        // A null item yields a null type, so it falls into the hiding branches here and below.
        // Every visibility is set both ways because holders are recycled.
        if (item?.type==1){
            holder.binding.copyIcon.visible()
        }else{
            holder.binding.copyIcon.gone()
        }
        // Only types 1 and 4 show the subtitle. Types 2, 3 and 5 also set it to an empty string,
        // so the text stays blank if it is shown again later.
        if (item?.type==1 || item?.type==4){
            holder.binding.contentText.visibility = View.VISIBLE
        }else{
            holder.binding.contentText.visibility = View.GONE
        }

        // In both themes a type 1 row gets an edit icon in place of the goto arrow.
        if (darkMode){
            holder.binding.titleText.setTextColor(ColorUtils.getColor(R.color.white))
            holder.binding.contentText.setTextColor(ColorUtils.getColor(R.color.text_color_6e))
            holder.binding.gotoIcon.setImageResource(if (item?.type==1) R.drawable.icon_search_edit_inc else R.drawable.icon_goto_inc)
            holder.binding.copyIcon.setImageResource(R.drawable.icon_search_copy_inc)
        }else{
            holder.binding.titleText.setTextColor(ColorUtils.getColor(R.color.text_color_1a))
            holder.binding.contentText.setTextColor(ColorUtils.getColor(R.color.text_color_8e))
            holder.binding.gotoIcon.setImageResource(if (item?.type==1) R.drawable.icon_search_edit else R.drawable.icon_goto)
            holder.binding.copyIcon.setImageResource(R.drawable.icon_search_copy)
        }

        // A null item or a type outside 1..5 matches no branch, so the title, icons and padding
        // keep whatever the recycled holder last showed.
        when (item?.type) {
            1 -> {
                holder.binding.currentHistoryIcon.visible()
                holder.binding.searchHistoryIcon.gone()

                // The ring decoration appears only in light mode.
                if (darkMode){
                    holder.binding.ringIcon.gone()
                }else{
                    holder.binding.ringIcon.visible()
                }
                val noIcon = if (darkMode) R.drawable.icon_history_noicon_inc else R.drawable.icon_history_noicon
                // A non-null URL goes to FaviconModel with noIcon as its fallback. A null
                // currentBrowser or URL shows the placeholder directly.
                item.currentBrowser?.currentBrowser?.let {
                    FaviconModel.faviconForUrl(holder.binding.currentHistoryIcon,it,noIcon)
                } ?: let {
                    holder.binding.currentHistoryIcon.setImageResource(if (darkMode) R.drawable.icon_history_noicon_inc else R.drawable.icon_history_noicon)
                }

                item.currentBrowser?.apply {
                    // An empty title shows the loading string. A null title runs neither branch
                    // and leaves the previous text in place.
                    currentTitle?.let {
                        if (it.isNotEmpty()) holder.binding.titleText.setTextIfChanged(it)
                        else holder.binding.titleText.setTextFromRes(R.string.loading_dot)
                    }
                }
                holder.binding.contentText.setTextIfChanged(item.currentBrowser?.currentBrowser)

                // Type 1 insets the icon container by 7dp on every side. Every other branch resets
                // the padding to 0, so a recycled holder does not keep the inset.
                holder.binding.iconLayout.setPadding(7.dipToPxInt(),7.dipToPxInt(),7.dipToPxInt(),7.dipToPxInt())
            }

            2 -> {
                holder.binding.currentHistoryIcon.gone()
                holder.binding.ringIcon.gone()
                holder.binding.searchHistoryIcon.visible()
                holder.binding.searchHistoryIcon.setImageResource(if (darkMode) R.drawable.icon_clipboard_inc else R.drawable.icon_clipboard)
                holder.binding.titleText.setTextIfChanged(item.clipContent)
                holder.binding.contentText.setTextIfChanged("")

                holder.binding.iconLayout.setPadding(0, 0, 0, 0)
            }

            3 -> {
                holder.binding.currentHistoryIcon.gone()
                holder.binding.ringIcon.gone()
                holder.binding.searchHistoryIcon.visible()
                holder.binding.searchHistoryIcon.setImageResource(if (darkMode) R.drawable.ic_search_history_inc else R.drawable.ic_search_history)
                holder.binding.titleText.setTextIfChanged(item.searchHistoryBean?.keyword)
                holder.binding.contentText.setTextIfChanged("")
                holder.binding.iconLayout.setPadding(0, 0, 0, 0)
            }

            4->{
                holder.binding.currentHistoryIcon.gone()
                holder.binding.ringIcon.gone()
                holder.binding.searchHistoryIcon.visible()
                holder.binding.searchHistoryIcon.setImageResource(if (darkMode) R.drawable.icon_search_history_inc else R.drawable.icon_search_history)
                // isEmpty covers both null and "". For example, title "" with url "a.com" shows
                // "a.com" as both the title and the subtitle.
                if (TextUtils.isEmpty(item.historyRecordBean?.title)){
                    holder.binding.titleText.setTextIfChanged(item.historyRecordBean?.url)
                }else{
                    holder.binding.titleText.setTextIfChanged(item.historyRecordBean?.title)
                }
                holder.binding.contentText.setTextIfChanged(item.historyRecordBean?.url)
                holder.binding.iconLayout.setPadding(0, 0, 0, 0)
            }

            5->{
                holder.binding.currentHistoryIcon.gone()
                holder.binding.ringIcon.gone()
                holder.binding.searchHistoryIcon.visible()
                holder.binding.searchHistoryIcon.setImageResource(if (darkMode) R.drawable.ic_search_history_inc else R.drawable.ic_search_history)
                holder.binding.titleText.setTextIfChanged(item.browserAssociation?.currentTitle)
                holder.binding.contentText.setTextIfChanged("")
                holder.binding.iconLayout.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * The default inflates with attachToRoot false, because RecyclerView attaches item views
     * itself.
     */
    inner class SearchViewHolder(
        var parent: ViewGroup,
        var binding: SearchItemBinding = SearchItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) :
        RecyclerView.ViewHolder(binding.root)

}
