/*
 * Room DAO over visited_record: inserts replace on conflict, deletes go by all rows, host, id or
 * age, and reads fetch one host or the most visited hosts. The icon and title updates find the row
 * by host, so they change nothing when no row has that host.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fs.room.entry.VisitedRecordBean

@Dao
interface VisitedDao {

    /**
     * With the unique host index that MIGRATION_16_17 creates, a new bean for a host already
     * stored replaces that row rather than adding a second one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVisited(visitedList: VisitedRecordBean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVisitedList(visitedList: List<VisitedRecordBean>)

    @Query("delete from visited_record ")
    suspend fun deleteALL()

    @Query("DELETE FROM visited_record WHERE host = :host")
    suspend fun deleteByHost(host: String)

    @Query("DELETE FROM visited_record WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * The comparison is strict, so a row whose timestamp equals the threshold is kept.
     */
    @Query("DELETE FROM visited_record WHERE timestamp < :thresholdTimestamp")
    suspend fun deleteBeforeTimestamp(thresholdTimestamp: Long)

    /**
     * Only hosts with count 5 or more qualify, highest count first, capped at ten rows.
     */
    @Query("select *  from visited_record where count>4 order by count  desc limit 10")
    suspend fun loadVisitedByLimit(): List<VisitedRecordBean>

    @Query("select *  from visited_record where host = :host")
    suspend fun loadVisitedByHost(host: String): VisitedRecordBean?

    @Query("update  visited_record  set  websiteImg =:websiteImg where host = :host")
    suspend fun upIcon(websiteImg: String, host: String)

    @Query("update  visited_record  set  title =:title where host = :host")
    suspend fun upTitle(title: String, host: String)
}
