/*
 * Room entity for table site_adblock holding one row per host, with a cross flag and creation
 * time.
 */
package jp.syvozo.yuzubrowser.adblock.repository.abp

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "site_adblock")
class SiteAdBlock(
    @NonNull
    @PrimaryKey
    var host: String = "",
    var crossEnable: Boolean = true,
    var createTime: Long = 0,
)
