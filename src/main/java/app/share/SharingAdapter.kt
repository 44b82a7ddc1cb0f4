/*
 * Adapts a list of ShareData records into rows showing a cover icon, a file name, a date and an
 * expiry or status label, with an optional checkbox selection mode. The selected set and the
 * selectionMode flag are shared by binding and by the public selection methods. Selection changes
 * redraw only the checkbox through a SharePayload, while a new list goes through submitList, which
 * keeps the selection by id. Most bulk operations and list commits report the selected count to
 * onSelectChanged, but single-item changes do not.
 */
package app.share

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ItemMySharingBinding
import app.common.FileIconHelper
import app.common.ShareUtils
import app.common.ext.getStringSafe
import app.common.ext.loadImage
import app.common.ext.setGone
import app.common.ext.setTextColorRes
import app.common.ext.setTruncatedText
import app.common.ext.setVisible
import app.net.glide.RoundedBorderTransformation
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libhttp.bean.ShareData
import com.quatelin.libresource.R

class SharingAdapter(selectChanged: (Int) -> Unit) : BaseListAdapter<ShareData, SharingAdapter.SharingViewHolder>(ShareDiffCallback()) {
    private val onSelectChanged: (selectedCount: Int) -> Unit = selectChanged

    /**
     * Selection mode is on (checkboxes shown); it does not mean that every row is selected.
     */
    private var selectionMode: Boolean = false
    private var selected = mutableSetOf<ShareData>()

    /**
     * Only the flag changes; no rows are notified, so visible checkboxes keep their old state
     * until they are rebound.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    /**
     * Enters selection mode with at most one selected item and redraws every row; onSelectChanged
     * is not called.
     */
    fun setSingleSelection(data: ShareData? = null) {
        selectionMode = true
        selected.clear()
        data?.let { selected.add(data) }
        notifyDataSetChanged()
    }

    /**
     * Each row gets a checkbox-only payload, and then the count is reported once, e.g. 5 rows
     * gives 5.
     */
    fun selectAll() {
        selectionMode = true
        selected.clear()
        currentList.forEachIndexed { index, data ->
            selected.add(data)
            notifyItemChanged(index, SharePayload(true))
        }
        onSelectChanged.invoke(selected.size)
    }

    /**
     * Inflates without attaching, because RecyclerView attaches the row root itself.
     */
    class SharingViewHolder(val parent: ViewGroup, val binding: ItemMySharingBinding = ItemMySharingBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = SharingViewHolder(parent)

    override fun onBindViewHolder(holder: SharingViewHolder, position: Int, item: ShareData?) {
        if (item == null) return
        val binding: ItemMySharingBinding = holder.binding
        if (selectionMode) {
            binding.checkbox.setVisible()
        } else binding.checkbox.setGone()
        /**
         * isSelected serves as the checked state and is false whenever selection mode is off.
         */
        binding.checkbox.isSelected = selectionMode && selected.contains(item)
        /**
         * The multi-file check comes first, so a share with originFileNum 2 shows the
         * multiple-files icon even if isAFolder() is true.
         */
        when {
            item.originFileNum > 1 -> {
                binding.ivCover.setImageResource(R.mipmap.file_default_icon_multiple_file)
            }
            item.isAFolder() -> {
                binding.ivCover.setImageResource(R.mipmap.file_default_folder)
            }
            else -> {
                val iconResId = FileIconHelper.getDefaultIconResId(item.shareName)
                if (item.coverUrl.isNullOrBlank().not()) {
                    // The type icon from the share name is the placeholder while the cover URL
                    // loads.
                    binding.ivCover.loadImage(item.coverUrl, iconResId, transform = RoundedBorderTransformation.MEDIUM)
                } else {
                    binding.ivCover.setImageResource(iconResId)
                }
            }
        }
        /**
         * Every branch sets the same six properties, because a recycled row would otherwise keep a
         * disabled or dimmed look from a previous item. Status 3 shows the expired label, 2 and 4
         * show the deleted label, and any other value shows the expiry date.
         */
        when (item.status) {
            3 -> {
                binding.tvExpire.text = getStringSafe(R.string.expired)
                binding.tvExpire.setTextColorRes(R.color.sub_text_color)
                binding.tvFileName.setTextColorRes(R.color.sub_text_color)
                binding.ivCover.alpha = 0.3f
                binding.clContent.isEnabled = false
                binding.ivWarning.setVisible()
            }
            2, 4 -> {
                binding.tvExpire.text = getStringSafe(R.string.files_has_bean_deleted)
                binding.tvExpire.setTextColorRes(R.color.sub_text_color)
                binding.tvFileName.setTextColorRes(R.color.sub_text_color)
                binding.ivCover.alpha = 0.3f
                binding.clContent.isEnabled = false
                binding.ivWarning.setVisible()
            }
            else -> {
                binding.tvExpire.text = item.expireDate
                binding.tvExpire.setTextColorRes(R.color.main_color)
                binding.tvFileName.setTextColorRes(R.color.main_text_color)
                binding.ivCover.alpha = 1f
                binding.clContent.isEnabled = true
                binding.ivWarning.setGone()
            }
        }
        binding.tvDate.text = ShareUtils.formatMillis(item.createTime)
        val fileName = if (item.originFileNum > 1) {
            //2个及以上文件的时候 还有其他个文件
            getStringSafe(R.string.and_other_files, item.shareName.toString())
        } else item.shareName
        /**
         * The computed truncated name is stored back on the item as displayName and passed in
         * again on the next bind.
         */
        binding.tvFileName.setTruncatedText(fileName, item.displayName) { displayName ->
            item.displayName = displayName
        }
    }

    override fun onBindViewHolder(holder: SharingViewHolder, position: Int, item: ShareData?, payloads: List<Any>) {
        // Payloads refresh only the checkbox; payloads of other types are ignored. An empty
        // payload list falls back to a full bind.
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                if (it is SharePayload && it.checkChange) {
                    if (selectionMode) holder.binding.checkbox.setVisible() else holder.binding.checkbox.setGone()
                    holder.binding.checkbox.isSelected = selectionMode && selected.contains(item)
                }
            }
        } else super.onBindViewHolder(holder, position, item, payloads)
    }

    fun getSelectedCount() = selected.size

    fun checkAllSelected(): Boolean {
        // With an empty list in selection mode, 0 equals 0, so this returns true.
        return selectionMode && selected.size == itemCount
    }


    /**
     * Unlike selectAll, this does not report the count to onSelectChanged.
     */
    fun selectItem(position: Int, item: ShareData) {
        selected.add(item)
        notifyItemChanged(position, SharePayload(true))
    }

    fun deselectItem(position: Int, item: ShareData) {
        selected.remove(item)
        notifyItemChanged(position, SharePayload(true))
    }

    /**
     * Selection is carried across by id, not by object, because a refreshed list brings new
     * ShareData instances. An empty or null list leaves the selection set empty.
     */
    override fun submitList(list: List<ShareData>?, commitCallback: Runnable?) {
        // If ids 1 and 3 were selected and the new list holds ids 1 and 2, only the new instance
        // with id 1 stays selected.
        val selectedIds = selected.map { it.id }
        selected.clear()
        if (list != null) {
            list.forEach {
                if (selectedIds.contains(it.id)) {
                    selected.add(it)
                }
            }
        }
        // The count is reported after the diff commits and after the caller's callback runs.
        super.submitList(list) {
            commitCallback?.run()
            onSelectChanged.invoke(selected.size)
        }
    }

    /**
     * Leaves selection mode and redraws all rows without reporting the count.
     */
    fun clearSelection() {
        selectionMode = false
        selected.clear()
        notifyDataSetChanged()
    }

    /**
     * Stays in selection mode, unlike clearSelection, and reports a count of 0.
     */
    fun deselectAll() {
        selectionMode = true
        selected.clear()
        currentList.forEachIndexed { index, data ->
            notifyItemChanged(index, SharePayload(true))
        }
        onSelectChanged.invoke(selected.size)
    }

    /**
     * Returns a copy, so later selection changes do not alter the returned list.
     */
    fun getSelectedItems(): List<ShareData> = selected.toList()

    fun isSelected(item: ShareData) = selected.contains(item)

    fun isSelectionMode() = selectionMode
}
