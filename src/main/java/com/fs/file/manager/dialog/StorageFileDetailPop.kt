/*
 * Shows a popup with the details of a file or folder: its name, type, size, modification time and
 * path. setData fills the text views that initView looked up; any view that was not found is
 * skipped by the null-safe calls. Long-pressing the path opens a CopyPop and tints the path's
 * background while that popup is open. Copying the path or dismissing the CopyPop clears the tint
 * again.
 */
package com.fs.file.manager.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.fs.base_lib.utils.TimeUtil
import com.blankj.utilcode.util.ToastUtils
import com.fs.base_lib.utils.VideoTypeUtils
import com.quatelin.libbase.common.setClick
import com.fs.file.manager.R
import com.fs.file.manager.bean.XdFile

import razerdp.basepopup.BasePopupWindow

class StorageFileDetailPop(context: Context) : BasePop(context) {

    var titleView: TextView? = null
    var typeView: TextView? = null
    var sizeView: TextView? = null
    var timeView: TextView? = null
    var pathView: TextView? = null
    var confirmView: TextView? = null

    override fun initView() {
        titleView = findViewById(R.id.tvTitle)
        typeView = findViewById(R.id.tvType)
        sizeView = findViewById(R.id.tvSize)
        timeView = findViewById(R.id.tvTime)
        pathView = findViewById(R.id.tvPath)
        confirmView = findViewById(R.id.tvConfirm)
        pathView?.setOnLongClickListener { view -> onPathLongClick(view) }
        confirmView?.setClick { dismiss() }
    }

    /**
     * Returns true so the long press counts as consumed.
     */
    private fun onPathLongClick(view: View): Boolean {
        CopyPop(getMContext()!!).apply {
            setOnCopyClick(object : CopyPop.OnCopyClick {
                override fun onCopy() {
                    ClipboardUtils.copyText(pathView?.text)
                    ToastUtils.showShort(R.string.copy_suc)
                    pathView?.setBackgroundColor(ColorUtils.getColor(com.fs.base_lib.R.color.transparent))
                }
            })
            onDismissListener = object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    pathView?.setBackgroundColor(ColorUtils.getColor(com.fs.base_lib.R.color.transparent))
                }
            }
        }.also {
            // The tint is set before the copy popup shows. onCopy and onDismiss both reset it, so
            // it clears whichever way the popup closes.
            pathView?.setBackgroundColor(Color.parseColor("#D8D1E6"))
            it.showPopupWindow(view)
        }
        return true
    }

    fun setData(file: XdFile?) {
        // A null file or a non-file entry is shown as a folder. Its title falls back to
        // bucketDisplayName when the name is empty or null.
        if (file == null || !file.isFile) {
            if (!TextUtils.isEmpty(file?.name)) {
                titleView?.text = file?.name
            } else {
                titleView?.text = file?.bucketDisplayName
            }
            typeView?.text = context.resources.getString(R.string.folder)
        } else {
            titleView?.text = file.name
            // The type is the text after the last dot, so "clip.mp4" gives "mp4". A name with no
            // dot, such as "README", is shown whole.
            typeView?.text = file.name.substringAfterLast(".")
        }
        // A length of zero falls back to the size field. If size is also null, the size text is
        // set to null and shows blank.
        if (file != null && file.length != 0L) {
            sizeView?.text = VideoTypeUtils.getSizeStr(file.length)
        } else {
            sizeView?.text = file?.size?.let { VideoTypeUtils.getSizeStr(it) }
        }
        // For example, 1700000000 (ten digits) takes the seconds branch and 1700000000000 takes
        // the milliseconds branch. A null value leaves the previous time text in place.
        file?.lastModified?.let {
            // Stamps with more than ten digits are in milliseconds, shorter ones in seconds
            if (it > 9999999999) {
                timeView?.text = TimeUtil.convertStampByMillisecond(it)
            } else {
                timeView?.text = TimeUtil.convertStamp(it, context)
            }
        }
        pathView?.text = file?.path
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_storage_file_detail
    }
}
