/*
 * Shows the music play list in a bottom sheet and keeps it in step with the shared
 * MusicPlayManager player. showBottomDialog is the entry point: it makes sure the service is
 * bound, builds the sheet on first use through initView, then refreshes the mode label and the
 * list and scrolls to the current song. Row taps and delete buttons call the manager directly, and
 * MusicPlayEvent messages from the EventBus move the highlighted row. dismiss closes the sheet,
 * unbinds the service and unregisters from the bus.
 */
package com.fs.media.musicmedia

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.textFix
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.event.EventPost
import com.fs.media.R
import com.fs.media.databinding.ItemMusicPlayListBinding
import com.fs.media.databinding.PopMusicPlayListBinding
import com.fs.media.musicmedia.utils.MusicPlayConfig
import com.fs.media.musicmedia.utils.MusicPlayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicBottomSheet(var activity: Activity) {
    /**
     * Stays null until initView builds the sheet; showBottomDialog uses that null to decide
     * whether to build or just reshow.
     */
    private var dialog: CusBottomSheetDialog? = null
    var viewBind: PopMusicPlayListBinding? = null

    /**
     * Inflates its row binding from the parent's context by default, so onCreateViewHolder only
     * needs to pass the parent.
     */
    class ItemMusicVH(
        var parent: ViewGroup,
        var binding: ItemMusicPlayListBinding = ItemMusicPlayListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The row drawn with the highlight colors; onBindViewHolder compares each item to it with ==.
     */
    var selectMusic: MediaBeanImp? = null

    /**
     * Returned by bindToService and later handed to unBindToService in dismiss.
     */
    var serviceToken: MusicPlayManager.ServiceToken? = null
    var bind = false
    /**
     * Runs block right away when the token is already bound; otherwise binds first and runs block
     * once the connection arrives, while a disconnection does nothing.
     */
    fun checkBindService(block: () -> Unit) {
        if (MusicPlayManager.isBindService(serviceToken)) {
            LogUtils.eTag("MusicPlayActivity", "isBindService")
            block.invoke()
        } else {
            LogUtils.eTag("MusicPlayActivity", "toBindService")
            serviceToken =
                    MusicPlayManager.bindToService(activity, object : ServiceConnection {
                        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                            LogUtils.eTag("MusicProvider", "toplay")
                            block.invoke()
                        }

                        override fun onServiceDisconnected(name: ComponentName?) {
                        }
                    })
        }
    }

    /**
     * Registered at construction so musicEvent receives updates before the sheet is ever shown.
     */
    init {
        EventBus.getDefault().register(this)
    }

    var adpter = object : BaseQuickAdapter<MediaBeanImp, ItemMusicVH>() {
        override fun onBindViewHolder(holder: ItemMusicVH, position: Int, item: MediaBeanImp?) {
            item ?: return
            // Highlights the row whose item equals selectMusic and resets every other row, since
            // recycled views keep their old colors.
            if (item == selectMusic) {
                holder.binding.tvName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        com.fs.base_lib.R.color.purple_7F3FFB
                    )
                )
                holder.binding.tvSinger.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        com.fs.base_lib.R.color.purple_7F3FFB
                    )
                )
            } else {
                holder.binding.tvName.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        com.fs.base_lib.R.color.black_191a1b
                    )
                )
                holder.binding.tvSinger.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        com.fs.base_lib.R.color.gray_a5a7a8
                    )
                )
            }
            holder.binding.tvName.textFix(item.title)
            holder.binding.tvSinger.textFix("- ${item.singer}")
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            ItemMusicVH(parent)
    }


    /**
     * Builds the sheet, its list and its click handlers; runs once per instance, because
     * showBottomDialog calls it only while dialog is null.
     */
    fun initView() {
        viewBind = PopMusicPlayListBinding.inflate(activity.layoutInflater)
        viewBind?.root?.let {
            dialog = com.fs.base_lib.widget.dialog.showBottomDialog(
                activity,
                it,
                true,
                com.fs.base_lib.R.style.mxx_tran_theme_dialog
            )
            dialog?.setDismissWithAnimation(true)
        }
        viewBind?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        (viewBind?.recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        viewBind?.recyclerView?.adapter = this.adpter
        viewBind?.changePlayMode.setClick {
            MusicPlayManager.changePlayMode()
            updatePlayModeText()
        }
        this.adpter.addOnItemChildClickListener(R.id.ivDelete, { adapter, view, pos ->
            val item = adapter.getItem(pos)
            item?.let {

                // Deleting the song now playing starts the next row first, for example deleting
                // row 2 of 5 plays row 3; deleting the playing last row starts nothing.
                if (it == MusicPlayManager.playingMusic) {
                    if (this.adpter.items.size > pos + 1) {
                        val item = adapter.getItem(pos + 1)
                        item?.let {
                            MusicPlayManager.playMusic(it)
                        }
                    }
                }
                MusicPlayManager.remove(it)
                this.adpter.removeAt(pos)
                updatePlayModeText()
                LogUtils.eTag("MusicPlayActivity", "siz->${MusicPlayManager.playList.size}")
                // Once the last row is gone the sheet closes, a hosting MusicPlayActivity
                // finishes, and the player is released with a release event posted.
                if (this.adpter.items.size == 0) {
                    dialog?.dismiss()
                    if (activity is MusicPlayActivity) {
                        (activity as MusicPlayActivity).finish()
                    }
                    MusicPlayManager.release()
                    EventPost.musicRelease()

                }
            }
        })
        adpter.setOnItemClickListener { adapter, view, pos ->
            val item = adapter.getItem(pos)
            item?.let {
                // Tapping the song that is already playing changes nothing; any other tap selects
                // and plays it, and the sheet closes after every tap.
                if (!(MusicPlayManager.playingMusic == it && MusicPlayManager.isPlaying)) {
                    updateSelectedMusic(it)
                    playSong(it)
                }
            }
            dismiss()

        }
    }

    fun dismiss() {
        dialog?.dismiss()
        MusicPlayManager.unBindToService(serviceToken)
        EventBus.getDefault().unregister(this)
    }


    fun refreshList() {
        // Takes an empty list when the play list is null, and copies it so the adapter does not
        // hold the manager's own list.
        val list = MusicPlayManager.playList ?: arrayListOf()
        selectMusic = MusicPlayManager.playingMusic
        adpter.submitList(ArrayList<MediaBeanImp>(list))
    }

    // 9: loop all, 99: single loop, 999: shuffle
    @SuppressLint("SetTextI18n")
    fun updatePlayModeText() {
        // A mode outside the three cases leaves the icon and label as they were; each label ends
        // with the play list size in parentheses, or 0 when there is no list.
        when (MusicPlayConfig.playMode) {

            9 -> {
                viewBind?.changePlayMode?.setImageResource(R.drawable.icon_music_play_mode_order)
                viewBind?.tvPlayMode?.setText("${activity.resources.getString(R.string.loop_all)}(${MusicPlayManager.playList?.size ?: 0} )")

            }
            999 -> {
                viewBind?.changePlayMode?.setImageResource(R.drawable.icon_music_play_mode_random)
                viewBind?.tvPlayMode?.setText("${activity.resources.getString(R.string.shuffle)}(${MusicPlayManager.playList?.size ?: 0} )")
            }
            99 -> {
                viewBind?.changePlayMode?.setImageResource(R.drawable.icon_music_play_mode_single_loop)
                viewBind?.tvPlayMode?.setText("${activity.resources.getString(R.string.loop_single)}(${MusicPlayManager.playList?.size ?: 0} )")
            }
        }
    }

    fun scrollToSong(song: MediaBeanImp?) {
        song ?: return
        // Skips the scroll when the song is not in the adapter, for example before refreshList has
        // filled it; any exception is printed, not thrown.
        try {
            val index = adpter.items.indexOf(song)
            if (index != -1) {
                viewBind?.recyclerView?.scrollToPosition(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playSong(song: MediaBeanImp?) {
        song ?: return
        // Does nothing when the manager has no play list; a new song is played, while the current
        // one goes to changePlay instead.
        if (MusicPlayManager.playList.isEmpty()) return
        if (MusicPlayManager.playingMusic != song) {
            MusicPlayManager.playMusic(song)
        } else {
            MusicPlayManager.changePlay()
        }
    }

    fun updateSelectedMusic(song: MediaBeanImp?) {
        // Finds both positions around the change so both rows rebind, for example moving from row
        // 2 to row 5 refreshes rows 2 and 5; a song missing from the list (-1) is skipped.
        val oldposition = adpter.items.indexOf(selectMusic)
        selectMusic = song
        val newPosition = adpter.items.indexOf(selectMusic)
        if (oldposition != -1) {
            adpter.notifyItemChanged(oldposition)
        }
        if (newPosition != -1) {
            adpter.notifyItemChanged(newPosition)
        }
    }

    /**
     * Runs on the main thread because it touches the views; each event's song becomes the
     * highlighted row, and the mode label is redrawn to pick up the current list size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun musicEvent(tabEvent: MusicPlayEvent) {
        LogUtils.eTag("MusicBottomSheet", tabEvent.song)
        updateSelectedMusic(tabEvent.song)
        updatePlayModeText()
    }

    fun showBottomDialog() {
        // Passes an empty block, so this only starts binding and does not wait for it.
        checkBindService {}
        if (!ActivityUtils.isActivityAlive(activity)) return
        // show returns Unit, so initView runs only when the dialog has not been built yet.
        dialog?.show() ?: initView()
        updatePlayModeText()
        refreshList()
        MusicPlayManager.playingMusic?.let {
            scrollToSong(it)
        }
    }

}
