/*
 * Room access to browser_label_incognito, where rows are located by position and curPosition = 1
 * marks selection. loadAllByFlow emits a new list whenever the table changes; the other methods
 * are one-shot suspend calls.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fs.room.entry.IncognitoLabel

import kotlinx.coroutines.flow.Flow

@Dao
interface IncognitoLabelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLabel(label: IncognitoLabel): Long?

    @Query("SELECT * FROM browser_label_incognito where position =:position")
    suspend fun getByPosition(position:Long): IncognitoLabel?

    @Query("SELECT COUNT(*) FROM browser_label_incognito")
    suspend fun count(): Int?

    @Query("SELECT * FROM browser_label_incognito")
    suspend fun loadAll(): MutableList<IncognitoLabel>?

    @Query("SELECT * FROM browser_label_incognito where curPosition = 1")
    suspend fun findSelect(): MutableList<IncognitoLabel>?

    @Query("SELECT * FROM browser_label_incognito")
    fun loadAllByFlow(): Flow<MutableList<IncognitoLabel>>

    @Query("delete from browser_label_incognito ")
    suspend fun deleteALL()

    /**
     * Updates by primary key and returns the number of rows changed. The position overload instead
     * rewrites url, title and iconUrl of every row at that position.
     */
    @Update
    suspend fun updateLabel(label: IncognitoLabel): Int?

    @Query("update browser_label_incognito set url=:url,title=:title,iconUrl=:iconUrl  where position=:position")
    suspend fun updateLabel(position:Long,url:String,title:String,iconUrl: String):Int?

    @Delete
    suspend fun delete(label: IncognitoLabel): Int?
}
