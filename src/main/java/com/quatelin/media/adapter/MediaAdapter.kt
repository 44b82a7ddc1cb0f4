/*
 * Displays a list of media images, each bound into a zoomable photo view, and passes loading and
 * gesture events to the owner through three assignable callbacks. A full bind picks the image
 * source from the item's flags, loads it, and registers scale and tap listeners. A partial bind
 * only repeats the image load, and only when a MediaItemPayload asks for it. Image success and
 * failure events are forwarded with the bind's adapter position added.
 */
package com.quatelin.media.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.quatelin.libbase.bean.MediaBean
import com.quatelin.libresource.R
import app.binding2.PreviewImageItemBinding
import com.quatelin.libbase.common.gone
import app.common.ext.loadDrawableWithHeaders
import app.common.ext.loadImage
import com.quatelin.libbase.common.visible
import app.net.glide.RequestListenerAdapter
import com.bumptech.glide.request.target.Target
import java.io.Serializable

class MediaAdapter : BaseMultiItemAdapter<MediaBean>() {
    companion object {
        const val TYPE_MEDIA = 1
        const val TYPE_DEFAULT = 0
    }

    //显示媒体的回调方法
    var imageLoadListener:((resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean, position: Int) -> Unit)? =
        null

    //缩放改变的回调方法
    var scaleChangeListener: ((Boolean?) -> Unit)? = null

    //图片加载失败的回调方法
    var errorListener: (position: Int, e: GlideException?) -> Unit = { position, e ->

    }

    /**
     * Registers one item type, and onItemViewType returns TYPE_MEDIA for every position, so every
     * item uses this holder and listener.
     */
    init {
        addItemType(TYPE_MEDIA, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<MediaBean, MediaViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MediaViewHolder {
                val holder =
                    MediaViewHolder(
                        PreviewImageItemBinding
                            .inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            )
                    )
                return holder
            }

            override fun onBind(holder: MediaViewHolder, position: Int, item: MediaBean?) {
                bindItem(holder, item, position)
                // A scale change reports false and a tap reports null, so the owner can tell the
                // two gestures apart.
                holder.binding.photoView.attacher.setOnScaleChangeListener { scaleFactor, focusX, focusY ->
                    LogUtils.dTag("test_log","scale_change")
                   scaleChangeListener?.invoke(false)
                }
                holder.binding.photoView.setOnViewTapListener { view,x, y ->
                    scaleChangeListener?.invoke(null)
                }
            }

            // Only a payload whose reloadImage is true has an effect here; height and playOrStop
            // are not read. The scale and tap listeners set by the full bind stay as they were.
            override fun onBind(holder: MediaViewHolder, position: Int, item: MediaBean?, payloads: List<Any>) {
                payloads.forEach { payload ->
                    if (payload is MediaItemPayload) {
                        if (payload.reloadImage == true)
                            bindItem(holder, item, position)
                    }
                }
            }
        }).onItemViewType { _, list ->
            TYPE_MEDIA
        }
    }

    data class MediaItemPayload(
        val height: Int? = null,
        val playOrStop: Boolean? = null,
        val reloadImage: Boolean? = null
    ) : Serializable

    private fun bindItem(
        holder: MediaViewHolder,
        item: MediaBean?,
        position: Int
    ) {
        item?.also { media ->
            val photoView = holder.binding.photoView
            // A previously failed item reloads from mediaUrl with the failure placeholder and no
            // request listener, so neither imageLoadListener nor errorListener fires for it.
            if (media.isLoadFail) {
                holder.binding.photoView.visible()
                photoView.loadImage(
                    media.mediaUrl,R.drawable.pic_details_nopic_fail
                )

            } else {
                // Offline items read mediaUrl and online items read mediaPath, so the field that
                // must be filled depends on isOffline.
                val mediaPath = if (media.isOffline) {
                    media.mediaUrl
                } else {
                    media.mediaPath
                }

                // Each branch sets visibility explicitly because holders are recycled. An empty or
                // null path hides the view and starts no load.
                if (TextUtils.isEmpty(mediaPath)) {
                    holder.binding.photoView.gone()
                } else {
                    holder.binding.photoView.visible()
                    photoView.loadDrawableWithHeaders(
                        mediaPath,
                        R.drawable.pic_details_nopic,
                        media.headers,
                        RequestListenerAdapter<Drawable>().apply {
                            // Glide's success arguments are passed through unchanged, plus the
                            // position captured when this bind ran. That position can go stale if
                            // items shift without a rebind.
                            resourceCallback = { drawable, any, target, dataSource, isFirstResource ->
                                imageLoadListener?.invoke(
                                    drawable,
                                    any,
                                    target,
                                    dataSource,
                                    isFirstResource,
                                    position
                                )
                            }
                            // Failures go to errorListener with the same captured position; its
                            // default does nothing, so errors are dropped unless the owner assigns
                            // a handler.
                            exceptionHandler = { e: GlideException? ->
                                errorListener.invoke(
                                    position,
                                    e
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Keeps the inflated binding so bind code can reach photoView directly.
     */
    class MediaViewHolder(val binding: PreviewImageItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
