/*
 * Copies a Label into a new HistoryRecordBean; refreshTime becomes timestamp, iconUrl websiteImg,
 * position labelId.
 */
package app.mapper

import com.fs.room.entry.HistoryRecordBean
import com.fs.room.entry.Label

fun Label.toHistoryRecord(): HistoryRecordBean {
    val record = HistoryRecordBean()
    record.title = title
    record.url = url
    record.timestamp = refreshTime
    record.websiteImg = iconUrl
    record.labelId = position
    return record
}
