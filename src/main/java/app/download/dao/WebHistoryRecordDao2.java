/*
 * Declares Room access to the WEB_HISTORY_RECORD table of WebHistoryRecordBean rows of browsing
 * history. A remoteId of -1 marks a row not yet synced: getUnsynced and getUnsyncedCount read
 * those rows, and updateRemoteId stores the remote id once one is assigned. getRemoteIds and
 * deleteByRemoteId work on synced rows. getPageForUser and getUnsynced include rows with userId -1
 * alongside the given user's rows. getOldestIds yields ids in the form deleteByIds takes, so the
 * oldest rows can be removed.
 */
package app.download.dao;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Update;
import androidx.room.Delete;
import androidx.room.Dao;
import androidx.room.OnConflictStrategy;

import com.fs.room.bean.WebHistoryRecordBean;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

@Dao
public
interface WebHistoryRecordDao2 {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull WebHistoryRecordBean historyRecord);

    /**
     * A null keyWord skips the text filter; otherwise the url or title must contain it. Paging is
     * by offset, so limit 20 with offset 40 returns the third page of 20, newest first.
     */
    @Query("select * from WEB_HISTORY_RECORD  WHERE (:keyWord IS NULL OR url LIKE '%' || :keyWord || '%' OR title LIKE '%' || :keyWord || '%') And (userId =:userId or userId = -1) ORDER BY createTime DESC LIMIT :limit OFFSET :offset")
    Object getPageForUser(int userId, @NotNull String keyWord,
                   int limit, int offset,
                   @NotNull Continuation<? super List<WebHistoryRecordBean>> continuation);

    @Query("select * from WEB_HISTORY_RECORD  WHERE (userId = :userId OR userId = -1 ) And remoteId = -1 ORDER BY createTime DESC")
    Object getUnsynced(int userId,
                       @NotNull Continuation<? super List<WebHistoryRecordBean>> continuation);

    /**
     * Room expands ids into one bind parameter per element, so an empty list deletes nothing.
     */
    @Query("DELETE FROM web_history_record WHERE id IN (:ids)")
    Object deleteByIds(@NotNull List<String> ids, @NotNull Continuation<? super Unit> continuation);

    @Query("select * from WEB_HISTORY_RECORD ORDER BY createTime DESC LIMIT :limit OFFSET :offset")
    Object getPage(int limit, int offset, @NotNull Continuation<? super List<WebHistoryRecordBean>> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NotNull List<WebHistoryRecordBean> records);
    /**
     * Unlike getPageForUser, this matches only the exact userId, not -1, and returns at most the
     * three newest rows.
     */
    @NotNull
    @Query("select * from WEB_HISTORY_RECORD where url like '%'||:keyword||'%' And userId = :userId order by createTime desc limit 3")
    List<WebHistoryRecordBean> searchByUrl(@NotNull String keyword, int userId);

    /**
     * Sorted descending, so the first element is the highest remote id; unsynced rows with -1 are
     * left out.
     */
    @Query("SELECT remoteId FROM WEB_HISTORY_RECORD WHERE userId = :userId AND remoteId != -1 ORDER BY remoteId DESC")
    Object getRemoteIds(int userId, @NotNull Continuation<? super List<Integer>> continuation);

    @Query("SELECT url FROM WEB_HISTORY_RECORD ORDER BY createTime DESC")
    Object getAllUrls(@NotNull Continuation<? super List<String>> continuation);

    /**
     * Rows whose url contains the keyword rank first and title-only matches second, each group
     * newest first, so an older url match comes before a newer title-only match.
     */
    @Query("\n    SELECT * FROM WEB_HISTORY_RECORD \n    WHERE url LIKE '%' || :keyWord || '%' OR title LIKE '%' || :keyWord || '%'\n    ORDER BY \n        CASE \n            WHEN url LIKE '%' || :keyWord || '%' THEN 1\n            WHEN title LIKE '%' || :keyWord || '%' THEN 2\n            ELSE 3 \n        END, \n        createTime DESC\n    ")
    Object searchByKeyword(@NotNull String keyWord,
                           @NotNull Continuation<? super List<WebHistoryRecordBean>> continuation);

    /**
     * The range is half-open: with startOfDay 1000 and endOfDay 2000, a visit at 1000 is found and
     * one at 2000 is not. Resolves to null when no visit of this url falls in the range.
     */
    @Nullable
    @Query("\n        SELECT * FROM web_history_record \n        WHERE createTime >= :startOfDay AND createTime < :endOfDay \n        AND url = :url\n        ORDER BY createTime DESC\n        LIMIT 1\n    ")
    WebHistoryRecordBean getLatestByUrlBetween(long startOfDay, long endOfDay, @NotNull String url);

    @Query("SELECT COUNT(*) FROM WEB_HISTORY_RECORD")
    Object getCount(@NotNull Continuation<? super Integer> continuation);

    @Query("DELETE FROM WEB_HISTORY_RECORD")
    Object deleteAll(@NotNull Continuation<? super Unit> continuation);

    /**
     * Deletes by primary key. A record with no matching row changes nothing.
     */
    @Delete
    void delete(@NotNull WebHistoryRecordBean historyRecord);

    /**
     * Counts unsynced rows for all users, while getUnsynced limits them to one user plus -1.
     */
    @Query("SELECT COUNT(*) FROM WEB_HISTORY_RECORD WHERE remoteId = -1")
    Object getUnsyncedCount(@NotNull Continuation<? super Integer> continuation);

    @Query("DELETE FROM web_history_record WHERE remoteId = :id")
    Object deleteByRemoteId(int id, @NotNull Continuation<? super Unit> continuation);

    /**
     * The argument order differs from the SQL: recordId is written to remoteId, and userId is also
     * overwritten on the row with this id.
     */
    @Query("UPDATE WEB_HISTORY_RECORD SET remoteId = :recordId, userId = :userId WHERE id = :id")
    Object updateRemoteId(int userId, @NotNull String id,
                          int recordId, @NotNull Continuation<? super Unit> continuation);

    /**
     * Oldest first, at most limit ids.
     */
    @Query("SELECT id FROM web_history_record ORDER BY createTime ASC LIMIT :limit")
    Object getOldestIds(int limit, @NotNull Continuation<? super List<String>> continuation);

}
