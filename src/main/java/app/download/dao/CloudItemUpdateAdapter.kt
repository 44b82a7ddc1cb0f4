/*
 * Binds a CloudItem into an UPDATE OR REPLACE on cloud_file that matches rows by the pair of id
 * and userId and overwrites all 21 columns with the entity's values.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.fs.room.bean.CloudItem

@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "UNCHECKED_CAST"])
public class CloudItemUpdateAdapter : EntityDeleteOrUpdateAdapter<CloudItem>() {
  protected override fun createQuery(): String =
    "UPDATE OR REPLACE `cloud_file` SET `id` = ?,`name` = ?,`parentId` = ?,`folderCheck` = ?,`folderType` = ?,`sourceType` = ?,`mediaType` = ?,`downloadUrl` = ?,`sourcePage` = ?,`sourceLink` = ?,`thumbUrl` = ?,`totalSize` = ?,`width` = ?,`height` = ?,`createTime` = ?,`updateTime` = ?,`archiveTime` = ?,`duration` = ?,`deviceId` = ?,`captureTime` = ?,`userId` = ? WHERE `id` = ? AND `userId` = ?"

  /**
   * Indexes 1 to 21 mirror the SET list. Adding a column shifts the two WHERE indexes that follow
   * it.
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
    // Parameters 22 and 23 fill the WHERE clause from the same entity's id and userId, so the key
    // columns are rewritten with the values they already hold. An item with no matching pair
    // updates nothing.
    statement.bindLong(22, entity.id.toLong())
    statement.bindLong(23, entity.userId.toLong())
  }
}
