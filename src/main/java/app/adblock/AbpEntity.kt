package app.adblock

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One filter list of the ad blocker (a row of the abp table): where it comes from, whether it is
 * on, and when its local copy was last refreshed.
 */
@Entity(tableName = "abp")
data class AbpEntity(
    @PrimaryKey(autoGenerate = true)
    var entityId: Int = 0,
    var url: String = "",
    var title: String? = null,
    var enabled: Boolean = false,
    var size: Long = 0,
    var path: String = "",
    var isUser: Boolean = false,
    var lastUpdate: String? = null,
    /** When the local copy was written, in epoch millis; 0 means never. */
    var lastLocalUpdate: Long = 0,
    /** Hours until the list is due for a refresh; 0 or less means one day. */
    var expires: Int = 0,
    var version: String? = null,
    var homePage: String? = null,
    var lastModified: String? = null,
    /** Set by the filter list screen while the list is being updated; not stored. */
    @Ignore var showAnim: Boolean = false,
)
