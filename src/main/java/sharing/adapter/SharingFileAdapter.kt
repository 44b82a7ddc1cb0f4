/*
 * Shows share files in a list with a check box on each row, and keeps the chosen files in a set
 * owned by the adapter. Each submitted list is fully selected, unless setSelectMode(false) was
 * called just before; that call clears the set and skips this one auto-selection. Selection
 * changes redraw rows with a SharePayload, so only the check box is rebound, while a full bind
 * also loads the cover, name, date, size and duration. The selectChanged callback gets the count
 * after selectAll and setSelectMode, but single-item changes do not fire it.
 */
package sharing.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ItemSharingFileBinding
import app.common.FileIconHelper
import app.common.ext.formatFileSize
import app.common.ext.isVideoExtension
import app.common.ext.loadImageByModel
import app.share.SharePayload
import app.net.glide.RoundedBorderTransformation
import com.blankj.utilcode.util.TimeUtils
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libhttp.bean.ShareFile
import com.quatelin.libresource.R

class SharingFileAdapter(private val selectChanged: (Int) -> Unit) :
    BaseListAdapter<ShareFile, SharingFileAdapter.FileViewHolder>(ShareFileDiffCallback()) {

    // 存储已选中的文件对象集合
    private val selectedFiles = mutableSetOf<ShareFile>()
    /**
     * Read and reset in submitList: false stops auto-selection for exactly one submission.
     */
    private var selectOnSubmit = true   // 默认提交后全选

    // 全选方法
    fun selectAll() {
        selectedFiles.clear()
        currentList.forEachIndexed { index, file ->
            selectedFiles.add(file)
            // 触发局部刷新选中状态
            notifyItemChanged(index, SharePayload(true))
        }
        selectChanged(selectedFiles.size)
    }

    // 选中指定位置的文件
    fun selectItem(position: Int, file: ShareFile) {
        // Does not call selectChanged, so the caller has to report the new count.
        selectedFiles.add(file)
        notifyItemChanged(position, SharePayload(true))
    }

    fun setSelectMode(selectMode: Boolean = true) {
        this.selectOnSubmit = selectMode
        selectedFiles.clear()
        currentList.forEachIndexed { index, _ ->
            // 触发局部刷新选中状态
            notifyItemChanged(index, SharePayload(true))
        }
        selectChanged(selectedFiles.size)
    }

    /**
     * Treats duration as seconds: 3725 gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05,
     * and null gives all zeros.
     */
    fun formatDuration(duration: Long?): String {
        if (duration == null) return "00:00:00"
        val m = duration / 3600
        val f = (duration % 3600) / 60
        val s = duration % 60
        return String.format("%02d:%02d:%02d", m, f, s)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FileViewHolder = FileViewHolder(parent)

    /**
     * Compares the set size with the number of shown rows, not with the rows themselves.
     */
    fun isAllSelected() = selectedFiles.size == itemCount

    fun isSelectionEmpty() = selectedFiles.isEmpty()

    override fun submitList(list: List<ShareFile>?, commitCallback: Runnable?) {
        if (selectOnSubmit) {
            // A null list leaves the previous selection as it is.
            list?.let {
                selectedFiles.clear()
                selectedFiles.addAll(it)
            }
        } else {
            // Skips only this submission, and later ones select everything again.
            selectOnSubmit = true
        }
        super.submitList(list, commitCallback)
    }

    fun getSelectedFiles(): List<ShareFile> = selectedFiles.toList()

    fun getSelectedCount(): Int = selectedFiles.size

    fun isSelected(file: ShareFile): Boolean = selectedFiles.contains(file)

    fun removeSelected(position: Int, file: ShareFile) {
        selectedFiles.remove(file)
        notifyItemChanged(position, SharePayload(true))
    }

    override fun onBindViewHolder(
        holder: FileViewHolder,
        position: Int,
        item: ShareFile?,
        payloads: List<Any>
    ) {
        // Payload binds only refresh the check box, and an empty payload list falls back to the
        // full bind.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                if (payload is SharePayload && payload.checkChange) {
                    holder.binding.ivCheckBox.isSelected = selectedFiles.contains(item)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, item, payloads)
        }
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: ShareFile?) {
        item?.let {
            holder.binding.apply {
                tvFileName.text = it.name
                if (it.isFolder == 1) {
                    ivCover.loadImageByModel(it.thumbUrl, R.mipmap.bg_folder)
                } else {
                    ivCover.loadImageByModel(
                        it.thumbUrl,
                        FileIconHelper.getDefaultIconResId(it.name),
                        RoundedBorderTransformation.LARGE
                    )
                }
                ivCheckBox.isSelected = isSelected(it)
                bindDateInfo(this, it)
                // A missing or non-positive duration shows the dashed placeholder instead of
                // 00:00:00.
                tvDuration.text = it.duration?.toLong()?.takeIf { duration -> duration > 0 }
                    ?.let { duration -> formatDuration(duration) } ?: "-- : -- : --"
                tvDuration.isVisible = it.name.isVideoExtension()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindDateInfo(binding: ItemSharingFileBinding, file: ShareFile?) {
        // updateTime is in seconds, hence the multiplication by 1000, and a missing time is
        // formatted as time zero.
        val date = TimeUtils.millis2String(
            (file?.updateTime ?: 0L) * 1000L,
            "yyyy/MM/dd HH:mm"
        )
        // Folders show only the date, while files also show the formatted size.
        if (file?.isFolder == 1) {
            binding.tvFileInfo.text = date
        } else {
            // 修改时间 · 文件大小
            binding.tvFileInfo.text = "$date · ${(file?.totalSize).formatFileSize()}"
        }
    }

    inner class FileViewHolder(
        val parent: ViewGroup,
        val binding: ItemSharingFileBinding = ItemSharingFileBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

    }
}
