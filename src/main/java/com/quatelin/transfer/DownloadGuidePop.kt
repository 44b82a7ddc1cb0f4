/*
 * Shows a guide popup over a top area of the given height once a download has finished. When the
 * view is created, it looks in BookmarkDao for a task that has already completed. If there is
 * none, it registers as a download listener and waits for onTaskRemoved to report one. Showing a
 * task reveals the mask views, wires up the clicks and schedules an auto-dismiss after 3 seconds.
 */
package com.quatelin.transfer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.fs.room.bean.CustomDownLoadTask
import com.quatelin.download.core.manager.DownloadListenerManager
import com.quatelin.download.core.manager.BookmarkDao
import com.quatelin.libbase.common.setClick
import app.transfer.binding.GuidePopLayoutBinding
import app.common.ext.setVisible
import razerdp.basepopup.BasePopupWindow
import router.CommonRouter
import status.DownloadStatusHelper

/**
 * 下载完成提示弹窗
 *
 * @param context Context
 * @param contentHeight 顶部区域高度
 */
class DownloadGuidePop(context: Context, private val contentHeight: Int) : BasePopupWindow(context),
    DownloadListenerManager.DownloadListener {

    private val binding: GuidePopLayoutBinding = GuidePopLayoutBinding.inflate(
        LayoutInflater.from(context)
    )

    /**
     * The same instance is posted and later removed, so removeCallbacks can cancel the pending
     * auto-dismiss.
     */
    private val dismissRunnable = Runnable {
        dismissAndDestroy()
    }

    init {
        setOverlayNavigationBarMode(805306368)
        setBackgroundColor(0x00000000)
        setContentView(binding.root)
        setOutSideDismiss(false)
        setBackPressEnable(false) // 设置返回键不关闭
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Sizes the top area to the caller's height; clicking that area also dismisses the popup.
        binding.topParentView.layoutParams.height = contentHeight
        // Only the first completed task is used; any other completed tasks are ignored.
        val task = BookmarkDao.getTasks().firstOrNull {
            DownloadStatusHelper.isCompleted(it.downloadStatus)
        }
        if (task != null) {
            showTask(task)
        } else {
            DownloadListenerManager.addListener(this)
        }
    }

    private fun showTask(task: CustomDownLoadTask) {
        binding.maskingNoticeText.setVisible()
        binding.maskingImage.setVisible()
        binding.downItemView?.setClick {
            // Gets the start index and the playable list for this task, passing its audio flag.
            val (selectedIndex, playableVideos) = collectPlayableVideos(
                task.id,
                task.isAudio()
            )
            CommonRouter.openVideoPlay(
                context,
                playableVideos,
                selectedIndex
            )
            dismissAndDestroy()
        }
        binding.topParentView.setClick {
            dismissAndDestroy()
        }
        binding.bottomView.setClick {
            dismissAndDestroy()
        }
        // 3秒后自动关闭
        ThreadUtils.getMainHandler().postDelayed(dismissRunnable, 3000)
    }

    override fun onTaskRemoved(task: CustomDownLoadTask) {
        if (DownloadStatusHelper.isCompleted(task.downloadStatus)) {
            // 任务完成，显示提示
            showTask(task)
            // Unregisters after the first completed task, so showTask does not run again and post
            // a second timer.
            DownloadListenerManager.removeListener(this)
        }
    }

    private fun dismissAndDestroy() {
        dismiss(false)
        // dismiss(false) alone would leave the timer and listener registered; onDestroy clears
        // both.
        onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除Handler回调
        ThreadUtils.getMainHandler().removeCallbacks(dismissRunnable)
        // 移除监听器
        DownloadListenerManager.removeListener(this)
    }
}
