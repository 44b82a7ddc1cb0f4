/*
 * Room queries over the bookmark folder table. Each read for a user also takes the shared rows and
 * lists higher sortIndex first. Sync state lives in recordId and isChange: recordId -1 marks a
 * folder never uploaded, isChange = 1 marks one edited since, and updateRecordAndUser clears the
 * edit flag once a record id is known.
 */
package app.download.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fs.room.entry.BookmarkFolderBean

/**
 * The bookfolder table: bookmark folders keyed by uuid and nested through parentUuid. Rows with
 * userId = -1 belong to every user. BookmarkFolderDaoImpl runs these queries.
 */
@Dao
interface BookmarkFolderDao {
    /**
     * REPLACE removes any row that clashes on a unique key before inserting, and the result is the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(folder: BookmarkFolderBean): Long

    @Delete
    suspend fun deleteFolderList(list: List<BookmarkFolderBean>): Int

    @Update
    suspend fun update(bean: BookmarkFolderBean)

    @Query("DELETE FROM bookfolder")
    suspend fun deleteAll()

    @Query("DELETE FROM bookfolder WHERE recordId = :recordId")
    suspend fun deleteFolderByRecordId(recordId: Int)

    @Query("DELETE FROM bookfolder where id=:id")
    suspend fun deleteById(id: Long)

    /**
     * The CASE turns isChange 1 into 0 and leaves any other value as it is. A uuid with no row
     * changes nothing.
     */
    @Query("UPDATE bookfolder SET recordId = :recordId, userId = :userId, isChange = CASE WHEN isChange = 1 THEN 0 ELSE isChange END WHERE uuid = :uuid")
    suspend fun updateRecordAndUser(userId: Int, uuid: String, recordId: Int)

    @Query("SELECT * FROM bookfolder where uuid=:uuid")
    suspend fun getByUuid(uuid: String): BookmarkFolderBean?

    @Query("SELECT * FROM bookfolder where title like '%'||:title||'%' And (userId = :userId OR userId = -1) ORDER BY sortIndex DESC")
    suspend fun search(title: String, userId: Int): List<BookmarkFolderBean>

    /**
     * An empty uuids list gives no rows. Only direct children of the listed folders are returned,
     * not deeper ones.
     */
    @Query("SELECT * FROM bookfolder WHERE parentUuid IN (:uuids)")
    suspend fun getByParentUuids(uuids: List<String>): List<BookmarkFolderBean>

    @Query("select * from bookfolder  WHERE (userId = :userId OR userId = -1 ) And (recordId = -1 or isChange = 1) ORDER BY sortIndex DESC")
    suspend fun getUnsynced(userId: Int): List<BookmarkFolderBean>

    @Query("SELECT * FROM bookfolder WHERE uuid IS NULL OR uuid = ''")
    suspend fun getFoldersWithoutUuid(): List<BookmarkFolderBean>

    @Query("SELECT * FROM bookfolder where parentUuid=:parentUuid And (userId = :userId OR userId = -1) ORDER BY sortIndex DESC ")
    suspend fun getChildFolders(parentUuid: String, userId: Int): List<BookmarkFolderBean>

    /**
     * With DESC order and LIMIT 1, this is the child with the highest sortIndex. It is null when
     * the folder has no child for that user.
     */
    @Query("SELECT * FROM bookfolder WHERE parentUuid = :parentUuid And (userId = :userId OR userId = -1) ORDER BY sortIndex DESC LIMIT 1")
    suspend fun getMaxSortFolder(parentUuid: String, userId: Int): BookmarkFolderBean?

    @Query("SELECT COUNT(*) FROM bookfolder WHERE recordId = -1")
    suspend fun countUnsynced(): Int
}
