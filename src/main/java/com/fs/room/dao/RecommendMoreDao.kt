/*
 * Room access to recommend_tab with the same statements as RecommendDao, so both read and write
 * one shared table.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fs.room.entry.RecommendBean

@Dao
interface RecommendMoreDao {

    @Query("select * from recommend_tab ")
    fun getAll(): MutableList<RecommendBean>

    @Query("delete from recommend_tab where ID =:ID")
    suspend fun deleteById(ID:Int)

    @Query("SELECT COUNT(*) FROM recommend_tab")
    fun getCount(): Int

    /**
     * Returns a list, which is empty when no row has this ID.
     */
    @Query("select * from recommend_tab where ID =:ID")
    suspend fun getById(ID:Int): MutableList<RecommendBean>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(recommendBean: MutableList<RecommendBean>)


    /**
     * Blocking batch insert; insert does the same as a suspend call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun inserts(list: List<RecommendBean>)

    @Delete
    suspend fun delete(recommendBean: RecommendBean):Int

}
