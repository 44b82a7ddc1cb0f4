/*
 * Maps the JSON list key to BackupStatus items.
 */
package com.quatelin.libhttp.bean

data class BackupStatusResponse(
    val list: List<BackupStatus>
)
