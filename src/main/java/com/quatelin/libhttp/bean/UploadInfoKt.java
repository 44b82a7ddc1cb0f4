/*
 * Defines three integer backup status codes; the values are not consecutive, so other numbers have
 * no name here.
 */
package com.quatelin.libhttp.bean;

/**
 * 备份状态
 */
public final class UploadInfoKt {
    public static final int BACKUP_STATUS_UPLOADING = 2;
    public static final int BACKUP_STATUS_COMPLETED = 5;
    public static final int BACKUP_STATUS_DELETED = 6;
}
