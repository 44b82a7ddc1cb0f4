/*
 * Room access to the bookfolder table. Each folder points at its parent through upfolderid, so the
 * tree is walked level by level with getFolderAllByUpFolderId. Lists are ordered newest timestamp
 * first.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fs.room.entry.BookmarkFolderBean

@Dao
interface BookmarkFolderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFolder(folder: BookmarkFolderBean): Long

    /**
     * An empty result means no sibling under the same parent already has this title.
     */
    @Query("SELECT * FROM bookfolder where upfolderid=:upFolderId and title=:title ORDER BY timestamp DESC")
    fun getFoldersBySameTitle(upFolderId: Long, title: String): MutableList<BookmarkFolderBean>

    @Query("SELECT * FROM bookfolder where upfolderid=:upFolderId  ORDER BY timestamp DESC ")
    suspend fun getFolderAllByUpFolderId(upFolderId: Long): MutableList<BookmarkFolderBean>?

    @Query("SELECT * FROM bookfolder ORDER BY timestamp DESC ")
    suspend fun getFolderAll(): MutableList<BookmarkFolderBean>?

    @Query("SELECT * FROM bookfolder where title like '%'||:key||'%' ORDER BY timestamp DESC")
    suspend fun getFolderAllByTitleLikeKey(key: String): MutableList<BookmarkFolderBean>?


    @Query("SELECT * FROM bookfolder where id=:folderId")
    suspend fun getFolderByFolderId(folderId: Long): BookmarkFolderBean?

    @Query("DELETE FROM bookfolder where id=:id")
    suspend fun deleteFolderById(id: Long)
    /**
     * Removes every folder with this title under any parent, not just one row.
     */
    @Query("DELETE FROM bookfolder where title=:title")
    suspend fun deleteFolderByTitle(title: String)


    /**
     * Matches rows by primary key and returns the number deleted.
     */
    @Delete
    suspend fun deleteFolderAll(list: MutableList<BookmarkFolderBean>): Int?



    @Update
    suspend fun updateFolder(bean: BookmarkFolderBean)

}
