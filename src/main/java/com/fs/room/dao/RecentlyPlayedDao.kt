/*
 * Room access to recently_played, located by url and listed newest timestamp first. Only
 * getRecentlyPlayedAll and the list deleteAll are suspend calls; the others block their caller.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fs.room.entry.RecentlyPlayedBean

@Dao
interface RecentlyPlayedDao {

    @Query("select * from recently_played order by timestamp desc")
    suspend fun getRecentlyPlayedAll(): MutableList<RecentlyPlayedBean>?

    @Query("SELECT * FROM recently_played WHERE url =:url ")
    fun findRecentlyPlayedByUrl(url: String): RecentlyPlayedBean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecentlyPlay(recentlyBean: RecentlyPlayedBean)


    /**
     * Writing newTimestamp moves the entry to the front of getRecentlyPlayedAll.
     */
    @Query("update recently_played set progress =:progress,currentPosition=:currentPosition,duration=:duration,timestamp=:newTimestamp where url=:url")
    fun updateRecentlyPlayedProgress(url:String,progress:Long,currentPosition:Long,duration:Long,newTimestamp: Long)

    @Update
    fun updateRecentlyPlayed(bean: RecentlyPlayedBean)

    /**
     * Only a row whose progress is still 0 is removed; rows with recorded progress remain.
     */
    @Query("DELETE FROM recently_played WHERE url =:url AND progress=0")
    fun deleteRecentlyPlayedByUrl(url: String)

    @Delete
    fun deleteRecentlyPlayed(bean: RecentlyPlayedBean):Int

// 删除所有数据
    @Query("delete from recently_played")
    fun deleteAll()

    /**
     * Deletes the given beans by primary key, unlike the overload with no argument, which clears
     * the table.
     */
    @Delete
    suspend fun deleteAll(list: MutableList<RecentlyPlayedBean>)
}
