/*
 * Maps a CloudItem onto the 21 columns of cloud_file for an INSERT OR REPLACE, so writing an item
 * that clashes on a unique or primary key overwrites the stored row instead of throwing.
 */
package app.download.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.fs.room.bean.CloudItem

@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "UNCHECKED_CAST"])
public class CloudItemInsertAdapter : EntityInsertAdapter<CloudItem>() {
  protected override fun createQuery(): String =
    "INSERT OR REPLACE INTO `cloud_file` (`id`,`name`,`parentId`,`folderCheck`,`folderType`,`sourceType`,`mediaType`,`downloadUrl`,`sourcePage`,`sourceLink`,`thumbUrl`,`totalSize`,`width`,`height`,`createTime`,`updateTime`,`archiveTime`,`duration`,`deviceId`,`captureTime`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes 1 to 21 must stay in the same order as the column list in createQuery, so adding a
   * column means changing both the SQL and this sequence. The text fields go through bindText,
   * which takes a non-null String, so they are never written as SQL NULL.
   */
  protected override fun bind(statement: SQLiteStatement, entity: CloudItem) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.name)
    statement.bindLong(3, entity.parentId.toLong())
    statement.bindLong(4, entity.folderCheck.toLong())
    statement.bindLong(5, entity.folderType.toLong())
    statement.bindLong(6, entity.sourceType.toLong())
    statement.bindLong(7, entity.mediaType.toLong())
    statement.bindText(8, entity.downloadUrl)
    statement.bindText(9, entity.sourcePage)
    statement.bindText(10, entity.sourceLink)
    statement.bindText(11, entity.thumbUrl)
    statement.bindLong(12, entity.totalSize)
    statement.bindLong(13, entity.width.toLong())
    statement.bindLong(14, entity.height.toLong())
    statement.bindLong(15, entity.createTime)
    statement.bindLong(16, entity.updateTime)
    statement.bindLong(17, entity.archiveTime)
    statement.bindDouble(18, entity.duration.toDouble())
    statement.bindLong(19, entity.deviceId.toLong())
    statement.bindLong(20, entity.captureTime)
    statement.bindLong(21, entity.userId.toLong())
  }
}
