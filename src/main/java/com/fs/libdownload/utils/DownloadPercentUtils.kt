package com.fs.libdownload.utils

import com.fs.room.entry.XdmDownLoadBean

object DownloadPercentUtils {

    /**
     * 处理 Aria 回调可能导致进度长期为 0、且 [XdmDownLoadBean.percent] 已为 0 的兜底逻辑。
     *
     * @param xmDownload Room 中当前任务实体，可能为空
     * @param ariaPercent Aria 给出的进度 0～100
     * @return 应用于展示与保存时可使用的进度；实体为空时返回 0；传入的 [ariaPercent] 不会被修改
     */
    fun calculateCurrentPercent(xmDownload: XdmDownLoadBean?, ariaPercent: Int): Int {
        var finalPercent = 0
        if(xmDownload!=null){
            finalPercent = ariaPercent
            if (finalPercent == 0 && xmDownload.currentProgress > 0) {
                if (xmDownload.fileSize != 0L) {
                    finalPercent = ((xmDownload.currentProgress.toDouble() / xmDownload.fileSize) * 100).toInt()
                }
            }
            if(ariaPercent == 100 && xmDownload.percent == 0) {
                //Aria 报告已完成但实体进度仍为 0 时，按 0 处理
                finalPercent = 0
            }
        }
        return finalPercent.coerceAtMost(100)
    }
}
