/*
 * Lets the user pick a playback speed of 2.0x, 1.5x or 1.0x from a popup list. selectSpeedIndex
 * holds the chosen speed value, and findSelectedIndex maps it to its adapter row, so a change
 * rebinds just the old and new rows. renderSpeedView must set up the list and click handling
 * before show places the popup.
 */
package com.fs.media.video.common

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fs.media.R
import com.fs.media.databinding.ItemVideoSpeedViewBinding
import com.fs.media.databinding.VideoSpeedViewBinding
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class SpeedVideoBottomSheetDialog(viewBind: VideoSpeedViewBinding, context: Context) :
    PopupWindow(viewBind.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    var viewBind: VideoSpeedViewBinding = viewBind
    var context: Context = context
    /**
     * Holds a speed value, not a row position; the bound row whose value equals it shows the check
     * mark.
     */
    var selectSpeedIndex = 1.0f


    /**
     * Maps the speed to its row in the fixed list 2.0, 1.5, 1.0: 2.0 gives 0, 1.5 gives 1, 1.0
     * gives 2, and any other value also gives row 2.
     */
    fun findSelectedIndex(): Int {
        return when (selectSpeedIndex) {
            1.5f -> 1
            1f -> 2
            2f -> 0
            else -> {
                2
            }
        }
    }

    private val speedAdapter =
        object : BaseQuickAdapter<Float, SpeedVH>(arrayListOf(2.0f, 1.5f, 1.0f)) {
            override fun onBindViewHolder(holder: SpeedVH, position: Int, item: Float?) {
                if (item == 1f) {
                    holder.binding.name.text = "1.0x"
                } else if (item == 1.5f) {
                    holder.binding.name.text = "1.5x"
                } else if (item == 2f) {
                    holder.binding.name.text = "2.0x"
                }
                if (selectSpeedIndex == item) {
                    holder.binding.check.setImageResource(R.drawable.icon_speed_play_check)
                } else {
                    holder.binding.check.setImageDrawable(null)
                }
            }

            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SpeedVH {
                return SpeedVH(parent)
            }
        }

    fun renderSpeedView(speed: Float = 1.0f, block: (Float) -> Unit = {}): SpeedVideoBottomSheetDialog {
        selectSpeedIndex = speed
        viewBind.title.text = context.getString(R.string.video_speed)
        viewBind.list.layoutManager = LinearLayoutManager(context)
        viewBind.list.adapter = speedAdapter
        speedAdapter.setOnItemClickListener { _, _, position ->
            val item = speedAdapter.getItem(position)
            item?.let {
                block.invoke(it)
                // The old row must be found before selectSpeedIndex changes. Example: going from
                // 1.0 to 2.0 rebinds row 2 and then row 0, after block has already received the
                // new speed.
                val lastIndex = findSelectedIndex()
                selectSpeedIndex = it
                speedAdapter.notifyItemChanged(lastIndex)
                val newIndex = findSelectedIndex()
                speedAdapter.notifyItemChanged(newIndex)
                dismiss()
            }
        }
        return this
    }


    /**
     * Only the width is set; the height stays wrap-content from the constructor. Fullscreen puts
     * the popup at the right edge at two fifths of the screen width, otherwise at the bottom at
     * nine tenths.
     */
    fun show(
        playView: StandardGSYVideoPlayer,
        mIfCurrentIsFullscreen: Boolean
    ) {
        if (mIfCurrentIsFullscreen) {
            animationStyle = com.fs.base_lib.R.style.pop_l2r_anim
            width = VideoUtils.screenWidth * 2 / 5
            showAtLocation(playView, Gravity.RIGHT, 0, 0)
        } else {
            animationStyle = com.fs.base_lib.R.style.pop_b2t_anim
            width = VideoUtils.screenWidth * 9 / 10
            showAtLocation(playView, Gravity.BOTTOM, 0, 0)
        }
    }


    override fun dismiss() {
        super.dismiss()
    }

    class SpeedVH(
        var parent: ViewGroup,
        var binding: ItemVideoSpeedViewBinding = ItemVideoSpeedViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)
}
