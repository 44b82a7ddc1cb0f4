/*
 * Binds a CloudFileSyncRecord into an INSERT OR REPLACE on cloud_file_sync_record, so a row that
 * clashes on a unique or primary key is replaced instead of failing.
 */
package app.download.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.fs.room.bean.CloudFileSyncRecord

@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "UNCHECKED_CAST"])
public class CloudFileSyncRecordInsertAdapter : EntityInsertAdapter<CloudFileSyncRecord>() {
  protected override fun createQuery(): String =
    "INSERT OR REPLACE INTO `cloud_file_sync_record` (`userId`,`fileId`,`time`) VALUES (?,?,?)"

  /**
   * Parameter indexes are 1-based and follow the query's column order: userId, fileId, time.
   */
  protected override fun bind(statement: SQLiteStatement, entity: CloudFileSyncRecord) {
    statement.bindLong(1, entity.userId.toLong())
    statement.bindLong(2, entity.fileId.toLong())
    statement.bindLong(3, entity.time)
  }
}
