/*
 * Room access to search_history, returning at most the five newest searches by searchTime,
 * optionally filtered by a substring of searchContent.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fs.room.entry.SearchHistoryBean

@Dao
interface SearchHistoryDao {

    @Query("select * from search_history order by searchTime desc limit 5")
    fun getSearchHistory(): MutableList<SearchHistoryBean>

    /**
     * Keyword "tv" matches "smart tv deals"; an empty keyword matches every non-null entry.
     */
    @Query("select * from search_history where searchContent like '%'||:keyword||'%' order by searchTime desc limit 5")
    fun getSearchHistoryByContent(keyword: String): MutableList<SearchHistoryBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSearchHistory(searchHistoryBean: SearchHistoryBean)

    /**
     * Runs the same statement as deleteSearchAll; either one empties the table.
     */
    @Query("delete from search_history")
    fun clearAllSearchHistory()

    // 删除所有数据
    @Query("delete from search_history")
    fun deleteSearchAll()

}
