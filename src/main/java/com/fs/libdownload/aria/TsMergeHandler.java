/*
 * Handles Aria's TS-merge callbacks for M3U8 downloads. The merge step itself returns false. Merge
 * completion is forwarded to DownloadDataControl with an output path formed by appending .mp4 to
 * the entity's file path.
 */
package com.fs.libdownload.aria;

import com.arialyy.aria.core.download.M3U8Entity;
import com.arialyy.aria.m3u8.merge.VodTSMergeHandle;
import com.arialyy.aria.util.ALog;
import com.fs.base_lib.utils.MediaFileUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.fs.libdownload.DownloadDataControl;

import java.util.List;

public class TsMergeHandler implements VodTSMergeHandle {
    @Override
    public boolean merge(M3U8Entity m3U8Entity, List<String> list) {
        ALog.d("TsMergeHandler", "合并TS....");
        //自行实现合并ts方式
        ALog.d("TsMergeHandler", "合并TS....");
        //提供key存储地址，如果有加密，需要您自行实现解密
        m3U8Entity.getKeyPath();
        //提供iv
        m3U8Entity.getIv();

        return false;
    }

    @Override
    public void mergeComplete(M3U8Entity entity, boolean isComplete) {

    }

    /**
     * 合并结果回调
     *
     * @param entity ts对应的M3U8Entity实体
     * @param isComplete 合并是否完成，为false时，表示合并失败
     * @param tsTotal ts文件总数
     * @param tsFailed 合并失败的ts文件数量
     */
    @Override
    public void mergeComplete(M3U8Entity entity, boolean isComplete, int tsTotal, int tsFailed) {
    }

    /**
     * Delegates to the six-argument overload with an empty merge file path.
     */
    @Override
    public void mergeComplete(M3U8Entity entity, boolean isComplete, int tsTotal, int tsFailed, long mergeTime) {
        mergeComplete(entity, isComplete, tsTotal, tsFailed, mergeTime, "");
    }

    @Override
    public void mergeComplete(M3U8Entity entity, boolean isComplete, int tsTotal, int tsFailed, long mergeTime, String mergeFilePath) {
        // Reports completion on an IO thread. For a file path /dl/video the reported path is
        // /dl/video.mp4, together with isComplete. The task's onSuccess does nothing.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                DownloadDataControl.Companion.getInstance().
                        m3u8MergeComplete(entity.getFilePath()+".mp4", isComplete);
                return 1;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
        // Runs on the calling thread right after the task is queued, so it is not ordered after
        // m3u8MergeComplete.
        MediaFileUtil.getLocalVideoDuration(entity.getFilePath()+".mp4");
    }
    @Override
    public boolean mergeCompleteNeedTransformMP4() {
        return false;
    }
}
