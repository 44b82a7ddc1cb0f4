/*
 * Fakes download progress on the main thread: each run takes the first running test task from
 * BookmarkDao, advances it, saves it and notifies listeners. While unfinished it re-posts itself
 * one second later; on completion it posts a PermissionsRequestEvent and hands the task to
 * removeAndRefill. With no running task it does nothing and stops rescheduling, and it only
 * re-posts itself, so a caller must start the first run.
 */
package app.download2;

import event.DownloadStatus;
import event.PermissionsRequestEvent;

import com.blankj.utilcode.util.ThreadUtils;
import com.fs.room.bean.CustomDownLoadTask;
import com.quatelin.download.core.manager.BookmarkDao;
import com.quatelin.download.core.manager.DownloadDataManager;
import com.quatelin.download.core.manager.DownloadListenerManager;
import com.quatelin.download.core.manager.DownloadManager;

import kotlin.random.Random;

import org.greenrobot.eventbus.EventBus;

// 进度模拟器：用定时器每秒推进总长度的三分之一，直到完成

public final class DownloadProgressTask implements Runnable {
    @Override
    public void run() {
        CustomDownLoadTask downInfo = BookmarkDao.INSTANCE.getFirstRunningTestTask();
        if (downInfo != null) {
            // Integer division: total 1000 gives 333, so offsets go 333, 666, 999, then 1332,
            // which the else branch clamps back to 1000.
            long increment =downInfo.getTotalLength() / 3;
            downInfo.setCurrentOffset(downInfo.getCurrentOffset() + increment);
            // Upper bound is exclusive, so the label reads 1 to 5 MB/S.
            int randomBytesPerSecond = Random.Default.nextInt(1, 6);
            downInfo.setCoverSpeed(randomBytesPerSecond + " MB/S");
            if (downInfo.getCurrentOffset() < downInfo.getTotalLength()) {
                downInfo.setDownloadStatus(DownloadStatus.STATUS_DOWNLOADING);
                // Rescheduling only here keeps the loop alive exactly until the offset reaches the
                // total.
                ThreadUtils.getMainHandler().postDelayed(this, 1000);
            } else {
                downInfo.setCurrentOffset(downInfo.getTotalLength());
                //完成了，权限请求
                EventBus.getDefault().post(new PermissionsRequestEvent(true));
                downInfo.setDownloadStatus(DownloadStatus.STATUS_COMPLETED);
                DownloadManager.INSTANCE.removeAndRefill(downInfo);
            }
            DownloadDataManager.INSTANCE.updateDownInfoToDb(downInfo);
            DownloadListenerManager.INSTANCE.notifyTaskRemoved(downInfo, true);
        }
    }
}
