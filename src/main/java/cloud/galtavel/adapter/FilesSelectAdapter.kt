/*
 * Shows cloud items in a RecyclerView list: each row gets a folder icon or a thumbnail, a name, an
 * update time, a duration for video and audio files, and a checkbox. Selection is stored in two
 * places, selectedItems keyed by item id and selectedPositions holding adapter indexes. The
 * selection methods change those first and then post FilesItemPayload(checkChange = true), so the
 * payload bind redraws only the checkbox and not the whole row. Both submitList overrides first
 * re-map the selection onto the incoming list and write each item's index into ryPosition, then
 * hand the list to the base adapter and notify listChangeListener.
 */
package cloud.galtavel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.FileIconHelper
import app.common.ext.formatDurationSeconds
import app.common.ext.isAudioFile
import app.common.ext.isImageFile
import app.common.ext.isVideoExtension
import app.common.ext.loadImage
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.databinding.SelectFileItemBinding
import app.net.glide.RoundedBorderTransformation
import com.blankj.utilcode.util.TimeUtils
import com.fs.room.bean.CloudItem
import com.quatelin.libbase.bean.FilesItemPayload
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libresource.R

class FilesSelectAdapter : BaseListAdapter<CloudItem, FilesSelectAdapter.FileViewHolder>(FileManageDiffCallback()) {
    /**
     * When false, updateCheckbox shows the normal checkbox and never marks a row selected. It also
     * gates retainSelection and isAllSelected.
     */
    var selectMode = false
    var listChangeListener: (() -> Unit)? = null
    /**
     * When true, updateCheckbox hides both checkbox views whatever selectMode is.
     */
    var showCheckbox = false

    /**
     * Keyed by CloudItem.id, so matching survives reordering. selectedPositions holds the matching
     * adapter indexes and is rebuilt whenever this map is rebuilt.
     */
    var selectedItems: HashMap<Int, CloudItem> = HashMap()
    val selectedPositions: MutableList<Int> = mutableListOf()

    /**
     * Membership is decided by id, not by position. selectMode is not checked here, so a toggle is
     * stored even outside select mode, but the checkbox shows it only once selectMode is true.
     */
    fun toggleSelect(position: Int) {
        getItem(position)?.let {
            if (selectedItems.containsKey(it.id)) {
                selectedItems.remove(it.id)
                // On a MutableList<Int> this removes the value equal to position, not the element
                // at that index.
                selectedPositions.remove(position)
            } else {
                selectedItems[it.id] = it
                selectedPositions.add(position)
            }
            notifyItemChanged(position, FilesItemPayload(checkChange = true))
        }
    }

    /**
     * 进入选择模式并刷新勾选状态
     */
    fun selectAll() {
        // Calling this again while already in select mode does nothing, so an existing selection
        // is not wiped.
        if (selectMode) {
            return
        }
        selectMode = true
        selectedItems.clear()
        selectedPositions.clear()

        var currentList = currentList
        // 直接使用 payload 更新勾选状态
        currentList.forEachIndexed { index, _ ->
            notifyItemChanged(index, FilesItemPayload(checkChange = true))
        }
    }

    /**
     * Compares the selection count with itemCount. With 5 rows and 5 selected ids it returns true;
     * an empty list in select mode also gives 0 == 0, which is true.
     */
    fun isAllSelected(): Boolean {
        return selectMode && selectedItems.size == itemCount
    }

    /**
     * Does not set selectMode. The checkboxes therefore appear ticked only if select mode was
     * already entered.
     */
    fun selectAllItems() {
        selectedItems.clear()
        selectedPositions.clear()
        var currentList = currentList
        currentList.forEachIndexed { index, cloudItem ->
            selectedItems[cloudItem.id] = cloudItem
            selectedPositions.add(index)
            notifyItemChanged(index, FilesItemPayload(checkChange = true))
        }
    }

    /**
     * Leaves select mode and empties the selection, then refreshes every row's checkbox through a
     * payload.
     */
    fun disableSelectMode() {
        if (!selectMode) {
            return
        }
        selectMode = false
        selectedItems.clear()
        selectedPositions.clear()
        var currentList = currentList

        currentList.forEachIndexed { index, cloudItem ->
            notifyItemChanged(index, FilesItemPayload(checkChange = true))
        }
    }

    fun getSelectedCount() = selectedItems.size

    /**
     * 清空选中项
     */
    fun clearSelection() {
        selectedItems.clear()
        selectedPositions.clear()
        // 直接使用 payload 更新勾选状态
        var currentList = currentList
        currentList.forEachIndexed { index, cloudItem ->
            notifyItemChanged(index, FilesItemPayload(checkChange = true))
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(parent)
    }

    /**
     * Full bind, used when no payload is given. A null item leaves the recycled views showing
     * whatever they last held.
     */
    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: CloudItem?) {
        if (item == null) {
            return
        }

        bindFileIcon(item, holder)
        setNameText(item.name ?: "", holder.binding.tvName)
        showUpdateTime(item, holder.binding.tvTime)
        loadCover(item, holder.binding.llFileCover)
        bindDuration(item, holder.binding)
        updateCheckbox(holder, item)

    }

    /**
     * The image check runs first. A name that both image and video checks would accept therefore
     * never shows a duration.
     */
    fun bindDuration(item: CloudItem, binding: SelectFileItemBinding) {

        when {
            item.name.isImageFile() -> {
                binding.tvDuration.setGone()
            }

            item.name.isVideoExtension() -> {
                item.duration
                // The value is passed to formatDurationSeconds, so it is read as seconds. A
                // duration of 0 or less hides the label.
                if (item.duration > 0) {
                    binding.tvDuration.setTextIfChanged(item.duration.toLong().formatDurationSeconds())
                    binding.tvDuration.setVisible()
                } else {
                    binding.tvDuration.setGone()
                }
            }

            item.name.isAudioFile() -> {
                item.duration
                if (item.duration > 0) {
                    binding.tvDuration.setTextIfChanged(item.duration.toLong().formatDurationSeconds())
                    binding.tvDuration.setVisible()
                } else {
                    binding.tvDuration.setGone()
                }
            }

            else -> {
                binding.tvDuration.setGone()
            }
        }
    }


    /**
     * Each FilesItemPayload in the batch is applied in turn, and every true flag refreshes only
     * its own view. The cover refresh is skipped for folders because bindFileIcon hides the cover
     * view for them.
     */
    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: CloudItem?, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            payloads.forEach { payload ->
                (payload as? FilesItemPayload)?.let { filePayload ->
                    item?.let { currentItem ->
                        val checkChange = filePayload.checkChange
                        if (checkChange == true) {
                            updateCheckbox(holder, currentItem)
                        }

                        if (filePayload.refreshCover == true && currentItem.folderCheck != 1) {
                            loadCover(currentItem, holder.binding.llFileCover)
                        }

                        if (filePayload.refreshTime == true) {
                            showUpdateTime(currentItem, holder.binding.tvTime)
                        }

                        if (filePayload.refreshName == true) {
                            setNameText(currentItem.name ?: "", holder.binding.tvName)
                        }



                    }
                }
            }
        }
    }

    /**
     * folderCheck == 1 marks a folder: the thumbnail view is hidden and folderType chooses among
     * the four folder icons. Any other folderType, null included, falls to the normal icon.
     */
    fun bindFileIcon(item: CloudItem, holder: FileViewHolder) {
        if (item.folderCheck == 1) {
            holder.binding.llFileCover.setInvisible()
            when (item.folderType) {
                1 -> {
                    holder.binding.imgDirCover.setImageResource(R.mipmap.icon_folder_cloud)
                }

                2 -> {
                    holder.binding.imgDirCover.setImageResource(R.mipmap.icon_folder_upload)
                }

                3 -> {
                    holder.binding.imgDirCover.setImageResource(R.mipmap.icon_folder_share)
                }

                else -> {
                    holder.binding.imgDirCover.setImageResource(R.mipmap.icon_folder_normal)
                }
            }
        } else {
            holder.binding.llFileCover.setVisible()
            loadCover(item, holder.binding.llFileCover)
        }
    }

    /**
     * thumbUrl is loaded with rounded corners, and a fallback icon is chosen from the file name.
     */
    private fun loadCover(item: CloudItem, imageView: ImageView) {
        val path = item.thumbUrl

        val imgDefRes: Int = FileIconHelper.getDefaultIconResId(item.name)
        imageView.loadImage(path, imgDefRes, RoundedBorderTransformation.MEDIUM)

    }

    fun setNameText(name: String, textView: TextView) {
        textView.text = name
    }

    /**
     * updateTime is multiplied by 1000, so it is treated as seconds; for example, 1 becomes 1000
     * ms. A null item or a null time formats epoch 0.
     */
    private fun showUpdateTime(item: CloudItem?, textView: TextView) {
        val createTime = item?.updateTime ?: 0L
        val begin = TimeUtils.millis2String(createTime * 1000L, "yyyy/MM/dd HH:mm")
        textView.text = begin
    }

    /**
     * Inside select mode the selectable checkbox is shown, and it is marked only if the id is
     * selected. Outside select mode it is made invisible rather than gone and the normal checkbox
     * shows instead.
     */
    fun updateCheckbox(holder: FileViewHolder, item: CloudItem) {
        if (showCheckbox) {
            holder.binding.ivCheckBox.setGone()
            holder.binding.ivNormalCheckBox.setGone()
        } else {
            if (selectMode) {
                holder.binding.ivCheckBox.setVisible()
                holder.binding.ivNormalCheckBox.setGone()
            } else {
                holder.binding.ivCheckBox.setInvisible()
                holder.binding.ivNormalCheckBox.setVisible()
            }
            holder.binding.ivCheckBox.isSelected = selectedItems.containsKey(item.id) && selectMode
        }
    }

    /**
     * The caller's commit callback runs first, then listChangeListener.
     */
    private fun notifyCallbacks(
        onCommitCallback: Runnable?, adapter: FilesSelectAdapter
    ) {
        onCommitCallback?.run()
        adapter.listChangeListener?.invoke()
    }

    override fun add(data: CloudItem) {
        super.add(data)
        listChangeListener?.invoke()
    }

    /**
     * The old ids are copied before clearing, and positions are rebuilt from the new list's
     * indexes. For example, selected id 7 with a new list of ids [3, 7] gives selectedPositions
     * [1]. Ids missing from the new list are dropped. Outside select mode, or for a null or empty
     * list, the selection is left untouched.
     */
    private fun retainSelection(newList: List<CloudItem>?) {
        if (!selectMode || newList.isNullOrEmpty()) return

        val selectedIds = selectedItems.keys.toMutableList()
        selectedItems.clear()
        selectedPositions.clear()
        newList.forEachIndexed { index, cloudItem ->
            if (selectedIds.contains(cloudItem.id)) {
                selectedItems[cloudItem.id] = cloudItem
                selectedPositions.add(index)
            }
        }

    }


    /**
     * Writes each item's index into its own ryPosition field, changing the objects in the
     * submitted list.
     */
    private fun updatePositions(newList: List<CloudItem>?) {
        if (newList.isNullOrEmpty()) return
        newList.forEachIndexed { index, cloudItem ->
            cloudItem.ryPosition = index
        }
    }

    /**
     * listChangeListener runs from the commit callback, after the base adapter has applied the
     * list.
     */
    override fun submitList(list: List<CloudItem>?, onCommitCallback: Runnable?) {
        retainSelection(list)

        updatePositions(list)

        super.submitList(list) {
            notifyCallbacks(onCommitCallback, this)
        }
    }

    /**
     * Here the listener is invoked straight after super.submitList returns, not from a commit
     * callback.
     */
    override fun submitList(list: List<CloudItem>?) {
        retainSelection(list)

        updatePositions(list)

        super.submitList(list)
        listChangeListener?.invoke()
    }

    override fun add(i: Int, data: CloudItem) {
        super.add(i, data)
        listChangeListener?.invoke()
    }

    /**
     * Only when at least one id was removed is a new list submitted; otherwise onCommitCallback
     * never runs. The submitList override drops the removed ids from the selection when select
     * mode is on.
     */
    fun submitSelection(selectionKeys: List<Int>, onCommitCallback: Runnable? = null) {
        val newList = currentList.toMutableList()

        // 移除选中的条目后提交新列表
        if (newList.removeAll { selectionKeys.contains(it.id) }) {
            submitList(newList) {
                notifyCallbacks(onCommitCallback, this)
            }
        }
    }

    /**
     * Changes the matching item in currentList in place and refreshes only its name through a
     * payload. Only the first id match is handled; if nothing matches, nothing happens.
     */
    fun renameItem(cloudItem: CloudItem) {
        currentList.forEachIndexed { index, item ->
            if (item.id == cloudItem.id) {
                item.name = cloudItem.name
                notifyItemChanged(index, FilesItemPayload(refreshName = true))
                return
            }
        }
    }

    /**
     * The binding is inflated from the parent's context by a default argument and is not attached
     * to parent; RecyclerView adds it itself.
     */
    inner class FileViewHolder(parent: ViewGroup, val binding: SelectFileItemBinding = SelectFileItemBinding.inflate
        (LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root) {

    }
}
