/*
 * Drives a photo grid in a RecyclerView that mixes date header rows with media rows, and supports
 * selection in edit mode tracked by file id. The init block registers one listener per view type.
 * Full binds go to bindTitleItem or bindContentItem, while binds carrying MediaItemPayload only
 * refresh checkboxes or the date text. Every checkbox update reads the shared editMode and
 * selectedIds state, so methods that change it then post checkChange payloads to the affected
 * rows. Header rows list their children's ids in idsList, and media rows store their header's
 * position in titleIndex, so a toggle can repaint both sides.
 */
package com.quatelin.cloud.media.photos

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.quatelin.cloud.bean.PhotosWrapBean
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.cloud.media.MediaItemPayload
import com.quatelin.libbase.widget.BaseMultiTypeAdapter
import com.quatelin.libresource.R
import app.databinding.AdapterPhotosTitleItemBinding
import app.databinding.PhotosContentItemBinding
import app.common.ext.formatDurationSeconds
import app.common.ext.loadImage
import app.common.ext.loadImageByModel
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible

class PhotosAdapter : BaseMultiTypeAdapter<PhotosWrapBean, RecyclerView.ViewHolder>(PhotoDiffCallback()) {
    /**
     * When false, content checkboxes are hidden and header rows show ivNormalCheckBox instead of
     * ivCheckBox. Assigning this directly repaints nothing, unlike enterEditMode and exitEditMode.
     */
    var editMode: Boolean = false
    /**
     * Selected file ids, kept as a set so duplicate adds are ignored. A content row reads as
     * selected by its own fileId, and a header row reads as selected only when its whole idsList
     * is in here.
     */
    var selectedIds = LinkedHashSet<Int>()

    init {
        // The view type comes from isTitle, so each row is bound by the title listener or the
        // content listener, never both.
        addItemType(TYPE_TITLE, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<PhotosWrapBean, TitleViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TitleViewHolder {
                val binding = AdapterPhotosTitleItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return TitleViewHolder(binding)
            }

            override fun onBind(holder: TitleViewHolder, position: Int, item: PhotosWrapBean?) {
                if (item != null) {
                    bindTitleItem(holder, item)
                }
            }

            override fun onBind(
                holder: TitleViewHolder,
                position: Int,
                item: PhotosWrapBean?,
                payloads: List<Any>
            ) {
                // An empty payload list is a full rebind request and takes the default path.
                // Otherwise only the MediaItemPayload flags are applied, which avoids reloading
                // the date from scratch.
                if (payloads.isEmpty()) {
                    super.onBind(holder, position, item, payloads)
                } else if (item != null) {
                    payloads.forEach {
                        if (it is MediaItemPayload) {
                            applyTitlePayload(item, it, holder.binding)
                        }
                    }
                }
            }

            // Header rows span every column when the grid uses spans.
            override fun isFullSpanItem(itemType: Int): Boolean = true
        }).addItemType(TYPE_CONTENT, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<PhotosWrapBean, ContentViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ContentViewHolder {
                val binding = PhotosContentItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ContentViewHolder(binding)
            }

            override fun onBind(holder: ContentViewHolder, position: Int, item: PhotosWrapBean?) {
                if (item != null) {
                    bindContentItem(holder, position, item)
                }
            }

            override fun onBind(
                holder: ContentViewHolder,
                position: Int,
                item: PhotosWrapBean?,
                payloads: List<Any>
            ) {
                // Payload binds skip loadCover, so a selection change does not reload the image.
                if (payloads.isEmpty()) {
                    super.onBind(holder, position, item, payloads)
                } else if (item != null) {
                    payloads.forEach {
                        if (it is MediaItemPayload) {
                            applyContentPayload(item, it, holder.binding)
                        }
                    }
                }
            }
        }).onItemViewType { position, list ->
            if (list[position].isTitle) TYPE_TITLE else TYPE_CONTENT
        }
    }

    class ContentViewHolder(val binding: PhotosContentItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class TitleViewHolder(val binding: AdapterPhotosTitleItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_CONTENT = 1
    }

    // Index of the first item whose bottom edge reaches the given height, or the last index.
    fun findItemIndexByHeight(targetHeight: Int): Int {
        // For example, with items at offset 0 (height 100) and offset 100 (height 200), a target
        // of 250 fails on the first item (100) and matches the second (300), returning 1. An empty
        // list returns -1.
        if (targetHeight == 0) return 0
        for (i in items.indices) {
            val currentItem = items[i]
            if (currentItem.offsetHeight + currentItem.itemHeight >= targetHeight) {
                return i
            }
        }
        return items.size - 1
    }

    // Index of the first item whose top offset reaches the given offset, paired with the remaining distance.
    fun findItemAtOffset(targetOffset: Int): Pair<Int, Int> {
        // The result pairs the first item whose top is at or below the target with the gap to it.
        // With tops at 0, 100 and 300 and a target of 150, it returns (2, 150). A target past
        // every top falls back to (0, 0).
        if (targetOffset == 0) return Pair(0, 0)
        for (i in items.indices) {
            val currentItem = items[i]
            if (currentItem.offsetHeight >= targetOffset) {
                val indexOffset = items.getOrNull(i)
                return Pair(i, (indexOffset?.offsetHeight ?: 0) - targetOffset)
            }
        }
        return Pair(0, 0)
    }


    fun applyContentPayload(
        bean: PhotosWrapBean,
        payload: MediaItemPayload,
        binding: PhotosContentItemBinding
    ) {
        payload.run {
            // Comparing with true means the checkbox is refreshed only when the flag is set.
            if (checkChange == true) {
                updateCheckBox(binding, bean)
            }
        }
    }

    fun applyTitlePayload(
        bean: PhotosWrapBean,
        payload: MediaItemPayload,
        binding: AdapterPhotosTitleItemBinding
    ) {
        payload.run {
            if (checkChange == true) {
                updateTitleCheckBox(binding, bean)
            }
            if (titleChange == true) {
                // Recomputes the header date text only when the payload asks for it.
                binding.tvDate.setTextIfChanged(bean.getShowDate(context))
            }
        }
    }


    /**
     * Keeps editMode as it is, but repaints every row, headers included, so all boxes drop their
     * checked look.
     */
    fun clearSelection() {
        selectedIds.clear()
        items.forEachIndexed { index, _ ->
            notifyItemChanged(
                index, MediaItemPayload(checkChange = true)
            )
        }
    }

    fun enterEditMode() {
        // The guard makes repeated calls do nothing, and each edit session starts with an empty
        // selection.
        if (!editMode) {
            editMode = true
            selectedIds.clear()
            items.forEachIndexed { index, _ ->
                notifyItemChanged(
                    index, MediaItemPayload(checkChange = true)
                )
            }
        }
    }

    fun exitEditMode() {
        if (editMode) {
            editMode = false
            selectedIds.clear()
            items.forEachIndexed { index, _ ->
                notifyItemChanged(
                    index, MediaItemPayload(checkChange = true)
                )
            }
        }
    }

    fun bindDuration(bean: PhotosWrapBean, binding: PhotosContentItemBinding) {
        // The badge shows only for videos with a positive duration. Otherwise it is hidden, so a
        // recycled holder that showed a video does not keep a stale duration.
        if (bean.isVideo && bean.duration > 0) {
            binding.tvDuration.run {
                setTextIfChanged(bean.duration.formatDurationSeconds())
                setVisible()
            }
        } else {
            binding.tvDuration.setGone()
        }
    }

    fun getSelectedCount(): Int = selectedIds.size

    fun isAllSelected(): Boolean {
        // Compares against the number of non-title rows, and is always false outside edit mode.
        return editMode && selectedIds.size == items.count { !it.isTitle }
    }

    fun selectAll() {
        selectedIds.clear()
        // Header rows are repainted as well, because their checked state is derived from
        // selectedIds.
        items.forEachIndexed { index, bean ->
            if (!bean.isTitle) {
                selectedIds.add(bean.fileId)
            }
            notifyItemChanged(
                index, MediaItemPayload(true)
            )
        }
    }

    fun bindTitleItem(viewHolder: TitleViewHolder, bean: PhotosWrapBean) {
        val binding = viewHolder.binding
        binding.tvDate.setTextIfChanged(bean.getShowDate(context))
        updateTitleCheckBox(binding, bean)
    }

    fun updateTitleCheckBox(
        binding: AdapterPhotosTitleItemBinding,
        bean: PhotosWrapBean,
    ) {
        binding.ivNormalCheckBox.isVisible = !editMode
        binding.ivCheckBox.isVisible = editMode
        if (editMode) {
            // A null idsList leaves the header unchecked, while an empty list counts as fully
            // selected because all() is true on no elements.
            binding.ivCheckBox.isSelected = bean.idsList?.all { selectedIds.contains(it) } == true
        }
    }

    fun bindContentItem(viewHolder: ContentViewHolder, position: Int, bean: PhotosWrapBean) {
        LogUtils.wTag("devlog", "onBindContentItem: $position")

        loadCover(viewHolder.binding.ivContent, bean.fileId)
        updateCheckBox(viewHolder.binding, bean)
        bindDuration(bean, viewHolder.binding)
    }


    fun loadCover(view: ImageView, fileId: Int) {
        // Skips loading when the context's activity is no longer alive. Otherwise it prefers a
        // local upload path and falls back to loading by fileId, with the same placeholder colour
        // either way.
        if (ActivityUtils.isActivityAlive(context)) {
            val path = CloudFileManager.getUploadFilePath(fileId)
            if (!path.isNullOrEmpty()) {
                view.loadImage(path, R.color.color_f5f5f5)
            } else {
                view.loadImageByModel(fileId, R.color.color_f5f5f5)
            }
        }
    }

    fun toggleSelection(position: Int) {
        // A position with no item returns without any change. After toggling, both this row and
        // the header at titleIndex are notified, so the header's all-selected check is
        // re-evaluated.
        val bean = getItem(position) ?: return
        if (selectedIds.contains(bean.fileId)) {
            selectedIds.remove(bean.fileId)
        } else {
            selectedIds.add(bean.fileId)
        }
        notifyItemChanged(position, MediaItemPayload(checkChange = true))
        notifyItemChanged(bean.titleIndex, MediaItemPayload(checkChange = true))
    }

    fun toggleTitleSelection(titleBean: PhotosWrapBean, titlePosition: Int) {
        val ids = titleBean.idsList
        if (ids != null) {
            // If every child is already selected the header deselects them all, otherwise it adds
            // the missing ones. The refresh covers the header plus ids.size following rows, so the
            // children are expected to sit right after the header. For example, titlePosition 10
            // with 3 ids refreshes positions 10 to 13.
            if (selectedIds.containsAll(ids)) {
                selectedIds.removeAll(ids)
            } else {
                selectedIds.addAll(ids)
            }
            notifyItemRangeChanged(
                titlePosition, ids.size + 1,
                MediaItemPayload(checkChange = true)
            )
        }
    }

    fun updateCheckBox(
        binding: PhotosContentItemBinding,
        bean: PhotosWrapBean,
    ) {
        binding.ivCheckBox.isVisible = editMode
        // The selected look also requires editMode, so ids left over after leaving edit mode never
        // show as checked.
        binding.ivCheckBox.isSelected = selectedIds.contains(bean.fileId) && editMode
    }

}
