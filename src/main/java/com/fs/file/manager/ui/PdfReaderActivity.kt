/*
 * Shows a local PDF named by the "path" intent extra and reopens it at the page last saved for
 * that path in MMKV. Once loading ends, the document outline is flattened into an indented
 * bookmark list, and a popup uses it to jump to pages. Page-change callbacks save the current
 * page, and page-scroll callbacks hide or show the top bar by comparing vertical offsets. A second
 * popup offers share and open-with for the same path, and onResume puts in a banner ad.
 */
package com.fs.file.manager.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.OpenFiles
import com.fs.base_lib.utils.ShareUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.base_lib.utils.dp2px
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.visible
import com.fs.file.manager.bean.PdfBookMark
import com.fs.file.manager.databinding.ActivityPdfReaderBinding
import com.fs.file.manager.dialog.MusicMorePop
import com.fs.file.manager.dialog.PdfMenuListPop
import com.fs.libapplovin.ApplovinUtils
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener
import com.shockwave.pdfium.PdfDocument
import com.tencent.mmkv.MMKV
import java.io.File
import kotlin.math.abs

class PdfReaderActivity : BaseViewBindingActivity<ActivityPdfReaderBinding>(ActivityPdfReaderBinding::inflate),
    OnLoadCompleteListener, OnPageChangeListener, OnPageScrollListener {
    var path: String? = null
    var pageNumber = 0

    /**
     * Absolute vertical offset seen at the previous scroll callback; stays -1 until the first page
     * change records a baseline.
     */
    var lastYOffset = -1f
    private val bookmarks = ArrayList<PdfBookMark>()
    var mFirstY = 0
    var mCurrentY = 0
    /**
     * While true, onPageScrolled ignores every event; it is cleared one second after the first
     * page change.
     */
    var isFirstLoad = true

    private var musicMorePop: MusicMorePop? = null
    private var pdfMenuListPop: PdfMenuListPop? = null

    companion object {
        /**
         * Starts the activity itself rather than returning an Intent; the path travels only as the
         * "path" extra, and the added Bundle is empty.
         */
        fun intentFor(
            context: Context,
            path: String
        ) {
            Intent(context, PdfReaderActivity::class.java)
                .apply {
                    val bundle = Bundle()
                    putExtra("path", path)
                    putExtras(bundle)
                    context.startActivity(this)
                }
        }
    }

    /**
     * Walks the outline depth first and adds two spaces in front of the prefix for each level. A
     * top-level "Intro" is stored as "Intro", its child "Setup" as "  Setup", and a grandchild
     * gets four spaces. Entries are appended to the shared list, which is never cleared.
     */
    fun addBookmarks(tree: List<PdfDocument.Bookmark>, sep: String) {
        tree.forEach { bookmark ->
            bookmarks.add(PdfBookMark().apply {
                title = sep + bookmark.title
                pageIdx = bookmark.pageIdx
            })
            if (bookmark.hasChildren()) {
                addBookmarks(bookmark.children, "  $sep")
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        path = intent?.getStringExtra("path")
        path?.let {
            val file = File(it)
            binding.tvName.text = file.name
            // The key is the file path joined with "pdfPage", the same key onPageChanged writes; a
            // file seen for the first time starts at page 0.
            pageNumber = MMKV.mmkvWithID("FileManage").getInt(this@PdfReaderActivity.path + "pdfPage", 0)

            binding.pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .onPageChange(this@PdfReaderActivity)
                .onLoad(this@PdfReaderActivity)
                .onPageScroll(this@PdfReaderActivity)
                .defaultPage(pageNumber)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load()
        }


        binding.ivBack.setClick {
            finish()
        }
        binding.ivPdfMenu.setClick {
            showPdfMenu()
        }

        binding.ivMore.setClick {
            showMusicMorePop()
        }

    }

    fun showPdfMenu() {
        // Builds the popup only on the first call and reuses it later.
        pdfMenuListPop?:apply {
            pdfMenuListPop = PdfMenuListPop(this@PdfReaderActivity)
        }
        // Data and listener are set again on every show, so the list reflects the bookmarks as
        // they are at that moment.
        pdfMenuListPop?.setData(path, bookmarks, object : PdfMenuListPop.OnListItemClickListener{
            override fun onItemClick(item: PdfBookMark, position: Int) {
                binding.pdfView.jumpTo(item.pageIdx.toInt())
            }
        })
        pdfMenuListPop?.setMaxHeight(SizeUtils.dp2px(524f))
        pdfMenuListPop?.showPopupWindow()
    }

    override fun loadComplete(nbPages: Int) {
        val tableOfContents = binding.pdfView.tableOfContents
        addBookmarks(tableOfContents, "")
        // With no outline entries, the menu button is hidden because the popup would be empty.
        if (bookmarks.size == 0) {
            binding.ivPdfMenu.gone()
        }
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        // The first page change records the baseline offset for scroll comparisons and turns
        // scroll handling on only after a 1000 ms delay.
        if (isFirstLoad) {
            lastYOffset = abs(binding.pdfView.currentYOffset)
            ThreadUtils.runOnUiThreadDelayed({ isFirstLoad = false }, 1000L)
        }

        // Saves the page on every change, so reopening the same path resumes here.
        MMKV.mmkvWithID("FileManage").putInt(path + "pdfPage", page)
        pageNumber = page
    }

    override fun onPageScrolled(page: Int, positionOffset: Float) {

        if (!isFirstLoad) {
            // Offsets go through abs and integer truncation before comparison. With a previous
            // value of 100, a current value of 115 hides the bar (15 > 10) and 85 shows it. At 105
            // nothing toggles, but the baseline still moves to 105, so small scroll steps never
            // toggle the bar.
            mFirstY = abs(lastYOffset.toInt())
            mCurrentY = abs(binding.pdfView.currentYOffset.toInt())
            // Hide the top bar when scrolling down, show it again when scrolling up
            if (mCurrentY - mFirstY > 10) binding.topLayout.gone() else if (mFirstY - mCurrentY > 10) binding.topLayout.visible()
            lastYOffset = abs(binding.pdfView.currentYOffset)
        }
    }

    override fun onResume() {
        super.onResume()
        // Adds the banner only once; later resumes return early while the container already has a
        // child.
        if (binding.fileManageBanner.childCount > 0) return

        ApplovinUtils.instance.getBannerAd()?.let {
            // The container height is converted from the ad's dp height to pixels before the ad
            // view is attached.
            binding.fileManageBanner.layoutParams.height = dp2px(ApplovinUtils.instance.mBannerHeight)
            binding.fileManageBanner.removeAllViews()
            binding.fileManageBanner.addView(it)
        }
    }

    fun showMusicMorePop() {
        // Reuses one popup instance but replaces its listener on each call.
        musicMorePop = musicMorePop ?: MusicMorePop(this@PdfReaderActivity, false)

        musicMorePop?.listener = object : MusicMorePop.OnEditSubmitListener {
            override fun onShare() {
                path?.let {
                    ShareUtils.shareBySystem(
                        this@PdfReaderActivity,
                        mutableListOf(it)
                    )
                }
            }

            override fun onRename() {

            }

            override fun onOpenWith() {
                path?.let {
                    startActivity(OpenFiles.getPdfIntent(it, this@PdfReaderActivity))
                }
            }
        }


        // Anchored at ivMore's bottom-start, moved 45 dp right and 15 dp up, with no background.
        musicMorePop?.setPopupGravity(Gravity.BOTTOM or Gravity.START)
        musicMorePop?.setOffsetX(SizeUtils.dp2px(45f))
        musicMorePop?.setOffsetY(-SizeUtils.dp2px(15f))
        musicMorePop?.setBackground(null)
        musicMorePop?.showPopupWindow(binding.ivMore)
    }


}
