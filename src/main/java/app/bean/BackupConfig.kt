/*
 * Every setting is nullable and defaults to null, so unset differs from false.
 */
package app.bean

data class BackupConfig(
    var enable: Boolean? = null,
    var enablePhotoBackup: Boolean? = null,
    var enableVideoBackup: Boolean? = null,
    var enableUsingMobileData: Boolean? = null,
    var bucketIds: MutableList<Long>? = null,
)
