/*
 * Adapts a VideoItemBean into a GSY player model whose URL follows the selected parsed stream,
 * falling back to the item's own play URL and to a label computed from its width and height.
 */
package com.quatelin.media.video

import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libcommon.bean.VideoItemBean
import com.shuyu.gsyvideoplayer.model.GSYVideoModel
import app.common.VideoResolution
import java.io.Serializable

/**
 * 视频模型类
 */
class NewGSYVideoModel(val videoItemBean: VideoItemBean) :
    GSYVideoModel(videoItemBean.playUrl, videoItemBean.videoName), Serializable {

    var curItem: SnifferParseRes? = null


    /**
     * Picks curItem first, then parseMediaRes.curItem, then the first list entry; it is null only
     * when all of these are absent.
     */
    val curResolution: SnifferParseRes? get() {
        return curItem ?: if (videoItemBean.parseMediaRes?.curItem != null) {
            videoItemBean.parseMediaRes?.curItem
        } else {
            videoItemBean.parseMediaRes?.list?.firstOrNull()
        }
    }

    val curResolutionIndex: Int get() {
        val curItem = curResolution
        if (curItem == null)
            return 0
        else {
            // Gives -1 when the chosen item is not in the list, and 0 when there is no list.
            return videoItemBean.parseMediaRes?.list?.indexOf(curItem) ?: 0
        }
    }

    val showResolution: String get() {
        return curResolution?.showResolution ?: VideoResolution.getResolutionLabel(
            videoItemBean.width,
            videoItemBean.height
        )
    }

    override fun getUrl(): String {
        return curResolution?.url ?: videoItemBean.playUrl ?: ""
    }

}
