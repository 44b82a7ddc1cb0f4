/*
 * Room access to browser_label, shaped like the incognito label table plus batch insert and delete
 * by position. Rows are located by position, and curPosition = 1 marks selection. findSelect
 * returns a list because nothing here stops several rows from carrying that flag.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fs.room.entry.Label

import kotlinx.coroutines.flow.Flow

@Dao
interface LabelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLabel(label: Label): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLabels(labels: List<Label>)

    /**
     * Returns the first row at this position, or null.
     */
    @Query("SELECT * FROM browser_label where position =:position")
    suspend fun getByPosition(position:Long): Label?

    @Query("SELECT COUNT(*) FROM browser_label")
    suspend fun count(): Int?

    @Query("SELECT * FROM browser_label")
    suspend fun loadAll(): List<Label>?

    @Query("SELECT * FROM browser_label where curPosition = 1")
    suspend fun findSelect(): List<Label>?

    @Query("SELECT * FROM browser_label")
    fun loadAllByFlow(): Flow<MutableList<Label>>

    @Query("delete from browser_label ")
    suspend fun deleteALL()

    /**
     * Removes every row at this position.
     */
    @Query("delete from browser_label where position =:position ")
    suspend fun deleteByPosition(position:Long)
    @Update
    suspend fun updateLabel(label: Label): Int?

    @Query("update browser_label set url=:url,title=:title,iconUrl=:iconUrl  where position=:position")
    suspend fun updateLabel(position:Long,url:String,title:String,iconUrl: String):Int?

    @Delete
    suspend fun delete(label: Label): Int?
}
