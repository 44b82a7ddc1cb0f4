package jp.syvozo.yuzubrowser.adblock.repository.abp.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An element the user marked as an ad (a row of ads_mark): the image or link URL on the page of
 * host href, hidden again on every later visit.
 */
@Entity(tableName = "ads_mark", indices = [Index(value = ["markURL", "href"], unique = true)])
class MarkedAdsEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var href: String = "",
    var detailUrl: String = "",
    var markURL: String = "",
    var rule: String = "",
    /** "img" or "link". */
    var type: String = "",
)
