/*
 * Builds and binds the UPDATE OR REPLACE that rewrites cloud_file_sync_record rows matched by
 * userId, giving each matching row the entity's fileId and time.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.fs.room.bean.CloudFileSyncRecord

@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "UNCHECKED_CAST"])
public class CloudFileSyncRecordUpdateAdapter : EntityDeleteOrUpdateAdapter<CloudFileSyncRecord>() {
  protected override fun createQuery(): String =
    "UPDATE OR REPLACE `cloud_file_sync_record` SET `userId` = ?,`fileId` = ?,`time` = ? WHERE `userId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: CloudFileSyncRecord) {
    statement.bindLong(1, entity.userId.toLong())
    statement.bindLong(2, entity.fileId.toLong())
    statement.bindLong(3, entity.time)
    // The fourth parameter fills the WHERE clause from the same entity's userId, so userId is
    // written back unchanged and only rows for that user are touched.
    statement.bindLong(4, entity.userId.toLong())
  }
}
