/*
 * Shows a one-time guide in a bottom sheet: three image pages and one disclaimer text page, in a
 * ViewPager2 with an indicator. showGuide checks the cached "guideApp" flag, builds or re-shows
 * the dialog, sets the flag and then calls setupGuide. setupGuide fills the adapter and wires the
 * page callback, the Next button and the dismiss listener. The page callback and the button share
 * currentPage, and onGuide runs when the dialog closes.
 */
package com.fs.xdm.ui.pop

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.utils.ActivityUtils
import com.fs.base_lib.utils.CacheUtils
import com.fs.base_lib.utils.Utils
import com.fs.base_lib.utils.ext.setClick
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog
import com.fs.base_lib.widget.dialog.showBottomDialog
import com.fs.room.bean.GuideBean
import com.fs.xdm.R
import com.fs.xdm.databinding.GuideViewBinding
import com.fs.xdm.databinding.GuideViewItemBinding

class GuideBottomSheet(var activity: Activity?) {
    var guideDialog: CusBottomSheetDialog? = null
    var viewBind: GuideViewBinding? = null
    /**
     * Set by onPageSelected and read by the Next button; index 3 is the last of the four pages.
     */
    private var currentPage = 0

    var list = arrayListOf<GuideBean>(
        GuideBean().apply {
            title = R.string.search_or_input_video_url
            image = R.drawable.img_download_step1
        },
        GuideBean().apply {
            title = R.string.play_the_video
            image = R.drawable.img_download_step2
        },
        GuideBean().apply {
            title = R.string.click_the_download_button
            image = R.drawable.img_download_step3
        },
        GuideBean().apply {
            title = R.string.pl_disclaimer
            // Image 0 with a non-empty des makes the adapter show text instead of an image for
            // this page.
            image = 0
            des = Utils.getApp().getString(R.string.guide_des)
        }
    )

    var guideAdapter: BaseQuickAdapter<GuideBean, GuideVH> = GuideAdapter()

    /**
     * The item layout is inflated from the parent's context with attachToRoot false, because the
     * RecyclerView attaches the view itself.
     */
    class GuideVH(var parent: ViewGroup, var binding: GuideViewItemBinding = GuideViewItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    /**
     * viewBind and guideDialog must already exist when this runs; otherwise the safe calls skip
     * the wiring and onGuide is never hooked up.
     */
    fun setupGuide(onGuide: () -> Unit) {
        guideAdapter.submitList(list)
        viewBind?.viewPager?.let { viewPager ->
            viewBind?.indicator?.setViewPager(viewPager)
        }
        // The last page is the disclaimer: it may be closed by touching outside and its button finishes the guide
        viewBind?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                // The fixed index 3 matches the four-entry list; adding or removing steps means
                // changing it here and in the button handler.
                if (position == 3) {
                    guideDialog?.setCanceledOnTouchOutside(true)
                    viewBind?.tvNext?.setText(Utils.getApp().getString(R.string.got_it))
                } else {
                    viewBind?.tvNext?.setText(Utils.getApp().getString(R.string.next))
                    guideDialog?.setCanceledOnTouchOutside(false)
                }
            }
        })
        viewBind?.tvNext.setClick({
            if (currentPage == 3) {
                guideDialog?.dismiss()
            } else {
                // Only the pager is moved here; onPageSelected then updates currentPage and the
                // button text.
                viewBind?.viewPager?.currentItem = currentPage + 1
            }
        }, 300L)
        // This runs on any dismissal, whether through the last-page button or a touch outside on
        // the last page.
        guideDialog?.setOnDismissListener { di ->
            onGuide.invoke()
        }
    }

    fun showGuide(onGuide: () -> Unit = {}) {
        // The flag defaults to false, so the guide shows on the first call only.
        val appOpen = CacheUtils.fsCache.getBoolean("guideApp", false)
        if (!appOpen) {
            EventPointUtil.guideStart()
            // The first call inflates the views and creates the dialog. Later calls reuse it and
            // show it only while the activity is alive.
            if (guideDialog == null) {
                viewBind = activity?.layoutInflater?.let { GuideViewBinding.inflate(it) }
                viewBind?.viewPager?.adapter = guideAdapter
                guideDialog = viewBind?.root?.let {
                    showBottomDialog(activity, it, true)
                }
            } else {
                activity?.let {
                    if (ActivityUtils.isActivityAlive(it)) {
                        guideDialog?.show()
                    }
                }
            }
            // The flag is stored before setup, so the guide is not offered again even if the user
            // closes it straight away.
            CacheUtils.fsCache.putBoolean("guideApp", true)
            setupGuide(onGuide)
        }
    }

}
