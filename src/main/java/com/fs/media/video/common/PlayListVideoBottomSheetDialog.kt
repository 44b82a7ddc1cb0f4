/*
 * Shows a playlist of videos in a popup that the player places at its right edge in fullscreen or
 * along its bottom otherwise. renderVideosView fills the list once and sends row clicks to a
 * caller callback. show, notify and select move the highlight by storing currentPosition and
 * process and rebinding the old and new rows. onBindViewHolder reads those two fields live to draw
 * the progress bar and playing colours on the current row only.
 */
package com.fs.media.video.common

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.FileUtils
import com.fs.base_lib.utils.GlideUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.quatelin.libbase.common.showViewFix
import com.fs.media.R
import com.fs.media.databinding.ItemPlayListViewBinding
import com.fs.media.databinding.VideoListViewBinding
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

class PlayListVideoBottomSheetDialog(viewBind: VideoListViewBinding, context: Context) :
    PopupWindow(viewBind.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    var viewBind: VideoListViewBinding = viewBind
    var context: Context = context
    /**
     * Adapter position of the highlighted row; it starts at 0, so the first row is drawn as
     * current until select is called.
     */
    var currentPosition = 0
    /**
     * Progress drawn only on the row at currentPosition; it is stored before select so the rebind
     * picks up the new value.
     */
    var process = 0


    private val videosAdapter =
        object : BaseQuickAdapter<VideoPlayerModel, VideoPlayVH>() {
            override fun onBindViewHolder(holder: VideoPlayVH, position: Int, item: VideoPlayerModel?) {
                holder.binding.name.text = item?.title

                LogUtils.eTag(
                    "img",
                    "${item?.mediaBeanImp?.coverUrl}" + "    \n      " + "${item?.filePath}"
                )
                GlideUtils.load(
                    item?.filePath,
                    holder.binding.icon,
                    R.drawable.jpg_downloading_nocover,
                    R.drawable.jpg_downloading_nocover
                )

                // A missing model or duration becomes 0, and a duration of 0 or below shows an
                // empty label instead of a formatted time.
                val duration = item?.mediaBeanImp?.duration ?: 0L

                if (duration > 0) {
                    holder.binding.duration.text = VideoPlayerModel.parseDuration(duration)
                } else {
                    holder.binding.duration.text = ""
                }
                holder.binding.size.text = item?.mediaBeanImp?.sizeStr

                // Only the current row gets the progress bar and playing colours; every other row
                // resets them, because views are recycled.
                if (currentPosition == position) {
                    holder.binding.progress.showViewFix(View.VISIBLE)
                    holder.binding.progress.progress = process
                    holder.binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.playing_color
                        )
                    )
                    holder.binding.name.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.video_text_select_color_theme
                        )
                    )
                } else {
                    holder.binding.progress.showViewFix(View.GONE)
                    holder.binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                    holder.binding.name.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_color_1a
                        )
                    )
                }

                // Runs after the selection colours, so a local item whose file is missing is
                // greyed out even on the current row; a null path is checked as an empty string,
                // and non-local items keep their colours.
                if (FileUtils.isFileExists(item?.mediaBeanImp?.filePath ?: "").not()) {
                    //判断是否是本地文件，如果是就把颜色显示为不可用色
                    if (item?.mediaBeanImp?.isLocal == true) {
                        holder.binding.size.setTextColor(
                            context.resources.getColor(
                                R.color.text_color_c6
                            )
                        )
                        holder.binding.name.setTextColor(
                            context.resources.getColor(
                                R.color.text_color_c6
                            )
                        )
                    }
                }
            }

            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VideoPlayVH {
                return VideoPlayVH(parent)
            }
        }

    /**
     * Called during playback: stores the new progress and rebinds the old and new rows, so the
     * same position only refreshes that row's bar.
     */
    fun notify(selectPosition: Int, process: Int) {
        this.process = process
        select(selectPosition)
    }

    /**
     * Must run before show so the list has its layout manager and adapter; returns this for
     * chaining, and the default block does nothing beyond the highlight move.
     */
    fun renderVideosView(
        gsys: List<VideoPlayerModel>,
        block: (VideoPlayerModel, Int) -> Unit = { _, _ -> }
    ): PlayListVideoBottomSheetDialog {
        viewBind.title.text = context.getString(R.string.video_play_list)
        (viewBind.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        viewBind.list.layoutManager = LinearLayoutManager(context)
        viewBind.list.adapter = videosAdapter
        videosAdapter.animationEnable = false
        videosAdapter.submitList(gsys)
        videosAdapter.setOnItemClickListener { _, _, position ->
            val item = videosAdapter.getItem(position)
            // A local item without a valid link is refused: a toast is shown, the row is rebound
            // and block is not called, so the selection stays where it was.
            if (item?.mediaBeanImp?.isLocal == true && item.isValidLink().not()) {
                ToastUtils.showShort(context.getString(R.string.file_dose_not_exist))
                videosAdapter.notifyItemChanged(position)
                return@setOnItemClickListener
            }
            // block receives the item and its position before the highlight moves and the popup
            // closes.
            item?.let {
                block.invoke(it, position)
                select(position)
                dismiss()
            }
        }
        return this
    }


    /**
     * Rebinds the previous row to clear its highlight and the new one to draw it. Example: moving
     * from 2 to 5 notifies rows 2 and 5, and equal positions rebind the same row twice.
     */
    fun select(selectPosition: Int) {
        val lastPosition = currentPosition
        currentPosition = selectPosition
        videosAdapter.notifyItemChanged(lastPosition)
        videosAdapter.notifyItemChanged(currentPosition)
    }


    /**
     * Progress, selection and scroll are updated even when playView is null, but the popup only
     * appears with an anchor. On a 1080 by 2340 screen, fullscreen gives 432 by 1872 at the right,
     * otherwise 972 by 936 at the bottom.
     */
    fun show(
        selectPosition: Int,
        process: Int,
        playView: GSYVideoPlayer?,
        mIfCurrentIsFullscreen: Boolean
    ) {
        this.process = process
        select(selectPosition)
        viewBind.list.scrollToPosition(selectPosition)
        playView?.let {
            if (mIfCurrentIsFullscreen) {
                animationStyle = com.fs.base_lib.R.style.pop_l2r_anim
                width = VideoUtils.screenWidth * 2 / 5
                height = VideoUtils.screenHeight * 4 / 5
                showAtLocation(it, Gravity.RIGHT, 0, 0)
            } else {
                animationStyle = com.fs.base_lib.R.style.pop_b2t_anim
                width = VideoUtils.screenWidth * 9 / 10
                height = VideoUtils.screenHeight * 2 / 5
                showAtLocation(it, Gravity.BOTTOM, 0, 0)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun isLaidOutInScreen(): Boolean {
        return super.isLaidOutInScreen()
    }

    /**
     * Inflates the row without attaching it to parent, since RecyclerView adds item views itself.
     */
    class VideoPlayVH(
        var parent: ViewGroup,
        var binding: ItemPlayListViewBinding = ItemPlayListViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
