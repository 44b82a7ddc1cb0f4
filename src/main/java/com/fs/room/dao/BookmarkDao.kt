/*
 * Room access to the bookmark table, with list reads ordered newest timestamp first. Bookmarks
 * belong to folders through folderId, so folder-scoped reads and deletes pair with
 * BookmarkFolderDao. Two methods are not suspend and block their caller; the rest are coroutine
 * calls.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fs.room.entry.BookmarkBean

@Dao
interface BookmarkDao {

    /**
     * Returns the new row id. Under REPLACE, a clashing key removes the old row first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBookmark(bookmarkBean: BookmarkBean): Long

    /**
     * A non-empty result means the title is already used inside that folder.
     */
    @Query("SELECT * FROM bookmark where folderId=:folderId and title=:title order by timestamp desc")
    fun getBookmarkBySameTitle(folderId: Long, title: String): MutableList<BookmarkBean>


    @Query("SELECT * FROM bookmark where folderId=:folderId order by timestamp desc")
    suspend fun getBookmarkByFolderId(folderId: Long): MutableList<BookmarkBean>?

    @Query("SELECT * FROM bookmark order by timestamp desc")
    suspend fun getBookmarkAll(): MutableList<BookmarkBean>?

    @Query("SELECT * FROM bookmark  WHERE folderId =:folderId order by timestamp desc")
    suspend fun getBookmarkAll(folderId: Long): MutableList<BookmarkBean>?

    @Query("SELECT * FROM bookmark  WHERE id =:id ")
    suspend fun getBookmark(id:Long): BookmarkBean?

    @Query("DELETE  FROM bookmark where url =:url")
    suspend fun deleteBookmarkByUrl1(url: String?)
    /**
     * deleteBookmarkByUrl1 and deleteBookmarkByUrl run the same delete; only the nullability of
     * the argument differs.
     */
    @Query("DELETE  FROM bookmark where id =:id")
    suspend fun deleteBookmarkById(id: Long)


    /**
     * Deletes the beans by primary key and returns the number of rows removed.
     */
    @Delete
    suspend fun deleteBookmarkAll(list: MutableList<BookmarkBean>): Int?

    @Query("DELETE FROM bookmark WHERE folderId =:folderId")
    suspend fun deleteBookmarkByFoldeId(folderId: Long)


    /**
     * If several rows share a url, Room returns the first one it reads.
     */
    @Query("SELECT * FROM bookmark WHERE url =:url")
    suspend fun findBookmarkByUrl(url: String): BookmarkBean?

    @Query("SELECT * FROM bookmark WHERE  timestamp=:timestamp")
    suspend fun findBookmarkByTimestamp(timestamp: Long): BookmarkBean?


    @Update
    suspend fun updateBookmark(bean: BookmarkBean)


    /**
     * Substring match on title or url. Key "news" matches a url containing "dailynews", and any %
     * or _ in the key acts as a wildcard.
     */
    @Query("SELECT * FROM bookmark where title like '%'||:key||'%' or url like '%'||:key||'%' order by timestamp desc")
    suspend fun getBookmarksByTitleUrlLikeKey(key: String): MutableList<BookmarkBean>?

    @Query("DELETE FROM bookmark WHERE url =:url")
    suspend fun deleteBookmarkByUrl(url: String)

    @Query("update bookmark set iconUrl =:iconUrl where id =:id")
    suspend fun updateBookMarkIconUrl(id: Long, iconUrl:String)

}
