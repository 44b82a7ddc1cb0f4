/*
 * Shows a swipeable full-screen pager of the images passed in the launching intent, and lets the
 * user rename, share or delete the image on the current page. initIntent reads the start index and
 * the MediaBean list, wires a page-change callback, fills ScanImageAdapter and jumps to the start
 * page, then sets up the bottom-bar actions. The position field follows the selected page and is
 * the index every action uses on the adapter. Title changes, renames and deletions are reported
 * through EventPost calls.
 */
package com.fs.media.video.image

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.fs.base_lib.base.BarStyle
import com.fs.base_lib.base.BaseActivity
import app.common.ShareUtils
import com.blankj.utilcode.util.ToastUtils
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.visible
import com.fs.controler.event.EventPost
import com.fs.media.R
import com.fs.media.databinding.ActivityImageViewBinding
import com.fs.media.dialog.RenameDialog
import com.fs.room.bean.MediaBean
import com.fs.widget.pop.DeleteDownloadBottomSheet
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageViewActivity : BaseActivity() {
    /**
     * Index that the rename, share and delete actions use; it comes from the intent extra and is
     * updated in onPageSelected.
     */
    var position = 0
    /**
     * True while the selected page is the last one; together with isDragging it triggers the
     * no-more toast.
     */
    private var atLastPage = false
    private var isDragging = false //是否手动拖动ViewPager
    var renameDialog: RenameDialog? = null

    override fun finish() {
        // Both enter and exit animations are zero, so the activity closes without a transition.
        overridePendingTransition(
            0, 0
        )
        super.finish()
    }

    var images: ArrayList<MediaBean> = arrayListOf()
    private val mAdapter by lazy {
        ScanImageAdapter()
    }

    private fun getAdapter(): ScanImageAdapter {
        return mAdapter
    }

    override fun initIntent() {
        // A missing extra falls back to page 0, and a missing list falls back to an empty list.
        position = intent.getIntExtra("image_show_position", 0)
        // From API 33 the typed getParcelableArrayList overload is used; older versions use the
        // untyped call.
        images = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelableArrayList(
                "PLAYERS", MediaBean::class.java
            ) ?: arrayListOf()
        } else {
            intent.extras?.getParcelableArrayList("PLAYERS") ?: arrayListOf()
        }

        viewBind.ivBack.setClick {
            ViewCompat.setTransitionName(viewBind.viewPager, "")
            finish()
        }
        viewBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        isDragging = true
                    }

                    else -> {
                        isDragging = false
                    }
                }
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // The toast appears when the user drags on the last page but the pager reports
                // zero pixel offset, meaning the drag could not move it further.
                if (atLastPage && isDragging && positionOffsetPixels == 0) {
                    ToastUtils.showShort(getString(R.string.no_more))
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@ImageViewActivity.position = position
                // Guards getItem against an index past the end of the current list before the
                // title is updated.
                if (this@ImageViewActivity.position < getAdapter().itemCount) {
                    val itemData = getAdapter().getItem(position)
                    showItem(itemData)
                }
                // Example: with 3 items, selecting index 2 sets this true; selecting any other
                // index sets it false.
                atLastPage = position == getAdapter().itemCount - 1
            }
        })
        viewBind.viewPager.adapter = getAdapter()
        getAdapter().submitList(images)
        // Jumps to the caller's page without smooth scrolling; this runs after submitList so the
        // pager already has items.
        viewBind.viewPager.setCurrentItem(position, false)

        // The three bottom actions reuse one item layout, so each one gets its own label and icon
        // here.
        viewBind.edit.tvRename.text = getString(R.string.rename)
        viewBind.edit.ivRename.setImageResource(R.drawable.icon_more_rename)
        viewBind.share.tvRename.text = getString(R.string.share)
        viewBind.share.ivRename.setImageResource(R.drawable.icon_more_share_image)
        viewBind.del.tvRename.text = getString(R.string.delete)
        viewBind.del.ivRename.setImageResource(R.drawable.icon_more_delete)


        getAdapter().onImageClick = object : ScanImageAdapter.OnImageClick {
            override fun onImageClick() {
                // Each tap toggles the bars: while barsVisible is true, the title and bottom bar
                // are shown and the flag is cleared; otherwise they are hidden and the flag is
                // set.
                if (barsVisible) {
                    viewBind.title.visible()
                    viewBind.editView.visible()
                    barsVisible = false
                } else {
                    viewBind.title.gone()
                    viewBind.editView.gone()
                    barsVisible = true
                }
            }
        }

        viewBind.edit.root.setClick {
            val filePo = getAdapter().getItem(position)
            if (null != filePo) {
                // The dialog callback receives the new name, then updates the title, the bean's
                // mediaName and sends a rename event for the file path on the main thread.
                renameDialog = RenameDialog(this) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        viewBind.tvTitle.text = it
                        filePo.mediaName = it
                        EventPost.postReNameImageFileEvent(filePo.mediaFilePath, it)
                    }
                }
                renameDialog?.showRename(filePo.mediaName)
            }
        }
        viewBind.share.root.setClick {
            // A failure while sharing is only printed, and the screen stays as it was.
            try {
                val filePo = getAdapter().getItem(position)
                if (null != filePo) {
                    ShareUtils.shareFile(
                        this,
                        filePo.mediaName,
                        File(filePo.mediaFilePath)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        viewBind.del.root.setClick {
            deleteDownloadBottomSheet.showDelete(
                getString(R.string.delete_title),
                getString(R.string.delete_content),
                R.string.delete,
                {
                    // Runs only after the user confirms in the bottom sheet.
                    try {
                        val filePo = getAdapter().getItem(position)
                        if (null != filePo) {
                            getAdapter().removeAt(position)
                            // After removeAt, the item that slid into the same index is shown. If
                            // the deleted item was the last one, the new last item is shown, and
                            // if no items remain the screen closes. Example: deleting index 2 of 3
                            // leaves 2 items, so index 2 fails this check and item 1 is shown.
                            if (position < getAdapter().itemCount) {
                                val itemData = getAdapter().getItem(position)
                                showItem(itemData)
                            } else if (getAdapter().items.isNotEmpty()) {
                                showItem(getAdapter().getItem(getAdapter().items.size - 1))
                            } else {
                                finish()
                            }
                            // A task id of -1 means the file is deleted by its path; any other id
                            // means it is deleted by task id.
                            if (filePo.mediaTaskId == -1L) {
                                EventPost.deleteFileByPathEvent(
                                    arrayListOf(filePo.mediaFilePath)
                                )
                            } else {
                                EventPost.deleteFileEvent(
                                    arrayListOf(filePo.mediaTaskId)
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                {}
            )
        }
    }

    override fun onBackPressed() {
        // Clears the pager's transition name before leaving, just as the back button does.
        ViewCompat.setTransitionName(viewBind.viewPager, "")
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the list read from the intent and dismisses any open rename dialog so it does
        // not outlive the activity.
        images.clear()
        renameDialog?.dismiss()
    }


    private fun showItem(item: MediaBean?) {
        // A null or empty name leaves the previous title in place, but a non-null path is still
        // announced through postNewFileEvent with false.
        if (!TextUtils.isEmpty(item?.mediaName)) {
            viewBind.tvTitle.text = item?.mediaName
        }
        item?.mediaFilePath?.let { EventPost.postNewFileEvent(it, false) }
    }

    /**
     * Starts true and is flipped by the image tap handler.
     */
    private var barsVisible = true
    override fun initViewBinding(): View {
        return viewBind.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflated on first access and then reused for every view reference and for the content view
     * returned by initViewBinding.
     */
    val viewBind by lazy {
        ActivityImageViewBinding.inflate(layoutInflater)
    }
    /**
     * One confirmation sheet, created on first use and reused for every delete.
     */
    val deleteDownloadBottomSheet by lazy {
        DeleteDownloadBottomSheet(this)
    }

    override fun getBarStyle(): Int {
        return BarStyle.darkBar
    }

}
