/*
 * Helpers for cloud file lists: they map type and sort codes, pick a title, and route a tapped
 * item to the video player or the image preview. openPreview keeps only files and checks the
 * network. It then either builds a playlist with buildVideoPlaylist and opens the player, or
 * stores the image ids in SnifferResultStore and opens the preview.
 */
package utils

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import com.fs.room.bean.CloudItem
import com.quatelin.cloud.manager.CloudFileManager
import com.quatelin.libcommon.bean.VideoItemBean
import app.common.ext.getStringSafe
import app.common.ext.isArchiveFile
import app.common.ext.isAudioFile
import app.common.ext.isDocFile
import app.common.ext.isExcelFile
import app.common.ext.isImageFile
import app.common.ext.isPdfFile
import app.common.ext.isPptFile
import app.common.ext.isVideoExtension
import router.CommonRouter
import app.sniffer.SnifferResultStore
import app.common.ToastHelper

object CloudUtils {

    /**
     * Converts the matching items into player entries and returns the tapped item's position among
     * them. If the tapped id is absent, the position stays 0, and with repeated ids the last match
     * wins. Example: an item of type 3 with list [a(2), b(3), item(3)] keeps [b, item] and returns
     * index 1.
     */
    fun buildVideoPlaylist(
        item: CloudItem,
        list: List<CloudItem>
    ): Pair<Int, java.util.ArrayList<VideoItemBean>> {
        val fileMediaType = item.mediaType
        // Items of media type 3 keep only type 3 entries, all others keep only type 2 entries
        val predicate: (CloudItem) -> Boolean = if (fileMediaType == 3) {
            { it.mediaType == 3 }
        } else {
            { it.mediaType == 2 }
        }
        val filtered = list.filter(predicate)
        val videoList = arrayListOf<VideoItemBean>()
        var index = 0
        filtered.forEachIndexed { idx, it ->
            if (it.id == item.id) index = idx
            val videoItemBean = VideoItemBean()
            videoItemBean.duration = it.duration.toLong()
            videoItemBean.width = it.width
            videoItemBean.height = it.height
            videoItemBean.fileSize = it.totalSize
            videoItemBean.cover = it.thumbUrl
            videoItemBean.videoName = it.name
            videoItemBean.fileId = it.id
            videoItemBean.type = "cloud"
            videoItemBean.resourceUrl = it.sourceLink
            videoItemBean.sourcePageUrl = it.sourcePage
            videoItemBean.fromType = 2
            videoList.add(videoItemBean)
        }
        return Pair(index, videoList)
    }

    fun resolveCloudTag(fileType: Int, cloudType: Int): String { // fileType: -1=use cloudType, 0=photo, 2=audio, else=video
        return if (fileType != -1) {
            when (fileType) {
                0 -> "cloud_photos"
                2 -> "cloud_audio"
                else -> "cloud_videos"
            }
        } else {
            when (cloudType) {
                1 -> "cloud_save"
                2 -> "cloud_upload"
                3 -> "cloud_share"
                5 -> "cloud_backup"
                else -> "cloud_other"
            }
        }
    }

    /**
     * Checks run in order, so a name that passes several tests gets the first matching code, and
     * an unmatched name gives 99.
     */
    fun classifyFileType(fileName: String): Int {
        return when {
            fileName.isAudioFile() -> 3
            fileName.isVideoExtension() -> 2
            fileName.isImageFile() -> 1
            fileName.isDocFile() || fileName.isExcelFile() || fileName.isPdfFile() || fileName.isPptFile() -> 4
            fileName.isArchiveFile() -> 5
            else -> 99
        }
    }

    /**
     * Any other sort key falls back to 0 or 1; for example ("file_size", true) gives 5.
     */
    fun getSortTypeCode(fileSortType: String, desc: Boolean): Int {
        return when (fileSortType) {
            "file_name" -> if (desc) 3 else 2
            "file_size" -> if (desc) 5 else 4
            else -> if (desc) 1 else 0
        }
    }

    fun getTitleOrDefault(title: String?): String {
        // TextUtils.isEmpty is true for both null and "", so the !! below is reached only with a
        // non-empty title.
        return if (TextUtils.isEmpty(title)) {
            getStringSafe(com.quatelin.libresource.R.string.str_cloud_galtavel)
        } else {
            title!!
        }
    }

    /**
     * A null context returns before anything else. Passing null for integer fails the -1 test, so
     * it goes straight to building the playlist.
     */
    fun openPreview(context: Context?, item: CloudItem, items: List<CloudItem>, integer: Int? = -1) {
        context ?: return
        val mutableSet = arrayListOf<CloudItem>()
        items.forEach {
            if (it.isFile()) {
                mutableSet.add(it)
            }
        }
        // The network check comes after filtering, so an offline tap only shows a toast and opens
        // nothing.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(com.quatelin.libresource.R.string.network_connection_failed)
            return
        }
        if (item.isMP4() || item.isMP3()) {
            if (integer == -1) {
                // With the default -1, the parent's info is fetched first, and the player opens
                // only from that callback.
                CloudFileManager.getFileInfo(item.parentId) { cloudItem ->
                    openVideoPlayer(item, mutableSet, context, cloudItem)
                }
            } else {
                val p = buildVideoPlaylist(item, mutableSet)
                CommonRouter.openVideoPlay(context, p.second, p.first)
            }
        } else if (item.isImage()) {
            val imageMutable = arrayListOf<CloudItem>()
            mutableSet.forEach {
                if (it.isImage()) {
                    imageMutable.add(it)
                }
            }
            val imageMap = arrayListOf<Int>()
            imageMutable.forEach {
                imageMap.add(it.id)
            }
            // The ids of every image file are stored before the route call, while mediaId picks
            // out the tapped one.
            app.sniffer.SnifferResultStore.setPreviewIds(imageMap)
            CommonRouter.openPreview(context, mediaId = item.id, mediaType = "image", fromSource = 1)
        } else {
            // Files that are neither MP4, MP3 nor image only get a toast.
            ToastHelper.showShortRes(com.quatelin.libresource.R.string.this_type_of_file_does_not_support_preview_yet_please_download)
        }
    }

    /**
     * Opens the player with the playlist built around [item]; the loaded [cloudItem] is not used.
     */
    private fun openVideoPlayer(
        item: CloudItem,
        mutableSet: List<CloudItem>,
        context: Context,
        cloudItem: CloudItem?
    ) {
        val p = buildVideoPlaylist(item, mutableSet)
        CommonRouter.openVideoPlay(context, p.second, p.first)
    }
}
