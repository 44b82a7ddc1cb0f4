/*
 * Shows each MediaBean as one page, as either an animated GIF loaded through GlideUtils or a
 * zoomable scale image view. Each bind hides one of the two views and shows the other, so a
 * recycled holder swaps cleanly between the two kinds. A non-empty local file path is preferred
 * over the remote URL. Taps on either view go to the single onImageClick listener, which must be
 * assigned before a tap to have any effect.
 */
package com.fs.media.video.image

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.davemorrissey.labs.subscaleview.ImageSource
import com.fs.base_lib.utils.GlideUtils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.showViewFix
import com.fs.media.databinding.ItemImageBinding
import com.fs.room.bean.MediaBean

class ScanImageAdapter : BaseQuickAdapter<MediaBean, ScanImageAdapter.ImageVH>() {

    inner class ImageVH(var parent: ViewGroup, var binding: ItemImageBinding = ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    var onImageClick: OnImageClick? = null

    override fun onBindViewHolder(holder: ImageVH, position: Int, item: MediaBean?) {
        // Only the exact string "gif" takes this branch; a null item falls to the static branch,
        // where the null-safe checks leave the view without a new image.
        if (item?.mediaMineType == "gif") {
            holder.binding.gifImage.showViewFix(View.VISIBLE)
            holder.binding.scaleImageView.showViewFix(View.GONE)
            // For example, a path of "" counts as empty, so mediaUrl is loaded instead.
            if (item.mediaFilePath.isNullOrEmpty()) {
                GlideUtils.loadGif(holder.binding.gifImage, item.mediaUrl)
            } else {
                GlideUtils.loadGif(holder.binding.gifImage, item.mediaFilePath)
            }
            // For GIFs the click is set on the whole item view, while static images set it on the
            // scale view itself.
            holder.itemView.setClick {
                onImageClick?.onImageClick()
            }
        } else {
            holder.binding.gifImage.showViewFix(View.GONE)
            holder.binding.scaleImageView.showViewFix(View.VISIBLE)
            // Allows zooming out to a tenth and in to ten times the image size.
            holder.binding.scaleImageView.maxScale = 10f
            holder.binding.scaleImageView.minScale = 0.1f

            if (item?.mediaFilePath.isNullOrEmpty()) {
                // If both the path and the URL are null, setImage is not called at all.
                item?.mediaUrl?.let {
                    holder.binding.scaleImageView.setImage(ImageSource.uri(it))
                }
            } else {
                holder.binding.scaleImageView.setImage(ImageSource.uri(item?.mediaFilePath ?: ""))
            }
            holder.binding.scaleImageView.setClick {
                onImageClick?.onImageClick()
            }
            holder.binding.scaleImageView.apply {
                setDoubleTapZoomScale(1f)  // 双击缩放比例
            }
        }
    }

    /**
     * Each call inflates a new ItemImageBinding through ImageVH's default argument.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ImageVH {
        return ImageVH(parent)
    }

    /**
     * The callback takes no position or item, so the receiver cannot tell which page was tapped.
     */
    interface OnImageClick {
        fun onImageClick()
    }
}
