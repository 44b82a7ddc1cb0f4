/*
 * Turns sniffed media results into list rows. Each row gets a thumbnail and play icon chosen by
 * media type, plus duration, resolution, URL and a size area. The size area shows an animation
 * while the size is still being fetched. Every tap on a row, its download or share button, or its
 * play area goes to the one clickListener given at construction, along with the row position. Each
 * holder inflates its own binding, and binding only reads from it.
 */
package com.fs.xdm.browser.sniffing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.base_lib.utils.GlideUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.MediaFileUtil
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.isRunningAboutWebp
import com.quatelin.libbase.common.loadAWebp
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.quatelin.libbase.common.visible
import com.fs.parse.data.SnifferParseRes
import com.fs.xdm.R
import app.ui.binding.ItemPlayOnlineListBinding as ItemPlayOnlineListViewBinding

/**
 * The click lambdas read clickListener when a tap happens, not at bind time, so assigning a new
 * listener affects rows that are already bound.
 */
class MediaRemoteAdapter(var clickListener: BaseQuickAdapter.OnItemChildClickListener<SnifferParseRes>) :
    BaseQuickAdapter<SnifferParseRes, MediaRemoteAdapter.MediaRemoteVH>() {

    override fun onBindViewHolder(
        holder: MediaRemoteVH,
        position: Int,
        item: SnifferParseRes?
    ) {
        item?.let {
            // If mediaType is not one of the three listed strings, or the item is null, icon and
            // iconPlay are left untouched, so a recycled row keeps whatever images it had before.
            when (it.mediaType) {
                "video_only", "video_audio" -> {
                    LogUtils.eTag("MediaRemoteAdapter", it.cover)
                    // With no cover URL the row shows the gray placeholder and the video popup
                    // play icon. Otherwise Glide loads the cover, using the gray placeholder while
                    // loading and on error, and the white play icon is set instead.
                    if (it.cover.isEmpty()) {
                        holder.binding.icon.setImageResource(R.drawable.icon_media_gray_default)
                        holder.binding.iconPlay.setImageResource(R.drawable.icon_video_popups_play)
                    } else {
                        GlideUtils.load(
                            it.cover,
                            holder.binding.icon, R.drawable.icon_media_gray_default,
                            R.drawable.icon_media_gray_default
                        )
                        holder.binding.iconPlay.setImageResource(R.drawable.icon_video_pop_play_white)
                    }
                }

                "audio_only" -> {
                    holder.binding.iconPlay.setImageResource(R.drawable.icon_music_pop_play)
                    holder.binding.icon.setImageResource(R.drawable.icon_media_gray_default)
                }
            }
        }

        (item?.duration ?: 0L).let {
            if (it > 0) {
                holder.binding.duration.visible()
                holder.binding.videoIconBottom.visible()
                holder.binding.duration.text = MediaFileUtil.parseDuration(it)
            } else {
                holder.binding.duration.gone()
                holder.binding.videoIconBottom.gone()
            }
        }

        // The resolution shows only when it is non-empty and not "--". The else branch clears the
        // text so a recycled row can't show a stale value.
        if (!item?.resolution.isNullOrEmpty() && item?.resolution != "--") {
            holder.binding.videoResolution.text = item?.resolution
            holder.binding.videoResolution.visible()
        }else{
            holder.binding.videoResolution.text = ""
            holder.binding.videoResolution.gone()
        }

        holder.binding.mediaUrl.text = item?.url

        // Download, share and whole-row taps each pass the tapped view itself together with the
        // position captured at bind time.
        holder.binding.videoDownload.setClick {
            if (it != null) {
                clickListener.onItemClick(this@MediaRemoteAdapter, it, position)
            }
        }

        holder.binding.videoShare.setClick {
            if (it != null) {
                clickListener.onItemClick(this@MediaRemoteAdapter, it, position)
            }
        }

        holder.itemView.setClick {
            if (it != null) {
                clickListener.onItemClick(this@MediaRemoteAdapter, it, position)
            }
        }

        // A tap on the play area reports holder.binding.icon, not the tapped toPlay view.
        holder.binding.toPlay.setClick {
            if (it != null) {
                clickListener.onItemClick(this@MediaRemoteAdapter, holder.binding.icon, position)
            }
        }

        LogUtils.eTag("MediaRemoteAdapter", "MediaRemoteAdapter")

        // The loading state needs both fileSizeLoading true and a fileSize of exactly 0, so a
        // known size is shown even while the flag is still set. The animation starts only when it
        // is not already running, so rebinding does not restart it.
        if (item?.fileSizeLoading == true && item.fileSize == 0L) {
            holder.binding.mediaSizeLoading.showViewFix(View.VISIBLE)
            holder.binding.mediaSize.showViewFix(View.INVISIBLE)
            if (!holder.binding.mediaSizeLoading.isRunningAboutWebp()) {
                holder.binding.mediaSizeLoading.loadAWebp(R.drawable.sniffing_filesize_loading, 6)
            }
        } else {
            // The animation is cleared only when the flag is explicitly false. INVISIBLE rather
            // than GONE keeps the space of the hidden view in the layout.
            if (item?.fileSizeLoading == false) {
                holder.binding.mediaSizeLoading.clearAnimation()
            }
            holder.binding.mediaSizeLoading.showViewFix(View.INVISIBLE)
            holder.binding.mediaSize.showViewFix(View.VISIBLE)
            // A null or empty sizeStr shows the unknow_text string.
            holder.binding.mediaSize.textFix(if (item?.sizeStr.isNullOrEmpty()) context.getString(R.string.unknow_text) else item?.sizeStr)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): MediaRemoteVH {
        // The context argument is not used. The holder inflates from the parent's context without
        // attaching, since RecyclerView attaches the view itself.
        return MediaRemoteVH(parent)
    }

    inner class MediaRemoteVH(
        var parent: ViewGroup,
        var binding: ItemPlayOnlineListViewBinding = ItemPlayOnlineListViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
