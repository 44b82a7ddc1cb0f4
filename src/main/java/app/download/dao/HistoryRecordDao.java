/*
 * Room access to the history_record table, keyed by url and title with websiteImg, timestamp and
 * labelID columns. Lookups, URL substring searches and updates run synchronously on the caller's
 * thread; only deleteAll takes a Continuation. Recent-first listings order by timestamp descending
 * and stop at 3 or 50 rows.
 */
package app.download.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fs.room.entry.HistoryRecordBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface HistoryRecordDao {
    /**
     * onConflict 1 is REPLACE; returns the number of rows matched by primary key, or 0 when the
     * record is not stored.
     */
    @Update(onConflict = 1)
    int updateRecord(@NonNull HistoryRecordBean record);

    @NonNull
    @Query("select * from history_record order by timestamp desc")
    List<HistoryRecordBean> getAllRecordsByTimeDesc();

    @NonNull
    @Query("select * from history_record where id IN (:ids)")
    List<HistoryRecordBean> getByIds(@NonNull int[] ids);

    /**
     * Substring match anywhere in url, newest three; same filter, order and limit as
     * searchRecentByUrl.
     */
    @NonNull
    @Query("select * from history_record where url like '%' || :input || '%' order by timestamp desc limit 3")
    List<HistoryRecordBean> searchByUrl(@NonNull String input);

    @NonNull
    @Query("select * from history_record")
    List<HistoryRecordBean> getAllRecords();

    @NonNull
    @Query("select * from history_record where url =:title")
    HistoryRecordBean getByUrl(@NonNull String title);

    @NonNull
    @Query("select * from history_record where url like '%'||:keyword||'%' order by timestamp desc limit 3")
    List<HistoryRecordBean> searchRecentByUrl(@NonNull String keyword);

    @NonNull
    @Query("select * from history_record where labelID =:label_id")
    List<HistoryRecordBean> getByLabelId(long label_id);

    @NonNull
    @Query("select * from history_record order by timestamp desc limit 50")
    List<HistoryRecordBean> getHistory();

    @NonNull
    @Query("select * from history_record order by timestamp desc limit 3")
    List<HistoryRecordBean> getRecentThree();

    @Delete
    int deleteRecord(@NonNull HistoryRecordBean  record);

    /**
     * A row qualifies if its url or its title equals the argument; the newest such row is
     * returned, or null when none match.
     */
    @Nullable
    @Query("select * from history_record where  url=:url or title=:title  order by timestamp desc LIMIT 1")
    HistoryRecordBean findByUrlOrTitle(@NonNull String url, @NonNull String title);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecord(@NonNull HistoryRecordBean record);


    @Delete
    int deleteRecords(@NonNull List<HistoryRecordBean> records);

    /**
     * Changes row id only when its stored url or title already equals the new value. Row 7 with
     * url A and title T, given url B and title T, matches on title and gets url B. Given url B and
     * title U, nothing matches and 0 is returned.
     */
    @Query("update history_record set url=:url, title=:title,websiteImg=:websiteImg,timestamp=:timestamp where (url=:url or title=:title)  and id=:id")
    int updateRecordFields(long id, @NonNull String url, @NonNull String title, @NonNull String websiteImg, long timestamp);

    /**
     * Updates every row with this url; a null url matches no row, because url = NULL is never true
     * in SQL.
     */
    @Query("update history_record set websiteImg=:websiteImg,title=:title  where url=:url")
    int updateTitleByUrl(@Nullable String websiteImg, @Nullable String title, @Nullable String url);


    @Query("delete from history_record where url=:url")
    int deleteByUrl(@NonNull String url);
    // 全部删除

    @Query("delete from history_record")
    Object deleteAll(@NonNull Continuation<? super Unit> $completion);


}
