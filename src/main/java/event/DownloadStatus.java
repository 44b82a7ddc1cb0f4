/*
 * Integer constants naming download states, stored on task records.
 */
package event;

public final class DownloadStatus {
    public final static int STATUS_COMPLETED = 1;//已完成
    public final static int STATUS_DOWNLOADING = 4;//    下载中
    public final static int STATUS_PAUSED = 3;//暂停中
}
