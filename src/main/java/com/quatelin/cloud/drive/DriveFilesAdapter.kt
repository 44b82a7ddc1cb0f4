/*
 * Shows a RecyclerView list of cloud drive entries and keeps a multi-select state alongside the
 * diffed list. Each submit, append or removal passes through retainSelectedItems or clears the
 * selection, so selectedItems and selectedPositions stay keyed to the ids and indices of the new
 * list. Selection, rename and keyword changes notify rows with a FilesItemPayload, and the payload
 * bind redraws only the check box, name or time instead of rebinding the whole row. Thumbnails go
 * through CloudImageModel, whose source depends on cloudType and currentPath, so both should be
 * set before a list is bound.
 */
package com.quatelin.cloud.drive

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import app.common.FileIconHelper
import app.common.ext.formatFileSize
import app.common.ext.formatDurationSeconds
import app.common.ext.isAudioFile
import app.common.ext.isImageFile
import app.common.ext.isVideoExtension
import app.common.ext.loadImageByModel
import app.common.ext.setTruncatedText
import app.common.ext.setGone
import app.common.ext.setInvisible
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.databinding.FileItemBinding
import app.net.glide.RoundedBorderTransformation
import cloudimage.CloudImageModel
import com.blankj.utilcode.util.LogUtils
import com.quatelin.cloud.drive.bean.ThirdCloudFileItem
import com.quatelin.libbase.bean.FilesItemPayload
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libresource.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class DriveFilesAdapter :
    BaseListAdapter<ThirdCloudFileItem, DriveFilesAdapter.FileViewHolder>(FileItemDiffCallback()) {

    /**
     * While false, no row shows ivCheckBox as selected, whatever selectedItems holds.
     */
    internal var selectMode = false
    /**
     * Gets true after submitList or add finishes, and false after appendItems or removeItems
     * finishes.
     */
    var selectionListener: ((Boolean) -> Unit)? = null
    var keyWord = ""
    /**
     * Keyed by item id, so an item selected twice is stored once; selectedPositions holds the
     * matching adapter indices.
     */
    var selectedItems = HashMap<String, ThirdCloudFileItem>()
    val selectedPositions = mutableListOf<Int>()
    var cloudType: ThirdCloudApi.CloudType = ThirdCloudApi.CloudType.ONEDRIVE
    var currentPath = ""


    /**
     * Flips one row: a selected id is removed, any other is added along with its position.
     */
    fun toggleSelect(position: Int) {
        val item = getItem(position) ?: return
        if (selectedItems.containsKey(item.id)) {
            selectedItems.remove(item.id)
            // On a MutableList<Int> this removes the value equal to position, not the element at
            // that index.
            selectedPositions.remove(position)
        } else {
            selectedItems[item.id] = item
            selectedPositions.add(position)

        }
        notifyItemChanged(position, FilesItemPayload(true))
    }

    // Keeps the selection of items that are still present in the new list
    private fun retainSelectedItems(newList: List<ThirdCloudFileItem>?) {
        // Outside select mode the old selection is left untouched; a null or empty list clears it.
        if (!selectMode) return
        // The ids are copied before clearing, then positions are rebuilt from the new indices;
        // with {a, c} selected and a new list [c, b, a], positions become [0, 2].
        val currentSelectedIds = selectedItems.keys.toList()
        selectedItems.clear()
        selectedPositions.clear()
        newList?.forEachIndexed { index, item ->
            if (currentSelectedIds.contains(item.id)) {
                selectedItems[item.id] = item
                selectedPositions.add(index)
            }
        }
    }

    private fun checkEmptyList(newList: List<ThirdCloudFileItem>?) {
        if (newList.isNullOrEmpty()) {
        }
    }

    override fun submitList(newList: List<ThirdCloudFileItem>?) {
        retainSelectedItems(newList)
        checkEmptyList(newList)
        // The commit callback runs after the diff has been applied to currentList.
        super.submitList(newList){
            selectionListener?.invoke(true)
        }
    }

    override fun submitList(newList: List<ThirdCloudFileItem>?, commitCallback: Runnable?) {
        retainSelectedItems(newList)
        checkEmptyList(newList)
        // The caller's callback runs first, then the listener gets true.
        super.submitList(newList) {
            commitCallback?.run()
            selectionListener?.invoke(true)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FileViewHolder {
        return FileViewHolder(parent)
    }

    /**
     * Full bind of one row; the cover, time, name, duration and check box are each redone.
     */
    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: ThirdCloudFileItem?) {
        if (item == null) {
            return
        }
        bindCoverImage(item, holder)
        bindTime(item, holder.binding.tvTime)
        bindName(item, holder.binding.tvName)
        bindFileTypeIcon(item, holder.binding)
        updateCheckBox(holder, item)
        setGone(holder.binding.llFolderName)
    }


    fun bindCoverImage(item: ThirdCloudFileItem, holder: FileViewHolder) {
        // Folders always show the fixed folder icon; files keep the file cover visible for the
        // thumbnail.
        if (item.isFolder()) {
            setInvisible(holder.binding.llFileCover)
            setVisible(holder.binding.llDirCover)
            holder.binding.imgDirCover.setImageResource(R.mipmap.icon_folder_normal)
        } else {
            setVisible(holder.binding.llFileCover)
            setInvisible(holder.binding.llDirCover)
            loadThumbnail(item, holder.binding.llFileCover)
        }
    }

    /**
     * Turns on select mode with an empty selection and redraws every row's check box; nothing is
     * selected here.
     */
    fun selectAll() {
        if (!selectMode) {
            selectMode = true
            selectedItems.clear()
            selectedPositions.clear()
            currentList.forEachIndexed { index, item ->
                notifyItemChanged(index, FilesItemPayload(true))
            }
        }
    }

    fun isAllSelected():Boolean{
        if(selectMode){
            val selectedSize = selectedItems.size
            // Folders cannot be selected, so only files are counted: with 5 rows of which 2 are
            // folders, 3 selections mean all selected.
            val totalSize = currentList.count{ !it.isFolder() }
            return selectedSize == totalSize
        }
        return false
    }

    fun loadThumbnail(item: ThirdCloudFileItem, iconImage: ImageView) {
        LogUtils.eTag("DriveFilesAdapter", "setImgIcon: ${item.name}, ${item.id}")
        val flag = cloudType == ThirdCloudApi.CloudType.DROPBOX
        // Dropbox thumbnails are resolved from the file path
        val thumbnailLink = if (cloudType == ThirdCloudApi.CloudType.DROPBOX) {
            item.filePath
        } else {
            item.thumbnailLink
        }
        val cloudImageModel = CloudImageModel(
            cloudType.cloudName, flag, currentPath, item.id,thumbnailLink ?: ""
        )
        // Only images and videos get a remote model; every other file shows just the default icon
        // picked from its name.
        iconImage.loadImageByModel(
            if (item.isImage() || item.isVideo()) {
                cloudImageModel
            } else {
                null
            }, FileIconHelper.getDefaultIconResId(item.name), RoundedBorderTransformation.SMALL
        )
    }

    override fun onBindViewHolder(
        holder: FileViewHolder, position: Int,
        item: ThirdCloudFileItem?, payloads: List<Any>,
    ) {
        // An empty payload list means a full rebind; otherwise each FilesItemPayload is applied in
        // turn, and other payload types are ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            payloads.filterIsInstance<FilesItemPayload>().forEach {
                if (item == null) {
                    return@forEach
                }
                if (it.checkChange == true) {
                    updateCheckBox(holder, item)
                }
                if (it.refreshCover == true && item.isFolder()) {
                    loadThumbnail(item, holder.binding.llFileCover)
                }
                if (it.refreshTime == true) {
                    bindTime(item, holder.binding.tvTime)
                }
                if (it.refreshName == true) {
                    bindName(item, holder.binding.tvName)
                }
            }

        }
    }


    /**
     * Select mode swaps ivNormalCheckBox for ivCheckBox, and folder rows hide both.
     */
    fun updateCheckBox(holder: FileViewHolder, item: ThirdCloudFileItem) {
        if (selectMode) {
            setVisible(holder.binding.ivCheckBox)
            setGone(holder.binding.ivNormalCheckBox)
        } else {
            setGone(holder.binding.ivCheckBox)
            setVisible(holder.binding.ivNormalCheckBox)
        }
        if (item.isFolder()) {
            setGone(holder.binding.ivCheckBox)
            setGone(holder.binding.ivNormalCheckBox)
        }
        // Gating on selectMode keeps a stale selection from showing once select mode is off.
        holder.binding.ivCheckBox.isSelected = (selectedItems.containsKey(item.id) && selectMode)
    }



    /**
     * Instant.parse needs an ISO-8601 instant such as one ending in Z; a parse failure is caught
     * and yields an empty string.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun formatTime(isoTime: String?): String {
        try {
            return if (isoTime.isNullOrBlank()) {
                ""
            } else {
                isoTime?.let {
                    val instant = Instant.parse(it)
                    // The instant is shown in the device's current time zone.
                    val zonedDateTime = instant.atZone(ZoneId.systemDefault())
                    val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
                    // This return leaves formatTime itself, not just the let block.
                    return formatter.format(zonedDateTime)
                } ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }

    fun bindName(item: ThirdCloudFileItem, nameText: TextView) {
        nameText.maxLines = 2
        // keyWord is passed as the filter string, so filterByKeyWord only needs to rebind names.
        nameText.setTruncatedText(item.name, "", filterStr = keyWord)
    }

    fun bindTime(item: ThirdCloudFileItem, timeText: TextView) {
        // Folders show only the modified time, blank below API 26, while files add their size.
        if (item.isFolder()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                timeText.text = formatTime(item.modifiedTime)
            } else {
                timeText.text = ""
            }
        } else {
            timeText.text = formatTimeAndSize(item.modifiedTime, item.size)
        }
    }

    fun formatTimeAndSize(createdTime: String?, size: Long?): String {
        val time = if (createdTime != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                formatTime(createdTime)
            } else {
                ""
            }
        } else {
            ""
        }
        // Both parts join as time, then " · ", then size; with no time the size stands alone.
        return if (time.isNotEmpty()) {
            "$time · ${size.formatFileSize()}"
        } else {
            size.formatFileSize()
        }
    }

    fun bindFileTypeIcon(item: ThirdCloudFileItem, binding: FileItemBinding) {

        if (item.name.isImageFile()) {
            setGone(binding.tvDuration)
        } else {
            if (item.name.isVideoExtension() || item.name.isAudioFile()) {
                // duration is divided by 1000 before formatting as seconds, so 95000 becomes 95;
                // zero or negative values hide the label.
                if (item.duration > 0) {
                    binding.tvDuration.setTextIfChanged(
                        item.duration.div(1000).formatDurationSeconds()
                    )
                    setVisible(binding.tvDuration)

                } else {
                    setGone(binding.tvDuration)
                }
            } else {
                setGone(binding.tvDuration)
            }
        }
    }


    /**
     * Leaves select mode, drops the selection and redraws every row's check box.
     */
    fun exitSelectMode() {
        if (selectMode) {
            selectMode = false
            selectedItems.clear()
            selectedPositions.clear()
            currentList.forEachIndexed { index, thirdCloudFileItem ->
                notifyItemChanged(index, FilesItemPayload(true))
            }
        }
    }

    fun getSelectedCount(): Int = selectedItems.size
    /**
     * Changes the name on the existing list item in place, so no diff runs; only the first row
     * with a matching id is redrawn.
     */
    fun renameItem(newItem: ThirdCloudFileItem) {
        currentList.forEachIndexed { index, thirdCloudFileItem ->
            if (thirdCloudFileItem.id == newItem.id) {
                thirdCloudFileItem.name = newItem.name
                notifyItemChanged(index, FilesItemPayload(refreshName = true))
                return
            }
        }
    }

    /**
     * Selects every file but no folder, does not change selectMode, and redraws only the file
     * rows.
     */
    fun selectAllFiles() {
        selectedItems.clear()
        selectedPositions.clear()
        currentList.forEachIndexed { index, thirdCloudFileItem ->
            if (!thirdCloudFileItem.isFolder()) {
                selectedItems[thirdCloudFileItem.id] = thirdCloudFileItem
                selectedPositions.add(index)
                notifyItemChanged(index, FilesItemPayload(true))
            }
        }
    }


    /**
     * Both add overloads report true to the listener after the base add.
     */
    override fun add(data: ThirdCloudFileItem) {
        super.add(data)
        selectionListener?.invoke(true)
    }

    override fun add(position: Int, data: ThirdCloudFileItem) {
        super.add(position, data)
        selectionListener?.invoke(true)
    }


    /**
     * Keeps selectMode as it is and redraws every row.
     */
    fun clearSelection() {
        selectedItems.clear()
        selectedPositions.clear()
        currentList.forEachIndexed { index, thirdCloudFileItem ->
            notifyItemChanged(index, FilesItemPayload(true))
        }
    }

    /**
     * Calls super.submitList directly, so the listener gets false once instead of the true sent by
     * this class's submitList overrides.
     */
    fun appendItems(items: Collection<ThirdCloudFileItem>, onAppendFinished: Runnable?) {
        val newList = currentList.toMutableList()
        newList.addAll(items)
        retainSelectedItems(newList)
        checkEmptyList(newList)
        // The selection is recomputed against the combined list before the diff is applied.
        super.submitList(newList) {
            onAppendFinished?.run()
            selectionListener?.invoke(false)
        }
    }

    fun removeItems(ids: List<String>, onRemovedFinish: Runnable? = null) {
        val newList = currentList.toMutableList()
        // Only resubmit when something was actually removed
        if (newList.removeAll { ids.contains(it.id) }) {
            // Any removal ends select mode without redrawing rows; the resubmitted list rebinds
            // the changed rows.
            if (selectMode) {
                selectMode = false
                selectedItems.clear()
                selectedPositions.clear()
            }
            // This goes through the two-argument override, so the listener gets false from this
            // callback and then true.
            submitList(newList) {
                onRemovedFinish?.run()
                selectionListener?.invoke(false)
            }
        }
    }

    fun filterByKeyWord(keyWord: String) {
        // Unchanged keywords are skipped, so typing the same text causes no redraw.
        if(keyWord != this.keyWord){
            this.keyWord = keyWord
            currentList.forEachIndexed { index, thirdCloudFileItem ->
                notifyItemChanged(index, FilesItemPayload(refreshName = true))
            }
        }
    }

    /**
     * The binding defaults to a new FileItemBinding inflated into parent without attaching it, as
     * RecyclerView requires.
     */
    class FileViewHolder(
        parent: ViewGroup,
        val binding: FileItemBinding = FileItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
