/*
 * Room access to per-host visit records. Writes replace on conflict, so inserting a record whose
 * key is already present overwrites that row. Reads give either the busiest hosts or one host's
 * row.
 */
package app.download.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fs.room.entry.VisitedRecordBean

/**
 * The visited_record table: one row per host with its visit count, for the home page's most
 * visited sites. VisitedRecordDaoImpl runs these queries.
 */
@Dao
interface VisitedRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecord(record: VisitedRecordBean)

    /**
     * Only hosts with a count of at least five (count > 4) qualify, at most ten of them, busiest
     * first. For example, counts 12, 5 and 4 return the first two.
     */
    @Query("select *  from visited_record where count>4 order by count  desc limit 10")
    suspend fun getTopVisitedRecords(): List<VisitedRecordBean?>

    /**
     * Null when the host has no row.
     */
    @Query("select *  from visited_record where host = :host")
    suspend fun getByHost(host: String): VisitedRecordBean?

    @Query("update  visited_record  set  websiteImg =:websiteImg where host = :host")
    suspend fun updateWebsiteImgByHost(websiteImg: String, host: String)

    @Query("update  visited_record  set  title =:title where host = :host")
    suspend fun updateTitleByHost(title: String, host: String)

    @Query("DELETE FROM visited_record WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM visited_record WHERE host = :host")
    suspend fun deleteByHost(host: String)

    /**
     * The comparison is strictly older, so a row stamped exactly timestamp stays.
     */
    @Query("DELETE FROM visited_record WHERE timestamp < :timestamp")
    suspend fun deleteOlderThan(timestamp: Long)

    @Query("delete from visited_record ")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<VisitedRecordBean>)
}
