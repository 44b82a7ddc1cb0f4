/*
 * Shows download records as list rows and switches each row between an in-progress layout
 * (progress bar, status or speed text, a pause/refresh/start control) and a completed layout
 * (duration, size and resolution, a type icon or thumbnail). onBindViewHolder picks a branch from
 * downloadState and hands off to showDownLoading or bindCompletedItem. Both paths read the shared
 * selection state, mChooseModel and mChooseList, which addChooseItem, chooseAll, cancelAllChoose
 * and the chooseModel setter change. Date group headers come from isTimeHead, which compares each
 * item's formatted creation day with the previous item's.
 */
package com.fs.xdm.download.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.fs.base_lib.utils.FileUtils
import com.fs.base_lib.utils.GlideUtils
import com.fs.base_lib.utils.MediaFileUtil
import com.fs.base_lib.utils.TimeUtil
import com.blankj.utilcode.util.TimeUtils
import com.fs.base_lib.utils.VideoTypeUtils
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.controler.bean.DownloadStatus
import com.fs.libdownload.utils.DiskSpaceUtils
import com.fs.room.entry.XdmDownLoadBean
import com.fs.widget.adpter.BaeDecorationAdapter
import app.ui.binding.VideoDownloadItemBinding
import com.fs.xdm.utils.InfoUtil
import java.io.File
import com.fs.xdm.R

/**
 * When downloadLoadingType is true, completed rows are collapsed to zero height, so only
 * unfinished downloads stay visible. When it is false, completed rows are shown in full.
 */
class DownloadAdapter(
    downloadLoadingType: Boolean = true
) : BaeDecorationAdapter<XdmDownLoadBean, DownloadAdapter.DownLoadVH>() {


    /**
     * Backing flag for chooseModel. Writing it directly skips both the clearing of selections and
     * the list refresh that the property setter does.
     */
    var mChooseModel = false

    var chooseModel: Boolean
        get() {
            return mChooseModel
        }
        set(value) {
            mChooseModel = value
            // Leaving selection mode drops every selection, so entering the mode again starts with
            // nothing checked.
            if (!value) {
                mChooseList.clear()
            }
            // Every row's checkbox and more-button visibility depends on the mode, so all rows are
            // redrawn.
            notifyDataSetChanged()
        }
    /**
     * Holds references to bound beans. contains and remove rely on XdmDownLoadBean's equals.
     */
    var mChooseList: MutableList<XdmDownLoadBean> = ArrayList()

    var mDownloadLoadingType: Boolean = downloadLoadingType

    /**
     * Toggles the item at position in or out of the selection. A position with no item does
     * nothing, and only that one row is redrawn.
     */
    fun addChooseItem(position: Int) {
        getItem(position)?.let {
            if (!mChooseList.contains(it)) {
                mChooseList.add(it)
            } else {
                mChooseList.remove(it)
            }
            notifyItemChanged(position)
        }

    }

    fun cancelAllChoose() {
        mChooseList.clear()
        notifyDataSetChanged()
    }

    /**
     * Clearing first keeps the list free of duplicates before every current item is added.
     */
    fun chooseAll() {
        mChooseList.clear()
        mChooseList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Day-level grouping key. It returns an empty string for a missing item, a null createTime or
     * a formatting exception, so items without times all count as the same day.
     */
    fun getTime(position: Int): String {
        return try {
            getItem(position)?.createTime?.let {
                TimeUtils.millis2String(it, "yyyy.MM.dd")
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Header label for the group. A missing item gives an empty string, and a null createTime is
     * converted as 0L.
     */
    override fun getTimeName(position: Int): String {
        return try {
            if (getItem(position) != null)
                TimeUtil.convert(
                    getItem(position)?.createTime ?: 0L
                )
            else
                ""
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Position 0 always starts a group. After that a header appears only where the day string
     * changes: if items 3 and 4 format to the same day, item 4 gets no header, and if they differ
     * it does.
     */
    override fun isTimeHead(position: Int): Boolean {
        return position == 0 || (position - 1 >= 0 && getTime(position) != getTime(position - 1))
    }


    override fun onBindViewHolder(holder: DownLoadVH, position: Int, item: XdmDownLoadBean?) {

        holder.binding.downloadVideoName.textFix(item?.name)

        // Left empty when formatting fails; showDownLoading then shows "0%/0KB" in its place.
        var progressDes: String?

        try {
            // Builds the text as percent, " / ", then the downloaded size. A null percent or
            // currentProgress counts as 0.
            progressDes = String.format(
                "%1s / %2s",
                InfoUtil.getPercent(item?.percent ?: 0),
                VideoTypeUtils.getSizeStr(item?.currentProgress ?: 0L)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            progressDes = ""
        }

        // Recycled holders may come from a collapsed completed row, so the container is made
        // visible again at WRAP_CONTENT (-2) before any state is bound.
        holder.binding.container.showViewFix(View.VISIBLE)

        holder.binding.container.layoutParams.height = -2

        // A null item or any state not listed falls into the empty else branch, which leaves the
        // recycled holder's old content in place.
        when (item?.downloadState) {

            // Queued and preparing states share one grey "pending" look with the normal progress
            // drawable.
            DownloadStatus.STATE_WAIT, DownloadStatus.STATE_PRE, DownloadStatus.STATE_POST_PRE -> {
                showDownLoading(
                    holder,
                    item,
                    R.drawable.icon_downloads_pause,
                    R.string.pending,
                    onebrowser.downloader.player.R.color.text_color_8e,
                    progressDes
                )
                holder.binding.videoProgressBar.progressDrawable =
                    context.resources.getDrawable(R.drawable.bg_downloading_progress, context.theme)

            }

            // Requires item.convertSpeed to be non-null, because !! throws otherwise. The value
            // reaches showDownLoading as a non-Int, so it is shown through toString.
            DownloadStatus.STATE_RUNNING -> {
                showDownLoading(
                    holder,
                    item,
                    R.drawable.icon_downloads_pause,
                    item?.convertSpeed!!,
                    com.fs.base_lib.R.color.text_color_88,
                    progressDes
                )
                holder.binding.videoProgressBar.progressDrawable =
                    context.resources.getDrawable(R.drawable.bg_downloading_progress, context.theme)

            }

            // This state always shows the not-enough-space error, with a refresh control and the
            // error progress drawable.
            DownloadStatus.STATE_OTHER_DISK -> {
                showDownLoading(
                    holder,
                    item,
                    R.drawable.icon_downloads_refresh,
                    R.string.not_enough_space,
                    com.fs.base_lib.R.color.text_progress_err_color,
                    progressDes
                )

                holder.binding.videoProgressBar.progressDrawable = context.resources.getDrawable(
                    R.drawable.bg_progressbar_err,
                    context.theme
                )
            }

            DownloadStatus.STATE_OTHER_NET -> {
                // If this file's name is in the collection returned by getEnough, the row shows
                // the disk-space error instead of its network state.
                if (DiskSpaceUtils.getEnough().contains(item?.fileName)) {
                    showDownLoading(
                        holder,
                        item,
                        R.drawable.icon_downloads_refresh,
                        R.string.not_enough_space,
                        com.fs.base_lib.R.color.text_progress_err_color,
                        progressDes
                    )
                    holder.binding.videoProgressBar.progressDrawable = context.resources.getDrawable(
                        R.drawable.bg_progressbar_err,
                        context.theme
                    )
                } else {
                    // Otherwise the row looks like a running download with a fixed zero speed
                    // text.
                    showDownLoading(
                        holder,
                        item,
                        R.drawable.icon_downloads_pause,
                        "0.0kb/s",
                        com.fs.base_lib.R.color.text_color_88,
                        progressDes
                    )
                    holder.binding.videoProgressBar.progressDrawable =
                        context.resources.getDrawable(R.drawable.bg_downloading_progress, context.theme)
                }
            }

            // Stopped downloads check disk space the same way, then show a start control and the
            // pause label.
            DownloadStatus.STATE_STOP -> {

                if (DiskSpaceUtils.getEnough().contains(item?.fileName)) {
                    showDownLoading(
                        holder,
                        item,
                        R.drawable.icon_downloads_refresh,
                        R.string.not_enough_space,
                        com.fs.base_lib.R.color.text_progress_err_color,
                        progressDes
                    )
                    holder.binding.videoProgressBar.progressDrawable = context.resources.getDrawable(
                        R.drawable.bg_progressbar_err,
                        context.theme
                    )
                } else {
                    showDownLoading(
                        holder,
                        item,
                        R.drawable.icon_downloads_start,
                        R.string.pause,
                        com.fs.base_lib.R.color.text_color_88,
                        progressDes
                    )
                    holder.binding.videoProgressBar.progressDrawable =
                        context.resources.getDrawable(R.drawable.bg_downloading_progress, context.theme)
                }
            }

            // Failed and network-wait states. Disk-space trouble takes priority here too.
            DownloadStatus.STATE_FAIL, DownloadStatus.STATE_OTHER_NET_WAIT -> {
                if (DiskSpaceUtils.getEnough().contains(item?.fileName)) {
                    showDownLoading(
                        holder,
                        item,
                        R.drawable.icon_downloads_refresh,
                        R.string.not_enough_space,
                        com.fs.base_lib.R.color.text_progress_err_color,
                        progressDes
                    )
                    holder.binding.videoProgressBar.progressDrawable = context.resources.getDrawable(
                        R.drawable.bg_progressbar_err,
                        context.theme
                    )
                } else {
                    // Requires needRetry to be non-null. When it is true the row looks pending and
                    // passes an empty progressDes, which becomes "0%/0KB". When it is false the
                    // label is failed_not_net for STATE_OTHER_NET_WAIT and failed for any other
                    // state.
                    showDownLoading(
                        holder,
                        item,
                        if (item?.needRetry!!) R.drawable.icon_downloads_pause else R.drawable.icon_downloads_refresh,
                        if (item.needRetry) R.string.pending else
                            if (item.downloadState == DownloadStatus.STATE_OTHER_NET_WAIT)
                                R.string.failed_not_net else
                                R.string.failed,
                        if (item.needRetry) onebrowser.downloader.player.R.color.text_color_8e else com.fs.base_lib.R.color.text_progress_err_color,
                        if (item.needRetry) "" else progressDes

                    )
                    holder.binding.videoProgressBar.progressDrawable = context.resources.getDrawable(
                        if (item.needRetry) R.drawable.bg_downloading_progress else R.drawable.bg_progressbar_err,
                        context.theme
                    )
                }
            }

            DownloadStatus.STATE_COMPLETE -> {

                // Collapsing both the visibility and the height makes the row take no space when
                // completed items are hidden.
                if (mDownloadLoadingType) {
                    holder.binding.container.showViewFix(View.GONE)
                    holder.binding.container.layoutParams.height = 0
                } else {
                    holder.binding.container.showViewFix(View.VISIBLE)
                    holder.binding.container.layoutParams.height = -2
                }
                // Completed rows still get fully bound, so they render correctly if the holder is
                // reused while mDownloadLoadingType is false.
                bindCompletedItem(holder, item, position)
            }

            else -> {

            }
        }
    }

    /**
     * The context argument is unused; the holder inflates its own binding from parent.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DownLoadVH {
        return DownLoadVH(parent)
    }

    /**
     * Fills in the completed layout: it hides the progress group, shows the description and
     * duration, picks text colours from the new-file flag and whether the file exists, chooses an
     * icon or thumbnail by mineType, and sets up the selection checkbox.
     */
    fun bindCompletedItem(holder: DownLoadVH, item: XdmDownLoadBean?, position: Int) {

        holder.binding.videoDes.showViewFix(View.VISIBLE)

        holder.binding.groupDownloading.showViewFix(View.GONE)

        holder.binding.videoDuration.showViewFix(View.VISIBLE)

        // Restores two lines, because showDownLoading limits a recycled holder's name to one line.
        holder.binding.downloadVideoName.maxLines = 2
        holder.binding.downloadVideoName.ellipsize = TextUtils.TruncateAt.END
        holder.binding.downloadVideoName.textFix(item?.name)

        //没有时长时不显示时长
        if ((item?.videoDuration ?: 0L) <= 0) {
            holder.binding.videoDuration.textFix("")
        } else {
            holder.binding.videoDuration.textFix(
                MediaFileUtil.parseDuration(
                    item?.videoDuration ?: 0L
                )
            )
        }


        // Uses the size of the downloaded bytes (currentProgress) when strVideoSize is null or
        // empty.
        var strSize = if (item?.strVideoSize.isNullOrEmpty())
            VideoTypeUtils.getSizeStr(item?.currentProgress ?: 0L)
        else
            item?.strVideoSize

        // A placeholder resolution shows only the size. Any other value is joined to the size as
        // "resolution/size", and a null resolution prints as "null/size".
        if (item?.resolution == "--P" || item?.resolution == "--") {
            holder.binding.videoDes.textFix(strSize)
        } else {
            holder.binding.videoDes.textFix("${item?.resolution}/${strSize}")
        }



        // New files get the badge and the normal colours, without any check that the file exists.
        if (item != null && item.newFile) {
            holder.binding.downloadedNew.showViewFix(View.VISIBLE)

            holder.binding.videoDes.setTextColor(
                context.resources.getColor(
                    onebrowser.downloader.player.R.color.text_color_8e
                )
            )
            holder.binding.downloadVideoName.setTextColor(
                context.resources.getColor(
                    onebrowser.downloader.player.R.color.text_color_1a
                )
            )

        } else {
            holder.binding.downloadedNew.showViewFix(View.GONE)
            // A missing file, including a null path, which becomes File(""), greys out both texts.
            if (!File(item?.filePath ?: "").exists()) {
                holder.binding.videoDes.setTextColor(
                    context.resources.getColor(
                        com.fs.base_lib.R.color.text_color_c6
                    )
                )
                holder.binding.downloadVideoName.setTextColor(
                    context.resources.getColor(
                        com.fs.base_lib.R.color.text_color_c6
                    )
                )
            } else {
                holder.binding.videoDes.setTextColor(
                    context.resources.getColor(
                        onebrowser.downloader.player.R.color.text_color_8e
                    )
                )
                holder.binding.downloadVideoName.setTextColor(
                    context.resources.getColor(
                        onebrowser.downloader.player.R.color.text_color_1a
                    )
                )
            }
        }



        // The literal "ohter" is compared exactly as written. The APK icon is extracted before the
        // extension check, so it is extracted for every file of this type.
        if (item?.mineType == "ohter") {
            val iconDrawable = FileUtils.extractIconFromApk(context, item.filePath)
            // The extension is the text after the last dot. A name with no dot uses the whole name
            // as the extension.
            if (VideoTypeUtils.isApk("." + item.name.substringAfterLast("."))) {
                if (iconDrawable != null) {
                    holder.binding.downloadVideoIcon.setImageDrawable(iconDrawable)
                } else {
                    holder.binding.downloadVideoIcon.setImageResource(R.drawable.jpg_downloading_nocover)
                }
            } else {

                // Writes the derived suffix back onto the bound bean, changing the shared item.
                item.suffix = "." + item.name.substringAfterLast(".")

                // Checks run in order, and the first match picks the icon. Anything unmatched gets
                // the unknown-file icon.
                if (VideoTypeUtils.isWord(item.suffix)) {
                    holder.binding.downloadVideoIcon.setImageResource(
                        onebrowser.downloader.player.R.drawable.icon_doc
                    )
                } else if (VideoTypeUtils.isXsl(item.suffix)) {
                    holder.binding.downloadVideoIcon.setImageResource(
                        onebrowser.downloader.player.R.drawable.icon_excel
                    )
                } else if (VideoTypeUtils.isPPT(item.suffix)) {
                    holder.binding.downloadVideoIcon.setImageResource(
                        onebrowser.downloader.player.R.drawable.icon_ppt
                    )
                } else if (VideoTypeUtils.isPdf(item.suffix)) {
                    holder.binding.downloadVideoIcon.setImageResource(
                        onebrowser.downloader.player.R.drawable.icon_pdf
                    )
                } else if (VideoTypeUtils.isTXT(item.suffix)) {
                    holder.binding.downloadVideoIcon.setImageResource(
                        onebrowser.downloader.player.R.drawable.icon_txt
                    )
                } else if (VideoTypeUtils.isEpub(item.suffix)) {
                    holder.binding.downloadVideoIcon.setImageResource(
                        onebrowser.downloader.player.R.drawable.icon_epub
                    )
                } else if (VideoTypeUtils.isCompressedFile(item.suffix)) {
                    holder.binding.downloadVideoIcon.setImageResource(
                        onebrowser.downloader.player.R.drawable.icon_zip
                    )
                } else {
                    holder.binding.downloadVideoIcon.setImageResource(
                        onebrowser.downloader.player.R.drawable.icon_file_unknow
                    )
                }

            }

        } else if (item?.mineType == "image") {
            // Images load from the downloaded file itself, with the no-cover drawable as
            // placeholder and error image.
            GlideUtils.load(
                item.filePath,
                holder.binding.downloadVideoIcon,
                R.drawable.jpg_downloading_nocover,
                R.drawable.jpg_downloading_nocover,
            )

        } else if (!FileUtils.isFileExists(item?.videoImage)) {
            // When no cover file exists on disk, Glide loads the downloaded file path instead.
            GlideUtils.load(
                item?.filePath,
                holder.binding.downloadVideoIcon,
                R.drawable.jpg_downloading_nocover,
                R.drawable.jpg_downloading_nocover,
            )
        } else {
            GlideUtils.load(
                item?.videoImage,
                holder.binding.downloadVideoIcon,
                R.drawable.jpg_downloading_nocover,
                R.drawable.jpg_downloading_nocover,
            )

        }

        // In selection mode the separate choose checkbox replaces the more button, and it is
        // checked when the item is in mChooseList.
        if (mChooseModel) {
            holder.binding.ivDownloadChoose.showViewFix(View.VISIBLE)
            holder.binding.ivOpBtn.showViewFix(View.GONE)
            holder.binding.ivDownloadChoose.isSelected = mChooseList.contains(item)
        } else {
            holder.binding.ivDownloadChoose.showViewFix(View.GONE)
            holder.binding.ivOpBtn.showViewFix(View.VISIBLE)
            holder.binding.ivDownloadChoose.isSelected = false
        }

    }

    /**
     * Binds the in-progress layout. speedRes may be an Int, used as a string resource, or any
     * other value, shown through toString. controllerResID and speedColorId are a drawable and a
     * colour resource.
     */
    fun showDownLoading(
        holder: DownLoadVH,
        item: XdmDownLoadBean?,
        controllerResID: Int,
        speedRes: Any,
        speedColorId: Int,
        progressDes: String?
    ) {
        holder.binding.downloadedNew.showViewFix(View.GONE)
        // If a view update throws, the rest of this block is skipped and only logged, but the
        // selection controls below are still set.
        try {
            holder.binding.videoDes.showViewFix(View.GONE)
            holder.binding.groupDownloading.showViewFix(View.VISIBLE)
            holder.binding.videoDuration.showViewFix(View.GONE)
            holder.binding.downloadVideoName.maxLines = 1
            // The bar takes percent directly, so a null percent resets it to 0.
            holder.binding.videoProgressBar.progress = item?.percent ?: 0
            holder.binding.downloadVideoController.setImageResource(controllerResID)
            if (speedRes is Int) {
                holder.binding.downloadVideoSpeed.textFix(speedRes)
            } else {
                holder.binding.downloadVideoSpeed.textFix(speedRes.toString())
            }
            holder.binding.downloadVideoSpeed.setTextColor(ColorUtils.getColor(speedColorId))

            holder.binding.progressDes.textFix(if (TextUtils.isEmpty(progressDes)) "0%/0KB" else progressDes)

            // A null or empty cover always shows the no-cover image without calling Glide.
            if (item?.videoImage.isNullOrEmpty()) {
                holder.binding.downloadVideoIcon.setImageResource(R.drawable.jpg_downloading_nocover)
            } else {
                // The callback blanks item.videoImage, so any later bind of this bean takes the
                // placeholder branch above.
                GlideUtils.loadRound(
                    item?.videoImage,
                    holder.binding.downloadVideoIcon,
                    R.drawable.jpg_downloading_nocover,
                    8f
                ) {
                    item?.videoImage = ""
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // In-progress rows reuse ivOpBtn as their checkbox in selection mode and always hide
        // ivDownloadChoose, unlike completed rows.
        holder.binding.ivOpBtn.showViewFix(View.VISIBLE)
        holder.binding.ivDownloadChoose.showViewFix(View.GONE)
        if (mChooseModel) {
            holder.binding.ivOpBtn.setImageResource(R.drawable.bg_downloading_check)
            holder.binding.ivOpBtn.isSelected = mChooseList.contains(item)

        } else {
            holder.binding.ivOpBtn.setImageResource(R.drawable.icon_downloaded_more)
            holder.binding.ivOpBtn.isSelected = false

        }
    }

    /**
     * Each holder inflates its own item binding into parent without attaching it. Being inner, it
     * can reach adapter members.
     */
    inner class DownLoadVH(
        var parent: ViewGroup,
        var binding: VideoDownloadItemBinding = VideoDownloadItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Drops selections whose beans are no longer in items. It does not redraw any rows.
     */
    fun changeChooseItem() {
        mChooseList.removeAll {
            !items.contains(it)
        }
    }

    /**
     * Clears selections without notifying, so rows keep their checked look until they are rebound.
     */
    fun cleanChoose() {
        mChooseList.clear()
    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed before
     * it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
