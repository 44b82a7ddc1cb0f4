/*
 * Room access to the history_record table, mixing blocking calls with RxJava Single results.
 * Suggestion reads stop at three rows and getHistory at fifty, all newest timestamp first;
 * getHistoryAll has no limit.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fs.room.entry.HistoryRecordBean

import io.reactivex.rxjava3.core.Single

@Dao
interface HistoryRecordDao {

    @Query("select * from history_record")
    fun findHistory(): MutableList<HistoryRecordBean>

    @Query("select * from history_record where labelID =:label_id")
    fun findHistoryByLabelId(label_id: Long): MutableList<HistoryRecordBean>

    /**
     * The Single form of getHistoryByContent: the same three newest url substring matches,
     * delivered through RxJava.
     */
    @Query("select * from history_record where url like '%' || :input || '%' order by timestamp desc limit 3")
    fun findHistoryByInput(input: String): Single<MutableList<HistoryRecordBean>>

    /**
     * The argument is compared with the url column. When no row matches, the Single fails with
     * Room's empty-result error instead of emitting null.
     */
    @Query("select * from history_record where url =:title")
    fun findHistoryByTitle(title: String): Single<HistoryRecordBean>

    @Query("select * from history_record order by timestamp desc limit 50")
    fun getHistory(): MutableList<HistoryRecordBean>
    @Query("select * from history_record order by timestamp desc limit 3")
    fun getHistoryByLimit(): MutableList<HistoryRecordBean>

    @Query("select * from history_record where url like '%'||:keyword||'%' order by timestamp desc limit 3")
    fun getHistoryByContent(keyword: String): MutableList<HistoryRecordBean>

    @Query("select * from history_record order by timestamp desc")
    fun getHistoryAll(): Single<MutableList<HistoryRecordBean>>

    /**
     * Returns the newest row matching either the url or the title, or null when neither matches.
     */
    @Query("select * from history_record where  url=:url or title=:title  order by timestamp desc LIMIT 1")
    fun findLastHistoryRecordByUrlAndTitle(url: String,title: String): HistoryRecordBean?

    @Query("delete from history_record")
    fun deleteAll()

    /**
     * Returns the number of rows removed, so 0 means the url was not stored.
     */
    @Query("delete from history_record where url=:url")
    fun deleteHistoryByUrl(url: String): Int



    @Query("update history_record set websiteImg=:websiteImg,title=:title  where url=:url")
    fun updateIcon(url: String?, websiteImg: String?,title:String?):Single<Int>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(historyRecordsBean: HistoryRecordBean):Single<Int>


    /**
     * Changes a row only if its id matches and it already has the same url or title. For id 5 with
     * the old url and a new title, row 5 is rewritten; a result of 0 means nothing changed.
     */
    @Query("update history_record set url=:url, title=:title,websiteImg=:websiteImg,timestamp=:timestamp where (url=:url or title=:title)  and id=:id")
    fun updateHistoryByTitle(id:Long,url: String, title: String, websiteImg: String,timestamp:Long): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(historyRecordsBean: HistoryRecordBean)

    @Delete
    fun delete(bean: HistoryRecordBean):Int

    @Delete
    fun deleteAll(list: MutableList<HistoryRecordBean>):Single<Int>

    /**
     * Room expands ids into the IN list, so an empty array returns no rows.
     */
    @Query("select * from history_record where id IN (:ids)")
    fun loadHistoryAllByIds(ids: IntArray): List<HistoryRecordBean>
}
