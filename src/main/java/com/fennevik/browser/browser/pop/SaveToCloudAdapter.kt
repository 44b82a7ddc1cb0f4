/*
 * Shows parsed media entries as selectable rows for saving, using a file row or an image row
 * depending on the first variant's type. Selection lives in selectedItems, keyed by title and
 * mapped to the variant that would be saved, and is reported through onSelectionChanged. Tapping a
 * resolution label records currentMedia and opens the shared popup. Its callback,
 * onResolutionSelected, changes curItem on one or all items and sends resolutionChange payloads,
 * whose bind refreshes the label, the size and the stored selection. Covers go through bindCover;
 * frame extraction finishes in replaceCoverUrl, which rewrites every item sharing the old cover
 * and sends refreshCover payloads.
 */
package com.fennevik.browser.browser.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quatelin.libbase.dialog.LoadingDialogs
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.quatelin.libbase.bean.ParseMediaRes
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libbase.widget.BaseMultiTypeAdapter
import com.quatelin.libresource.R
import com.fennevik.browser.utils.VideoFrameUtil
import app.ui.binding.AdapterSaveCloudItemImgBinding
import app.ui.binding.AdapterSaveCloudItemLayoutBinding
import app.common.ext.dipToPx
import app.common.ext.formatFileSize
import app.common.ext.loadImage
import app.common.ext.loadImageWithHeaders
import androidx.core.view.updatePadding
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setTextWithFallback
import app.common.ext.setVisible
import app.net.glide.RoundedBorderTransformation
import kotlin.math.abs
import app.common.VideoResolution

/**
 * Each ParseMediaRes holds its variants in list. curItem is the variant the user picked, and
 * list.last() is what gets stored for selection when nothing was picked.
 */
class SaveToCloudAdapter : BaseMultiTypeAdapter<ParseMediaRes, RecyclerView.ViewHolder>(SaveItemDiffCallback()) {

    /**
     * onItemViewType returns the literals 1 and 0, which must stay equal to these constants.
     */
    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_COVER = 1
    }

    /**
     * 主item样式holder
     */
    class SaveItemHolder(val binding: AdapterSaveCloudItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Holder for rows whose first variant is an image. Covers load straight from the variant, with
     * no frame extraction.
     */
    class CoverItemHolder(val binding: AdapterSaveCloudItemImgBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Invoked with (selected count, itemCount) after every row toggle, selectAll and deselectAll.
     * Resolution changes do not invoke it.
     */
    var onSelectionChanged: ((selectedCount: Int, totalCount: Int) -> Unit)? = null

    /**
     * 分辨率弹窗是否应用到全部
     */
    private var selectAll = false
    /**
     * Keyed by title, so items sharing a title share one entry. The value is the variant that
     * getSelectedItems will return.
     */
    private val selectedItems = HashMap<String, SnifferParseRes>() //存储选中的文件

    /**
     * 分辨率选择弹窗
     */
    private val resolutionPopup by lazy { createResolutionPopup() }
    private var selectedResolution = ""
    /**
     * Item whose resolution popup is open. submitList swaps it for the same-titled instance in a
     * new list, and onResolutionSelected uses it when not applying to all.
     */
    private var currentMedia: ParseMediaRes? = null


    /**
     * A resolution of "--" shows the suffix without its dot: suffix ".mp4" gives "mp4". A null
     * variant gives "".
     */
    private fun resolutionLabel(it: SnifferParseRes?) = if (it?.resolution == "--") it.suffix.removePrefix(".")
    else it?.resolution ?: ""

    /**
     * Image variants load their own cover with headers, and audio gets a fixed drawable. Other
     * types use data.loadCover: an empty string or isBadCover shows the default. A network URL on
     * an m3u8 is blanked when encrypted, frame-extracted when segments are large, and otherwise
     * loaded directly. A network URL equal to the variant's url is the video itself, so a frame is
     * extracted. Anything else is loaded as is.
     */
    private fun bindCover(
        it: SnifferParseRes,
        data: ParseMediaRes,
        binding: AdapterSaveCloudItemLayoutBinding
    ) {
        if (it.isImageType())
            binding.ivCover.loadImageWithHeaders(it.cover, R.mipmap.ic_video_default, RoundedBorderTransformation.MEDIUM, it.headers)
        else if (it.isAudioType())
            binding.ivCover.loadImage(R.mipmap.bg_save_audio_type, 0, RoundedBorderTransformation.MEDIUM)
        else {
            val loadCover = data.loadCover
            // Only an empty string fails this check; a null or non-String loadCover passes and is
            // handed to loadCover unchanged.
            if (!data.isBadCover && (loadCover as? String)?.isEmpty() != true) {
                if (loadCover is String && URLUtil.isNetworkUrl(loadCover)) {
                    if (it.isM3U8Type()) {
                        //有的ts需要key或者x-map来初始化，此时无法加载封面
                        if (it.hasEncryption()) {
                            // Clearing loadCover means later binds pass it as null to loadCover
                            // instead of repeating this check.
                            data.loadCover = null
                            binding.showDefaultCover()
                            LogUtils.wTag("devtag", "loadSingleCover: ts 需要key或者x-map，加载封面会失败${it.url}")
                        } else if (data.isLargeM3u8())
                            binding.loadVideoCover(it, data)
                        else
                            binding.loadCover(it, data)
                    } else if (data.loadCover == it.url)
                        binding.loadVideoCover(it, data)
                    else
                        binding.loadCover(it, data)
                } else
                    binding.loadCover(it, data)
            } else
                binding.showDefaultCover()
        }
    }


    private fun AdapterSaveCloudItemLayoutBinding.showDefaultCover() {
        ivCover.setImageResource(R.mipmap.ic_video_default)
    }

    /**
     * SnifferParseRes的扩展函数，用于判断当前文件是否为大切片的m3u8/hls
     */
    private fun SnifferParseRes.isBigSegment(): Boolean {
        // Example: 40 MB over 5 segments gives 8 MB per segment, which counts as big.
        // coerceAtLeast(1) avoids dividing by zero when no segment URLs are found.
        val fileSize = fileSize
        val tsSize = tsUrlToSet().size
        val singleSize = fileSize / tsSize.coerceAtLeast(1)
        //单个切片大于4M认为是大切片
        val isBig = singleSize >= 4 * 1024 * 1024
        LogUtils.wTag("m3u8切片大小", "isBigSegment: $isBig ${singleSize.formatFileSize()}")
        return isBig
    }

    /**
     * m3u8切片或者mp4时视情况而定
     */
    private fun ParseMediaRes.isLargeM3u8(): Boolean {
        // Only the last variant is checked; an empty list gives false.
        val snrs = list.lastOrNull()
        return snrs?.isBigSegment() ?: false
    }

    /**
     * Shows the default first and tags ivCover with the requested URL, so the asynchronous
     * callback can tell whether this view still shows that video. On success, replaceCoverUrl
     * updates every item whose loadCover equals the reported URL. It refreshes only when the path
     * is non-empty; an empty path shows the default only if the tag still matches. On failure, the
     * returned path is stored and loaded directly.
     */
    private fun AdapterSaveCloudItemLayoutBinding.loadVideoCover(it: SnifferParseRes, data: ParseMediaRes) {
        //default cover
        ivCover.setImageResource(R.mipmap.ic_video_default)
        val cover = data.loadCover as? String ?: ""
        //记录封面url
        ivCover.tag = cover
        VideoFrameUtil.getVideoFrame(context as? LoadingDialogs, cover, it.headers) { coverPath, videoUrl, success ->
            if (success) {
                replaceCoverUrl(videoUrl, coverPath, coverPath.isNotEmpty())
                data.loadCover = coverPath
                if (coverPath.isEmpty() && ivCover.tag == videoUrl)
                    showDefaultCover()
            } else {
                data.loadCover = coverPath
                loadCover(it, data)
            }
        }
    }

    //设置时长
    private fun bindDuration(binding: AdapterSaveCloudItemLayoutBinding, it: SnifferParseRes) {
        // isInvisible keeps the view's space in the layout, so hiding the duration does not shift
        // the row.
        if (it.isImageType()) binding.tvVideoLength.isInvisible = true
        else if (it.duration > 0)
            binding.run {
                tvVideoLength.text = VideoFrameUtil.formatDuration(it.duration.toLong())
                tvVideoLength.isInvisible = false
            }
        else
            binding.tvVideoLength.isInvisible = true
    }

    //create resolution select dialog
    private fun createResolutionPopup(): ChooseQualityPop {
        // Built lazily on first access. The dismiss listener stores the apply-to-all flag in
        // selectAll, and each later showWithData or updateData call passes it back as isSync.
        val popup = ChooseQualityPop(
            context = context,
            callback = { resolution, applyToAll ->
                onResolutionSelected(resolution, applyToAll)
            }
        )

        popup.setDismissListener { applyToAll ->
            selectAll = applyToAll
        }
        return popup
    }

    /**
     * update cover
     */
    private fun AdapterSaveCloudItemLayoutBinding.loadCover(
        it: SnifferParseRes,
        data: ParseMediaRes
    ) {
        // data.loadCover may be a URL, a local path, another model type or null. The variant's
        // headers go with it.
        ivCover.loadImageWithHeaders(data.loadCover, R.mipmap.ic_video_default, RoundedBorderTransformation.MEDIUM, it.headers)
    }

    /**
     * 分辨率选择回调
     */
    private fun onResolutionSelected(resolution: String, applyToAll: Boolean) {
        selectedResolution = resolution
        //如果选择了应用到全部&&不是--
        if (applyToAll && resolution != "--") {
            val snapshot = items
            snapshot.forEachIndexed { idx, parse ->
                val matchedResolution = findClosestItem(parse.list, resolution)
                //只更新引用
                if (matchedResolution != null) {
                    parse.curItem = matchedResolution
                }
                notifyItemChanged(idx, SaveItemPayload(resolutionChange = true))
            }
        } else if (currentMedia != null && currentMedia?.curItem?.resolution != resolution) {
            val newMatchedItem = currentMedia?.list?.find { it.resolution == resolution }

            currentMedia?.curItem = newMatchedItem
            notifyItemChanged(items.indexOf(currentMedia), SaveItemPayload(resolutionChange = true))
        }
    }

    /**
     * 重写 submitList 方法
     */
    override fun submitList(list: List<ParseMediaRes>?, commitCallback: Runnable?) {
        // The currentMedia check comes first and short-circuits, so a list update never builds the
        // lazy popup before it has been opened.
        super.submitList(list, commitCallback)
        // 弹窗显示时同步最新数据
        if (currentMedia != null && resolutionPopup.isShowing() && list != null) {
            // Matched by title, because the new list holds new instances. The popup gets one entry
            // per distinct resolution, each taken from the first variant with that label.
            val found = list.find { it.title == currentMedia?.title }
            if (found != null) {
                currentMedia = found
                resolutionPopup.updateData(
                        data = found.list.distinctBy { it.resolution }
                            .map { ChooseQualityAdapter.ChooseQualityItem(it.resolution, it.suffix, it.fileSize) },
                        selectText = found.curItem?.resolution,
                        isSync = selectAll,
                )
            }
        }
    }

    /**
     * Registers the file and image row types, then the chooser that maps each position to one of
     * them.
     */
    init {
        //文件item
        addItemType(TYPE_ITEM, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ParseMediaRes, SaveItemHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): SaveItemHolder {
                val binding = AdapterSaveCloudItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SaveItemHolder(binding).apply {
                    //选择分辨率
                    binding.tvResolution?.let { view ->
                        ClickUtils.applySingleDebouncing(view, 500L) {
                            // The position is read at click time, so a holder reused for another
                            // item acts on the current one.
                            val m3u8Data = getItem(bindingAdapterPosition)
                            m3u8Data?.let { parse ->
                                // 记录当前处理的 item
                                currentMedia = parse
                                // distinctBy keeps the first variant for each label, so the size
                                // shown in the popup belongs to that variant.
                                val qualityList = parse.list.distinctBy { it.resolution }
                                    .map { qualityItem -> ChooseQualityAdapter.ChooseQualityItem(qualityItem.resolution, qualityItem.suffix, qualityItem.fileSize) }
                                resolutionPopup.showWithData(
                                    data = qualityList,
                                    selectText = parse.curItem?.resolution,
                                    isSync = selectAll,
                                )
                            }
                        }
                    }
                    itemView?.let { view ->
                        ClickUtils.applySingleDebouncing(view, 500L) {
                            val data = getItem(bindingAdapterPosition)
                            data?.let {
                                // The new state is flipped from the view itself and then mirrored
                                // into selectedItems.
                                binding.checkbox.isSelected = !binding.checkbox.isSelected
                                if (binding.checkbox.isSelected) selectedItems[it.title] = it.curItem ?: it.list.last()
                                else selectedItems.remove(it.title)
                                onSelectionChanged?.invoke(selectedItems.size, itemCount)
                            }
                        }
                    }
                }
            }

            // Duration and cover come from the first variant; label and size use curItem.
            override fun onBind(holder: SaveItemHolder, position: Int, item: ParseMediaRes?) {
                item?.list?.firstOrNull()?.let {
                    holder.binding.run {
                        bindDuration(this, it)
                        bindCover(it, item, this)
                    }
                }
                holder.binding.run {
                    // The lambda writes the value it receives back into displayTitle on the item.
                    tvFileName.setTextWithFallback(item?.fileName, item?.displayTitle) { property ->
                        item?.displayTitle = property
                    }
                    item?.let {
                        // Visibility follows the last variant's type, while the label uses
                        // curItem, falling back to the first variant, as the payload path does.
                        tvResolution.isVisible = it.list.last().isVideoType()
                        tvResolution.text = resolutionLabel(it.curItem ?: it.list.firstOrNull())
                        tvSize.text = (it.curItem ?: it.list.firstOrNull())?.fileSize?.formatFileSize(false)
                    }
                    // Read from selectedItems rather than the view, so a recycled holder shows the
                    // state of its new item.
                    checkbox.isSelected = selectedItems.containsKey(item?.title)
                    // Only the final row hides its divider.
                    divider.isVisible = position != itemCount - 1
                }
            }

            // Every SaveItemPayload rebinds the duration, while the cover is rebound only for
            // refreshCover. resolutionChange updates size and label and, for a selected item,
            // replaces the stored variant so a later save uses the new choice. An empty payload
            // list falls back to the full bind.
            override fun onBind(holder: SaveItemHolder, position: Int, item: ParseMediaRes?, payloads: List<Any>) {
                if (payloads.isNotEmpty()) {
                    payloads.forEach {
                        if (it is SaveItemPayload) {
                            item?.let { m3u8Data ->
                                m3u8Data.list.firstOrNull()?.let { data ->
                                    //更新封面
                                    if (it.refreshCover == true) bindCover(data, m3u8Data, holder.binding)
                                    bindDuration(holder.binding, data)
                                }

                                if (it.resolutionChange == true) {
                                    //更新分辨率名字/大小
                                    with(holder.binding) {
                                        tvSize.text = (m3u8Data.curItem ?: m3u8Data.list.firstOrNull())?.fileSize?.formatFileSize(false)

                                        tvResolution.text = resolutionLabel(m3u8Data.curItem ?: m3u8Data.list.firstOrNull())
                                    }
                                    //更新选中的m3u8
                                    if (selectedItems.containsKey(m3u8Data.title)) {
                                        selectedItems[m3u8Data.title] = m3u8Data.curItem ?: m3u8Data.list.last()
                                    }
                                }

                                //更新选中
                                if (it.checkChange == true) {
                                    holder.binding.checkbox.isSelected = selectedItems.containsKey(m3u8Data.title)
                                }

                                if (it.changeVip == true) {
                                }
                            }
                        }
                    }
                } else super.onBind(holder, position, item, payloads)
            }

        })
            //图片item
            .addItemType(TYPE_COVER, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ParseMediaRes, CoverItemHolder> {
                // Same toggle logic as file rows; a missing item ends the click early.
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): CoverItemHolder {
                    val binding = AdapterSaveCloudItemImgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    return CoverItemHolder(binding).apply {
                        itemView?.let { view ->
                            ClickUtils.applySingleDebouncing(view, 500L) {
                                val data = getItem(bindingAdapterPosition) ?: return@applySingleDebouncing
                                binding.checkbox.isSelected = !binding.checkbox.isSelected
                                if (binding.checkbox.isSelected) selectedItems[data.title] = data.curItem ?: data.list.last()
                                else selectedItems.remove(data.title)
                                onSelectionChanged?.invoke(selectedItems.size, itemCount)
                            }
                        }
                    }
                }

                // Adds 12dp of bottom padding when the next row is also an image, spacing
                // consecutive image rows; a missing next item gives 0.
                override fun onBind(holder: CoverItemHolder, position: Int, item: ParseMediaRes?) {
                    item?.list?.firstOrNull()?.let { data ->
                        holder.binding.run {
                            //封面
                            imgCover.loadImageWithHeaders(data.cover, R.mipmap.ic_video_default, RoundedBorderTransformation.MEDIUM, data.headers)
                            //大小
                            bindFileSize(holder, data)
                        }
                    }
                    holder.binding.run {
                        fileName.setTextWithFallback(item?.fileName, item?.displayTitle) { property ->
                            item?.displayTitle = property
                        }
                        // Only the final row hides its divider.
                        divider.isVisible = position != itemCount - 1
                    }
                    //更新选中
                    updateCheckState(holder, item)
                    //设置间距
                    val next = getItem(position + 1)
                    if (next?.list?.firstOrNull()?.isImageType() == true)
                        holder.itemView.updatePadding(bottom = 12f.dipToPx())
                    else holder.itemView.updatePadding(bottom = 0)
                }

                // checkChange updates the checkbox, and every SaveItemPayload rebinds the file
                // size.
                override fun onBind(holder: CoverItemHolder, position: Int, item: ParseMediaRes?, payloads: List<Any>) {
                    if (payloads.isNotEmpty()) {
                        payloads.forEach { tag ->
                            if (tag is SaveItemPayload && item != null) {
                                item.list?.firstOrNull()?.run {
                                    if (tag.changeVip == true) {
                                    }

                                    if (tag.checkChange == true) {
                                        holder.binding.checkbox.isSelected = selectedItems.containsKey(item.title)
                                    }

                                    bindFileSize(holder, this)
                                }
                            }
                        }
                    } else super.onBind(holder, position, item, payloads)
                }

                // Sets the whole row's selected state, not the checkbox, from selectedItems.
                private fun updateCheckState(holder: CoverItemHolder, item: ParseMediaRes?) {
                    holder.itemView.isSelected = selectedItems[item?.title] != null
                }

                /**
                 * 显示文件大小
                 */
                private fun bindFileSize(
                    holder: CoverItemHolder,
                    data: SnifferParseRes,
                ) {
                    // Zero or negative sizes show "--". Both branches hide the animation view and
                    // show the text.
                    holder.binding.run {
                        when {
                            data.fileSize <= 0 -> {
                                fileSizeAnim.setGone()
                                fileSize.setVisible()
                                fileSize.setTextIfChanged("--")
                            }

                            else -> run {
                                fileSizeAnim.setGone()
                                fileSize.setVisible()
                                fileSize.setTextIfChanged(data.fileSize.formatFileSize(false))
                            }
                        }
                    }
                }
            })
            .onItemViewType { position, list ->
                // 首个文件是图片时使用图片item
                val data = list[position] as ParseMediaRes
                // An empty variant list counts as a file row (0).
                if (data.list.firstOrNull()?.isImageType() == true) 1 else 0
            }
    }


    /**
     * 查找最接近指定分辨率的项
     */
    private fun findClosestItem(list: List<SnifferParseRes>, curItem: String): SnifferParseRes? {
        val targetResolution = VideoResolution.parseResolution(curItem)
        // 1. 查找精确匹配的 resolution
        return (list.find { it.resolution == curItem } ?: list
            // 2. 如果没有精确匹配，查找比当前分辨率高的最小值
            .filter { VideoResolution.parseResolution(it.resolution) > targetResolution }
            .minByOrNull { abs(VideoResolution.parseResolution(it.resolution) - targetResolution) }
            // 3. 如果没有比当前分辨率高的值，查找比当前分辨率低的最大值
            ?: list
                .filter { VideoResolution.parseResolution(it.resolution) < targetResolution }
                .maxByOrNull { VideoResolution.parseResolution(it.resolution) })
    }

    /**
     * 替换封面url并更新封面
     */
    private fun replaceCoverUrl(oldPath: String, newPath: String, isUserCover: Boolean = true) {
        // notifyItemChanged during a layout pass makes RecyclerView throw, so the update is
        // dropped instead.
        if (this.recyclerView.isComputingLayout) return
        for (i in 0 until items.size) {
            val media = getItem(i)
            // 检查是否需要更新
            if (media?.loadCover == oldPath) {
                // Variant covers are overwritten too. An empty newPath with no refresh leaves
                // loadCover as "", which later binds show as the default cover.
                media.loadCover = newPath
                media.list.forEach { it.cover = newPath }
                if (isUserCover)
                    notifyItemChanged(i, SaveItemPayload(refreshCover = true))
            }
        }
    }

    /**
     * Returns null rather than an empty list when nothing is selected.
     */
    fun getSelectedItems() = if (selectedItems.isEmpty()) null else selectedItems.values.toList()

    /**
     * 是否已全部选中
     */
    fun isAllSelected() = selectedItems.size == itemCount

    /**
     * 选中全部
     */
    fun selectAll() {
        // Clearing first drops stale titles. Each row then gets a checkChange payload, followed by
        // one callback.
        selectedItems.clear()
        items.forEachIndexed { idx, it ->
            selectedItems[it.title] = it.curItem ?: it.list.last()
            notifyItemChanged(idx, SaveItemPayload(checkChange = true))
        }
        onSelectionChanged?.invoke(selectedItems.size, itemCount)
    }

    /**
     * 取消全选
     */
    fun deselectAll() {
        // Each row gets a checkChange payload, followed by one callback with a count of 0.
        selectedItems.clear()
        items.forEachIndexed { idx, _ ->
            notifyItemChanged(idx, SaveItemPayload(checkChange = true))
        }
        onSelectionChanged?.invoke(selectedItems.size, itemCount)
    }
    /**
     * 刷新所有item
     */
    fun refreshCheckable() {
        // Neither handler does anything for changeVip, but the payload still makes file rows
        // rebind their duration and image rows their size.
        if (recyclerView.isComputingLayout) return
        items.forEachIndexed { idx, _ ->
            notifyItemChanged(idx, SaveItemPayload(changeVip = true))
        }
    }
    /**
     * 更新封面
     */
    fun updateCoverByTitle(parentTitle: String, coverPath: String) {
        // Skipped during a layout pass for the same reason as replaceCoverUrl.
        if (this.recyclerView.isComputingLayout) return

        for (i in 0 until items.size) {
            val media = getItem(i)
            if (media?.title == parentTitle) {
                // 更新封面路径
                val newList = media.list
                // Every item with this title gets the path on itself and on all its variants, then
                // a refreshCover payload so bindCover runs again.
                media.loadCover = coverPath
                newList.forEach {
                    it.cover = coverPath
                }

                notifyItemChanged(i, SaveItemPayload(refreshCover = true))
            }
        }
    }

    fun clearSelectAll() {
        // Resets the apply-to-all flag, so the next popup opens without it.
        selectAll = false
    }

    /**
     * 更新指定索引的item缓存
     */
    fun setCoverFromResolution(position: Int, index: Int) {
        // Out-of-range positions or variant indexes return without any change.
        if (position < 0 || position >= items.size) return
        val item = items[position]
        if (index < 0 || index >= item.list.size) return
        val snifferParseRes = item.list[index]

        // For a bad cover, the variant's own cover replaces the item's and the cover is refreshed.
        // Otherwise the item's cover string is copied onto the variant, or "" if it is not a
        // String, and refreshCover false only rebinds the duration.
        val usePicList = item.isBadCover && snifferParseRes.cover.isNotBlank()
        if (usePicList) {
            // 封面异常时改用该分辨率的封面
            item.loadCover = snifferParseRes.cover
        } else {
            // 用当前封面更新该分辨率的封面
            snifferParseRes.cover = item.loadCover as? String ?: ""
        }

        // 更新列表中的项目
        notifyItemChanged(position, SaveItemPayload(refreshCover = usePicList))
    }


}
